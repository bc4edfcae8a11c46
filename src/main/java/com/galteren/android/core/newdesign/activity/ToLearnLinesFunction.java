/*
 * Function that casts its input to List and returns whatever
 * EcDialogDetailActivity.learnLinesFromList builds from it; one stateless instance serves every
 * caller.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Function;

import java.util.List;

final class ToLearnLinesFunction implements Function {

    private static final ToLearnLinesFunction instance = new ToLearnLinesFunction();

    private ToLearnLinesFunction() {}

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(final Object list) throws Exception {
        return EcDialogDetailActivity.learnLinesFromList((List) list);
    }

}
