/*
 * Adapts one EcClassCourseMatch row, which pairs a class with a course, to the ClassCourse
 * contract. Each getter delegates to the row without caching anything.
 */
package com.galteren.android.core.newarchitecture.data.entity.myenglish;

import com.galteren.android.core.data.db.content.EcClassCourseMatch;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.data.entity.contracts.myenglish.ClassCourse;

/**
 * Entity that maps into {@link ClassCourse}.
 */

public class ClassCourseEntity extends Model implements ClassCourse {
    /**
     * Read on every getter call, so it must be non-null, and later changes to the row show through
     * the getters.
     */
    private EcClassCourseMatch ecClassCourseMatch;

    public ClassCourseEntity(EcClassCourseMatch ecClassCourseMatch) {
        this.ecClassCourseMatch = ecClassCourseMatch;
    }

    @Override
    public long getId() {
        return ecClassCourseMatch.getId();
    }

    @Override
    public long getClassId() {
        return ecClassCourseMatch.getClassId();
    }

    @Override
    public long getCourseId() {
        return ecClassCourseMatch.getCourseId();
    }
}
