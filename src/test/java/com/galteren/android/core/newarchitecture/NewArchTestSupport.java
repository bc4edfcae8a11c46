package com.galteren.android.core.newarchitecture;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.base.EcBaseApplication;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.content.EcLineWordMatch;
import com.galteren.android.core.newarchitecture.data.entity.WordEntity;
import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;
import com.galteren.android.core.newarchitecture.presentation.model.WordVM;
import com.galteren.android.core.newarchitecture.tools.Managers;
import com.galteren.android.core.newdesign.LessonUiTestSupport;
import com.galteren.android.core.newdesign.activity.EcVideoPlayerActivity_;
import com.galteren.android.core.service.sync.SyncService;
import com.galteren.android.core.util.EcConstants;
import com.lanrovik.backend.TestBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signs the data file's learner in on fresh databases (its feature dynamicContentStartScreenBehavior
 * 2 shows the word/line start screens in Learn and Speak); dialog 101 is "At the Airport".
 */
final class NewArchTestSupport {

    static final long DIALOG_ID = 101L;

    private static ServiceController<SyncService> sync;
    private static IBinder syncBinder;

    private NewArchTestSupport() {
    }

    static Context signIn() throws Exception {
        TestBackend.use();
        Context context = RuntimeEnvironment.getApplication();
        Managers managers = new Managers(context);
        managers.resetManagers();
        managers.initManagers().blockingFirst();
        EcAccountManager.getInstance().loginByEmail(context, "learner@example.com", "lesson-pass", null);
        // As the login screen does once signed in: the screens read the student's account from the session.
        ((EcBaseApplication) context).getAppComponent().setupUserSession().setup();
        // The app keeps the points per activity in its cache once signed in; the end screens read them.
        EcProgressManager.getInstance().loadInfoExperiencePoints(context);
        // Screens bind the sync service as Android would: through the service's own binder.
        Intent intent = new Intent(context, SyncService.class);
        sync = Robolectric.buildService(SyncService.class, intent).create();
        syncBinder = sync.get().onBind(intent);
        shadowOf((Application) context).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(context, SyncService.class), syncBinder);
        return context;
    }

    /** Stops the sync service and waits for its workers, so none reaches the databases the next test resets. */
    static void stopSync() throws Exception {
        boolean[] cleanedUp = {false};
        Message register = Message.obtain(null, EcConstants.ServiceMessage.REGISTER_CLIENT.getValue());
        register.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                cleanedUp[0] |= msg.what == EcConstants.ServiceMessage.FINISHED_CLEAN_UP.getValue();
            }
        });
        new Messenger(syncBinder).send(register);
        shadowOf(Looper.getMainLooper()).idle();
        sync.destroy();
        waitUntil(() -> cleanedUp[0]);
    }

    /** The dialog's words as the lesson player hands them to the end screens. */
    static List<WordModel> dialogWords(Context context) throws Exception {
        EcDialog dialog = EcContentManager.getInstance().loadDialog(context, DIALOG_ID, "en", "en");
        List<WordModel> words = new ArrayList<>();
        for (EcLine line : dialog.getLines()) {
            for (EcLineWordMatch match : line.getLineWordMatches()) {
                WordModel word = new WordVM(new WordEntity(match.getEcWord()));
                word.setSelected(true);
                word.setSessionSelected(true);
                words.add(word);
            }
        }
        return words;
    }

    /** Posts the completion of the dialog's earlier activities as the player does, then opens the player, which goes on to the next one. */
    static ActivityController<EcVideoPlayerActivity_> openAfterCompleting(Context context, EcConstants.ActivityType activityType) throws Exception {
        if (activityType == EcConstants.ActivityType.DIALOG_SPEAK) {
            LessonUiTestSupport.complete(context, EcConstants.ActivityType.DIALOG_WATCH, EcConstants.ActivityType.DIALOG_LEARN);
        } else {
            LessonUiTestSupport.complete(context, EcConstants.ActivityType.DIALOG_WATCH);
        }
        Intent intent = new Intent(context, EcVideoPlayerActivity_.class)
                .putExtra("dialogId", DIALOG_ID).putExtra("activityType", activityType);
        return Robolectric.buildActivity(EcVideoPlayerActivity_.class, intent).setup();
    }

    /** The start screen's list once the player shows it, or null. */
    static RecyclerView startScreenList(EcVideoPlayerActivity_ player) {
        Fragment startScreen = player.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return startScreen == null || startScreen.getView() == null ? null : (RecyclerView) startScreen.getView().findViewById(R.id.recycler_view);
    }

    /** Runs the main looper while background work finishes, until the condition holds. */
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
