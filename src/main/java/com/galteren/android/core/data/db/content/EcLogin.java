/*
 * Holds one stored login as a greenDAO entity: identity and verifier strings, an access token and
 * secret taken from a scribe Token, a login type code and a link to an EcAccount through
 * accountId. The static create method fills a new or reused instance from a server JSON object
 * plus the Token. Once __setDaoSession has attached a session, getEcAccount loads the linked
 * account on demand and delete, update and refresh pass the entity to its own DAO. Equality and
 * hashing use the thirteen persisted columns only, not the session or the cached account.
 */
package com.galteren.android.core.data.db.content;

import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;
import com.galteren.android.core.util.JsonUtil;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.scribe.model.Token;

// KEEP INCLUDES - put your custom includes here
// KEEP INCLUDES END
public class EcLogin implements Serializable {

    /**
     * Primary key used by the DAO; create never touches it, so a reused instance keeps its
     * existing key and a new one stays null.
     */
    private Long loginId;
    private String arrivalId;
    private String identityId;
    private String verifier;
    private String rememberMe;
    private String finalUrl;
    private String geolocationCountry;
    private String accessToken;
    private String accessSecret;
    /**
     * Holds the int value of an EcConstants.LoginType, written by create through getValue().
     */
    private Integer type;
    private Boolean isActive;
    /**
     * Foreign key read by getEcAccount; create takes it from account.accountID and forces it to 0
     * for anonymous logins.
     */
    private Long accountId;
    private Boolean isNewRegistration;

    private static final long serialVersionUID = -3063397493968800706L;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EcLoginDao myDao;

    /**
     * Cached account together with the key it was loaded for; getEcAccount compares that key with
     * accountId to decide whether the cache is still valid.
     */
    private EcAccount ecAccount;
    private Long ecAccount__resolvedKey;

    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public EcLogin() {
    }

    public EcLogin(Long loginId) {
        this.loginId = loginId;
    }

    public EcLogin(Long loginId, String arrivalId, String identityId, String verifier, String rememberMe, String finalUrl, String geolocationCountry,
                   String accessToken, String accessSecret, Integer type, Boolean isActive, Long accountId, Boolean isNewRegistration) {
        this.loginId = loginId;
        this.arrivalId = arrivalId;
        this.identityId = identityId;
        this.verifier = verifier;
        this.rememberMe = rememberMe;
        this.finalUrl = finalUrl;
        this.geolocationCountry = geolocationCountry;
        this.accessToken = accessToken;
        this.accessSecret = accessSecret;
        this.type = type;
        this.isActive = isActive;
        this.accountId = accountId;
        this.isNewRegistration = isNewRegistration;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which makes delete, update and refresh throw until a
        // session is attached again.
        myDao = daoSession != null ? daoSession.getEcLoginDao() : null;
    }

    public Long getLoginId() {
        return loginId;
    }

    public void setLoginId(Long loginId) {
        this.loginId = loginId;
    }

    public String getArrivalId() {
        return arrivalId;
    }

    public void setArrivalId(String arrivalId) {
        this.arrivalId = arrivalId;
    }

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getVerifier() {
        return verifier;
    }

    public void setVerifier(String verifier) {
        this.verifier = verifier;
    }

    public String getRememberMe() {
        return rememberMe;
    }

    public void setRememberMe(String rememberMe) {
        this.rememberMe = rememberMe;
    }

    public String getFinalUrl() {
        return finalUrl;
    }

    public void setFinalUrl(String finalUrl) {
        this.finalUrl = finalUrl;
    }

    public String getGeolocationCountry() {
        return geolocationCountry;
    }

