/*
 * Reads tutoring sessions, reports, lesson eligibility, staff counts and tutor accounts from the
 * local cache through the shared EcTutorManager, and exposes each read as an RxJava Observable.
 * Most methods wrap the cache call in Observable.fromCallable, so nothing is read until
 * subscription, and the work runs on whatever scheduler the subscriber chooses. Cached objects are
 * converted one by one into the contract entities. A missing single object is replaced by an
 * entity built from 0, so those streams never emit null. The injected Context is passed to every
 * cache call.
 */
package com.galteren.android.core.newarchitecture.data.store.cache;

import android.content.Context;

import com.galteren.android.core.data.EcTutorManager;
import com.galteren.android.core.data.db.progress.EcLessonEligibility;
import com.galteren.android.core.data.db.progress.EcTutorReport;
import com.galteren.android.core.data.db.progress.EcTutorSession;
import com.galteren.android.core.newarchitecture.data.entity.LessonEligibilityEntity;
import com.galteren.android.core.newarchitecture.data.entity.TutorReportEntity;
import com.galteren.android.core.newarchitecture.data.entity.TutorSessionEntity;
import com.galteren.android.core.newarchitecture.data.entity.contracts.LessonEligibility;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorAccount;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorReport;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorSession;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheTutorSessionDataStore;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DBTutorSessionStore implements CacheTutorSessionDataStore {

    /**
     * Context handed to every EcTutorManager call and kept for the store's lifetime.
     */
    private Context context;
    /**
     * Taken once in the constructor from the manager's singleton accessor and reused by all
     * methods except getLatestSessions.
     */
    private EcTutorManager ecTutorManager;

    @Inject
    public DBTutorSessionStore(Context context) {
        this.context = context;
        this.ecTutorManager = EcTutorManager.getInstance();
    }

    @Override
    public Observable<TutorSession> sessionById(long id) {
        // fromCallable defers the lookup until subscription, and in RxJava 2 a null return from
        // the callable becomes an error, which is why a substitute entity is built below.
        return Observable.fromCallable(() -> {
            EcTutorSession ecTutorSession = ecTutorManager.getSessionByIdFromCache(context, id);
            if (ecTutorSession == null) {
                // When no cached session has this id, an entity built from 0 is emitted instead of
                // null.
                return new TutorSessionEntity(0);
            } else {
                return new TutorSessionEntity(ecTutorSession);
            }
        });
    }

    @Override
    public Observable<TutorSession> latestLTSession() {
        return Observable.fromCallable(() -> {
            EcTutorSession tutorSession = ecTutorManager.getLatestLtSessionFromCache(context);
            if (tutorSession == null) {
                return new TutorSessionEntity(0);
            } else {
                return new TutorSessionEntity(tutorSession);
            }
        });
    }

    @Override
    public Observable<List<TutorSession>> earliestSession() {
        return Observable.fromCallable(() -> {
            List<TutorSession> tutorSessionList;
            // The query is fixed: the four session types LT, GL, LUT and OT, null for the status
            // argument, page 0, and a size of 5.
            List<EcTutorSession> ecTutorSessionList = ecTutorManager
                    .getLatestSessionsFromCache(context,
                            EnumSet.of(EcConstants.SessionType.LT, EcConstants.SessionType.GL,
                                    EcConstants.SessionType.LUT, EcConstants.SessionType.OT), null, 0, 5);
            // Null and empty cache results both become an immutable empty list, while non-empty
            // results become a mutable ArrayList, so callers should not add to the returned list.
            if (ecTutorSessionList == null || ecTutorSessionList.isEmpty()) {
                tutorSessionList = Collections.emptyList();
            } else {
                tutorSessionList = new ArrayList<>();
                for (int index = 0; index < ecTutorSessionList.size(); index++) {
                    tutorSessionList.add(new TutorSessionEntity(ecTutorSessionList.get(index)));
                }
            }
            return tutorSessionList;
        });
    }

    @Override
    public Observable<List<TutorSession>> earliestSession(List<String> sessionTypes, int sessionStatus,
                                                          int page, int size) {
        return Observable.fromCallable(() -> {
            List<TutorSession> tutorSessionList;
            List<EcTutorSession> ecTutorSessionList = ecTutorManager
                    .getLatestSessionsFromCache(context,
                            EcConstants.SessionType.parseSessionTypes(sessionTypes),
                            EcConstants.SessionStatus.fromInt(sessionStatus),
                            page, size);
            if (ecTutorSessionList == null || ecTutorSessionList.isEmpty()) {
                tutorSessionList = Collections.emptyList();
            } else {
                tutorSessionList = new ArrayList<>();
                for (int index = 0; index < ecTutorSessionList.size(); index++) {
                    tutorSessionList.add(new TutorSessionEntity(ecTutorSessionList.get(index)));
                }
            }
            return tutorSessionList;
        });
    }

    @Override
    public Observable<TutorReport> getLtReport() {
        return Observable.fromCallable(() -> {
            EcTutorReport ecTutorReport = ecTutorManager.getLtReportFromCache(context);
            if (ecTutorReport == null) {
                // A missing report is emitted as an entity built from 0, the same way as a missing
                // session.
                return new TutorReportEntity(0);
            } else {
                return new TutorReportEntity(ecTutorReport);
            }
        });
    }

    @Override
    public Observable<TutorReport> getReport(long id) {
        return Observable.fromCallable(() -> {
            EcTutorReport ecTutorReport = ecTutorManager.getReport(context, id);
            if (ecTutorReport == null) {
                return new TutorReportEntity(0);
            } else {
                return new TutorReportEntity(ecTutorReport);
            }
        });
    }

    @Override
    public Observable<Integer> getChatStaffPresentCount() {
        // The count is read lazily on subscription, like the other cache queries.
        return Observable.fromCallable(() -> ecTutorManager.getChatStaffPresentCountFromCache(context));
    }

    @Override
    public Observable<List<TutorSession>> getLatestSessions(EnumSet<EcConstants.SessionType> sessionTypes,
                                                            EnumSet<EcConstants.SessionStatus> sessionStatuses,
                                                            Long goLiveDialogId, int page, int pageSize) {
        return Observable.fromCallable(() -> {
            List<EcTutorSession> sessionList = EcTutorManager.getInstance()
                    .getLatestSessionsFromCache(context, sessionTypes, sessionStatuses,
                            goLiveDialogId, page, pageSize);
            // The result is a new mutable ArrayList and is empty when the cache returns no
            // sessions, unlike the immutable empty list returned by earliestSession.
            final List<TutorSession> tutorSessionList = new ArrayList<>();
            for (int index = 0; index < sessionList.size(); index++) {
                tutorSessionList.add(new TutorSessionEntity(sessionList.get(index)));
            }
            return tutorSessionList;
        });
    }

    @Override
    public Observable<LessonEligibility> getUserLessonEligibility(EcConstants.SessionType sessionType) {
        return Observable.fromCallable(() -> {
            EcLessonEligibility lessonEligibility;
            // Each supported type maps to its own eligibility query; for example, SessionType.OT
            // calls getOTEligibility.
            if (sessionType == EcConstants.SessionType.GL) {
                lessonEligibility = ecTutorManager.getGlEligibility(context);
            } else if (sessionType == EcConstants.SessionType.LT) {
                lessonEligibility = ecTutorManager.getLtEligibility(context);
            } else if (sessionType == EcConstants.SessionType.LUT) {
                lessonEligibility = ecTutorManager.getLutEligibility(context);
            } else if (sessionType == EcConstants.SessionType.OT) {
                lessonEligibility = ecTutorManager.getOTEligibility(context);
            } else {
                // Any other type, including null, throws an Error from inside the callable, so the
                // failure appears only when the Observable is subscribed, not when this method is
                // called.
                throw new Error("No implementation for retrieving " + sessionType + "  Lesson Eligibility");
            }
            if (lessonEligibility == null) {
                // When no eligibility is cached, an entity built from 0 is emitted instead of
                // null.
                return new LessonEligibilityEntity(0);
            } else {
                return new LessonEligibilityEntity(lessonEligibility);
            }
        });
    }

    @Override
    public Observable<TutorAccount> getTutorAccountById(Long tutorAccountId) {
        // This is not wrapped in fromCallable: the manager's own Observable is returned as it is,
        // so its timing and threading are whatever the manager sets up.
        return ecTutorManager.getTutorAccountById(context, tutorAccountId);
    }
}
