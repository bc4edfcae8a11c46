package com.galteren.android.core.newdesign;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.newarchitecture.tools.Managers;
import com.galteren.android.core.newdesign.activity.EcDialogDetailActivity;
import com.galteren.android.core.service.sync.SyncService;
import com.galteren.android.core.util.EcConstants;
import com.lanrovik.backend.BackendServer;
import com.lanrovik.backend.TestBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Signs the data file's student in and opens dialog 101's detail screen, as the dialog list does. */
public final class LessonUiTestSupport {

    static final long DIALOG_ID = 101L;

    private LessonUiTestSupport() {
    }

    static Context signIn() throws Exception {
        TestBackend.use();
        trustBackendInOkHttp();
        Context context = bindSyncService();
        new Managers(context).initManagers().blockingFirst();
        EcAccountManager.getInstance().loginByEmail(context, "student@example.com", "lesson-pass", null);
        return context;
    }

    /** Robolectric binds no real service: hand EcBaseActivity's bindService the sync service's binder. */
    public static Context bindSyncService() {
        Context context = RuntimeEnvironment.getApplication();
        Intent sync = new Intent(context, SyncService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(sync,
                new ComponentName(context, SyncService.class),
                Robolectric.buildService(SyncService.class, sync).create().get().onBind(sync));
        return context;
    }

    /** OkHttp (the recognizer's Retrofit client) takes the JVM's default trust store: make it the stand-in's. */
    private static void trustBackendInOkHttp() throws Exception {
        if (System.getProperty("javax.net.ssl.trustStore", "").contains("backend")) return;
        File store = File.createTempFile("backend", ".p12");
        store.deleteOnExit();
        try (InputStream in = BackendServer.class.getResourceAsStream("backend.p12")) {
            Files.copy(in, store.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", "backend");
    }

    /** Posts the completion of dialog 101's activities as the player reports them. */
    public static void complete(Context context, EcConstants.ActivityType... types) throws Exception {
        EcDialog dialog = EcContentManager.getInstance().loadDialog(context, DIALOG_ID, "en", "en");
        EcProgressManager progress = EcProgressManager.getInstance();
        for (EcConstants.ActivityType type : types) {
            progress.queueEvent(context, type == EcConstants.ActivityType.DIALOG_WATCH
                    ? EcProgressManager.createCompleteActivityWatchEvent(context, 60, dialog.getWatchActivity().getActivityId(), null)
                    : type == EcConstants.ActivityType.DIALOG_LEARN
                    ? EcProgressManager.createCompleteActivityLearnEvent(context, 60, 1, 1, dialog.getLearnActivity().getActivityId(), null)
                    : EcProgressManager.createCompleteActivitySpeakEvent(context, "A", 90, 60, 3, 3, dialog.getSpeakActivity().getActivityId(), null));
        }
        assertTrue(progress.flushEvents(context));
    }

    static EcDialogDetailActivity openDetail(Context context) throws Exception {
        Intent intent = new Intent(context, EcDialogDetailActivity.class).putExtra("dialogId", DIALOG_ID);
        EcDialogDetailActivity activity = Robolectric.buildActivity(EcDialogDetailActivity.class, intent).setup().get();
        waitUntil(() -> texts(activity).contains("At the Airport"));
        return activity;
    }

    /** The next activity the screen started, waiting while its background work runs. */
    static Intent nextStarted(Activity activity) throws Exception {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Runs the main looper while background work (AsyncTask, Rx io) finishes, until the condition holds. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
