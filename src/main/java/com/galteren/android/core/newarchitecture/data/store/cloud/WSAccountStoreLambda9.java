/*
 * Holds the store and a time zone string, so that the store's account time zone update runs only
 * when call() is invoked.
 */
package com.galteren.android.core.newarchitecture.data.store.cloud;

import java.util.concurrent.Callable;

final class WSAccountStoreLambda9 implements Callable {
    private final WSAccountStore store;
    /**
     * The field is final, so the update uses the value captured at construction and not any later
     * value.
     */
    private final String timeZone;

    WSAccountStoreLambda9(WSAccountStore store, String timeZone) {
        this.store = store;
        this.timeZone = timeZone;
    }

    public Object call() throws Exception {
        return this.store.doUpdateCurrentAccountTimeZone(this.timeZone);
    }
}
