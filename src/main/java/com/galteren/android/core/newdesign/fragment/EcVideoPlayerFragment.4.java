package com.galteren.android.core.newdesign.fragment;
import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.R;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.audio.events.EcAudioRecorderCompleteEvent;
import com.galteren.android.core.audio.events.EcAudioRecorderErrorEvent;
import com.galteren.android.core.audio.events.EcAudioRecorderReadyEvent;
import com.galteren.android.core.audio.events.EcAudioRecorderStopEvent;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.EcTutorManager;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.data.db.progress.EcLearnedLine;
import com.galteren.android.core.data.db.progress.EcLearnedWord;
import com.galteren.android.core.data.db.progress.EcSpokenLine;
import com.galteren.android.core.data.db.progress.EcWatchedLine;
import com.galteren.android.core.newdesign.events.CreateCompleteActivityEvent;
import com.galteren.android.core.newdesign.events.CreateCompleteSpeakEvent;
import com.galteren.android.core.newdesign.events.EcDialogNextActivityEvent;
import com.galteren.android.core.newdesign.events.EcKeyboardShowEvent;
import com.galteren.android.core.newdesign.events.EcPostRollTryAgainButtonEvent;
import com.galteren.android.core.newdesign.events.EcReplyLineEvent;
import com.galteren.android.core.newdesign.events.EcUpdateVideoButtonModeInVideoPlayerTabletEvent;
import com.galteren.android.core.newdesign.events.EcVideoStatusShowSmallCompareButtonEvent;
import com.galteren.android.core.newdesign.events.EcWordDetailShowEvent;
import com.galteren.android.core.newdesign.events.EcWordDetailShowRequestEvent;
import com.galteren.android.core.newdesign.events.EcWordStudyCardPlayRecorderWordEvent;
import com.galteren.android.core.newdesign.util.ProgressUtil;
import com.galteren.android.core.util.AudioRecordingUtil;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EcInfoExperiencePointsUtil;
import com.galteren.android.core.util.NetworkHelper;
import com.galteren.android.core.util.StopWatch;
import com.facebook.appevents.AppEventsLogger;
import java.util.List;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.json.JSONException;

