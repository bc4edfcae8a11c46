/*
 * Holds the store and an email, so that the store's password reset for that email runs only when
 * call() is invoked.
 */
package com.galteren.android.core.newarchitecture.data.store.cloud;

import java.util.concurrent.Callable;

final class WSAccountStoreLambda8 implements Callable {
    private final WSAccountStore store;
    /**
     * The field is final and String is immutable, so call uses exactly the value given at
     * construction.
     */
    private final String email;

    WSAccountStoreLambda8(WSAccountStore store, String email) {
        this.store = store;
        this.email = email;
    }

    public Object call() throws Exception {
        return this.store.doResetAccountPassword(this.email);
    }
}
