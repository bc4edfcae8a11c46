/*
 * Holds one tutoring session row as a greenDAO entity: plain column fields, plus three related
 * objects (report, tutor account, session rating) that are loaded lazily through an attached
 * DaoSession and cached on the instance. An instance must first be attached through
 * __setDaoSession; until then the relation getters and delete/update/refresh throw DaoException.
 * Each to-one relation caches the loaded object together with the key it was loaded for, and
 * reloads once the matching foreign-key field no longer equals that key. equals and hashCode use
 * the column fields only, and isStale compares the fetch time plus time-to-live with the current
 * clock.
 */
package com.galteren.android.core.data.db.progress;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.query.QueryBuilder;

import java.io.Serializable;
import java.util.Date;

/**
 * The DAO fields are transient, so a deserialized instance has null daoSession and myDao and stays
 * detached until it is attached again; the cached relation objects, which are not transient, are
 * serialized along with it.
 */
public class EcTutorSession implements Serializable {

    private Long sessionId;

    private String sessionType;

    private String localSchedule;

    private Date schedule;

    private Long accountId;

    private String phone;

    private String skypeId;

    private Long dialogGoLive;

    private Integer status;

    private String statusRemarks;

    private String timezone;

    private Boolean ecPay;

    private Long reportId;

    private Integer sessionCostXp;

    private Date dateCreated;

    private Date dateCancelled;

    /**
     * Used by isStale as a duration added to timeFetchTimestamp, so it must be in the same unit as
     * System.currentTimeMillis, which is milliseconds.
     */
    private Long timeToLiveTimestamp;

    private Long timeFetchTimestamp; // time sessions were last updated

    private Long tutorAccountId;

    private Date dateLatestAllowedReschedule;

    private Date dateLatestAllowedCancel;

    private Integer transitionReasonId;

    private Long csrAccountId;

    private Date autoCancelDateTime;


    /**
     * Null until __setDaoSession runs; the relation getters need it to reach the other DAOs.
     */
    private transient DaoSession daoSession;

    private EcTutorReport ecTutorReport;

    /**
     * The reportId value for which ecTutorReport was last loaded or set; null means nothing is
     * resolved yet, so getEcTutorReport compares it with reportId to decide whether to reload.
     */
    private Long ecTutorReport__resolvedKey;

    private EcTutorAccount ecTutorAccount;

    private Long ecTutorAccount__resolvedKey;

    private EcTutorSessionRating ecTutorSessionRating;

    /**
     * Holds the rating's own id, not this session's id; it is non-null only after a rating was
     * found or set.
     */
    private Long ecTutorSessionRating__resolvedKey;

    /**
     * Derived from daoSession in __setDaoSession; null while detached.
     */
    private transient EcTutorSessionDao myDao;

    
    public EcTutorSession() {
    }

    public EcTutorSession(Long sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Fills every column field, with the last parameter going into autoCancelDateTime; the
     * relation caches and DAO fields stay null.
     */
    public EcTutorSession(Long sessionId, String sessionType, String localSchedule, Date schedule, Long accountId, String phone, String skypeId, Long dialogGoLive, Integer status, String statusRemarks, String timezone, Boolean ecPay, Long reportId, Integer sessionCostXp, Date dateCreated, Date dateCancelled, Long timeToLiveTimestamp, Long timeFetchTimestamp, Long tutorAccountId, Date dateLatestAllowedReschedule, Date dateLatestAllowedCancel, Integer transitionReasonId, Long csrAccountId,Date autoCanceldateTime) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.localSchedule = localSchedule;
        this.schedule = schedule;
        this.accountId = accountId;
        this.phone = phone;
        this.skypeId = skypeId;
        this.dialogGoLive = dialogGoLive;
        this.status = status;
        this.statusRemarks = statusRemarks;
        this.timezone = timezone;
        this.ecPay = ecPay;
        this.reportId = reportId;
        this.sessionCostXp = sessionCostXp;
        this.dateCreated = dateCreated;
        this.dateCancelled = dateCancelled;
        this.timeToLiveTimestamp = timeToLiveTimestamp;
        this.timeFetchTimestamp = timeFetchTimestamp;
        this.tutorAccountId = tutorAccountId;
        this.dateLatestAllowedReschedule = dateLatestAllowedReschedule;
        this.dateLatestAllowedCancel = dateLatestAllowedCancel;
        this.transitionReasonId = transitionReasonId;
        this.csrAccountId = csrAccountId;
        this.autoCancelDateTime = autoCanceldateTime;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null also clears myDao, so delete, update and refresh throw until the entity is
        // attached again.
        myDao = daoSession != null ? daoSession.getEcTutorSessionDao() : null;
    }

    public Long getSessionId() {
        return sessionId;
    }

    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public String getLocalSchedule() {
        return localSchedule;
    }

    public void setLocalSchedule(String localSchedule) {
        this.localSchedule = localSchedule;
    }

