/*
 * Sets up and tears down the app's data manager singletons. initManagers returns an Observable
 * that, once subscribed, initializes nine managers with the context in a fixed order. It then
 * records the outcome as the session manager's database state. resetManagers closes the databases
 * of six managers and then calls EcBaseManager.deleteAllDb.
 */
package com.galteren.android.core.newarchitecture.tools;

import android.content.Context;

import com.galteren.android.core.asset.AssetManager;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcPostOfficeManager;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.EcPurchaseManager;
import com.galteren.android.core.data.EcSessionManager;
import com.galteren.android.core.data.EcTokenStateManager;
import com.galteren.android.core.data.EcTutorManager;

import io.reactivex.Observable;

import javax.inject.Inject;

public class Managers {

    private Context context;

    @Inject
    public Managers(Context context) {

        this.context = context;
    }

    public Observable<Boolean> initManagers() {
        // fromCallable defers init until subscription, so the work runs on whatever scheduler the
        // caller subscribes on, and each new subscription runs it again. Success emits true;
        // failure reaches the subscriber as onError.
        return Observable.fromCallable(this::init);
    }

    private boolean init() {

        // EcSessionManager is initialized second, and the database state set below is written to
        // it on both the success and the failure path.
        try {
            EcTokenStateManager.getInstance().init(context);
            EcSessionManager.getInstance().init(context);
            AssetManager.getInstance().init(context);
            EcAccountManager.getInstance().init(context);
            EcContentManager.getInstance().init(context);
            EcProgressManager.getInstance().init(context);
            EcPurchaseManager.getInstance().init(context);
            EcPostOfficeManager.getInstance().init(context);
            EcTutorManager.getInstance().init(context);
        } catch (Throwable t) {
            // db initialization failed
            EcSessionManager.getInstance().setDbState(EcSessionManager.DB_STATE.FAILED);
            // Rethrown after the state is marked FAILED, so fromCallable reports the original
            // error to the subscriber.
            throw t;
        }

        EcSessionManager.getInstance().setDbState(EcSessionManager.DB_STATE.INITIALIZED);

        return true;
    }

    /**
     * Closes the databases before deleting them; it does not change the database state held by the
     * session manager.
     */
    public void resetManagers() {
        EcAccountManager.getInstance().closeDb();
        EcContentManager.getInstance().closeDb();
        EcProgressManager.getInstance().closeDb();
        EcPurchaseManager.getInstance().closeDb();
        EcPostOfficeManager.getInstance().closeDb();
        EcTutorManager.getInstance().closeDb();

        EcBaseManager.deleteAllDb(context);
    }
}
