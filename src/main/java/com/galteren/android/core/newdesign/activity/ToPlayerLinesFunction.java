/*
 * Passes a List to the static
 * EcDialogDetailActivity._lambda$retrievePlayerContentsAndStartPlayer$9 and returns its result,
 * through one shared stateless instance.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Function;

import java.util.List;

final class ToPlayerLinesFunction implements Function {
    private static final ToPlayerLinesFunction instance = new ToPlayerLinesFunction();

    private ToPlayerLinesFunction() {

    }

    @Override
    public Object apply(Object p0) throws Exception {
        // The raw List cast does not check element types.
        return EcDialogDetailActivity._lambda$retrievePlayerContentsAndStartPlayer$9((List) p0);
    }

    public static Function lambdaFactory$() {
        return instance;
    }
}
