package com.galteren.android.core.data.progress;

import android.content.Context;

import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.newarchitecture.tools.Managers;
import com.lanrovik.backend.BackendServer;
import com.lanrovik.backend.TestBackend;

import org.robolectric.RuntimeEnvironment;

/**
 * Starts the backend stand-in and the app's managers on fresh databases (they are process-wide
 * singletons), and signs the data file's student in.
 */
final class ProgressTestSupport {

    static final String EMAIL = "student@example.com";
    static final long ACCOUNT_ID = 2001L;

    /** The stand-in, shared by the tests of one run. */
    static BackendServer server;

    private ProgressTestSupport() {
    }

    static Context signIn() throws Exception {
        server = TestBackend.use();
        Context context = RuntimeEnvironment.getApplication();
        Managers managers = new Managers(context);
        managers.resetManagers();
        managers.initManagers().blockingFirst();
        EcAccountManager.getInstance().loginByEmail(context, EMAIL, "lesson-pass", null);
        return context;
    }
}
