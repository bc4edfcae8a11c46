/*
 * Presents a stored account record through the Account contract. Most accessors read and write the
 * wrapped EcAccount in place. Feature flags are looked up by key among the account's features and
 * returned as lazy RxJava Observables, and plan checks scan the account's role-type matches. The
 * three content checks ask the content manager once; on a false answer they run a throttled,
 * blocking reload of content access and ask again. Besides the wrapped record, the only mutable
 * state is the time of the last reload, which is guarded by the object's monitor.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import android.content.Context;

import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcTutorManager;
import com.galteren.android.core.data.db.content.EcAccount;
import com.galteren.android.core.data.db.content.EcAccountFeature;
import com.galteren.android.core.data.db.content.EcAccountRoleTypeMatch;
import com.galteren.android.core.data.db.content.EcLogin;
import com.galteren.android.core.data.db.progress.EcTutorSession;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Account;
import com.galteren.android.core.newarchitecture.data.entity.contracts.AccountFeature;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Login;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.service.sync.WorkerThreadCountProcessorBased;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.Observable;

import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Holds no account data of its own apart from the reload timestamp, so its answers are only as
 * complete as the EcAccount it was given or created.
 */
public class AccountEntity extends Model implements Account {

    /**
     * Keys used to look up entries in the account's feature map. Of these, only
     * FEATURE_IS_GO_LIVE_ENABLED is read in this class; the other lookups below use inline keys
     * such as planName and dailyLessons.
     */
    public static final String FEATURE_IS_GO_LIVE_ENABLED = "isGoLiveEnabled";
    public static final String FEATURE_IS_LEVEL_TEST_ENABLED = "isFeatureLevelTestEnabled";
    public static final String FEATURE_IS_UPGRADE_BUTTON_ENABLED = "isUpgradeButtonEnabled";
    public static final String FEATURE_IS_MOBILE_CUSTOMER_SURVEY_ENABLED = "isMobileCustomerSurveyEnabled";
    public static final String FEATURE_MOBILE_CUSTOMER_SURVEY_HASH = "mobileCustomerSurveyHash";
    public static final String FEATURE_IS_MOBILE_PAY_WALL_ENABLED = "isMobilePaywallEnabled";
    public static final String FEATURE_MOBILE_TUTOR_BOOKING_TEST = "mobileTutorBookingFeatureTest";
    public static final String FEATURE_MOBILE_LEVEL_TEST_SCHEDULER = "mobileLevelTestScheduler";
    public static final String FEATURE_LT_SCHEDULER_TEXT = "ltSchedulerText";
    public static final String FEATURE_MOBILE_MARKETING_OPTION = "mobileLTMarketingOption";
    public static final String FEATURE_COMPLETED_VIDEO_POST_ROLL_GO_LIVE_MESSAGE_TEST = "CompletedVideoPostRollGoLiveMessageTest";
    public static final String FEATURE_MOBILE_UPDATE_VERSION = "mobileUpdateVersion";
    public static final String FEATURE_IS_SOCIAL_MEDIA_ENABLED = "isSocialMediaOn";
    public static final String FEATURE_IS_LESSON_REPORT_COMMENT_REQUIRED = "isLessonReportCommentRequired";
    public static final String FEATURE_IS_TUTORING_ENABLED = "isTutoringEnabled";
    public static final String FEATURE_ADD_SKYPE_CONTACT_STAFF_TYPE = "addSkypeContactStaffType";
    /**
     * Minimum gap between content-access reloads in milliseconds: 300 * 1000 = 300000. The product
     * is computed as an int and widened to long, and it fits easily.
     */
    private static final long LOAD_CONTENT_ACCESS_DELAY = 300 * 1000; // 5 minutes

    @Deprecated
    private Context context;
    /**
     * The wrapped record; the plain accessors read and write it directly.
     */
    private EcAccount ecAccount;
    /**
     * Start time in milliseconds of the last reload. It begins at 0, so the first
     * loadContentAccess call always passes the gap check, because now minus 0 is far above 300000.
     */
    private long lastContentAccess;

