package com.galteren.android.core.newdesign;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galteren.android.core.R;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.newdesign.activity.EcDialogDetailActivity;
import com.galteren.android.core.newdesign.activity.EcVideoPlayerActivity_;
import com.galteren.android.core.newdesign.events.EcLearnAnswerEvent;
import com.galteren.android.core.newdesign.widgets.EcLearnModeBoxedText;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.video.widget.EcKeyboardView;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

import static com.galteren.android.core.newdesign.LessonUiTestSupport.nextStarted;
import static com.galteren.android.core.newdesign.LessonUiTestSupport.openDetail;
import static com.galteren.android.core.newdesign.LessonUiTestSupport.signIn;
import static com.galteren.android.core.newdesign.LessonUiTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** Learn mode, reached as the app reaches it: sign in, Watch done, the dialog's detail screen, Learn. */
@RunWith(RobolectricTestRunner.class)
public class LessonUiLearnTest {

    private final AtomicReference<EcLearnAnswerEvent> answer = new AtomicReference<>();

    public void onEvent(EcLearnAnswerEvent event) {
        answer.set(event);
    }

    @Test
    public void learnModeTakesTheMissingWordTypedOnItsKeyboard() throws Exception {
        Context context = signIn();
        // The player opens in the recommended mode: Watch until Watch is complete, then Learn.
        LessonUiTestSupport.complete(context, EcConstants.ActivityType.DIALOG_WATCH);
        EcDialogDetailActivity detail = openDetail(context);
        detail.findViewById(R.id.ecVideoModeButtonLearn).performClick();
        EcVideoPlayerActivity_ player = Robolectric.buildActivity(EcVideoPlayerActivity_.class, nextStarted(detail)).setup().get();
        waitUntil(() -> find(player.getWindow().getDecorView(), EcLearnModeBoxedText.class) != null);
        EcLearnModeBoxedText box = find(player.getWindow().getDecorView(), EcLearnModeBoxedText.class);
        EcWord word = (EcWord) box.getTag();
        EventBus.getDefault().register(this);
        try {
            box.performClick();
            EcKeyboardView keyboard = find(player.getWindow().getDecorView(), EcKeyboardView.class);
            Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
            listener.setAccessible(true);
            waitUntil(() -> true);
            for (char c : word.getOrthography().toUpperCase().toCharArray()) {
                ((KeyboardView.OnKeyboardActionListener) listener.invoke(keyboard))
                        .onKey(KeyEvent.keyCodeFromString("KEYCODE_" + c), null);
                waitUntil(() -> true);
            }
            waitUntil(() -> answer.get() != null);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(word.getOrthography(), answer.get().getEcWord().getOrthography());
        assertEquals(EcConstants.LearnedWordState.CORRECT.getValue(), answer.get().getWordState().intValue());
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
}
