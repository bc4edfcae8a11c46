/*
 * Exposes an Account entity as an AccountModel for the presentation layer. Almost every accessor
 * forwards straight to the wrapped Account; the exceptions are the course-only flag, derived from
 * the account's feature plan name, the login model, wrapped in a new LoginVM, the class list,
 * fetched through the AccountRepository and mapped to ClassVM, and lastAddedCourse, kept only in
 * this object. Which calls work depends on the constructor used: only the two-argument one
 * supplies the repository that getClasses needs, and the Long one supplies no account at all.
 */
package com.galteren.android.core.newarchitecture.presentation.model;

import com.galteren.android.core.newarchitecture.data.entity.contracts.Account;
import com.galteren.android.core.newarchitecture.domain.repository.AccountRepository;
import com.galteren.android.core.newarchitecture.presentation.contract.AccountModel;
import com.galteren.android.core.newarchitecture.presentation.contract.ClassModel;
import com.galteren.android.core.newarchitecture.presentation.contract.LoginModel;

import io.reactivex.Observable;

import java.util.Date;

/**
 * Description: The EC .com account associated with the current login.
 */
public class AccountVM implements AccountModel {
    /**
     * These fields are not read by the delegated accessors, apart from accountId when no account is
     * wrapped; only isCourseOnly and lastAddedCourse
     * are stored here, and isCourseOnly is never read back.
     */
    private Long accountId;
    private String name;
    private Boolean isInvisible;
    private String siteLanguage;
    private String nativeLanguage;
    private String avatarUrl;
    private String email;
    private String passwordHash;
    private String timezone;
    private String phone;
    private String skypeId;
    private String country;
    private String geolocatorCountry;
    private Date datePremiumStart;
    private Date datePremiumEnd;
    private Date dateLastAcceptTermsOfUse;
    private Date dateAdded;
    private Date dateDeactivated;
    private Date dateSubscriptionExpiration;
    private Date dateExtendedExpiration;
    private Date lastVisitDate;
    private Long facebookId;
    private Integer signupChannelId;
    private Integer accountRegistrationTagId;
    private Integer playerSettings;
    private Boolean isTeacher;
    private Boolean isStudent;
    private Boolean hasStudents;
    private String registerOrigin;
    private String transliteratedName;
    private Boolean isPending;
    private Boolean isFailedRenewal;
    private Boolean isManualDeactivate;
    private String vocabDetailToggleState;
    private String accountLinkCode;
    private Boolean isProvisional;
    private Boolean isCourseOnly;
    private String lastAddedCourse;


    private long loginId;
    private LoginModel loginModel;
    /**
     * The entity that the delegating accessors read from and write to; it is shared rather than
     * copied, so writes through this wrapper change the caller's Account too.
     */
    private Account account;
    /**
     * Set only by the two-argument constructor and read only by getClasses, so getClasses throws
     * NullPointerException on instances built any other way.
     */
    private AccountRepository accountRepository;

    public AccountVM(Account account, AccountRepository accountRepository) {
        this.account = account;
        this.accountRepository = accountRepository;
    }

    /**
     * Leaves account null, so every delegating getter and setter except getAccountId throws
     * NullPointerException on this instance.
     */
    public AccountVM(Long accountId) {
        this.accountId = accountId;
    }

    /**
     * account must be non-null because it is dereferenced in the first call. Each setter here
     * delegates to this same account, so the four calls pass its own id, name, email and link code
     * back to it.
     */
    public AccountVM (Account account){
        this.account = account;
        setAccountId(account.getAccountId());
        setName(account.getName());
        setEmail(account.getEmail());
        setAccountLinkCode(account.getAccountLinkCode());
    }

    @Override
    public Long getAccountId() {
        // An instance built with AccountVM(42L) returns 42; once an account is wrapped its id
        // wins, whatever the field holds.
        return account != null ? account.getAccountId() : accountId;
    }

    @Override
    public void setAccountId(Long id) {
        // The accountId field is never updated here, so on an instance without an account the
        // value returned by getAccountId stays the one given to the constructor.
        this.account.setAccountId(id);
    }

    /**
     * No accessor keeps its own copy of a value, so a change made directly on the Account is seen
     * here at once, and a change made here is seen by every other holder of that Account.
     */
    @Override
    public String getName() {
        return account.getName();
    }

    @Override
    public void setName(String name) {
        this.account.setName(name);
    }

    @Override
    public String getTransliteratedName() {
        return account.getTransliteratedName();
    }

    @Override
    public void setTransliteratedName(String transliteratedName) {
        account.setTransliteratedName(transliteratedName);
    }

    @Override
    public String getEmail() {
        return account.getEmail();
    }

