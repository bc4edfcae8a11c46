/*
 * Declares cloud goal lookups on top of the empty GoalDataStore: list goal ids, then load goals by
 * Long id.
 */
package com.galteren.android.core.newarchitecture.data.store.contract;

import com.galteren.android.core.newarchitecture.data.entity.contracts.Goal;
import com.galteren.android.core.newarchitecture.data.entity.contracts.GoalId;

import io.reactivex.Observable;

import java.util.List;

public interface CloudGoalDataStore extends GoalDataStore {
    Observable<List<GoalId>> getGoalIds(boolean forceRefresh, String schema);
    /**
     * Argument order differs from getGoalIds: forceRefresh comes last here.
     */
    Observable<List<Goal>> loadGoalsById(List<Long> goalIds, String schema, boolean forceRefresh);
}
