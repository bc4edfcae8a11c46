/*
 * Base AppCompat activity that handles two overflow menu items. Settings is announced on the
 * default EventBus as an EcShowSettingsEvent for whichever subscriber shows settings. Support
 * opens a feedback email prefilled with the active account's email. Any other item falls through
 * to the superclass.
 */
package com.galteren.android.core.newdesign.activity;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.galteren.android.core.R;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.db.content.EcLogin;
import com.galteren.android.core.newdesign.events.EcShowSettingsEvent;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EmailUtils;

import de.greenrobot.event.EventBus;

public class BaseActionbarActivity extends AppCompatActivity {

    @Override public boolean onOptionsItemSelected(MenuItem menuItem) {
        final int id = menuItem.getItemId();

        // R.id values of a library module are not constant, so no switch here
        if (id == R.id.more_settings) {
            // Posting decouples the menu from the screen that shows settings; nothing happens
            // unless a subscriber is registered on the default bus.
            EventBus.getDefault().post(new EcShowSettingsEvent());
        } else if (id == R.id.more_support) {
            showEmailIntent(this);
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
        // Returning true marks the item as consumed, so the framework does not pass it on to
        // fragments.
        return true;
    }

    private void showEmailIntent(final Context context) {
        EmailUtils.getInstance().sendFeedback(context, getActiveLoginEmail());
    }

    private String getActiveLoginEmail() {
        final EcLogin activeLogin =
                EcAccountManager.getInstance().getActiveLogin(BaseActionbarActivity.this);
        // Gives an empty string when there is no active login or the login type equals ANONYMOUS.
        // For example, an anonymous user's feedback email opens with no sender address filled in.
        // Otherwise it reads the email from the login's account.
        return activeLogin == null
                || activeLogin.getType().intValue() == EcConstants.LoginType.ANONYMOUS.getValue()
                ? ""
                : activeLogin
                    .getEcAccount()
                    .getEmail();
    }
}
