/*
 * Account operations shared by the cache and cloud stores. Sign-in works by email and password, by
 * Facebook or Google identifiers, or anonymously, and each path emits a Login. The contract also
 * reads the study levels, updates the English level and the native and site languages, and reports
 * whether the active token is still valid.
 */
package com.galteren.android.core.newarchitecture.data.store.contract;

import com.galteren.android.core.newarchitecture.data.entity.contracts.Login;
import com.galteren.android.core.newarchitecture.data.entity.contracts.StudyLevel;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

/**
 * AccountDataStore includes all methods we need from both CACHE and CLOUD.
 */

public interface AccountDataStore {

  Observable<Login> login(final String email, final String password);

  Observable<Login> loginByFacebook(final String facebookId, final String gender);

  Observable<Login> loginByGoogle(final String googleId, final String googleClientId);

  Observable<Login> loginAnonymous();

  Observable<List<StudyLevel>> getStudyLevels();

  Completable updateEnglishLevel(final int englishLevelId);

  Completable updateNativeAndSiteLanguage(final String nativeLanguage, final String siteLanguage);

  Observable<Boolean> isActiveTokenValid();

}
