/*
 * Presents a stored EcTutorSession record through the TutorSession contract, forwarding each field
 * getter and setter to that one record so writes go straight to it. Linked objects (the report,
 * the tutor account and the session rating) are read from the record and wrapped in new entity
 * objects on each call, with null returned when the link is absent. TutorReportEntity wraps its
 * session in this class and this class wraps its report in TutorReportEntity, so navigation
 * between them builds fresh wrappers over the same records. getEcTutorSession hands out the record
 * itself for code that works with the storage type directly.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.progress.EcTutorAccount;
import com.galteren.android.core.data.db.progress.EcTutorReport;
import com.galteren.android.core.data.db.progress.EcTutorSession;
import com.galteren.android.core.data.db.progress.EcTutorSessionRating;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorAccount;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorReport;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorSession;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorSessionRating;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

import java.util.Date;

public class TutorSessionEntity extends Model implements TutorSession {

    /**
     * The backing record, shared with whoever supplied it; nothing is cached here, so every getter
     * reflects the record's current state.
     */
    private EcTutorSession ecTutorSession;

    /**
     * Starts from a blank record that the setters then populate.
     */
    public TutorSessionEntity(){
        ecTutorSession = new EcTutorSession();
    }

    /**
     * Wraps the given record without copying it. It must be non-null, because each accessor
     * dereferences it unchecked.
     */
    public TutorSessionEntity(EcTutorSession ecTutorSession){
        this.ecTutorSession = ecTutorSession;
    }

    /**
     * Passes the instance type to Model; unlike the other two constructors, this one assigns no
     * record.
     */
    public TutorSessionEntity(int instanceType) {
        super(instanceType);
    }

    /**
     * Field accessors are straight pass-throughs with no conversion, so dates, ids and status
     * codes come back exactly as stored, including null.
     */
    @Override
    public Long getSessionId() {
        return ecTutorSession.getSessionId();
    }

    @Override
    public void setSessionId(Long sessionId) {
        ecTutorSession.setSessionId(sessionId);
    }

    @Override
    public String getSessionType() {
        return ecTutorSession.getSessionType();
    }

    @Override
    public void setSessionType(String sessionType) {
        ecTutorSession.setSessionType(sessionType);
    }

    @Override
    public String getLocalSchedule() {
        return ecTutorSession.getLocalSchedule();
    }

    @Override
    public void setLocalSchedule(String localSchedule) {
        ecTutorSession.setLocalSchedule(localSchedule);
    }

    @Override
    public Date getSchedule() {
        return ecTutorSession.getSchedule();
    }

    @Override
    public void setSchedule(Date schedule) {
        ecTutorSession.setSchedule(schedule);
    }

    @Override
    public Long getAccountId() {
        return ecTutorSession.getAccountId();
    }

    @Override
    public void setAccountId(Long accountId) {
        ecTutorSession.setAccountId(accountId);
    }

    @Override
    public String getPhone() {
        return ecTutorSession.getPhone();
    }

    @Override
    public void setPhone(String phone) {
        ecTutorSession.setPhone(phone);
    }

    @Override
    public String getSkypeId() {
        return ecTutorSession.getSkypeId();
    }

    @Override
    public void setSkypeId(String skypeId) {
        ecTutorSession.setSkypeId(skypeId);
    }

    @Override
    public Long getDialogGoLive() {
        return ecTutorSession.getDialogGoLive();
    }

    @Override
    public void setDialogGoLive(Long dialogGoLive) {
        ecTutorSession.setDialogGoLive(dialogGoLive);
    }

    @Override
    public Integer getStatus() {
        return ecTutorSession.getStatus();
    }

    @Override
    public void setStatus(Integer status) {
        ecTutorSession.setStatus(status);
    }

    @Override
    public String getStatusRemarks() {
        return ecTutorSession.getStatusRemarks();
    }

    @Override
    public void setStatusRemarks(String statusRemarks) {
        ecTutorSession.setStatusRemarks(statusRemarks);
    }

    @Override
    public String getTimezone() {
        return ecTutorSession.getTimezone();
    }

    @Override
    public void setTimezone(String timezone) {
        ecTutorSession.setTimezone(timezone);
    }

    @Override
    public Boolean getEcPay() {
        return ecTutorSession.getEcPay();
    }

    @Override
    public void setEcPay(Boolean ecPay) {
        ecTutorSession.setEcPay(ecPay);
    }

    @Override
    public Long getReportId() {
        return ecTutorSession.getReportId();
    }

    @Override
    public void setReportId(Long reportId) {
        ecTutorSession.setReportId(reportId);
    }

    @Override
    public Integer getSessionCostXp() {
        return ecTutorSession.getSessionCostXp();
    }

    @Override
    public void setSessionCostXp(Integer sessionCostXp) {
        ecTutorSession.setSessionCostXp(sessionCostXp);
    }

    @Override
    public Date getDateCreated() {
        return ecTutorSession.getDateCreated();
    }

    @Override
    public void setDateCreated(Date dateCreated) {
        ecTutorSession.setDateCreated(dateCreated);
    }

    @Override
    public Date getDateCancelled() {
        return ecTutorSession.getDateCancelled();
    }

    @Override
    public void setDateCancelled(Date dateCancelled) {
        ecTutorSession.setDateCancelled(dateCancelled);
    }

    /**
     * Both timestamps are stored and returned as raw Long values; this class does no arithmetic on
     * them.
     */
    @Override
    public Long getTimeToLiveTimestamp() {
        return ecTutorSession.getTimeToLiveTimestamp();
    }

    @Override
    public void setTimeToLiveTimestamp(Long timeToLiveTimestamp) {
        ecTutorSession.setTimeToLiveTimestamp(timeToLiveTimestamp);
    }

    @Override
    public Long getTimeFetchTimestamp() {
        return ecTutorSession.getTimeFetchTimestamp();
    }

    @Override
    public void setTimeFetchTimestamp(Long timeFetchTimestamp) {
        ecTutorSession.setTimeFetchTimestamp(timeFetchTimestamp);
    }

    @Override
    public Long getTutorAccountId() {
        return ecTutorSession.getTutorAccountId();
    }

    @Override
    public void setTutorAccountId(Long tutorAccountId) {
        ecTutorSession.setTutorAccountId(tutorAccountId);
    }

    @Override
    public Date getDateLatestAllowedReschedule() {
        return ecTutorSession.getDateLatestAllowedReschedule();
    }

    @Override
    public void setDateLatestAllowedReschedule(Date dateLatestAllowedReschedule) {
        ecTutorSession.setDateLatestAllowedReschedule(dateLatestAllowedReschedule);
    }

    @Override
    public Date getDateLatestAllowedCancel() {
        return ecTutorSession.getDateLatestAllowedCancel();
    }

    @Override
    public void setDateLatestAllowedCancel(Date dateLatestAllowedCancel) {
        ecTutorSession.setDateLatestAllowedCancel(dateLatestAllowedCancel);
    }

    @Override
    public Integer getTransitionReasonId() {
        return ecTutorSession.getTransitionReasonId();
    }

    @Override
    public void setTransitionReasonId(Integer transitionReasonId) {
        ecTutorSession.setTransitionReasonId(transitionReasonId);
    }

    @Override
    public Long getCsrAccountId() {
        return ecTutorSession.getCsrAccountId();
    }

    @Override
    public void setCsrAccountId(Long csrAccountId) {
        ecTutorSession.setCsrAccountId(csrAccountId);
    }

    /**
     * Wraps the record's linked report in a new TutorReportEntity on each call, or returns null
     * when there is no linked report, so callers must check for null before reading report fields.
     */
    @Override
    public TutorReport getTutorReport() {
        EcTutorReport ecTutorReport = ecTutorSession.getEcTutorReport();
        return (ecTutorReport != null) ? new TutorReportEntity(ecTutorReport) : null;
    }

    @Override
    public boolean isStale(long timestamp) {
        return ecTutorSession.isStale();
    }

    @Override
    public Date getAutoCancelDateTime() {
        return ecTutorSession.getAutoCancelDateTime();
    }

    @Override
    public void setAutoCancelDateTime(Date autoCancelDateTime) {
        ecTutorSession.setAutoCancelDateTime(autoCancelDateTime);
    }

    /**
     * Same pattern as the report: a new TutorAccountEntity over the record's linked account, or
     * null when no account is attached.
     */
    @Override
    public TutorAccount getTutorAccount() {
        EcTutorAccount ecTutorAccount = ecTutorSession.getEcTutorAccount();
        return (ecTutorAccount != null) ? new TutorAccountEntity(ecTutorAccount) : null;
    }

    @Override
    public void setTutorAccount(TutorAccount tutorAccount) {
    }

    /**
     * Returns a new TutorSessionRatingEntity over the linked rating, or null when the session has
     * none, for example before a rating has been stored.
     */
    @Override
    public TutorSessionRating getTutorSessionRating() {
        EcTutorSessionRating ecTutorSessionRating = ecTutorSession.getEcTutorSessionRating();
        return (ecTutorSessionRating != null) ? new TutorSessionRatingEntity(ecTutorSessionRating) : null;
    }

    /**
     * Returns the live record, not a copy; changes made through it show up in this entity's
     * getters and in any other wrapper built on the same record.
     */
    public EcTutorSession getEcTutorSession(){
        return this.ecTutorSession;
    }
}
