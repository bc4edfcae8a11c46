/*
 * Wraps the store's login refresh in a Callable, so the refresh runs only when call() is invoked,
 * not at construction.
 */
package com.galteren.android.core.newarchitecture.data.store.cloud;

import java.util.concurrent.Callable;

final class WSAccountStoreLambda6 implements Callable {
    private final WSAccountStore store;

    WSAccountStoreLambda6(WSAccountStore store) {
        this.store = store;
    }

    public Object call() throws Exception {
        return this.store.doRefreshLogin();
    }
}
