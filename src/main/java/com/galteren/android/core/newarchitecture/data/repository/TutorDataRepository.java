/*
 * Serves tutor sessions, reports, eligibility, time slots and tutor accounts to the domain layer.
 * Each call is forwarded to either a cloud data store or a cache data store, both supplied through
 * the injected constructor. Four reads wrap the cloud observable in getCache from the base class
 * instead. They key it with a hash of the method name plus the arguments and give it a per-method
 * timeout, and the lookup is deferred with fromCallable until subscription. Results are returned
 * as RxJava Observables or a Completable.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatConfiguration;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Dialog;
import com.galteren.android.core.newarchitecture.data.entity.contracts.LessonEligibility;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TimeSlot;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorAccount;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorReport;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorSession;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheTutorSessionDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudTutorSessionDataStore;
import com.galteren.android.core.newarchitecture.domain.repository.TutorRepository;
import com.galteren.android.core.util.EcConstants.SessionStatus;
import com.galteren.android.core.util.EcConstants.SessionType;
import com.galteren.android.core.util.HashCodeBuilder;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Date;
import java.util.EnumSet;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Marked singleton so the injector shares one instance, and with it whatever state the base class
 * keeps between calls.
 */
@Singleton
public class TutorDataRepository extends BaseCachingRepository implements TutorRepository {

    /**
     * These are the timeouts passed to getCache. Eligibility uses 1000, and the other three use 60
     * * 250 = 15000, in milliseconds per their names.
     */
    private static final int ELIGIBILITY_CACHE_TIMEOUT_MS = 1000;
    private static final int LATEST_SESSIONS_CACHE_TIMEOUT_MS = 60 * 250;
    private static final int SESSION_BY_ID_CACHE_TIMEOUT_MS = 60 * 250;
    private static final int REPORT_CACHE_TIMEOUT_MS = 60 * 250;

    /**
     * Both stores are set once by the constructor and never reassigned. The cloud store feeds the
     * getCache-wrapped reads, and the cache store feeds the FromCache reads plus
     * getUserLessonEligibility and getTutorById.
     */
    private CloudTutorSessionDataStore cloudTutorSessionDataStore;
    private CacheTutorSessionDataStore cacheTutorSessionDataStore;

    @Inject
    public TutorDataRepository(final CloudTutorSessionDataStore cloudTutorSessionDataStore,
                               final CacheTutorSessionDataStore cacheTutorSessionDataStore) {
        this.cloudTutorSessionDataStore = cloudTutorSessionDataStore;
        this.cacheTutorSessionDataStore = cacheTutorSessionDataStore;
    }

    @Override
    public void startTransaction() {

    }

    @Override

    public void endTransaction() {

    }


    /**
     * The lock covers only building the deferred observable. The getCache call inside fromCallable
     * runs later, on the subscribing thread, outside this lock.
     */
    @Override
    public synchronized Observable<TutorSession> getSessionById(final long sessionId) {
        // The key mixes the method name in with the id, so sessionId 42 here and reportId 42 in
        // getReport start the builder from different strings.
        final long cacheKey = new HashCodeBuilder().append("getSessionById()").append(sessionId).toHashCode();
        // The cloud request observable is created inside the callable, so each subscription builds
        // a fresh one. flatMap(obs -> obs) then subscribes to the observable returned by getCache
        // and forwards its items.
        return Observable.fromCallable(() -> getCache(cacheKey, cloudTutorSessionDataStore.sessionById(sessionId), SESSION_BY_ID_CACHE_TIMEOUT_MS).getObservable()).flatMap(obs -> obs);
    }

    @Override
    public Observable<TutorSession> getSessionByIdFromCache(long sessionId) {
        return cacheTutorSessionDataStore.sessionById(sessionId);
    }

    @Override
    public Observable<TutorSession> getLatestLTSession() {
        // concat subscribes to the cloud store only after the cache observable completes. Callers
        // may therefore see a cached session first and then the cloud one. An error from the cache
        // ends the stream before the cloud call is made.
        return Observable.concat(cacheTutorSessionDataStore.latestLTSession(), cloudTutorSessionDataStore.latestLTSession());
    }

    @Override
    public Observable<TutorSession> getLatestLTSession(boolean readThrough) {
        // The readThrough flag is passed through untouched, and this overload never consults the
        // cache store.
        return cloudTutorSessionDataStore.latestLTSession(readThrough);
    }

    @Override
    public Observable<List<TutorSession>> getEarliestSession() {
        return cloudTutorSessionDataStore.getEarliestSession();
    }
    
    @Override
    public Observable<List<TutorSession>> getEarliestSessionFromCache() {
        return cacheTutorSessionDataStore.earliestSession();
    }

    @Override
    public Observable<List<TutorSession>> getEarliestSessionFromCache(final List<String> types, final int status, final int page, final int pageSize) {
        return cacheTutorSessionDataStore.earliestSession(types, status, page, pageSize);
    }

    @Override
    public Observable<TutorSession> getLatestLTSessionFromCache() {
        return cacheTutorSessionDataStore.latestLTSession();
    }

    @Override
    public Observable<TutorReport> getLtReport() {
        return cloudTutorSessionDataStore.getLtReport();
    }

    @Override
    public Observable<TutorReport> getReport(final long reportId) {
        final long cacheKey = new HashCodeBuilder().append("getReport()").append(reportId).toHashCode();
        // Unlike getSessionById, the cloud observable here is created once, when this method is
        // called, and the same instance is given to getCache on every subscription.
        final Observable<TutorReport> reportObservable = cloudTutorSessionDataStore.getReport(reportId);
        return Observable.fromCallable(() -> getCache(cacheKey, reportObservable, REPORT_CACHE_TIMEOUT_MS).getObservable()).flatMap(obs -> obs);
    }

