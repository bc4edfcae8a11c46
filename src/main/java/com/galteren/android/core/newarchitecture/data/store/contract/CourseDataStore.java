/*
 * Reactive course reads: one course, or metadata for several courses by id within a schema, plus
 * progress for one course or a Long-keyed map for many.
 */
package com.galteren.android.core.newarchitecture.data.store.contract;

import com.galteren.android.core.newarchitecture.data.entity.contracts.course.Course;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.CourseProgress;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface CourseDataStore {

    Observable<Course> getCourse(final Long courseId, final String schema);

    Observable<List<Course>> getCourseMetadata(final List<Long> courseIds, final String schema);

    /**
     * Progress lookups take no schema, unlike the course reads above.
     */
    Observable<CourseProgress> getCourseProgress(final Long courseId);

    Observable<Map<Long, CourseProgress>> getCoursesProgressMap(final List<Long> courseIds);
}
