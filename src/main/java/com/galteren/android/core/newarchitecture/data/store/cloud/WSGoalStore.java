/*
 * Fetches goal ids and goal details over the network through the shared EcContentManager and
 * exposes them as RxJava Observables of entity lists. Each fetch is wrapped in
 * replay().autoConnect() and kept in a field, so the first subscriber starts the network work and
 * later subscribers to that same observable receive the stored result without another request.
 * Goal details take two steps: the manager fills its cache from the network, then the list is read
 * back from that cache.
 */
package com.galteren.android.core.newarchitecture.data.store.cloud;

import android.content.Context;

import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.db.content.EcGoal;
import com.galteren.android.core.data.db.content.EcGoalId;
import com.galteren.android.core.newarchitecture.data.entity.GoalEntity;
import com.galteren.android.core.newarchitecture.data.entity.GoalIdEntity;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Goal;
import com.galteren.android.core.newarchitecture.data.entity.contracts.GoalId;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudGoalDataStore;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class WSGoalStore implements CloudGoalDataStore {
    private static final String TAG = WSGoalStore.class.getSimpleName();
    private Context context;
    private EcContentManager ecContentManager = EcContentManager.getInstance();
    /**
     * Shared between calls to loadGoalsById; rebuilt whenever a call passes connect as false or
     * nothing has been built yet.
     */
    private Observable<List<Goal>> fetchGoalDataByIdObservable;
    private Observable<List<GoalId>> fetchGoalIdsObservable;

    @Inject
    public WSGoalStore(Context context) {
        this.context = context;
    }

    @Override
    public Observable<List<GoalId>> getGoalIds(boolean connect, String siteLanguage) {
        // The replayed observable is reused only when one exists and connect is set
        if (this.fetchGoalIdsObservable == null || (!(this.fetchGoalIdsObservable == null || connect))) {
            // When reused, the observable replays the result for the siteLanguage it was first
            // built with, and this call's argument is not used. Example: getGoalIds(false, "en")
            // builds it, then getGoalIds(true, "fr") returns the same "en" list.
            this.fetchGoalIdsObservable = Observable.fromCallable(() -> {
                List<EcGoalId> ecGoalIdList = WSGoalStore.this.ecContentManager.getGoalIdsFromNetwork(WSGoalStore.this.context, siteLanguage);
                // A null or empty network result becomes an empty list, since a null emission
                // would fail the stream.
                if (ecGoalIdList == null || ecGoalIdList.isEmpty()) {
                    return new ArrayList<GoalId>();
                }
                List<GoalId> goalIdList = new ArrayList<>();
                for (int i = 0; i < ecGoalIdList.size(); i++) {
                    goalIdList.add(new GoalIdEntity(ecGoalIdList.get(i)));
                }
                return goalIdList;
            }).replay().autoConnect();
        }
        return this.fetchGoalIdsObservable;
    }

    @Override
    public Observable<List<Goal>> loadGoalsById(List<Long> goalIds, String siteLanguage, boolean connect) {
        if (this.fetchGoalDataByIdObservable == null || (!(this.fetchGoalDataByIdObservable == null || connect))) {
            this.fetchGoalDataByIdObservable = Observable.fromCallable(() -> {
                // The cache must be filled before fetchGoalsFromCache reads it; flatMap ensures
                // this by subscribing to the read only after this placeholder value is emitted.
                WSGoalStore.this.ecContentManager.cacheGoalDataByIdsFromNetwork(WSGoalStore.this.context, goalIds, siteLanguage);
                return Model.IRRELEVANT_VALUE;
            }).flatMap(o -> fetchGoalsFromCache(goalIds, siteLanguage)).replay().autoConnect();
        }
        return this.fetchGoalDataByIdObservable;
    }

    private Observable<List<Goal>> fetchGoalsFromCache(List<Long> goalIds, String siteLanguage) {
        return Observable.fromCallable(() -> {
            List<EcGoal> ecGoals = WSGoalStore.this.ecContentManager.getGoalDataByIdsFromCache(WSGoalStore.this.context, goalIds, siteLanguage);
            if (ecGoals == null || ecGoals.isEmpty()) {
                return Collections.emptyList();
            }
            List<Goal> goals = new ArrayList<>();
            for (int i = 0; i < ecGoals.size(); i++) {
                goals.add(new GoalEntity(ecGoals.get(i)));
            }
            return goals;
        });
    }
}
