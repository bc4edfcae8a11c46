/*
 * Carries a single course id as a course-detail deep link; the id is fixed at construction, and
 * the link reports type code 1.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.newarchitecture.data.entity.contracts.DeepLink;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

public class CourseDetailDeepLink extends Model implements DeepLink.CourseDetailLink {
    private long courseId;

    public CourseDetailDeepLink(long courseId) {
        this.courseId = courseId;
    }

    @Override
    public long getCourseId() {
        return this.courseId;
    }

    @Override
    public int getType() {
        // Constant type code, the same for every instance.
        return 1;
    }

}
