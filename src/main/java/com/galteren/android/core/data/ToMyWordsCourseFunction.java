/*
 * Converts each course to whatever the static
 * EcContentManager.lambdaGetMyWordsCoursesFromNetworkEntry returns. It has no fields, so
 * newInstance always hands back the single instance created at class initialization.
 */
package com.galteren.android.core.data;

import com.galteren.android.core.data.db.content.EcMyWordsCourse;

import io.reactivex.functions.Function;

final class ToMyWordsCourseFunction implements Function<EcMyWordsCourse, Object> {

    private static final ToMyWordsCourseFunction instance =
            new ToMyWordsCourseFunction();

    private ToMyWordsCourseFunction() {}

    public static Function<EcMyWordsCourse, Object> newInstance() {
        return instance;
    }

    @Override
    public Object apply(EcMyWordsCourse course) throws Exception {
        return EcContentManager.lambdaGetMyWordsCoursesFromNetworkEntry(course);
    }

}
