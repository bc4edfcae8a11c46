/*
 * Drives the dialog player screens: it chooses which lines each activity type (watch, learn,
 * speak) uses, notes when an already-completed speak activity is replayed or extended, and on exit
 * or destroy re-saves that activity's cached progress and queues a completion event scored from
 * the spoken lines. Subclasses supply the current dialog, course, activity type and dynamic word
 * and line selections through the abstract getters. onLineReSpoken and onLineAdded set flags only
 * when cached progress already shows the activity as completed. sendCompleteSpeakActivityEvent
 * clears those flags before queuing, so a later call queues nothing unless new lines were spoken.
 * Queued events are flushed on an io thread, and the dynamic featured lines are computed once per
 * instance and replayed to later callers.
 */
package com.galteren.android.core.newdesign.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.data.db.progress.EcActivityProgress;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.data.db.progress.EcEvent;
import com.galteren.android.core.data.db.progress.EcSpokenLine;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;
import com.galteren.android.core.newdesign.util.ProgressUtil;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.LetterGrade;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public abstract class EcBasePlayerActivity extends EcBaseActivity {

    /**
     * Set up in onCreate; it turns the averaged speak score into the letter sent with the speak
     * completion event.
     */
    protected LetterGrade letterGrade;
    /**
     * Built lazily by getDynamicFeaturedLines and never reset, so for this activity instance the
     * first computed line set is the one every later caller sees.
     */
    private Observable<List<EcLine>> lineProviderObservable;

    private EcProgressManager ecProgressManager = EcProgressManager.getInstance();

    private EcContentManager ecContentManager = EcContentManager.getInstance();

    /**
     * Both flags are raised only while the current activity is already COMPLETED; either one makes
     * sendCompleteSpeakActivityEvent re-save progress and queue another completion event.
     */
    private boolean hasReSpokenLines = false;
    private boolean hasAddedLines = false;

    /**
     * Called when a line is spoken again; on a first, not yet completed pass the flag stays false,
     * so no repeat completion event is produced.
     */
    protected void onLineReSpoken() {
        Log.i("EcBasePlayerActivity", "onLineReSpoken");
        if (isActivityAlreadyCompleted())
            hasReSpokenLines = true;
    }

    /**
     * Same rule as onLineReSpoken, applied to lines added to the session.
     */
    protected void onLineAdded() {
        if (isActivityAlreadyCompleted()){
            Log.i("EcBasePlayerActivity", "Line was added to a Completed Activity. Queue Completed Activity Event");
            hasAddedLines = true;
        }
    }

    /**
     * Reads the cached progress for the current activity type; a missing progress object or a null
     * status both count as not completed.
     */
    private boolean isActivityAlreadyCompleted() {
        EcActivityProgress ecActivityProgress = getDialogProgressFromCache(getCurrentActivityType());
        boolean completed = false;
        // The null check on the status guards the comparison with the COMPLETED enum's numeric
        // value.
        if(ecActivityProgress!=null && ecActivityProgress.getProgressStatus()!=null && ecActivityProgress.getProgressStatus() == EcConstants.ProgressStatus.COMPLETED.getValue())
            completed = true;
        Log.i("EcBasePlayerActivity", "isActivityAlreadyCompleted : completed : "+completed);
        return completed;
    }

    /**
     * Picks learn or speak progress from the cached dialog progress; any other type, DIALOG_WATCH
     * included, falls through to watch progress. Returns null when nothing is cached for the
     * dialog or when loading throws EcException, which is only printed.
     */
    private EcActivityProgress getDialogProgressFromCache(EcConstants.ActivityType activityType){
        EcActivityProgress ecActivityProgress = null;
        try {
            EcDialogProgress ecDialogProgress = ecProgressManager.loadDialogProgressFromCache(this, getCurrentEcDialog());
            if(ecDialogProgress == null)
                return null;
            if(activityType == EcConstants.ActivityType.DIALOG_LEARN)
                ecActivityProgress = ecDialogProgress.getLearnActivityProgress();
            else if(activityType == EcConstants.ActivityType.DIALOG_SPEAK)
                ecActivityProgress = ecDialogProgress.getSpeakActivityProgress();
            else
                ecActivityProgress = ecDialogProgress.getWatchActivityProgress();
        } catch (EcException e) {
            e.printStackTrace();
        }
        return ecActivityProgress;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        letterGrade = new LetterGrade();
        // LetterGrade is initialised here, before any score can be graded in
        // sendCompleteSpeakActivityEvent.
        letterGrade.init(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("EcBasePlayerActivity", "onDestroy");
        // If onDialogActivityExit already sent the event, the flags were cleared there and nothing
        // is queued a second time here.
        sendCompleteSpeakActivityEvent();
    }


    /**
     * Exit hook for subclasses; it takes the same path as onDestroy, so whichever runs first sends
     * the event.
     */
    protected void onDialogActivityExit() {
        sendCompleteSpeakActivityEvent();
    }

    /**
     * Acts only for DIALOG_SPEAK with at least one flag set. The flags are cleared before saving
     * so a later call does not repeat the work, and the cached speak progress is written back
     * through updateActivityProgress before the event is queued.
     */
    private void sendCompleteSpeakActivityEvent() {
        if (getCurrentActivityType() == EcConstants.ActivityType.DIALOG_SPEAK ) {
            if(hasReSpokenLines || hasAddedLines) {
                hasReSpokenLines = false;
                hasAddedLines = false;
                EcActivityProgress ecActivityProgress = getDialogProgressFromCache(getCurrentActivityType());
                ecProgressManager.updateActivityProgress(this, ecActivityProgress);
                queueCompleteSpeakActivityEvent();
            }
        }
    }

    /**
     * The only caller is sendCompleteSpeakActivityEvent, inside its DIALOG_SPEAK check, so the
     * score is always computed by getSpeakScore here.
     */
    private void queueCompleteSpeakActivityEvent() {
        double score = 0;
        if (getCurrentActivityType() == EcConstants.ActivityType.DIALOG_SPEAK)
            score = getSpeakScore();
        createCompleteActivityEvent(getCurrentActivityType(), score);
    }

    /**
     * Queues nothing when login is disabled in Config. The line count is taken from the speak line
     * set whatever activityType is, and it is passed as both count arguments; the duration is
     * always 0. A course id of 0 or less is sent as null.
     */
    private void createCompleteActivityEvent(EcConstants.ActivityType activityType, double score){
        boolean disableLogin = Config.getDisableLogin(this);
        try {
            if (!disableLogin) {
                EcEvent ecEvent = null;
                long totalLineCount = 0;
                totalLineCount = getLines(getCurrentEcDialog(), EcConstants.ActivityType.DIALOG_SPEAK).size();
                long durationInSec = 0;
                if (activityType == EcConstants.ActivityType.DIALOG_WATCH)
                    ecEvent = EcProgressManager
                            .createCompleteActivityWatchEvent
                                    (this, durationInSec,
                                            getCurrentEcDialog().getWatchActivity().getActivityId(),
                                            getCurrentCourseId() > 0 ? getCurrentCourseId() : null);
                else if (activityType == EcConstants.ActivityType.DIALOG_LEARN)
                    ecEvent = EcProgressManager
                            .createCompleteActivityLearnEvent
                                    (this, durationInSec, totalLineCount,
                                            totalLineCount,
                                            getCurrentEcDialog().getLearnActivity().getActivityId(),
                                            getCurrentCourseId() > 0 ? getCurrentCourseId() : null);
                else if (activityType == EcConstants.ActivityType.DIALOG_SPEAK)
                    ecEvent = EcProgressManager
                            .createCompleteActivitySpeakEvent
                                    (this, letterGrade.getLetterGrade(score), score, durationInSec,
                                            totalLineCount,
                                            totalLineCount,
                                            getCurrentEcDialog().getSpeakActivity().getActivityId(),
                                            getCurrentCourseId() > 0 ? getCurrentCourseId() : null);

                ecProgressManager.queueEvent(this, ecEvent);
                Log.i("EcBasePlayerActivity", "Queued speak complete activity");
                // The flush runs asynchronously, so the event may still be pending when the
                // activity finishes.
                flushEvents(this);
            }
        } catch (JSONException jsonex) {
            jsonex.printStackTrace();
            Crashlytics.logException(jsonex);
        } catch (EcException e) {
            // EcExceptions with the ASSERT code are only printed; every other code is also
            // reported to Crashlytics.
            if (e.getCode() != EcException.Code.ASSERT)
                Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Runs the manager's flushEvents on the RxJava io scheduler; the callable's return value is
     * dropped by Completable. The error consumer prints failures so they do not reach RxJava's
     * global error handler, and the subscription is not kept, so it is not disposed with the
     * activity.
     */
    private void flushEvents(final Context context) {
        Log.i("EcBasePlayerActivity", "flushEvents ");
        Completable
                .fromCallable(() -> {
                    ecProgressManager.flushEvents(context);
                    return Model.IRRELEVANT_VALUE;
                })
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {}, throwable -> {
                    throwable.printStackTrace();
                });
    }

    /**
     * Average points over the speak line set: the points of the counted spoken lines are summed,
     * then divided by the number of speak lines from getLines. Example: 4 speak lines with spoken
     * scores 80, 60 and 100 give 240 / 4 = 60.
     */
    private double getSpeakScore() {
        double score = 0d;

        ProgressUtil.computeProgress(this, getCurrentEcDialog(), getCurrentCourseId());
        EcDialogProgress ecDialogProgress = null;
        try {
            ecDialogProgress = ecProgressManager.loadDialogProgressFromCache(this, getCurrentEcDialog());
        } catch (EcException e) {
            e.printStackTrace();
        }
        if (ecDialogProgress != null) {
            List<EcLine> lines = getLines(getCurrentEcDialog(), EcConstants.ActivityType.DIALOG_SPEAK);
            int linesSize = lines.size();

            // Filtering applies when the featured-only preference is on or dynamic lines are
            // present, the same inputs that make getLines return a narrowed DIALOG_SPEAK set.
            boolean speakFeaturedLinesOnly = preferences.getSpeakFeaturedLinesOnly()
                    || (getCurrentDynamicLines() != null && !getCurrentDynamicLines().isEmpty());

            if (ecDialogProgress.getSpeakActivityProgress() != null) {
                List<EcSpokenLine> ecSpokenLines = ecDialogProgress.getSpeakActivityProgress().getSpokenLines();
                int ecSpokenLinesSize = ecSpokenLines.size();
                for (int ecSpokenLineIndex = 0; ecSpokenLineIndex < ecSpokenLinesSize; ecSpokenLineIndex++) {
                    EcSpokenLine ecSpokenLine = ecSpokenLines.get(ecSpokenLineIndex);
                    if (ecDialogProgress.getSpeakActivityProgress().getSpokenLines() != null) {
                        //compute score only for featured lines if speakFeaturedLinesOnly = true
                        boolean valid = false;
                        // With featured-lines-only set or dynamic lines in use, spoken lines whose
                        // id is not among the current speak lines are left out of the sum.
                        if (speakFeaturedLinesOnly) {
                            for (int lineIndex = 0; lineIndex < linesSize; lineIndex++) {
                                EcLine line = lines.get(lineIndex);
                                if (line.getLineId().longValue() == ecSpokenLine.getLineId()) {
                                    valid = true;
                                    break;
                                }
                            }
                        }
                        // Without filtering every spoken line counts, including lines outside the
                        // current speak set.
                        if (valid || !speakFeaturedLinesOnly) {
                            score += ecSpokenLine.getPointsScore();
                        }
                    }
                }
            }
        }

        // A zero sum skips the division and returns 0. The divisor counts all speak lines, not
        // only the spoken ones, so unspoken lines lower the average.
        if (Double.compare(score, 0d) != 0) {
            score /= getLines(getCurrentEcDialog(), EcConstants.ActivityType.DIALOG_SPEAK).size();
        }

        return score;
    }


    /**
     * getLines and getDynamicFeaturedLines treat -1 as no course; createCompleteActivityEvent
     * sends null for any value of 0 or less.
     */
    protected abstract long getCurrentCourseId();

    protected abstract EcDialog getCurrentEcDialog();

    protected abstract boolean isLearnSectionEnabled();

    protected abstract boolean isDynamicSelectionEnabled();

    protected abstract List<EcWord> getCurrentDynamicWords();

    protected abstract List<EcLine> getCurrentDynamicLines();

    protected abstract List<WordModel> getCurrentAllSessionsWords();

    protected abstract EcConstants.ActivityType getCurrentActivityType();

    /**
     * Never returns null, since a null from any branch becomes an empty list. Watch uses every
     * dialog line. Learn prefers the dynamic featured lines, then the course featured lines when a
     * course is set and has some, then the dialog's featured lines. Speak prefers the current
     * dynamic lines, then, with the featured-only preference, course or dialog featured lines, and
     * otherwise all lines.
     */
    protected List<EcLine> getLines(EcDialog ecDialog, EcConstants.ActivityType activityType) {
        List<EcLine> lines = null;
        switch (activityType) {

            case DIALOG_WATCH:
                lines = ecDialog.getLines();
                break;

            case DIALOG_LEARN:
                if (getCurrentDynamicWords() != null && !getCurrentDynamicWords().isEmpty()) {
                    // blockingFirst waits for the list; the chain has no subscribeOn, so the first
                    // call runs the whole cache lookup on the calling thread and later calls get
                    // the replayed result.
                    lines = getDynamicFeaturedLines().blockingFirst();
                } else if (getCurrentCourseId() != -1L && !ecDialog.getCourseFeaturedLines(getCurrentCourseId()).isEmpty()) {
                    lines = ecDialog.getCourseFeaturedLines(getCurrentCourseId());
                } else
                    lines = ecDialog.getFeaturedLines();
                break;

            case DIALOG_SPEAK:
                if (getCurrentDynamicLines() != null && !getCurrentDynamicLines().isEmpty())
                    lines = getCurrentDynamicLines();
                else if (preferences.getSpeakFeaturedLinesOnly()) {
                    if (getCurrentCourseId() != -1L && !ecDialog.getCourseFeaturedLines(getCurrentCourseId()).isEmpty()) {
                        lines = ecDialog.getCourseFeaturedLines(getCurrentCourseId());
                    } else
                        lines = ecDialog.getFeaturedLines();
                } else
                    lines = ecDialog.getLines();
                break;
        }
        if (lines == null) {
            lines = Collections.emptyList();
        }
        return lines;
    }


    /**
     * Sorts the session's words into three groups, loads matching lines for each group from the
     * content cache, merges them, keeps one line per id and sorts by sequence.
     * replay().autoConnect() runs the callable on the first subscription only and hands the same
     * list to later subscribers.
     */
    public Observable<List<EcLine>> getDynamicFeaturedLines() {
        if (lineProviderObservable == null) {
            lineProviderObservable =

                    Observable
                            .fromCallable(() -> {
                                // Both settings are read when the callable first runs, not when
                                // the observable is built.
                                final boolean isDynamicWordSelectionEnabled = isDynamicSelectionEnabled();
                                final boolean isDynamicLearnSectionEnabled = isLearnSectionEnabled();

                                /*Split all-sessions words into lockedWords, featuredWords & remainingwords
                                 * 1. lockedWords - We select only Course Feature lines for these words.
                                 * 2. Featured words - We select only feature lines for these words.
                                 * 3. Remaining words - We select the dialog's featured lines matching these words.
                                 */
                                ArrayList<Long> featuredWordIds = new ArrayList<>();
                                ArrayList<Long> lockedWordsIds = new ArrayList<>();
                                ArrayList<Long> remainingWordIds = new ArrayList<>();

                                List<WordModel> allSessionsWords = getCurrentAllSessionsWords();
                                // Locked words go to the course featured lookup when a course is
                                // set and are treated as featured words when the course id is -1.
                                // Unlocked words go to remaining when dynamic word selection is on
                                // with the learn section off, or when they are not featured.
                                // Example: selection on, learn section off, an unlocked featured
                                // word lands in remaining.
                                for (WordModel wordModel : allSessionsWords) {
                                    //Checking the Locked Status of each word
                                    if (wordModel.isLocked()) { // lockedWords
                                        if (getCurrentCourseId() != -1L)
                                            lockedWordsIds.add(wordModel.getWordId());
                                        else featuredWordIds.add(wordModel.getWordId());
                                    } else {
                                        if ((isDynamicWordSelectionEnabled && !isDynamicLearnSectionEnabled) || !wordModel.isFeaturedWord())
                                            remainingWordIds.add(wordModel.getWordId());
                                        else
                                            featuredWordIds.add(wordModel.getWordId());  // Featured words
                                    }
                                }

                                List<EcLine> lockedWordFeaturedLines = new ArrayList<>();  // Eligible lines for Locked words
                                List<EcLine> featuredWordLines = new ArrayList<>(); // Featured lines for the featured words
                                List<EcLine> remainingLines = new ArrayList<>(); // Lines featuring remaining words

                                // Load course featured lines for locked words
                                if (!lockedWordsIds.isEmpty()) {
                                    // Each group's ids are resolved to words through the content
                                    // cache, and the lookup is limited to the current dialog's id.
                                    lockedWordFeaturedLines = EcContentManager.getInstance().getLinesByCourseFeatureWordsFromCache(this, getCurrentEcDialog().getDialogId(), ecContentManager.getEcWordsFromCache(this, lockedWordsIds));
                                }

                                // Load featured lines for featured words
                                if (!featuredWordIds.isEmpty()) {
                                    featuredWordLines = EcContentManager.getInstance().getLinesByFeatureWordsFromCache(this, getCurrentEcDialog().getDialogId(), ecContentManager.getEcWordsFromCache(this, featuredWordIds));
                                }

                                // load lines for remaining words
                                if (!remainingWordIds.isEmpty()) {
                                    remainingLines = getCurrentEcDialog().getSelectedFeaturedLines(ecContentManager.getEcWordsFromCache(this, remainingWordIds));
                                }

                                // Merge order is featured, locked, remaining; when two entries
                                // share a line id, distinct keeps the first in this order, and the
                                // final order comes from the sequence sort.
                                featuredWordLines.addAll(lockedWordFeaturedLines);
                                featuredWordLines.addAll(remainingLines);
                                return featuredWordLines;
                            })
                            // returns observable list of ECLines
                            .flatMap(lines -> Observable.fromIterable(lines))
                            // pushes them into the stream
                            .distinct(EcLine::getLineId)
                            // Select only unique lines
                            .toSortedList((o1, o2) -> o1.getSequence().compareTo(o2.getSequence()))
                            // sort and return as a list
                            .toObservable()
                            .replay()
                            .autoConnect();
        }
        // Every call returns the same shared observable, so all callers see one computed list.
        return lineProviderObservable;
    }

}
