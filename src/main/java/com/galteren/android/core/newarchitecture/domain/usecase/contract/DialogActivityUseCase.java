/*
 * Reports, as a stream, whether an activity of the given type is completed and whether it was the
 * last mode left to complete.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.contract;

import com.galteren.android.core.util.EcConstants;

import io.reactivex.Observable;

public interface DialogActivityUseCase extends UseCase {

    Observable<WLSCompletion> isWLSCompleted(long activityId, EcConstants.ActivityType activityType);

    interface WLSCompletion {
        boolean isCompleted();
        boolean isLastModeToComplete();
    }

}
