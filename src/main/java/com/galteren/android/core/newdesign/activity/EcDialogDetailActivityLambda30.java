package com.galteren.android.core.newdesign.activity;

import com.galteren.android.core.data.db.content.EcSelectedLine;

import io.reactivex.functions.Function;

/**
 * Maps one selected line to the activity's line result; stateless, so the single shared instance
 * may be reused across streams.
 */
final class EcDialogDetailActivityLambda30 implements Function {

    private static final EcDialogDetailActivityLambda30 instance = new EcDialogDetailActivityLambda30();

    private EcDialogDetailActivityLambda30() {}

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(final Object line) throws Exception {
        return EcDialogDetailActivity.selectedLineToLines((EcSelectedLine) line);
    }

}
