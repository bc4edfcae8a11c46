package com.galteren.android.core.newdesign.fragment;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.data.db.progress.EcActivityProgress;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.data.db.progress.EcLearnedLine;
import com.galteren.android.core.data.db.progress.EcSpokenLine;
import com.galteren.android.core.data.db.progress.EcWatchedLine;
import com.galteren.android.core.newarchitecture.presentation.contract.LineModel;
import com.galteren.android.core.newarchitecture.presentation.contract.SpokenLineModel;
import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;
import com.galteren.android.core.newdesign.events.EcDialogStartVideoPlayerTabletEvent;
import com.galteren.android.core.newdesign.events.EcHideVideoSpinnerEvent;
import com.galteren.android.core.newdesign.events.EcRetryVideoLoadingEvent;
import com.galteren.android.core.newdesign.events.EcVideoFragmentReadyCompleteEvent;
import com.galteren.android.core.newdesign.events.EcVideoPlayerUpdateTranscriptEvent;
import com.galteren.android.core.newdesign.events.EcVideoPlayerUpdateUiEvent;
import com.galteren.android.core.newdesign.events.EcWordDetailHideEvent;
import com.galteren.android.core.newdesign.events.EcWordDetailShowEvent;
import com.galteren.android.core.newdesign.events.SpeakCompletedAndDoneEvent;
import com.galteren.android.core.newdesign.events.VideoPlayerDataArrivalEvent;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.ECStringUtils;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.StopWatch;
import com.galteren.android.core.util.UITools;

