/*
 * Maps EcAccount objects to rows of the EC_ACCOUNT SQLite table through greenDAO's AbstractDao: it
 * creates and drops the table, binds entity fields to the statement parameters the base class
 * prepares, and builds entities back from cursor rows. One column order is shared by all of it:
 * the Properties ordinals, the CREATE TABLE column list, the bind indices (ordinal + 1) and the
 * cursor offsets (offset + ordinal) must all agree, so a column added or moved in one place must
 * be moved in every place. The deep-load methods run a single query that LEFT JOINs EC_LOGIN on
 * LOGIN_ID and read the login columns that follow this table's 40 columns in the same row. The
 * deep methods and attachEntity use the DaoSession given to the two-argument constructor.
 */
package com.galteren.android.core.data.db.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** 
 * DAO for table "EC_ACCOUNT".
*/
public class EcAccountDao extends AbstractDao<EcAccount, Long> {

    /**
     * Table name used by the static create and drop methods and matching the literal table name in
     * the hand-built deep SELECT.
     */
    public static final String TABLENAME = "EC_ACCOUNT";

    /**
     * Properties of entity EcAccount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key, so it is the DAO's Long key read
         * by readKey and getKey and set by updateKeyAfterInsert.
         */
        public final static Property AccountId = new Property(0, Long.class, "accountId", true, "ACCOUNT_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property TransliteratedName = new Property(2, String.class, "transliteratedName", false, "TRANSLITERATED_NAME");
        public final static Property Email = new Property(3, String.class, "email", false, "EMAIL");
        public final static Property PasswordHash = new Property(4, String.class, "passwordHash", false, "PASSWORD_HASH");
        public final static Property SiteLanguage = new Property(5, String.class, "siteLanguage", false, "SITE_LANGUAGE");
        public final static Property NativeLanguage = new Property(6, String.class, "nativeLanguage", false, "NATIVE_LANGUAGE");
        public final static Property Phone = new Property(7, String.class, "phone", false, "PHONE");
        public final static Property SkypeId = new Property(8, String.class, "skypeId", false, "SKYPE_ID");
        /**
         * Date properties are stored as INTEGER milliseconds since the epoch, written with
         * getTime() in bindValues and rebuilt with new Date(long) when read.
         */
        public final static Property DatePremiumStart = new Property(9, java.util.Date.class, "datePremiumStart", false, "DATE_PREMIUM_START");
        public final static Property DatePremiumEnd = new Property(10, java.util.Date.class, "datePremiumEnd", false, "DATE_PREMIUM_END");
        public final static Property DateLastAcceptTermsOfUse = new Property(11, java.util.Date.class, "dateLastAcceptTermsOfUse", false, "DATE_LAST_ACCEPT_TERMS_OF_USE");
        public final static Property GeolocatorCountry = new Property(12, String.class, "geolocatorCountry", false, "GEOLOCATOR_COUNTRY");
        public final static Property FacebookId = new Property(13, Long.class, "facebookId", false, "FACEBOOK_ID");
        public final static Property Timezone = new Property(14, String.class, "timezone", false, "TIMEZONE");
        /**
         * Boolean properties are stored as INTEGER 1 or 0, and a null Boolean is stored as SQL
         * NULL, so each flag keeps three states: true, false and unset.
         */
        public final static Property IsTeacher = new Property(15, Boolean.class, "isTeacher", false, "IS_TEACHER");
        public final static Property IsStudent = new Property(16, Boolean.class, "isStudent", false, "IS_STUDENT");
        public final static Property AvatarUrl = new Property(17, String.class, "avatarUrl", false, "AVATAR_URL");
        public final static Property Country = new Property(18, String.class, "country", false, "COUNTRY");
        public final static Property DateAdded = new Property(19, java.util.Date.class, "dateAdded", false, "DATE_ADDED");
        public final static Property DateDeactivated = new Property(20, java.util.Date.class, "dateDeactivated", false, "DATE_DEACTIVATED");
        public final static Property DateSubscriptionExpiration = new Property(21, java.util.Date.class, "dateSubscriptionExpiration", false, "DATE_SUBSCRIPTION_EXPIRATION");
        public final static Property DateExtendedExpiration = new Property(22, java.util.Date.class, "dateExtendedExpiration", false, "DATE_EXTENDED_EXPIRATION");
        public final static Property IsInvisible = new Property(23, Boolean.class, "isInvisible", false, "IS_INVISIBLE");
        public final static Property SignupChannelId = new Property(24, Integer.class, "signupChannelId", false, "SIGNUP_CHANNEL_ID");
        public final static Property AccountRegistrationTagId = new Property(25, Integer.class, "accountRegistrationTagId", false, "ACCOUNT_REGISTRATION_TAG_ID");
        public final static Property RegisterOrigin = new Property(26, String.class, "registerOrigin", false, "REGISTER_ORIGIN");
        public final static Property IsFailedRenewal = new Property(27, Boolean.class, "isFailedRenewal", false, "IS_FAILED_RENEWAL");
        public final static Property IsProvisional = new Property(28, Boolean.class, "isProvisional", false, "IS_PROVISIONAL");
        public final static Property IsManualDeactivate = new Property(29, Boolean.class, "isManualDeactivate", false, "IS_MANUAL_DEACTIVATE");
        public final static Property IsPending = new Property(30, Boolean.class, "isPending", false, "IS_PENDING");
        public final static Property PlayerSettings = new Property(31, Integer.class, "playerSettings", false, "PLAYER_SETTINGS");
        public final static Property VocabDetailToggleState = new Property(32, String.class, "vocabDetailToggleState", false, "VOCAB_DETAIL_TOGGLE_STATE");
        public final static Property HasStudents = new Property(33, Boolean.class, "hasStudents", false, "HAS_STUDENTS");
        public final static Property LastVisitDate = new Property(34, java.util.Date.class, "lastVisitDate", false, "LAST_VISIT_DATE");
        public final static Property AccountLinkCode = new Property(35, String.class, "accountLinkCode", false, "ACCOUNT_LINK_CODE");
        public final static Property DifficultyLevel = new Property(36, String.class, "difficultyLevel", false, "DIFFICULTY_LEVEL");
        public final static Property IsCourseOnly = new Property(37, Boolean.class, "isCourseOnly", false, "IS_COURSE_ONLY");
        public final static Property LastAddedCourse = new Property(38, String.class, "lastAddedCourse", false, "LAST_ADDED_COURSE");
        /**
         * The only primitive property, matching the NOT NULL LOGIN_ID column; it is also the join
         * column that links each account to an EC_LOGIN row in the deep queries.
         */
        public final static Property LoginId = new Property(39, long.class, "loginId", false, "LOGIN_ID");
    };

