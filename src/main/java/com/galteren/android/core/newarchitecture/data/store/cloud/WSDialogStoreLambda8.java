/*
 * Stateless Function that casts each item to EcDialogProgress and returns whatever the static
 * WSDialogStore mapping method produces for it.
 */
package com.galteren.android.core.newarchitecture.data.store.cloud;

import com.galteren.android.core.data.db.progress.EcDialogProgress;

import io.reactivex.functions.Function;

final class WSDialogStoreLambda8 implements Function {
    /**
     * Held as a single instance, since there is no per-call state.
     */
    private static final WSDialogStoreLambda8 instance = new WSDialogStoreLambda8();

    private WSDialogStoreLambda8() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        return WSDialogStore._lambda$getDialogProgress$7((EcDialogProgress) obj);
    }
}
