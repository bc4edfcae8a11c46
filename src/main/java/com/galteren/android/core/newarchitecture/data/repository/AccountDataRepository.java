/*
 * Implements the account repository as a routing layer that hands each call to either the cloud
 * store or the cache store and returns that store's Observable or Completable. Three methods
 * combine sources. Logout zips the server logout with a chat shutdown whose errors are absorbed.
 * JWT setup chains the cache store, the process-wide AuthProvider and a cloud account fetch in a
 * fixed order. The network account fetch also records the account in the user session repository.
 * The map, flatMap and zip steps added here run only when a caller subscribes.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import android.util.Log;

import com.galteren.android.core.auth.AuthProvider;
import com.galteren.android.core.auth.ScribeJWTAuthorizer;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Account;
import com.galteren.android.core.newarchitecture.data.entity.contracts.AccountFeature;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Login;
import com.galteren.android.core.newarchitecture.data.entity.contracts.StudyLevel;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheAccountDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudAccountDataStore;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider;
import com.galteren.android.core.newarchitecture.domain.repository.AccountRepository;
import com.galteren.android.core.newarchitecture.domain.repository.ChatRepository;
import com.galteren.android.core.newarchitecture.domain.repository.UserSessionRepository;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Account {@link AccountRepository} implementation.
 */
@Singleton
public class AccountDataRepository implements AccountRepository {
    /**
     * Used only by logout, to shut the chat connection down alongside the server logout.
     */
    private ChatRepository chatRepository;
    /**
     * Target of network calls: logins, registration, logout, profile and language updates, study
     * levels, classes and account fetches.
     */
    private CloudAccountDataStore cloudAccountDataStore;
    /**
     * Serves the methods named FromCache or ToCache, plus the active login, account, token,
     * feature and JWT reads and writes.
     */
    private CacheAccountDataStore cacheAccountDataStore;
    /**
     * Supplies the computation scheduler that the chat shutdown is subscribed on during logout.
     */
    private ThreadExecutorProvider threadExecutorProvider;
    /**
     * Receives the account after a network fetch of the current account returns a non-empty one.
     */
    private UserSessionRepository userSessionRepository;

    @Inject
    public AccountDataRepository(ChatRepository chatRepository,
                                 CloudAccountDataStore cloudAccountDataStore,
                                 CacheAccountDataStore cacheAccountDataStore,
                                 ThreadExecutorProvider threadExecutorProvider,
                                 UserSessionRepository userSessionRepository) {
        this.chatRepository = chatRepository;
        this.cloudAccountDataStore = cloudAccountDataStore;
        this.cacheAccountDataStore = cacheAccountDataStore;
        this.threadExecutorProvider = threadExecutorProvider;
        this.userSessionRepository = userSessionRepository;
    }

    @Override
    public void startTransaction() {

    }

    @Override
    public void endTransaction() {

    }

    @Override
    public Observable<Login> loginByEmail(String email, String password) {
        return cloudAccountDataStore.login(email, password);
    }

    @Override
    public Observable<Login> loginByEmailFromCache(String email) {
        // Only the email is passed on; the password slot gets null.
        return cacheAccountDataStore.login(email, null);
    }
    @Override
    public Observable<Login> loginByFacebook(String facebookId, String facebookAccessToken) {
        return cloudAccountDataStore.loginByFacebook(facebookId, facebookAccessToken);
    }

    @Override
    public Observable<Login> loginByGoogle(String userId, String googleEmail) {
        return cloudAccountDataStore.loginByGoogle(userId, googleEmail);
    }

    @Override
    public Observable<Login> loginByFacebookFromCache(String facebookId) {
        // Only the Facebook id is passed on; the token slot gets null.
        return cacheAccountDataStore.loginByFacebook(facebookId, null);
    }

    @Override
    public Observable<Login> registerByEmail(String email, String password, String name, String nativeLanguage, boolean isTeacher) {
        return cloudAccountDataStore.register(email, password, name, nativeLanguage, isTeacher);
    }

    @Override
    public Observable<Login> loginAnonymous() {
        return cloudAccountDataStore.loginAnonymous();
    }

    @Override
    public Observable<Login> refreshLogin() {
        return cloudAccountDataStore.refreshLogin();
    }

    @Override
    public Observable<Login> loginFromCacheAnonymous() {
        return cacheAccountDataStore.loginAnonymous();
    }

    @Override
    public Observable<Login> logout() {
        // A failed chat shutdown does not stop the logout.
        Observable<Boolean> logoutFromChatObservable = chatRepository.shutdown()
                .onErrorReturn(throwable -> {
                    Log.w("AccountDataRepository", "Unable to shutdown from chat service network.", throwable);
                    // The false value only marks the failure; zip drops it, so it never reaches
                    // the caller.
                    return false;
                })
                .subscribeOn(threadExecutorProvider.computationScheduler());

        Observable<Login> logoutFromServerObservable = cloudAccountDataStore.logout();
        // zip pairs the first item of each source and keeps only the server's Login. For example,
        // if the server emits L and the chat shutdown fails and yields false, the caller still
        // gets L. A server error fails the whole logout, and if either source completes without an
        // item, nothing is emitted.
        return Observable.zip(logoutFromServerObservable, logoutFromChatObservable, (login, aBoolean) -> login);
    }

