/*
 * Holds one account record persisted through greenDAO, with the scalar columns copied in and out
 * by the constructors, getters and setters. The record is linked to an EcLogin through loginId and
 * to several lists of related rows through accountId. The relation getters, delete, update and
 * refresh all need a session attached by __setDaoSession, and otherwise throw DaoException. The
 * static create method fills an instance from an account JSON object. The remaining helpers join
 * related ids into CSV strings, read feature flags by key, and pick a single contact-information
 * row per contact type while purging duplicates. equals and hashCode compare only the scalar
 * columns, never the relation caches or the session.
 */
package com.galteren.android.core.data.db.content;

import com.galteren.android.core.data.db.content.EcAccountContactInformationDao.Properties;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;
import com.galteren.android.core.util.JsonUtil;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.query.QueryBuilder;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable, but daoSession and myDao are transient. A deserialized instance is therefore
 * detached until __setDaoSession runs again. The relation cache fields are not transient, so they
 * belong to the serialized form.
 */
@Deprecated
public class EcAccount implements Serializable {

    /**
     * Fixed serial version. Changing it makes previously serialized instances fail to deserialize
     * with an InvalidClassException.
     */
    private static final long serialVersionUID = 7213106708679449038L;

    public static final long ANONYMOUS_ACCOUNT_ID = 0l;

    /**
     * accountId is the key passed to every to-many query and to the feature and contact lookups.
     * It stays null after the no-arg constructor until it is set explicitly or by create.
     */
    private Long accountId;
    private String name;
    private String transliteratedName;
    private String email;
    /**
     * create does not read this from JSON; its caller supplies it as a separate argument.
     */
    private String passwordHash;
    private String siteLanguage;
    private String nativeLanguage;
    private String phone;
    private String skypeId;
    private Date datePremiumStart;
    private Date datePremiumEnd;
    private Date dateLastAcceptTermsOfUse;
    private String geolocatorCountry;
    private Long facebookId;
    private String timezone;
    private Boolean isTeacher;
    private Boolean isStudent;
    private String avatarUrl;
    private String country;
    private Date dateAdded;
    private Date dateDeactivated;
    private Date dateSubscriptionExpiration;
    private Date dateExtendedExpiration;// timestamp when extension ends
    private Boolean isInvisible;
    private Integer signupChannelId;
    private Integer accountRegistrationTagId;
    private String registerOrigin;
    private Boolean isFailedRenewal;
    private Boolean isProvisional;
    private Boolean isManualDeactivate;
    private Boolean isPending;
    private Integer playerSettings;
    private String vocabDetailToggleState;
    private Boolean hasStudents;
    private Date lastVisitDate;
    private String accountLinkCode;
    private String difficultyLevel;
    private Boolean isCourseOnly;
    private String lastAddedCourse;
    /**
     * A primitive long, so it is never null and defaults to 0 for the no-arg and single-id
     * constructors. setEcLogin keeps it in step with the to-one target.
     */
    private long loginId;
    /**
     * Cached to-one target, valid only while ecLogin__resolvedKey equals loginId.
     */
    private EcLogin ecLogin;
    /**
     * The loginId that ecLogin was loaded for. It is null until the first resolve, and a mismatch
     * with loginId forces a reload.
     */
    private Long ecLogin__resolvedKey;
    /**
     * Each to-many list is null until first read and after its reset method. A non-null list is
     * returned as is, even if the database has since changed.
     */
    private List<EcAccountRoleTypeMatch> accountRoleTypeMatches;
    private List<EcAccountFeature> accountFeatures;
    private List<EcAccountPartnerMatch> accountPartnerMatches;
    private List<EcAccountChannelMatch> accountChannelMatches;
    private List<EcAccountClassMatch> accountClassMatches;
    private List<EcAccountCourseMatch> accountCourseMatches;
    private List<EcDialogRecommendation> dialogRecommendations;
    private List<EcMyWord> MyWordsPerAccount;

    /**
     * Set only through __setDaoSession. Every relation getter and getContactInformation read it;
     * getAccountFeature reads it once accountId is set.
     */
    private transient DaoSession daoSession;
    /**
     * Derived from daoSession; delete, update and refresh check it instead of daoSession.
     */
    private transient EcAccountDao myDao;

    /**
     * Leaves every field null, loginId at 0 and the entity detached.
     */
    public EcAccount() {
    }

    /**
     * Sets only the key; all other columns stay null and loginId stays 0.
     */
    public EcAccount(Long accountId) {
        this.accountId = accountId;
    }

