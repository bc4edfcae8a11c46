/*
 * A stateless RxJava Function that casts each item to EcCourse and returns the result of
 * EcContentManager._lambda$getClassCourses$14.
 */
package com.galteren.android.core.data;

import com.galteren.android.core.data.db.content.EcCourse;

import io.reactivex.functions.Function;

final class ToClassCourseFunction implements Function {

    ToClassCourseFunction() {
    }

    @Override
    public Object apply(Object course) throws Exception {
        return EcContentManager._lambda$getClassCourses$14((EcCourse) course);
    }
}
