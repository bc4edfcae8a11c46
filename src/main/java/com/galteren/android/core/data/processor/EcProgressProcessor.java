package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.progress.EcActivityProgress;
import com.galteren.android.core.data.db.progress.EcDialogActivityProgressMatch;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.data.db.progress.EcLearnedLine;
import com.galteren.android.core.data.db.progress.EcLearnedWord;
import com.galteren.android.core.data.db.progress.EcSpokenLine;
import com.galteren.android.core.data.db.progress.EcWatchedLine;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to process the progress related parts(computing and persisting)
 */
public class EcProgressProcessor extends EcBaseProcessor {

    /**
     * Shared updater. It is re-targeted through setEcActivityProgress before each use.
     */
    private EcActivityProgressUpdater ecActivityProgressUpdater =
            new EcActivityProgressUpdaterByPercentage();

    protected EcProgressProcessor(Context context, EcBaseManager ecBaseManager) {
        super(context, ecBaseManager);
    }

    /**
     * Computes the dialog progress attributes and persists to the progress database. The
     * confidenceScore and pracScore will not be computed.
     *
     * @param ecDialogProgress THe ecDialogProgress to compute and persist.
     * @param ecDialog The corresponding dialog of the given ecDialogProgress.
     * @param deep true to include the progress attributes of the dialog. If false, only the
     * progress, unlockedAt, lockedAt and progressStatus attribute will be computed.
     * @param persist true to persist in the database the recomputed ecDialogProgress, false
     * otherwise.
     * @return the recomputed EcDialogProgress.
     * @throws EcException
     */
    public EcDialogProgress computeDialogProgress(EcDialogProgress ecDialogProgress,
                                                  EcDialog ecDialog,
                                                  boolean deep, boolean persist)
            throws EcException {
        // -1 means no course, and forceCompute false means completed progress is left alone.
        return computeDialogProgress(
                ecDialogProgress, ecDialog, deep, persist, -1, false);
    }

