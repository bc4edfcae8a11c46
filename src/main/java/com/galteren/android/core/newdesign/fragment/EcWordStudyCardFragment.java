/*
 * Shows a card for one word when an EcShowWordStudyCardEvent arrives and hides it on an
 * EcWordDetailHideEvent. The card has the title, definition, example, part of speech, difficulty
 * badge, phoneme tiles and a favourite toggle. For a word with a positive head id, the favourite
 * status is first fetched on the io scheduler and the details are filled in when the result
 * returns on the main thread; otherwise the details appear at once. The speaker button plays each
 * phoneme sound in turn, one per EcWordStudyCardPlayPhonemesEvent, highlighting its tile, and then
 * plays the whole word. The show event sets the activity type, ids, spoken word and handler, which
 * the later click and event handlers read, so it must be handled before any of them.
 */
package com.galteren.android.core.newdesign.fragment;

import android.content.res.ColorStateList;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.R;
import com.galteren.android.core.audio.player.WordDetailAudioPlayer;
import com.galteren.android.core.audio.player.WordStudyCardAudioPlayer;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.data.db.progress.EcSpokenWord;
import com.galteren.android.core.ga.util.EcGaEventsUtil;
import com.galteren.android.core.ga.util.EcGaManager;
import com.galteren.android.core.newarchitecture.data.entity.contracts.MyWord;
import com.galteren.android.core.newdesign.events.EcShowWordStudyCardEvent;
import com.galteren.android.core.newdesign.events.EcWordDetailHideEvent;
import com.galteren.android.core.newdesign.events.EcWordStudyCardPlayPhonemesEvent;
import com.galteren.android.core.newdesign.events.EcWordStudyCardPlayRecorderWordEvent;
import com.galteren.android.core.newdesign.events.EcWordStudyCardPlaySingleWordRecordEvent;
import com.galteren.android.core.newdesign.widgets.EcWordPhonemeTileContainer;
import com.galteren.android.core.util.ECStringUtils;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.NetworkHelper;
import com.galteren.android.core.util.UITools;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;

@EFragment(resName = "ec_word_study_card_fragment")
public class EcWordStudyCardFragment extends EcBaseFragment {

    @ViewById
    TextView ecWordTitle;

    @ViewById
    TextView ecWordPartOfSpeech;

    @ViewById
    ImageView ecWordSpeaker;

    @ViewById
    TextView ecWordDefinition;

    @ViewById
    TextView ecWordLocalizedDefinition;

    @ViewById
    TextView ecWordExample;

    @ViewById
    TextView ecDifficultyIcon;

    @ViewById
    Button ecDismissStudyCard;

    /**
     * Stays visible while the favourite status is being fetched and is hidden once
     * setStudyCardDetails has run.
     */
    @ViewById
    RelativeLayout loading_container;

    @ViewById
    ViewGroup ecStudyCardContainer;

    /**
     * Builds the phoneme tiles and supplies the sound ids copied into phonemeSoundIds.
     */
    @ViewById
    EcWordPhonemeTileContainer ecPhonemes;

    @ViewById
    ImageView favoriteIcon;

    @StringRes
    String ok;

    @StringRes
    String quiz_continue;

    /**
     * Start colour of the title flash; the animation fades from it back to the title's default
     * colour.
     */
    @ColorRes
    int transcript_color_highlight;

    private EventBus eventBus;
    private EcContentManager ecContentManager;

    /**
     * These fields are copied from the show event and later read by the analytics calls, the hide
     * event and the recording playback.
     */
    private long ecLineId;
    private long ecDialogId;
    private long ecWordHeadId;
    private boolean showKeyBoardAfter;
    private int lineIndex;
    private EcConstants.ActivityType activityType;

    /**
     * Null when the learner has no recording of the word; this decides between the compare and
     * hear-word speaker icons.
     */
    private EcSpokenWord ecSpokenWord;
    /**
     * Recreated on every show event inside onEventMainThread, so it is bound to the main looper
     * and its delayed runnables may touch views.
     */
    private Handler handler;

    private String audioUrl;
    /**
     * Set to false before each fetch, so a failed or empty lookup shows the word as not
     * favourited.
     */
    private boolean isFavorite;

