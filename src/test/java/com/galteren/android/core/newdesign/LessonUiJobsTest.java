package com.galteren.android.core.newdesign;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import com.galteren.android.core.R;
import com.galteren.android.core.newdesign.activity.EcDialogDetailActivity;
import com.galteren.android.core.newdesign.activity.EcQuizActivity;
import com.galteren.android.core.newdesign.activity.EcVideoPlayerActivity_;
import com.galteren.android.core.newdesign.activity.QuizWebAppInterface;
import com.galteren.android.core.newdesign.activity.VideoLessonPlanActivity_;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.newdesign.events.EcLearnAnswerEvent;
import com.galteren.android.core.newdesign.events.EcVideoPlayerUpdateUiEvent;
import com.galteren.android.core.newdesign.util.EcQuizParams;
import com.galteren.android.core.newdesign.widgets.EcLearnModeBoxedText;
import com.galteren.android.core.video.widget.EcKeyboardView;
import com.galteren.android.core.util.EcConstants;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import static com.galteren.android.core.newdesign.LessonUiTestSupport.nextStarted;
import static com.galteren.android.core.newdesign.LessonUiTestSupport.openDetail;
import static com.galteren.android.core.newdesign.LessonUiTestSupport.signIn;
import static com.galteren.android.core.newdesign.LessonUiTestSupport.texts;
import static com.galteren.android.core.newdesign.LessonUiTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lesson screens, reached as the app reaches them: sign in, a dialog, its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class LessonUiJobsTest {

    @Test
    public void detailScreenShowsModeButtonsThatStartThePlayer() throws Exception {
        EcDialogDetailActivity detail = openDetail(signIn());
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("Watch", "Learn", "Speak")));
        waitUntil(() -> detail.findViewById(R.id.ecVideoThumbnailPlay).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.ecVideoModeButtonLearn).performClick();
        Intent started = nextStarted(detail);
        assertEquals(EcVideoPlayerActivity_.class.getName(), started.getComponent().getClassName());
        assertEquals(EcConstants.ActivityType.DIALOG_LEARN, started.getSerializableExtra("activityType"));
        assertEquals(LessonUiTestSupport.DIALOG_ID, started.getLongExtra("dialogId", 0));
        shadowOf(detail).receiveResult(started, 1019, new Intent().putExtra("dialogId", 103L));
        Intent picked = nextStarted(detail);
        assertEquals(EcDialogDetailActivity.class.getName(), picked.getComponent().getClassName());
        assertEquals(103L, picked.getLongExtra("dialogId", 0));
    }

    @Test
    public void watchPlaysTheDialogWithItsTranscript() throws Exception {
        EcDialogDetailActivity detail = openDetail(signIn());
        detail.findViewById(R.id.ecVideoModeButtonWatch).performClick();
        Intent started = nextStarted(detail);
        assertEquals(EcConstants.ActivityType.DIALOG_WATCH, started.getSerializableExtra("activityType"));
        EcVideoPlayerActivity_ player = Robolectric.buildActivity(EcVideoPlayerActivity_.class, started).setup().get();
        waitUntil(() -> texts(player).containsAll(java.util.Arrays.asList("Where", "is", "gate", "twelve?")));
    }

    @Test
    public void aSecondLessonPlaysInTheSameSession() throws Exception {
        Context context = signIn();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(9000, 0));
        for (long dialogId : new long[] {101L, 102L}) {
            ActivityController<EcDialogDetailActivity> detail = Robolectric.buildActivity(EcDialogDetailActivity.class,
                    new Intent(context, EcDialogDetailActivity.class).putExtra("dialogId", dialogId)).setup();
            waitUntil(() -> detail.get().findViewById(R.id.ecVideoThumbnailPlay).getVisibility() == View.VISIBLE);
            detail.get().findViewById(dialogId == 101L ? R.id.ecVideoModeButtonWatch : R.id.ecVideoModeButtonLearn).performClick();
            Intent started = nextStarted(detail.get());
            detail.pause().stop();
            ActivityController<EcVideoPlayerActivity_> player = Robolectric.buildActivity(EcVideoPlayerActivity_.class, started).setup();
            VideoView video = (VideoView) player.get().findViewById(R.id.ecVideoPlayerView);
            waitUntil(() -> shadowOf(video).getVideoURIString() != null);
            // The device prepares the video; the player then starts its first line.
            shadowOf(video).getOnPreparedListener().onPrepared(MediaPlayer.create(context, Uri.parse(shadowOf(video).getVideoURIString())));
            waitUntil(video::isPlaying);
            player.get().onBackPressed();
            player.pause().stop().destroy();
            detail.restart().resume();
            detail.get().onBackPressed();
            detail.pause().stop().destroy();
        }
    }

    private final List<EcVideoPlayerUpdateUiEvent> updates = new CopyOnWriteArrayList<>();

    public void onEvent(EcVideoPlayerUpdateUiEvent event) {
        updates.add(event);
    }

    @Test
    public void openingThePlayerLoadsItsDialogOnce() throws Exception {
        EcDialogDetailActivity detail = openDetail(signIn());
        detail.findViewById(R.id.ecVideoModeButtonWatch).performClick();
        Intent started = nextStarted(detail);
        EventBus.getDefault().register(this);
        ActivityController<EcVideoPlayerActivity_> player = Robolectric.buildActivity(EcVideoPlayerActivity_.class, started).setup();
        try {
            waitUntil(() -> texts(player.get()).contains("twelve?"));
            long end = System.currentTimeMillis() + 1000;
            waitUntil(() -> System.currentTimeMillis() >= end);
        } finally {
            EventBus.getDefault().unregister(this);
            player.pause().stop().destroy();
        }
        assertEquals(1, updates.size());
    }

    private final AtomicReference<EcLearnAnswerEvent> answer = new AtomicReference<>();

    public void onEvent(EcLearnAnswerEvent event) {
        answer.set(event);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void lessonPlanOpensTheDialogsPage() throws Exception {
        Context context = signIn();
        EcDialogDetailActivity detail = openDetail(context);
        detail.findViewById(R.id.ecViewLessonPlan).performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoLessonPlanActivity_.class.getName(), started.getComponent().getClassName());
        VideoLessonPlanActivity_ plan = Robolectric.buildActivity(VideoLessonPlanActivity_.class, started).setup().get();
        WebView webView = (WebView) plan.findViewById(R.id.webView);
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("/videodetails/101"));
    }

    @Test
    public void webQuizHostsThePageAndClosesWhenItIsDone() throws Exception {
        Context context = signIn();
        EcQuizParams params = new EcQuizParams();
        params.setActivityId(5002L);
        params.setUnitTitle("Unit 1");
        // the word head ids of "where" and "gate"
        Intent intent = new Intent(context, EcQuizActivity.class).putExtra(EcQuizParams.EC_QUIZ_PARAMS, params)
                .putExtra(EcQuizParams.EC_QUIZ_DATA, new long[] {19010L, 19012L});
        ActivityController<EcQuizActivity> controller = Robolectric.buildActivity(EcQuizActivity.class, intent).setup();
        EcQuizActivity quiz = controller.get();
        WebView webView = (WebView) quiz.findViewById(R.id.webView);
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("/quiz/5002"));
        QuizWebAppInterface page = (QuizWebAppInterface) shadowOf(webView).getJavascriptInterface("Android");
        page.onLoad();
        waitUntil(() -> shadowOf(webView).getLastLoadedUrl().startsWith("javascript:loadQuiz("));
        String url = shadowOf(webView).getLastLoadedUrl();
        JSONArray words = new JSONObject(url.substring("javascript:loadQuiz(".length(), url.length() - 1)).getJSONArray("words");
        assertEquals(2, words.length());
        assertEquals("where", words.getJSONObject(0).getString("orthography"));
        assertEquals("gate", words.getJSONObject(1).getString("orthography"));
        page.onActivityComplete("{}");
        page.onClose();
        waitUntil(quiz::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(quiz).getResultCode());
    }
}
