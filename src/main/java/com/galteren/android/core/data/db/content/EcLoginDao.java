package com.galteren.android.core.data.db.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table EC_LOGIN.
*/
public class EcLoginDao extends AbstractDao<EcLogin, Long> {

    public static final String TABLENAME = "EC_LOGIN";

    /**
     * Properties of entity EcLogin.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property LoginId = new Property(0, Long.class, "loginId", true, "LOGIN_ID");
        public final static Property ArrivalId = new Property(1, String.class, "arrivalId", false, "ARRIVAL_ID");
        public final static Property IdentityId = new Property(2, String.class, "identityId", false, "IDENTITY_ID");
        public final static Property Verifier = new Property(3, String.class, "verifier", false, "VERIFIER");
        public final static Property RememberMe = new Property(4, String.class, "rememberMe", false, "REMEMBER_ME");
        public final static Property FinalUrl = new Property(5, String.class, "finalUrl", false, "FINAL_URL");
        public final static Property GeolocationCountry = new Property(6, String.class, "geolocationCountry", false, "GEOLOCATION_COUNTRY");
        public final static Property AccessToken = new Property(7, String.class, "accessToken", false, "ACCESS_TOKEN");
        public final static Property AccessSecret = new Property(8, String.class, "accessSecret", false, "ACCESS_SECRET");
        public final static Property Type = new Property(9, Integer.class, "type", false, "TYPE");
        public final static Property IsActive = new Property(10, Boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property AccountId = new Property(11, Long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property IsNewRegistration = new Property(12, Boolean.class, "isNewRegistration", false, "IS_NEW_REGISTRATION");
    };

    private DaoSession daoSession;

    public EcLoginDao(DaoConfig config) {
        super(config);
    }
    
    public EcLoginDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_LOGIN' (" + //
                "'LOGIN_ID' INTEGER PRIMARY KEY ," + // 0: loginId
                "'ARRIVAL_ID' TEXT," + // 1: arrivalId
                "'IDENTITY_ID' TEXT," + // 2: identityId
                "'VERIFIER' TEXT," + // 3: verifier
                "'REMEMBER_ME' TEXT," + // 4: rememberMe
                "'FINAL_URL' TEXT," + // 5: finalUrl
                "'GEOLOCATION_COUNTRY' TEXT," + // 6: geolocationCountry
                "'ACCESS_TOKEN' TEXT," + // 7: accessToken
                "'ACCESS_SECRET' TEXT," + // 8: accessSecret
                "'TYPE' INTEGER," + // 9: type
                "'IS_ACTIVE' INTEGER," + // 10: isActive
                "'ACCOUNT_ID' INTEGER," + // 11: accountId
                "'IS_NEW_REGISTRATION' INTEGER);"); // 12: isNewRegistration
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_LOGIN'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcLogin entity) {
        stmt.clearBindings();
 
        Long loginId = entity.getLoginId();
        if (loginId != null) {
            stmt.bindLong(1, loginId);
        }
 
        String arrivalId = entity.getArrivalId();
        if (arrivalId != null) {
            stmt.bindString(2, arrivalId);
        }
 
        String identityId = entity.getIdentityId();
        if (identityId != null) {
            stmt.bindString(3, identityId);
        }
 
        String verifier = entity.getVerifier();
        if (verifier != null) {
            stmt.bindString(4, verifier);
        }
 
        String rememberMe = entity.getRememberMe();
        if (rememberMe != null) {
            stmt.bindString(5, rememberMe);
        }
 
        String finalUrl = entity.getFinalUrl();
        if (finalUrl != null) {
            stmt.bindString(6, finalUrl);
        }
 
        String geolocationCountry = entity.getGeolocationCountry();
        if (geolocationCountry != null) {
            stmt.bindString(7, geolocationCountry);
        }
 
        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(8, accessToken);
        }
 
        String accessSecret = entity.getAccessSecret();
        if (accessSecret != null) {
            stmt.bindString(9, accessSecret);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(10, type);
        }
 
        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindLong(11, isActive ? 1L: 0L);
        }
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(12, accountId);
        }
 
        Boolean isNewRegistration = entity.getIsNewRegistration();
        if (isNewRegistration != null) {
            stmt.bindLong(13, isNewRegistration ? 1L: 0L);
        }
    }

    @Override
    protected void attachEntity(EcLogin entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcLogin readEntity(Cursor cursor, int offset) {
        EcLogin entity = new EcLogin( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // loginId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // arrivalId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // identityId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // verifier
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // rememberMe
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // finalUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // geolocationCountry
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // accessToken
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // accessSecret
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // type
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isActive
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // accountId
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0 // isNewRegistration
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcLogin entity, int offset) {
        entity.setLoginId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setArrivalId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIdentityId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVerifier(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRememberMe(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFinalUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGeolocationCountry(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAccessToken(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAccessSecret(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setIsActive(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setAccountId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setIsNewRegistration(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcLogin entity, long rowId) {
        entity.setLoginId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcLogin entity) {
        if(entity != null) {
            return entity.getLoginId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
