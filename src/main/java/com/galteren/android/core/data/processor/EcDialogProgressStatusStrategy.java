package com.galteren.android.core.data.processor;

import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.util.EcConstants;

/**
 * Strategy for determining the correct progressStatus to associate with
 * an EcDialogProgress object based on presence of activity progress objects
 * and/or a cumulative dialog progress value. DialogProgress status is not the
 * same as its getProgress() value.
 */
public class EcDialogProgressStatusStrategy {
    private EcDialogProgress ecDialogProgress;

    public EcDialogProgressStatusStrategy(EcDialogProgress ecDialogProgress) {
        this.ecDialogProgress = ecDialogProgress;
    }

    /**
     * Compute the correct progressStatus value to associate with EcDialogProgress
     * object.
     *
     * Determine the appropriate status and set it if the dialogProgress
     * status is null or will be bumped up to a higher value.
     *
     * @param dialogProgress
     * @return - the same dialog progress received as input with its progress status updated
     */
    public EcDialogProgress computeProgressStatus(EcDialogProgress dialogProgress) {

        // Activity statuses are applied first; the progress-value pass below can only raise the
        // status further, never lower it.
        if (dialogProgress.getDialogActivityProgressMatches() != null
                && !dialogProgress.getDialogActivityProgressMatches().isEmpty()) {
            // Progress workflow generated so there are activities.
            computeByActivities(dialogProgress);
        }

        // Always runs, even when there are no activity matches, so a dialog without a workflow
        // still gets a status from its progress value.
        return computeByProgressValue(dialogProgress);
    }

    /**
     * Compute the status based on the progress value and set it on the provided progress dialog.
     * This will be done if the status is null or can be transitioned to a higher status value
     *
     * @param dialogProgress
     * @return EcDialogProgress object with computed progressStatus.
     */
    private EcDialogProgress computeByProgressValue(EcDialogProgress dialogProgress) {
        EcConstants.ProgressStatus newStatus = EcConstants.ProgressStatus.NOT_STARTED;
        if (dialogProgress.getProgress() != null) {
            double currentProgress = dialogProgress.getProgress();

            // Exact comparison: only exactly 1.0 counts as COMPLETED, so 0.999 stays STARTED. A
            // value above 1 also falls through to STARTED.
            if (Double.compare(currentProgress, 1) == 0) {
                // currentProgress is 1 (100%) so status is COMPLETED
                newStatus = EcConstants.ProgressStatus.COMPLETED;
            }
            else if (Double.compare(currentProgress, 0) != 0) {
                // currentProgress is neither 0 nor 1 so this status is STARTED.
                newStatus = EcConstants.ProgressStatus.STARTED;
            }
        }

        return setProgressStatus(dialogProgress, newStatus);
    }

    /**
     * Compute progress status using the activities. Activities may not exist if the
     * workflow was not executed, so they may be null. The statuses of the watch,
     * learn and speak activities are summed to decide the overall status.
     *
     * @param dialogProgress
     * @return EcDialogProgress object with computed progressStatus.
     */
    private EcDialogProgress computeByActivities(EcDialogProgress dialogProgress) {

        // Score sum ranges from -3 to 3.
        int totalProgressStatus = 0;

        // Activity progress may be null if it has not been generated yet,
        // but the workflow exists.
        if (dialogProgress.getWatchActivityProgress() != null) {
            // The sum assumes each activity status is -1, 0 or 1, so three activities fully done
            // give 3 and three untouched give -3.
            totalProgressStatus += dialogProgress.getWatchActivityProgress().getProgressStatus();
        } else {
            totalProgressStatus += EcConstants.ProgressStatus.NOT_STARTED.getValue();
        }
        if (dialogProgress.getLearnActivityProgress() != null) {
            totalProgressStatus += dialogProgress.getLearnActivityProgress().getProgressStatus();
        } else {
            totalProgressStatus += EcConstants.ProgressStatus.NOT_STARTED.getValue();
        }
        if (dialogProgress.getSpeakActivityProgress() != null) {
            totalProgressStatus += dialogProgress.getSpeakActivityProgress().getProgressStatus();
        } else {
            totalProgressStatus += EcConstants.ProgressStatus.NOT_STARTED.getValue();
        }

        EcConstants.ProgressStatus newStatus = EcConstants.ProgressStatus.NOT_STARTED;
        // When an activity is null it counts as not started, so with one missing the sum cannot
        // reach 3 and the result is never COMPLETED.
        if (totalProgressStatus == 3) {
            // The maximum score 3 means COMPLETED
            newStatus = EcConstants.ProgressStatus.COMPLETED;
        }
        else if (totalProgressStatus != -3) {
            // The minimum score -3 stays NOT_STARTED.
            // Anything else b/t -3 & 3 will be STARTED
            newStatus = EcConstants.ProgressStatus.STARTED;
        }

        return setProgressStatus(dialogProgress, newStatus);
    }

    /**
     * Set the DialogProgress status value if the dialogProgress has a lower
     * status value or is null.
     *
     * @param dialogProgress
     * @param newStatus - new status, compute outside this utility.
     * @return dialog progress for easy chaining.
     */
    private EcDialogProgress setProgressStatus(EcDialogProgress dialogProgress, EcConstants.ProgressStatus newStatus) {
        int progressStatusValue = newStatus.getValue();

        // Status only moves upward: a stored value equal to or higher than the new one is kept, so
        // a COMPLETED dialog never falls back to STARTED.
        if (dialogProgress.getProgressStatus() == null
                || dialogProgress.getProgressStatus() < progressStatusValue) {
            dialogProgress.setProgressStatus(progressStatusValue);
        }

        return dialogProgress;
    }

    /**
     * Uses the progress object given to the constructor; that object is changed in place and
     * returned.
     */
    public EcDialogProgress computeProgressStatus() {
        return computeProgressStatus(ecDialogProgress);
    }
}