    /**
     * One sound id per phoneme tile; a size of exactly 1 switches the speaker and the phoneme
     * event to the single-sound path.
     */
    private List<Integer> phonemeSoundIds = new ArrayList<>();
    /**
     * Index of the next phoneme to play; setAudioButtonClickable(true) resets it to 0, so every
     * new tap starts from the first tile.
     */
    private int phonemeSoundIdsIndex = 0;

    public EcWordStudyCardFragment() {
        eventBus = EventBus.getDefault();
        ecContentManager = EcContentManager.getInstance();
    }

    /**
     * Replays the word with the false flag and flashes the title, but leaves the speaker enabled
     * and does not touch the phoneme sequence.
     */
    @Click(resName = "ecWordTitle")
    protected void ecWordTitleClicked() {
        WordStudyCardAudioPlayer.play(getActivity(), audioUrl, false);
        animateHighlightedText(ecWordTitle);
    }

    /**
     * Disables the speaker until the sequence ends; the phoneme event handler enables it again by
     * calling setAudioButtonClickable(true).
     */
    @Click(resName = "ecWordSpeaker")
    protected void wordAudioClicked() {
        setAudioButtonClickable(false);

        // Fills the list lazily when it is still empty, for example when the word had no
        // pronunciation at setup time.
        if (ecPhonemes != null && ecPhonemes.getPhonemeSoundIds() != null && phonemeSoundIds.size() == 0) {
            addAllPhonemeSoundsIdsToList();
        }

        // With a single sound, that sound is played and tile 0 is highlighted; with any other
        // count, the full word audio is played with the true flag and the phoneme steps follow
        // through events.
        if (phonemeSoundIds.size() == 1) {
            playWordAudio(phonemeSoundIds.get(0));
            ecPhonemes.highLightCurrentPhonemeTile(0);
        } else {
            WordStudyCardAudioPlayer.play(getActivity(), audioUrl, true);
            animateHighlightedText(ecWordTitle);
        }

        sendGaEventWordAudio(activityType);
    }

    @Click(resName = "favoriteIcon")
    protected void favoriteIconClicked() {
        // The icon flips to the new state at once, before the network update; updateFavoriteIcon
        // makes it clickable again straight away.
        favoriteIcon.setClickable(false);
        boolean favoriteStatus = !(isFavorite);
        updateFavoriteIcon(favoriteStatus);
        sendFavoritedEvent(favoriteStatus);
    }

    /**
     * Passing true also resets phonemeSoundIdsIndex, so re-enabling the button always rewinds the
     * phoneme sequence.
     */
    protected void setAudioButtonClickable(boolean isClickable) {
        if (isClickable) {
            phonemeSoundIdsIndex = 0;
        }
        ecWordSpeaker.setClickable(isClickable);
    }

    @Click(resName = "ecDismissStudyCard")
    protected void dismissStudyCard() {
        // The hide event carries the line index and keyboard flag back to whoever shows the line,
        // and study-card audio is stopped so nothing plays after the card closes.
        eventBus.post(new EcWordDetailHideEvent(lineIndex, showKeyBoardAfter));
        stopWordAudio();
    }

    public void onEventMainThread(EcShowWordStudyCardEvent event) {
        UITools.show(ecStudyCardContainer);
        UITools.show(loading_container);

        // A clickable root takes the touches on the card so they do not reach the views beneath
        // it; the hide handler turns this off again.
        getView().setClickable(true);
        setAudioButtonClickable(true);

        EcWord ecWord = event.getEcWord();
        activityType = event.getActivityType();
        ecDialogId = event.getEcDialogId();
        ecLineId = event.getEcLineId();
        ecWordHeadId = ecWord.getWordHeadId();
        lineIndex = event.getEcLineIndex();
        showKeyBoardAfter = event.getShowKeyBoardAfter();
        ecSpokenWord = event.getEcSpokenWord();
        handler = new Handler();

        // A spoken-word recording selects the compare icon, which
        // onEvent(EcWordStudyCardPlaySingleWordRecordEvent) later swaps while the recording plays.
        if (ecSpokenWord != null) {
            ecWordSpeaker.setImageResource(R.drawable.compare);
        } else {
            ecWordSpeaker.setImageResource(R.drawable.hearword_normal);
        }

        audioUrl = ecWord.getAudioUrl();

        ecDismissStudyCard.setText(getStudyCardDismissButtonText(event.getActivityType()));
        showFavoriteIcon(ecWord);


        // Only positive head ids are looked up on the network; for example, head id 0 skips the
        // fetch, fills the card at once and, through showFavoriteIcon, hides the favourite icon.
        if (ecWord.getWordHeadId() > 0) {
            getFavoritedStatus(ecWord, event.getEcSpokenWord());
        } else {
            UITools.hide(loading_container);
            setStudyCardDetails(ecWord, event.getEcSpokenWord());
        }
        sendGaEventDictionary(activityType);
    }