    @Override
    public Observable<Login> getActiveLogin() {
        return cacheAccountDataStore.activeLogin();
    }

    @Override
    public Observable<Account> getActiveAccountFromCache() {
        return cacheAccountDataStore.activeAccount();
    }

    @Override
    public Observable<Boolean> isActiveTokenValid() {
        return cacheAccountDataStore.isActiveTokenValid();
    }

    @Override
    public Completable postArrival() {
        return cloudAccountDataStore.postArrival();
    }

    @Override
    public void removeActiveLogin() {
        cacheAccountDataStore.removeActiveLogin();
    }

    @Override
    public Completable updateCurrentAccountTimeZone(String currentTimeZone) {
        return cloudAccountDataStore.updateCurrentAccountTimeZone(currentTimeZone);
    }

    @Override
    public Completable loadPartnerSsoAccessToken(long accountId, String verifier) {
        return cloudAccountDataStore.partnerSsoAccessToken(accountId, verifier);
    }

    @Override
    public Observable<AccountFeature> getAccountFeature(String key) {
        return cacheAccountDataStore.getAccountFeature(key);
    }

    @Override
    public Completable resetAccountPassword(String email) {
        return cloudAccountDataStore.resetAccountPassword(email);
    }

    @Override
    public Completable updateUserEnglishLevel(int level) {
        return cloudAccountDataStore.updateEnglishLevel(level);
    }

    @Override
    public Completable updateUserEnglishLevelToCache(int level) {
        return cacheAccountDataStore.updateEnglishLevel(level);
    }

    @Override
    public Completable updateUserSiteAndNativeLanguage(String siteLanguage, String nativeLanguage) {
        return cloudAccountDataStore.updateNativeAndSiteLanguage(siteLanguage, nativeLanguage);
    }

    @Override
    public Completable updateUserSiteAndNativeLanguageToCache(String siteLanguage, String nativeLanguage) {
        return cacheAccountDataStore.updateNativeAndSiteLanguage(siteLanguage, nativeLanguage);
    }

    @Override
    public Observable<List<StudyLevel>> getStudyLevels() {
        return cloudAccountDataStore.getStudyLevels();
    }

    @Override
    public Observable<List<StudyLevel>> getStudyLevelsFromCache() {
        return cacheAccountDataStore.getStudyLevels();
    }

    @Override
    public Observable<Login> setupLoggedInAccountUsingJwt(long accountId, int partnerId, String jwt, String consumerKey) {
        // Step one stores the account and JWT through the cache store; the Login it emits drives
        // the next two steps.
        return cacheAccountDataStore.setupLoggedInAccountUsingJwt(accountId, partnerId, jwt)
                .map(login -> {
                    // Installs a ScribeJWTAuthorizer for this JWT on the shared AuthProvider as a
                    // side effect of map, once per emitted Login. It is in place before the
                    // flatMap below asks the cloud store for the account.
                    AuthProvider authProvider = AuthProvider.getInstance();
                    authProvider.setAuthorizer(new ScribeJWTAuthorizer(jwt));
                    Log.i("AccountDataRepository", "setup authorizer");
                    return login;
                })
                .flatMap(login -> {
                    Log.i("AccountDataRepository", "setup accountinfo");
                    // A non-empty Login triggers a cloud fetch of the current account, whose
                    // result is discarded and replaced by the Login. An empty Login passes on
                    // without any network call. If the fetch fails, the whole chain fails.
                    if (login != null && !login.isEmpty()) {
                        return cloudAccountDataStore.getCurrentAccount()
                                .map(account -> login);
                    }
                    return Observable.just(login);
                });
    }

    @Override
    public Observable<String> getNewJwtAccessToken() {
        return cloudAccountDataStore.getNewJwtAccessToken();
    }

    @Override
    public Completable setupCurrentLoggedInJwt(String jwt) {
        return cacheAccountDataStore.setupCurrentLoggedInJwt(jwt);
    }

    /**
     * The contract type is written fully qualified because a bare Class would resolve to
     * java.lang.Class.
     */
    @Override
    public Observable<com.galteren.android.core.newarchitecture.data.entity.contracts.Class> getClasses(long accountId, int page, int pageSize) {
        return cloudAccountDataStore.getClasses(accountId, page, pageSize);
    }

    @Override
    public Observable<Account> getActiveAccountFromNetwork() {
        return cloudAccountDataStore.getCurrentAccount()
                .map(account -> {
                    // The session is updated only with a non-null, non-empty account, but the
                    // account is still emitted to the caller in every case.
                    if (account != null && !account.isEmpty()) {
                        userSessionRepository.setCurrentUserAccount(account);
                    }
                    return account;
                });
    }

    @Override
    public Completable refreshAccountFeatures() {
        return cloudAccountDataStore.refreshAccountFeatures();
    }
}