    /**
     * ecAccount stays null here. Of the methods below, only the role checks guard against that and
     * return false; the delegating accessors need a record from one of the other constructors.
     */
    public AccountEntity(int instanceType) {
        super(instanceType);
    }

    /**
     * Starts with an empty EcAccount and no context, so setters can fill in the record; calls that
     * forward the context receive null.
     */
    public AccountEntity() {
        ecAccount = new EcAccount();
    }

    /**
     * Keeps the given record without copying it, so changes made through this wrapper or through
     * the caller's reference are visible through both.
     */
    public AccountEntity(Context context, EcAccount ecAccount) {
        this.context = context;
        this.ecAccount = ecAccount;
    }

    /**
     * Most accessors from here on pass straight through to the wrapped EcAccount and keep no copy,
     * so two wrappers around the same record see each other's writes.
     */
    @Override
    public Long getAccountId() {
        return ecAccount.getAccountId();
    }

    @Override
    public void setAccountId(Long accountId) {
        ecAccount.setAccountId(accountId);
    }

    @Override
    public String getName() {
        return ecAccount.getName();
    }

    @Override
    public void setName(String name) {
        ecAccount.setName(name);
    }

    @Override
    public String getTransliteratedName() {
        return ecAccount.getTransliteratedName();
    }

    @Override
    public void setTransliteratedName(String transliteratedName) {
        ecAccount.setTransliteratedName(transliteratedName);
    }

    @Override
    public String getEmail() {
        return ecAccount.getEmail();
    }

    @Override
    public void setEmail(String email) {
        ecAccount.setEmail(email);
    }

    @Override
    public String getPasswordHash() {
        return ecAccount.getPasswordHash();
    }

    @Override
    public void setPasswordHash(String passwordHash) {
        ecAccount.setPasswordHash(passwordHash);
    }

    @Override
    public String getSiteLanguage() {
        return ecAccount.getSiteLanguage();
    }

    @Override
    public void setSiteLanguage(String siteLanguage) {
        ecAccount.setSiteLanguage(siteLanguage);
    }

    @Override
    public String getNativeLanguage() {
        return ecAccount.getNativeLanguage();
    }

    @Override
    public void setNativeLanguage(String nativeLanguage) {
        ecAccount.setNativeLanguage(nativeLanguage);
    }

    @Override
    public String getPhone() {
        return ecAccount.getPhone();
    }

    @Override
    public void setPhone(String phone) {
        ecAccount.setPhone(phone);
    }

    @Override
    public String getSkypeId() {
        return ecAccount.getSkypeId();
    }

    @Override
    public void setSkypeId(String skypeId) {
        ecAccount.setSkypeId(skypeId);
    }

    @Override
    public Date getDatePremiumStart() {
        return ecAccount.getDatePremiumStart();
    }

    @Override
    public void setDatePremiumStart(Date datePremiumStart) {
        ecAccount.setDatePremiumStart(datePremiumStart);
    }

    @Override
    public Date getDatePremiumEnd() {
        return ecAccount.getDatePremiumEnd();
    }

    @Override
    public void setDatePremiumEnd(Date datePremiumEnd) {
        ecAccount.setDatePremiumEnd(datePremiumEnd);
    }

    @Override
    public Date getDateLastAcceptTermsOfUse() {
        return ecAccount.getDateLastAcceptTermsOfUse();
    }

    @Override
    public void setDateLastAcceptTermsOfUse(Date dateLastAcceptTermsOfUse) {
        ecAccount.setDateLastAcceptTermsOfUse(dateLastAcceptTermsOfUse);
    }

    @Override
    public String getGeoLocatorCountry() {
        return ecAccount.getGeolocatorCountry();
    }

    @Override
    public void setGeoLocatorCountry(String geoLocatorCountry) {
        ecAccount.setGeolocatorCountry(geoLocatorCountry);
    }

    @Override
    public Long getFacebookId() {
        return ecAccount.getFacebookId();
    }

    @Override
    public void setFacebookId(Long facebookId) {
        ecAccount.setFacebookId(facebookId);
    }

    @Override
    public String getTimezone() {
        return ecAccount.getTimezone();
    }

