/*
 * Cache-side tutor recommendations for a single dialog or course.
 */
package com.galteren.android.core.newarchitecture.data.store.contract;

import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorCourseRecommendation;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorDialogRecommendation;

import io.reactivex.Observable;

public interface CacheRecommendationDataStore extends RecommendationDataStore {

  /**
   * ResultLimit caps the number of recommended entries. TutorId is a long here.
   */
  Observable<TutorDialogRecommendation> getDialogRecommendation(final long dialogId,
      final int resultLimit, final long tutorId);

  Observable<TutorCourseRecommendation> getCourseRecommendation(final long courseId,
      final int resultLimit, final long tutorId);

}
