/*
 * Reactive reads of an ExperiencePoints object and, separately, an accumulated total as a plain
 * Integer.
 */
package com.galteren.android.core.newarchitecture.data.store.contract;

import com.galteren.android.core.newarchitecture.data.entity.contracts.ExperiencePoints;

import io.reactivex.Observable;

public interface ExperiencePointsDataStore {
    Observable<ExperiencePoints> experiencePoints();

    Observable<Integer> getAccumulatedExperiencePoints();
}
