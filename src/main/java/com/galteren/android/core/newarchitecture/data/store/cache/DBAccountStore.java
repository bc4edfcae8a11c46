/*
 * Exposes the account manager's login, account, feature, study-level and language data as RxJava
 * streams and completables. Each reactive method wraps one manager call in fromCallable, so the
 * work runs only when something subscribes, on that subscription's thread, and runs again for
 * every new subscriber. Login and account lookups that return null become entities built from 0
 * rather than null emissions, which fromCallable would report as errors. Writes return
 * Completables whose callable result is discarded. removeActiveLogin is the exception: it acts as
 * soon as it is called.
 */
package com.galteren.android.core.newarchitecture.data.store.cache;

import android.content.Context;

import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.db.content.EcAccount;
import com.galteren.android.core.data.db.content.EcAccountFeature;
import com.galteren.android.core.data.db.content.EcLogin;
import com.galteren.android.core.data.db.content.EcStudyLevel;
import com.galteren.android.core.newarchitecture.data.entity.AccountEntity;
import com.galteren.android.core.newarchitecture.data.entity.AccountFeatureEntity;
import com.galteren.android.core.newarchitecture.data.entity.LoginEntity;
import com.galteren.android.core.newarchitecture.data.entity.StudyLevelEntity;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Account;
import com.galteren.android.core.newarchitecture.data.entity.contracts.AccountFeature;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Login;
import com.galteren.android.core.newarchitecture.data.entity.contracts.StudyLevel;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheAccountDataStore;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DBAccountStore implements CacheAccountDataStore {
    /**
     * Passed to every manager call that needs it, and kept for the life of this singleton.
     */
    private Context context;
    private EcAccountManager accountManager;

    @Inject
    public DBAccountStore(Context context) {
        // The manager is fetched once here, but several methods below call getInstance() again at
        // the moment they run.
        accountManager = EcAccountManager.getInstance();
        this.context = context;
    }

    @Override
    public Observable<Login> login(String email, String password) {
        return Observable.fromCallable(() -> {
                    EcLogin ecLogin = accountManager.loginByEmail(context, email, password, null);
                    // A null login yields an entity built from 0, so a subscriber always receives
                    // exactly one item instead of an error.
                    return ecLogin == null ? new LoginEntity(0) : new LoginEntity(context, ecLogin);
                }
        );
    }

    @Override
    public Observable<Login> loginByFacebook(String facebookId, String facebookAccessToken) {
        return Observable.fromCallable(() -> {
                    EcLogin ecLogin = accountManager.loginByFacebook(context, facebookId, facebookAccessToken, true);
                    return ecLogin == null ? new LoginEntity(0) : new LoginEntity(context, ecLogin);
                }
        );
    }

    @Override
    public Observable<Login> loginByGoogle(String userId, String googleEmail) {
        return Observable.fromCallable(() -> {
                    EcLogin ecLogin = accountManager.loginByGoogle(context, userId, googleEmail);
                    return ecLogin == null ? new LoginEntity(0) : new LoginEntity(context, ecLogin);
                }
        );
    }

    @Override
    public Observable<Login> loginAnonymous() {
        return Observable.fromCallable(() -> {
                    EcLogin ecLogin = accountManager.loginAnonymous(context);
                    return ecLogin == null ? new LoginEntity(0) : new LoginEntity(context, ecLogin);
                }
        );
    }

    @Override
    public Observable<Login> activeLogin() {
        return Observable.fromCallable(() -> {
                    EcLogin ecLogin = accountManager.getActiveLogin(context);
                    return ecLogin == null ? new LoginEntity(0) : new LoginEntity(context, ecLogin);
                }
        );
    }

    @Override
    public Observable<Account> activeAccount() {
        return Observable.fromCallable(() -> {
                    EcAccount ecAccount = accountManager.getActiveAccount(context);
                    return ecAccount == null ? new AccountEntity(0) : new AccountEntity(context, ecAccount);
                }
        );
    }

    @Override
    public Observable<AccountFeature> getAccountFeature(String key) {
        return Observable.fromCallable(() -> {
                    EcAccountFeature ecAccountFeature = null;
                    // With no active account there is nothing to look up, so the 0-built entity is
                    // returned. The same entity is returned when the account has no feature under
                    // this key.
                    if (accountManager.getActiveAccount(context) != null) {
                        ecAccountFeature = accountManager.getActiveAccount(context).getAccountFeature(key);
                    }
                    return ecAccountFeature == null ? new AccountFeatureEntity(0) : new AccountFeatureEntity(ecAccountFeature);
                }
        );
    }

    @Override
    public Observable<Boolean> isActiveTokenValid() {
        // Emits whatever boolean the manager reports, and checks it only at subscription time.
        return Observable.fromCallable(() -> accountManager.isActiveLoginTokenValid(context));
    }

    /**
     * This call is not wrapped in a reactive type, so the active login is removed immediately on
     * the caller's thread.
     */
    @Override
    public void removeActiveLogin() {
        accountManager.removeActiveLogin();
    }

    @Override
    public Observable<Login> setupLoggedInAccountUsingJwt(long accountId, int partnerId, String jwt) {
        return Observable.fromCallable(() -> {
                    EcLogin ecLogin = EcAccountManager.getInstance().setupLoggedInAccountUsingJwt(context, accountId, partnerId, jwt);
                    if (ecLogin == null) {
                        return new LoginEntity(0);
                    }
                    return new LoginEntity(context, ecLogin);
                }
        );
    }

    @Override
    public Completable setupCurrentLoggedInJwt(String jwt) {
        return Completable.fromCallable(() -> {
                    EcAccountManager.getInstance().setupCurrentLoggedInJwt(context, jwt);
                    // Completable.fromCallable ignores this return value, so only completion or an
                    // exception thrown by the setup reaches the subscriber.
                    return Model.IRRELEVANT_VALUE;
                }
        );
    }

    @Override
    public Observable<List<StudyLevel>> getStudyLevels() {
        return Observable.fromCallable(() -> {
                    List<EcStudyLevel> levels = EcAccountManager.getInstance().getStudyLevelsFromCache(context);

                    List<StudyLevel> result = new ArrayList<>();
                    // Each cached level is converted in list order, and an empty cache gives an
                    // empty list rather than an error.
                    for (EcStudyLevel ecStudyLevel : levels) {
                        result.add(new StudyLevelEntity(ecStudyLevel));
                    }
                    return result;
                }
        );
    }

    @Override
    public Completable updateEnglishLevel(int level) {
        return Completable.fromCallable(() -> {
                    // The level is passed unchanged to the manager's cache save, and the
                    // subscriber sees only completion or failure.
                    EcAccountManager.getInstance().saveAccountLevelToCache(context, level);
                    return Model.IRRELEVANT_VALUE;
                }
        );
    }

    @Override
    public Completable updateNativeAndSiteLanguage(String siteLanguage, String nativeLanguage) {
        return Completable.fromCallable(() -> {
                    // Both languages are saved in one manager call, site language first as in this
                    // method's signature.
                    EcAccountManager.getInstance().saveLanguageToCache(context, siteLanguage, nativeLanguage);
                    return Model.IRRELEVANT_VALUE;
                }
        );
    }
}