    /**
     * Sets every persisted column in one call. The relation caches and the session are left unset,
     * so the entity is detached until __setDaoSession is called.
     */
    public EcAccount(Long accountId, String name, String transliteratedName, String email, String passwordHash,
            String siteLanguage, String nativeLanguage, String phone, String skypeId, Date datePremiumStart,
            Date datePremiumEnd, Date dateLastAcceptTermsOfUse, String geolocatorCountry, Long facebookId,
            String timezone, Boolean isTeacher, Boolean isStudent, String avatarUrl, String country, Date dateAdded,
            Date dateDeactivated, Date dateSubscriptionExpiration, Date dateExtendedExpiration, Boolean isInvisible,
            Integer signupChannelId, Integer accountRegistrationTagId, String registerOrigin, Boolean isFailedRenewal,
            Boolean isProvisional, Boolean isManualDeactivate, Boolean isPending, Integer playerSettings,
            String vocabDetailToggleState, Boolean hasStudents, Date lastVisitDate, String accountLinkCode,
            String difficultyLevel, Boolean isCourseOnly, String lastAddedCourse, long loginId) {
        this.accountId = accountId;
        this.name = name;
        this.transliteratedName = transliteratedName;
        this.email = email;
        this.passwordHash = passwordHash;
        this.siteLanguage = siteLanguage;
        this.nativeLanguage = nativeLanguage;
        this.phone = phone;
        this.skypeId = skypeId;
        this.datePremiumStart = datePremiumStart;
        this.datePremiumEnd = datePremiumEnd;
        this.dateLastAcceptTermsOfUse = dateLastAcceptTermsOfUse;
        this.geolocatorCountry = geolocatorCountry;
        this.facebookId = facebookId;
        this.timezone = timezone;
        this.isTeacher = isTeacher;
        this.isStudent = isStudent;
        this.avatarUrl = avatarUrl;
        this.country = country;
        this.dateAdded = dateAdded;
        this.dateDeactivated = dateDeactivated;
        this.dateSubscriptionExpiration = dateSubscriptionExpiration;
        this.dateExtendedExpiration = dateExtendedExpiration;
        this.isInvisible = isInvisible;
        this.signupChannelId = signupChannelId;
        this.accountRegistrationTagId = accountRegistrationTagId;
        this.registerOrigin = registerOrigin;
        this.isFailedRenewal = isFailedRenewal;
        this.isProvisional = isProvisional;
        this.isManualDeactivate = isManualDeactivate;
        this.isPending = isPending;
        this.playerSettings = playerSettings;
        this.vocabDetailToggleState = vocabDetailToggleState;
        this.hasStudents = hasStudents;
        this.lastVisitDate = lastVisitDate;
        this.accountLinkCode = accountLinkCode;
        this.difficultyLevel = difficultyLevel;
        this.isCourseOnly = isCourseOnly;
        this.lastAddedCourse = lastAddedCourse;
        this.loginId = loginId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEcAccountDao() : null;
    }

    public Long getAccountId() {
        return accountId;
    }

    /**
     * Changing the id does not clear already loaded to-many lists. They keep the rows of the
     * previous id until the matching reset method is called.
     */
    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTransliteratedName() {
        return transliteratedName;
    }