    @Override
    public Observable<TutorReport> getLtReportFromCache() {
        return cacheTutorSessionDataStore.getLtReport();
    }

    @Override
    public Observable<List<TutorSession>> getLatestSessions(final EnumSet<SessionType> sessionTypes, final EnumSet<SessionStatus> sessionStatuses, final Long teacherId, final int page, final int pageSize) {
        // Every filter and paging argument goes into the key. For example, page 1 and page 2 with
        // equal filters produce separate keys.
        final long cacheKey = new HashCodeBuilder().append("getLatestSessions()").append(sessionTypes).append(sessionStatuses)
                .append(teacherId).append(page).append(pageSize).toHashCode();
        Observable<List<TutorSession>> cloudObservable = cloudTutorSessionDataStore.getLatestSessions(sessionTypes, sessionStatuses, teacherId, page, pageSize);
        return Observable.fromCallable(() ->  getCache(cacheKey, cloudObservable, LATEST_SESSIONS_CACHE_TIMEOUT_MS).getObservable()).flatMap(obs -> obs);
    }

    @Override
    public Observable<List<TutorSession>> getLatestSessionsFromCache(final EnumSet<SessionType> sessionTypes, final EnumSet<SessionStatus> sessionStatuses, final Long teacherId, final int page, final int pageSize) {
        return cacheTutorSessionDataStore.getLatestSessions(sessionTypes, sessionStatuses, teacherId, page, pageSize);
    }

    @Override
    public Observable<ChatConfiguration> getChatConfiguration() {
        return cloudTutorSessionDataStore.getChatConfiguration();
    }

    @Override
    public Completable getAccountLessonEligibility() {
        // No arguments go into this key, so every caller shares one key for the account's
        // eligibility.
        final long cacheKey = new HashCodeBuilder().append("getAccountLessonEligibility()").toHashCode();
        // The store's result is converted with toObservable so getCache can take it.
        // ignoreElements then drops the emitted value, so the caller learns only completion or the
        // error.
        return Observable.fromCallable(() -> getCache(cacheKey, cloudTutorSessionDataStore.getAccountEligibility().toObservable(), ELIGIBILITY_CACHE_TIMEOUT_MS).getObservable()).flatMap(obs -> obs).ignoreElements();
    }

    @Override
    public Observable<String> getStudentContactStatus(TutorSession lastEvent, String contactType) {
        return cloudTutorSessionDataStore.getContactStatus(lastEvent, contactType);
    }

    @Override
    public Observable<Integer> getChatPresentStaffCount() {
        return cloudTutorSessionDataStore.getChatStaffPresentCount();
    }

    @Override
    public Observable<LessonEligibility> getUserLessonEligibility(SessionType sessionType) {
        // Unlike getAccountLessonEligibility, this reads from the cache store and has no timeout
        // or key.
        return cacheTutorSessionDataStore.getUserLessonEligibility(sessionType);
    }

    @Override
    public Observable<List<TimeSlot>> getTutorTimeSlots(List<SessionType> sessionTypes, Date startTime, Long teacherId) {
        return cloudTutorSessionDataStore.getTutorTimeSlots(sessionTypes, startTime, teacherId);
    }

    @Override
    public Observable<TutorAccount> getRecommendedTutors(Date startTime, Date endTime, String studentFirstLanguage, List<SessionType> sessionTypes, SessionType sessionType, String filterOutIds, int page, int pageSize) {
        return cloudTutorSessionDataStore.getRecommendedTutors(startTime, endTime, studentFirstLanguage, sessionTypes, sessionType, filterOutIds, page, pageSize);
    }

    @Override
    public Observable<TutorAccount> getTutorDetails(Long tutorAccountId, String language) {
        return cloudTutorSessionDataStore.getTutorDetails(tutorAccountId, language);
    }

    @Override
    public Observable<List<Dialog>> getStudentRecentDialogs(SessionType sessionType, int page, int pageSize) {
        return cloudTutorSessionDataStore.getStudentRecentDialogs(sessionType, page, pageSize);
    }

    @Override
    public Observable<TutorSession> postLessonSchedule(SessionType sessionType, Date timeSlot, String phoneNumber, String skypeHandle, Long dialogId, boolean promptUserForDialog, Long accountId, boolean isReschedule, Long lessonId) {
        return cloudTutorSessionDataStore.postLessonSchedule(sessionType, timeSlot, phoneNumber, skypeHandle, dialogId, promptUserForDialog, accountId, isReschedule, lessonId);
    }

    @Override
    public Observable<Boolean> tutorHaveAvailableTimeSlots(List<SessionType> sessionType, Date startTime, Long teacherId, int maxDaysFromStartTime) {
        final long cacheKey = new HashCodeBuilder().append("tutorHaveAvailableTimeSlots()").append(sessionType)
                .append(startTime).append(teacherId).append(maxDaysFromStartTime).toHashCode();

        Observable<Boolean> observable = cloudTutorSessionDataStore.doesTutorHaveAvailableTimeSlots(sessionType, startTime, teacherId, maxDaysFromStartTime);
        // This uses an inline 4000 timeout rather than one of the constants above. The key covers
        // all four arguments, so changing maxDaysFromStartTime alone yields a different key.
        return Observable.fromCallable(() -> getCache(cacheKey, observable, 4000).getObservable()).flatMap(obs -> obs);
    }

    @Override
    public Observable<TutorAccount> getTutorById(Long teacherId) {
        // Tutor lookup by id reads only the cache store, with no cloud fallback in this method.
        return cacheTutorSessionDataStore.getTutorAccountById(teacherId);
    }

}
