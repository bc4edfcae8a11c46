/*
 * Stateless Predicate that casts each item to EcDialogProgress and hands the filtering decision to
 * a static WSDialogStore method.
 */
package com.galteren.android.core.newarchitecture.data.store.cloud;

import com.galteren.android.core.data.db.progress.EcDialogProgress;

import io.reactivex.functions.Predicate;

final class WSDialogStoreLambda7 implements Predicate {
    /**
     * One shared instance is enough because the object holds no state.
     */
    private static final WSDialogStoreLambda7 instance = new WSDialogStoreLambda7();

    private WSDialogStoreLambda7() {
    }

    public static Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    public boolean test(Object obj) throws Exception {
        return WSDialogStore._lambda$getDialogProgress$6((EcDialogProgress) obj);
    }
}
