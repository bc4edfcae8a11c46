/*
 * Adapts a tutoring manager's calls for sessions, reports, chat, time slots, tutors and dialogs
 * into RxJava streams for the cloud data-store contract. Most methods wrap a manager call in
 * fromCallable, so the call runs only when the stream is subscribed and any exception it throws
 * becomes the stream's error. Results are converted from manager model objects into entity
 * wrappers such as TutorSessionEntity. A missing single session or report becomes an entity built
 * with 0 rather than an error. All methods share the injected Context, and some use the manager
 * reference stored at construction while others call EcTutorManager.getInstance() again.
 */
package com.galteren.android.core.newarchitecture.data.store.cloud;

import android.content.Context;

import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcTutorManager;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.progress.EcStaffStudentContactStatus;
import com.galteren.android.core.data.db.progress.EcTutorReport;
import com.galteren.android.core.data.db.progress.EcTutorSession;
import com.galteren.android.core.data.tutor.EcTimeSlot;
import com.galteren.android.core.newarchitecture.data.entity.DialogEntity;
import com.galteren.android.core.newarchitecture.data.entity.TimeSlotEntity;
import com.galteren.android.core.newarchitecture.data.entity.TutorReportEntity;
import com.galteren.android.core.newarchitecture.data.entity.TutorSessionEntity;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatAccount;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatConfiguration;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatRoom;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatToken;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Dialog;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TimeSlot;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorAccount;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorReport;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorSession;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudTutorSessionDataStore;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class WSTutorSessionStore implements CloudTutorSessionDataStore {
    private Context context;
    /**
     * Captured once in the constructor; methods that call EcTutorManager.getInstance() directly
     * bypass this field.
     */
    private EcTutorManager ecTutorManager;

    @Inject
    public WSTutorSessionStore(Context context) {
        this.context = context;
        this.ecTutorManager = EcTutorManager.getInstance();
    }

    @Override
    public Observable<TutorSession> sessionById(long id) {
        // A null lookup result is not an error here: subscribers receive a TutorSessionEntity
        // built with 0, so they must check for that placeholder themselves.
        return Observable.fromCallable(() -> {
            EcTutorSession ecTutorSession = this.ecTutorManager.getSessionById(this.context, id);

            if (ecTutorSession == null) {
                // The 0-argument entity stands for "no session" and lets the Observable emit a
                // value, since fromCallable cannot emit null.
                return new TutorSessionEntity(0);
            }

            return new TutorSessionEntity(ecTutorSession);
        });
    }

    @Override
    public Observable<TutorSession> latestLTSession(boolean checkForStaleness) {
        return Observable.fromCallable(() -> {
            EcTutorSession ecTutorSession = this.ecTutorManager.getLatestLtSession(this.context, checkForStaleness);

            if (ecTutorSession == null) {
                return new TutorSessionEntity(0);
            }

            return new TutorSessionEntity(ecTutorSession);
        });
    }

    @Override
    public Observable<TutorSession> latestLTSession() {
        return Observable.fromCallable(() -> {
            EcTutorSession ecTutorSession = this.ecTutorManager.getLatestLtSession(this.context);

            if (ecTutorSession == null) {
                return new TutorSessionEntity(0);
            }

            return new TutorSessionEntity(ecTutorSession);
        });
    }

    @Override
    public Observable<TutorReport> getLtReport() {
        return Observable.fromCallable(() -> {
            EcTutorReport ecTutorReport = this.ecTutorManager.getLtReport(this.context);

            if (ecTutorReport == null) {
                return new TutorReportEntity(0);
            }

            return new TutorReportEntity(ecTutorReport);
        });
    }

    @Override
    public Observable<TutorReport> getReport(long id) {
        return Observable.fromCallable(() -> {
            EcTutorReport ecTutorReport = this.ecTutorManager.getReport(this.context, id);

            if (ecTutorReport == null) {
                return new TutorReportEntity(0);
            }

            return new TutorReportEntity(ecTutorReport);
        });
    }

    @Override
    public Observable<List<TutorSession>> getEarliestSession() {
        return Observable.fromCallable(() -> {
            // Requests page 0 with a page size of 5, across LT, GL, LUT and OT session types,
            // filtered to the statuses used for UI display, with no dialog filter.
            List<EcTutorSession> ecTutorSessionList = this.ecTutorManager.getLatestSessions(this.context, EnumSet.of(EcConstants.SessionType.LT, EcConstants.SessionType.GL, EcConstants.SessionType.LUT, EcConstants.SessionType.OT), EcConstants.SessionStatus.getStatusSetForUiDisplay(), null, 0, 5);
            List<TutorSession> tutorSessionList;

            // Both a null and an empty manager result map to Collections.emptyList(), which is
            // immutable, so callers must not add to it.
            if (ecTutorSessionList == null || ecTutorSessionList.isEmpty()) {
                tutorSessionList = Collections.emptyList();
            } else {
                tutorSessionList = new ArrayList<>();

                // Wraps each manager session in order, so the list keeps the manager's ordering.
                for (int i = 0; i < ecTutorSessionList.size(); ++i) {
                    tutorSessionList.add(new TutorSessionEntity(ecTutorSessionList.get(i)));
                }
            }

            return tutorSessionList;
        });
    }

    @Override
    public Observable<List<TutorSession>> getLatestSessions(EnumSet<EcConstants.SessionType> sessionTypes, EnumSet<EcConstants.SessionStatus> sessionStatuses, Long goLiveDialogId, int page, int pageSize) {
        return Observable.fromCallable(() -> {
            // Forwards all filters and paging values unchanged to the manager; the result is
            // iterated directly with no null check.
            List<EcTutorSession> ecTutorSessionList = EcTutorManager.getInstance().getLatestSessions(context, sessionTypes, sessionStatuses, goLiveDialogId, page, pageSize);
            List<TutorSession> tutorSessionList = new ArrayList<>();

            for (int i = 0; i < ecTutorSessionList.size(); ++i) {
                tutorSessionList.add(new TutorSessionEntity(ecTutorSessionList.get(i)));
            }

            return tutorSessionList;
        });
    }

    @Override
    public Observable<String> getContactStatus(TutorSession tutorSession, String contactType) {
        return Observable.fromCallable(() -> {
            // The cast requires the argument to be a TutorSessionEntity; any other TutorSession
            // implementation fails with ClassCastException, delivered as the stream's error.
            EcStaffStudentContactStatus ecStaffStudentContactStatus = ecTutorManager.getStaffStudentContactStatus(context, ((TutorSessionEntity) tutorSession).getEcTutorSession(), contactType);
            // A null contact status yields Model.IRRELEVANT_VALUE instead of an empty stream or
            // error.
            return ecStaffStudentContactStatus != null ? ecStaffStudentContactStatus.getStatus() : Model.IRRELEVANT_VALUE;
        });
    }

    /**
     * The chat methods below each pass the manager's return value straight through with no null
     * handling or conversion.
     */
    @Override
    public Observable<ChatAccount> getChatAccount() {
        return Observable.fromCallable(() -> EcTutorManager.getInstance().getChatAccount(context));
    }

    @Override
    public Observable<ChatAccount> createChatAccount() {
        return Observable.fromCallable(() -> EcTutorManager.getInstance().postChatAccount(context));
    }

    @Override
    public Observable<ChatRoom> getChatRoom() {
        return Observable.fromCallable(() -> EcTutorManager.getInstance().getChatRoom(context));
    }

    /**
     * The session type arrives as a string and is parsed into EcConstants.SessionType before the
     * chat room is created.
     */
    @Override
    public Observable<ChatRoom> createChatRoom(int script, String sessionType, Long dialogId) {
        return Observable.fromCallable(() -> EcTutorManager.getInstance().postChatRoom(context, script, EcConstants.SessionType.parseSessionType(sessionType), dialogId));
    }

    @Override
    public Observable<ChatToken> getChatToken() {
        return Observable.fromCallable(() -> EcTutorManager.getInstance().getChatToken(context));
    }

    @Override
    public Observable<ChatConfiguration> getChatConfiguration() {
        return Observable.fromCallable(() -> EcTutorManager.getInstance().getChatConfiguration(context));
    }

    @Override
    public Observable<Integer> getChatStaffPresentCount() {
        return Observable.fromCallable(() -> EcTutorManager.getInstance().getChatStaffPresentCount(context));
    }

    @Override
    public Completable getAccountEligibility() {
        // The callable's return value is discarded by Completable; only completion or error
        // matters.
        return Completable.fromCallable(() -> {
            try {
                EcTutorManager.getInstance().getAccountLessonEligibility(context);
            } catch (EcException ex) {
                // Only an invalid-access-token failure propagates; every other EcException is
                // swallowed and the Completable completes, so eligibility errors other than 401
                // look like success to the subscriber.
                if (ex.getCode() != null && ex.getCode() == EcException.Code.HTTP_401_INVALID_ACCESS_TOKEN) {
                    throw ex;
                }
            }
            return Model.IRRELEVANT_VALUE;
        });
    }

    @Override
    public Observable<List<TimeSlot>> getTutorTimeSlots(List<EcConstants.SessionType> sessionTypes, Date startDate, Long tutorAccountId) {
        // Converts each EcTimeSlot into a TimeSlotEntity, keeping the manager's order.
        return Observable.fromCallable(() -> {
            List<EcTimeSlot> ecTimeSlotList = EcTutorManager.getInstance().searchTimeSlots(context, sessionTypes, startDate, tutorAccountId);
            List<TimeSlot> timeSlotList = new ArrayList<>();

            for (EcTimeSlot ecTimeSlot : ecTimeSlotList) {
                timeSlotList.add(new TimeSlotEntity(ecTimeSlot));
            }

            return timeSlotList;
        });
    }

    @Override
    public Observable<Boolean> doesTutorHaveAvailableTimeSlots(List<EcConstants.SessionType> sessionType, Date startDate, Long tutorAccountId, int dateRange) {
        /*
        We need to fetch the open-slot response and return !isEmpty() to see
        if the tutor is available or not based on the startDate
        */
        return Observable.fromCallable(() -> {
            // Availability is answered from whether any slot comes back for the given start date,
            // date range, types and tutor.
            List<EcTimeSlot> ecTimeSlotList = EcTutorManager.getInstance().getTutorAvailableTimeSlot(context, startDate, sessionType, tutorAccountId, dateRange);

            // For example, one returned slot gives true and zero slots give false.
            return !ecTimeSlotList.isEmpty();
        }).onErrorReturn(throwable -> {

            /*
            Offline errors are passed on as they are; any other error is treated as no available time slots.
            */
            if (throwable instanceof EcException) {
                EcException ecException = (EcException) throwable;

                // An OFFLINE EcException is rethrown; RxJava's onErrorReturn then delivers it
                // together with the original error in a CompositeException.
                if (ecException.getCode() == EcException.Code.OFFLINE) {
                    throw ecException;
                }
            }

            // Any other failure, including non-EcException errors, is reported as no available
            // slots.
            return false;
        });
    }

    @Override
    public Observable<TutorAccount> getRecommendedTutors(Date startDate, Date endDate, String siteLanguage, List<EcConstants.SessionType> offerType, EcConstants.SessionType offerToBook, String excludeTutorAccountIds, int page, int pageSize) {
        // Unlike most methods, this returns the manager's own Observable directly, so when the
        // work runs depends on the manager.
        return EcTutorManager.getInstance().getRecommendedTutors(context, startDate, endDate, siteLanguage, offerType, offerToBook, excludeTutorAccountIds, page, pageSize);
    }

    @Override
    public Observable<TutorAccount> getTutorDetails(Long tutorId, String siteLanguage) {
        // Also returns the manager's Observable unchanged, without fromCallable wrapping or entity
        // conversion here.
        return EcTutorManager.getInstance().getTutorDetails(context, tutorId, siteLanguage);
    }

    @Override
    public Observable<List<Dialog>> getStudentRecentDialogs(EcConstants.SessionType sessionType, int page, int pageSize) {
        return Observable.fromCallable(() -> {
            // Fetches a page of the student's recent dialogs through the manager's WOutGoLive call
            // for the given session type, then wraps each as a DialogEntity.
            List<EcDialog> ecDialogList = ecTutorManager.getRecentDialogWOutGoLive(context, sessionType, page, pageSize);
            List<Dialog> dialogList = new ArrayList<>();

            for (EcDialog ecDialog : ecDialogList) {
                dialogList.add(new DialogEntity(ecDialog));
            }

            return dialogList;
        });
    }

    @Override
    public Observable<TutorSession> postLessonSchedule(EcConstants.SessionType sessionType, Date schedule
            , String phoneNumber, String skypeId, Long dialogId, boolean changeDialog, Long teacherId
            , boolean isReschedule, Long sessionId) {

        // Handles both new bookings and reschedules: isReschedule and sessionId are forwarded for
        // the manager to interpret, and the returned EcTutorSession is wrapped into a
        // TutorSessionEntity by the map step.
        return Observable.fromCallable(() ->
                EcTutorManager.getInstance().scheduleTutorSession(context, sessionType
                        , schedule, phoneNumber, skypeId, dialogId, changeDialog, teacherId
                        , isReschedule, sessionId))
                .map((Function<EcTutorSession, TutorSession>) ecTutorSession -> new TutorSessionEntity(ecTutorSession));
    }

}
