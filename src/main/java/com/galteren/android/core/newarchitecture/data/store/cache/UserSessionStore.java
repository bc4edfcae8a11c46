/*
 * Exposes the logged-out flag, the need-to-relogin flag and the tapped word hint list. Every call
 * is delegated to the EcSessionManager instance captured at construction, so this class keeps no
 * session state of its own.
 */
package com.galteren.android.core.newarchitecture.data.store.cache;

import android.content.Context;

import com.galteren.android.core.data.EcSessionManager;
import com.galteren.android.core.newarchitecture.data.store.contract.UserSessionDataStore;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserSessionStore implements UserSessionDataStore {

    private Context context;

    private EcSessionManager sessionManager;

    @Inject
    public UserSessionStore(Context context) {
        this.context = context;
        // The manager is fetched once, so every setter and getter here goes through that same
        // instance.
        this.sessionManager = EcSessionManager.getInstance();
    }

    @Override
    public void setIsLoggedOut(boolean isLoggedOut) {
        this.sessionManager.setIsLoggedOut(isLoggedOut);
    }

    @Override
    public boolean isLoggedOut() {
        return sessionManager.isLoggedOut();
    }

    @Override
    public void setNeedToRelogin(boolean need) {
        this.sessionManager.setNeedToRelogin(need);
    }

    @Override
    public boolean isNeedToRelogin() {
        return sessionManager.isNeedToRelogin();
    }

    @Override
    public List<Long> getTappedWordHintList() {
        return this.sessionManager.getTappedWordHintList();
    }
}
