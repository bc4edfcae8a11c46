/*
 * Orders two EcLine objects by delegating to the activity's static
 * lambdaGetDynamicFeaturedLines15, so it can be passed to sorting calls. A negative result puts
 * the first line before the second, a positive one puts it after, and zero treats them as equal.
 */
package com.galteren.android.core.newdesign.activity;

import com.galteren.android.core.data.db.content.EcLine;

import java.util.Comparator;

final class EcVideoPlayerActivityTabletLambda18 implements Comparator {
    private static final EcVideoPlayerActivityTabletLambda18 lambdaInstance = new EcVideoPlayerActivityTabletLambda18();

    private EcVideoPlayerActivityTabletLambda18() {
    }

    @Override
    public int compare(final Object ecLine, final Object ecLine1) {
        // Both arguments must be EcLine objects or the casts throw.
        return EcVideoPlayerActivityTablet.lambdaGetDynamicFeaturedLines15((EcLine)ecLine, (EcLine)ecLine1);
    }

    public static Comparator lambdaFactory$() {
        return lambdaInstance;
    }
}
