/*
 * Contract for login, logout, token handling and account settings. It is written against RxJava,
 * with a few synchronous exceptions. Several reads come in pairs, one hitting the network and one
 * named FromCache, and some updates likewise have a ToCache twin that writes only locally.
 * Completable methods report only success or failure; Observable methods emit the resulting Login,
 * Account or value.
 */
package com.galteren.android.core.newarchitecture.domain.repository;

import com.galteren.android.core.newarchitecture.data.entity.contracts.Account;
import com.galteren.android.core.newarchitecture.data.entity.contracts.AccountFeature;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Login;
import com.galteren.android.core.newarchitecture.data.entity.contracts.StudyLevel;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

/**
 * Repository responsible for account related features and actions.
 */
public interface AccountRepository extends Repository {

    /**
     * This is synchronous and returns nothing, unlike the stream-returning methods, so any failure
     * can only surface as a thrown exception.
     */
    void removeActiveLogin();

    Observable<List<StudyLevel>> getStudyLevels();

    Observable<List<StudyLevel>> getStudyLevelsFromCache();

    Completable setupCurrentLoggedInJwt(String jwt);

    /**
     * This binds an account, partner, JWT and access token together and emits the resulting Login.
     */
    Observable<Login> setupLoggedInAccountUsingJwt(long accountId, int partnerId, String jwt, String accessToken);

    Observable<Login> loginByGoogle(String systemName, String idToken);

    Observable<Login> loginAnonymous();

    Observable<Login> loginByFacebook(String systemName, String accessToken);

    Observable<Login> loginFromCacheAnonymous();

    Observable<Login> loginByFacebookFromCache(String systemName);

    Observable<Login> loginByEmailFromCache(String systemName);

    /**
     * The fully qualified name is needed because a plain Class would resolve to java.lang.Class.
     * startRow and endRow give the range of rows to fetch.
     */
    Observable<com.galteren.android.core.newarchitecture.data.entity.contracts.Class> getClasses(long accountId, int startRow, int endRow);

    Observable<Login> loginByEmail(String systemName, String password);

    Completable resetAccountPassword(String systemName);

    Observable<Account> getActiveAccountFromNetwork();

    Observable<Account> getActiveAccountFromCache();

    /**
     * The new token arrives as the emitted String rather than being written into a Login.
     */
    Observable<String> getNewJwtAccessToken();

    Observable<Login> logout();

    Observable<Login> getActiveLogin();

    Observable<Login> refreshLogin();

    /**
     * accountId is a String here, while the other methods take a long account id.
     */
    Observable<Login> registerByEmail(String accountId, String password, String firstName, String lastName, boolean receiveNewsletter);

    Observable<AccountFeature> getAccountFeature(String featureId);

    /**
     * The answer is emitted as a Boolean, so callers must subscribe to learn it.
     */
    Observable<Boolean> isActiveTokenValid();

    Completable updateCurrentAccountTimeZone(String timeZone);

    Completable updateUserSiteAndNativeLanguage(String activeLearningLanguage, String nativeLanguage);

    Completable refreshAccountFeatures();

    Completable postArrival();

    Completable updateUserSiteAndNativeLanguageToCache(String activeLearningLanguage, String nativeLanguage);

    Completable updateUserEnglishLevel(int partnerTreadmillLevelId);

    Completable updateUserEnglishLevelToCache(int partnerTreadmillLevelId);

    Completable loadPartnerSsoAccessToken(long accountId, String accessCode);
}