    @Override
    public void setTimezone(String timezone) {
        ecAccount.setTimezone(timezone);
    }

    @Override
    public Boolean getIsTeacher() {
        return ecAccount.getIsTeacher();
    }

    @Override
    public void setIsTeacher(Boolean isTeacher) {
        ecAccount.setIsTeacher(isTeacher);
    }

    @Override
    public Boolean getIsStudent() {
        return ecAccount.getIsStudent();
    }

    @Override
    public void setIsStudent(Boolean isStudent) {
        ecAccount.setIsStudent(isStudent);
    }

    @Override
    public String getAvatarUrl() {
        return ecAccount.getAvatarUrl();
    }

    @Override
    public void setAvatarUrl(String avatarUrl) {
        ecAccount.setAvatarUrl(avatarUrl);
    }

    @Override
    public String getCountry() {
        return ecAccount.getCountry();
    }

    @Override
    public void setCountry(String country) {
        ecAccount.setCountry(country);
    }

    @Override
    public Date getDateAdded() {
        return ecAccount.getDateAdded();
    }

    @Override
    public void setDateAdded(Date dateAdded) {
        ecAccount.setDateAdded(dateAdded);
    }

    @Override
    public Date getDateDeactivated() {
        return ecAccount.getDateDeactivated();
    }

    @Override
    public void setDateDeactivated(Date dateDeactivated) {
        ecAccount.setDateDeactivated(dateDeactivated);
    }

    @Override
    public Date getDateSubscriptionExpiration() {
        return ecAccount.getDateSubscriptionExpiration();
    }

    @Override
    public void setDateSubscriptionExpiration(Date dateSubscriptionExpiration) {
        ecAccount.setDateSubscriptionExpiration(dateSubscriptionExpiration);
    }

    @Override
    public Date getDateExtendedExpiration() {
        return ecAccount.getDateExtendedExpiration();
    }

    @Override
    public void setDateExtendedExpiration(Date dateExtendedExpiration) {
        ecAccount.setDatePremiumEnd(dateExtendedExpiration);
    }

    @Override
    public Boolean getIsInvisible() {
        return ecAccount.getIsInvisible();
    }

    @Override
    public void setIsInvisible(Boolean isInvisible) {
        ecAccount.setIsInvisible(isInvisible);
    }

    @Override
    public Integer getSignupChannelId() {
        return ecAccount.getSignupChannelId();
    }

    @Override
    public void setSignupChannelId(Integer signupChannelId) {
        ecAccount.setSignupChannelId(signupChannelId);
    }

    @Override
    public Integer getAccountRegistrationTagId() {
        return ecAccount.getAccountRegistrationTagId();
    }

    @Override
    public void setAccountRegistrationTagId(Integer accountRegistrationTagId) {
        ecAccount.setAccountRegistrationTagId(accountRegistrationTagId);
    }

    @Override
    public String getRegisterOrigin() {
        return ecAccount.getRegisterOrigin();
    }

    @Override
    public void setRegisterOrigin(String registerOrigin) {
        ecAccount.setRegisterOrigin(registerOrigin);
    }

    @Override
    public Boolean getIsFailedRenewal() {
        return ecAccount.getIsFailedRenewal();
    }

    @Override
    public void setIsFailedRenewal(Boolean isFailedRenewal) {
        ecAccount.setIsFailedRenewal(isFailedRenewal);
    }

    @Override
    public Boolean getIsProvisional() {
        return ecAccount.getIsProvisional();
    }

    @Override
    public void setIsProvisional(Boolean isProvisional) {
        ecAccount.setIsProvisional(isProvisional);
    }

    @Override
    public Boolean getIsManualDeactivate() {
        return ecAccount.getIsManualDeactivate();
    }

    @Override
    public void setIsManualDeactivate(Boolean isManualDeactivate) {
        ecAccount.setIsManualDeactivate(isManualDeactivate);
    }

    @Override
    public Boolean getIsPending() {
        return ecAccount.getIsPending();
    }

    @Override
    public void setIsPending(Boolean isPending) {
        ecAccount.setIsPending(isPending);
    }

