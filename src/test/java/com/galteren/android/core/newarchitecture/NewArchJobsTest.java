package com.galteren.android.core.newarchitecture;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.galteren.android.core.R;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcSessionManager;
import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.EndScreenActivity;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.fixed.FixedItemEndScreenActivity;
import com.galteren.android.core.newarchitecture.presentation.words.MyWordDetailsActivity;
import com.galteren.android.core.newarchitecture.presentation.xp.PointsExplanationActivity;
import com.galteren.android.core.newdesign.activity.EcVideoPlayerActivity_;
import com.galteren.android.core.util.EcConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.galteren.android.core.newarchitecture.NewArchTestSupport.DIALOG_ID;
import static com.galteren.android.core.newarchitecture.NewArchTestSupport.dialogWords;
import static com.galteren.android.core.newarchitecture.NewArchTestSupport.openAfterCompleting;
import static com.galteren.android.core.newarchitecture.NewArchTestSupport.startScreenList;
import static com.galteren.android.core.newarchitecture.NewArchTestSupport.texts;
import static com.galteren.android.core.newarchitecture.NewArchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Word-list study, end screens, my words and XP, reached as the lesson player and the menus reach them. */
@RunWith(RobolectricTestRunner.class)
public class NewArchJobsTest {

    private Context context;
    private ActivityController<EcVideoPlayerActivity_> player;

    @Before
    public void setUp() throws Exception {
        context = NewArchTestSupport.signIn();
    }

    @After
    public void tearDown() throws Exception {
        if (player != null) {
            player.pause().stop().destroy();
        }
        NewArchTestSupport.stopSync();
    }

    @Test
    public void speakStartScreenHandsTheChosenLinesToThePlayer() throws Exception {
        player = openAfterCompleting(context, EcConstants.ActivityType.DIALOG_SPEAK);
        EcVideoPlayerActivity_ activity = player.get();
        waitUntil(() -> startScreenList(activity) != null && startScreenList(activity).getChildCount() > 0);
        View startScreen = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        View start = startScreen.findViewById(R.id.btn_start);
        RecyclerView lines = (RecyclerView) startScreen.findViewById(R.id.recycler_view);
        lines.getChildAt(0).findViewById(R.id.rl_item).performClick();
        waitUntil(start::isEnabled);
        start.performClick();
        waitUntil(() -> activity.getAllSessionLines() != null && activity.getAllSessionLines().size() == 1);
    }

    @Test
    public void learnEndScreenShowsEachWordTheScoreAndTheXpThenNextCloses() throws Exception {
        List<WordModel> words = dialogWords(context);
        Intent intent = EndScreenActivity.createIntent(context, EcConstants.ActivityType.DIALOG_LEARN, DIALOG_ID, -1L,
                "At the Airport", words, false);
        EndScreenActivity endScreen = Robolectric.buildActivity(EndScreenActivity.class, intent).setup().get();
        waitUntil(() -> hasText(endScreen, "0 of \\d+ words correct"));
        assertTrue(texts(endScreen).contains("+0 XP"));
        assertTrue(texts(endScreen).contains("0% completed"));
        assertTrue(texts(endScreen).contains("gate"));
        View next = endScreen.findViewById(R.id.btn_next);
        waitUntil(() -> next.getVisibility() == View.VISIBLE);
        next.performClick();
        assertEquals(1050, shadowOf(endScreen).getResultCode());
        assertTrue(endScreen.isFinishing());
    }

    @Test
    public void tappingAnEndScreenWordSendsItBackToThePlayer() throws Exception {
        List<WordModel> words = dialogWords(context);
        Intent intent = EndScreenActivity.createIntent(context, EcConstants.ActivityType.DIALOG_LEARN, DIALOG_ID, -1L,
                "At the Airport", words, false);
        EndScreenActivity endScreen = Robolectric.buildActivity(EndScreenActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) endScreen.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        assertEquals(1053, shadowOf(endScreen).getResultCode());
        long id = shadowOf(endScreen).getResultIntent().getLongExtra("Id", 0);
        assertTrue(words.stream().anyMatch(word -> word.getWordId() == id));
    }

