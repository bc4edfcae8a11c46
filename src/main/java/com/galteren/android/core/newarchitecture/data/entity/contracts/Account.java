/*
 * Contract for a user account: getter and setter pairs for profile, subscription and lifecycle
 * data, plus feature and content queries. Feature entries are stored through setAccountFeature and
 * looked up by a String key with getAccountFeature. Several queries return RxJava Observables, so
 * their result arrives only once a caller subscribes.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

import io.reactivex.Observable;

import java.util.Date;

public interface Account extends NullChecker {




    Long getAccountId();

    void setAccountId( Long accountId);

    String getGeoLocatorCountry();

    void setGeoLocatorCountry( String geoLocatorCountry);

    String getName();

    void setName( String name);

    String getEmail();

    void setEmail( String email);

    Long getFacebookId();

    void setFacebookId( Long facebookId);

    Boolean getIsTeacher();

    void setIsTeacher( Boolean isTeacher);

    String getPhone();

    void setPhone( String phone);

    String getNativeLanguage();

    void setNativeLanguage( String nativeLanguage);

    String getDifficultyLevel();

    void setDifficultyLevel( String difficultyLevel);

    String getSiteLanguage();

    void setSiteLanguage( String siteLanguage);

    String getSkypeId();

    void setSkypeId( String skypeId);

    String getTimezone();

    void setTimezone( String timezone);

    String getPasswordHash();

    void setPasswordHash( String passwordHash);

    Boolean getIsStudent();

    void setIsStudent( Boolean isStudent);

    String getRegisterOrigin();

    void setRegisterOrigin( String rc);

    Boolean getIsProvisional();

    void setIsProvisional( Boolean isProvisional);

    Boolean getIsInvisible();

    void setIsInvisible( Boolean isInvisible);

    Boolean getHasStudents();

    void setHasStudents( Boolean hasStudents);

    Boolean getIsPending();

    void setIsPending( Boolean isPending);

    Integer getSignupChannelId();

    void setSignupChannelId( Integer signupChannelId);

    String getLastAddedCourse();

    void setLastAddedCourse( String lastAddedCourse);

    Boolean getIsFailedRenewal();

    void setIsFailedRenewal( Boolean isFailedRenewal);

    Date getDateLastAcceptTermsOfUse();

    void setDateLastAcceptTermsOfUse( Date dateLastAcceptTermsOfUse);

    Integer getAccountRegistrationTagId();

    void setAccountRegistrationTagId( Integer accountRegistrationTagId);

    String getAccountLinkCode();

    void setAccountLinkCode( String accountLinkCode);

    Date getDateSubscriptionExpiration();

    void setDateSubscriptionExpiration( Date dateSubscriptionExpiration);

    Date getDateAdded();

    void setDateAdded( Date dateAdded);

    Date getDateDeactivated();

    void setDateDeactivated( Date dateDeactivated);

    /**
     * Primitive long, unlike the boxed ids above, so this contract never yields a null login id.
     */
    long getLoginId();

    void setLoginId( long loginId);

    /**
     * Returns the linked Login object. The interface does not tie it to getLoginId, so the two are
     * set separately.
     */
    Login getEcLogin();

    void setEcLogin( Login ecLogin);

    String getTransliteratedName();

    void setTransliteratedName( String transliteratedName);

    String getCountry();

    void setCountry( String country);

    /**
     * Takes the partner id to test and answers for this account. Unlike the field accessors, it
     * has no matching setter.
     */
    boolean hasPartnerId( long partnerId);

    String getAvatarUrl();

    void setAvatarUrl( String avatarUrl);

    Date getDateExtendedExpiration();

    void setDateExtendedExpiration( Date dateExtendedExpiration);

    Integer getPlayerSettings();

    void setPlayerSettings( Integer playerSettings);

    Date getLastVisitDate();

    void setLastVisitDate( Date lastVisitDate);

    String getVocabDetailToggleState();

    void setVocabDetailToggleState( String vocabDetailToggleState);

    Boolean getIsManualDeactivate();

    void setIsManualDeactivate( Boolean isManualDeactivate);

    Date getDatePremiumStart();

    void setDatePremiumStart( Date datePremiumStart);

    Date getDatePremiumEnd();

    void setDatePremiumEnd( Date datePremiumEnd);

    void setAccountFeature(AccountFeature accountFeature);

    /**
     * Looks up a single feature by a String key, the same type as the key constants declared on
     * AccountFeature. The setter instead takes a whole AccountFeature, which carries its own key
     * field.
     */
    AccountFeature getAccountFeature(String key);

    void setIsCourseOnly(boolean isCourseOnly);

    /**
     * Boxed getter paired with a primitive setter: the setter cannot pass null, but the getter's
     * type still allows it.
     */
    Boolean isCourseOnly();

    /**
     * This query and the ones below deliver their answer through an Observable, so callers
     * subscribe instead of reading a value. canScheduleGL is the one plain boolean among them.
     */
    Observable<Boolean> hasClassCourses();

    Observable<Boolean> hasClassVideos();

    Observable<Boolean> hasCourses();

    Observable<Boolean> hasGoLiveLesson();

    boolean canScheduleGL();

    Observable<Boolean> isFeatureLevelTestEnabled();

    Observable<Boolean> isFeatureGoLiveEnabled();

    Observable<Integer> getFeatureLessonXp();

    Observable<Integer> getFeatureDailyLessons();

    Observable<Boolean> isFeaturePayingUser();

    Observable<String> getFeaturePlanName();

    Observable<Boolean> isFeatureUnlimitedWls();

    Observable<Boolean> isFeaturePremiumOrBetter();
}