    /**
     * Computes the dialog progress attributes and persists to the progress database. The
     * confidenceScore and pracScore will not be computed.
     *
     * @param ecDialogProgress The ecDialogProgress to compute and persist.
     * @param ecDialog The corresponding dialog of the given ecDialogProgress.
     * @param deep true to include the progress attributes of the dialog. If false, only the
     * progress, unlockedAt, lockedAt and progressStatus attribute will be computed.
     * @param persist true to persist in the database the recomputed ecDialogProgress, false
     * otherwise.
     * @param courseId current course Id
     * @param forceCompute true to compute even if the dialog progress is already completed.
     * @return the recomputed EcDialogProgress.
     * @throws EcException
     */
    public EcDialogProgress computeDialogProgress(
            EcDialogProgress ecDialogProgress,
            EcDialog ecDialog,
            boolean deep,
            boolean persist,
            long courseId, boolean forceCompute) throws EcException {
        // A deep recompute divides by the dialog's line count, so a dialog without lines is
        // rejected before any work is done.
        if (deep && ecDialog.getLines().isEmpty()) {
            throw new EcException(EcException.Code.ASSERT,
                    "Cannot make deep recompute on dialog with empty lines.");
        }
        // Unless forceCompute is set, a null or completed dialog progress is returned untouched,
        // so nothing is computed or persisted. The empty-lines check above still runs first and
        // can throw even in that case.
        if (!forceCompute && (ecDialogProgress == null || ecDialogProgress.isCompleted())) {
            return ecDialogProgress;
        }
        List<EcActivityProgress> ecActivityProgresses;
        if (deep) {
            ecActivityProgresses = computeActivityProgresses(ecDialogProgress, ecDialog, deep,
                    persist, courseId);
        } else {
            // A shallow compute reuses the activity progresses already linked to the dialog
            // progress, without recalculating them.
            ecActivityProgresses = new ArrayList<>();
            for (EcDialogActivityProgressMatch ecDialogActivityProgressMatch : ecDialogProgress
                    .getDialogActivityProgressMatches()) {
                ecActivityProgresses.add(ecDialogActivityProgressMatch.getEcActivityProgress());
            }
        }

        double progress = 0;
        int totalDialogActivities = EcConstants.ActivityType.getDialogActivityTypes().size();
        int ecActivityProgressesSize = ecActivityProgresses.size();
        for (int i = 0; i < ecActivityProgressesSize; i++) {
            EcActivityProgress ecActivityProgress = ecActivityProgresses.get(i);
            long typeId = ecActivityProgress.getTypeId();
            // Only watch, learn and speak activities add to the dialog progress. A null progress
            // on one of them counts as 0.
            if (typeId == EcConstants.ActivityType.DIALOG_WATCH.getValue()
                    || typeId == EcConstants.ActivityType.DIALOG_LEARN.getValue()
                    || typeId == EcConstants.ActivityType.DIALOG_SPEAK.getValue()) {
                Double progresField = ecActivityProgress.getProgress();
                progress += (progresField != null) ? progresField : 0;
            }
        }

        // The divisor is the number of dialog activity types, not the number of activities found.
        // A missing activity therefore counts as 0. For example, with three types and progresses
        // 1.0, 0.5 and none, the result is 1.5 / 3 = 0.5.
        progress = progress / totalDialogActivities;
        ecDialogProgress.setProgress(progress);

        // The status strategy reads the progress just set on ecDialogProgress, so setProgress must
        // come before it.
        EcDialogProgressStatusStrategy computeStrategy =
                new EcDialogProgressStatusStrategy(ecDialogProgress);
        ecDialogProgress = computeStrategy.computeProgressStatus();

        // In the deep branch each activity progress was already persisted inside
        // computeActivityProgresses, so only the dialog row is written here and the activity rows
        // are not written a second time.
        if (deep && persist) { // activity progresses were already persisted while computing
            EcDialogProgressPersistTx ecDialogProgressPersistTx =
                    new EcDialogProgressPersistTx(ecDialogProgress, false);
            ecDialogProgress = ecProgressDb.callInTx(ecDialogProgressPersistTx);

        } else if (persist) { // save without activity progresses
            EcDialogProgressPersistTx ecDialogProgressPersistTx =
                    new EcDialogProgressPersistTx(ecDialogProgress, deep);
            ecDialogProgress = ecProgressDb.callInTx(ecDialogProgressPersistTx);
        }

        return ecDialogProgress;
    }

    /**
     * Computes the activity progress attributes of the provided dialog progress.
     *
     * @param ecDialogProgress The dialogProgress which to possess the ActivityProgress's to be
     * computed.
     * @param ecDialog The dialog which lines will be matched with the watchedLines,
     * learnedLines, and, spokenLines.
     * @param deep true to recompute the progress attributes of the activities. If false, the
     * activity progresses are returned as they are.
     * @param persist true to persist in the database the recomputed ecActivityProgresses, false
     * otherwise.
     * @return the recomputed EcActivityProgresses.
     */
    protected List<EcActivityProgress> computeActivityProgresses(
            EcDialogProgress ecDialogProgress,
            EcDialog ecDialog,
            boolean deep,
            boolean persist,
            long courseId) throws EcException {
        List<EcActivityProgress> ecActivityProgresses = new ArrayList<>();

        // Each activity is added only when the dialog progress has it, so the list can hold zero
        // to three entries, in the order watch, learn, speak.
        EcActivityProgress ecWatchActivityProgress =
                ecDialogProgress.getWatchActivityProgress();
        if (deep && ecWatchActivityProgress != null) {
            ecWatchActivityProgress = computeWatchActivityProgress(
                    ecWatchActivityProgress, ecDialog, persist);
        }
        if (ecWatchActivityProgress != null) {
            ecActivityProgresses.add(ecWatchActivityProgress);
        }

        EcActivityProgress ecLearnActivityProgress =
                ecDialogProgress.getLearnActivityProgress();

        if (deep && ecLearnActivityProgress != null) {
            ecLearnActivityProgress = computeLearnActivityProgress(
                    ecLearnActivityProgress, ecDialog, persist, courseId);
        }
        if (ecLearnActivityProgress != null) {
            ecActivityProgresses.add(ecLearnActivityProgress);
        }

        EcActivityProgress ecSpeakActivityProgress =
                ecDialogProgress.getSpeakActivityProgress();
        if (deep && ecSpeakActivityProgress != null) {
            ecSpeakActivityProgress = computeSpeakActivityProgress(ecSpeakActivityProgress,
                    ecDialog, persist, courseId);
        }
        if (ecSpeakActivityProgress != null) {
            ecActivityProgresses.add(ecSpeakActivityProgress);
        }

        return ecActivityProgresses;
    }


