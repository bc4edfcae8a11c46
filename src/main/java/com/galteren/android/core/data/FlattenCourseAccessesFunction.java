/*
 * Adapts EcContentManager's static _lambda$getCommerceCourseContentAccessFromCache$52 into a
 * reactive Function by casting each incoming value to Flowable.
 */
package com.galteren.android.core.data;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

final class FlattenCourseAccessesFunction implements Function {

    FlattenCourseAccessesFunction() {
    }

    @Override
    public Object apply(Object value) throws Exception {
        // A value that is not a Flowable fails here with ClassCastException.
        return EcContentManager._lambda$getCommerceCourseContentAccessFromCache$52((Flowable) value);
    }
}
