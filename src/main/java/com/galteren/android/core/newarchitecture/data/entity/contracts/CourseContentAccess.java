/*
 * Adds a course id to the access fields inherited from BaseContentAccess.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

public interface CourseContentAccess extends BaseContentAccess {

    long getCourseId();
    void setCourseId(long courseId);
}
