/*
 * Plain synchronous flags for relogin and logout state plus the tapped word hint list, unlike the
 * reactive stores.
 */
package com.galteren.android.core.newarchitecture.data.store.contract;

import java.util.List;

public interface UserSessionDataStore {
    boolean isNeedToRelogin();

    void setNeedToRelogin(boolean isNeedToRelogin);

    boolean isLoggedOut();

    void setIsLoggedOut(boolean isLoggedOut);

    List<Long> getTappedWordHintList();
}
