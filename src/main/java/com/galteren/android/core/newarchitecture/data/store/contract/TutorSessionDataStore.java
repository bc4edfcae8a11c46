package com.galteren.android.core.newarchitecture.data.store.contract;

import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorReport;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorSession;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.Observable;

import java.util.EnumSet;
import java.util.List;

/**
 * Read operations for tutor sessions and their reports.
 */
public interface TutorSessionDataStore {

    /**
     * Retrieves tutor session given the session id.
     *
     * @param id The id of the session.
     *
     * @return The {@link TutorSession}.
     */
    Observable<TutorSession> sessionById(long id);

    /**
     * Retrieves the most recent Live Tutor session.
     *
     * @return The {@link TutorSession}.
     */
    Observable<TutorSession> latestLTSession();

    /**
     * Retrieves a report using session id passed.
     *
     * @param id The session id.
     *
     * @return The {@link TutorReport}.
     */
    Observable<TutorReport> getReport(final long id);

    Observable<TutorReport> getLtReport();

    /**
     * Paged session query filtered by type and status sets. endTime is a boxed Long, so null can
     * be passed.
     */
    Observable<List<TutorSession>> getLatestSessions(final EnumSet<EcConstants.SessionType> sessionTypes,
                                                     final EnumSet<EcConstants.SessionStatus> sessionStates,
                                                     final Long endTime,
                                                     final int pageSize,
                                                     final int page);


    /**
     * Emits the count of chat staff currently present.
     */
    Observable<Integer> getChatStaffPresentCount();

}
