/*
 * Exposes the account operations of the older account manager as RxJava streams, so callers can
 * choose the thread that runs each blocking network or storage call. Each method wraps one manager
 * call in a fromCallable source, so nothing runs until subscription and anything thrown reaches
 * the subscriber as an error. Login-style calls turn a null manager result into an empty
 * LoginEntity(0) rather than an error. Completable operations return the inherited
 * IRRELEVANT_VALUE only because a Callable must return something, and Completable discards it.
 */
package com.galteren.android.core.newarchitecture.data.store.cloud;

import android.content.Context;

import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.db.content.EcLogin;
import com.galteren.android.core.data.db.content.EcStudyLevel;
import com.galteren.android.core.newarchitecture.data.entity.AccountEntity;
import com.galteren.android.core.newarchitecture.data.entity.LoginEntity;
import com.galteren.android.core.newarchitecture.data.entity.StudyLevelEntity;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Account;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Login;
import com.galteren.android.core.newarchitecture.data.entity.contracts.StudyLevel;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudAccountDataStore;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Marked as a singleton for injection, so the context and manager captured here are shared by
 * every injected user of the cloud account store.
 */
@Singleton
public class WSAccountStore extends Model implements CloudAccountDataStore {
    public static final String TAG = WSAccountStore.class.getSimpleName();

    /**
     * Passed into every manager call and every entity built from a manager result.
     */
    private Context context;

    /**
     * Taken once when the store is created; several later methods call
     * EcAccountManager.getInstance() directly instead of using this field.
     */
    private EcAccountManager accountManager = EcAccountManager.getInstance();

    @Inject
    public WSAccountStore(Context context) {
        this.context = context;
    }

    @Override
    public Observable<Login> login(String email,
                                          String password) {

        // Deferred: the email login runs only when subscribed, once per subscription, so
        // subscribing twice sends two login requests.
        return Observable.fromCallable(() -> {
            EcLogin login = accountManager.loginByEmail(context, email, password, null);

            // A null result becomes LoginEntity(0) instead of a null emission, which RxJava 2
            // fromCallable would turn into a NullPointerException error.
            if (login == null) {
                return new LoginEntity(0);
            } else {
                return new LoginEntity(context, login);
            }
        });
    }

    @Override
    public Observable<Login> loginByFacebook(String facebookId,
                                                  String facebookAccessToken) {

        // Same null-to-LoginEntity(0) mapping as the email login, so callers read every login
        // method's result the same way.
        return Observable.fromCallable(() -> {
            EcLogin login = accountManager.loginByFacebook(context, facebookId,
                    facebookAccessToken, true);

            if (login == null) {
                return new LoginEntity(0);
            } else {
                return new LoginEntity(context, login);
            }
        });
    }

    @Override
    public Observable<Login> loginByGoogle(String userId,
                                                  String googleEmail) {
        // Google sign-in follows the same pattern, with the user id and email passed straight
        // through.
        return Observable.fromCallable(() -> {
            EcLogin login = accountManager.loginByGoogle(context, userId, googleEmail);

            if (login == null) {
                return new LoginEntity(0);
            } else {
                return new LoginEntity(context, login);
            }
        });
    }

    @Override
    public Observable<Login> loginAnonymous() {
        // Anonymous login needs only the context; a null result still yields LoginEntity(0).
        return Observable.fromCallable(() -> {
            EcLogin loginAnonymous = accountManager.loginAnonymous(context);

            if (loginAnonymous == null) {
                return new LoginEntity(0);
            } else {
                return new LoginEntity(context, loginAnonymous);
            }
        });
    }

    @Override
    public Observable<Login> register(String email,
                                             String password,
                                             String name,
                                             String nativeLanguage,
                                             boolean isTeacher) {
        // Registration produces a Login like the login calls, so a successful sign-up can be
        // handled the same way as a login.
        return Observable.fromCallable(() -> {
            EcLogin register = accountManager.registerByEmail(context,
                    email,
                    password,
                    name,
                    nativeLanguage,
                    isTeacher);

            if (register == null) {
                return new LoginEntity(0);
            } else {
                return new LoginEntity(context, register);
            }
        });
    }

