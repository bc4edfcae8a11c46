/*
 * Callable that captures a WSDialogStore, a list of ids and a site language, and on call() asks
 * that store to load the dialogs for those ids in that language.
 */
package com.galteren.android.core.newarchitecture.data.store.cloud;

import java.util.List;
import java.util.concurrent.Callable;

final class WSDialogStoreLambda9 implements Callable {
    private final WSDialogStore store;
    private final List ids;
    private final String siteLanguage;

    private WSDialogStoreLambda9(WSDialogStore store, List ids, String siteLanguage) {
        this.store = store;
        this.ids = ids;
        this.siteLanguage = siteLanguage;
    }

    private static Callable get$Lambda(WSDialogStore store, List ids, String siteLanguage) {
        return new WSDialogStoreLambda9(store, ids, siteLanguage);
    }

    /**
     * Each call builds a fresh object, since the captured arguments differ from one request to the
     * next.
     */
    public static Callable lambdaFactory$(WSDialogStore store, List ids, String siteLanguage) {
        return new WSDialogStoreLambda9(store, ids, siteLanguage);
    }

    @Override
    public Object call() throws Exception {
        return this.store._lambda$getDialogsByIds$8(this.ids, this.siteLanguage);
    }
}
