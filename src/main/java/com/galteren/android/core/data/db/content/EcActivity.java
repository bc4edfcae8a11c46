package com.galteren.android.core.data.db.content;

import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;
import com.galteren.android.core.util.JsonUtil;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity row with its type, points and title, plus a lazily loaded list of child links.
 */
public class EcActivity implements Serializable {
    private static final long serialVersionUID = -3733791667192765786L;

    private Long activityId;

    private Integer typeId;

    private Integer points;

    private String thumbnailUrl;

    private String metadataTitle;

    private transient EcActivityDao myDao;

    private transient DaoSession daoSession;

    private List<EcActivityChildMatch> activityChildMatches;

    public EcActivity() {}

    public EcActivity(Long activityId) {
        this.activityId = activityId;
    }

    public EcActivity(Long activityId, Integer typeId, Integer points, String thumbnailUrl, String metadataTitle) {
        this.activityId = activityId;
        this.typeId = typeId;
        this.points = points;
        this.thumbnailUrl = thumbnailUrl;
        this.metadataTitle = metadataTitle;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEcActivityDao() : null;
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public Integer getPoints() {
        return points;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getMetadataTitle() {
        return metadataTitle;
    }

    public void setMetadataTitle(String metadataTitle) {
        this.metadataTitle = metadataTitle;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EcActivityChildMatch> getActivityChildMatches() {
        // Loaded once and then kept until resetActivityChildMatches(). Changes made to the
        // database later are not seen before that.
        if (activityChildMatches == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcActivityChildMatchDao targetDao = daoSession.getEcActivityChildMatchDao();
            List<EcActivityChildMatch> activityChildMatchesNew = targetDao._queryEcActivity_ActivityChildMatches(activityId);
            synchronized (this) {
                // Checked again inside the lock so that when two threads load at once, the first
                // list set is kept and every caller gets the same instance.
                if(activityChildMatches == null) {
                    activityChildMatches = activityChildMatchesNew;
                }
            }
        }
        return activityChildMatches;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetActivityChildMatches() {
        activityChildMatches = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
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

    /**
     * activityID is read only when a new object is made; an existing row keeps its id.
     * activityTypeID is required and throws JSONException when missing. The other fields become
     * null when absent.
     */
    public static EcActivity create(EcActivity activity, JSONObject json) throws JSONException {
        if (activity == null) {
            activity = new EcActivity();
            activity.setActivityId(json.getLong("activityID"));
        }

        activity.setTypeId(json.getInt("activityTypeID"));
        activity.setPoints(JsonUtil.optInt(json, "activityPoints", null));
        activity.setThumbnailUrl(JsonUtil.optString(json, "thumbnailURL", null));
        activity.setMetadataTitle(JsonUtil.optString(json, "metadataTitle", null));

        return activity;
    }

    /**
     * Whether this activity represents Dialog Watch
     *
     * @return True, if this activity represents Dialog Watch, False, otherwise
     */
    public boolean isDialogWatch() {
        // Auto-unboxes typeId, so a null typeId throws NullPointerException.
        return typeId == EcConstants.ActivityType.DIALOG_WATCH.getValue();
    }

    /**
     * Whether this activity represents Dialog Learn
     *
     * @return True, if this activity represents Dialog Learn, False, otherwise
     */
    public boolean isDialogLearn() {
        return typeId == EcConstants.ActivityType.DIALOG_LEARN.getValue();
    }

    /**
     * Whether this activity represents Dialog Speak
     *
     * @return True, if this activity represents Dialog Speak, False, otherwise
     */
    public boolean isDialogSpeak() {
        return typeId == EcConstants.ActivityType.DIALOG_SPEAK.getValue();
    }


    @Override
    public boolean equals(Object obj) {
        // metadataTitle is left out of equals and hashCode, so rows that differ only in title are
        // equal.
        return obj != null && (obj == this || obj instanceof EcActivity && obj.getClass() == this.getClass() && new EqualsBuilder()
                .append(activityId, ((EcActivity) obj).activityId)
                .append(typeId, ((EcActivity) obj).typeId)
                .append(points, ((EcActivity) obj).points)
                .append(thumbnailUrl, ((EcActivity) obj).thumbnailUrl)
                .isEquals());
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .append(activityId)
                .append(typeId)
                .append(points)
                .append(thumbnailUrl)
                .toHashCode();
    }

    /**
     * get activity child match for activity child
     * @param activityChild the activity child
     * @return  the activity child match if exist or null
     */
    public EcActivityChildMatch getActivityChildMatchFor(final EcActivity activityChild){
        // Returns the first link whose child id matches, or null. Loads the child list, so it
        // needs an attached session.
        EcActivityChildMatch result = null;
        List<EcActivityChildMatch> childMatches = getActivityChildMatches();
        for(EcActivityChildMatch matches : childMatches){
            Long childId = matches.getActivityChildId();
            // compare ids by value, not by Long reference
            if(childId == null ? activityChild.getActivityId() == null : childId.equals(activityChild.getActivityId())){
                result = matches;
                break;
            }
        }
        return result;
    }

    /**
     * Compares typeId against the type values. A null typeId throws on unboxing.
     */
    public boolean isCliplistNamed() {
        return getTypeId() == EcConstants.ActivityType.CLIPLIST_NAMED_WATCH.getValue()
                || getTypeId() == EcConstants.ActivityType.CLIPLIST_NAMED_LEARN.getValue()
                || getTypeId() == EcConstants.ActivityType.CLIPLIST_NAMED_SPEAK.getValue();
    }

    public boolean isCliplistPronunciation() {
        return getTypeId() == EcConstants.ActivityType.CLIPLIST_PRONUNCIATION_SPEAK.getValue()
                || getTypeId() == EcConstants.ActivityType.CLIPLIST_PRONUNCIATION_WATCH.getValue();
    }

    public boolean isCliplistVocabulary() {
        return getTypeId() == EcConstants.ActivityType.CLIPLIST_VOCABULARY_WATCH.getValue()
                || getTypeId() == EcConstants.ActivityType.CLIPLIST_VOCABULARY_LEARN.getValue()
                || getTypeId() == EcConstants.ActivityType.CLIPLIST_VOCABULARY_SPEAK.getValue();
    }

    /**
     * True once a DaoSession is set, which the lazy getters and delete, update and refresh all
     * need.
     */
    public boolean isAttachedToDao() {
        return daoSession!=null;
    }
}