    /**
     * Set only by the two-argument constructor; getSelectDeep, loadCurrentDeep and attachEntity
     * all read it, so it must be non-null before any deep-load method is called.
     */
    private DaoSession daoSession;


    /**
     * Leaves daoSession null, so instances built this way must not be used for deep loads, which
     * look up the login DAO through the session.
     */
    public EcAccountDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to the base class and keeps its own copy for the join queries and for
     * handing to loaded entities.
     */
    public EcAccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix goes into the table and both index statements; with ifNotExists true a
        // repeat call on an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the ordinals the rest of the class relies on. ACCOUNT_ID as
        // INTEGER PRIMARY KEY is SQLite's rowid alias, so inserting with no id yields a generated
        // one. EMAIL and FACEBOOK_ID are UNIQUE, so a second account with an equal non-null value
        // fails to insert, and LOGIN_ID rejects NULL.
        db.execSQL("CREATE TABLE " + constraint + "'EC_ACCOUNT' (" + //
                "'ACCOUNT_ID' INTEGER PRIMARY KEY ," + // 0: accountId
                "'NAME' TEXT," + // 1: name
                "'TRANSLITERATED_NAME' TEXT," + // 2: transliteratedName
                "'EMAIL' TEXT UNIQUE ," + // 3: email
                "'PASSWORD_HASH' TEXT," + // 4: passwordHash
                "'SITE_LANGUAGE' TEXT," + // 5: siteLanguage
                "'NATIVE_LANGUAGE' TEXT," + // 6: nativeLanguage
                "'PHONE' TEXT," + // 7: phone
                "'SKYPE_ID' TEXT," + // 8: skypeId
                "'DATE_PREMIUM_START' INTEGER," + // 9: datePremiumStart
                "'DATE_PREMIUM_END' INTEGER," + // 10: datePremiumEnd
                "'DATE_LAST_ACCEPT_TERMS_OF_USE' INTEGER," + // 11: dateLastAcceptTermsOfUse
                "'GEOLOCATOR_COUNTRY' TEXT," + // 12: geolocatorCountry
                "'FACEBOOK_ID' INTEGER UNIQUE ," + // 13: facebookId
                "'TIMEZONE' TEXT," + // 14: timezone
                "'IS_TEACHER' INTEGER," + // 15: isTeacher
                "'IS_STUDENT' INTEGER," + // 16: isStudent
                "'AVATAR_URL' TEXT," + // 17: avatarUrl
                "'COUNTRY' TEXT," + // 18: country
                "'DATE_ADDED' INTEGER," + // 19: dateAdded
                "'DATE_DEACTIVATED' INTEGER," + // 20: dateDeactivated
                "'DATE_SUBSCRIPTION_EXPIRATION' INTEGER," + // 21: dateSubscriptionExpiration
                "'DATE_EXTENDED_EXPIRATION' INTEGER," + // 22: dateExtendedExpiration
                "'IS_INVISIBLE' INTEGER," + // 23: isInvisible
                "'SIGNUP_CHANNEL_ID' INTEGER," + // 24: signupChannelId
                "'ACCOUNT_REGISTRATION_TAG_ID' INTEGER," + // 25: accountRegistrationTagId
                "'REGISTER_ORIGIN' TEXT," + // 26: registerOrigin
                "'IS_FAILED_RENEWAL' INTEGER," + // 27: isFailedRenewal
                "'IS_PROVISIONAL' INTEGER," + // 28: isProvisional
                "'IS_MANUAL_DEACTIVATE' INTEGER," + // 29: isManualDeactivate
                "'IS_PENDING' INTEGER," + // 30: isPending
                "'PLAYER_SETTINGS' INTEGER," + // 31: playerSettings
                "'VOCAB_DETAIL_TOGGLE_STATE' TEXT," + // 32: vocabDetailToggleState
                "'HAS_STUDENTS' INTEGER," + // 33: hasStudents
                "'LAST_VISIT_DATE' INTEGER," + // 34: lastVisitDate
                "'ACCOUNT_LINK_CODE' TEXT," + // 35: accountLinkCode
                "'DIFFICULTY_LEVEL' TEXT," + // 36: difficultyLevel
                "'IS_COURSE_ONLY' INTEGER," + // 37: isCourseOnly
                "'LAST_ADDED_COURSE' TEXT," + // 38: lastAddedCourse
                "'LOGIN_ID' INTEGER NOT NULL );"); // 39: loginId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_ACCOUNT_EMAIL ON EC_ACCOUNT" +
                " (EMAIL);");
        // Second index, on FACEBOOK_ID, built with the same optional IF NOT EXISTS prefix as the
        // table and the EMAIL index.
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_ACCOUNT_FACEBOOK_ID ON EC_ACCOUNT" +
                " (FACEBOOK_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws from execSQL; in SQLite, dropping
        // the table also removes the two indexes made by createTable.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_ACCOUNT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcAccount entity) {
        // The base class reuses one compiled statement for many entities, and null fields below
        // are skipped rather than bound, so without clearing first a null field would silently
        // keep the previous entity's value at that index.
        stmt.clearBindings();
 
        // SQLite parameters are 1-based, so each field binds at its ordinal + 1: accountId
        // (ordinal 0) at index 1, loginId (ordinal 39) at index 40. A null accountId leaves index
        // 1 as NULL, which makes SQLite assign a new rowid on insert.
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(1, accountId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String transliteratedName = entity.getTransliteratedName();
        if (transliteratedName != null) {
            stmt.bindString(3, transliteratedName);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(4, email);
        }
 
        String passwordHash = entity.getPasswordHash();
        if (passwordHash != null) {
            stmt.bindString(5, passwordHash);
        }
 
        String siteLanguage = entity.getSiteLanguage();
        if (siteLanguage != null) {
            stmt.bindString(6, siteLanguage);
        }
 
        String nativeLanguage = entity.getNativeLanguage();
        if (nativeLanguage != null) {
            stmt.bindString(7, nativeLanguage);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(8, phone);
        }
 
        String skypeId = entity.getSkypeId();
        if (skypeId != null) {
            stmt.bindString(9, skypeId);
        }
 
        // Stored as epoch milliseconds; for example a Date with getTime() of 1000 is written as
        // the integer 1000 and read back as new Date(1000).
        java.util.Date datePremiumStart = entity.getDatePremiumStart();
        if (datePremiumStart != null) {
            stmt.bindLong(10, datePremiumStart.getTime());
        }
 
        java.util.Date datePremiumEnd = entity.getDatePremiumEnd();
        if (datePremiumEnd != null) {
            stmt.bindLong(11, datePremiumEnd.getTime());
        }
 
        java.util.Date dateLastAcceptTermsOfUse = entity.getDateLastAcceptTermsOfUse();
        if (dateLastAcceptTermsOfUse != null) {
            stmt.bindLong(12, dateLastAcceptTermsOfUse.getTime());
        }
 
        String geolocatorCountry = entity.getGeolocatorCountry();
        if (geolocatorCountry != null) {
            stmt.bindString(13, geolocatorCountry);
        }
 
        // Left as NULL when absent; SQLite's UNIQUE constraint does not treat NULLs as equal, so
        // many accounts can have no Facebook id.
        Long facebookId = entity.getFacebookId();
        if (facebookId != null) {
            stmt.bindLong(14, facebookId);
        }
 
        String timezone = entity.getTimezone();
        if (timezone != null) {
            stmt.bindString(15, timezone);
        }
 
        // true binds 1 and false binds 0; a null Boolean is not bound at all and so stays NULL
        // after clearBindings.
        Boolean isTeacher = entity.getIsTeacher();
        if (isTeacher != null) {
            stmt.bindLong(16, isTeacher ? 1L: 0L);
        }
 
        Boolean isStudent = entity.getIsStudent();
        if (isStudent != null) {
            stmt.bindLong(17, isStudent ? 1L: 0L);
        }
 
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(18, avatarUrl);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(19, country);
        }
 
        java.util.Date dateAdded = entity.getDateAdded();
        if (dateAdded != null) {
            stmt.bindLong(20, dateAdded.getTime());
        }
 
        java.util.Date dateDeactivated = entity.getDateDeactivated();
        if (dateDeactivated != null) {
            stmt.bindLong(21, dateDeactivated.getTime());
        }
 
        java.util.Date dateSubscriptionExpiration = entity.getDateSubscriptionExpiration();
        if (dateSubscriptionExpiration != null) {
            stmt.bindLong(22, dateSubscriptionExpiration.getTime());
        }
 
        java.util.Date dateExtendedExpiration = entity.getDateExtendedExpiration();
        if (dateExtendedExpiration != null) {
            stmt.bindLong(23, dateExtendedExpiration.getTime());
        }
 
        Boolean isInvisible = entity.getIsInvisible();
        if (isInvisible != null) {
            stmt.bindLong(24, isInvisible ? 1L: 0L);
        }
 
        // Integer values are widened to long because SQLiteStatement only has bindLong for integer
        // types.
        Integer signupChannelId = entity.getSignupChannelId();
        if (signupChannelId != null) {
            stmt.bindLong(25, signupChannelId);
        }
 
        Integer accountRegistrationTagId = entity.getAccountRegistrationTagId();
        if (accountRegistrationTagId != null) {
            stmt.bindLong(26, accountRegistrationTagId);
        }
 
        String registerOrigin = entity.getRegisterOrigin();
        if (registerOrigin != null) {
            stmt.bindString(27, registerOrigin);
        }
 
        Boolean isFailedRenewal = entity.getIsFailedRenewal();
        if (isFailedRenewal != null) {
            stmt.bindLong(28, isFailedRenewal ? 1L: 0L);
        }
 
        Boolean isProvisional = entity.getIsProvisional();
        if (isProvisional != null) {
            stmt.bindLong(29, isProvisional ? 1L: 0L);
        }
 
        Boolean isManualDeactivate = entity.getIsManualDeactivate();
        if (isManualDeactivate != null) {
            stmt.bindLong(30, isManualDeactivate ? 1L: 0L);
        }
 
        Boolean isPending = entity.getIsPending();
        if (isPending != null) {
            stmt.bindLong(31, isPending ? 1L: 0L);
        }
 
        Integer playerSettings = entity.getPlayerSettings();
        if (playerSettings != null) {
            stmt.bindLong(32, playerSettings);
        }
 
        String vocabDetailToggleState = entity.getVocabDetailToggleState();
        if (vocabDetailToggleState != null) {
            stmt.bindString(33, vocabDetailToggleState);
        }
 
        Boolean hasStudents = entity.getHasStudents();
        if (hasStudents != null) {
            stmt.bindLong(34, hasStudents ? 1L: 0L);
        }
 
        java.util.Date lastVisitDate = entity.getLastVisitDate();
        if (lastVisitDate != null) {
            stmt.bindLong(35, lastVisitDate.getTime());
        }
 
        String accountLinkCode = entity.getAccountLinkCode();
        if (accountLinkCode != null) {
            stmt.bindString(36, accountLinkCode);
        }
 
        String difficultyLevel = entity.getDifficultyLevel();
        if (difficultyLevel != null) {
            stmt.bindString(37, difficultyLevel);
        }
 
        Boolean isCourseOnly = entity.getIsCourseOnly();
        if (isCourseOnly != null) {
            stmt.bindLong(38, isCourseOnly ? 1L: 0L);
        }
 
        String lastAddedCourse = entity.getLastAddedCourse();
        if (lastAddedCourse != null) {
            stmt.bindString(39, lastAddedCourse);
        }
        // Bound without a null check because getLoginId returns a primitive long, which the NOT
        // NULL column requires anyway.
        stmt.bindLong(40, entity.getLoginId());
    }

    @Override
    protected void attachEntity(EcAccount entity) {
        // Runs the base class's attach step first, then gives the entity this DAO's session; with
        // the one-argument constructor that session is null.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key column at the given offset, mapping SQL NULL to a null key
        // rather than to 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcAccount readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-fields constructor, whose argument order must match
        // the column order. The offset lets the same code read this table's columns from a wider
        // row: 0 for a plain query, and the deep join also places them first at 0. Boolean columns
        // use getShort(...) != 0, so any non-zero value, e.g. 2, reads as true.
        EcAccount entity = new EcAccount( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // accountId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // transliteratedName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // email
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // passwordHash
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // siteLanguage
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nativeLanguage
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // phone
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // skypeId
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // datePremiumStart
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // datePremiumEnd
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // dateLastAcceptTermsOfUse
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // geolocatorCountry
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // facebookId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // timezone
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // isTeacher
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // isStudent
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // avatarUrl
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // country
            cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)), // dateAdded
            cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)), // dateDeactivated
            cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)), // dateSubscriptionExpiration
            cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)), // dateExtendedExpiration
            cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0, // isInvisible
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // signupChannelId
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // accountRegistrationTagId
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // registerOrigin
            cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0, // isFailedRenewal
            cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0, // isProvisional
            cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0, // isManualDeactivate
            cursor.isNull(offset + 30) ? null : cursor.getShort(offset + 30) != 0, // isPending
            cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31), // playerSettings
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // vocabDetailToggleState
            cursor.isNull(offset + 33) ? null : cursor.getShort(offset + 33) != 0, // hasStudents
            cursor.isNull(offset + 34) ? null : new java.util.Date(cursor.getLong(offset + 34)), // lastVisitDate
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // accountLinkCode
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // difficultyLevel
            cursor.isNull(offset + 37) ? null : cursor.getShort(offset + 37) != 0, // isCourseOnly
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // lastAddedCourse
            cursor.getLong(offset + 39) // loginId
        );
        // Every nullable column has already been mapped NULL to null above, so only loginId is
        // guaranteed non-null on the returned entity.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcAccount entity, int offset) {
        // Fills an existing instance in place with the same column-to-field mapping and null
        // handling as the constructor form above, so the two methods must be changed together.
        entity.setAccountId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTransliteratedName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPasswordHash(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSiteLanguage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNativeLanguage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPhone(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSkypeId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDatePremiumStart(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setDatePremiumEnd(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setDateLastAcceptTermsOfUse(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setGeolocatorCountry(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFacebookId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setTimezone(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIsTeacher(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setIsStudent(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setAvatarUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCountry(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDateAdded(cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)));
        entity.setDateDeactivated(cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)));
        entity.setDateSubscriptionExpiration(cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)));
        entity.setDateExtendedExpiration(cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)));
        entity.setIsInvisible(cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0);
        entity.setSignupChannelId(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setAccountRegistrationTagId(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setRegisterOrigin(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setIsFailedRenewal(cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0);
        entity.setIsProvisional(cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0);
        entity.setIsManualDeactivate(cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0);
        entity.setIsPending(cursor.isNull(offset + 30) ? null : cursor.getShort(offset + 30) != 0);
        entity.setPlayerSettings(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
        entity.setVocabDetailToggleState(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setHasStudents(cursor.isNull(offset + 33) ? null : cursor.getShort(offset + 33) != 0);
        entity.setLastVisitDate(cursor.isNull(offset + 34) ? null : new java.util.Date(cursor.getLong(offset + 34)));
        entity.setAccountLinkCode(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setDifficultyLevel(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setIsCourseOnly(cursor.isNull(offset + 37) ? null : cursor.getShort(offset + 37) != 0);
        entity.setLastAddedCourse(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        // Read without an isNull check because the column is NOT NULL and the setter takes a
        // primitive long.
        entity.setLoginId(cursor.getLong(offset + 39));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcAccount entity, long rowId) {
        // SQLite's insert returns the rowid, which equals ACCOUNT_ID for an INTEGER PRIMARY KEY
        // column; for example an insert with a null id that gets rowId 42 leaves the entity with
        // accountId 42 and returns 42 as its key.
        entity.setAccountId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcAccount entity) {
        // A null entity yields a null key instead of throwing; otherwise the key is the entity's
        // accountId, which may itself be null before insert.
        if(entity != null) {
            return entity.getAccountId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Tells the base class that EcAccount instances can be modified by this DAO, which matches
        // updateKeyAfterInsert writing the generated id into the entity.
        return true;
    }
    
    /**
     * Cached text of the joined SELECT, built once per DAO instance on first use and reused by
     * loadDeep and queryDeep.
     */
    private String selectDeep;
    
    /**
     * Produces "SELECT <account columns as T>,<login columns as T0> FROM EC_ACCOUNT T LEFT JOIN
     * EC_LOGIN T0 ON ...". The LEFT JOIN keeps accounts whose LOGIN_ID matches no login row; for
     * those rows every T0 column comes back NULL.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            // Separates the two column lists; account columns come first, which is why
            // loadCurrentDeep can read the account at offset 0 and the login right after it.
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getEcLoginDao().getAllColumns());
            builder.append(" FROM EC_ACCOUNT T");
            builder.append(" LEFT JOIN EC_LOGIN T0 ON T.'LOGIN_ID'=T0.'LOGIN_ID'");
            // The trailing space lets callers append a clause such as "WHERE ..." directly without
            // running words together.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads one joined row: the account from offset 0, then the login starting at
     * getAllColumns().length, i.e. column 40, since EC_ACCOUNT has 40 columns and they are all
     * listed before the login columns.
     */
    protected EcAccount loadCurrentDeep(Cursor cursor, boolean lock) {
        EcAccount entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        // When no login is returned, setEcLogin is skipped, so the account keeps whatever login
        // reference it already holds instead of having it cleared.
        EcLogin ecLogin = loadCurrentOther(daoSession.getEcLoginDao(), cursor, offset);
        if (ecLogin != null) {
            entity.setEcLogin(ecLogin);
        }

        return entity;    
    }

    public EcAccount loadDeep(Long key) {
        // The key array below carries exactly one value, so this checks that the entity has a
        // single primary key column before building the query.
        assertSinglePk();
        // A null key returns null without touching the database.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test with a ? placeholder on the T-qualified primary key column,
        // filled from keyArray below.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // rawQuery takes only string arguments; the INTEGER affinity of ACCOUNT_ID makes SQLite
        // compare the text "42" as the number 42.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // An empty result returns null; a second row is treated as an error, since a primary
            // key lookup must match at most one account.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                // Reports the actual row count in the message, for example "count was 2".
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because this single read is not inside a batch that already holds
            // the identity scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Runs on all three exits, the null return, the exception and the normal return, so
            // the cursor is never left open.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new EcAccount objects. */ 
    public List<EcAccount> loadAllDeepFromCursor(Cursor cursor) {
        // Presizes the list to the cursor's row count, which is also the number of entities that
        // will be added.
        int count = cursor.getCount();
        List<EcAccount> list = new ArrayList<EcAccount>(count);
        
        // An empty cursor skips locking entirely and returns an empty list.
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and room reserved for count
            // entries, which is why each row is read with lock false; the finally block unlocks it
            // even if reading a row throws.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor whether the read succeeds or throws, so the caller must not use the cursor
     * afterwards.
     */
    protected List<EcAccount> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<EcAccount> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the trailing space of the SELECT, so it must
        // supply the keyword itself and use the T and T0 aliases, e.g. queryDeep("WHERE
        // T.EMAIL=?", email); selectionArg values fill the ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
