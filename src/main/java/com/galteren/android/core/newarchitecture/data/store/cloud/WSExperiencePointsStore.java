/*
 * Exposes the user's experience points and accumulated activity points as RxJava Observables,
 * reading both through the shared EcProgressManager with the injected Context. Each method wraps a
 * blocking manager call in fromCallable, so nothing is read until subscription and every
 * subscription reads again. A missing result from the manager becomes a zero value instead of an
 * error.
 */
package com.galteren.android.core.newarchitecture.data.store.cloud;

import android.content.Context;

import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.progress.EcActivitySummary;
import com.galteren.android.core.data.db.progress.EcInfoExperiencePoints;
import com.galteren.android.core.newarchitecture.data.entity.ExperiencePointsEntity;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ExperiencePoints;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudExperiencePointDataStore;

import io.reactivex.Observable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class WSExperiencePointsStore implements CloudExperiencePointDataStore {
    public static final String TAG = WSExperiencePointsStore.class.getSimpleName();
    private Context context;
    private EcProgressManager progressManager;

    @Inject
    public WSExperiencePointsStore(Context context) {
        this.context = context;
        // The manager is fetched once here and reused by both methods.
        this.progressManager = EcProgressManager.getInstance();
    }

    @Override
    public Observable<ExperiencePoints> experiencePoints() {
        return Observable.fromCallable(() -> {
            EcInfoExperiencePoints xpPoints = WSExperiencePointsStore.this.progressManager.loadInfoExperiencePoints(WSExperiencePointsStore.this.context);
            if (xpPoints == null) {
                // Missing stored info yields an entity built with zero points rather than a null
                // emission, which RxJava would reject as an error.
                return new ExperiencePointsEntity(0);
            }
            return new ExperiencePointsEntity(xpPoints);
        });
    }

    @Override
    public Observable<Integer> getAccumulatedExperiencePoints() {
        return Observable.fromCallable(() -> {
            EcActivitySummary ecActivitySummary = WSExperiencePointsStore.this.progressManager.getActivitySummary(WSExperiencePointsStore.this.context);
            int xp = 0;
            // A null summary leaves xp at 0, so subscribers always get a number.
            if (ecActivitySummary != null) {
                xp = ecActivitySummary.getTotalActivityPoints();
            }
            return Integer.valueOf(xp);
        });
    }
}
