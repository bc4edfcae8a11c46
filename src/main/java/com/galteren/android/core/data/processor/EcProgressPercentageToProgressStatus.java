/*
 * Maps a progress fraction to a ProgressStatus: exactly 0 gives NOT_STARTED, exactly 1 gives
 * COMPLETED, any other value gives STARTED, and null throws.
 */
package com.galteren.android.core.data.processor;

import com.galteren.android.core.util.EcConstants.ProgressStatus;

import java.security.InvalidParameterException;

public class EcProgressPercentageToProgressStatus implements EcProgressToProgressStatus<Double> {

    @Override
    public ProgressStatus translate(Double progress) {
        if (progress == null) {
            throw new InvalidParameterException("Null double value for translate()");
        }

        ProgressStatus translatedStatus = ProgressStatus.STARTED;

        // Double.compare ranks -0.0 below 0.0 and NaN above everything, so -0.0, NaN, negatives,
        // values over 1 and 0.9999 all stay STARTED.
        int isProgressZero = Double.compare(progress, 0d);
        int isProgressOne = Double.compare(progress, 1d);

        if (isProgressZero == 0) {     // progress == 0
            translatedStatus = ProgressStatus.NOT_STARTED;
        } else if (isProgressOne == 0) { // progress == 1
            translatedStatus = ProgressStatus.COMPLETED;
        }

        return translatedStatus;
    }
}
