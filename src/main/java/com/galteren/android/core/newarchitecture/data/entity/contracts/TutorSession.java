/*
 * Contract for a booked tutoring session: account and tutor account ids, the schedule as both a
 * Date and a local string with its time zone, session type, status and cancellation and
 * rescheduling deadlines, plus cost and contact details. It links to its TutorAccount, TutorReport
 * and TutorSessionRating, and TutorReport and TutorAccount link back to it. Fetch and time-to-live
 * timestamps sit beside isStale, which takes a timestamp and returns whether the session counts as
 * stale.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

import java.util.Date;

public interface TutorSession extends NullChecker {

    public Long getAccountId();

    public void setAccountId(Long accountId);

    public Long getSessionId();

    public void setSessionId(Long sessionId);

    public Date getDateCreated();

    public void setDateCreated(Date dateCreated);

    public Date getSchedule();

    public void setSchedule(Date schedule);

    /**
     * The local schedule is a String kept beside the Date schedule above; nothing in this contract
     * ties the two together.
     */
    public String getLocalSchedule();

    public void setLocalSchedule(String localSchedule);

    public String getSessionType();

    public void setSessionType(String sessionType);

    public String getSkypeId();

    public void setSkypeId(String skypeId);

    public Integer getStatus();

    public void setStatus(Integer status);

    public Long getReportId();

    public void setReportId(Long reportId);

    public Date getAutoCancelDateTime();

    public void setAutoCancelDateTime(Date autoCancelDateTime);

    public Date getDateCancelled();

    public void setDateCancelled(Date dateCancelled);

    public Long getTutorAccountId();

    public void setTutorAccountId(Long tutorAccountId);

    public Integer getTransitionReasonId();

    public void setTransitionReasonId(Integer transitionReasonId);

    public String getStatusRemarks();

    public void setStatusRemarks(String statusRemarks);

    public Long getCsrAccountId();

    public void setCsrAccountId(Long csrAccountId);

    public String getTimezone();

    public void setTimezone(String timezone);

    public Long getDialogGoLive();

    public void setDialogGoLive(Long dialogGoLive);

    public Boolean getEcPay();

    public void setEcPay(Boolean ecPay);

    public String getPhone();

    public void setPhone(String phone);

    /**
     * The latest allowed cancel and reschedule dates are separate from getAutoCancelDateTime and
     * getDateCancelled.
     */
    public Date getDateLatestAllowedCancel();

    public void setDateLatestAllowedCancel(Date dateLatestAllowedCancel);

    public Date getDateLatestAllowedReschedule();

    public void setDateLatestAllowedReschedule(Date dateLatestAllowedReschedule);

    public Integer getSessionCostXp();

    public void setSessionCostXp(Integer cost);

    public Long getTimeFetchTimestamp();

    public void setTimeFetchTimestamp(Long timeFetchTime);

    public Long getTimeToLiveTimestamp();

    public void setTimeToLiveTimestamp(Long timeToLiveTime);

    /**
     * The rating and the report have getters only, while the tutor account has both a getter and a
     * setter.
     */
    public TutorSessionRating getTutorSessionRating();

    public TutorAccount getTutorAccount();

    public void setTutorAccount(TutorAccount tutorAccount);

    public TutorReport getTutorReport();

    /**
     * Takes a primitive long and returns a primitive boolean; how the timestamp is compared with
     * the fetch and time-to-live values is left to implementations.
     */
    public boolean isStale(long timestamp);

}
