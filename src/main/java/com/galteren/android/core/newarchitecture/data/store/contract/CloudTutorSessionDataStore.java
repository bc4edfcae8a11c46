/*
 * Extends TutorSessionDataStore with cloud calls for booking and browsing tutor sessions, loading
 * tutor accounts and time slots, setting up chat accounts, rooms and tokens, and paging a
 * student's recent dialogs. Observables emit results, while Completables signal only completion or
 * an error.
 */
package com.galteren.android.core.newarchitecture.data.store.contract;

import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatAccount;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatConfiguration;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatRoom;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatToken;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Dialog;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TimeSlot;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorAccount;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorSession;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

public interface CloudTutorSessionDataStore extends TutorSessionDataStore {

    Observable<TutorSession> postLessonSchedule(EcConstants.SessionType sessionType, Date startDate, String method, String isWarmOrHot,
                                                Long selectedDutorId, boolean sendMeTestResult, Long testResultUserId, boolean allowLimitedLTAvailable, Long userId);

    Observable<List<TutorSession>> getEarliestSession();

    Observable<TutorAccount> getTutorDetails(final Long tutorId, final String tutorSchema);

    Observable<ChatAccount> getChatAccount();

    Observable<ChatConfiguration> getChatConfiguration();

    Observable<ChatRoom> getChatRoom();

    Observable<ChatToken> getChatToken();

    Observable<ChatAccount> createChatAccount();

    Observable<ChatRoom> createChatRoom(int appUserId, String roomFriendlyName, Long sessionId);

    Observable<String> getContactStatus(TutorSession session, String tutorSchema);

    /**
     * No value is emitted; the outcome arrives only as completion or an error.
     */
    Completable getAccountEligibility();

    /**
     * Overloads the parameterless latestLTSession inherited from TutorSessionDataStore by adding a
     * getFreshCopy flag.
     */
    Observable<TutorSession> latestLTSession(boolean getFreshCopy);

    /**
     * Emits TutorAccount items one at a time rather than a single list, and takes a plain int
     * page.
     */
    Observable<TutorAccount> getRecommendedTutors(Date serviceTime, Date endTime, String schema, List<EcConstants.SessionType>
            appServices, EcConstants.SessionType serviceToGetFree, String topic, int topicType, int page);

    Observable<List<TimeSlot>> getTutorTimeSlots(List<EcConstants.SessionType> appServices, Date date, Long tutorId);

    Observable<List<Dialog>> getStudentRecentDialogs(EcConstants.SessionType sessionType, int page, int pageSize);

    /**
     * Answers with one Boolean rather than the slot list that getTutorTimeSlots returns for the
     * same services, date and tutor, and also takes a length in minutes.
     */
    Observable<Boolean> doesTutorHaveAvailableTimeSlots(List<EcConstants.SessionType> appServices, Date date, Long tutorId, int
            lengthInMinutes);
}