    public void setGeolocationCountry(String geolocationCountry) {
        this.geolocationCountry = geolocationCountry;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessSecret() {
        return accessSecret;
    }

    public void setAccessSecret(String accessSecret) {
        this.accessSecret = accessSecret;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public Boolean getIsNewRegistration() {
        return isNewRegistration;
    }

    public void setIsNewRegistration(Boolean isNewRegistration) {
        this.isNewRegistration = isNewRegistration;
    }

    /** To-one relationship, resolved on first access. */
    public EcAccount getEcAccount() {
        // accountId is read once so the load and the key recorded afterwards are the same value
        // even if accountId changes meanwhile.
        Long __key = accountId;
        // Reloads on first use or whenever accountId changed, e.g. cached for 5, then
        // setAccountId(7) makes the next call load 7; with a null accountId the stored key is
        // null, so every call queries the DAO again.
        if (ecAccount__resolvedKey == null || !ecAccount__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcAccountDao targetDao = daoSession.getEcAccountDao();
            EcAccount ecAccountNew = targetDao.load(__key);
            // Only the paired writes are locked; the load runs outside the lock, so two threads
            // may both load, but the account and its key are always stored together.
            synchronized (this) {
                ecAccount = ecAccountNew;
            	ecAccount__resolvedKey = __key;
            }
        }
        return ecAccount;
    }

    public void setEcAccount(EcAccount ecAccount) {
        synchronized (this) {
            this.ecAccount = ecAccount;
            // Setting the account also rewrites accountId and marks it resolved, so the next
            // getEcAccount returns this object without a query; null clears all three.
            accountId = ecAccount == null ? null : ecAccount.getAccountId();
            ecAccount__resolvedKey = accountId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Requires a prior __setDaoSession with a non-null session.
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

    // KEEP METHODS - put your custom methods here
    public static EcLogin create(EcLogin ecLogin, JSONObject json, Token token, EcConstants.LoginType loginType, Boolean isActive) throws JSONException {
        // A passed instance is updated in place, which keeps its loginId; optional keys missing
        // from the JSON overwrite earlier values with null.
        if (ecLogin == null) {
            ecLogin = new EcLogin();
        }

        ecLogin.setArrivalId(JsonUtil.optString(json, "arrivalID", null));
        // identityID and verifier are required: getString throws JSONException when they are
        // absent, after arrivalId has already been written to the instance.
        ecLogin.setIdentityId(json.getString("identityID"));
        ecLogin.setVerifier(json.getString("verifier"));
        ecLogin.setRememberMe(JsonUtil.optString(json, "rememberMe", null));
        ecLogin.setFinalUrl(JsonUtil.optString(json, "finalUrl", null));
        // token must be non-null, since its token and secret are read directly.
        ecLogin.setAccessToken(token.getToken());
        ecLogin.setAccessSecret(token.getSecret());
        ecLogin.setType(loginType.getValue());
        ecLogin.setIsActive(isActive);
        ecLogin.setIsNewRegistration(JsonUtil.optBoolean(json, "isNewRegistration", null));

        // accountId and geolocationCountry are only written when an account object exists;
        // otherwise a reused instance keeps its previous values.
        JSONObject accountObj = JsonUtil.optJsonObject(json, "account", null);
        if (accountObj != null) {
            // getLong throws JSONException if the account object has no accountID.
            ecLogin.setAccountId(accountObj.getLong("accountID"));
            ecLogin.setGeolocationCountry(JsonUtil.optString(accountObj, "geolocationCountry", null));
        }

        // Runs after the account block, so an anonymous login ends with accountId 0 even when the
        // JSON carried an account.
        if (loginType == EcConstants.LoginType.ANONYMOUS) {
            ecLogin.setAccountId(0L);
        }

        // Falls back to domain.geolocationCountry only when no country is set yet, so an
        // account-level value always wins.
        if (ecLogin.getGeolocationCountry() == null) {
            ecLogin.setGeolocationCountry(JsonUtil.optString(JsonUtil.optJsonObject(json, "domain", null), "geolocationCountry", null));
        }

        return ecLogin;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // The getClass comparison means an instance of a subclass is never equal to an EcLogin.
        if (!(obj instanceof EcLogin) || obj.getClass() != getClass()) {
            return false;
        }

        EcLogin rhs = (EcLogin) obj;
        return new EqualsBuilder().append(loginId, rhs.loginId).append(arrivalId, rhs.arrivalId).append(identityId, rhs.identityId)
                .append(verifier, rhs.verifier).append(rememberMe, rhs.rememberMe).append(finalUrl, rhs.finalUrl)
                .append(geolocationCountry, rhs.geolocationCountry).append(accessToken, rhs.accessToken).append(accessSecret, rhs.accessSecret)
                .append(type, rhs.type).append(isActive, rhs.isActive).append(accountId, rhs.accountId)
                .append(isNewRegistration, rhs.isNewRegistration).isEquals();
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields compared in equals, so equal objects get equal hash codes.
        return new HashCodeBuilder().append(loginId).append(arrivalId).append(identityId).append(verifier).append(rememberMe).append(finalUrl)
                .append(geolocationCountry).append(accessToken).append(accessSecret).append(type).append(isActive).append(accountId)
                .append(isNewRegistration).toHashCode();
    }
    // KEEP METHODS END

}