    private void showFavoriteIcon(EcWord ecWord) {
        // All three conditions must hold; an excluded or non-studiable word, or one with a head id
        // of 0 or less, gets no favourite toggle.
        if (!ecWord.getExcluded() && ecWord.getIsStudiable() && ecWord.getWordHeadId() > 0) {
            UITools.show(favoriteIcon);
        } else {
            UITools.hide(favoriteIcon);
        }
    }

    public void onEventMainThread(EcWordDetailHideEvent event) {
        getView().setClickable(false);
        stopWordAudio();
        UITools.hide(ecStudyCardContainer);
    }

    /**
     * EventBus onEvent runs on the posting thread. With 3 sounds, successive events play sounds 0,
     * 1 and 2 and move the index to 3. The next event finds index equal to size, so it plays the
     * whole word and re-enables the speaker. An empty list goes straight to that last branch.
     */
    public void onEvent(EcWordStudyCardPlayPhonemesEvent event) {
        // A single-sound word has no tiles to step through, so the button is re-enabled and
        // playback passes to the learner's recorded word.
        if (phonemeSoundIds.size() == 1) {
            setAudioButtonClickable(true);
            eventBus.post(new EcWordStudyCardPlaySingleWordRecordEvent());
        } else if (phonemeSoundIds.size() != phonemeSoundIdsIndex) {
            playWordAudio(phonemeSoundIds.get(phonemeSoundIdsIndex));
            ecPhonemes.highLightCurrentPhonemeTile(phonemeSoundIdsIndex);
            phonemeSoundIdsIndex++;
        } else {
            WordStudyCardAudioPlayer.play(getActivity(), audioUrl, false);
            setAudioButtonClickable(true);
            animateHighlightedText(ecWordTitle);
        }
    }

