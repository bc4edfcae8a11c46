/*
 * Cache-side goal contract that reads goals by id and lists the stored goal ids.
 */
package com.galteren.android.core.newarchitecture.data.store.contract;

import com.galteren.android.core.newarchitecture.data.entity.contracts.Goal;
import com.galteren.android.core.newarchitecture.data.entity.contracts.GoalId;

import io.reactivex.Observable;

import java.util.List;

public interface CacheGoalDataStore extends GoalDataStore {
		/**
		 * Takes a list of ids and a locale string, and emits all matching goals as one list.
		 */
		Observable<List<Goal>> getGoalsByIdFromCache(List<Long> ids, String locale);

		Observable<List<GoalId>> getGoalIds();


}
