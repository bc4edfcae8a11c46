package com.galteren.android.core.newdesign.fragment;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcGoalId;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.progress.EcActivityProgress;
import com.galteren.android.core.data.db.progress.EcEvent;
import com.galteren.android.core.data.db.progress.EcSpokenLine;
import com.galteren.android.core.data.db.progress.EcSpokenWord;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.EndScreenActivity;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.fixed.FixedItemEndScreenActivity;
import com.galteren.android.core.newdesign.activity.EcPostRollCompletedAllActivitiesActivity;
import com.galteren.android.core.newdesign.activity.EcVideoPlayerActivity;
import com.galteren.android.core.newdesign.activity.EcVideoPlayerActivityTablet;
import com.galteren.android.core.newdesign.events.EcFeaturedWordStatusEvent;
import com.galteren.android.core.newdesign.events.EcLearnComputePlayNext;
import com.galteren.android.core.newdesign.events.EcLearnPlayNextEvent;
import com.galteren.android.core.newdesign.events.EcLineIndicatorSelectedEvent;
import com.galteren.android.core.newdesign.events.EcPlaySpeakRecordingEvent;
import com.galteren.android.core.newdesign.events.EcPostRollResetFlagEvent;
import com.galteren.android.core.newdesign.events.EcPostRollShowCompletedAllActivitiesEvent;
import com.galteren.android.core.newdesign.events.EcPostRollShowEvent;
import com.galteren.android.core.newdesign.events.EcRecordErrorEvent;
import com.galteren.android.core.newdesign.events.EcRecordResultEvent;
import com.galteren.android.core.newdesign.events.EcSlowSpeakClickedEvent;
import com.galteren.android.core.newdesign.events.EcStartSpeakRecordingEvent;
import com.galteren.android.core.newdesign.events.EcTranscriptPageSelectedEvent;
import com.galteren.android.core.newdesign.events.EcTranscriptPauseVideoEvent;
import com.galteren.android.core.newdesign.events.EcTranscriptPlayVideoEvent;
import com.galteren.android.core.newdesign.events.EcVideoPostRollTriggerEvent;
import com.galteren.android.core.newdesign.events.EcVideoSpeakResultPostAnimation;
import com.galteren.android.core.newdesign.events.EcVideoStatusShowCloseCaptionEvent;
import com.galteren.android.core.newdesign.events.EcVideoStatusUpdateEvent;
import com.galteren.android.core.newrelic.util.EcNewRelicManager;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EcInfoExperiencePointsUtil;
import com.galteren.android.core.util.LetterGrade;
import com.galteren.android.core.util.NetworkHelper;
import com.galteren.android.core.util.StopWatch;
import java.util.List;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EFragment(resName = "ec_video_player_fragment")
public class EcVideoPlayerFragment extends EcBaseFragment implements MediaPlayer.OnCompletionListener,
                                                                     MediaPlayer.OnPreparedListener,
                                                                     MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {
    private EcDialog ecDialog;
    private boolean dynamicLearnEnabled;

    @ViewById
    ImageView ecVideoPlayerRecordButtonImage;

    @ViewById
    FrameLayout ecVideoPlayerStartVideoContainer;
    boolean startedSpeakWUnspokenLines;


    private volatile int currentLineIndex = 0;

    private Handler handler;
    private Handler postRollHandler;

    private LetterGrade letterGrade;

    private String speakLetterGrade;

    private Double speakDialogScore;
    private boolean isSpeakDone;

    private boolean isSpeakFirstSession;

    private boolean isPostRollShowing = false;

    private EcConstants.ActivityType activityType;

    private StopWatch timeOnTaskStopWatch = new StopWatch();

    private long courseId = -1l;

    private boolean mediaPlayerPrepared = false;

    EcProgressManager ecProgressManager = EcProgressManager.getInstance();

    private Runnable postRollRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag keeps the post-roll from being posted twice when both a delayed and an
            // immediate trigger fire; it is cleared only through EcPostRollResetFlagEvent.
            if (!isPostRollShowing) {
                eventBus.post(new EcPostRollShowEvent());
                isPostRollShowing = true;
            }
        }
    };

    private boolean isWatchCompleted() {
        boolean watchCompleted = false;
        try {
            EcActivityProgress progress = ecProgressManager.getDialogWatchActivityProgress(getActivity(), ecDialog);
            if (progress != null) {
                watchCompleted = progress.isCompleted();
            }
        } catch (EcException e) {
            e.printStackTrace();
        }
        return watchCompleted;
    }

    private boolean isLearnCompleted() {
        boolean learnkCompleted = false;
        try {
            EcActivityProgress progress = ecProgressManager.getDialogLearnActivityProgress(getActivity(), ecDialog);
            if (progress != null) {
                learnkCompleted = progress.isCompleted();
            }
        } catch (EcException e) {
            e.printStackTrace();
        }
        return learnkCompleted;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EcTranscriptPageSelectedEvent event) {
        // Selecting the page already playing is ignored, so the line does not restart and a
        // recording in progress is not cancelled.
        if (event.getPageSelected() != getCurrentLineIndex()) {
            setNextLine(event.getPageSelected());
            playNextLineAndPostNextLineEventOrPostVideoEndEvent();
            // Picking another page cancels any pending post-roll runnable, so a delayed end screen
            // cannot appear over the newly chosen line.
            postRollHandler.removeCallbacksAndMessages(null);
            cancelRecording();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EcStartSpeakRecordingEvent event) {
        recordButtonClicked();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EcPlaySpeakRecordingEvent event) {
        compareButtonClicked();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EcVideoStatusUpdateEvent event) {
        hideOverlayedButtons();

        if (event.getWordState() == EcConstants.LearnedWordState.CORRECT.getValue()) {
            showLearnNextButton(true);

            sendGaEvent(EcConstants.LearnedWordState.CORRECT);
        } else {
            showLearnSlowSpeakButton(true);

            sendGaEvent(EcConstants.LearnedWordState.INCORRECT);
        }
    }

    @Click(resName = "ecVideoPlayerRecordButtonLabel")
    public void onClickRecordButtonLabel() {
        ecVideoPlayerRecordButtonImage.performClick();
    }

    @Click(resName = "ecVideoPlayerSlowSpeak")
    protected void slowSpeakButtonClicked() {
        try {
            eventBus.post(new EcSlowSpeakClickedEvent(ecDialog, getCurrentLine(),
                                                      null, getCurrentLineIndex(), false));
            showLearnSlowSpeakButton(false);
        } catch (EcException e) {
            e.printStackTrace();
        }
    }

    @Click(resName = "ecVideoPlayerPlayNext")
    protected void playNextButtonClicked() {
        showLearnNextButton(false);
        eventBus.post(new EcLearnComputePlayNext(getCurrentLineIndex()));
    }

    @Click(resName = "ecVideoPlayerNoConnectionImage")
    protected void noConnectionImageClicked() {
        if (NetworkHelper.verifyConnection(getActivity())) {
            showStartRecordButton(true);
        } else {
            showNoConnectionHint();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EcLearnPlayNextEvent event) {
        if (event.isPlayNextLine()) {
            // When there is no next line, an immediate post-roll trigger is posted instead of
            // advancing.
            if (hasNextLine()) {
                // With dynamic Learn, advancing jumps to a line answered incorrectly instead of
                // the next line in order.
                if (dynamicLearnEnabled) {
                    moveToLineWithIncorrectAnswer(false, true);
                } else {
                    playNextLineAndPostNextLineEventOrPostVideoEndEvent();
                }
            } else {
                eventBus.post(new EcVideoPostRollTriggerEvent(false));
            }
        } else {
            replayVideo();
        }
    }

    /**
     * Replays by selecting the current index again, and drops any pending post-roll so it cannot
     * interrupt the replay.
     */
    private void replayVideo() {
        setNextLine(getCurrentLineIndex());
        playNextLineAndPostNextLineEventOrPostVideoEndEvent();
        postRollHandler.removeCallbacksAndMessages(null);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EcLineIndicatorSelectedEvent event) {
        setNextLine(event.getSelectedLineIndex());
        playNextLineAndPostNextLineEventOrPostVideoEndEvent();
        postRollHandler.removeCallbacksAndMessages(null);
        cancelRecording();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EcRecordResultEvent event) {
        EcNewRelicManager.getInstance().endRecord(getActivity(), EcNewRelicManager.EcNewRelicMetric.RECORDING);
        closeProgressDialog();
        speakDialogScore = event.getAccumulatedScore();

        // With new line feedback the grade is stored for later and the grade animation is skipped;
        // the older design animates it right away.
        if (!isNewLineFeedbackEnabled()) {
            startSpeakGradeAnimation(event.getLineId(), event.getAccumulatedLetterGrade(),
                                                           event.getState());
        } else {
            speakLetterGrade = event.getAccumulatedLetterGrade();
            hideOverlayedButtons();
        }
        showStopRecordButton(false);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EcRecordErrorEvent event) {
        showStartRecordButton(true);
        showStopRecordButton(false);
        showVideoSpinner(false);
        showCompareButton(false);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EcTranscriptPauseVideoEvent event) {
        pauseVideoAndShowPlayButton();

        // Only in landscape are the record, stop, slow-speak and spinner controls hidden; portrait
        // keeps them.
        if (!Config.isOrientationPortrait(getActivity())) {
            showStartRecordButton(false);
            showStopRecordButton(false);
            showLearnSlowSpeakButton(false);
            showVideoSpinner(false);

            // If the start-video overlay is still shown, playback of the current line is started
            // even though a pause was requested.
            if (ecVideoPlayerStartVideoContainer != null && ecVideoPlayerStartVideoContainer.isShown()) {
                playNextLineAndPostNextLineEventOrPostVideoEndEvent();
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EcTranscriptPlayVideoEvent event) {
        startVideo();
    }

    private boolean hasWordError(EcSpokenLine ecSpokenLine) {
        for (EcSpokenWord word : ecSpokenLine.getSpokenWords()) {
            if (word.getStatus() == EcConstants.SpokenWordStatus.BAD.getValue()) {
                return true;
            }
        }
        return false;
    }

    private boolean hasGoodRecording(EcSpokenLine ecSpokenLine) {
        // The score used depends on the feedback design: the raw score with new line feedback, the
        // points score otherwise.
        String grade = letterGrade.getLetterGrade(isNewLineFeedbackEnabled() ? ecSpokenLine.getScore() :
                                                          ecSpokenLine.getPointsScore());
        // A recording counts as good only with an A or B grade and no word marked BAD, so a B with
        // one bad word is not good.
        return (grade.startsWith("A") || grade.startsWith("B")) && !hasWordError(ecSpokenLine);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EcVideoStatusShowCloseCaptionEvent event) {
        // Pausing before the media player is prepared is skipped.
        if (mediaPlayerPrepared) {
            pauseVideoAndShowPlayButton();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EcFeaturedWordStatusEvent event) {
        showLearnNextButton(true);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EcPostRollResetFlagEvent event) {
        isPostRollShowing = event.getIsPostRollShowing();
        showStartRecordButton(false);
        showCompareButton(false);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EcVideoPostRollTriggerEvent event) {
        if (event.isDelayTrigger()) {
            // A delayed trigger waits 3000 ms before showing the post-roll; an immediate trigger
            // pauses the video first so playback does not continue under the end screen.
            handler.postDelayed(postRollRunnable, 3000);
        } else {
            pauseVideo();
            handler.post(postRollRunnable);
        }
    }

    /**
     * A missing Speak progress, or one with a null or empty spoken-line list, counts as a first
     * session; if the lookup throws, the result is false.
     */
    private boolean isSpeakFirstSession() {
        boolean firstSession = false;
        try {
            EcActivityProgress ecActivityProgress = null;

            ecActivityProgress = ecProgressManager.getDialogSpeakActivityProgress(getActivity(), ecDialog);

            if (ecActivityProgress == null) {
                firstSession = true;
            } else {
                List<EcSpokenLine> ecSpokenLines = ecActivityProgress.getSpokenLines();
                if (ecSpokenLines == null || ecSpokenLines.size() == 0) {
                    firstSession = true;
                }
            }
        } catch (EcException e) {
            e.printStackTrace();
        }
        return firstSession;
    }

    /**
     * In a first Speak session the activity is finished only when playback sits at the end of the
     * last line and that line scored GOOD; in later sessions it is finished when the line is GOOD
     * and no selected or spoken line follows it.
     */
    private boolean noMoreRequiredLines(Long linedId, String lineState) {
        boolean noMore = true;
        if (isSpeakFirstSession) {
            // Any one of these conditions means lines remain: not yet at the line end, a further
            // line exists, or the current line is not GOOD.
            if (!isCurrentPositionOnLineEnd() || hasNextLine() || !lineState.equalsIgnoreCase("GOOD")) {
                noMore = false;
            }
        } else {
            if (!lineState.equalsIgnoreCase("GOOD") || getNextSelectedOrSpokenLinePosition(linedId) != null) {
                noMore = false;
            }
        }
        return noMore;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EcVideoSpeakResultPostAnimation event) {
        boolean newDesignEnabled = isNewLineFeedbackEnabled();

        if (newDesignEnabled && !event.getLineState().equalsIgnoreCase("GOOD")) {
            showCompareButton(true);
        }

        // Computed only while isSpeakDone is false, so this is true just on the result that first
        // makes every line good, not on later re-recordings.
        boolean justCompletedAllLines = !(isSpeakDone) && isSpeakLineAllGood();

        boolean noMoreRequiredLines = noMoreRequiredLines(event.getCurrentLineId(),
                                                          event.getLineState());

        Integer nextSelectedLinePos = getNextSelectedOrSpokenLinePosition(event.getCurrentLineId());

        // The post-roll fires either when a session begun with unspoken lines has none left, or
        // when all lines just became good and no selected line follows.
        if ((startedSpeakWUnspokenLines && noMoreRequiredLines) ||
                (justCompletedAllLines && nextSelectedLinePos == null)) {

            // With the new line feedback the trigger waits 2000 ms, presumably leaving the
            // per-line feedback visible first; the older design triggers at once.
            if (newDesignEnabled) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        eventBus.post(new EcVideoPostRollTriggerEvent(false));
                    }
                }, 2000);
            } else {
                eventBus.post(new EcVideoPostRollTriggerEvent(false));
            }
        } else {
            // Only a GOOD result advances; any other result keeps the learner on the same line to
            // try again.
            if (event.getLineState().equalsIgnoreCase("GOOD")) {
                // Once Speak is done and no selected line follows, a GOOD result leaves playback
                // where it is instead of wrapping to another line.
                boolean stayOnCurrentLine = nextSelectedLinePos == null && isSpeakDone;

                if (!stayOnCurrentLine) {
                    // A selected or spoken line after the current one takes precedence; otherwise
                    // the next Speak line is taken from currentLineIndex.
                    setNextLine(nextSelectedLinePos == null ? getNextLineIndexForSpeak(currentLineIndex) : nextSelectedLinePos);
                    playNextLineAndPostNextLineEventOrPostVideoEndEvent();
                }
            }
        }
    }

    /**
     * An empty line list yields true, so a dialog without lines counts as all good.
     */
    public boolean isSpeakLineAllGood() {
        int i = 0;
        boolean allGood = true;

        List<EcLine> lines = getLines();

        if (lines.size() != 0) {
            for (i = 0; i < lines.size(); i++) {
                boolean isGood = isLineGood(lines.get(i));
                if (isGood == false) {
                    allGood = isGood;
                    break;
                }
            }
        }

        return allGood;
    }

    /**
     * Returns true as soon as any line has no spoken-line record; an empty line list yields false.
     */
    public boolean isSpeakHasLineWOutProgress() {
        int i = 0;

        List<EcLine> lines = getLines();

        if (lines.size() != 0) {
            for (i = 0; i < lines.size(); i++) {
                if (getSpokenLine(lines.get(i)) == null) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EcPostRollShowCompletedAllActivitiesEvent event) {
        Context context = getActivity();
        if (context != null) {
            String watchOnlyActivityPoints = "";
            // Watch-only points are shown only with a known course (not -1) whose dialog has a
            // Watch activity but neither Learn nor Speak.
            if(courseId != -1l && ecDialog.hasWatchActivityForCourse(courseId) && !ecDialog.hasLearnActivityForCourse(courseId) && !ecDialog.hasSpeakActivityForCourse(courseId)){
                watchOnlyActivityPoints = "+"+EcInfoExperiencePointsUtil.getPoints(getActivity(), activityType);
            }
            Intent intent = EcPostRollCompletedAllActivitiesActivity.createLaunchIntent(context,
                    ecDialog.getDialogId(), courseId, watchOnlyActivityPoints);
            // Request code 1039 identifies this launch when its result comes back to the fragment.
            startActivityForResult(intent, 1039);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EcPostRollShowEvent event) {
        if (activityType == EcConstants.ActivityType.DIALOG_WATCH) {
            EcPostRollDialogFragment postRoll = new EcPostRollDialogFragment_();

            // Uses the same watch-only course condition as the completed-all screen; in that case
            // the post-roll gets only the watchActivityOnlyCompleted flag instead of the full
            // bundle.
            if(courseId != -1l && ecDialog.hasWatchActivityForCourse(courseId) && !ecDialog.hasLearnActivityForCourse(courseId) && !ecDialog.hasSpeakActivityForCourse(courseId)){
                Bundle bundle = new Bundle();
                bundle.putBoolean("watchActivityOnlyCompleted", true);
                postRoll.setArguments(bundle);
            } else {
                postRoll.setArguments(constructPostRollBundle());
            }

            // getActivity() must be non-null here; unlike the completed-all handler, this path
            // does not check it.
            postRoll.show(getActivity().getSupportFragmentManager(), "post_roll");
        } else {
            Intent intent = null;
            if (activityType == EcConstants.ActivityType.DIALOG_SPEAK) {
                intent = EndScreenActivity.createIntent(getActivity(), activityType,
                                                        ecDialog.getDialogId(), Long.valueOf(courseId),
                                                        speakDialogScore, ecDialog.getTitle(),
                                                        getAllSessionLines(), isModeCompleted());
            } else if (shouldShowLearnDynamicEndScreen()) {
                intent = EndScreenActivity.createIntent(getActivity(), activityType,
                                                        ecDialog.getDialogId(), Long.valueOf(courseId),
                                                        ecDialog.getTitle(), getAllSessionWords(),
                                                        isModeCompleted());
            } else {
                intent = FixedItemEndScreenActivity.createIntent(getActivity(),
                                                                 ecDialog.getDialogId(), courseId, getAllSessionWords());
            }

            // Completion is requested right after the end screen starts, so the activity is marked
            // complete whether or not the user stays on that screen.
            startActivityForResult(intent, 1);

            requestForActivityCompletion(activityType);
        }
    }

    /**
     * The dynamic Learn end screen is used for any course-bound session, or, outside a course, for
     * dialogs with no pronunciation, grammar or communication goal.
     */
    private boolean shouldShowLearnDynamicEndScreen() { return courseId != -1 || !dialogMeanToTeach(ecDialog); }

    /**
     * True if any goal id matches one of the three topics; a null dialog, or an exception while
     * reading goals, gives false.
     */
    private boolean dialogMeanToTeach(EcDialog dialog) {
        boolean result = false;

        if (dialog != null) {
            try {
                List<EcGoalId> ecGoals = dialog.getGoalIds();

                for (EcGoalId goal : ecGoals) {
                    int id = goal.getGoalId().intValue();
                    if (id == EcConstants.Topic.PRONUNCIATION.getValue() || id == EcConstants.Topic.GRAMMAR.getValue() ||
                            id == EcConstants.Topic.COMMUNICATION.getValue()) {
                        result = true;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    private void requestForActivityCompletion(EcConstants.ActivityType activityType) {

        Activity activity = getActivity();
        // the hosting activity creates the completion event
        if (activity instanceof EcVideoPlayerActivity) {
            ((EcVideoPlayerActivity) activity).createCompleteActivityEvent(activityType);
        } else if (activity instanceof EcVideoPlayerActivityTablet) {
            ((EcVideoPlayerActivityTablet) activity).createCompleteActivityEvent(activityType);
        }

    }

    /**
     * Nothing is queued when login is disabled. Both the Learn and Speak events report the line
     * count as the correct count and the total.
     */
    private void createCompleteActivityEvent(EcConstants.ActivityType activityType, double score){
        EcEvent ecEvent;
        Context context = getActivity();

        boolean disableLogin = Config.getDisableLogin(context);

        try {
            if (disableLogin == false) {
                ecEvent = null;
                long correctTotal = getLines().size();

                if (activityType == EcConstants.ActivityType.DIALOG_WATCH) {
                    ecEvent = EcProgressManager
                            .createCompleteActivityWatchEvent(context,
                                    timeOnTaskStopWatch.getElapsedSec(),
                                    ecDialog.getWatchActivity().getActivityId(),
                                    courseId > 0 ? courseId : null);
                } else if (activityType == EcConstants.ActivityType.DIALOG_LEARN) {
                    ecEvent = EcProgressManager.createCompleteActivityLearnEvent(
                            context, timeOnTaskStopWatch.getElapsedSec(), correctTotal, correctTotal,
                            ecDialog.getLearnActivity().getActivityId(), courseId > 0 ? courseId : null);
                } else if (activityType == EcConstants.ActivityType.DIALOG_SPEAK) {
                    ecEvent = EcProgressManager.createCompleteActivitySpeakEvent(
                            context,
                            letterGrade.getLetterGrade(score),
                            score, timeOnTaskStopWatch.getElapsedSec(),
                            correctTotal, correctTotal, ecDialog.getSpeakActivity().getActivityId(),
                            courseId > 0 ? courseId : null);
                }

                ecProgressManager.queueEvent(context, ecEvent);
                flushEvents(context);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        } catch (EcException e) {
            // ASSERT-coded errors are only printed; all other EcException codes are also sent to
            // Crashlytics.
            if (e.getCode() != EcException.Code.ASSERT) {
                Crashlytics.logException(e);
            }
            e.printStackTrace();
        }

    }

    // Flushes pending events on a separate non-UI thread (due to @Background)
    @Background
    public void flushEvents(Context context) {
        try {
            ecProgressManager.flushEvents(context);
        } catch (EcException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }
}
