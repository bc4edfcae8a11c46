package com.lanrovik;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.base.EcBaseApplication;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcDialogSearch;
import com.galteren.android.core.data.db.content.EcDialogSearchDialogMatch;
import com.galteren.android.core.data.db.content.EcLogin;
import com.galteren.android.core.data.processor.LoginProgressCallback;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EcPayWallUtils;
import com.galteren.android.core.newarchitecture.tools.Managers;
import com.galteren.android.core.newdesign.activity.EcDialogDetailActivity;
import com.galteren.android.core.util.IntentHelper;
import com.lanrovik.util.OEConfigurationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher: signs in by email through EcAccountManager, then lists the account's dialogs; a tap
 * opens the lesson detail screen, with PaywallActivity as its wall and offer screens. A logout
 * intent (IntentHelper.getLogoutIntent) signs out.
 */
public class OELoginActivity extends BaseActivity {

    private EditText emailView;
    private EditText passwordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        emailView = (EditText) findViewById(R.id.email);
        passwordView = (EditText) findViewById(R.id.password);
        findViewById(R.id.sign_in_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        findViewById(R.id.forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OEConfigurationManager.setConfigValue(OEConfigurationManager.EMAIL_VALUE, emailView.getText().toString());
                startActivity(new Intent(OELoginActivity.this, PasswordResetActivity.class));
            }
        });
        findViewById(R.id.sign_out_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(IntentHelper.getLogoutIntent(OELoginActivity.class, OELoginActivity.this));
            }
        });
        new Managers(getApplicationContext()).initManagers().blockingFirst();
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        EcAccountManager accountManager = EcAccountManager.getInstance();
        if (IntentHelper.isLogout(intent)) {
            accountManager.logout(this);
        }
        EcLogin login = accountManager.getActiveLogin(this);
        if (login != null && login.getType() != EcConstants.LoginType.ANONYMOUS.getValue()) {
            showDialogs();
        } else {
            findViewById(R.id.login_form).setVisibility(View.VISIBLE);
            findViewById(R.id.sign_out_button).setVisibility(View.GONE);
            findViewById(R.id.dialog_list).setVisibility(View.GONE);
        }
    }

    private void signIn() {
        final String email = emailView.getText().toString();
        OEConfigurationManager.setConfigValue(OEConfigurationManager.EMAIL_VALUE, email);
        try {
            EcAccountManager.getInstance().loginByEmailAsync(getApplicationContext(), email, passwordView.getText().toString(),
                    new LoginProgressCallback() {
                        public void onPreLogin() {}
                        public void onPostLogin() {}
                        public void onPreRequestToken() {}
                        public void onPostRequestToken() {}
                        public void onPreAccessToken() {}
                        public void onPostAccessToken() {}

                        public void onSuccess(EcLogin ecLogin) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    showDialogs();
                                }
                            });
                        }

                        public void onError(Exception e) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(OELoginActivity.this, R.string.sign_in_failed, Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            Toast.makeText(this, R.string.sign_in_failed, Toast.LENGTH_LONG).show();
        }
    }

    private void showDialogs() {
        ((EcBaseApplication) getApplication()).getAppComponent().setupUserSession().setup();
        findViewById(R.id.login_form).setVisibility(View.GONE);
        findViewById(R.id.sign_out_button).setVisibility(View.VISIBLE);
        final ListView list = (ListView) findViewById(R.id.dialog_list);
        list.setVisibility(View.VISIBLE);
        final Context context = getApplicationContext();
        new Thread(new Runnable() {
            public void run() {
                final List<EcDialog> dialogs = new ArrayList<>();
                try {
                    EcDialogSearch search = EcContentManager.getInstance().searchDialogs(context, null, EcConstants.SortBy.ALL, EcDialog.DifficultyLevel.ALL,
                            new Preferences(context).getSiteLanguage(), 0, 25);
                    for (EcDialogSearchDialogMatch match : search.getDialogSearchDialogMatches()) {
                        dialogs.add(match.getEcDialog());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        showDialogList(list, dialogs);
                    }
                });
            }
        }).start();
    }

    private void showDialogList(ListView list, final List<EcDialog> dialogs) {
        List<String> titles = new ArrayList<>();
        for (EcDialog dialog : dialogs) {
            titles.add(dialog.getTitle());
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent offer = new Intent(OELoginActivity.this, PaywallActivity.class);
                startActivity(new Intent(OELoginActivity.this, EcDialogDetailActivity.class)
                        .putExtra("dialogId", dialogs.get(position).getDialogId().longValue())
                        .putExtra(EcPayWallUtils.INTENT_PAY_WALL, offer).putExtra(EcPayWallUtils.INTENT_OFFER_SCREEN, offer)
                        .putExtra(EcPayWallUtils.INTENT_OFFER_PAGE, offer));
            }
        });
    }
}
