/*
 * Cloud-side account contract. It adds login refresh, new JWT access tokens, registration, time
 * zone updates, reading the current account, logout, paged class listing, refreshing features,
 * arrival posting, password reset and partner single sign-on.
 */
package com.galteren.android.core.newarchitecture.data.store.contract;

import com.galteren.android.core.newarchitecture.data.entity.contracts.Account;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Login;

import io.reactivex.Completable;
import io.reactivex.Observable;

public interface CloudAccountDataStore extends AccountDataStore {

  Observable<Login> refreshLogin();

  Observable<String> getNewJwtAccessToken();

  Observable<Login> register(final String firstName, final String lastName,
      final String email, final String password, boolean subscribeToEmails);

  Completable updateCurrentAccountTimeZone(final String timeZoneName);

  Observable<Account> getCurrentAccount();

  Observable<Login> logout();

  /**
   * Class is fully qualified because the simple name would otherwise resolve to java.lang.Class.
   */
  Observable<com.galteren.android.core.newarchitecture.data.entity.contracts.Class> getClasses(
      final long accountId, final int limit, final int offset);

  Completable refreshAccountFeatures();

  Completable postArrival();

  Completable resetAccountPassword(final String email);

  Completable partnerSsoAccessToken(long partnerId, String accessToken);

}