    /**
     * Computes the watch activity progress attributes.
     *
     * @param ecWatchActivityProgress The watchActivityProgress to computed. The progress and
     * progress status will be computed on non-completed watch activity progress.
     * @param ecDialog The dialog whose watched lines matched to compute the Watched Activity
     * Progress.
     * @param persist true to persist in the database the recomputed ecWatchActivityProgress, false
     * otherwise.
     * @return the recomputed watch activity progress.
     */
    protected EcActivityProgress computeWatchActivityProgress(
            EcActivityProgress ecWatchActivityProgress,
            EcDialog ecDialog, boolean persist) throws EcException {
        // A completed watch activity is returned unchanged and is not persisted.
        if (ecWatchActivityProgress != null && !ecWatchActivityProgress.isCompleted()) {

            // compute progress and progress status
            List<EcWatchedLine> ecWatchedLines = ecWatchActivityProgress.getWatchedLines();
            int totalWatchedLines = 0;
            int ecWatchedLinesSize = ecWatchedLines.size();
            for (int i = 0; i < ecWatchedLinesSize; i++) {
                EcWatchedLine ecWatchedLine = ecWatchedLines.get(i);
                int flag = ecWatchedLine.getProgressStatus();
                if (flag == EcConstants.ProgressStatus.COMPLETED.getValue()) {
                    totalWatchedLines++;
                }
            }
            // Watch progress is measured against every line of the dialog, not only the featured
            // ones. For example, 3 completed watched lines in a 6-line dialog give 0.5.
            int totalLines = ecDialog.getLines().size();

            double progress = (double) totalWatchedLines / (double) totalLines;
            ecWatchActivityProgress.setProgress(progress);

            // The updater derives the activity's status from the fraction computed above.
            ecActivityProgressUpdater.setEcActivityProgress(ecWatchActivityProgress)
                    .computeAndSetProgress(progress);

            // persist
            if (persist) {
                EcActivityProgressPersistTx ecActivityProgressPersistTx =
                        new EcActivityProgressPersistTx(ecWatchActivityProgress);
                ecWatchActivityProgress = ecProgressDb.callInTx(ecActivityProgressPersistTx);
            }
        }
        return ecWatchActivityProgress;
    }