    @Override
    public Integer getPlayerSettings() {
        return ecAccount.getPlayerSettings();
    }

    @Override
    public void setPlayerSettings(Integer playerSettings) {
        ecAccount.setPlayerSettings(playerSettings);
    }

    @Override
    public String getVocabDetailToggleState() {
        return ecAccount.getVocabDetailToggleState();
    }

    @Override
    public void setVocabDetailToggleState(String vocabDetailToggleState) {
        ecAccount.setVocabDetailToggleState(vocabDetailToggleState);
    }

    @Override
    public Boolean getHasStudents() {
        return ecAccount.getHasStudents();
    }

    @Override
    public void setHasStudents(Boolean hasStudents) {
        ecAccount.setHasStudents(hasStudents);
    }

    @Override
    public Date getLastVisitDate() {
        return ecAccount.getLastVisitDate();
    }

    @Override
    public void setLastVisitDate(Date lastVisitDate) {
        ecAccount.setLastVisitDate(lastVisitDate);
    }

    @Override
    public String getAccountLinkCode() {
        return ecAccount.getAccountLinkCode();
    }

    @Override
    public void setAccountLinkCode(String accountLinkCode) {
        ecAccount.setAccountLinkCode(accountLinkCode);
    }

    @Override
    public long getLoginId() {
        return ecAccount.getLoginId();
    }

    @Override
    public void setLoginId(long loginId) {
        ecAccount.setLoginId(loginId);
    }

    /**
     * Does not read the flag stored by setIsCourseOnly; the answer comes from the planName feature
     * instead.
     */
    @Override
    public Boolean isCourseOnly() {
        // Blocks the calling thread on the plan-name Observable. A missing feature yields the
        // empty string and therefore false, and the comparison is case-sensitive, so only the
        // exact value CourseOnly returns true.
        return "CourseOnly".equals(getFeaturePlanName().blockingFirst());
    }

    @Override
    public void setIsCourseOnly(boolean isCourseOnly) {
        ecAccount.setIsCourseOnly(isCourseOnly);
    }

    @Override
    public String getLastAddedCourse() {
        return ecAccount.getLastAddedCourse();
    }

    @Override
    public void setLastAddedCourse(String value) {
        ecAccount.setLastAddedCourse(value);
    }

    @Override
    public String getDifficultyLevel() {
        return ecAccount.getDifficultyLevel();
    }

    @Override
    public void setDifficultyLevel(String difficultyLevel) {
        ecAccount.setDifficultyLevel(difficultyLevel);
    }

    @Override
    public Login getEcLogin() {
        EcLogin ecLogin = ecAccount.getEcLogin();
        // Builds a new LoginEntity on each call that shares this object's context, so callers
        // should not rely on getting the same instance back; returns null when the record has no
        // login.
        return ecLogin == null ? null : new LoginEntity(context, ecLogin);
    }

    @Override
    public void setEcLogin(Login ecLogin) {
    }

    @Override
    public void setAccountFeature(AccountFeature accountFeature) {
    }

    @Override
    public AccountFeature getAccountFeature(String key) {
        EcAccountFeature ecAccountFeature = ecAccount.getAccountFeature(key);
        // Wraps the feature in a new AccountFeatureEntity on each call; a missing key gives null
        // rather than an empty feature.
        return ecAccountFeature != null
                ? new AccountFeatureEntity(ecAccountFeature)
                : null;
    }