    /**
     * Only DIALOG_SPEAK plays the learner's recording. That is the only mode where ecSpokenWord is
     * dereferenced here, and only when the learner has spoken the word.
     */
    public void onEvent(EcWordStudyCardPlaySingleWordRecordEvent event) {
        if (activityType == EcConstants.ActivityType.DIALOG_SPEAK && ecSpokenWord != null) {
            eventBus.post(new EcWordStudyCardPlayRecorderWordEvent(ecSpokenWord.getStartTime(), ecSpokenWord.getEndTime()));
            ecWordSpeaker.setImageResource(R.drawable.compare_user_speech);
            // Restore the compare icon once the recorded word has finished playing
            long delay = ecSpokenWord.getEndTime() - ecSpokenWord.getStartTime();
            // postDelayed takes milliseconds, so times of 1200 and 1850 give a 650 ms wait before
            // the compare icon returns.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ecWordSpeaker.setImageResource(R.drawable.compare);
                }
            }, delay);
        }
    }

    @UiThread
    protected void animateHighlightedText(TextView text) {
        final ColorStateList colorStateListHolder = text.getTextColors();
        final int startColor = transcript_color_highlight;
        // The end colour is the default of the original ColorStateList, so the fade lands on the
        // colour the text normally has.
        final int endColor = colorStateListHolder.getDefaultColor();
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                text.setTextColor((int) animator.getAnimatedValue());
            }
        });
        colorAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // setTextColor(int) during the fade replaces the whole colour state list, so the
                // saved list is put back at the end to restore state-dependent colours.
                text.setTextColor(colorStateListHolder);
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

        });
        colorAnimation.setDuration(1500);
        colorAnimation.start();
    }

    /**
     * The word audio goes through WordDetailAudioPlayer, while the stop at the end acts on
     * WordStudyCardAudioPlayer.
     */
    private void setStudyCardDetails(EcWord ecWord, EcSpokenWord ecSpokenWord) {
        if (audioUrl != null) {
            playWordAudio(audioUrl);
        }
        // The list is cleared first so that sound ids from the previously shown word are not mixed
        // with the new word's ids.
        phonemeSoundIds.clear();

        if (ecPhonemes != null) {
            ecPhonemes.clearContainer();
            // Drops any pending icon-restore runnable on this handler before new tiles are built.
            handler.removeCallbacksAndMessages(null);
        }

        // Tiles and sound ids exist only for words with a pronunciation; this branch relies on
        // ecPhonemes being bound.
        if (ecWord.getPronunciation() != null) {
            ecPhonemes.addPhonemes(getActivity(), activityType, ecWord, ecSpokenWord);
            addAllPhonemeSoundsIdsToList();
        }

        Log.d("favorite", "isFavorite_::" + isFavorite);

        ecWordExample.setVisibility(View.VISIBLE);
        ecDismissStudyCard.setVisibility(View.VISIBLE);

        // getWidth returns 0 before layout, so the indent matches the part-of-speech label only
        // after it has been measured.
        ecWordExample.setPadding(ecWordPartOfSpeech.getWidth(), 0, 0, 0);
        ecWordDefinition.setText(ecWord.getDefinition());
        ecWordTitle.setText(ecWord.getOrthography().toLowerCase());
        ecWordExample.setText(ecWord.getExample());

        String partOfSpeech = ECStringUtils.getPartsOfSpeech(getActivity(), ecWord.getPartOfSpeech());
        ecWordPartOfSpeech.setText(partOfSpeech + " ");
        // A null difficulty level is treated as 0, which gives the beginner badge.
        setupLevelIcon(ecWord.getDifficultyLevel() != null ? ecWord.getDifficultyLevel() : 0);
        stopWordAudio();
    }

    /**
     * Levels 0–2 get the beginner badge, 3–4 intermediate and 5–7 advanced. Any other value, such
     * as 8 or -1, still shows its number but keeps the previous background and is logged to
     * Crashlytics.
     */
    private void setupLevelIcon(int level) {
        ecDifficultyIcon.setText(String.valueOf(level));
        switch (level) {
            case 0:
            case 1:
            case 2:
                ecDifficultyIcon.setBackgroundResource(R.drawable.level_selector_beginner);
                break;
            case 3:
            case 4:
                ecDifficultyIcon.setBackgroundResource(R.drawable.level_selector_intermediate);
                break;
            case 5:
            case 6:
            case 7:
                ecDifficultyIcon.setBackgroundResource(R.drawable.level_selector_advanced);
                break;
            default:
                Crashlytics.log("Difficulty not supported.");

                break;
        }
    }

    /**
     * Public so the fetch result and the click handler share one path that keeps isFavorite, the
     * drawable and clickability in step.
     */
    public void updateFavoriteIcon(boolean favorite) {
        favoriteIcon.setClickable(true);
        isFavorite = favorite;
        if (favorite) {
            isFavorite = true;
            favoriteIcon.setImageResource(R.drawable.favorite_vector);
        } else {
            isFavorite = false;
            favoriteIcon.setImageResource(R.drawable.unfavorite_vector);
        }
    }

    /**
     * The update runs on the io scheduler and completes on the main thread; success is only logged
     * and the error consumer does nothing, so the icon keeps its new state either way.
     */
    private void sendFavoritedEvent(boolean favorite) {
        Log.d("favorite", "send favorite::" + favorite + " wordHeadId::" + ecWordHeadId);
        ecContentManager.
                favoriteMyWord(getContext(), favorite, ecWordHeadId).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        Log.d("favorite", "favorite successfully updated");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Appends rather than replaces; callers clear the list or check that it is empty before
     * calling this.
     */
    private void addAllPhonemeSoundsIdsToList() {
        phonemeSoundIds.addAll(ecPhonemes.getPhonemeSoundIds());
    }

    private String getStudyCardDismissButtonText(EcConstants.ActivityType activityType) {
        // Speak mode shows the ok label; every other activity type shows the continue label.
        return activityType == EcConstants.ActivityType.DIALOG_SPEAK ? ok : quiz_continue;
    }

    private void playWordAudio(String audioUrl) {
        WordDetailAudioPlayer.play(getActivity(), audioUrl);
    }

    private void playWordAudio(int soundResId) {
        WordStudyCardAudioPlayer.play(getActivity(), soundResId);
    }

    private void stopWordAudio() {
        WordStudyCardAudioPlayer.stop();
    }

    @SuppressWarnings("unused")
    private void sendGaEvent() {
        EcGaManager.getInstance().sendGaEvent(
                "VideoPlayer Screen",
                "Player",
                "Select",
                EcGaEventsUtil.getGaShowWordDetailEvent(
                        ecDialogId,
                        ecLineId,
                        ecWordHeadId,
                        EcGaEventsUtil.getPlayerVersion(getActivity()),
                        activityType,
                        NetworkHelper.getConnectivityType(getActivity())),
                EcGaEventsUtil.getGaEventTimeStamp());
    }

    /**
     * Sends one Dictionary event tagged Watch, Learn or Speak by activity type; any other type
     * sends nothing.
     */
    private void sendGaEventDictionary(EcConstants.ActivityType activityType) {
        if (activityType == EcConstants.ActivityType.DIALOG_WATCH) {
            EcGaManager.getInstance().sendGaEvent(
                    "Player",
                    "Dictionary",
                    EcGaEventsUtil.getGaDictionaryPlayerEvent(
                            ecWordHeadId,
                            "Watch"),
                    EcGaEventsUtil.getGaEventTimeStamp());
        } else if (activityType == EcConstants.ActivityType.DIALOG_LEARN) {
            EcGaManager.getInstance().sendGaEvent(
                    "Player",
                    "Dictionary",
                    EcGaEventsUtil.getGaDictionaryPlayerEvent(
                            ecWordHeadId,
                            "Learn"),
                    EcGaEventsUtil.getGaEventTimeStamp());
        } else if (activityType == EcConstants.ActivityType.DIALOG_SPEAK) {
            EcGaManager.getInstance().sendGaEvent(
                    "Player",
                    "Dictionary",
                    EcGaEventsUtil.getGaDictionaryPlayerEvent(
                            ecWordHeadId,
                            "Speak"),
                    EcGaEventsUtil.getGaEventTimeStamp());
        }
    }

    /**
     * Same mapping as sendGaEventDictionary, but under the WordAudio action, and sent on each
     * speaker tap.
     */
    private void sendGaEventWordAudio(EcConstants.ActivityType activityType) {
        if (activityType == EcConstants.ActivityType.DIALOG_WATCH) {
            EcGaManager.getInstance().sendGaEvent(
                    "Player",
                    "WordAudio",
                    EcGaEventsUtil.getGaDictionaryPlayerEvent(
                            ecWordHeadId,
                            "Watch"),
                    EcGaEventsUtil.getGaEventTimeStamp());
        } else if (activityType == EcConstants.ActivityType.DIALOG_LEARN) {
            EcGaManager.getInstance().sendGaEvent(
                    "Player",
                    "WordAudio",
                    EcGaEventsUtil.getGaDictionaryPlayerEvent(
                            ecWordHeadId,
                            "Learn"),
                    EcGaEventsUtil.getGaEventTimeStamp());
        } else if (activityType == EcConstants.ActivityType.DIALOG_SPEAK) {
            EcGaManager.getInstance().sendGaEvent(
                    "Player",
                    "WordAudio",
                    EcGaEventsUtil.getGaDictionaryPlayerEvent(
                            ecWordHeadId,
                            "Speak"),
                    EcGaEventsUtil.getGaEventTimeStamp());
        }
    }

    /**
     * Queries a single head id and collects the results with toList; only the first entry's
     * favourite flag is read, and an empty list leaves isFavorite false.
     */
    private void getFavoritedStatus(final EcWord ecWord, final EcSpokenWord ecSpokenWord) {
        isFavorite = false;
        EcContentManager
                .getInstance()
                .getMyWordsByIdsFromNetwork(getContext(),
                        new ArrayList<>(Arrays.asList(ecWordHeadId)))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List>() {
                    @Override
                    public void accept(List myWordList) throws Exception {
                        if (myWordList != null && myWordList.size() > 0) {
                            isFavorite = ((MyWord) myWordList.get(0)).isFavorite();
                        }
                        setStudyCardDetails(ecWord, ecSpokenWord);
                        UITools.hide(loading_container);
                        updateFavoriteIcon(isFavorite);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the card is still filled in and the spinner hidden, showing
                        // the word as not favourited because of the reset above.
                        setStudyCardDetails(ecWord, ecSpokenWord);
                        UITools.hide(loading_container);
                        updateFavoriteIcon(isFavorite);
                    }
                });
    }
}