    /**
     * Computes the learn activity progress attributes.
     *
     * @param ecLearnActivityProgress The learnedActivityProgress to computed.
     * @param ecDialog The dialog whose featured lines matched to compute the Learned Activity
     * Progress.
     * @param persist true to persist in the database the recomputed ecLearnActivityProgress, false
     * otherwise.
     * @param courseId current course Id
     * @return the recomputed learn activity progress.
     */
    protected EcActivityProgress computeLearnActivityProgress(
            EcActivityProgress ecLearnActivityProgress, EcDialog ecDialog,
            boolean persist, long courseId)
            throws EcException {
        // Without featured lines on the dialog the learn activity is returned unchanged. Unlike
        // watch, a completed learn activity is still recomputed.
        if (ecLearnActivityProgress != null && ecDialog != null
                && ecDialog.getFeaturedLines() != null) {

            // compute progress and progress status
            List<EcLearnedLine> ecLearnedLines = ecLearnActivityProgress.getLearnedLines();
            List<EcLine> featuredLines = ecDialog.getFeaturedLines();
            // A courseId of -1 means no course, and the dialog's general featured lines are used.
            // Any other value switches to the course's featured lines when that list is not empty.
            if (courseId != -1) {
                List<EcLine> courseFeaturedLines = ecDialog.getCourseFeaturedLines(courseId);
                if (!courseFeaturedLines.isEmpty()) {
                    featuredLines = courseFeaturedLines;
                }
            }

            int totalLearnedLines = 0;
            int ecLearnedLinesSize = ecLearnedLines.size();
            for (int i = 0; i < ecLearnedLinesSize; i++) {
                EcLearnedLine ecLearnedLine = ecLearnedLines.get(i);
                int flag = ecLearnedLine.getProgressStatus();
                // A learned line counts only when it is completed and also one of the featured
                // lines in use. Completed lines outside the featured set do not raise the
                // progress. For example, 3 completed lines of which 2 are featured, out of 4
                // featured lines, give 0.5.
                if (flag == EcConstants.ProgressStatus.COMPLETED.getValue() &&
                        isLineIdIn(ecLearnedLine.getLineId(), featuredLines)) {
                    totalLearnedLines++;
                }
            }
            int totalLines = featuredLines.size();

            double progress = (double) totalLearnedLines / (double) totalLines;
            ecLearnActivityProgress.setProgress(progress);

            ecActivityProgressUpdater.setEcActivityProgress(ecLearnActivityProgress)
                    .computeAndSetProgress(progress);

            // persist
            if (persist) {
                EcActivityProgressPersistTx ecActivityProgressPersistTx =
                        new EcActivityProgressPersistTx(ecLearnActivityProgress);
                ecLearnActivityProgress = ecProgressDb.callInTx(ecActivityProgressPersistTx);
            }

            // With login disabled, points are computed locally as the cached per-word learn points
            // times the number of learned words in state CORRECT, across all learned lines. This
            // happens after the persist above, so the points are set on the returned object but
            // not written by that transaction.
            if (Config.getDisableLogin(context)) {
                int count = 0;
                for (int i = 0; i < ecLearnedLinesSize; i++) {
                    EcLearnedLine ecLearnedLine = ecLearnedLines.get(i);
                    for (EcLearnedWord ecLearnedWord : ecLearnedLine.getLearnedWords()) {
                        Integer state = ecLearnedWord.getState();
                        if (state != null && (state ==
                                EcConstants.LearnedWordState.CORRECT.getValue())) {
                            count++;
                        }
                    }
                }
                ecLearnActivityProgress.setPoints(
                        EcProgressManager.getInstance()
                                .loadInfoExperiencePointsFromCache(context).getLearn() * count);
            }
        }

        return ecLearnActivityProgress;
    }