    @Override
    public Observable<Login> refreshLogin() {
        // Refreshing reuses the null-to-LoginEntity(0) mapping, so a failed refresh shows up as an
        // empty login rather than an error unless the manager throws.
        return Observable.fromCallable(() -> {
            EcLogin login = accountManager.refreshLogin(context);

            if (login == null) {
                return new LoginEntity(0);
            } else {
                return new LoginEntity(context, login);
            }
        });
    }

    @Override
    public Completable postArrival() {
        // The manager call runs for its side effect only; an exception from it fails the
        // Completable.
        return Completable.fromCallable(() -> {
            accountManager.postArrival(context);

            return IRRELEVANT_VALUE;
        });
    }

    @Override
    public Completable resetAccountPassword(String email) {
        return Completable.fromCallable(() -> {
            accountManager.resetPassword(context, email);

            return IRRELEVANT_VALUE;
        });
    }

    @Override
    public Completable updateCurrentAccountTimeZone(String currentTimeZone) {
        return Completable.fromCallable(() -> {
            accountManager.updateAccountTimeZone(context, currentTimeZone);

            return IRRELEVANT_VALUE;
        });
    }

    @Override
    public Observable<Account> getCurrentAccount() {
        // If the network lookup returns null, fromCallable signals a NullPointerException error
        // and map never runs, so no AccountEntity is built.
        return Observable.fromCallable(() ->
                accountManager.getCurrentAccountFromNetwork(context))
                .map(ecAccount -> new AccountEntity(context, ecAccount));
    }

    @Override
    public Completable refreshAccountFeatures() {
        return Completable.fromCallable(() -> {
            accountManager.refreshAccountFeatures(context);

            return IRRELEVANT_VALUE;
        });
    }

    @Override
    public Observable<String> getNewJwtAccessToken() {
        // The token string is emitted as returned; a null token ends the stream with an error
        // instead of emitting a value.
        return Observable.fromCallable(() -> accountManager.getNewJwtToken(context));
    }

    @Override
    public Observable<com.galteren.android.core.newarchitecture.data.entity.contracts.Class> getClasses(
            long accountId, int page, int pageSize) {
        // Returns the manager's own Observable directly, so unlike the other methods the call is
        // not deferred through fromCallable; only the context and accountId are passed on.
        return accountManager.getClasses(context, accountId);
    }

    @Override
    public Observable<Login> logout() {
        return Observable.fromCallable(() -> {
            // Logout also yields a Login, built with the same null-to-LoginEntity(0) rule.
            EcLogin login = accountManager.logout(context);

            if (login == null) {
                return new LoginEntity(0);
            } else {
                return new LoginEntity(context, login);
            }
        });
    }

    @Override
    public Completable partnerSsoAccessToken(long accountId, String verifier) {
        // Exchanges the verifier for an access token through the manager; any token it obtains is
        // not passed to the subscriber.
        return Completable.fromCallable(() -> {
            accountManager.getAccessToken(context, accountId, verifier);

            return IRRELEVANT_VALUE;
        });
    }

    @Override
    public Observable<Boolean> isActiveTokenValid() {
        return null;
    }

    @Override
    public Completable updateEnglishLevel(int level) {
        return Completable.fromCallable(() -> {
            // Uses a fresh getInstance() call rather than the stored field to send the level.
            EcAccountManager.getInstance().putAccountEnglishLevel(context,
                    level);

            return IRRELEVANT_VALUE;
        });
    }

    @Override
    public Completable updateNativeAndSiteLanguage(
            String siteLanguage, String nativeLanguage) {
        return Completable.fromCallable(() -> {
            // Site and native language are passed in the same call, with the site language first
            // as the manager method expects.
            EcAccountManager.getInstance()
                    .putLanguageAsSiteAndNativeLanguage(
                            context,
                            siteLanguage,
                            nativeLanguage);

            return IRRELEVANT_VALUE;
        });
    }

    @Override
    public Observable<List<StudyLevel>> getStudyLevels() {
        return Observable.fromCallable(() -> {
            List<EcStudyLevel> studyLevels = EcAccountManager.getInstance()
                    .getStudyLevels(context);

            List<StudyLevel> levels = new ArrayList<>();

            // Each manager study level is wrapped one-to-one in a StudyLevelEntity, keeping order;
            // an empty manager list yields an empty result list.
            for (EcStudyLevel level : studyLevels) {
                levels.add(new StudyLevelEntity(level));
            }

            return levels;
        });
    }
}
