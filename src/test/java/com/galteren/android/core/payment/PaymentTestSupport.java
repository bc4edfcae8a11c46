package com.galteren.android.core.payment;

import android.content.Context;
import android.os.Looper;

import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.newarchitecture.tools.Managers;
import com.lanrovik.backend.TestBackend;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in and the app's managers, signs the data file's student in, waits on async work. */
public final class PaymentTestSupport {

    private PaymentTestSupport() {
    }

    public static Context signIn() throws Exception {
        TestBackend.use();
        Context context = RuntimeEnvironment.getApplication();
        new Managers(context).initManagers().blockingFirst();
        EcAccountManager.getInstance().loginByEmail(context, "student@example.com", "lesson-pass", null);
        return context;
    }

    /** Runs the main looper until the condition gives a non-null value (background tasks post to it). */
    public static <T> T waitFor(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        T value;
        while ((value = condition.call()) == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return value;
    }
}
