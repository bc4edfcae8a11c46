/*
 * Numbers five recommendation kinds from 0 to 4 for lint-checked int parameters and fields; the
 * values are contiguous, so they also fit as indices into a five-element array.
 */
package com.galteren.android.core.newarchitecture.constants;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {RecommendationType.HOBBY, RecommendationType.PET, RecommendationType.VIDEO, RecommendationType.GOAL, RecommendationType.COURSE})
@Retention(RetentionPolicy.SOURCE)
public @interface RecommendationType {
    int HOBBY = 0;
    int PET = 1;
    int VIDEO = 2;
    int GOAL = 3;
    int COURSE = 4;
}
