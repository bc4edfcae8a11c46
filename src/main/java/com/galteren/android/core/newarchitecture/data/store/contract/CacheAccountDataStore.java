/*
 * Cache-side account contract. On top of the shared operations, it exposes the locally active
 * login and account, removes the active login, builds a login from an account id, expiration and
 * JWT, stores the current JWT, and looks up account features by key.
 */
package com.galteren.android.core.newarchitecture.data.store.contract;

import com.galteren.android.core.newarchitecture.data.entity.contracts.Account;
import com.galteren.android.core.newarchitecture.data.entity.contracts.AccountFeature;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Login;

import io.reactivex.Completable;
import io.reactivex.Observable;

public interface CacheAccountDataStore extends AccountDataStore {

  Observable<Login> activeLogin();

  Observable<Account> activeAccount();

  /**
   * Synchronous, unlike the other members, so it returns once the removal call ends.
   */
  void removeActiveLogin();

  Observable<Login> setupLoggedInAccountUsingJwt(final long accountId, final int expiration,
      final String jwtToken);

  Completable setupCurrentLoggedInJwt(final String jwtToken);

  Observable<AccountFeature> getAccountFeature(final String featureKey);

}