    @Test
    public void fixedItemEndScreenShowsCountAndPointsThenItsCallToActionCloses() throws Exception {
        List<WordModel> words = dialogWords(context);
        Intent intent = FixedItemEndScreenActivity.createIntent(context, DIALOG_ID, -1L, words);
        FixedItemEndScreenActivity endScreen = Robolectric.buildActivity(FixedItemEndScreenActivity.class, intent).setup().get();
        waitUntil(() -> hasText(endScreen, "0 of \\d+ words correct"));
        assertTrue(texts(endScreen).contains("+0 XP"));
        assertTrue(texts(endScreen).contains("Keep practising, you will get there."));
        View next = endScreen.findViewById(R.id.btn_next);
        waitUntil(() -> next.getVisibility() == View.VISIBLE);
        next.performClick();
        assertEquals(1050, shadowOf(endScreen).getResultCode());
    }

    @Test
    public void fixedItemEndScreenRecreatedInANewProcessCloses() throws Exception {
        Intent intent = FixedItemEndScreenActivity.createIntent(context, DIALOG_ID, -1L, dialogWords(context));
        // A new process starts without the words handed over in the old one.
        Field handedOver = FixedItemEndScreenActivity.class.getDeclaredField("sessionWords");
        handedOver.setAccessible(true);
        handedOver.set(null, null);
        FixedItemEndScreenActivity endScreen = Robolectric.buildActivity(FixedItemEndScreenActivity.class, intent).setup().get();
        assertTrue(endScreen.isFinishing());
    }

    @Test
    public void myWordDetailsTogglesTheFavouriteAndPlaysTheWordAudio() throws Exception {
        long gateHeadId = 19012L;
        MyWordDetailsActivity details = Robolectric.buildActivity(MyWordDetailsActivity.class,
                MyWordDetailsActivity.createIntent(context, false, gateHeadId, "gate", 2)).setup().get();
        RecyclerView meanings = (RecyclerView) details.findViewById(R.id.recyclerView);
        waitUntil(() -> meanings.getChildCount() > 0);
        assertTrue(texts(details).contains("meaning of gate"));

        ImageView favorite = (ImageView) details.findViewById(R.id.favorite_icon);
        assertEquals(drawable(details, R.drawable.unfavorite_vector), favorite.getDrawable().getConstantState());
        favorite.performClick();
        assertEquals(drawable(details, R.drawable.favorite_vector), favorite.getDrawable().getConstantState());
        assertTrue(EcSessionManager.getInstance().getFavoritedWords().contains(gateHeadId));

        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        String audioUrl = EcContentManager.getInstance().getMyWordDetailsFromCache(context, gateHeadId).blockingFirst().getAudioUrl();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(audioUrl)), new ShadowMediaPlayer.MediaInfo(500, 0));
        meanings.getChildAt(0).findViewById(R.id.iv_speaker).performClick();
        waitUntil(() -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
    }

    private static Drawable.ConstantState drawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id).getConstantState();
    }

    private static boolean hasText(android.app.Activity activity, String regex) {
        return texts(activity).stream().anyMatch(text -> text.matches(regex));
    }

    @Test
    public void experiencePointsScreenShowsPointsPerActivityAndBrowseGoesBack() throws Exception {
        PointsExplanationActivity xp = Robolectric.buildActivity(PointsExplanationActivity.class,
                PointsExplanationActivity.createIntent(context)).setup().get();
        waitUntil(() -> texts(xp).contains("2 points per word learned"));
        assertTrue(texts(xp).contains("10 points per video watched"));
        assertTrue(texts(xp).contains("5 points per line spoken"));
        xp.findViewById(R.id.browse_button).performClick();
        assertEquals(1054, shadowOf(xp).getResultCode());
        assertTrue(xp.isFinishing());
    }
}
