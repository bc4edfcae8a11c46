/*
 * Holds one tutor account's profile as a persisted entity and builds it from a server JSON object.
 * The entity can be attached to a DaoSession through __setDaoSession. Once attached, delete,
 * update and refresh go through its EcTutorAccountDao, and the to-one EcTutorSession relation is
 * loaded on demand. The account id doubles as the key of that relation, so changing either side
 * moves the other. Equality and hashing cover only the identity, contact, language and status
 * fields, not the teaching-profile strings or the relation.
 */
package com.galteren.android.core.data.db.progress;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;
import com.galteren.android.core.util.JsonUtil;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

// KEEP INCLUDES - put your custom includes here
// KEEP INCLUDES END
public class EcTutorAccount implements Serializable {

    /**
     * Primary key of the account, and also the key passed to EcTutorSessionDao.load when the
     * session relation is resolved.
     */
    private Long tutorAccountId;
    private String displayName;
    private String name;
    private String nickName;
    private String email;
    private String skypeId;
    private String siteLanguage;
    private String nativeLanguage;
    private String geolocatorCountry;
    /**
     * Boxed so that an unknown state can stay null; equals and hashCode still compare it, and two
     * nulls count as equal.
     */
    private Boolean isSuspended;
    private String thumbnailUrl;
    private Boolean isProfileComplete;
    private Long activeSessions;
    private String teachingStyle;
    private String major;
    /**
     * After parseTutorAccountFromJson this holds the text form of a JSON array, for example
     * ["grammar","travel"], or "" when the profile has no topics.
     */
    private String topics;
    private String favoriteReadings;
    private String specialSkills;
    private String tutorLevel;
    private String introductionVideoUrl;
    private String profilePictureUrl;
    /**
     * Holds the text form of the offerTypes JSON array, which parseTutorAccountFromJson requires
     * to be present.
     */
    private String offerTypes;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient EcTutorAccountDao myDao;

    /**
     * Cached result of the last relation load or of setEcTutorSession; it is only trusted while
     * ecTutorSession__resolvedKey matches tutorAccountId.
     */
    private EcTutorSession ecTutorSession;
    /**
     * Key the cached session belongs to; null means the relation has never been resolved or set.
     */
    private Long ecTutorSession__resolvedKey;


    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public EcTutorAccount() {
    }

    /**
     * Creates an account with only its key set, leaving every other field null and the entity
     * detached.
     */
    public EcTutorAccount(Long tutorAccountId) {
        this.tutorAccountId = tutorAccountId;
    }

    /**
     * Argument order matches the field order, so a caller must pass the values positionally in
     * exactly that sequence.
     */
    public EcTutorAccount(Long tutorAccountId, String displayName, String name, String nickName, String email, String skypeId, String siteLanguage, String nativeLanguage, String geolocatorCountry, Boolean isSuspended, String thumbnailUrl, Boolean isProfileComplete, Long activeSessions, String teachingStyle, String major, String topics, String favoriteReadings, String specialSkills, String tutorLevel, String introductionVideoUrl, String profilePictureUrl, String offerTypes) {
        this.tutorAccountId = tutorAccountId;
        this.displayName = displayName;
        this.name = name;
        this.nickName = nickName;
        this.email = email;
        this.skypeId = skypeId;
        this.siteLanguage = siteLanguage;
        this.nativeLanguage = nativeLanguage;
        this.geolocatorCountry = geolocatorCountry;
        this.isSuspended = isSuspended;
        this.thumbnailUrl = thumbnailUrl;
        this.isProfileComplete = isProfileComplete;
        this.activeSessions = activeSessions;
        this.teachingStyle = teachingStyle;
        this.major = major;
        this.topics = topics;
        this.favoriteReadings = favoriteReadings;
        this.specialSkills = specialSkills;
        this.tutorLevel = tutorLevel;
        this.introductionVideoUrl = introductionVideoUrl;
        this.profilePictureUrl = profilePictureUrl;
        this.offerTypes = offerTypes;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: myDao becomes null, so later delete, update or refresh
        // calls throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEcTutorAccountDao() : null;
    }

