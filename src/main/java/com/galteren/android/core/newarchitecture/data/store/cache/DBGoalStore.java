/*
 * Reads goal ids and goal data from the EcContentManager cache and maps them into GoalIdEntity and
 * GoalEntity lists, each wrapped in Observable.fromCallable so the cache is read on subscription.
 * A null or empty cache result counts as a miss and ends the stream with a RuntimeException
 * instead of emitting an empty list.
 */
package com.galteren.android.core.newarchitecture.data.store.cache;

import android.content.Context;

import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.db.content.EcGoal;
import com.galteren.android.core.data.db.content.EcGoalId;
import com.galteren.android.core.newarchitecture.data.entity.GoalEntity;
import com.galteren.android.core.newarchitecture.data.entity.GoalIdEntity;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Goal;
import com.galteren.android.core.newarchitecture.data.entity.contracts.GoalId;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheGoalDataStore;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DBGoalStore implements CacheGoalDataStore {

    private EcContentManager ecContentManager;
    private Context context;

    @Inject
    public DBGoalStore(Context context) {
        // The singleton manager is fetched once and paired with the injected context for every
        // cache read in both methods.
        this.ecContentManager = EcContentManager.getInstance();
        this.context = context;
    }

    @Override
    public Observable<List<GoalId>> getGoalIds() {
        return Observable.fromCallable(() -> {
            List<EcGoalId> ecGoalIdList = ecContentManager.getGoalIdsFromCache(this.context);
            if (ecGoalIdList == null || ecGoalIdList.isEmpty()) {
                // Throwing here turns an empty cache into onError, so a subscriber never receives
                // an empty list from this method.
                throw new RuntimeException("No Cached Goal ids.");
            }

            List<GoalId> goalIdList = new ArrayList<>();
            // Keeps the manager's order, with each EcGoalId becoming one GoalIdEntity.
            for (int i = 0; i < ecGoalIdList.size(); i++) {
                goalIdList.add(new GoalIdEntity(ecGoalIdList.get(i)));
            }

            return goalIdList;
        });
    }

    @Override
    public Observable<List<Goal>> getGoalsByIdFromCache(List<Long> ids, String siteLanguage) {
        return Observable.fromCallable(() -> {
            // ids and siteLanguage are handed on exactly as given, and no check on them happens in
            // this class.
            List<EcGoal> goals = ecContentManager.getGoalDataByIdsFromCache(this.context, ids, siteLanguage);
            // This follows the same miss rule as getGoalIds, but a partial result with fewer goals
            // than ids is still emitted as is.
            if (goals == null || goals.isEmpty()) {
                throw new RuntimeException("No Cached Goals");
            }

            List<Goal> goalList = new ArrayList<>();
            for (int i = 0; i < goals.size(); i++) {
                goalList.add(new GoalEntity(goals.get(i)));
            }

            return goalList;
        });
    }
}
