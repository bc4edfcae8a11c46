/*
 * Loads tutor recommendations for a single dialog or course within a report from the progress
 * cache via EcProgressManager, and wraps each lookup in a deferred Observable. Both methods follow
 * the same pattern. They query the cache on subscription, wrap a found record in its entity type,
 * or emit an entity built from 0 when the cache holds none.
 */
package com.galteren.android.core.newarchitecture.data.store.cache;

import android.content.Context;

import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.progress.EcTutorCourseRecommendation;
import com.galteren.android.core.data.db.progress.EcTutorDialogRecommendation;
import com.galteren.android.core.newarchitecture.data.entity.TutorCourseRecommendationEntity;
import com.galteren.android.core.newarchitecture.data.entity.TutorDialogRecommendationEntity;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorCourseRecommendation;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorDialogRecommendation;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheRecommendationDataStore;

import io.reactivex.Observable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DBRecommendationStore implements CacheRecommendationDataStore {
    private Context context;
    private EcProgressManager progressManager;

    @Inject
    public DBRecommendationStore(Context context_) {
        context = context_;
        progressManager = EcProgressManager.getInstance();
    }

    @Override
    public Observable<TutorDialogRecommendation> getDialogRecommendation(long report_id_, int tutor_section_type_, long dialog_id_) {
        return Observable.fromCallable(() -> {
            EcTutorDialogRecommendation db_dialog_recommendation = progressManager.loadTutorDialogRecommendationFromCache(context, report_id_, tutor_section_type_, dialog_id_);
            // Null means no cached record. The fallback keeps the stream to exactly one emitted
            // item.
            if (db_dialog_recommendation != null)
                return new TutorDialogRecommendationEntity(db_dialog_recommendation);
            return new TutorDialogRecommendationEntity(0);
        });
    }

    @Override
    public Observable<TutorCourseRecommendation> getCourseRecommendation(long report_id_, int tutor_section_type_, long course_id_) {
        return Observable.fromCallable(() -> {
            // The cache method takes course_id_ before tutor_section_type_, which reverses this
            // method's parameter order and the dialog lookup's, so the arguments must stay in this
            // order.
            EcTutorCourseRecommendation db_course_recommendation = progressManager.loadTutorCourseRecommendationFromCache(context, report_id_, course_id_, tutor_section_type_);
            if (db_course_recommendation != null)
                return new TutorCourseRecommendationEntity(db_course_recommendation);
            return new TutorCourseRecommendationEntity(0);
        });
    }
}
