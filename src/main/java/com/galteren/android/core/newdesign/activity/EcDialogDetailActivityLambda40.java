package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Stateless mapper that hands a raw list to the static learnLinesFromList; the list is cast
 * unchecked.
 */
final class EcDialogDetailActivityLambda40 implements Function {

    private static final EcDialogDetailActivityLambda40 instance = new EcDialogDetailActivityLambda40();

    private EcDialogDetailActivityLambda40() {}

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(final Object list) throws Exception {
        return EcDialogDetailActivity.learnLinesFromList((List) list);
    }

}