    @Override
    public boolean hasPartnerId(long partnerId) {
        // Splits the comma-separated partner list and compares each token, without trimming, to
        // the decimal form of partnerId. For example, the list 12,34 with partnerId 34 matches on
        // its second token, but the list 12, 34 does not, because that token keeps its leading
        // space.
        for (String csvPartnerId : ecAccount.getPartnerIdsCsv().split(",")) {
            if (csvPartnerId != null && csvPartnerId.equalsIgnoreCase(Long.toString(partnerId))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Observable<Boolean> hasClassVideos() {
        // Nothing runs until subscription, and the work then runs on the subscriber's thread. An
        // EcException is printed and treated as false, so errors never reach the subscriber from
        // this step.
        return Observable.fromCallable(() -> {
            Boolean hasClassVids = false;
            try {
                hasClassVids = EcContentManager.getInstance().hasClassDialogs(context);
            } catch (EcException e) {
                e.printStackTrace();
            }
            return hasClassVids;
        })
                .map(hasClassVids -> {
                    // Only a false first answer pays for a reload: loadContentAccess may block for
                    // minutes, or return at once when a reload ran within the last five minutes,
                    // and the content manager is then asked a second time.
                    if (!hasClassVids) {
                        loadContentAccess();
                        try {
                            hasClassVids = EcContentManager.getInstance().hasClassDialogs(context);
                        } catch (EcException e) {
                            e.printStackTrace();
                        }
                    }
                    return hasClassVids;
                });
    }

    @Override
    public Observable<Boolean> hasClassCourses() {
        // Same pattern as hasClassVideos (query, throttled reload on false, query again), applied
        // to class courses.
        return Observable.fromCallable(() -> {
            Boolean hasClassCourses = false;
            try {
                hasClassCourses = EcContentManager.getInstance().hasClassCourses(context);
            } catch (EcException e) {
                e.printStackTrace();
            }
            return hasClassCourses;
        })
                .map(hasClassCourses -> {
                    if (!hasClassCourses) {
                        loadContentAccess();
                        try {
                            hasClassCourses = EcContentManager.getInstance().hasClassCourses(context);
                        } catch (EcException e) {
                            e.printStackTrace();
                        }

                    }
                    return hasClassCourses;
                });
    }

    @Override
    public Observable<Boolean> hasCourses() {
        // Same pattern as hasClassVideos (query, throttled reload on false, query again), applied
        // to courses in general.
        return Observable.fromCallable(() -> {
            Boolean hasCourses = false;
            try {
                hasCourses = EcContentManager.getInstance().hasCourses(context);
            } catch (EcException e) {
                e.printStackTrace();
            }
            return hasCourses;
        })
                .map(hasCourses -> {
                    if (!hasCourses) {
                        loadContentAccess();
                        try {
                            hasCourses = EcContentManager.getInstance().hasCourses(context);
                        } catch (EcException e) {
                            e.printStackTrace();
                        }
                    }
                    return hasCourses;
                });
    }

    // Reloads content access at most once per LOAD_CONTENT_ACCESS_DELAY and waits for it to finish
    private synchronized void loadContentAccess() {
        // Because the method is synchronized, a second caller waits until a running reload
        // finishes. It then sees the fresh timestamp and returns without loading again.
        if (System.currentTimeMillis() - lastContentAccess > LOAD_CONTENT_ACCESS_DELAY) {
            // The timestamp is set before loading, so a reload that throws still holds off further
            // attempts for the full five minutes.
            lastContentAccess = System.currentTimeMillis();
            // A new pool is created for each reload, sized by the processor-based worker count,
            // and handed to the content manager to run its work.
            ExecutorService executor = Executors.newFixedThreadPool(
                    new WorkerThreadCountProcessorBased().getNumberOfWorkerThreads());
            try {
                EcContentManager.getInstance().loadContentAccess(context, executor);
            } catch (EcException e) {
                e.printStackTrace();
            }
            // shutdown lets the tasks already queued run to completion but accepts no new ones.
            // The following await is what makes this method block until the load is done.
            executor.shutdown();
            try {
                // Waits at most three minutes. If the work is still running when the wait ends, or
                // the thread is interrupted, the method returns anyway and the load may finish
                // later in the background.
                executor.awaitTermination(3, TimeUnit.MINUTES);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Observable<Boolean> isFeatureLevelTestEnabled() {
        // The level-test answer comes from the account record itself, not from a feature lookup,
        // and is evaluated only on subscription.
        return Observable.fromCallable(() -> ecAccount.isLevelTestEnabled());
    }

    @Override
    public Observable<Boolean> isFeatureGoLiveEnabled() {
        return Observable.fromCallable(() -> {
            EcAccountFeature ecAccountFeature = ecAccount.getAccountFeature(FEATURE_IS_GO_LIVE_ENABLED);
            // Boolean.valueOf(String) is true only for the text true, ignoring case. Any other
            // value, a null value or a missing feature all give false.
            return ecAccountFeature != null
                    ? Boolean.valueOf(ecAccountFeature.getValue())
                    : false;
        });
    }

    @Override
    public Observable<Boolean> isFeaturePremiumOrBetter() {
        return Observable.fromCallable(() -> {
            // Same lookup as the go-live flag, under the inline key isPremiumOrBetter.
            EcAccountFeature ecAccountFeature = ecAccount.getAccountFeature("isPremiumOrBetter");
            return ecAccountFeature != null
                    ? Boolean.valueOf(ecAccountFeature.getValue())
                    : false;
        });
    }

    @Override
    public Observable<Boolean> isFeatureUnlimitedWls() {
        return Observable.fromCallable(() -> {
            // Same lookup as the go-live flag, under the inline key WLS.
            EcAccountFeature ecAccountFeature = ecAccount.getAccountFeature("WLS");
            return ecAccountFeature != null
                    ? Boolean.valueOf(ecAccountFeature.getValue())
                    : false;
        });
    }

    @Override
    public Observable<Integer> getFeatureLessonXp() {
        return Observable.fromCallable(() -> {
            EcAccountFeature ecAccountFeature = ecAccount.getAccountFeature("lessonXP");
            // A missing feature gives 0. A value that is not an integer makes Integer.valueOf
            // throw NumberFormatException, which fromCallable delivers to the subscriber as
            // onError.
            return ecAccountFeature == null
                    ? 0
                    : Integer.valueOf(ecAccountFeature.getValue());
        });
    }

    @Override
    public Observable<String> getFeaturePlanName() {
        return Observable.fromCallable(() -> {
            EcAccountFeature ecAccountFeature = ecAccount.getAccountFeature("planName");
            // A missing plan feature becomes the empty string, never null, which isCourseOnly
            // relies on to compare safely.
            return ecAccountFeature != null
                    ? ecAccountFeature.getValue()
                    : "";
        });
    }

    @Override
    public Observable<Integer> getFeatureDailyLessons() {
        return Observable.fromCallable(() -> {
            EcAccountFeature ecAccountFeature = ecAccount.getAccountFeature("dailyLessons");
            // Missing gives 0; text that is not an integer reaches the subscriber as onError
            // through fromCallable.
            return ecAccountFeature == null
                    ? 0
                    : Integer.parseInt(ecAccountFeature.getValue());
        });
    }

    @Override
    public Observable<Boolean> isFeaturePayingUser() {
        return Observable.fromCallable(() -> {
            EcAccountFeature ecAccountFeature = ecAccount.getAccountFeature("isPayingUser");
            // Boolean.parseBoolean accepts true in any case and maps everything else, including a
            // null value, to false.
            return ecAccountFeature == null
                    ? false
                    : Boolean.parseBoolean(ecAccountFeature.getValue());
        });
    }

    /**
     * Synchronous check on the same dailyLessons value. Unlike getFeatureDailyLessons, text that
     * is not an integer throws NumberFormatException straight to the caller.
     */
    @Override
    public boolean canScheduleGL() {
        boolean canSchedule = false;
        EcAccountFeature ecAccountFeature = ecAccount.getAccountFeature("dailyLessons");
        if (ecAccountFeature != null) {
            int numDailyLessons = Integer.parseInt(
                    ecAccountFeature.getValue());
            // True for -1 or any positive count, and false for 0, for other negative values and
            // for a missing feature. For example, 3 gives true, 0 gives false, -1 gives true and
            // -2 gives false.
            if (numDailyLessons == -1) {
                canSchedule = true;
            } else if (numDailyLessons > 0) {
                canSchedule = true;
            }
        }
        return canSchedule;
    }

    @Override
    public Observable<Boolean> hasGoLiveLesson() {
        // Emits two values: one from the cache check and one from the network check. With no
        // schedulers applied, merge subscribes to them in order, so the cached answer comes first.
        // A subscriber may therefore see true followed by false, or the reverse, and should handle
        // both values.
        return Observable.merge(
                Observable.fromCallable(() -> {
                    try {
                        // Reads only the local cache for go-live sessions. Any EcException is
                        // printed and turns into false.
                        List<EcTutorSession> tutorSessionList = EcTutorManager
                                .getInstance()
                                .getLatestSessionsFromCache(
                                        context,
                                        EcConstants.SessionType.GL,
                                        0,
                                        1);
                        if (tutorSessionList != null && !tutorSessionList.isEmpty()) {
                            return true;
                        }
                    } catch (EcException e) {
                        e.printStackTrace();
                    }
                    return false;
                }),
                Observable.fromCallable(() -> {
                    try {
                        // First refreshes recent sessions of every type, with arguments null, 0
                        // and 25. The result is not used here; failures are printed and the GL
                        // query below still runs.
                        EcTutorManager
                                .getInstance()
                                .getLatestSessions(
                                        context,
                                        EnumSet.allOf(EcConstants.SessionType.class),
                                        null,
                                        0,
                                        25);
                    } catch (EcException e) {
                        e.printStackTrace();
                    }
                    try {
                        // Then asks specifically for go-live sessions. A non-empty list is the
                        // only path that returns true from this branch.
                        List<EcTutorSession> tutorSessionList = EcTutorManager
                                .getInstance()
                                .getLatestSessions(
                                        context,
                                        EcConstants.SessionType.GL,
                                        0,
                                        1);
                        if (tutorSessionList != null && !tutorSessionList.isEmpty()) {
                            return true;
                        }
                    } catch (EcException e) {
                        // A not-found code means the account simply has no sessions, so it is
                        // passed over silently; other codes are printed. Both cases end in false.
                        switch (e.getCode()) {
                            case HTTP_404_NOSESSIONSFOUND:
                                // 404 is okay. We will return false in the method.
                                break;
                            default:
                                e.printStackTrace();
                                break;
                        }
                    }
                    return false;
                })
        );
    }


    public boolean isBasic() {
        // True unless the account is both premium (PREMIUM_USER or PLATINUM) and holds a premium
        // seat (PREMIUM_STUDENT or PREMIUM_SEAT). For example, a platinum user without a seat role
        // counts as basic here.
        return !isPremium() || !isPremiumSeat();
    }

    public boolean isEnrolledInClass() {
        return accountHasRoleType(EcConstants.RoleType.ENROLLED_IN_CLASS);
    }

    public boolean isPremiumSeat() {
        // Either of two role types qualifies; each call rescans the role list.
        return accountHasRoleType(EcConstants.RoleType.PREMIUM_STUDENT)
                || accountHasRoleType(EcConstants.RoleType.PREMIUM_SEAT);
    }

    public boolean isPremium() {
        // PREMIUM_USER or PLATINUM qualifies; MOBILE_PREMIUM is checked separately by
        // isMobilePremium and does not count here.
        return isPremiumUser() || isPlatinumUser();
    }

    public boolean isMobilePremium() {
        return accountHasRoleType(EcConstants.RoleType.MOBILE_PREMIUM);
    }

    public boolean isPremiumUser() {
        return accountHasRoleType(EcConstants.RoleType.PREMIUM_USER);
    }

    public boolean isPlatinumUser() {
        return accountHasRoleType(EcConstants.RoleType.PLATINUM);
    }

    public boolean isTrial() {
        return accountHasRoleType(EcConstants.RoleType.TRIAL);
    }

    private boolean accountHasRoleType(EcConstants.RoleType roleType) {
        // A null record or a null role list gives false rather than an exception, so the role
        // checks also work on an entity built by the instanceType constructor.
        if (ecAccount != null) {
            List<EcAccountRoleTypeMatch> roleTypeMatches = ecAccount.getAccountRoleTypeMatches();
            if (roleTypeMatches != null) {
                for (EcAccountRoleTypeMatch roleTypeMatch : roleTypeMatches) {
                    // Linear scan that compares the stored role-type id with the enum's numeric
                    // value and stops at the first match; duplicate matches do not change the
                    // result.
                    if (roleTypeMatch.getRoleTypeId().longValue() == roleType.getValue()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
