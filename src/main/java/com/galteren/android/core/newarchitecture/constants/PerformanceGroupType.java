/*
 * Numbers five performance areas from 0 to 4 so lint can check annotated ints against them; with
 * no Retention given, the annotation keeps Java's default CLASS retention.
 */
package com.galteren.android.core.newarchitecture.constants;

import android.support.annotation.IntDef;

@IntDef({
        PerformanceGroupType.COMMUNICATION,
        PerformanceGroupType.COMPREHENSION,
        PerformanceGroupType.FLUENCY,
        PerformanceGroupType.GRAMMAR,
        PerformanceGroupType.PRONUNCIATION,
})
public @interface PerformanceGroupType {
    int COMMUNICATION = 0;
    int COMPREHENSION = 1;
    int FLUENCY = 2;
    int GRAMMAR = 3;
    int PRONUNCIATION = 4;
}
