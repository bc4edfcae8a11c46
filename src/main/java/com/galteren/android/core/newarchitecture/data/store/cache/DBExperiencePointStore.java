/*
 * Exposes cached experience-point data as Observables built with fromCallable, so each
 * subscription reads through the EcProgressManager singleton at that moment. experiencePoints
 * wraps the cached info in an entity and substitutes zero when nothing is cached, while
 * getAccumulatedExperiencePoints falls back to zero on any failure.
 */
package com.galteren.android.core.newarchitecture.data.store.cache;

import android.content.Context;

import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.progress.EcInfoExperiencePoints;
import com.galteren.android.core.newarchitecture.data.entity.ExperiencePointsEntity;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ExperiencePoints;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheExperiencePointDataStore;

import io.reactivex.Observable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DBExperiencePointStore implements CacheExperiencePointDataStore {

    private Context context;
    public final static String TAG = DBExperiencePointStore.class.getSimpleName();
    private EcProgressManager progressManager;

    @Inject
    public DBExperiencePointStore(Context context) {
        this.context = context;
        // The manager is fetched once at construction, and both Observables share it with the
        // injected context.
        this.progressManager = EcProgressManager.getInstance();
    }

    @Override
    public Observable<ExperiencePoints> experiencePoints() {
        return Observable.fromCallable(() -> {
            EcInfoExperiencePoints ecInfoExperiencePoints = progressManager.loadInfoExperiencePointsFromCache(context);
            // A missing cache entry becomes a zero-point entity, so it does not surface as an
            // error.
            if (ecInfoExperiencePoints == null) {
                return new ExperiencePointsEntity(0);
            } else {
                return new ExperiencePointsEntity(ecInfoExperiencePoints);
            }
        });
    }

    @Override
    public Observable<Integer> getAccumulatedExperiencePoints() {
        return Observable.fromCallable(() -> {
            int accumulatedXP = 0;
            try {
                accumulatedXP = progressManager.getExperiencePoints(context);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return accumulatedXP;
        });
    }
}