    public Date getSchedule() {
        return schedule;
    }

    public void setSchedule(Date schedule) {
        this.schedule = schedule;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSkypeId() {
        return skypeId;
    }

    public void setSkypeId(String skypeId) {
        this.skypeId = skypeId;
    }

    public Long getDialogGoLive() {
        return dialogGoLive;
    }

    public void setDialogGoLive(Long dialogGoLive) {
        this.dialogGoLive = dialogGoLive;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStatusRemarks() {
        return statusRemarks;
    }

    public void setStatusRemarks(String statusRemarks) {
        this.statusRemarks = statusRemarks;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public Boolean getEcPay() {
        return ecPay;
    }

    public void setEcPay(Boolean ecPay) {
        this.ecPay = ecPay;
    }

    public Long getReportId() {
        return reportId;
    }

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public Integer getSessionCostXp() {
        return sessionCostXp;
    }

    public void setSessionCostXp(Integer sessionCostXp) {
        this.sessionCostXp = sessionCostXp;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Date getDateCancelled() {
        return dateCancelled;
    }

    public void setDateCancelled(Date dateCancelled) {
        this.dateCancelled = dateCancelled;
    }

    public Long getTimeToLiveTimestamp() {
        return timeToLiveTimestamp;
    }

    public void setTimeToLiveTimestamp(Long timeToLiveTimestamp) {
        this.timeToLiveTimestamp = timeToLiveTimestamp;
    }

    public Long getTimeFetchTimestamp() {
        return timeFetchTimestamp;
    }

    public void setTimeFetchTimestamp(Long timeFetchTimestamp) {
        this.timeFetchTimestamp = timeFetchTimestamp;
    }

    public Long getTutorAccountId() {
        return tutorAccountId;
    }

    public void setTutorAccountId(Long tutorAccountId) {
        this.tutorAccountId = tutorAccountId;
    }

    public Date getDateLatestAllowedReschedule() {
        return dateLatestAllowedReschedule;
    }

    public void setDateLatestAllowedReschedule(Date dateLatestAllowedReschedule) {
        this.dateLatestAllowedReschedule = dateLatestAllowedReschedule;
    }

    public Date getDateLatestAllowedCancel() {
        return dateLatestAllowedCancel;
    }

    public void setDateLatestAllowedCancel(Date dateLatestAllowedCancel) {
        this.dateLatestAllowedCancel = dateLatestAllowedCancel;
    }

    public Integer getTransitionReasonId() {
        return transitionReasonId;
    }

    public void setTransitionReasonId(Integer transitionReasonId) {
        this.transitionReasonId = transitionReasonId;
    }

    public Long getCsrAccountId() {
        return csrAccountId;
    }

    public void setCsrAccountId(Long csrAccountId) {
        this.csrAccountId = csrAccountId;
    }

    public Date getAutoCancelDateTime() {
        return autoCancelDateTime;
    }

    public void setAutoCancelDateTime(Date autoCancelDateTime) {
        this.autoCancelDateTime = autoCancelDateTime;
    }

    public  EcTutorReport getEcTutorReport() {
        // Reloads when nothing is cached or reportId has changed. Example: after a load with
        // reportId 5 the resolved key is 5; setReportId(7) makes the next call load key 7. When
        // reportId is null the resolved key is set back to null, so the lookup runs again on every
        // call.
        Long __key = this.reportId;
        if (ecTutorReport__resolvedKey == null || !ecTutorReport__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcTutorReportDao targetDao = daoSession.getEcTutorReportDao();
            // The load runs outside the lock; only the assignment of the object and its key is
            // synchronized, so the two are always written together.
            EcTutorReport ecTutorReportNew = targetDao.load(__key);
            synchronized (this) {
                ecTutorReport = ecTutorReportNew;
            	ecTutorReport__resolvedKey = __key;
            }
        }
        return ecTutorReport;
    }

    public void setEcTutorReport(EcTutorReport ecTutorReport) {
        synchronized (this) {
            this.ecTutorReport = ecTutorReport;
            // The setter also overwrites reportId from the given report and marks it resolved, so
            // the next getEcTutorReport returns this object without a load; passing null sets
            // reportId and the key to null.
            reportId = ecTutorReport == null ? null : ecTutorReport.getReportId();
            ecTutorReport__resolvedKey = reportId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Requires myDao, which is set only by attaching through __setDaoSession.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }

    public  EcTutorAccount getEcTutorAccount() {
        // Same caching pattern as getEcTutorReport, keyed on tutorAccountId.
        Long __key = this.tutorAccountId;
        if (ecTutorAccount__resolvedKey == null || !ecTutorAccount__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcTutorAccountDao targetDao = daoSession.getEcTutorAccountDao();
            EcTutorAccount ecTutorAccountNew = targetDao.load(__key);
            synchronized (this) {
                ecTutorAccount = ecTutorAccountNew;
            	ecTutorAccount__resolvedKey = __key;
            }
        }
        return ecTutorAccount;
    }

    public void setEcTutorAccount(EcTutorAccount ecTutorAccount) {
        synchronized (this) {
            this.ecTutorAccount = ecTutorAccount;
            // Overwrites tutorAccountId with the account's id and marks it resolved, keeping the
            // foreign key and the cached account in step.
            tutorAccountId = ecTutorAccount == null ? null : ecTutorAccount.getTutorAccountId();
            ecTutorAccount__resolvedKey = tutorAccountId;
        }
    }

    public  EcTutorSessionRating getEcTutorSessionRating() {
        // Unlike the other relations, the rating is found by querying the rating table for a row
        // whose SessionId equals this session's id. The check is only for null, so once a rating
        // is cached, changing sessionId does not cause a reload.
        if (ecTutorSessionRating__resolvedKey == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcTutorSessionRatingDao targetDao = daoSession.getEcTutorSessionRatingDao();
            QueryBuilder<EcTutorSessionRating> qb = targetDao.queryBuilder();
            qb.where(EcTutorSessionRatingDao.Properties.SessionId.eq(sessionId));
            EcTutorSessionRating ecTutorSessionRating = qb.unique();
            // Nothing is cached when no rating exists, so the key stays null and every later call
            // queries again.
            if (ecTutorSessionRating != null) {
                synchronized (this){
                    this.ecTutorSessionRating=ecTutorSessionRating;
                    ecTutorSessionRating__resolvedKey = this.ecTutorSessionRating.getSessionRatingId();
                }
            }
        }
        return ecTutorSessionRating;
    }

    public void setEcTutorSessionRating(EcTutorSessionRating ecTutorSessionRating) {
        synchronized (this) {
            // This setter does not change sessionId or the rating's own session id.
            this.ecTutorSessionRating = ecTutorSessionRating;
            // Passing null clears both the cached rating and its key.
            ecTutorSessionRating__resolvedKey = ecTutorSessionRating == null ? null : ecTutorSessionRating.getSessionRatingId();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (o == this) {
            return true;
        } else if (!(o instanceof EcTutorSession) || o.getClass() != getClass()) {
            return false;
        }

        EcTutorSession that = (EcTutorSession) o;

        // Compares 23 column fields. autoCancelDateTime, the cached relations and the DAO fields
        // are left out, so two sessions that differ only in those are equal.
        return new EqualsBuilder()
                .append(this.reportId, that.reportId)
                .append(this.accountId, that.accountId)
                .append(this.sessionId, that.sessionId)
                .append(this.sessionType, that.sessionType)
                .append(this.localSchedule, that.localSchedule)
                .append(this.schedule, that.schedule)
                .append(this.phone, that.phone)
                .append(this.skypeId, that.skypeId)
                .append(this.dialogGoLive, that.dialogGoLive)
                .append(this.status, that.status)
                .append(this.statusRemarks, that.statusRemarks)
                .append(this.timezone, that.timezone)
                .append(this.ecPay, that.ecPay)
                .append(this.sessionCostXp, that.sessionCostXp)
                .append(this.dateCreated, that.dateCreated)
                .append(this.dateCancelled, that.dateCancelled)
                .append(this.timeToLiveTimestamp, that.timeToLiveTimestamp)
                .append(this.timeFetchTimestamp, that.timeFetchTimestamp)
                .append(this.tutorAccountId, that.tutorAccountId)
                .append(this.dateLatestAllowedCancel, that.dateLatestAllowedCancel)
                .append(this.dateLatestAllowedReschedule, that.dateLatestAllowedReschedule)
                .append(this.transitionReasonId, that.transitionReasonId)
                .append(this.csrAccountId, that.csrAccountId)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal sessions hash alike; any field added to one
        // method must be added to the other.
        return new HashCodeBuilder()
                .append(reportId)
                .append(accountId)
                .append(sessionId)
                .append(sessionType)
                .append(localSchedule)
                .append(schedule)
                .append(phone)
                .append(skypeId)
                .append(dialogGoLive)
                .append(status)
                .append(statusRemarks)
                .append(timezone)
                .append(ecPay)
                .append(sessionCostXp)
                .append(dateCreated)
                .append(dateCancelled)
                .append(timeToLiveTimestamp)
                .append(timeFetchTimestamp)
                .append(tutorAccountId)
                .append(dateLatestAllowedCancel)
                .append(dateLatestAllowedReschedule)
                .append(transitionReasonId)
                .append(csrAccountId)
                .toHashCode();
    }

    public boolean isStale() {
        // Both values unbox, so a null fetch time or TTL throws NullPointerException. Example:
        // fetched at 1,000,000 with a TTL of 60,000, the session counts as stale once the clock is
        // past 1,060,000; at exactly 1,060,000 it is not yet stale.
        return getTimeFetchTimestamp() + getTimeToLiveTimestamp() < System.currentTimeMillis();
    }

}
