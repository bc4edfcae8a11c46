package com.galteren.android.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.telephony.TelephonyManager;
import android.widget.AutoCompleteTextView;

import com.galteren.android.core.auth.AuthProvider;
import com.galteren.android.core.data.db.content.EcLogin;
import com.galteren.android.core.newdesign.util.LanguageRetriever;
import com.galteren.android.core.service.sync.SyncService;
import com.galteren.android.core.util.EcConstants;
import com.google.gson.JsonObject;
import com.lanrovik.PasswordResetActivity;
import com.lanrovik.R;
import com.lanrovik.backend.BackendServer;
import com.lanrovik.backend.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Sign-in, session and account jobs of EcAccountManager against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendAccountJobsTest {

    private static final String EMAIL = "student@example.com";
    private static final String PASSWORD = "lesson-pass";

    private Application app;
    private BackendServer server;
    private EcAccountManager accounts;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.use();
        app = RuntimeEnvironment.getApplication();
        EcTokenStateManager.getInstance().init(app);
        EcSessionManager.getInstance().init(app);
        accounts = EcAccountManager.getInstance();
        accounts.init(app);
        EcContentManager.getInstance().init(app);
        EcProgressManager.getInstance().init(app);
        EcPostOfficeManager.getInstance().init(app);
    }

    @After
    public void tearDown() {
        accounts.closeDb();
    }

    @Test
    public void signInByEmailStoresTheActiveLoginAndAccount() throws Exception {
        EcLogin login = accounts.loginByEmail(app, EMAIL, PASSWORD, null);

        assertEquals(2001L, (long) login.getAccountId());
        assertEquals(EMAIL, accounts.getActiveAccount(app).getEmail());
        assertTrue(accounts.isActiveLoginTokenValid(app));
    }

    @Test
    public void anonymousSignInSignsTheBridgePasswordResetRequest() throws Exception {
        int resets = server.list("passwordResets").size();
        EcLogin login = accounts.loginAnonymous(app);

        accounts.resetPassword(app, EMAIL);

        assertEquals(0L, (long) login.getAccountId());
        assertEquals(resets + 1, server.list("passwordResets").size());
    }

    @Test
    public void staysSignedInAcrossARestartAndChecksTheTokenOnResume() throws Exception {
        accounts.loginByEmail(app, EMAIL, PASSWORD, null);
        AuthProvider.getInstance().setAuthorizer(null);

        accounts.init(app);

        assertEquals(EMAIL, accounts.getActiveAccount(app).getEmail());
        assertTrue(accounts.isActiveLoginTokenValid(app));
        accounts.invalidateTokenForTest(app);
        accounts.init(app);
        assertFalse(accounts.isActiveLoginTokenValid(app));
    }

    @Test
    public void sessionLanguageIsTheSimCountrysOwnSupportedLanguage() {
        Shadows.shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("jp");

        new LanguageRetriever(app).init();

        assertEquals("ja", EcSessionManager.getInstance().getUserLangCode());
    }

    @Test
    public void signOutEndsTheSessionHereAndOnTheServer() throws Exception {
        String token = accounts.loginByEmail(app, EMAIL, PASSWORD, null).getAccessToken();

        accounts.logout(app);

        assertNull(accounts.getActiveLogin(app));
        assertFalse(server.list("accessTokens").toString().contains(token));
    }

    @Test
    public void registerByEmailCreatesTheAccountAndSignsIn() throws Exception {
        EcLogin login = accounts.registerByEmail(app, "new.student@example.com", "new-pass", "New Student", "en", false);

        assertEquals("new.student@example.com", accounts.getActiveAccount(app).getEmail());
        assertNotNull(server.find("accounts", "accountID", login.getAccountId()));
    }

    @Test
    public void passwordResetScreenAsksTheServerForAResetLink() throws Exception {
        int resets = server.list("passwordResets").size();
        PasswordResetActivity activity = Robolectric.buildActivity(PasswordResetActivity.class).setup().get();
        ((AutoCompleteTextView) activity.findViewById(R.id.email)).setText(EMAIL);

        activity.findViewById(R.id.button).performClick();

        for (int i = 0; i < 100 && server.list("passwordResets").size() == resets; i++) {
            Thread.sleep(50);
        }
        assertEquals(resets + 1, server.list("passwordResets").size());
    }

    @Test
    public void backgroundSyncUpdatesTheAccountAfterSignIn() throws Exception {
        accounts.loginByEmail(app, EMAIL, PASSWORD, null);
        JsonObject account = server.find("accounts", "accountID", 2001);
        synchronized (server.data()) {
            account.addProperty("name", "Sam Synced");
        }

        ServiceController<SyncService> sync = Robolectric.buildService(SyncService.class).create();
        Messenger service = new Messenger(sync.get().onBind(new Intent(app, SyncService.class)));

        for (int i = 0; i < 200 && !"Sam Synced".equals(accounts.getActiveAccount(app).getName()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals("Sam Synced", accounts.getActiveAccount(app).getName());

        // Stop the service and wait for its workers, so none reaches the database after this test.
        final boolean[] cleanedUp = {false};
        Message register = Message.obtain(null, EcConstants.ServiceMessage.REGISTER_CLIENT.getValue());
        register.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                cleanedUp[0] |= msg.what == EcConstants.ServiceMessage.FINISHED_CLEAN_UP.getValue();
            }
        });
        service.send(register);
        ShadowLooper.idleMainLooper();
        sync.destroy();
        for (int i = 0; i < 700 && !cleanedUp[0]; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        try {
            accounts.loginByEmail(app, EMAIL, "not-the-password", null);
            fail();
        } catch (EcException e) {
            assertEquals(EcException.Code.HTTP_404_LOGIN_EMAIL_FAILED, e.getCode());
        }
        assertNull(accounts.getActiveLogin(app));
    }

    @Test
    public void rejectedTokenAsksForReloginWhichSignsInAgain() throws Exception {
        accounts.loginByEmail(app, EMAIL, PASSWORD, null);
        accounts.invalidateTokenForTest(app);
        accounts.init(app);

        try {
            accounts.updateAccountInfo(app);
            fail();
        } catch (EcException e) {
            assertTrue(EcSessionManager.getInstance().isNeedToRelogin());
        }
        try {
            accounts.relogin(app);
            fail();
        } catch (EcException e) {
            // Signed in again; the GCM registration after it needs Play Services, absent on this host.
            assertEquals("Google Play Services is not available.", e.getMessage());
        }
        assertTrue(accounts.isActiveLoginTokenValid(app));
    }

    @Test
    public void noNetworkStopsSignInBeforeAnyRequest() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);

        try {
            accounts.loginByEmail(app, EMAIL, PASSWORD, null);
            fail();
        } catch (EcException e) {
            assertEquals(EcException.Code.OFFLINE, ((EcException) e.getCause()).getCode());
        }
    }
}