import io.reactivex.Observable;
import java.util.List;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "ec_video_player_fragment")
public class EcVideoPlayerFragment extends EcBaseFragment
        implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {

    EcProgressManager ecProgressManager = EcProgressManager.getInstance();
    @ViewById
    ImageView ecVideoPlayerStartVideo;
    @ViewById
    VideoView ecVideoPlayerView;
    private String videoUri;
    private VIDEO_STATE videoState = VIDEO_STATE.STOP; // default state
    /**
     * Volatile so that index writes are visible to any thread that reads the current line.
     */
    private volatile int currentLineIndex = 0;
    private Bundle savedInstanceState = null;
    private int lastVideoPosition = 0;
    private boolean isFromTabletButton;
    private boolean isInitialized;
    private boolean isFromCreate;
    boolean isFromSavedData;
    private boolean isWordDetailShowing;
    private boolean isTypingMode;
    private boolean isSpeakFirstSession;
    private boolean isDialogAlreadyCompleted = false;
    private boolean isCurrentActivityAlreadyCompleted = false;
    private boolean isSpeakDone;
    boolean startedSpeakWUnspokenLines;
    private boolean dynamicLearnEnabled;
    private EcConstants.ActivityType activityType;
    private EcDialog ecDialog;
    private List<EcWord> dynamicWords;
    private List<EcLine> dynamicLines;
    private StopWatch timeOnTaskStopWatch = new StopWatch();
    /**
     * -1 means no course, so featured lines come from the dialog itself rather than from the
     * course.
     */
    private long courseId = -1;
    private boolean mediaPlayerPrepared = false;
    private boolean callPlayNextLineOnPrepared = false;

    private boolean pauseOnCompleteReady = false;

    public enum VIDEO_STATE {
        STOP, PLAYING, PAUSED
    }

    /**
     * A blank message skips the toast. The button and progress updates are always posted to the UI
     * thread, so this can be called from a background callback.
     */
    private void onErrorRecordingPlay(String message) {

        if (!ECStringUtils.isBlank(message)) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showComparePlayingProgress(false);
                showCompareButton(true);
                closeProgressDialog();
            }
        });
    }

    private void onCancelRecordingPlay() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCompareButton(true);
                showComparePlayingProgress(false);
                closeProgressDialog();
            }
        });
    }

    public void onEventMainThread(EcRetryVideoLoadingEvent event) {
        executeRetryLoadingDialog();
    }

    public void onEventMainThread(VideoPlayerDataArrivalEvent event) {
        ecDialog = event.getEcDialog();
        activityType = event.getActivityType();
        courseId = event.getCourseId();
    }

    /**
     * Only in landscape: a switch to a different activity other than watch stops the current
     * playback and clears the pending play flag.
     */
    public void onEventMainThread(EcDialogStartVideoPlayerTabletEvent event) {
        if (!Config.isOrientationPortrait(getContext())) {
            if (event.getActivityType() != EcConstants.ActivityType.DIALOG_WATCH && event.getActivityType() != activityType) {
                ecVideoPlayerView.stopPlayback();
                callPlayNextLineOnPrepared = false;
            }
        }
    }

    public void onEventMainThread(EcVideoPlayerUpdateUiEvent event) {
        courseId = event.getCourseId();

        if (event.isFromStartScreen()) {
            dynamicWords = getDynamicWords();
            dynamicLines = getDynamicLines();
        }
        // The restore path is taken when saved state holds an activity type or a video URI is
        // already set. It also requires that the event did not come from the tablet button unless
        // typing mode is on, and that it did not come from the start screen.
        if (((savedInstanceState != null && savedInstanceState.containsKey("activityType") && savedInstanceState.getSerializable("activityType") != null) || videoUri != null)
                && (!isFromTabletButton || isTypingMode) && !event.isFromStartScreen()) {
            //come back of home
            if (savedInstanceState != null && isFromCreate) {
                //still loading activity
                ecDialog = event.getEcDialog();
                activityType = (EcConstants.ActivityType) savedInstanceState.getSerializable("activityType");
                videoState = (VIDEO_STATE) savedInstanceState.getSerializable("videoState");
                currentLineIndex = savedInstanceState.getInt("currentLineIndex");
                isWordDetailShowing = savedInstanceState.getBoolean("isWordDetailShowing");
                // The URI is only replaced when it is missing or differs ignoring case, so the
                // same video is not reloaded.
                if (videoUri == null) {
                    setVideoUri(savedInstanceState.getString("videoUri"));
                } else if (videoUri.compareToIgnoreCase(savedInstanceState.getString("videoUri")) != 0) {
                    setVideoUri(savedInstanceState.getString("videoUri"));
                }
                lastVideoPosition = savedInstanceState.getInt("videoCurrentPosition");
                isFromSavedData = true;
            }
        } else {
            //first time start video activity must load data
            ecDialog = event.getEcDialog();
            activityType = event.getActivityType();

            setDefaults();

            setVideoUri(ecDialog.getVideoUrl());

            showCompareButton(false);
            showStartRecordButton(false);
            isInitialized = true;
            timeOnTaskStopWatch.start();
            sendGaEvent(activityType);
        }

        // This is stored for the later ready-complete event, where landscape uses it to choose
        // between play and pause.
        pauseOnCompleteReady = event.isPlayOnLoad();
        // An automatic move to the next activity always starts from the first line.
        if (event.isFromAutoNextActivity()) {
            currentLineIndex = 0;
        }

        sendFragmentReady(event.getDialogLoadTimestamp(), getName());

        // The spinner is shown only while the start-video button is hidden, so the two never
        // overlap.
        if (!UITools.isVisible(ecVideoPlayerStartVideo)) {
            showVideoSpinner(true);
        }
    }

    public void onEventMainThread(EcHideVideoSpinnerEvent event) {
        showVideoSpinner(false);
    }

    public void onEventMainThread(EcVideoFragmentReadyCompleteEvent event) {

        // Branch order matters. A fresh load wins over restored data, restored data wins over a
        // saved position, and only then does orientation decide.
        if (isInitialized) {

            // In landscape the pending play-on-load choice decides whether playback starts; in
            // portrait playback always starts on ready.
            toUncompletedLineOrRestart(!Config.isOrientationPortrait(getActivity()) ? pauseOnCompleteReady : true);
            checkifDialogOrModeIsAlreadyCompleted();

        } else if (isFromSavedData) {

            setNextLine(getCurrentLineIndex());

            playNextLineAndPostNextLineEventOrPostVideoEndEvent();

        } else if (lastVideoPosition != 0) {

            // The player is paused before seeking so it does not play from the old position while
            // the seek completes.
            pauseVideo();
            playerSeekTo(lastVideoPosition);
            if (!isTypingMode) {
                if (!isWordDetailShowing) {
                    startVideo();
                }
                eventBus.post(new EcVideoPlayerUpdateTranscriptEvent(getCurrentLineIndex()));
            }
        } else if (!Config.isOrientationPortrait(getActivity())) {
            showStartVideoButton(true);
        } else {
            playNextLineAndPostNextLineEventOrPostVideoEndEvent();
        }
        if (mediaPlayerPrepared) {
        }
        // The tablet-button flag applies to one ready cycle only.
        isFromTabletButton = false;
        showOrHideWordHintForTablet(true);
    }

    public void onEventMainThread(EcWordDetailShowEvent event) {
        cancelRecording();
        showStopRecordButton(false);
        isWordDetailShowing = true;
    }

    public void onEventMainThread(EcWordDetailHideEvent event) {
        isWordDetailShowing = false;
    }

    private void toUncompletedLineOrRestart(boolean playOnLoad) {
        // Watch resumes at the first unwatched line only while watch is incomplete. Learn and
        // speak always look for their own next line. Everything else restarts from 0.
        if ((!isModeCompleted()) && (activityType == EcConstants.ActivityType.DIALOG_WATCH)) {
            moveToLineWithoutProgress(playOnLoad);
        } else if (activityType == EcConstants.ActivityType.DIALOG_LEARN) {
            moveToLineWithIncorrectAnswer(true, playOnLoad);
        } else if (activityType == EcConstants.ActivityType.DIALOG_SPEAK) {
            // The speak flags are computed before moving, because moving changes the current line
            // they depend on.
            isSpeakDone = isSpeakLineAllGood();
            startedSpeakWUnspokenLines = isSpeakHasLineWOutProgress();
            isSpeakFirstSession = isSpeakFirstSession();
            if (isSpeakDone) {
                eventBus.post(new SpeakCompletedAndDoneEvent());
            }
            moveToNextInCorrectSpeakLine(playOnLoad);
        } else {
            startFromBeginningIfModeIsCompleted(playOnLoad);
        }
    }

    /**
     * Returns the first line not scored GOOD at or after currentLine. If there is none, it wraps
     * to the earliest not-GOOD line before currentLine. If every line is GOOD, it returns
     * currentLine + 1, which can equal the line count. Example: five lines scored [G, B, G, G, G]
     * with currentLine 2 give 1; all GOOD with currentLine 4 gives 5.
     */
    private int getNextLineIndexForSpeak(int currentLine) {
        int lineIndex = -1;
        int firstUnfinishedPreviousLine = -1;
        List<EcLine> ecLines = getLines();
        if (ecLines.size() != 0) {
            for (int i = 0; i < ecLines.size(); i++) {
                boolean isGood = isLineGood(ecLines.get(i));
                if (!isGood) {
                    // Lines at or after the current one win over earlier ones, so the search moves
                    // forward first.
                    if (currentLine <= i) {
                        //if we found line with mistake then we should return this line:
                        lineIndex = i;
                        break;
                    } else if (firstUnfinishedPreviousLine == -1) {
                        firstUnfinishedPreviousLine = i;
                    }
                }
            }
        }
        if (lineIndex == -1) {
            //there is no more line that to be performed after current, so then we should try found
            //not performed line before current line:
            if (firstUnfinishedPreviousLine == -1) {
                lineIndex = currentLine + 1;
            } else {
                lineIndex = firstUnfinishedPreviousLine;
            }
        }
        return lineIndex;
    }

    /**
     * Scans session lines from currentLineIndex, treating a negative value as 0. It skips the line
     * whose id equals currentLineId and returns the first line that has no spoken line or is
     * selected. It returns null when nothing matches, and callers must handle that.
     */
    private Integer getNextSelectedOrSpokenLinePosition(Long currentLineId) {
        List<LineModel> lines = getAllSessionLines();
        int startingPos;
        if (currentLineIndex < 0) {
            startingPos = 0;
        } else {
            startingPos = currentLineIndex;
        }
        for (int i = startingPos; i < lines.size(); i++) {
            LineModel line = lines.get(i);
            // A null currentLineId skips no line.
            if (currentLineId == null || currentLineId.longValue() != line.getLineId().longValue()) {
                SpokenLineModel spokenLine = line.getSpokenLine();
                if (spokenLine == null) {
                    return i;
                } else if (spokenLine != null && line.isSelected()) {
                    return i;
                }
            }
        }
        return null;
    }

    /**
     * First line not scored GOOD. If all lines are GOOD or the list is empty, this returns 0.
     */
    private int getLineIndexForSpeak() {
        int lineIndex = 0;
        List<EcLine> lines = getLines();
        if (lines.size() != 0) {
            for (int i = 0; i < lines.size(); i++) {
                boolean isGood = isLineGood(lines.get(i));
                if (!isGood) {
                    lineIndex = i;
                    break;
                }
            }
        }
        return lineIndex;
    }

    private void moveToNextInCorrectSpeakLine(boolean playOnLoad) {
        Integer pos;
        if (dynamicLearnEnabled) {
            pos = getNextSelectedOrSpokenLinePosition(null);
        } else {
            pos = getLineIndexForSpeak();
        }
        // A null position from the dynamic search falls back to the first line.
        setNextLine(pos == null ? 0 : pos);
        if (playOnLoad) {
            playNextLineAndPostNextLineEventOrPostVideoEndEvent();
        } else {
            showStartVideoButton(true);
        }
    }

    /**
     * A line is good only when its spoken score maps to the GOOD state. Missing progress, a null
     * line, a missing spoken line or a load error all count as not good.
     */
    private boolean isLineGood(EcLine ecLine) {
        try {
            EcActivityProgress progress = ecProgressManager.getDialogSpeakActivityProgress(getActivity(), ecDialog);
            if (progress == null || ecLine == null) {
                return false;
            }
            EcSpokenLine ecSpokenLine = ecProgressManager.getSpokenLine(getActivity(), ecLine.getLineId(), progress.getActivityProgressId());
            if (ecSpokenLine != null
                    && com.galteren.android.core.data.Progress.States.getFromScore(getActivity(), ecSpokenLine.getScore())
                    .equalsIgnoreCase("GOOD")) {
                return true;
            }
        } catch (EcException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null when progress or the line is missing, or when loading fails.
     */
    private EcSpokenLine getSpokenLine(EcLine ecLine) {
        try {
            EcActivityProgress progress = ecProgressManager
                    .getDialogSpeakActivityProgress(getActivity(), ecDialog);
            if (progress == null || ecLine == null) {
                return null;
            }
            return ecProgressManager.getSpokenLine(getActivity(),
                    ecLine.getLineId(), progress.getActivityProgressId());
        } catch (EcException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * With dynamic learn enabled, the target is the first featured line after currentLineIndex
     * that contains a selected session word. If none is found and this is not the start, it goes
     * to currentLineIndex + 1. Otherwise the target is the first featured line whose learned line
     * is not completed, or 0 when all are completed or progress is missing.
     */
    private void moveToLineWithIncorrectAnswer(boolean onStart, boolean playOnLoad) {
        int lineIndexToStart = 0;
        try {
            EcActivityProgress progress = ecProgressManager.getDialogLearnActivityProgress(getActivity(), ecDialog);
            List<EcLine> featuredLines;
            if (isDynamicLearn()) {
                featuredLines = getDynamicFeaturedLines();
            } else if (isDynamicSpeak()) {
                featuredLines = dynamicLines;
            } else {
                if (courseId == -1) {
                    featuredLines = ecDialog.getFeaturedLines();
                } else {
                    featuredLines = ecDialog.getCourseFeaturedLines(courseId);
                }
            }
            if (progress != null && featuredLines != null) {
                // Learned lines are reset before they are read, so the scan sees the stored
                // progress rather than an earlier in-memory list.
                progress.resetLearnedLines();
                for (int i = 0; i < featuredLines.size(); i++) {
                    boolean isCompleted = false;
                    boolean lineWSelectedWord = false;
                    EcLine line = featuredLines.get(i);
                    for (EcLearnedLine learnedLine : progress.getLearnedLines()) {
                        List<EcWord> featuredWordsInLine;
                        if (isDynamicLearn()) {
                            featuredWordsInLine = ecDialog.getLineDynamicWords(getActivity(), learnedLine.getLineId(), getDynamicFeaturedLines(), dynamicWords, courseId);
                        } else if (isDynamicSpeak()) {
                            featuredWordsInLine = ecDialog.getLineFeaturedWords(learnedLine.getLineId(), courseId);
                        } else {
                            featuredWordsInLine = ecDialog.getLineFeaturedWords(learnedLine.getLineId(), courseId);
                        }
                        // In dynamic mode only the matching learned line is checked, for selected
                        // words, and completion is ignored.
                        if (dynamicLearnEnabled) {
                            if (learnedLine.getLineId() == line.getLineId()) {
                                if (withSelectedWordFromStartScreen(featuredWordsInLine)) {
                                    lineWSelectedWord = true;
                                }
                                break;
                            }
                        } else {
                            if (learnedLine.getLineId() == line.getLineId() && learnedLine.isCompleted(featuredWordsInLine)) {
                                isCompleted = true;
                                break;
                            }
                        }
                    }
                    // Only lines past the current one count, so a restart moves forward instead of
                    // replaying the same line.
                    if (lineWSelectedWord && i > currentLineIndex) {
                        lineIndexToStart = i;
                        break;
                    }
                    if (!dynamicLearnEnabled && !isCompleted) {
                        lineIndexToStart = i;
                        break;
                    }
                }
            }
        } catch (EcException e) {
            e.printStackTrace();
        }
        if (dynamicLearnEnabled) {
            int indexToStart;
            // Index 0 is also used as "nothing found", so outside the start a result of 0 advances
            // one line past the current one.
            if (!onStart && lineIndexToStart == 0) {
                indexToStart = currentLineIndex + 1;
            } else {
                indexToStart = lineIndexToStart;
            }
            setNextLine(indexToStart);
        } else {
            setNextLine(lineIndexToStart);
        }
        if (playOnLoad) {
            playNextLineAndPostNextLineEventOrPostVideoEndEvent();
        } else {
            showStartVideoButton(true);
        }
    }

    /**
     * Returns true as soon as any one word of the line is selected among the session words. Words
     * are matched by orthography. If session words repeat an orthography, the map keeps the last
     * one. blockingGet runs the lookup synchronously on the calling thread.
     */
    private boolean withSelectedWordFromStartScreen(List<EcWord> wordInLine) {
        return Observable.fromIterable(getAllSessionWords())
                .toMap(wordModel -> wordModel.getOrthography())
                .map(stringWordModelMap -> {
                    boolean wordsAllSelected = false;
                    for (EcWord ecWord : wordInLine) {
                        if (stringWordModelMap.containsKey(ecWord.getOrthography())) {
                            WordModel wordModel = stringWordModelMap.get(ecWord.getOrthography());
                            if (wordModel.isSelected()) {
                                wordsAllSelected = true;
                                break;
                            }
                        }
                    }
                    return wordsAllSelected;
                }).blockingGet();
    }

    /**
     * A null or non-COMPLETED status counts as not completed. If loading throws, both flags keep
     * their previous values.
     */
    private void checkifDialogOrModeIsAlreadyCompleted() {
        try {
            EcDialogProgress ecDialogProgress = ecProgressManager.loadDialogProgressFromCache(getActivity(),
                    ecDialog);
            if (ecDialogProgress != null
                    && ecDialogProgress.getProgressStatus() != null
                    && ecDialogProgress.getProgressStatus() == EcConstants.ProgressStatus.COMPLETED.getValue()) {
                isDialogAlreadyCompleted = true;
            } else {
                isDialogAlreadyCompleted = false;
            }
            isCurrentActivityAlreadyCompleted = isModeCompleted();
        } catch (EcException e) {
            e.printStackTrace();
        }
    }

    /**
     * Activity types without their own check are never reported as completed.
     */
    private boolean isModeCompleted() {
        switch (activityType) {
            case DIALOG_LEARN:
                return isLearnCompleted();
            case DIALOG_SPEAK:
                return isSpeakCompleted();
            case DIALOG_WATCH:
                return isWatchCompleted();
            default:
                return false;
        }
    }

    private void startFromBeginningIfModeIsCompleted(boolean playOnLoad) {
        setNextLine(0);
        if (playOnLoad) {
            playNextLineAndPostNextLineEventOrPostVideoEndEvent();
        } else {
            showStartVideoButton(true);
        }
    }

    /**
     * Starts at the first line without progress. With no lines, or with progress on every line, it
     * starts at 0.
     */
    private void moveToLineWithoutProgress(boolean playOnLoad) {
        int lineIndex = 0;
        List<EcLine> lines = getLines();
        if (getLines().size() != 0) {
            for (int i = 0; i < lines.size(); i++) {
                boolean hasProgress = hasProgress(lines.get(i));
                if (!hasProgress) {
                    lineIndex = i;
                    break;
                }
            }
        }
        setNextLine(lineIndex);
        if (playOnLoad) {
            playNextLineAndPostNextLineEventOrPostVideoEndEvent();
        } else {
            showStartVideoButton(true);
        }
    }

    /**
     * For learn and speak any stored entry counts as progress, but watched lines must also be
     * marked completed. Unknown types and load errors give false.
     */
    private boolean hasProgress(EcLine ecLine) {
        boolean hasProgress = false;
        try {
            EcActivityProgress progress;
            switch (activityType) {
                case DIALOG_LEARN:
                    progress = ecProgressManager.getDialogLearnActivityProgress(getActivity(), ecDialog);
                    if (progress != null) {
                        progress.resetLearnedLines();
                        List<EcLearnedLine> learnedLines = progress.getLearnedLines();
                        for (int i = 0, listSize = learnedLines.size(); i < listSize; i++) {
                            EcLearnedLine learnedLine = learnedLines.get(i);
                            if (learnedLine.getLineId() == ecLine.getLineId()) {
                                hasProgress = true;
                                break;
                            }
                        }
                    } else {
                        hasProgress = false;
                    }
                    break;
                case DIALOG_SPEAK:
                    progress = ecProgressManager.getDialogSpeakActivityProgress(getActivity(), ecDialog);
                    if (progress != null) {
                        progress.resetSpokenLines();
                        List<EcSpokenLine> spokenLines = progress.getSpokenLines();
                        for (int i = 0, listSize = spokenLines.size(); i < listSize; i++) {
                            EcSpokenLine spokenLine = spokenLines.get(i);
                            if (spokenLine.getLineId() == ecLine.getLineId()) {
                                hasProgress = true;
                                break;
                            }
                        }
                    } else {
                        hasProgress = false;
                    }
                    break;
                case DIALOG_WATCH:
                    progress = ecProgressManager.getDialogWatchActivityProgress(getActivity(), ecDialog);
                    if (progress != null) {
                        progress.resetWatchedLines();
                        List<EcWatchedLine> watchedLines = progress.getWatchedLines();
                        for (int i = 0, listSize = watchedLines.size(); i < listSize; i++) {
                            EcWatchedLine watchedLine = watchedLines.get(i);
                            if (watchedLine.getLineId() == ecLine.getLineId() && watchedLine.isCompleted()) {
                                hasProgress = true;
                                break;
                            }
                        }
                    } else {
                        hasProgress = false;
                    }

                    break;
                default:
                    break;
            }
        } catch (EcException e) {
            e.printStackTrace();
        }

        return hasProgress;
    }

    /**
     * Missing progress or a load error counts as not completed.
     */
    private boolean isSpeakCompleted() {
        try {
            EcActivityProgress progress = ecProgressManager.getDialogSpeakActivityProgress(getActivity(), ecDialog);
            if (progress != null) {
                return progress.isCompleted();
            }
        } catch (EcException e) {
            e.printStackTrace();
        }

        return false;
    }

}