@EFragment(resName = "ec_video_player_fragment")
public class EcVideoPlayerFragment extends EcBaseFragment
        implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {

    private Handler postRollHandler;

    private boolean isFromTabletButton;

    private Toast errorLoadingLinesToast;

    private boolean isDialogAlreadyCompleted = false;
    private boolean isCurrentActivityAlreadyCompleted = false;
    private StopWatch timeOnTaskStopWatch = new StopWatch();
    private EcDialog ecDialog;
    private EcConstants.ActivityType activityType;
    private String speakLetterGrade;

    @ViewById
    RelativeLayout ecVideoPlayerStopRecordButton;

    private AlertDialog speakErrorDialog;
    private AudioRecordingUtil audioRecordingUtil = AudioRecordingUtil.getInstance();
    private Toast slowSpeakErrorToast;
    private long courseId = -1;

    @StringRes
    String videoErrorLoadingDialogTitle, defaultRecognizerError, poorSnr, junkNoise, emptyFile, no_connection_videos, tooLoud, tooQuiet, ok;

    EcProgressManager ecProgressManager = EcProgressManager.getInstance();

    Preferences preferences;

    /**
     * Runs on a background thread because it reads cached progress and queues a progress event;
     * failures are logged and otherwise ignored.
     */
    public void onEventBackgroundThread(CreateCompleteSpeakEvent event) {
        Context context = getActivity();
        EcDialogProgress ecDialogProgress = null;

        try {

            ecDialogProgress = EcProgressManager.getInstance().loadDialogProgressFromCache(context, ecDialog);

            if(ecDialogProgress != null) {
                // The speak-complete event is queued only when the cached progress already shows
                // the speak activity as COMPLETED; otherwise nothing is sent.
                if(ecDialogProgress.getSpeakActivityProgress() != null &&
                        ecDialogProgress.getSpeakActivityProgress().getProgressStatus() == EcConstants.ProgressStatus.COMPLETED.getValue()) {
                    // The spoken-line count is passed for both count arguments, and the course id
                    // is sent only when positive, with null meaning no course.
                    EcProgressManager.getInstance().queueEvent(context, EcProgressManager.createCompleteActivitySpeakEvent(context, event.getDialogSpeakGrade(), event.getDialogSpeakScore(), timeOnTaskStopWatch.getElapsedSec(), event.getSpeakLineCount(), event.getSpeakLineCount(), ecDialog.getSpeakActivity().getActivityId(), (courseId > 0) ? Long.valueOf(courseId) : null));
                }
            }

        } catch (EcException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        } catch (JSONException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

    }


    //
    // Event Handlers
    ////

    /**
     * Pause the video when the keyboard shows; the "Play" button stays hidden
     * when the position is at the end of a line.
     */
    public void onEventMainThread(EcKeyboardShowEvent event) {
        pauseVideo();
        hideOverlayedButtons();
        if(isCurrentPositionOnLineEnd()) {
            showPlayButton(false);
        } else {
            showPlayButton(true);
        }
    }

    public void onEventMainThread(EcDialogNextActivityEvent event) {
        showLearnNextButton(false);
    }

    public void onEventMainThread(EcAudioRecorderErrorEvent event) {
        showStartRecordButton(true);
        closeProgressDialog();
        showSpeakErrorMessage(defaultRecognizerError);
    }

    public void onEventMainThread(EcAudioRecorderReadyEvent event) {
        closeProgressDialog();
    }

    public void onEventMainThread(EcAudioRecorderStopEvent event) {
        closeProgressDialog();
        stopRecordButtonClicked();
    }

    public void onEventMainThread(EcAudioRecorderCompleteEvent event) {
        Context context = getActivity();

        if (context != null) {
            closeProgressDialog();

            // Rejected or failed recognition lets the user record again and shows a message chosen
            // from the rejection code; any other result keeps the new recording.
            if (event.getSpeakResult().getSpeakResultScore().getStatus() == EcConstants.SpokenLineStatus.REJECTED ||
                    event.getSpeakResult().getSpeakResultScore().getStatus() == EcConstants.SpokenLineStatus.FAILED) {
                showStartRecordButton(true);
                if (hasAudio()) {
                    //compare button
                    eventBus.post(new EcVideoStatusShowSmallCompareButtonEvent());
                }
                showToastBasedOnRejectionCode(event.getSpeakResult().getSpeakResultScore().getRejectionCode());
            } else {
                String sessionTimeKey = event.getSpeakResult().getSpeakResultRequest().getSessionTimeKey();
                try {
                    // rename current audio file
                    String lineId = String.valueOf(getCurrentLine().getLineId());
                    // The old saved recording for this line is deleted first so the rename of the
                    // fresh recording onto the same name can take its place.
                    if (hasAudio()) {
                        audioRecordingUtil.getAudioFile(context, false, sessionTimeKey, lineId).delete();
                    }
                    audioRecordingUtil.deleteAudioFiles(context, lineId, sessionTimeKey);
                    audioRecordingUtil.getAudioFile(context, true, sessionTimeKey, lineId).renameTo(
                            audioRecordingUtil.getAudioFile(context, false, sessionTimeKey,  lineId));
                } catch (EcException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void onEventMainThread(EcPostRollTryAgainButtonEvent event) {
        toUncompletedLineOrRestart(true);
    }

    public void onEventMainThread(EcUpdateVideoButtonModeInVideoPlayerTabletEvent event) {
        isFromTabletButton = true;
    }

    public void onEventMainThread(EcReplyLineEvent event) {
        // A slow-speak request from the keyboard only shows the error toast; any other reply jumps
        // to the given line, plays it and cancels pending post-roll callbacks.
        if (event.isFromKeyboardSlowSpeak()) {
            showSlowSpeakErrorToast();
        } else {
            setNextLine(event.getCurrentLineIndex());
            playNextLineAndPostNextLineEventOrPostVideoEndEvent();
            postRollHandler.removeCallbacksAndMessages(null);
        }
        try {
            Crashlytics.log("Slow Speak Audio not available.  DialogId=" + ecDialog.getDialogId() + " LineId=" + getCurrentLine().getLineId());
        } catch (EcException e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(EcWordStudyCardPlayRecorderWordEvent event) {
        this.playWordAudio(event.getStartTime(), event.getEndTime());
    }

    public void onEventMainThread(EcWordDetailShowRequestEvent event) {
        eventBus.post(new EcWordDetailShowEvent(event.getEcWord(), event.getLineIndex()));
        showOrHideWordHintForTablet(false);
    }

    // only for the speak activity, where there is a stop recording button, do not allow study card functionality if the stop recording button is visible
    private boolean isStudyCardAllowed() {
        // During speak, a visible stop-recording button means recording is in progress, so study
        // cards are blocked until it is hidden.
        if (activityType == EcConstants.ActivityType.DIALOG_SPEAK && ecVideoPlayerStopRecordButton.isShown()) {
            return false;
        } else {
            return true;
        }
    }

    @UiThread
    protected void showSlowSpeakErrorToast() {
        String errorMessage = getActivity().getString(R.string.playing_slow_speak_error_general);
        // The toast is reused so repeated errors update one message instead of stacking several
        // toasts.
        if (slowSpeakErrorToast != null) {
            slowSpeakErrorToast.setText(errorMessage);
        } else {
            slowSpeakErrorToast = Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG);
        }
        slowSpeakErrorToast.show();
    }

    private void showErrorLoadingLinesToastThenCloseActivity(String errorMsg) {
        if (errorLoadingLinesToast != null) {
            errorLoadingLinesToast.setText(errorMsg);
        } else {
            errorLoadingLinesToast = Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG);
        }
        errorLoadingLinesToast.show();
        // The hosting activity is closed right after the toast is shown, since no lines could be
        // loaded.
        getActivity().finish();
    }

    private void showToastBasedOnRejectionCode(int rejectionCode) {
        String defaultMsg = tooQuiet;
        String errorMsg;
        // Codes 2 and 6 share the too-quiet message; an unknown code shows the recognizer error
        // when online and the no-connection message when offline.
        switch (rejectionCode) {
            case 1:
                errorMsg = tooLoud;
                break;
            case 2:
            case 6:
                errorMsg = tooQuiet;
                break;
            case 3:
                errorMsg = poorSnr;
                break;
            case 4:
                errorMsg = junkNoise;
                break;
            case 5:
                errorMsg = emptyFile;
                break;
            default:
                errorMsg = NetworkHelper.verifyConnection(getActivity()) ? defaultRecognizerError : no_connection_videos;
                break;
        }
        showSpeakErrorMessage(errorMsg);
    }

    /**
     * Does nothing when the fragment is no longer attached to an activity.
     */
    private void showSpeakErrorMessage(String errorMsg) {
        Context context = getActivity();
        if (context != null) {
            showStopRecordButton(false);
            // show error dialog
            speakErrorDialog = new AlertDialog.Builder(context)
                    .setTitle(videoErrorLoadingDialogTitle)
                    .setMessage(errorMsg)
                    .setCancelable(false)
                    .setPositiveButton(ok, null)
                    .create();
            speakErrorDialog.show();
        }
    }

    private void hideSpeakErrorMessage() {
        if (speakErrorDialog != null) {
            speakErrorDialog.dismiss();
        }
    }

    /**
     * Builds the arguments for the post-roll screen: completion flags, per-activity line and word
     * counts, total lines and featured-word count, and grants experience points on first
     * completion.
     */
    private Bundle constructPostRollBundle() {
        Bundle b = new Bundle();
        boolean activityCompleted = false;

        List<EcLine> lines;
        List<EcLearnedLine> learnedLines;

        List<EcSpokenLine> spokenLines;
        List<EcWatchedLine> watchedLines;

        int lineCount;
        int numberOfLearnedWords;
        int numberOfLinesLearned;
        int numberOfSpokenLines;
        int numberOfLinesWatched;

        // Progress is recomputed before the cached dialog progress is read, so the bundle reflects
        // the latest line results.
        ProgressUtil.computeProgress(getActivity(), ecDialog, courseId);
        EcDialogProgress ecDialogProgress = null;
        try {
            ecDialogProgress = ecProgressManager.loadDialogProgressFromCache(getActivity(), ecDialog);
            if (ecDialogProgress != null && ecDialogProgress.getProgressStatus() == EcConstants.ProgressStatus.COMPLETED.getValue()) {
                b.putBoolean("allActivitiesCompleted", true);
                // The first-completion analytics event is logged once per install, guarded by the
                // stored preference flag.
                if (!preferences.isCompletedFirstWls()) {
                    preferences.setCompletedFirstWls(true);
                    AppEventsLogger logger = AppEventsLogger.newLogger(getContext());
                    String eventName = "First WLS Complete";
                    logger.logEvent(eventName);
                }
            } else {
                b.putBoolean("allActivitiesCompleted", false);
            }
        } catch (EcException e) {
            e.printStackTrace();
        }

        lines = this.getLines();
        int linesSize = lines.size();
        if (activityType == EcConstants.ActivityType.DIALOG_WATCH) {
            numberOfLinesWatched = 0;
            lineCount = this.getLineCount();

            if (ecDialogProgress != null) {
                if (ecDialogProgress.getWatchActivityProgress() != null) {
                    if (ecDialogProgress.getWatchActivityProgress().getProgressStatus() == EcConstants.ProgressStatus.COMPLETED.getValue()) {
                        activityCompleted = true;
                    } else {
                        activityCompleted = false;
                    }

                    if (ecDialogProgress.getWatchActivityProgress().getWatchedLines() != null) {
                        watchedLines = ecDialogProgress.getWatchActivityProgress().getWatchedLines();
                        for (EcWatchedLine watchedLine : watchedLines) {
                            if (watchedLine.getProgressStatus() == EcConstants.ProgressStatus.COMPLETED.getValue()) {
                                numberOfLinesWatched++;
                            }
                        }
                    }

                    if (!activityCompleted) {
                        // Watch completion is also derived from the per-line count: all lines
                        // watched means completed, e.g. 7 of 7.
                        if (numberOfLinesWatched == lineCount) {
                            activityCompleted = true;
                        } else {
                            activityCompleted = false;
                        }
                    }
                }
            }

            b.putInt("numberOfLinesWatched", numberOfLinesWatched);
        } else if (activityType == EcConstants.ActivityType.DIALOG_LEARN) {
            numberOfLearnedWords = 0;
            numberOfLinesLearned = 0;
            lineCount = this.getLineCount();

            if (ecDialogProgress != null) {
                if (ecDialogProgress.getLearnActivityProgress() != null) {
                    if (ecDialogProgress.getLearnActivityProgress().getProgressStatus() == EcConstants.ProgressStatus.COMPLETED.getValue()) {
                        activityCompleted = true;
                    } else {
                        activityCompleted = false;
                    }

                    learnedLines = ecDialogProgress.getLearnActivityProgress().getLearnedLines();

                    if (learnedLines != null) {
                        int learnedLinesSize = learnedLines.size();
                        EcLearnedLine learnedLine = null;
                        List<EcLearnedWord> learnedWords = null;
                        EcLine line = null;
                        boolean hasLine = false;

                        for (int i = 0; i < learnedLinesSize; i++) {
                            learnedLine = learnedLines.get(i);
                            hasLine = false;
                            // A learned line counts only if its id matches a line in getLines(),
                            // so progress stored for other lines does not inflate the learned
                            // counts.
                            for (int j = 0; j < linesSize; j++) {
                                line = lines.get(j);
                                if (line.getLineId() == learnedLine.getLineId()) {
                                    hasLine = true;
                                    break;
                                }
                            }

                            if (hasLine) {
                                if (learnedLine.getProgressStatus() == EcConstants.ProgressStatus.COMPLETED.getValue()) {
                                    numberOfLinesLearned++;
                                }

                                learnedWords = learnedLine.getLearnedWords();

                                if (learnedWords != null) {
                                    int size = learnedWords.size();
                                    EcLearnedWord learnedWord = null;

                                    for (int j = 0; j < size; j++) {
                                        learnedWord = learnedWords.get(j);
                                        if (learnedWord != null) {
                                            // Only words in the CORRECT state are counted; null
                                            // entries in the learned-word list are skipped.
                                            if (learnedWord.getState() == EcConstants.LearnedWordState.CORRECT.getValue()) {
                                                numberOfLearnedWords++;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (!activityCompleted) {
                        // As with watch, a learn activity counts as completed once every line is
                        // learned, even if its stored status is not COMPLETED.
                        if (numberOfLinesLearned == lineCount) {
                            activityCompleted = true;
                        } else {
                            activityCompleted = false;
                        }
                    }
                }
            }

            b.putInt("numberOfLearnedWords", numberOfLearnedWords);
            b.putInt("numberOfLinesLearned", numberOfLinesLearned);
        } else {
            numberOfSpokenLines = 0;
            boolean isFeaturedLinesOnly = preferences.getSpeakFeaturedLinesOnly();
            lineCount = this.getLineCount();

            b.putString("speakGrade", speakLetterGrade);

            if (ecDialogProgress != null) {
                if (ecDialogProgress.getSpeakActivityProgress() != null) {
                    if (ecDialogProgress.getSpeakActivityProgress().getProgressStatus() == EcConstants.ProgressStatus.COMPLETED.getValue()) {
                        activityCompleted = true;
                    } else {
                        activityCompleted = false;
                    }

                    spokenLines = ecDialogProgress.getSpeakActivityProgress().getSpokenLines();
                    EcSpokenLine spokenLine = null;
                    boolean hasLine = false;
                    EcLine line = null;

                    int spokenLinesSize = spokenLines.size();
                    for (int i = 0; i < spokenLinesSize; i++) {
                        spokenLine = spokenLines.get(i);
                        // This null check runs only after spokenLines.size() has already been
                        // read, so it never guards the size call; a null spoken-line list throws
                        // before reaching it.
                        if (ecDialogProgress.getSpeakActivityProgress().getSpokenLines() != null) {
                            hasLine = false;
                            if (isFeaturedLinesOnly) {
                                for (int j = 0; j < linesSize; j++) {
                                    line = lines.get(j);
                                    if (line.getLineId() == spokenLine.getLineId()) {
                                        hasLine = true;
                                        break;
                                    }
                                }
                            }

                            // With featured-lines-only off every spoken line counts; with it on,
                            // only lines whose id is in getLines() count, so spoken lines outside
                            // the shown set are ignored.
                            if (hasLine || !isFeaturedLinesOnly) {
                                numberOfSpokenLines++;
                            }
                        }
                    }

                    if (!activityCompleted) {
                        // A speak activity not yet marked completed is still treated as completed
                        // once the counted spoken lines equal the line count, e.g. 5 of 5.
                        if (numberOfSpokenLines == lineCount) {
                            activityCompleted = true;
                        } else {
                            activityCompleted = false;
                        }
                    }
                }
            }

            b.putInt("numberOfSpokenLines", numberOfSpokenLines);
        }

        b.putSerializable("activityType", activityType);
        b.putInt("totalNumberOfLines", lineCount);

        int numberOfFeaturedWords = 0;
        for (int i = 0; i < linesSize; i++) {
            EcLine line = lines.get(i);
            // A courseId of -1 means no course is set, so the dialog's own featured-word matches
            // are summed; otherwise the course-specific featured words for each line are summed.
            if (courseId == -1) {
                numberOfFeaturedWords += line.getLineFeaturedWordMatches().size();
            } else {
                numberOfFeaturedWords += line.getCourseLineFeaturedWords(courseId).size();
            }
        }
        b.putInt("numberOfFeaturedWords", numberOfFeaturedWords);

        b.putBoolean("activityAllAlreadyCompleted", isDialogAlreadyCompleted);
        b.putBoolean("activityCompleted", activityCompleted);
        b.putBoolean("activityAlreadyCompleted", isCurrentActivityAlreadyCompleted);

        // Experience points are granted only on the first completion of this activity; an activity
        // that was already completed when the screen opened adds no points again.
        if (activityCompleted && !isCurrentActivityAlreadyCompleted) {
            // update experience points in Activity Summary and in the Account Status
            if (!Config.getDisableLogin(getActivity())) {
                int points = EcInfoExperiencePointsUtil.getPoints(getActivity(), activityType);
                updateActivitySummaryExperiencePoints(points);
                updateAccounStatusExperiencePoints(points);
            }
        }

        return b;
    }

    private void updateActivitySummaryExperiencePoints(int points) {
        try {
            ecProgressManager.addExperiencePoints(getActivity(), points);
        } catch (EcException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    private void updateAccounStatusExperiencePoints(int points) {
        try {
            EcTutorManager.getInstance().updateExperiencePoints(getActivity(), points);
        } catch (EcException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    public void onEventMainThread(CreateCompleteActivityEvent event) {
        EcConstants.ActivityType activityType = event.getActivityType();

        // Completion is sent only when the activity was not already completed on entry; only speak
        // carries a score, the others send 0.0.
        if(!isCurrentActivityAlreadyCompleted) {

            double score = 0.0;
            if (activityType == EcConstants.ActivityType.DIALOG_SPEAK) {
                score = getSpeakScore();
            }
            createCompleteActivityEvent(activityType, score);
        }

    }

    /**
     * Averages the points of counted spoken lines over the total line count, applying the same
     * featured-lines-only filter as the post-roll counts.
     */
    private double getSpeakScore() {
        double score = 0.0;
        ProgressUtil.computeProgress(getActivity(), ecDialog, courseId);
        EcDialogProgress ecDialogProgress = null;
        try {
            ecDialogProgress = ecProgressManager.loadDialogProgressFromCache(getActivity(), ecDialog);
        } catch (EcException e) {
            e.printStackTrace();
        }
        if (ecDialogProgress != null) {
            List<EcSpokenLine> spokenLines = null;
            List<EcLine> lines = this.getLines();
            int linesSize = lines.size();
            boolean isFeaturedLinesOnly = preferences.getSpeakFeaturedLinesOnly();

            if (ecDialogProgress.getSpeakActivityProgress() != null) {
                spokenLines = ecDialogProgress.getSpeakActivityProgress().getSpokenLines();
                EcSpokenLine spokenLine = null;
                boolean hasLine = false;
                EcLine line = null;

                int spokenLinesSize = spokenLines.size();
                for (int i = 0; i < spokenLinesSize; i++) {
                    spokenLine = spokenLines.get(i);
                    if (ecDialogProgress.getSpeakActivityProgress().getSpokenLines() != null) {
                        hasLine = false;
                        if (isFeaturedLinesOnly) {
                            for (int j = 0; j < linesSize; j++) {
                                line = lines.get(j);
                                if (line.getLineId() == spokenLine.getLineId()) {
                                    hasLine = true;
                                    break;
                                }
                            }
                        }

                        // Same filtering rule as the post-roll spoken-line count, so the averaged
                        // score and the spoken-line total are computed over the same set of lines.
                        if (hasLine || !isFeaturedLinesOnly) {
                            score += spokenLine.getPointsScore();
                        }
                    }
                }
            }
        }
        // Skipping the division when nothing was scored keeps the result 0.0 and avoids dividing
        // by getLineCount() when no spoken line contributed; otherwise the score is the per-line
        // average, e.g. points 80 + 60 over 4 lines gives 35.0.
        if (Double.compare(score, 0.0) != 0) {
            score =  score / this.getLineCount();
        }
        return score;
    }

}
