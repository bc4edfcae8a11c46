/*
 * An RxJava Predicate that decides, through the activity's static
 * retrievePlayerContentsAndActivityLambda1, whether each WordModel passes. In a filter step, true
 * keeps the item and false drops it.
 */
package com.galteren.android.core.newdesign.activity;

import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;

import io.reactivex.functions.Predicate;

final class EcVideoPlayerActivityTabletLambda2 implements Predicate {
    private static final EcVideoPlayerActivityTabletLambda2 lambdaInstance = new EcVideoPlayerActivityTabletLambda2();

    private EcVideoPlayerActivityTabletLambda2() {
    }

    public boolean test(final Object obj) throws Exception {
        // Anything other than a WordModel fails this cast.
        return EcVideoPlayerActivityTablet.retrievePlayerContentsAndActivityLambda1((WordModel)obj);
    }

    public static Predicate lambdaFactory$() {
        return lambdaInstance;
    }
}
