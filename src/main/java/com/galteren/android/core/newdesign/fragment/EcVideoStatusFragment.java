/*
 * Shows the status strip under the dialog video player and keeps it in step with the rest of the
 * screen through EventBus. It holds no playback logic of its own: posted events bring the dialog,
 * activity type and course id, then the current featured word, the line times, the recording state
 * and the learn answers, and the fragment turns each one into a visibility or text change. Its
 * clicks post events back for other components to act on. The dialog, activity type and course id
 * arrive through VideoPlayerDataArrivalEvent or EcVideoPlayerUpdateUiEvent and must be set before
 * getLines, the closed caption flags or the answer analytics are used.
 */
package com.galteren.android.core.newdesign.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.audio.events.EcAudioRecorderVolumeEvent;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.data.db.progress.EcActivityProgress;
import com.galteren.android.core.data.db.progress.EcSpokenLine;
import com.galteren.android.core.ga.util.EcGaEventsUtil;
import com.galteren.android.core.ga.util.EcGaManager;
import com.galteren.android.core.newdesign.events.EcDialogNextActivityEvent;
import com.galteren.android.core.newdesign.events.EcFeaturedWordStatusEvent;
import com.galteren.android.core.newdesign.events.EcKeyboardShowEvent;
import com.galteren.android.core.newdesign.events.EcLearnAnswerEvent;
import com.galteren.android.core.newdesign.events.EcLineIndicatorSelectedEvent;
import com.galteren.android.core.newdesign.events.EcPlaySpeakRecordingEvent;
import com.galteren.android.core.newdesign.events.EcPostRollResetFlagEvent;
import com.galteren.android.core.newdesign.events.EcRecordResultEvent;
import com.galteren.android.core.newdesign.events.EcRecordStartButtonClickedEvent;
import com.galteren.android.core.newdesign.events.EcRecordStopButtonClickedEvent;
import com.galteren.android.core.newdesign.events.EcShowSpeakSkipLineEvent;
import com.galteren.android.core.newdesign.events.EcSkipLineEvent;
import com.galteren.android.core.newdesign.events.EcSpeechCompareButtonClickedEvent;
import com.galteren.android.core.newdesign.events.EcStartSpeakRecordingEvent;
import com.galteren.android.core.newdesign.events.EcTranscriptPageSelectedEvent;
import com.galteren.android.core.newdesign.events.EcUpdateSpokenLineEvent;
import com.galteren.android.core.newdesign.events.EcVideoLineEndEvent;
import com.galteren.android.core.newdesign.events.EcVideoPlayNextLineEvent;
import com.galteren.android.core.newdesign.events.EcVideoPlayerUpdateUiEvent;
import com.galteren.android.core.newdesign.events.EcVideoSpeakResultPostAnimation;
import com.galteren.android.core.newdesign.events.EcVideoStartedEvent;
import com.galteren.android.core.newdesign.events.EcVideoStatusAnimationEndEvent;
import com.galteren.android.core.newdesign.events.EcVideoStatusShowCloseCaptionEvent;
import com.galteren.android.core.newdesign.events.EcVideoStatusShowSmallCompareButtonEvent;
import com.galteren.android.core.newdesign.events.EcVideoStatusUpdateDialogEndTimeDurationEvent;
import com.galteren.android.core.newdesign.events.EcVideoStatusUpdateDialogStartTimeEvent;
import com.galteren.android.core.newdesign.events.EcVideoStatusUpdateEvent;
import com.galteren.android.core.newdesign.events.EcWordDetailShowEvent;
import com.galteren.android.core.newdesign.events.VideoPlayerDataArrivalEvent;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.ECStringUtils;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.FadeAnimations;
import com.galteren.android.core.util.UITools;
import com.galteren.android.core.video.widget.VUMeterView;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "ec_video_status_fragment")
public class EcVideoStatusFragment extends EcBaseFragment {

    /**
     * Length of the fade-out on the correct or incorrect answer label, passed to
     * FadeAnimations.fadeOut; the follow-up EcVideoStatusAnimationEndEvent is posted only after
     * this fade ends.
     */
    private static final int FADE_OUT_DURATION = 1500;

    @ViewById
    TextView ecVideoStatusText;

    @ViewById
    TextView ecVideoStatusCorrectText;

    @ViewById
    TextView ecVideoStatusIncorrectText;

    @ViewById
    TextView ecVideoStatusStartTime;

    @ViewById
    TextView ecVideoStatusEndTime;

    @ViewById
    RelativeLayout statusContainer;

    @ViewById
    TextView ecVideoStatusLearnTip;

