/*
 * Cache-side course queries: the access to one course, a class's courses filtered by level group
 * or by progress status, and the unit of one course.
 */
package com.galteren.android.core.newarchitecture.data.store.contract;

import com.galteren.android.core.newarchitecture.constants.LevelGroup;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.Course;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.CourseAccess;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.CourseUnit;

import io.reactivex.Observable;

import java.util.List;

public interface CacheCourseDataStore extends CourseDataStore {

  Observable<CourseAccess> getCourseAccess(final Long courseId);

  /**
   * Takes limit before offset. The dialog store's paging methods use the opposite order, so check
   * argument order when porting calls.
   */
  Observable<List<Course>> getClassCoursesByLevel(final LevelGroup levelGroup, final String classId,
      final int limit, final int offset);

  /**
   * Uses the same limit-then-offset order as the level query, with an int progress status and the
   * class id.
   */
  Observable<List<Course>> getClassCoursesByProgressStatus(final int progressStatus,
      final String classId, final int limit, final int offset);

  Observable<CourseUnit> getCourseUnit(final long courseId);
}