    @Override
    public void setEmail(String email) {
        account.setEmail(email);
    }

    @Override
    public String getPasswordHash() {
        return account.getPasswordHash();
    }

    @Override
    public void setPasswordHash(String passwordHash) {
        this.account.setPasswordHash(passwordHash);
    }

    @Override
    public String getSiteLanguage() {
        return this.account.getSiteLanguage();
    }

    @Override
    public void setSiteLanguage(String siteLanguage) {
        this.account.setSiteLanguage(siteLanguage);
    }

    @Override
    public String getNativeLanguage() {
        return this.account.getNativeLanguage();
    }

    @Override
    public void setNativeLanguage(String nativeLanguage) {
        this.account.setNativeLanguage(nativeLanguage);
    }

    @Override
    public String getPhone() {
        return this.account.getPhone();
    }

    @Override
    public void setPhone(String phone) {
        this.account.setPhone(phone);
    }

    @Override
    public String getSkypeId() {
        return this.account.getSkypeId();
    }

    @Override
    public void setSkypeId(String skypeId) {
        this.account.setSkypeId(skypeId);
    }

    @Override
    public Date getDatePremiumStart() {
        return this.account.getDatePremiumStart();
    }

    @Override
    public void setDatePremiumStart(Date datePremiumStart) {
        this.account.setDatePremiumStart(datePremiumStart);
    }

    @Override
    public Date getDatePremiumEnd() {
        return this.account.getDatePremiumEnd();
    }

    @Override
    public void setDatePremiumEnd(Date datePremiumEnd) {
        this.account.setDatePremiumEnd(datePremiumEnd);
    }

    @Override
    public Date getDateLastAcceptTermsOfUse() {
        return this.account.getDateLastAcceptTermsOfUse();
    }

    @Override
    public void setDateLastAcceptTermsOfUse(Date dateLastAcceptTermsOfUse) {
        this.account.setDateLastAcceptTermsOfUse(dateLastAcceptTermsOfUse);
    }

    @Override
    public String getGeoLocatorCountry() {
        return this.account.getGeoLocatorCountry();
    }

    @Override
    public void setGeoLocatorCountry(String geoLocatorCountry) {
        this.account.setGeoLocatorCountry(geoLocatorCountry);
    }

    @Override
    public Long getFacebookId() {
        return this.account.getFacebookId();
    }

    @Override
    public void setFacebookId(Long facebookId) {
        this.account.setFacebookId(facebookId);
    }

    @Override
    public String getTimezone() {
        return this.account.getTimezone();
    }

    @Override
    public void setTimezone(String timezone) {
        this.account.setTimezone(timezone);
    }

    @Override
    public Boolean getIsTeacher() {
        return this.account.getIsTeacher();
    }

    @Override
    public void setIsTeacher(Boolean isTeacher) {
        this.account.setIsTeacher(isTeacher);
    }

    @Override
    public Boolean getIsStudent() {
        return this.account.getIsStudent();
    }

    @Override
    public void setIsStudent(Boolean isStudent) {
        this.account.setIsStudent(isStudent);
    }

    @Override
    public String getAvatarUrl() {
        return this.account.getAvatarUrl();
    }

    @Override
    public void setAvatarUrl(String avatarUrl) {
        this.account.setAvatarUrl(avatarUrl);
    }

    @Override
    public String getCountry() {
        return this.account.getCountry();
    }

    @Override
    public void setCountry(String country) {
        this.account.setCountry(country);
    }

    @Override
    public Date getDateAdded() {
        return this.account.getDateAdded();
    }

    @Override
    public void setDateAdded(Date dateAdded) {
        this.account.setDateAdded(dateAdded);
    }

    @Override
    public Date getDateDeactivated() {
        return this.account.getDateDeactivated();
    }

    @Override
    public void setDateDeactivated(Date dateDeactivated) {
        this.account.setDateDeactivated(dateDeactivated);
    }

    @Override
    public Date getDateSubscriptionExpiration() {
        return this.account.getDateSubscriptionExpiration();
    }

    @Override
    public void setDateSubscriptionExpiration(Date dateSubscriptionExpiration) {
        this.account.setDateSubscriptionExpiration(dateSubscriptionExpiration);
    }

    @Override
    public Date getDateExtendedExpiration() {
        return this.account.getDateExtendedExpiration();
    }

    @Override
    public void setDateExtendedExpiration(Date dateExtendedExpiration) {
        this.account.setDateExtendedExpiration(dateExtendedExpiration);
    }

    @Override
    public Boolean getIsInvisible() {
        return this.account.getIsInvisible();
    }

    @Override
    public void setIsInvisible(Boolean isInvisible) {
        this.account.setIsInvisible(isInvisible);
    }