    @ViewById
    ImageView ecVideoStatusDictionary;

    @ViewById
    ImageView ecVideoStatusSpeakSmallRecord;

    @ViewById
    TextView ecSpeakResultMessage;

    @ViewById
    ImageView ecVideoStatusSpeakSmallCompare;

    @ViewById
    TextView ecVideoStatusCompareText;

    @ViewById
    ImageView ecVideoStatusClosedCaption;

    @ViewById
    VUMeterView ecVideoStatusVuMeter;

    @ViewById
    TextView ecVideoStatusSkipText;

    @ViewById
    ImageView ecVideoStatusSpeakSkipLine;

    /**
     * Dialog whose lines getLines selects from; replaced on every data arrival or UI update event.
     */
    private EcDialog ecDialog;
    private EventBus eventBus = EventBus.getDefault();

    /**
     * Chooses the line source in getLines and the controls shown, such as closed captions only for
     * DIALOG_WATCH and spoken line lookup only for DIALOG_SPEAK.
     */
    private EcConstants.ActivityType activityType;
    /**
     * Featured word and its line index, set by the status update and featured word events and
     * handed on by dictionaryClicked; before either event arrives they are still null and 0.
     */
    private EcWord ecWord;
    private int lineIndex;
    private List<EcWord> dynamicWords;
    /**
     * -1 means no course, and getLines then skips the course featured lines.
     */
    private long courseId = -1;

