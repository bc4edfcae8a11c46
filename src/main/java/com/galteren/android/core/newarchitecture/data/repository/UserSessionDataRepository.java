/*
 * Keeps the user session state. The authenticated and newly-registered flags, the deep link and
 * the current account are held in memory in this singleton. The logged-out and relogin flags and
 * the tapped hint list are read from and written to the injected UserSessionDataStore.
 * setCurrentUserAccount is the main entry point: it turns an empty account into null, sends a real
 * account to getAccountUpdates subscribers, and then sets the authenticated, logged-out and
 * relogin flags together. isAuthenticated combines the local flag with both store flags.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import android.content.Context;

import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.db.content.EcLogin;
import com.galteren.android.core.newarchitecture.data.entity.LoginEntity;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Account;
import com.galteren.android.core.newarchitecture.data.entity.contracts.DeepLink;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Login;
import com.galteren.android.core.newarchitecture.data.store.contract.UserSessionDataStore;
import com.galteren.android.core.newarchitecture.domain.repository.UserSessionRepository;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserSessionDataRepository implements UserSessionRepository {

  /**
   * Only read through isAuthenticated(), so a true value here on its own does not mean the session
   * counts as authenticated.
   */
  boolean isAuthenticated = false;
  boolean isNewlyRegistered = false;
  DeepLink.Link deepLink;
  Account account;
  Context context;
  private UserSessionDataStore userSessionDataStore;
  /**
   * A PublishSubject does not replay, so a subscriber only receives accounts emitted after it
   * subscribes.
   */
  private PublishSubject<Account> accountUpdateSubject = PublishSubject.create();

  @Inject
  public UserSessionDataRepository(Context context,
      UserSessionDataStore userSessionDataStore) {

    this.context = context;
    this.userSessionDataStore = userSessionDataStore;
  }

  @Override
  public void setIsAuthenticated(boolean isAuthenticated) {
    this.isAuthenticated = isAuthenticated;
  }

  @Override
  public boolean isAuthenticated() {
    // Example: the local flag is true but the store reports needing relogin, so this returns
    // false.
    return isAuthenticated
        && !isLoggedOut()
        && !isNeedToRelogin();
  }

  @Override
  public void setCurrentUserAccount(Account account) {

    // An empty account is treated the same as a null one from here on.
    if (account != null && account.isEmpty()) {
      account = null;
    }

    this.account = account;

    // An account with id 0 is still stored but marked unauthenticated: authenticated becomes
    // false, logged-out and relogin become true, and the hint list is cleared.
    boolean isSetAccountNotAuthenticated = account == null
        || account.getAccountId() == 0;

    // onNext runs before the flags below change, so subscribers called synchronously still see the
    // previous session flags.
    if (!isSetAccountNotAuthenticated) {
      accountUpdateReceived(account);
    }

    setIsAuthenticated(!isSetAccountNotAuthenticated);
    setIsLoggedOut(isSetAccountNotAuthenticated);
    setNeedToRelogin(isSetAccountNotAuthenticated);
    clearTappedVideosList(isSetAccountNotAuthenticated);

  }

  @Override
  public Account getCurrentUserAccount() {
    return account;
  }

  @Override
  public void setDeepLink(DeepLink.Link deepLink) {
    this.deepLink = deepLink;
  }

  @Override
  public DeepLink.Link getDeepLink() {
    return deepLink;
  }

  @Override
  public boolean isNeedToPostArrival() {
    return EcAccountManager.getInstance().isNeedToPostInArrivals(context);
  }

  @Override
  public Observable<Login> getAnonymousLogin() {
    // fromCallable defers the account-manager lookup until subscription and repeats it for every
    // subscriber.
    return Observable.fromCallable(() -> {

      EcLogin ecLogin = EcAccountManager.getInstance()
          .getAnonymousLogin(context, true);

      if (ecLogin == null) {
        // A missing anonymous login yields a LoginEntity built with 0 instead of an error.
        return new LoginEntity(0);
      }

      return new LoginEntity(context, ecLogin);

    });
  }

  @Override
  public void startTransaction() {
  }

  @Override
  public void endTransaction() {
  }

  @Override
  public void setIsLoggedOut(boolean isLoggedOut) {
    userSessionDataStore.setIsLoggedOut(isLoggedOut);
  }

  @Override
  public boolean isLoggedOut() {
    return userSessionDataStore.isLoggedOut();
  }

  @Override
  public void setNeedToRelogin(boolean need) {
    userSessionDataStore.setNeedToRelogin(need);
  }

  @Override
  public boolean isNeedToRelogin() {
    return userSessionDataStore.isNeedToRelogin();
  }

  @Override
  public Observable<Account> getAccountUpdates() {
    // hide() keeps callers from casting back to the subject and emitting into it.
    return accountUpdateSubject.hide();
  }

  @Override
  public void accountUpdateReceived(Account account) {
    accountUpdateSubject.onNext(account);
  }

  @Override
  public boolean isNewlyRegistered() {
    return isNewlyRegistered;
  }

  @Override
  public void setIsNewlyRegistered(boolean isNewlyRegistered) {
    this.isNewlyRegistered = isNewlyRegistered;
  }

  public void clearTappedVideosList(boolean isSetAccountNotAuthenticated) {
    // Clears the store's tapped word hint list, and only when the account is unauthenticated.
    if(isSetAccountNotAuthenticated) {
      userSessionDataStore.getTappedWordHintList().clear();
    }
  }
}