    @Override
    public Integer getSignupChannelId() {
        return this.account.getSignupChannelId();
    }

    @Override
    public void setSignupChannelId(Integer signupChannelId) {
        this.account.setSignupChannelId(signupChannelId);
    }

    @Override
    public Integer getAccountRegistrationTagId() {
        return this.account.getAccountRegistrationTagId();
    }

    @Override
    public void setAccountRegistrationTagId(Integer accountRegistrationTagId) {
        this.account.setAccountRegistrationTagId(accountRegistrationTagId);
    }

    @Override
    public String getRegisterOrigin() {
        return this.account.getRegisterOrigin();
    }

    @Override
    public void setRegisterOrigin(String registerOrigin) {
        this.account.setRegisterOrigin(registerOrigin);
    }

    @Override
    public Boolean getIsFailedRenewal() {
        return this.account.getIsFailedRenewal();
    }

    @Override
    public void setIsFailedRenewal(Boolean isFailedRenewal) {
        this.account.setIsFailedRenewal(isFailedRenewal);
    }

    @Override
    public Boolean getIsProvisional() {
        return this.account.getIsProvisional();
    }

    @Override
    public void setIsProvisional(Boolean isProvisional) {
        this.account.setIsProvisional(isProvisional);
    }

    @Override
    public Boolean getIsManualDeactivate() {
        return this.account.getIsManualDeactivate();
    }

    @Override
    public void setIsManualDeactivate(Boolean isManualDeactivate) {
        this.account.setIsManualDeactivate(isManualDeactivate);
    }

    @Override
    public Boolean getIsPending() {
        return this.account.getIsPending();
    }

    @Override
    public void setIsPending(Boolean isPending) {
        this.account.setIsPending(isPending);
    }

    @Override
    public Integer getPlayerSettings() {
        return this.account.getPlayerSettings();
    }

    @Override
    public void setPlayerSettings(Integer playerSettings) {
        this.account.setPlayerSettings(playerSettings);
    }

    @Override
    public String getVocabDetailToggleState() {
        return this.account.getVocabDetailToggleState();
    }

    @Override
    public void setVocabDetailToggleState(String vocabDetailToggleState) {
        this.account.setVocabDetailToggleState(vocabDetailToggleState);
    }

    @Override
    public Boolean getHasStudents() {
        return this.account.getHasStudents();
    }

    @Override
    public void setHasStudents(Boolean hasStudents) {
        this.account.setHasStudents(hasStudents);
    }

    @Override
    public Date getLastVisitDate() {
        return this.account.getLastVisitDate();
    }

    @Override
    public void setLastVisitDate(Date lastVisitDate) {
        this.account.setLastVisitDate(lastVisitDate);
    }

    @Override
    public String getAccountLinkCode() {
        return this.account.getAccountLinkCode();
    }

    @Override
    public void setAccountLinkCode(String accountLinkCode) {
        this.account.setAccountLinkCode(accountLinkCode);
    }

    @Override
    public long getLoginId() {
        return this.account.getLoginId();
    }

    @Override
    public void setLoginId(long loginId) {
        this.account.setLoginId(loginId);
    }

    @Override
    public Boolean getIsCourseOnly() {
        // blockingFirst makes this call wait on the calling thread until the feature plan
        // Observable emits; it rethrows if that Observable fails and throws NoSuchElementException
        // if it completes without emitting. The comparison ignores case, so "courseonly" and
        // "COURSEONLY" both give true; any other name gives false, never null.
        return "CourseOnly".equalsIgnoreCase(this.account.getFeaturePlanName().blockingFirst());
    }

    @Override
    public void setIsCourseOnly(Boolean isCourseOnly) {
        this.isCourseOnly = isCourseOnly;
    }

    @Override
    public String getLastAddedCourse() {
        // Starts null on each new AccountVM and is not written to the Account, so a value set here
        // is lost when another wrapper is built for the same account.
        return this.lastAddedCourse;
    }

    @Override
    public void setLastAddedCourse(String lastAddedCourse) {
        this.lastAddedCourse = lastAddedCourse;
    }

    @Override
    public LoginModel getLoginModel() {
        // A new LoginVM is built on every call, so two calls return distinct objects that an
        // identity comparison would treat as different.
        return new LoginVM(this.account.getEcLogin());
    }

    @Override
    public Observable<ClassModel> getClasses() {
        // The account id comes from the wrapped account directly, with no fallback to the
        // accountId field, and the fixed arguments 0 and 20 leave callers no say in them. Each
        // class the repository emits is wrapped in its own new ClassVM.
        return this.accountRepository.getClasses(this.account.getAccountId(),0,20).
                map(aClass -> new ClassVM(aClass));
    }
}
