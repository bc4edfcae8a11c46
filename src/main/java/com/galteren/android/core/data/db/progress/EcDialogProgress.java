/*
 * An entity for one account's progress on one dialog, as greenDAO uses it, with a lazily loaded
 * list of activity progress matches. Calling __setDaoSession attaches the entity:
 * getDialogActivityProgressMatches needs the session, and delete, update and refresh need the DAO
 * taken from it, each throwing DaoException when detached. The static create builds a new record
 * or refreshes an existing one from a JSON object. The status checks and the watch, learn and
 * speak getters read progressStatus and the cached match list.
 */
package com.galteren.android.core.data.db.progress;

import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;
import com.galteren.android.core.util.JsonUtil;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EcDialogProgress implements Serializable {

    private static final long serialVersionUID = 8344396425478898470L;

    /**
     * Being transient, the session is not serialized, so a deserialized entity is detached until
     * __setDaoSession is called again.
     */
    private transient DaoSession daoSession;

    /**
     * A null value means "not loaded yet"; the getter fills it on first use and
     * resetDialogActivityProgressMatches clears it.
     */
    private List<EcDialogActivityProgressMatch> dialogActivityProgressMatches;

    private transient EcDialogProgressDao myDao;

    private Long dialogProgressId;

    private long dialogId;

    private long accountId;

    /**
     * Nullable; create passes null to JsonUtil.optLong as the fallback when reading "hash".
     */
    private Long hash;

    /**
     * Overwritten with the current time on every create call, whether the record is new or
     * existing.
     */
    private Date sessionTimeKey;

    private Double progress;

    /**
     * Nullable; isNotStarted counts null as not started, while isCompleted and isStarted return
     * false for it.
     */
    private Integer progressStatus;

    /**
     * Default constructor.
     */
    public EcDialogProgress() {

    }

    /**
     * Constructor.
     *
     * @param dialogProgressId the dialog progress id
     */
    public EcDialogProgress(Long dialogProgressId) {
        this.dialogProgressId = dialogProgressId;
    }

    /**
     * Constructor.
     *
     * @param dialogProgressId the dialog progress id
     * @param dialogId         the dialog id
     * @param accountId        the account id
     * @param hash             the hash
     * @param sessionTimeKey   the session time key
     * @param progress         the progress
     * @param progressStatus   the progress status
     */
    public EcDialogProgress(Long dialogProgressId, long dialogId, long accountId, Long hash,
                            Date sessionTimeKey, Double progress, Integer progressStatus) {
        this.dialogProgressId = dialogProgressId;
        this.dialogId = dialogId;
        this.accountId = accountId;
        this.hash = hash;
        this.sessionTimeKey = sessionTimeKey;
        this.progress = progress;
        this.progressStatus = progressStatus;
    }

    /**
     * Attaches this entity to a DAO session, or detaches it when the session is null.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // The DAO always follows the session, so detaching with null also disables delete, update
        // and refresh.
        myDao = daoSession != null ? daoSession.getEcDialogProgressDao() : null;
    }

    /*
     * Getters and Setters
     */
    public Long getDialogProgressId() {
        return dialogProgressId;
    }

    public void setDialogProgressId(Long dialogProgressId) {
        this.dialogProgressId = dialogProgressId;
    }

    public long getDialogId() {
        return dialogId;
    }

    public void setDialogId(long dialogId) {
        this.dialogId = dialogId;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public Long getHash() {
        return hash;
    }

    public void setHash(Long hash) {
        this.hash = hash;
    }

    public Date getSessionTimeKey() {
        return sessionTimeKey;
    }

    public void setSessionTimeKey(Date sessionTimeKey) {
        this.sessionTimeKey = sessionTimeKey;
    }

    public Double getProgress() {
        return progress;
    }

    public void setProgress(Double progress) {
        this.progress = progress;
    }

    public Integer getProgressStatus() {
        return progressStatus;
    }

    public void setProgressStatus(Integer progressStatus) {
        this.progressStatus = progressStatus;
    }

    /**
     * Lazily loads the activity progress matches of this dialog progress.
     * Requires the entity to be attached to a DAO session.
     */
    public List<EcDialogActivityProgressMatch> getDialogActivityProgressMatches() {
        if (dialogActivityProgressMatches == null) {
            if (daoSession == null) {
                // A detached entity throws only when nothing is cached yet; a list loaded earlier
                // is still returned after detaching.
                throw new DaoException("Entity is detached from DAO context");
            }
            EcDialogActivityProgressMatchDao targetDao = daoSession.getEcDialogActivityProgressMatchDao();
            // The query runs outside the lock. If two threads race, both query, but only the first
            // result is stored and the second is discarded, so every caller sees the same list.
            List<EcDialogActivityProgressMatch> dialogActivityProgressMatchesNew =
                    targetDao._queryEcDialogProgress_DialogActivityProgressMatches(dialogProgressId);
            synchronized (this) {
                if (dialogActivityProgressMatches == null) {
                    dialogActivityProgressMatches = dialogActivityProgressMatchesNew;
                }
            }
        }
        return dialogActivityProgressMatches;
    }

    /**
     * Clears the cached matches so the next call loads them again.
     */
    public synchronized void resetDialogActivityProgressMatches() {
        // Synchronized on the same monitor as the getter's assignment; the next getter call
        // queries the database again.
        dialogActivityProgressMatches = null;
    }

    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // The delete is delegated to this entity's own DAO from the attached session; the three
        // methods below work the same way.
        myDao.delete(this);
    }

    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Used to create or update dialog progress entity.
     *
     * @param ecDialogProgress     The dialog progress to create/update
     * @param dialogProgressJson   The json object to create dialog progress from
     * @param accountId            The account id
     * @return Either the same dialog progress record or a newly created dialog progress record
     */
    public static EcDialogProgress create(EcDialogProgress ecDialogProgress, JSONObject dialogProgressJson,
                                          long accountId) throws JSONException {
        // Only a newly created record starts at progress 0 with status NOT_STARTED; an existing
        // record keeps its progress and status and only has the identifying fields refreshed.
        if (ecDialogProgress == null) {
            ecDialogProgress = new EcDialogProgress();
            ecDialogProgress.setProgress(0d);
            ecDialogProgress.setProgressStatus(EcConstants.ProgressStatus.NOT_STARTED.getValue());
        }

        // org.json's getLong throws JSONException when "dialogID" is missing or not numeric, so
        // create fails before setting any later field.
        ecDialogProgress.setDialogId(dialogProgressJson.getLong("dialogID"));
        ecDialogProgress.setAccountId(accountId);
        ecDialogProgress.setHash(JsonUtil.optLong(dialogProgressJson, "hash", null));
        ecDialogProgress.setSessionTimeKey(new Date());
        return ecDialogProgress;
    }

    /**
     * Checks whether progress is completed
     *
     * @return true if completed, and false otherwise
     */
    public boolean isCompleted() {
        // Checking for null first means a missing status gives false here instead of taking part
        // in the comparison.
        return progressStatus != null && progressStatus == EcConstants.ProgressStatus.COMPLETED.getValue();
    }

    /**
     * Checks whether progress is started but not completed
     *
     * @return true if started, and false otherwise
     */
    public boolean isStarted() {
        return progressStatus != null && progressStatus == EcConstants.ProgressStatus.STARTED.getValue();
    }

    /**
     * Checks whether progress has not started
     *
     * @return true if not started, and false otherwise
     */
    public boolean isNotStarted() {
        // Null is grouped with NOT_STARTED, so a record with no status counts as not started.
        return progressStatus == null || progressStatus == EcConstants.ProgressStatus.NOT_STARTED.getValue();
    }

    /**
     * Get the watch activity progress
     */
    public EcActivityProgress getWatchActivityProgress() {
        // This returns the first match whose activity progress has type DIALOG_WATCH, or null if
        // the list is null or has no such entry. For example, with matches of types [learn, watch
        // A, watch B] it returns watch A. Because it calls getDialogActivityProgressMatches, it
        // throws DaoException when detached and nothing is cached.
        EcActivityProgress progress = null;
        List<EcDialogActivityProgressMatch> ecDialogActivityProgressMatchList =
                getDialogActivityProgressMatches();
        if (ecDialogActivityProgressMatchList != null) {
            Iterator<EcDialogActivityProgressMatch> iterator = ecDialogActivityProgressMatchList
                    .iterator();
            while (iterator.hasNext()) {
                EcDialogActivityProgressMatch ecDialogActivityProgressMatch = iterator.next();
                // Matches with no activity progress are skipped instead of failing on getTypeId.
                EcActivityProgress activityProgress = ecDialogActivityProgressMatch.getEcActivityProgress();
                if (activityProgress != null
                        && activityProgress.getTypeId() == EcConstants.ActivityType.DIALOG_WATCH.getValue()) {
                    return ecDialogActivityProgressMatch.getEcActivityProgress();
                }
            }
        }

        return progress;
    }

    /**
     * Get the learn activity progress
     */
    public EcActivityProgress getLearnActivityProgress() {
        // This has the same first-match search as the watch getter, but for type DIALOG_LEARN; it
        // returns null if no entry has that type.
        EcActivityProgress progress = null;
        List<EcDialogActivityProgressMatch> ecDialogActivityProgressMatchList =
                getDialogActivityProgressMatches();
        if (ecDialogActivityProgressMatchList != null) {
            Iterator<EcDialogActivityProgressMatch> iterator = ecDialogActivityProgressMatchList.iterator();
            while (iterator.hasNext()) {
                EcDialogActivityProgressMatch ecDialogActivityProgressMatch = iterator.next();
                EcActivityProgress activityProgress = ecDialogActivityProgressMatch.getEcActivityProgress();
                if (activityProgress != null
                        && activityProgress.getTypeId() == EcConstants.ActivityType.DIALOG_LEARN.getValue()) {
                    return ecDialogActivityProgressMatch.getEcActivityProgress();
                }
            }
        }

        return progress;
    }

    /**
     * Get the speak activity progress
     */
    public EcActivityProgress getSpeakActivityProgress() {
        // This has the same first-match search, for type DIALOG_SPEAK; later entries of the same
        // type are ignored.
        EcActivityProgress progress = null;
        List<EcDialogActivityProgressMatch> ecDialogActivityProgressMatchList =
                getDialogActivityProgressMatches();
        if (ecDialogActivityProgressMatchList != null) {
            Iterator<EcDialogActivityProgressMatch> iterator = ecDialogActivityProgressMatchList.iterator();
            while (iterator.hasNext()) {
                EcDialogActivityProgressMatch ecDialogActivityProgressMatch = iterator.next();
                EcActivityProgress activityProgress = ecDialogActivityProgressMatch.getEcActivityProgress();
                if (activityProgress != null
                        && activityProgress.getTypeId() == EcConstants.ActivityType.DIALOG_SPEAK.getValue()) {
                    return ecDialogActivityProgressMatch.getEcActivityProgress();
                }
            }
        }

        return progress;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        // The exact-class check means a subclass instance never equals a plain EcDialogProgress,
        // even with identical fields.
        if (!(obj instanceof EcDialogProgress) || (obj.getClass() != this.getClass())) {
            return false;
        }

        final EcDialogProgress that = (EcDialogProgress) obj;
        // sessionTimeKey and the cached match list are left out, so two records that differ only
        // in session time or loaded matches compare equal.
        return new EqualsBuilder()
                .append(this.dialogProgressId, that.dialogProgressId)
                .append(this.dialogId, that.dialogId)
                .append(this.accountId, that.accountId)
                .append(this.hash, that.hash)
                .append(this.progress, that.progress)
                .append(this.progressStatus, that.progressStatus)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // This uses the same six fields as equals, so objects that are equal have the same hash
        // code.
        return new HashCodeBuilder()
                .append(this.dialogProgressId)
                .append(this.dialogId)
                .append(this.accountId)
                .append(this.hash)
                .append(this.progress)
                .append(this.progressStatus)
                .toHashCode();
    }

    /**
     * Only the session is checked; myDao is set together with it by __setDaoSession.
     */
    public boolean isAttachedToDao() {
        return daoSession != null;
    }
}
