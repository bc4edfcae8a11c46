/*
 * Maps one EcCourseAccess through EcContentManager's static
 * _lambda$getCommerceCourseContentAccessFromCache$53. Because it holds no state, one instance can
 * serve every element.
 */
package com.galteren.android.core.data;

import com.galteren.android.core.data.db.content.EcCourseAccess;

import io.reactivex.functions.Function;

final class ToCourseContentAccessFunction implements Function {

    ToCourseContentAccessFunction() {
    }

    @Override
    public Object apply(Object value) throws Exception {
        // An element of another type fails here with ClassCastException.
        return EcContentManager._lambda$getCommerceCourseContentAccessFromCache$53((EcCourseAccess) value);
    }
}