    public Long getTutorAccountId() {
        return tutorAccountId;
    }

    public void setTutorAccountId(Long tutorAccountId) {
        this.tutorAccountId = tutorAccountId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSkypeId() {
        return skypeId;
    }

    public void setSkypeId(String skypeId) {
        this.skypeId = skypeId;
    }

    public String getSiteLanguage() {
        return siteLanguage;
    }

    public void setSiteLanguage(String siteLanguage) {
        this.siteLanguage = siteLanguage;
    }

    public String getNativeLanguage() {
        return nativeLanguage;
    }

    public void setNativeLanguage(String nativeLanguage) {
        this.nativeLanguage = nativeLanguage;
    }

    public String getGeolocatorCountry() {
        return geolocatorCountry;
    }

    public void setGeolocatorCountry(String geolocatorCountry) {
        this.geolocatorCountry = geolocatorCountry;
    }

    public Boolean getIsSuspended() {
        return isSuspended;
    }

    public void setIsSuspended(Boolean isSuspended) {
        this.isSuspended = isSuspended;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public Boolean getIsProfileComplete() {
        return isProfileComplete;
    }

    public void setIsProfileComplete(Boolean isProfileComplete) {
        this.isProfileComplete = isProfileComplete;
    }

    public Long getActiveSessions() {
        return activeSessions;
    }

    public void setActiveSessions(Long activeSessions) {
        this.activeSessions = activeSessions;
    }

    public String getTeachingStyle() {
        return teachingStyle;
    }

    public void setTeachingStyle(String teachingStyle) {
        this.teachingStyle = teachingStyle;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getTopics() {
        return topics;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }

    public String getFavoriteReadings() {
        return favoriteReadings;
    }

    public void setFavoriteReadings(String favoriteReadings) {
        this.favoriteReadings = favoriteReadings;
    }

    public String getSpecialSkills() {
        return specialSkills;
    }

    public void setSpecialSkills(String specialSkills) {
        this.specialSkills = specialSkills;
    }

    public String getTutorLevel() {
        return tutorLevel;
    }

    public void setTutorLevel(String tutorLevel) {
        this.tutorLevel = tutorLevel;
    }

    public String getIntroductionVideoUrl() {
        return introductionVideoUrl;
    }

    public void setIntroductionVideoUrl(String introductionVideoUrl) {
        this.introductionVideoUrl = introductionVideoUrl;
    }

    public String getProfilePictureUrl() {
        return profilePictureUrl;
    }

    public void setProfilePictureUrl(String profilePictureUrl) {
        this.profilePictureUrl = profilePictureUrl;
    }

    public String getOfferTypes() {
        return offerTypes;
    }

    public void setOfferTypes(String offerTypes) {
        this.offerTypes = offerTypes;
    }

    /** To-one relationship, resolved on first access. */
    public EcTutorSession getEcTutorSession() {
        // The relation uses the account's own id as the foreign key, so it needs no separate
        // column.
        Long __key = this.tutorAccountId;
        // Loads again when the relation was never resolved or the id changed since. For example,
        // resolving with id 5 and then setting the id to 7 forces a new load for 7. A load that
        // found nothing still records the key, so the null result stays cached until the id
        // changes.
        if (ecTutorSession__resolvedKey == null || !ecTutorSession__resolvedKey.equals(__key)) {
            // The session is only needed when a load is due, so a cached value is returned even
            // from a detached entity.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcTutorSessionDao targetDao = daoSession.getEcTutorSessionDao();
            // The database read runs outside the lock; only the pair of cache fields is written
            // under synchronization, so the two stay consistent.
            EcTutorSession ecTutorSessionNew = targetDao.load(__key);
            synchronized (this) {
                ecTutorSession = ecTutorSessionNew;
            	ecTutorSession__resolvedKey = __key;
            }
        }
        return ecTutorSession;
    }

    public void setEcTutorSession(EcTutorSession ecTutorSession) {
        synchronized (this) {
            this.ecTutorSession = ecTutorSession;
            // Assigning a session rewrites tutorAccountId to that session's id, and null clears
            // the id. Because the resolved key is set to the same value, the next
            // getEcTutorSession returns this object without a database load.
            tutorAccountId = ecTutorSession == null ? null : ecTutorSession.getSessionId();
            ecTutorSession__resolvedKey = tutorAccountId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is null until __setDaoSession has been called with a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // The entity's current field values are what the DAO acts on.
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current field values back for this entity's key, so tutorAccountId must be
        // set to the stored row's id.
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Overwrites the in-memory fields with the stored values for this key.
        myDao.refresh(this);
    }

    /**
     * Builds a new detached account from a server JSON object. It leaves name, nickName, email,
     * skypeId, the language fields, isSuspended, isProfileComplete, activeSessions and the
     * remaining profile strings null. It throws JSONException when profile or offerTypes is absent
     * or has the wrong type.
     */
    public static EcTutorAccount parseTutorAccountFromJson(JSONObject jsonObject)
            throws JSONException {

        EcTutorAccount account = new EcTutorAccount();
        // 0L is passed as the fallback for a missing id, and "" is the fallback for the optional
        // string fields below.
        account.setTutorAccountId(JsonUtil.optLong(jsonObject, "tutorAccountID", 0L));
        account.setDisplayName(JsonUtil.optString(jsonObject, "displayName", ""));
        account.setProfilePictureUrl(JsonUtil.optString(jsonObject, "profilePictureUrl", ""));
        account.setThumbnailUrl(JsonUtil.optString(jsonObject, "thumbnailUrl", ""));
        account.setIntroductionVideoUrl(JsonUtil.optString(jsonObject, "introductionVideoUrl", ""));

        // getJSONObject throws JSONException when profile is absent or not an object, so the whole
        // parse fails rather than returning a partial account.
        JSONObject profile = jsonObject.getJSONObject("profile");
        // An absent key yields "", but a present key whose value is not an array makes
        // getJSONArray throw JSONException.
        account.setTopics((profile.has("topics")) ? profile.getJSONArray("topics").toString() : "");
        account.setMajor((profile.has("major")) ? profile.getJSONArray("major").toString() : "");

        // Unlike the profile arrays there is no has() check, so an absent offerTypes key throws.
        account.setOfferTypes(jsonObject.getJSONArray("offerTypes").toString());

        return account;
    }


    // KEEP METHODS - put your custom methods here
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Requires the exact same runtime class, so an instance of a subclass is never equal to a
        // plain EcTutorAccount.
        if ((obj instanceof EcTutorAccount) && (obj.getClass() == getClass())) {
            EcTutorAccount that = (EcTutorAccount) obj;
            // Compares only the fields from tutorAccountId through activeSessions, in declaration
            // order. Two accounts that differ only in topics, major, offerTypes, URLs such as
            // profilePictureUrl, or their session are therefore equal.
            return new EqualsBuilder().
                    append(this.tutorAccountId, that.getTutorAccountId()).
                    append(this.displayName, that.getDisplayName()).
                    append(this.name, that.getName()).
                    append(this.nickName, that.getNickName()).
                    append(this.email, that.getEmail()).
                    append(this.skypeId, that.getSkypeId()).
                    append(this.siteLanguage, that.getSiteLanguage()).
                    append(this.nativeLanguage, that.getNativeLanguage()).
                    append(this.geolocatorCountry, that.getGeolocatorCountry()).
                    append(this.isSuspended, that.getIsSuspended()).
                    append(this.thumbnailUrl, that.getThumbnailUrl()).
                    append(this.isProfileComplete, that.getIsProfileComplete()).
                    append(this.activeSessions, that.getActiveSessions()).
                    isEquals();
        }
        return false;
    }


    /**
     * Uses exactly the fields equals compares, so equal accounts get equal hash codes; a field
     * added to one method must be added to the other.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder().
                append(tutorAccountId).
                append(displayName).
                append(name).
                append(nickName).
                append(email).
                append(skypeId).
                append(siteLanguage).
                append(nativeLanguage).
                append(geolocatorCountry).
                append(isSuspended).
                append(thumbnailUrl).
                append(isProfileComplete).
                append(activeSessions).
                toHashCode();
    }
    // KEEP METHODS END

}
