/*
 * Account record with a getter and setter for each stored field, plus two read-only links to
 * related data. Most fields use boxed types such as Long, Integer and Boolean, so any of them may
 * be null. Classes are exposed as an RxJava stream rather than a list. The login link joins this
 * account to a LoginModel, which in turn offers getAccount, so either side can reach the other.
 */
package com.galteren.android.core.newarchitecture.presentation.contract;

import io.reactivex.Observable;

import java.util.Date;

public interface AccountModel {
    /**
     * The account id is a boxed Long, so null is a possible value and must be checked before
     * unboxing.
     */
    Long getAccountId();

    void setAccountId(Long accountId);

    String getAccountLinkCode();

    void setAccountLinkCode(String accountLinkCode);

    Integer getAccountRegistrationTagId();

    void setAccountRegistrationTagId(Integer accountRegistrationTagId);

    String getAvatarUrl();

    void setAvatarUrl(String avatarUrl);

    String getCountry();

    void setCountry(String country);

    Date getDateAdded();

    void setDateAdded(Date dateAdded);

    Date getDateDeactivated();

    void setDateDeactivated(Date dateDeactivated);

    Date getDateExtendedExpiration();

    void setDateExtendedExpiration(Date dateExtendedExpiration);

    Date getDateLastAcceptTermsOfUse();

    void setDateLastAcceptTermsOfUse(Date dateLastAcceptTermsOfUse);

    Date getDatePremiumEnd();

    void setDatePremiumEnd(Date datePremiumEnd);

    Date getDatePremiumStart();

    void setDatePremiumStart(Date datePremiumStart);

    Date getDateSubscriptionExpiration();

    void setDateSubscriptionExpiration(Date dateSubscriptionExpiration);

    String getEmail();

    void setEmail(String email);

    Long getFacebookId();

    void setFacebookId(Long facebookId);

    String getGeoLocatorCountry();

    void setGeoLocatorCountry(String geoLocatorCountry);

    /**
     * This flag and the other Is flags below use boxed Boolean, so a getter may return null, and
     * testing it directly in an if statement throws NullPointerException.
     */
    Boolean getHasStudents();

    void setHasStudents(Boolean hasStudents);

    Boolean getIsCourseOnly();

    void setIsCourseOnly(Boolean isCourseOnly);

    Boolean getIsFailedRenewal();

    void setIsFailedRenewal(Boolean isFailedRenewal);

    Boolean getIsInvisible();

    void setIsInvisible(Boolean isInvisible);

    Boolean getIsManualDeactivate();

    void setIsManualDeactivate(Boolean isManualDeactivate);

    Boolean getIsPending();

    void setIsPending(Boolean isPending);

    Boolean getIsProvisional();

    void setIsProvisional(Boolean isProvisional);

    Boolean getIsStudent();

    void setIsStudent(Boolean isStudent);

    Boolean getIsTeacher();

    void setIsTeacher(Boolean isTeacher);

    String getLastAddedCourse();

    void setLastAddedCourse(String lastAddedCourse);

    Date getLastVisitDate();

    void setLastVisitDate(Date lastVisitDate);

    /**
     * Unlike most ids here, the login id is a primitive long and cannot be null, while
     * LoginModel.getLoginId returns a boxed Long.
     */
    long getLoginId();

    void setLoginId(long loginId);

    String getName();

    void setName(String name);

    String getNativeLanguage();

    void setNativeLanguage(String nativeLanguage);

    String getPasswordHash();

    void setPasswordHash(String passwordHash);

    String getPhone();

    void setPhone(String phone);

    Integer getPlayerSettings();

    void setPlayerSettings(Integer playerSettings);

    String getRegisterOrigin();

    void setRegisterOrigin(String registerOrigin);

    Integer getSignupChannelId();

    void setSignupChannelId(Integer signupChannelId);

    String getSiteLanguage();

    void setSiteLanguage(String siteLanguage);

    String getSkypeId();

    void setSkypeId(String skypeId);

    String getTimezone();

    void setTimezone(String timezone);

    String getTransliteratedName();

    void setTransliteratedName(String transliteratedName);

    String getVocabDetailToggleState();

    void setVocabDetailToggleState(String vocabDetailToggleState);

    /**
     * Emits each ClassModel as a separate item instead of one list, so a caller has to subscribe
     * to read them.
     */
    Observable<ClassModel> getClasses();

    /**
     * LoginModel.getAccount points back to an AccountModel, so code can walk from either record to
     * the other.
     */
    LoginModel getLoginModel();
}