    /**
     * Cached by setIsLinesOrVideoHasTranslationAvailable so the closed caption click can post them
     * without scanning the lines again.
     */
    private boolean isAllLinesTranslated = true;
    private boolean isNoTranslationsAvailable = false;
    private Preferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getDynamicWords is called here and again only when an update comes from the start
        // screen, so the list otherwise stays as first loaded.
        preferences = new Preferences(getActivity());
        dynamicWords = getDynamicWords();
    }

    @AfterViews
    public void initSpeakTexts() {
        // Only outside portrait orientation are the skip and compare labels recoloured; in
        // portrait they keep their layout colours.
        if (!Config.isOrientationPortrait(getActivity())) {
            ecVideoStatusSkipText.setTextColor(getActivity().getResources().getColor(R.color.ec_gray_900));
            ecVideoStatusCompareText.setTextColor(getActivity().getResources().getColor(R.color.ec_gray_900));
        }
    }

    /**
     * Scans the current line list once. isAllLinesTranslated drops to false on the first line with
     * a null translation, and isNoTranslationsAvailable becomes true only when no line has one.
     * Both flags are reset at the start of each call, so each scan reflects only the current
     * lines. For example, with three lines where one lacks a translation, counter ends at 2:
     * not all translated, but some available. An empty list leaves counter at 0 and so sets "no
     * translations available".
     */
    private void setIsLinesOrVideoHasTranslationAvailable() {
        isAllLinesTranslated = true;
        isNoTranslationsAvailable = false;
        int counter = 0;
        List<EcLine> lines = getLines();
        int linesSize = lines.size();
        for (int i = 0; i < linesSize; i++) {
            if (lines.get(i).getTranslation() == null) isAllLinesTranslated = false;
            else counter++;
        }
        if (counter == 0) isNoTranslationsAvailable = true;
    }

    /**
     * Sends the cached translation flags, which reflect the lines as of the last
     * EcVideoPlayerUpdateUiEvent.
     */
    @Click(resName = "ecVideoStatusClosedCaption")
    public void closedCaptionClicked() {
        eventBus.post(new EcVideoStatusShowCloseCaptionEvent(isAllLinesTranslated, isNoTranslationsAvailable));
    }

    @Click(resName = "ecVideoStatusLearnPlay")
    public void learnPlayClicked() {
    }

    @Click(resName = "ecVideoStatusLearnReplay")
    public void learnReplayClicked() {
    }

    @Click(resName = "ecVideoStatusDictionary")
    public void dictionaryClicked() {
        eventBus.post(new EcWordDetailShowEvent(ecWord, lineIndex, true));
    }

    @Click(resName = "ecVideoStatusSpeakSmallRecord")
    public void smallRecordClicked() {
        eventBus.post(new EcStartSpeakRecordingEvent());
    }

    @Click(resName = "ecVideoStatusSpeakSmallCompare")
    public void smallCompareClicked() {
        // The compare icon and the compare label do the same work: start playback of the user's
        // recording, then announce the compare click, in that order.
        eventBus.post(new EcPlaySpeakRecordingEvent());
        eventBus.post(new EcSpeechCompareButtonClickedEvent());
    }

    @Click(resName = "ecVideoStatusCompareText")
    public void compareTextClicked() {
        eventBus.post(new EcPlaySpeakRecordingEvent());
        eventBus.post(new EcSpeechCompareButtonClickedEvent());
    }

    @Click(resName = "ecVideoStatusSkipText")
    public void speakSkipLineTextClicked() {
        // The skip label and the skip icon both post the same EcSkipLineEvent, so either one skips
        // the line.
        eventBus.post(new EcSkipLineEvent());
    }

    @Click(resName = "ecVideoStatusSpeakSkipLine")
    public void speakSkipLineClicked() {
        eventBus.post(new EcSkipLineEvent());
    }

    /**
     * EventBus runs onEventMainThread methods on the main thread, so these handlers can touch
     * views directly; while recording, the VU meter takes the place of the status container.
     */
    public void onEventMainThread(EcRecordStartButtonClickedEvent event) {
        ecVideoStatusVuMeter.setVisibility(View.VISIBLE);
        statusContainer.setVisibility(View.GONE);
    }

    public void onEventMainThread(EcRecordStopButtonClickedEvent event) {
        ecVideoStatusVuMeter.setVisibility(View.GONE);
        statusContainer.setVisibility(View.VISIBLE);

        // When the account has the new line feedback design enabled, the small speak buttons are
        // hidden as soon as recording stops.
        if (EcAccountManager.getInstance().lineFeedbackNewDesignEnabled(getActivity()))
            hideSpeakButtons();
    }

    public void onEventMainThread(EcAudioRecorderVolumeEvent event) {
        ecVideoStatusVuMeter.update(event.getVolume());
    }

    public void onEventMainThread(VideoPlayerDataArrivalEvent event) {
        ecDialog = event.getEcDialog();
        activityType = event.getActivityType();
        courseId = event.getCourseId();
    }

    /**
     * Fields are copied first because hideOrShowClosedCaptionButton and the translation scan both
     * read activityType and ecDialog; the scan runs last so the closed caption flags match this
     * dialog's lines.
     */
    public void onEventMainThread(EcVideoPlayerUpdateUiEvent event) {
        ecDialog = event.getEcDialog();
        courseId = event.getCourseId();
        activityType = event.getActivityType();
        if (event.isFromStartScreen())
            dynamicWords = getDynamicWords();
        hideOrShowClosedCaptionButton();
        showSmallSpeakCompare(false);
        showSmallSpeakRecord(false);
        ecVideoStatusVuMeter.setVisibility(View.GONE);
        // Passes the event's dialog load timestamp and this fragment's name to sendFragmentReady.
        sendFragmentReady(event.getDialogLoadTimestamp(), getName());
        setIsLinesOrVideoHasTranslationAvailable();
    }

    private void hideOrShowClosedCaptionButton() {
        if (activityType == EcConstants.ActivityType.DIALOG_WATCH) {
            showClosedCaption(true);
        } else {
            showClosedCaption(false);
        }
    }

    public void onEventMainThread(EcPostRollResetFlagEvent event) {
        showSmallSpeakCompare(false);
        showSmallSpeakRecord(false);
    }

    public void onEventMainThread(EcDialogNextActivityEvent event) {
        hideLearnText();
        showDictionary(false);
    }

    /**
     * Only in speak mode: finds the first spoken line for the ended line that has a recorded audio
     * URL, shows the compare controls and posts that spoken line. If no progress exists or nothing
     * matches, nothing changes, and an EcException is only printed, so the UI stays as it was.
     */
    public void onEventMainThread(EcVideoLineEndEvent event) {
        if (activityType == EcConstants.ActivityType.DIALOG_SPEAK) {
            try {
                EcActivityProgress activityProgress =
                        EcProgressManager.getInstance().getDialogSpeakActivityProgress(getActivity(), ecDialog);

                if (activityProgress != null) {
                    List<EcSpokenLine> spokenLines = activityProgress.getSpokenLines();
                    int spokenLinesSize = spokenLines.size();
                    for (int i = 0; i < spokenLinesSize; i++) {
                        EcSpokenLine spokenLine = spokenLines.get(i);
                        // The boxed line id is unboxed with longValue so the ids compare as
                        // numbers and not as object references.
                        if (spokenLine.getLineId() == event.getEcLine().getLineId().longValue() && spokenLine.getAudioURL() != null) {
                            showSmallSpeakCompare(true);
                            eventBus.post(new EcUpdateSpokenLineEvent(spokenLine));
                            break;
                        }
                    }
                }
            } catch (EcException e) {
                e.printStackTrace();
            }
        }
    }

    public void onEventMainThread(EcVideoPlayNextLineEvent event) {
        hideSpeakButtons();
    }

    public void onEventMainThread(EcRecordResultEvent event) {
        hideSpeakButtons();
        showSpeakGoodMessage(event.getState());
    }

    /**
     * After the result animation only the small record button returns, and the speak result
     * message is hidden again.
     */
    public void onEventMainThread(EcVideoSpeakResultPostAnimation event) {
        hideSpeakButtons();
        showSmallSpeakRecord(true);
        hideSpeakGoodMessage();
    }

    private void showSpeakGoodMessage(final String status) {
    }

    private void hideSpeakGoodMessage() {
        ecSpeakResultMessage.setVisibility(View.GONE);
    }

    /**
     * Hides the compare, record and skip controls together; time labels are left as they are.
     */
    private void hideSpeakButtons() {
        showSmallSpeakCompare(false);
        showSmallSpeakRecord(false);
        showSmallSpeakSkip(false);
    }

    private void showSmallSpeakSkip(boolean show) {
        ecVideoStatusSpeakSkipLine.setVisibility(show ? View.VISIBLE : View.GONE);
        ecVideoStatusSkipText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * INVISIBLE, not GONE, so the time labels keep their space in the layout while hidden.
     */
    private void showVideoStartAndEndTime(boolean show) {
        ecVideoStatusStartTime.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        ecVideoStatusEndTime.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Showing compare hides the time labels, since they share the strip, but hiding compare does
     * not bring the times back.
     */
    private void showSmallSpeakCompare(boolean show) {
        ecVideoStatusSpeakSmallCompare.setVisibility(show ? View.VISIBLE : View.GONE);
        ecVideoStatusCompareText.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) showVideoStartAndEndTime(false);
    }

    private void showSmallSpeakRecord(boolean show) {
        ecVideoStatusSpeakSmallRecord.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showClosedCaption(boolean show) {
        ecVideoStatusClosedCaption.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void updateStatusEndTime(int duration) {
        // Prefixed with " / " so the duration reads after the start time label next to it.
        ecVideoStatusEndTime.setText(" / " + ECStringUtils.formatTime(duration));
    }

    public void onEventMainThread(EcVideoStatusUpdateDialogStartTimeEvent event) {
        ecVideoStatusStartTime.setText(ECStringUtils.formatTime(event.getStartTime()));
    }

    public void onEventMainThread(EcVideoStatusUpdateDialogEndTimeDurationEvent event) {
        updateStatusEndTime(event.getDuration());
    }

    /**
     * The base class handles the answer first; then the learn texts and times are cleared and the
     * correct or incorrect label fades out. Once the fade ends, an animation end event carries the
     * answer's word, line index and state on.
     */
    public void onEventMainThread(EcLearnAnswerEvent event) {
        super.onEventMainThread(event);
        hideLearnText();
        showDuration(false);
        View statusView;
        // The incorrect label is the default; only a state equal to CORRECT's value switches to
        // the correct label, so any other state counts as incorrect.
        statusView = ecVideoStatusIncorrectText;
        // These finals shadow the fields so the listener and the analytics use this answer's
        // values, even if a later event changes ecWord or lineIndex before the fade ends.
        final EcWord ecWord = event.getEcWord();
        final int lineIndex = event.getLineIndex();
        final int wordState = event.getWordState();

        if (wordState == EcConstants.LearnedWordState.CORRECT.getValue()) statusView = ecVideoStatusCorrectText;

        FadeAnimations.fadeOut(statusView, new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}
            @Override public void onAnimationRepeat(Animation animation) {}

            @Override public void onAnimationEnd(Animation animation) {
                eventBus.post(new EcVideoStatusAnimationEndEvent(ecWord, lineIndex, wordState));
            }
        }, FADE_OUT_DURATION);

        // The analytics line id is looked up with the answer's lineIndex in the list getLines
        // returns for the current activity type, so that index must fall within that list.
        EcGaManager.getInstance().sendGaEvent("VideoPlayer Screen", "Player",
                "LearnWord",
                EcGaEventsUtil.getGaEnterAnswerWordDetailEvent(
                        getActivity().getApplicationContext(), ecDialog.getDialogId(), getLines().get(lineIndex).getLineId(), ecWord.getWordHeadId(), wordState)
                , EcGaEventsUtil.getGaEventTimeStamp());
    }

    /**
     * Picks the line list by activity type. Learn uses the dynamic featured lines when
     * isDynamicLearn is true, otherwise the course featured lines if a course is set and it has
     * some, otherwise the dialog's featured lines. For example, courseId -1 goes straight to
     * getFeaturedLines.
     */
    private List<EcLine> getLines() {
        final List<EcLine> lines;
        // Switching on activityType requires it to be set first; a null value throws before any
        // case is reached.
        switch (activityType) {
            case DIALOG_LEARN:
                if (isDynamicLearn()) lines = getDynamicFeaturedLines();
                else if (courseId != -1 && !ecDialog.getCourseFeaturedLines(courseId).isEmpty())
                    lines = ecDialog.getCourseFeaturedLines(courseId);
                else
                    lines = ecDialog.getFeaturedLines();
                break;
            case DIALOG_WATCH:
                lines = ecDialog.getLines();
                break;
            // Speak uses the dynamic lines when isDynamicSpeak is true. Otherwise the
            // featured-lines-only preference chooses: on, it uses course featured lines with the
            // same fallback as learn; off, it uses every dialog line. The inner else belongs to
            // the course check and the outer else to the preference.
            case DIALOG_SPEAK:
                if (isDynamicSpeak()) lines = getDynamicLines();
                else
                if (preferences.getSpeakFeaturedLinesOnly())
                    if (courseId != -1 && !ecDialog.getCourseFeaturedLines(courseId).isEmpty())
                        lines = ecDialog.getCourseFeaturedLines(courseId);
                    else lines = ecDialog.getFeaturedLines();
                else lines = ecDialog.getLines();
                break;
            // Every other activity type uses all of the dialog's lines.
            default:
                lines = ecDialog.getLines();
                break;
        }
        return lines;
    }

    /**
     * Remembers the word and line for dictionaryClicked, then shows the word with the dictionary
     * icon in place of the times; the featured word event below does the same.
     */
    public void onEventMainThread(EcVideoStatusUpdateEvent event) {
        ecWord = event.getEcWord();
        lineIndex = event.getLineIndex();

        showFeaturedWord(ecWord.getOrthography());
        showDictionary(true);
        showDuration(false);
    }

	public void onEventMainThread(EcFeaturedWordStatusEvent event) {
        ecWord = event.getFeaturedWord();
        lineIndex = event.getLineIndex();

        showFeaturedWord(ecWord.getOrthography());
        showDictionary(true);
        showDuration(false);
	}

    public void onEventMainThread(EcKeyboardShowEvent event) {
        hideLearnText();
        showDictionary(false);
    }

    /**
     * Once the video plays, the word and answer texts and the dictionary icon give way to the time
     * labels.
     */
    public void onEventMainThread(EcVideoStartedEvent event) {
        hideLearnText();
        showDictionary(false);
        showDuration(true);
    }

    /**
     * The transcript page, line indicator and word detail events all put the status container back
     * in place of the VU meter, which ends any recording view.
     */
    public void onEventMainThread(EcTranscriptPageSelectedEvent event) {
        ecVideoStatusVuMeter.setVisibility(View.GONE);
        statusContainer.setVisibility(View.VISIBLE);
    }

    public void onEventMainThread(EcLineIndicatorSelectedEvent event) {
        ecVideoStatusVuMeter.setVisibility(View.GONE);
        statusContainer.setVisibility(View.VISIBLE);
    }

    public void onEventMainThread(EcWordDetailShowEvent event) {
        ecVideoStatusVuMeter.setVisibility(View.GONE);
        statusContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The skip controls and the time labels share the same space, so showing one hides the other.
     */
    public void onEventMainThread(EcShowSpeakSkipLineEvent event) {
        final boolean isShow = event.isShow();
        showSmallSpeakSkip(isShow);
        showVideoStartAndEndTime(!isShow);
    }

    /**
     * INVISIBLE keeps the icon's space, so the layout does not shift as words come and go.
     */
    private void showDictionary(boolean show) {
        ecVideoStatusDictionary.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    private void showFeaturedWord(String featuredWord) {
        ecVideoStatusText.setVisibility(View.VISIBLE);
        ecVideoStatusText.setText(featuredWord);
    }

    private void showDuration(boolean show) {
        ecVideoStatusStartTime.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        ecVideoStatusEndTime.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Clears and hides the featured word and both answer labels together, so no stale text is
     * shown when one of them is made visible again.
     */
    private void hideLearnText() {
        UITools.clearAndHide(ecVideoStatusText);
        UITools.clearAndHide(ecVideoStatusCorrectText);
        UITools.clearAndHide(ecVideoStatusIncorrectText);
    }

    /**
     * Shows the compare controls on request, which also hides the time labels.
     */
    public void onEventMainThread(EcVideoStatusShowSmallCompareButtonEvent event) {
        showSmallSpeakCompare(true);
    }
}
