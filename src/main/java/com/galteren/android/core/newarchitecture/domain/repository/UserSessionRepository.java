/*
 * Holds user session state that is read and written synchronously, namely authentication flags,
 * the current Account and a pending deep link. Account updates are exposed as an RxJava
 * Observable, and the anonymous login is a stream as well.
 */
package com.galteren.android.core.newarchitecture.domain.repository;

import com.galteren.android.core.newarchitecture.data.entity.contracts.Account;
import com.galteren.android.core.newarchitecture.data.entity.contracts.DeepLink;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Login;

import io.reactivex.Observable;

/**
 * The repository is responsible for the user session information: account details,
 * account updates, deep links etc.
 */
public interface UserSessionRepository extends Repository {

    boolean isAuthenticated();

    boolean isNewlyRegistered();

    void setIsNewlyRegistered(boolean isNewlyRegistered);

    void setIsAuthenticated(boolean isAuthenticated);

    Account getCurrentUserAccount();

    void setCurrentUserAccount(Account account);

    DeepLink.Link getDeepLink();

    void setDeepLink(DeepLink.Link deepLink);

    Observable<Account> getAccountUpdates();

    void accountUpdateReceived(Account account);

    boolean isNeedToPostArrival();

    Observable<Login> getAnonymousLogin();

    /**
     * These four deprecated members are still part of the interface, so every implementer must
     * still provide them.
     */
    @Deprecated
    boolean isLoggedOut();

    @Deprecated
    void setIsLoggedOut(boolean isLoggedOut);

    @Deprecated
    boolean isNeedToRelogin();

    @Deprecated
    void setNeedToRelogin(boolean needToRelogin);

}
