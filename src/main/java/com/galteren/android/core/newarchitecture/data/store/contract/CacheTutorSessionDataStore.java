package com.galteren.android.core.newarchitecture.data.store.contract;

import com.galteren.android.core.newarchitecture.data.entity.contracts.LessonEligibility;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorAccount;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorSession;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.Observable;

import java.util.List;

public interface CacheTutorSessionDataStore extends TutorSessionDataStore {

  /**
   * Returns the earliest sessions of the given tutors.
   * @param tutorId tutor IDs
   * @param limit limit number of returned items
   * @param page  offset of returned items
   * @param days  available dates
   * @return  list of TutorSession objects
   */
  Observable<List<TutorSession>> earliestSession(final List<String> tutorId,
                                                 final int limit, final int page, final int days);

  /**
   * Overload with no tutor filter or paging arguments.
   */
  Observable<List<TutorSession>> earliestSession();

  /**
   * Emits whether the user may book a lesson of this session type.
   */
  Observable<LessonEligibility> getUserLessonEligibility(final EcConstants.SessionType sessionType);

  Observable<TutorAccount>  getTutorAccountById(final Long tutorId);
}
