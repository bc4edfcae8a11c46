/*
 * Covers tutor sessions, reports, tutor accounts, chat settings and lesson scheduling. Results
 * come back as RxJava Observables, and getAccountLessonEligibility returns a Completable, so its
 * only outcome is completion or an error. Several reads have FromCache twins or overloads, such as
 * getLatestLTSession with and without includeCompleted, and getEarliestSessionFromCache with and
 * without filtering and paging.
 */
package com.galteren.android.core.newarchitecture.domain.repository;

import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatConfiguration;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Dialog;
import com.galteren.android.core.newarchitecture.data.entity.contracts.LessonEligibility;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TimeSlot;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorAccount;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorReport;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorSession;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Date;
import java.util.EnumSet;
import java.util.List;

/**
 * The repository is responsible to fetch data about tutor sessions
 */
public interface TutorRepository extends Repository {
    Observable<TutorSession> getSessionById(long sessionId);

    Observable<List<TutorSession>> getEarliestSession();

    Observable<List<TutorSession>> getEarliestSessionFromCache();

    Observable<TutorReport> getLtReport();

    /**
     * Eligibility here carries no value, unlike getUserLessonEligibility, which emits a
     * LessonEligibility for one session type.
     */
    Completable getAccountLessonEligibility();

    Observable<Integer> getChatPresentStaffCount();

    Observable<ChatConfiguration> getChatConfiguration();

    Observable<LessonEligibility> getUserLessonEligibility(EcConstants.SessionType sessionType);

    Observable<TutorSession> getLatestLTSession();

    /**
     * This overload adds the includeCompleted flag to the no-argument getLatestLTSession.
     */
    Observable<TutorSession> getLatestLTSession(boolean includeCompleted);

    Observable<TutorSession> getLatestLTSessionFromCache();

    Observable<List<Dialog>> getStudentRecentDialogs(final EcConstants.SessionType sessionType,
                                                     int pageNumber,
                                                     int pageSize);

    /**
     * Sessions are filtered by EnumSets of types and statuses, and tutorId is a boxed Long.
     */
    Observable<List<TutorSession>> getLatestSessions(final EnumSet<EcConstants.SessionType> sessionTypeSet,
                                                     final EnumSet<EcConstants.SessionStatus> sessionStatusSet,
                                                     final Long tutorId,
                                                     final int pageNumber,
                                                     final int pageSize);

    Observable<List<TutorSession>> getLatestSessionsFromCache(final EnumSet<EcConstants.SessionType> sessionTypeSet,
                                                              final EnumSet<EcConstants.SessionStatus> sessionStatusSet,
                                                              final Long tutorId,
                                                              final int pageNumber,
                                                              final int pageSize);

    Observable<String> getStudentContactStatus(final TutorSession tutorSession, final String contactMethod);

    /**
     * Slot queries take a List of session types, whereas postLessonSchedule below takes a single
     * type.
     */
    Observable<List<TimeSlot>> getTutorTimeSlots(List<EcConstants.SessionType> sessionType, Date startingFrom, Long tutorId);

    /**
     * Arguments are matched by position, and notifyNewLesson and phoneNumber are both boolean
     * while notifyTutorMinutes and tutorMinutes are both Long, so swapped arguments still compile.
     * Check the order whenever a call changes.
     */
    Observable<TutorSession> postLessonSchedule(EcConstants.SessionType sessionType, Date startTime, String timeZoneId, String dTUTC, Long tutorId, boolean notifyNewLesson, Long notifyTutorMinutes, boolean phoneNumber, Long tutorMinutes);

    /**
     * The session length is an int in minutes, and the answer arrives as a single Boolean
     * emission.
     */
    Observable<Boolean> tutorHaveAvailableTimeSlots(List<EcConstants.SessionType> sessionTypes, Date from, Long tutorId,
                                                    int sessionDurationInMinutes);

    Observable<TutorReport> getLtReportFromCache();

    Observable<TutorReport> getReport(long sessionId);

    Observable<TutorAccount> getTutorById(Long tutorId);

    Observable<TutorAccount> getTutorDetails(Long tutorId, String language);

    /**
     * Statuses are passed as strings while seenStatus is an int, and both are paged like the other
     * queries.
     */
    Observable<List<TutorSession>> getEarliestSessionFromCache(List<String> statuses, int seenStatus, int pageNumber, int pageSize);

    Observable<TutorSession> getSessionByIdFromCache(long sessionId);

    /**
     * The element type is a single TutorAccount rather than a list, so several recommendations can
     * only arrive as separate emissions. It takes both a list of session types and one
     * sessionType.
     */
    Observable<TutorAccount> getRecommendedTutors(Date startTime, Date endTime, String language,
                                                  List<EcConstants.SessionType> sessionTypes,
                                                  EcConstants.SessionType sessionType, String timeZoneId, int pageNumber, int pageSize);
}
