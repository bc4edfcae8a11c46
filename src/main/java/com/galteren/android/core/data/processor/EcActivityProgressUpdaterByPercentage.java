/*
 * Updates an EcActivityProgress from a percentage by translating it to a status value with
 * EcProgressPercentageToProgressStatus, and writes only when the status does not go down. The
 * target must be supplied, through setEcActivityProgress or the one-argument constructor, before
 * computeAndSetProgress is called.
 */
package com.galteren.android.core.data.processor;

import com.galteren.android.core.data.db.progress.EcActivityProgress;

public class EcActivityProgressUpdaterByPercentage implements EcActivityProgressUpdater {

    private EcActivityProgress ecActivityProgress;
    private EcProgressToProgressStatus<Double> progressToProgressStatus;

    /**
     * This constructor leaves the target progress unset until setEcActivityProgress is called.
     */
    public EcActivityProgressUpdaterByPercentage() {
        init();
    }

    public EcActivityProgressUpdaterByPercentage(EcActivityProgress ecActivityProgress) {
        this.ecActivityProgress = ecActivityProgress;
        init();
    }

    private void init() {
        this.progressToProgressStatus = new EcProgressPercentageToProgressStatus();
    }

    @Override
    public EcActivityProgressUpdater setEcActivityProgress(EcActivityProgress ecActivityProgress) {
        this.ecActivityProgress = ecActivityProgress;
        return this;
    }

    @Override
    public EcActivityProgressUpdater computeAndSetProgress(double progress) {
        // The translated status is compared with the stored one. If the stored status is higher,
        // both the status and the percentage stay unchanged; an equal status still writes the new
        // percentage, even a lower one.
        int progressStatusValue = progressToProgressStatus.translate(progress).getValue();
        // If the progressStatus is empty or the status value is greater than or equal to the current status
        if (ecActivityProgress.getProgressStatus() == null || ecActivityProgress.getProgressStatus() <= progressStatusValue) {
            ecActivityProgress.setProgressStatus(progressStatusValue);
            ecActivityProgress.setProgress(progress);
        }
        return this;
    }
}
