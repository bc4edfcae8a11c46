/*
 * Wraps the store's post-arrival call in a Callable, so it runs only when call() is invoked, not
 * at construction.
 */
package com.galteren.android.core.newarchitecture.data.store.cloud;

import java.util.concurrent.Callable;

final class WSAccountStoreLambda7 implements Callable {
    private final WSAccountStore store;

    WSAccountStoreLambda7(WSAccountStore store) {
        this.store = store;
    }

    public Object call() throws Exception {
        return this.store.doPostArrival();
    }
}