    /**
     * Linear search by line id. It returns false for an empty list.
     */
    private boolean isLineIdIn(long lineId, List<EcLine> lines) {
        boolean found = false;
        for (EcLine line : lines) {
            if (line.getLineId() == lineId) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Computes the speak activity progress attributes.
     *
     * @param ecSpeakActivityProgress The speakActivityProgress to computed.
     * @param ecDialog The dialog whose lines matched to compute the Spoken Activity Progress.
     * @param persist true to persist in the database the recomputed ecSpeakActivityProgress, false
     * otherwise.
     * @return the recomputed speak activity progress.
     */
    protected EcActivityProgress computeSpeakActivityProgress(
            EcActivityProgress ecSpeakActivityProgress, EcDialog ecDialog, boolean persist,
            long courseId)
            throws EcException {
        // Both branches recompute the speak progress. Only the flag differs, and it decides
        // whether the status may be changed.
        if (ecSpeakActivityProgress != null && !ecSpeakActivityProgress.isCompleted()) {
            return computeForSpeakActivityProgress(
                    ecSpeakActivityProgress, ecDialog, persist, true, courseId);
        } else /* spoken activity progress is completed */ {
            return computeForSpeakActivityProgress(
                    ecSpeakActivityProgress, ecDialog, persist, false, courseId);
        }
    }

    private EcActivityProgress computeForSpeakActivityProgress(
            EcActivityProgress ecSpeakActivityProgress,
            EcDialog ecDialog, boolean persist, boolean isSetComplete, long courseId)
            throws EcException {
        // compute progress and progress status
        List<EcSpokenLine> ecSpokenLines = ecSpeakActivityProgress.getSpokenLines();
        Preferences pref = new Preferences(context);
        boolean speakFeaturedLinesOnly = pref.getSpeakFeaturedLinesOnly();
        List<EcLine> featuredLines = null;
        // As in the learn calculation, an empty course-specific list, and here also a null one,
        // falls back to the dialog's featured lines.
        if (courseId != -1) {
            featuredLines = ecDialog.getCourseFeaturedLines(courseId);
        }
        if (featuredLines == null || featuredLines.isEmpty()) {
            featuredLines = ecDialog.getFeaturedLines();
        }

        int totalSpokenLines = 0;
        int totalSpokenFeaturedLines = 0;
        int ecSpokenLinesSize = ecSpokenLines.size();
        for (int i = 0; i < ecSpokenLinesSize; i++) {
            EcSpokenLine ecSpokenLine = ecSpokenLines.get(i);
            int flag = ecSpokenLine.getProgressStatus();
            // A spoken line counts when either its status flag is COMPLETED or the line itself
            // reports completion. It adds to the all-lines total, and also to the featured total
            // when its id is among the featured lines.
            if (flag == EcConstants.ProgressStatus.COMPLETED.getValue()
                    || ecSpokenLine.isCompleted()) {
                totalSpokenLines++;
                if (isLineIdIn(ecSpokenLine.getLineId(), featuredLines)) {
                    totalSpokenFeaturedLines++;
                }
            }
        }

        double progress;
        // The user preference picks the denominator. It is either the featured lines or every line
        // of the dialog. For example, 2 spoken featured lines out of 4 featured lines give 0.5,
        // while the same 2 lines out of 10 dialog lines give 0.2.
        if (speakFeaturedLinesOnly) {
            progress = (double) totalSpokenFeaturedLines / (double) featuredLines.size();
        } else {
            progress = (double) totalSpokenLines / (double) ecDialog.getLines().size();
        }

        // The stored speak progress only ever rises. A recompute that counts fewer spoken lines,
        // for example after the featured-lines preference changes, leaves the higher earlier value
        // in place.
        if (ecSpeakActivityProgress.getProgress() == null
                || ecSpeakActivityProgress.getProgress() < progress) {
            ecSpeakActivityProgress.setProgress(progress);
        }

        // Status is recomputed only when the caller passed isSetComplete, meaning the activity was
        // not completed on entry, and only while its status is not already COMPLETED. A completed
        // speak activity keeps its status, even though its progress may still be raised above.
        if (isSetComplete && ecSpeakActivityProgress.getProgressStatus() != EcConstants
                .ProgressStatus.COMPLETED.getValue()) {
            ecActivityProgressUpdater.setEcActivityProgress(ecSpeakActivityProgress)
                    .computeAndSetProgress(progress);
        }

        // With login disabled, points are the cached learn points times the number of completed
        // spoken lines. This runs before the persist below, so the points are saved when persist
        // is true.
        if (Config.getDisableLogin(context)) {
            int count = 0;
            for (int i = 0; i < ecSpokenLines.size(); i++) {
                EcSpokenLine ecSpokenLine = ecSpokenLines.get(i);
                if (ecSpokenLine.isCompleted()) {
                    count++;
                }
            }
            ecSpeakActivityProgress.setPoints(
                    EcProgressManager.getInstance().loadInfoExperiencePointsFromCache(context)
                            .getLearn() * count);
        }

        // persist
        if (persist) {
            EcActivityProgressPersistTx ecActivityProgressPersistTx =
                    new EcActivityProgressPersistTx(ecSpeakActivityProgress);
            ecSpeakActivityProgress = ecProgressDb.callInTx(ecActivityProgressPersistTx);
        }
        return ecSpeakActivityProgress;
    }


    /**
     * Each of these transactions persists the list's items in order and returns the same list.
     */
    class EcSpokenLinePersistTx extends ProgressPersistTx<List<EcSpokenLine>> {

        private List<EcSpokenLine> ecSpokenLines;

        EcSpokenLinePersistTx(List<EcSpokenLine> ecSpokenLines) {
            this.ecSpokenLines = ecSpokenLines;
        }

        @Override
        public List<EcSpokenLine> call() throws Exception {
            int ecSpokenLinesSize = ecSpokenLines.size();
            for (int i = 0; i < ecSpokenLinesSize; i++) {
                EcSpokenLine ecSpokenLine = ecSpokenLines.get(i);
                persistSpokenLine(ecSpokenLine);
            }
            return ecSpokenLines;
        }
    }

    class EcLearnedLinePersistTx extends ProgressPersistTx<List<EcLearnedLine>> {

        private List<EcLearnedLine> ecLearnedLines;

        EcLearnedLinePersistTx(List<EcLearnedLine> ecLearnedLines) {
            this.ecLearnedLines = ecLearnedLines;
        }

        @Override
        public List<EcLearnedLine> call() throws Exception {
            int ecLearnedLinesSize = ecLearnedLines.size();
            for (int i = 0; i < ecLearnedLinesSize; i++) {
                EcLearnedLine ecLearnedLine = ecLearnedLines.get(i);
                persistLearnedLine(ecLearnedLine);
            }
            return ecLearnedLines;
        }
    }

    class EcWatchedLinePersistTx extends ProgressPersistTx<List<EcWatchedLine>> {

        private List<EcWatchedLine> ecWatchedLines;

        EcWatchedLinePersistTx(List<EcWatchedLine> ecWatchedLines) {
            this.ecWatchedLines = ecWatchedLines;
        }

        @Override
        public List<EcWatchedLine> call() throws Exception {
            int ecWatchedLinesSize = ecWatchedLines.size();
            for (int i = 0; i < ecWatchedLinesSize; i++) {
                EcWatchedLine ecWatchedLine = ecWatchedLines.get(i);
                persistWatchedLine(ecWatchedLine);
            }
            return ecWatchedLines;
        }
    }

    class EcActivityProgressPersistTx extends ProgressPersistTx<EcActivityProgress> {

        private EcActivityProgress ecActivityProgress;

        EcActivityProgressPersistTx(EcActivityProgress ecActivityProgress) {
            this.ecActivityProgress = ecActivityProgress;
        }

        @Override
        public EcActivityProgress call() throws Exception {
            return persistActivityProgress(ecActivityProgress);
        }
    }

    /**
     * When deep is true, the dialog progress is written first and then every linked activity
     * progress, all in one transaction.
     */
    private class EcDialogProgressPersistTx extends ProgressPersistTx<EcDialogProgress> {

        private EcDialogProgress ecDialogProgress;
        private boolean deep;

        EcDialogProgressPersistTx(EcDialogProgress ecDialogProgress, boolean deep) {
            this.ecDialogProgress = ecDialogProgress;
            this.deep = deep;
        }

        @Override
        public EcDialogProgress call() throws Exception {
            if (this.deep) {
                ecDialogProgress = persistDialogProgress(ecDialogProgress);
                for (EcDialogActivityProgressMatch ecDialogActivityProgressMatch :
                        ecDialogProgress
                                .getDialogActivityProgressMatches()) {
                    persistActivityProgress(
                            ecDialogActivityProgressMatch.getEcActivityProgress());
                }
            } else {
                ecDialogProgress = persistDialogProgress(ecDialogProgress);
            }
            return ecDialogProgress;
        }
    }

}