    public void setTransliteratedName(String transliteratedName) {
        this.transliteratedName = transliteratedName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPasswordHash() {
        return passwordHash;
    }

    public void setPasswordHash(String passwordHash) {
        this.passwordHash = passwordHash;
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

    public Date getDatePremiumStart() {
        return datePremiumStart;
    }

    public void setDatePremiumStart(Date datePremiumStart) {
        this.datePremiumStart = datePremiumStart;
    }

    public Date getDatePremiumEnd() {
        return datePremiumEnd;
    }

    public void setDatePremiumEnd(Date datePremiumEnd) {
        this.datePremiumEnd = datePremiumEnd;
    }

    public Date getDateLastAcceptTermsOfUse() {
        return dateLastAcceptTermsOfUse;
    }

    public void setDateLastAcceptTermsOfUse(Date dateLastAcceptTermsOfUse) {
        this.dateLastAcceptTermsOfUse = dateLastAcceptTermsOfUse;
    }

    public String getGeolocatorCountry() {
        return geolocatorCountry;
    }

    public void setGeolocatorCountry(String geolocatorCountry) {
        this.geolocatorCountry = geolocatorCountry;
    }

    public Long getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(Long facebookId) {
        this.facebookId = facebookId;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public Boolean getIsTeacher() {
        return isTeacher;
    }

    public void setIsTeacher(Boolean isTeacher) {
        this.isTeacher = isTeacher;
    }

    public Boolean getIsStudent() {
        return isStudent;
    }

    public void setIsStudent(Boolean isStudent) {
        this.isStudent = isStudent;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Date getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(Date dateAdded) {
        this.dateAdded = dateAdded;
    }

    public Date getDateDeactivated() {
        return dateDeactivated;
    }

    public void setDateDeactivated(Date dateDeactivated) {
        this.dateDeactivated = dateDeactivated;
    }

    public Date getDateSubscriptionExpiration() {
        return dateSubscriptionExpiration;
    }

    public void setDateSubscriptionExpiration(Date dateSubscriptionExpiration) {
        this.dateSubscriptionExpiration = dateSubscriptionExpiration;
    }

    public Date getDateExtendedExpiration() {
        return dateExtendedExpiration;
    }

    public void setDateExtendedExpiration(Date dateExtendedExpiration) {
        this.dateExtendedExpiration = dateExtendedExpiration;
    }

    public Boolean getIsInvisible() {
        return isInvisible;
    }

    public void setIsInvisible(Boolean isInvisible) {
        this.isInvisible = isInvisible;
    }

    public Integer getSignupChannelId() {
        return signupChannelId;
    }

    public void setSignupChannelId(Integer signupChannelId) {
        this.signupChannelId = signupChannelId;
    }

    public Integer getAccountRegistrationTagId() {
        return accountRegistrationTagId;
    }

    public void setAccountRegistrationTagId(Integer accountRegistrationTagId) {
        this.accountRegistrationTagId = accountRegistrationTagId;
    }

    public String getRegisterOrigin() {
        return registerOrigin;
    }

    public void setRegisterOrigin(String registerOrigin) {
        this.registerOrigin = registerOrigin;
    }

    public Boolean getIsFailedRenewal() {
        return isFailedRenewal;
    }

    public void setIsFailedRenewal(Boolean isFailedRenewal) {
        this.isFailedRenewal = isFailedRenewal;
    }

    public Boolean getIsProvisional() {
        return isProvisional;
    }

    public void setIsProvisional(Boolean isProvisional) {
        this.isProvisional = isProvisional;
    }

    public Boolean getIsManualDeactivate() {
        return isManualDeactivate;
    }

    public void setIsManualDeactivate(Boolean isManualDeactivate) {
        this.isManualDeactivate = isManualDeactivate;
    }

    public Boolean getIsPending() {
        return isPending;
    }

    public void setIsPending(Boolean isPending) {
        this.isPending = isPending;
    }

    public Integer getPlayerSettings() {
        return playerSettings;
    }

    public void setPlayerSettings(Integer playerSettings) {
        this.playerSettings = playerSettings;
    }

    public String getVocabDetailToggleState() {
        return vocabDetailToggleState;
    }

    public void setVocabDetailToggleState(String vocabDetailToggleState) {
        this.vocabDetailToggleState = vocabDetailToggleState;
    }

    public Boolean getHasStudents() {
        return hasStudents;
    }

    public void setHasStudents(Boolean hasStudents) {
        this.hasStudents = hasStudents;
    }

    public Date getLastVisitDate() {
        return lastVisitDate;
    }

    public void setLastVisitDate(Date lastVisitDate) {
        this.lastVisitDate = lastVisitDate;
    }

    public String getAccountLinkCode() {
        return accountLinkCode;
    }

    public void setAccountLinkCode(String accountLinkCode) {
        this.accountLinkCode = accountLinkCode;
    }

    public String getDifficultyLevel() {
        return difficultyLevel;
    }

    public void setDifficultyLevel(String difficultyLevel) {
        this.difficultyLevel = difficultyLevel;
    }

    public Boolean getIsCourseOnly() {
        return isCourseOnly;
    }

    public void setIsCourseOnly(Boolean isCourseOnly) {
        this.isCourseOnly = isCourseOnly;
    }

    public String getLastAddedCourse() {
        return lastAddedCourse;
    }

    public void setLastAddedCourse(String lastAddedCourse) {
        this.lastAddedCourse = lastAddedCourse;
    }

    public long getLoginId() {
        return loginId;
    }

    /**
     * Changing loginId does not clear ecLogin itself. For example, with ecLogin resolved for 5,
     * calling setLoginId(7) makes the next getEcLogin see 7 != 5 and load login 7.
     */
    public void setLoginId(long loginId) {
        this.loginId = loginId;
    }

    /** To-one relationship, resolved on first access. */
    public EcLogin getEcLogin() {
        // The key is read once, so the load and the stored resolved key refer to the same value
        // even if loginId changes meanwhile.
        long __key = this.loginId;
        // Loads only when nothing has been resolved yet or loginId has changed since. Otherwise
        // the cached target is returned without a query, even on a detached entity.
        if (ecLogin__resolvedKey == null || !ecLogin__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcLoginDao targetDao = daoSession.getEcLoginDao();
            // greenDAO's load returns null when no row matches. In that case ecLogin becomes null
            // while the key is still recorded, so the query is not repeated until loginId changes.
            EcLogin ecLoginNew = targetDao.load(__key);
            // The target and its key are written together under the instance lock, which
            // setEcLogin also takes, so they are never stored from different loads.
            synchronized (this) {
                ecLogin = ecLoginNew;
            	ecLogin__resolvedKey = __key;
            }
        }
        return ecLogin;
    }

    /**
     * Null is rejected because loginId cannot be null. The method copies the target's id into
     * loginId and marks it resolved, so the next getEcLogin runs no query. Nothing is written to
     * the database until update() is called.
     */
    public void setEcLogin(EcLogin ecLogin) {
        if (ecLogin == null) {
            throw new DaoException("To-one property 'loginId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.ecLogin = ecLogin;
            loginId = ecLogin.getLoginId();
            ecLogin__resolvedKey = loginId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EcAccountRoleTypeMatch> getAccountRoleTypeMatches() {
        // The query runs outside the lock, so two threads may both query. The inner null check
        // keeps whichever list was stored first and discards the other result. An account with no
        // matches gets an empty list, which stays cached like any other.
        if (accountRoleTypeMatches == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcAccountRoleTypeMatchDao targetDao = daoSession.getEcAccountRoleTypeMatchDao();
            // Rows are selected by the current accountId. A null id is passed on to the query
            // unchanged.
            List<EcAccountRoleTypeMatch> accountRoleTypeMatchesNew = targetDao._queryEcAccount_AccountRoleTypeMatches(accountId);
            synchronized (this) {
                if(accountRoleTypeMatches == null) {
                    accountRoleTypeMatches = accountRoleTypeMatchesNew;
                }
            }
        }
        return accountRoleTypeMatches;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAccountRoleTypeMatches() {
        accountRoleTypeMatches = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EcAccountFeature> getAccountFeatures() {
        // Same lazy, first-store-wins pattern as the role type matches, keyed by accountId.
        // getAccountFeature does not use this cache and always queries.
        if (accountFeatures == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcAccountFeatureDao targetDao = daoSession.getEcAccountFeatureDao();
            List<EcAccountFeature> accountFeaturesNew = targetDao._queryEcAccount_AccountFeatures(accountId);
            synchronized (this) {
                if(accountFeatures == null) {
                    accountFeatures = accountFeaturesNew;
                }
            }
        }
        return accountFeatures;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAccountFeatures() {
        accountFeatures = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EcAccountPartnerMatch> getAccountPartnerMatches() {
        // Lazily loaded and cached the same way. getPartnerIdsCsv reads through this getter, so it
        // also sees cached rows until reset.
        if (accountPartnerMatches == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcAccountPartnerMatchDao targetDao = daoSession.getEcAccountPartnerMatchDao();
            List<EcAccountPartnerMatch> accountPartnerMatchesNew = targetDao._queryEcAccount_AccountPartnerMatches(accountId);
            synchronized (this) {
                if(accountPartnerMatches == null) {
                    accountPartnerMatches = accountPartnerMatchesNew;
                }
            }
        }
        return accountPartnerMatches;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAccountPartnerMatches() {
        accountPartnerMatches = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EcAccountChannelMatch> getAccountChannelMatches() {
        // Lazily loaded by accountId and kept until resetAccountChannelMatches.
        if (accountChannelMatches == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcAccountChannelMatchDao targetDao = daoSession.getEcAccountChannelMatchDao();
            List<EcAccountChannelMatch> accountChannelMatchesNew = targetDao._queryEcAccount_AccountChannelMatches(accountId);
            synchronized (this) {
                if(accountChannelMatches == null) {
                    accountChannelMatches = accountChannelMatchesNew;
                }
            }
        }
        return accountChannelMatches;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAccountChannelMatches() {
        accountChannelMatches = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EcAccountClassMatch> getAccountClassMatches() {
        // Lazily loaded by accountId. The first thread to store a list wins.
        if (accountClassMatches == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcAccountClassMatchDao targetDao = daoSession.getEcAccountClassMatchDao();
            List<EcAccountClassMatch> accountClassMatchesNew = targetDao._queryEcAccount_AccountClassMatches(accountId);
            synchronized (this) {
                if(accountClassMatches == null) {
                    accountClassMatches = accountClassMatchesNew;
                }
            }
        }
        return accountClassMatches;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAccountClassMatches() {
        accountClassMatches = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EcAccountCourseMatch> getAccountCourseMatches() {
        // Lazily loaded by accountId. Changes made to the returned list are not written back.
        if (accountCourseMatches == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcAccountCourseMatchDao targetDao = daoSession.getEcAccountCourseMatchDao();
            List<EcAccountCourseMatch> accountCourseMatchesNew = targetDao._queryEcAccount_AccountCourseMatches(accountId);
            synchronized (this) {
                if(accountCourseMatches == null) {
                    accountCourseMatches = accountCourseMatchesNew;
                }
            }
        }
        return accountCourseMatches;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAccountCourseMatches() {
        accountCourseMatches = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EcDialogRecommendation> getDialogRecommendations() {
        // Lazily loaded by accountId and cached until reset.
        if (dialogRecommendations == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcDialogRecommendationDao targetDao = daoSession.getEcDialogRecommendationDao();
            List<EcDialogRecommendation> dialogRecommendationsNew = targetDao._queryEcAccount_DialogRecommendations(accountId);
            synchronized (this) {
                if(dialogRecommendations == null) {
                    dialogRecommendations = dialogRecommendationsNew;
                }
            }
        }
        return dialogRecommendations;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDialogRecommendations() {
        dialogRecommendations = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EcMyWord> getMyWordsPerAccount() {
        // The field name starts with a capital letter, but it behaves like the other to-many
        // caches: loaded by accountId on first read and cached until reset.
        if (MyWordsPerAccount == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcMyWordDao targetDao = daoSession.getEcMyWordDao();
            List<EcMyWord> MyWordsPerAccountNew = targetDao._queryEcAccount_MyWordsPerAccount(accountId);
            synchronized (this) {
                if(MyWordsPerAccount == null) {
                    MyWordsPerAccount = MyWordsPerAccountNew;
                }
            }
        }
        return MyWordsPerAccount;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMyWordsPerAccount() {
        MyWordsPerAccount = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Uses myDao, which is set only by __setDaoSession with a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        // Deletes the row keyed by this entity's accountId; the in-memory fields stay as they
        // were.
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        // Writes every column of this instance back to its row. The to-many lists are not saved by
        // this call.
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        // Reloads the columns from the database, overwriting unsaved changes made through the
        // setters.
        myDao.refresh(this);
    }

    /**
     * When ecAccount is null, a new instance is created whose id comes from the required accountID
     * key; getLong throws JSONException if that key is missing. An existing instance keeps its own
     * id even if the JSON carries a different one. Most columns are overwritten, with null used
     * when a key is absent, except the fallbacks noted below. Nothing is persisted, the relation
     * caches are left as they are, and ParseException is declared for date reading.
     */
    public static EcAccount create(EcAccount ecAccount, JSONObject accountJson, String passwordHash, long loginId)
            throws JSONException, ParseException {
        if (ecAccount == null) {
            ecAccount = new EcAccount();
            ecAccount.setAccountId(accountJson.getLong("accountID"));
        }

        ecAccount.setName(JsonUtil.optString(accountJson, "name", null));
        ecAccount.setTransliteratedName(JsonUtil.optString(accountJson, "transliteratedName", null));
        ecAccount.setEmail(JsonUtil.optString(accountJson, "email", null));
        ecAccount.setPasswordHash(passwordHash);
        ecAccount.setSiteLanguage(JsonUtil.optString(accountJson, "siteLanguage", null));
        ecAccount.setNativeLanguage(JsonUtil.optString(accountJson, "nativeLanguage", null));
        ecAccount.setPhone(JsonUtil.optString(accountJson, "phone", null));
        ecAccount.setSkypeId(JsonUtil.optString(accountJson, "skypeID", null));
        ecAccount.setDatePremiumStart(JsonUtil.optDate(accountJson, "datePremiumStart", null));
        ecAccount.setDatePremiumEnd(JsonUtil.optDate(accountJson, "datePremiumEnd", null));
        ecAccount.setDateLastAcceptTermsOfUse(JsonUtil.optDate(accountJson, "dateLastAcceptTermsOfUse", null));
        ecAccount.setGeolocatorCountry(JsonUtil.optString(accountJson, "geolocatorCountry", null));
        ecAccount.setFacebookId(JsonUtil.optLong(accountJson, "facebookID", null));
        ecAccount.setTimezone(JsonUtil.optString(accountJson, "timezone", null));
        ecAccount.setIsTeacher(JsonUtil.optBoolean(accountJson, "isTeacher", null));
        ecAccount.setIsStudent(JsonUtil.optBoolean(accountJson, "isStudent", null));
        ecAccount.setAvatarUrl(JsonUtil.optString(accountJson, "avatarURL", null));
        ecAccount.setCountry(JsonUtil.optString(accountJson, "country", null));
        // The fallback is the instance's current dateAdded, or the current time when it has none.
        // For example, a new account whose JSON lacks dateAdded gets now, while re-filling an
        // existing account keeps its original date.
        ecAccount.setDateAdded(JsonUtil.optDate(accountJson, "dateAdded", ecAccount.getDateAdded() == null ? new Date()
                : ecAccount.getDateAdded()));
        ecAccount.setDateDeactivated(JsonUtil.optDate(accountJson, "dateDeactivated", null));
        ecAccount.setDateSubscriptionExpiration(JsonUtil.optDate(accountJson, "dateSubscriptionExpiration", null));
        ecAccount.setDateExtendedExpiration(JsonUtil.optDate(accountJson, "dateExtendedExpiration", null));
        ecAccount.setIsInvisible(JsonUtil.optBoolean(accountJson, "isInvisible", null));
        ecAccount.setSignupChannelId(JsonUtil.optInt(accountJson, "signupChannelID", null));
        ecAccount.setAccountRegistrationTagId(JsonUtil.optInt(accountJson, "accountRegistrationTagID", null));
        ecAccount.setRegisterOrigin(JsonUtil.optString(accountJson, "registerOrigin", null));
        ecAccount.setIsFailedRenewal(JsonUtil.optBoolean(accountJson, "isFailedRenewal", null));
        ecAccount.setIsProvisional(JsonUtil.optBoolean(accountJson, "isProvisional", null));
        ecAccount.setIsManualDeactivate(JsonUtil.optBoolean(accountJson, "isManualDeactivate", null));
        ecAccount.setIsPending(JsonUtil.optBoolean(accountJson, "isPending", null));
        ecAccount.setPlayerSettings(JsonUtil.optInt(accountJson, "playerSettings", null));
        ecAccount.setVocabDetailToggleState(JsonUtil.optString(accountJson, "vocabDetailToggleState", null));
        ecAccount.setHasStudents(JsonUtil.optBoolean(accountJson, "hasStudents", null));
        // Without a lastVisitDate key, every call stamps the current time.
        ecAccount.setLastVisitDate(JsonUtil.optDate(accountJson, "lastVisitDate", new Date()));
        // Comes from the parameter, not the JSON. If it differs from before, the next getEcLogin
        // sees a new key and reloads.
        ecAccount.setLoginId(loginId);
        // This field and difficultyLevel on the next line fall back to their current values. An
        // absent key therefore keeps the old value instead of clearing it.
        ecAccount.setAccountLinkCode(JsonUtil.optString(accountJson, "accountLinkCode", ecAccount.getAccountLinkCode()));
        ecAccount.setDifficultyLevel(JsonUtil.optString(accountJson, "difficultyLevel", ecAccount.getDifficultyLevel()));
        ecAccount.setIsCourseOnly(JsonUtil.optBoolean(accountJson, "isCourseOnly", null));
        ecAccount.setLastAddedCourse(JsonUtil.optString(accountJson, "lastAddedCourse", null));

        return ecAccount;
    }

    /**
     * Retrieves this account's list of role type ids.
     * 
     * @return Comma Separate Value string of role type ids.
     */
    public String getRoleTypeIdsCsv() {
        // Resolves the role type matches through the lazy getter, so a detached entity with an
        // empty cache throws DaoException.
        StringBuffer sb = new StringBuffer();

        List<EcAccountRoleTypeMatch> ecAccountRoleTypeMatches = getAccountRoleTypeMatches();
        int size = ecAccountRoleTypeMatches.size();
        for (int i = 0; i < size; i++) {
            // Appends a comma after every id. For example, ids 3 and 7 build "3,7,".
            sb.append(ecAccountRoleTypeMatches.get(i).getRoleTypeId()).append(",");
        }
        // Drops the trailing comma, so "3,7," becomes "3,7". An empty list returns null rather
        // than an empty string.
        return sb.length() > 0 ? sb.deleteCharAt(sb.length() - 1).toString() : null;
    }

    /**
     * Same joining as getRoleTypeIdsCsv, but over partner ids. Partners 12 and 40 give "12,40",
     * and no partners gives null.
     */
    public String getPartnerIdsCsv() {
        StringBuffer sb = new StringBuffer();

        List<EcAccountPartnerMatch> ecAccountPartnerIdMatches = getAccountPartnerMatches();
        int size = ecAccountPartnerIdMatches.size();
        for (int i = 0; i < size; i++) {
            sb.append(ecAccountPartnerIdMatches.get(i).getPartnerId()).append(",");
        }
        return sb.length() > 0 ? sb.deleteCharAt(sb.length() - 1).toString() : null;
    }

    /**
     * Compares this object to the specified object.
     * 
     * @param object the object to compare with.
     * @return true if the objects are the same, false if they are different.
     */
    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object == this) {
            return true;
        }
        // The exact runtime class must match, so an instance of a subclass never equals an
        // EcAccount.
        if (!(object instanceof EcAccount) || (object.getClass() != getClass())) {
            return false;
        }
        EcAccount another = (EcAccount) object;
        // Compares every scalar column including loginId. The session, the cached EcLogin and the
        // to-many lists are left out, so two copies with different loaded relations still compare
        // equal.
        return new EqualsBuilder().append(accountId, another.accountId).append(name, another.name)
                .append(transliteratedName, another.transliteratedName).append(email, another.email)
                .append(passwordHash, another.passwordHash).append(siteLanguage, another.siteLanguage)
                .append(nativeLanguage, another.nativeLanguage).append(phone, another.phone)
                .append(skypeId, another.skypeId).append(datePremiumStart, another.datePremiumStart)
                .append(datePremiumEnd, another.datePremiumEnd)
                .append(dateLastAcceptTermsOfUse, another.dateLastAcceptTermsOfUse)
                .append(geolocatorCountry, another.geolocatorCountry).append(facebookId, another.facebookId)
                .append(timezone, another.timezone).append(isTeacher, another.isTeacher)
                .append(isStudent, another.isStudent).append(avatarUrl, another.avatarUrl)
                .append(country, another.country).append(dateAdded, another.dateAdded)
                .append(dateDeactivated, another.dateDeactivated)
                .append(dateSubscriptionExpiration, another.dateSubscriptionExpiration)
                .append(dateExtendedExpiration, another.dateExtendedExpiration).append(isInvisible, another.isInvisible)
                .append(signupChannelId, another.signupChannelId)
                .append(accountRegistrationTagId, another.accountRegistrationTagId)
                .append(registerOrigin, another.registerOrigin).append(isFailedRenewal, another.isFailedRenewal)
                .append(isProvisional, another.isProvisional).append(isManualDeactivate, another.isManualDeactivate)
                .append(isPending, another.isPending).append(playerSettings, another.playerSettings)
                .append(vocabDetailToggleState, another.vocabDetailToggleState)
                .append(hasStudents, another.hasStudents).append(lastVisitDate, another.lastVisitDate)
                .append(loginId, another.loginId).append(accountLinkCode, another.accountLinkCode)
                .append(difficultyLevel, another.difficultyLevel).append(isCourseOnly, another.isCourseOnly)
                .append(lastAddedCourse, another.lastAddedCourse)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Covers the same fields as equals, so equal accounts hash alike. The fields are mutable,
        // so changing one after adding the object to a hash-based collection leaves it under its
        // old hash.
        return new HashCodeBuilder().append(accountId).append(name).append(transliteratedName).append(email)
                .append(passwordHash).append(siteLanguage).append(nativeLanguage).append(phone).append(skypeId)
                .append(datePremiumStart).append(datePremiumEnd).append(dateLastAcceptTermsOfUse)
                .append(geolocatorCountry).append(facebookId).append(timezone).append(isTeacher).append(isStudent)
                .append(avatarUrl).append(country).append(dateAdded).append(dateDeactivated)
                .append(dateSubscriptionExpiration).append(dateExtendedExpiration).append(isInvisible)
                .append(signupChannelId).append(accountRegistrationTagId).append(registerOrigin)
                .append(isFailedRenewal).append(isProvisional).append(isManualDeactivate).append(isPending)
                .append(playerSettings).append(vocabDetailToggleState).append(hasStudents).append(lastVisitDate)
                .append(loginId).append(accountLinkCode).append(difficultyLevel).append(isCourseOnly)
                .append(lastAddedCourse).toHashCode();
    }

    /**
     * Looks up this account's single row for the given contact type and returns null when there is
     * none. The session is used directly, so this method needs an attached entity.
     */
    public EcAccountContactInformation getContactInformation(EcConstants.ContactType contactType) {
        EcAccountContactInformation contactInformation = null;

        QueryBuilder<EcAccountContactInformation> qb;

        try {
            qb = daoSession.getEcAccountContactInformationDao().queryBuilder();
            qb.where(Properties.AccountId.eq(getAccountId()), Properties.ContactType.eq(contactType.getValue()));
            // greenDAO's unique throws DaoException when more than one row matches. That exception
            // is what routes duplicates into the catch block below.
            contactInformation = qb.unique();
        } catch (DaoException e) {
            qb = daoSession.getEcAccountContactInformationDao().queryBuilder();
            qb.where(Properties.AccountId.eq(getAccountId()), Properties.ContactType.eq(contactType.getValue()));
            // Among duplicates, the row with the highest ApplicationVersion wins, and limit 1
            // fetches only that row.
            qb.orderDesc(Properties.ApplicationVersion);
            qb.limit(1);
            List<EcAccountContactInformation> contactInformations = qb.list();
            if (contactInformations != null && contactInformations.size() > 0) {
                contactInformation = contactInformations.get(0);
                // purge old values
                QueryBuilder<EcAccountContactInformation> qbDelete = daoSession.getEcAccountContactInformationDao().queryBuilder();
                // Selects every other row for the same account and type, excluding the kept row by
                // its id.
                qbDelete.where(Properties.AccountId.eq(getAccountId()), Properties.ContactType.eq(contactType.getValue()),
                        Properties.AccountContactInformationId.notEq(contactInformation.getAccountContactInformationId()));
                // Deletes directly in the database without detaching entities already loaded in
                // the session. A later call then finds just one row and takes the unique path.
                qbDelete.buildDelete().executeDeleteWithoutDetachingEntities();
            }
        }

        return contactInformation;
    }

    /**
     * Always queries the database by account id and key; it does not use the cached
     * getAccountFeatures list.
     */
    public EcAccountFeature getAccountFeature(String key) {
        Long accountId = getAccountId();
        EcAccountFeature feature = null;

        // Returns null before any query when accountId is not set yet.
        if (accountId == null) {
            // newly created EcAccount has not yet accountId set
            return feature;
        }

        QueryBuilder<EcAccountFeature> qb = daoSession.getEcAccountFeatureDao().queryBuilder();
        qb.where(EcAccountFeatureDao.Properties.AccountId.eq(accountId), EcAccountFeatureDao.Properties.Key.eq(key));
        // A DaoException from unique when several rows share the same key is not caught here, so
        // it reaches the caller and the flag helpers below.
        feature = qb.unique();
        return feature;
    }

    /**
     * Returns null when the feature is missing; otherwise it returns the feature's value converted
     * with String.valueOf.
     */
    public String getMobileUpdateVersion() {
        EcAccountFeature feature = getAccountFeature("mobileUpdateVersion");
        return feature != null ? String.valueOf(feature.getValue()) : null;
    }

    /**
     * A missing feature row counts as false.
     */
    public boolean isGoLiveEnabled() {
        EcAccountFeature feature = getAccountFeature("isGoLiveEnabled");
        return feature != null ? Boolean.valueOf(feature.getValue()) : false;
    }

    /**
     * Custom free lesson accounts follow the partner setting; others use the "isLevelTestEnabled" feature.
     */
    public boolean isLevelTestEnabled() {
        // Up to three feature queries run here. For example, with isCustomFreeLesson true and
        // isPartnerFreeLessonDisabled false, the result is true without reading isLevelTestEnabled
        // at all.
        boolean enabled = false;
        if (isCustomFreeLesson()) {
            enabled = !isPartnerFreeLessonDisabled();
        } else {
            EcAccountFeature feature = getAccountFeature("isLevelTestEnabled");
            // Only reached for accounts without the custom free lesson flag. A missing row means
            // disabled.
            enabled = feature != null ? Boolean.valueOf(feature.getValue()) : false;
        }
        return enabled;
    }

    /**
     * A missing row means false, which sends isLevelTestEnabled down its own feature path.
     */
    public boolean isCustomFreeLesson() {
        EcAccountFeature feature = getAccountFeature("isCustomFreeLesson");
        return feature != null ? Boolean.valueOf(feature.getValue()) : false;
    }

    /**
     * A missing row means false, so a custom free lesson account without this row gets the level
     * test enabled.
     */
    public boolean isPartnerFreeLessonDisabled() {
        EcAccountFeature feature = getAccountFeature("isPartnerFreeLessonDisabled");
        return feature != null ? Boolean.valueOf(feature.getValue()) : false;
    }
}
