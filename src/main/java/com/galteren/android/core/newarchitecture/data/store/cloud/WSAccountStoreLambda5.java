/*
 * Holds the store and five registration arguments, so that the store's register call runs only
 * when call() is invoked.
 */
package com.galteren.android.core.newarchitecture.data.store.cloud;

import java.util.concurrent.Callable;

final class WSAccountStoreLambda5 implements Callable {
    private final WSAccountStore store;
    private final String first;
    private final String second;
    private final String third;
    private final String fourth;
    private final boolean flag;

    WSAccountStoreLambda5(WSAccountStore store, String first, String second, String third, String fourth, boolean flag) {
        this.store = store;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.flag = flag;
    }

    public Object call() throws Exception {
        // The arguments go to doRegister in the same order the constructor received them, and any
        // exception it throws propagates from call.
        return this.store.doRegister(this.first, this.second, this.third, this.fourth, this.flag);
    }
}
