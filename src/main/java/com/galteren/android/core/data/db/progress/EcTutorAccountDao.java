package com.galteren.android.core.data.db.progress;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table EC_TUTOR_ACCOUNT.
*/
public class EcTutorAccountDao extends AbstractDao<EcTutorAccount, Long> {

    public static final String TABLENAME = "EC_TUTOR_ACCOUNT";

    /**
     * Properties of entity EcTutorAccount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property TutorAccountId = new Property(0, Long.class, "tutorAccountId", true, "TUTOR_ACCOUNT_ID");
        public final static Property DisplayName = new Property(1, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        public final static Property Email = new Property(4, String.class, "email", false, "EMAIL");
        public final static Property SkypeId = new Property(5, String.class, "skypeId", false, "SKYPE_ID");
        public final static Property SiteLanguage = new Property(6, String.class, "siteLanguage", false, "SITE_LANGUAGE");
        public final static Property NativeLanguage = new Property(7, String.class, "nativeLanguage", false, "NATIVE_LANGUAGE");
        public final static Property GeolocatorCountry = new Property(8, String.class, "geolocatorCountry", false, "GEOLOCATOR_COUNTRY");
        public final static Property IsSuspended = new Property(9, Boolean.class, "isSuspended", false, "IS_SUSPENDED");
        public final static Property ThumbnailUrl = new Property(10, String.class, "thumbnailUrl", false, "THUMBNAIL_URL");
        public final static Property IsProfileComplete = new Property(11, Boolean.class, "isProfileComplete", false, "IS_PROFILE_COMPLETE");
        public final static Property ActiveSessions = new Property(12, Long.class, "activeSessions", false, "ACTIVE_SESSIONS");
        public final static Property TeachingStyle = new Property(13, String.class, "teachingStyle", false, "TEACHING_STYLE");
        public final static Property Major = new Property(14, String.class, "major", false, "MAJOR");
        public final static Property Topics = new Property(15, String.class, "topics", false, "TOPICS");
        public final static Property FavoriteReadings = new Property(16, String.class, "favoriteReadings", false, "FAVORITE_READINGS");
        public final static Property SpecialSkills = new Property(17, String.class, "specialSkills", false, "SPECIAL_SKILLS");
        public final static Property TutorLevel = new Property(18, String.class, "tutorLevel", false, "TUTOR_LEVEL");
        public final static Property IntroductionVideoUrl = new Property(19, String.class, "introductionVideoUrl", false, "INTRODUCTION_VIDEO_URL");
        public final static Property ProfilePictureUrl = new Property(20, String.class, "profilePictureUrl", false, "PROFILE_PICTURE_URL");
        public final static Property OfferTypes = new Property(21, String.class, "offerTypes", false, "OFFER_TYPES");
    };

    private DaoSession daoSession;

    public EcTutorAccountDao(DaoConfig config) {
        super(config);
    }
    
    public EcTutorAccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_TUTOR_ACCOUNT' (" + //
                "'TUTOR_ACCOUNT_ID' INTEGER PRIMARY KEY ," + // 0: tutorAccountId
                "'DISPLAY_NAME' TEXT," + // 1: displayName
                "'NAME' TEXT," + // 2: name
                "'NICK_NAME' TEXT," + // 3: nickName
                "'EMAIL' TEXT," + // 4: email
                "'SKYPE_ID' TEXT," + // 5: skypeId
                "'SITE_LANGUAGE' TEXT," + // 6: siteLanguage
                "'NATIVE_LANGUAGE' TEXT," + // 7: nativeLanguage
                "'GEOLOCATOR_COUNTRY' TEXT," + // 8: geolocatorCountry
                "'IS_SUSPENDED' INTEGER," + // 9: isSuspended
                "'THUMBNAIL_URL' TEXT," + // 10: thumbnailUrl
                "'IS_PROFILE_COMPLETE' INTEGER," + // 11: isProfileComplete
                "'ACTIVE_SESSIONS' INTEGER," + // 12: activeSessions
                "'TEACHING_STYLE' TEXT," + // 13: teachingStyle
                "'MAJOR' TEXT," + // 14: major
                "'TOPICS' TEXT," + // 15: topics
                "'FAVORITE_READINGS' TEXT," + // 16: favoriteReadings
                "'SPECIAL_SKILLS' TEXT," + // 17: specialSkills
                "'TUTOR_LEVEL' TEXT," + // 18: tutorLevel
                "'INTRODUCTION_VIDEO_URL' TEXT," + // 19: introductionVideoUrl
                "'PROFILE_PICTURE_URL' TEXT," + // 20: profilePictureUrl
                "'OFFER_TYPES' TEXT);"); // 21: offerTypes
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_TUTOR_ACCOUNT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcTutorAccount entity) {
        stmt.clearBindings();
 
        Long tutorAccountId = entity.getTutorAccountId();
        if (tutorAccountId != null) {
            stmt.bindLong(1, tutorAccountId);
        }
 
        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(2, displayName);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }
 
        String skypeId = entity.getSkypeId();
        if (skypeId != null) {
            stmt.bindString(6, skypeId);
        }
 
        String siteLanguage = entity.getSiteLanguage();
        if (siteLanguage != null) {
            stmt.bindString(7, siteLanguage);
        }
 
        String nativeLanguage = entity.getNativeLanguage();
        if (nativeLanguage != null) {
            stmt.bindString(8, nativeLanguage);
        }
 
        String geolocatorCountry = entity.getGeolocatorCountry();
        if (geolocatorCountry != null) {
            stmt.bindString(9, geolocatorCountry);
        }
 
        Boolean isSuspended = entity.getIsSuspended();
        if (isSuspended != null) {
            stmt.bindLong(10, isSuspended ? 1L: 0L);
        }
 
        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(11, thumbnailUrl);
        }
 
        Boolean isProfileComplete = entity.getIsProfileComplete();
        if (isProfileComplete != null) {
            stmt.bindLong(12, isProfileComplete ? 1L: 0L);
        }
 
        Long activeSessions = entity.getActiveSessions();
        if (activeSessions != null) {
            stmt.bindLong(13, activeSessions);
        }
 
        String teachingStyle = entity.getTeachingStyle();
        if (teachingStyle != null) {
            stmt.bindString(14, teachingStyle);
        }
 
        String major = entity.getMajor();
        if (major != null) {
            stmt.bindString(15, major);
        }
 
        String topics = entity.getTopics();
        if (topics != null) {
            stmt.bindString(16, topics);
        }
 
        String favoriteReadings = entity.getFavoriteReadings();
        if (favoriteReadings != null) {
            stmt.bindString(17, favoriteReadings);
        }
 
        String specialSkills = entity.getSpecialSkills();
        if (specialSkills != null) {
            stmt.bindString(18, specialSkills);
        }
 
        String tutorLevel = entity.getTutorLevel();
        if (tutorLevel != null) {
            stmt.bindString(19, tutorLevel);
        }
 
        String introductionVideoUrl = entity.getIntroductionVideoUrl();
        if (introductionVideoUrl != null) {
            stmt.bindString(20, introductionVideoUrl);
        }
 
        String profilePictureUrl = entity.getProfilePictureUrl();
        if (profilePictureUrl != null) {
            stmt.bindString(21, profilePictureUrl);
        }
 
        String offerTypes = entity.getOfferTypes();
        if (offerTypes != null) {
            stmt.bindString(22, offerTypes);
        }
    }

    @Override
    protected void attachEntity(EcTutorAccount entity) {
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
    public EcTutorAccount readEntity(Cursor cursor, int offset) {
        EcTutorAccount entity = new EcTutorAccount( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tutorAccountId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // displayName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // email
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // skypeId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // siteLanguage
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // nativeLanguage
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // geolocatorCountry
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isSuspended
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // thumbnailUrl
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isProfileComplete
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // activeSessions
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // teachingStyle
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // major
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // topics
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // favoriteReadings
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // specialSkills
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // tutorLevel
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // introductionVideoUrl
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // profilePictureUrl
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // offerTypes
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcTutorAccount entity, int offset) {
        entity.setTutorAccountId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDisplayName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSkypeId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSiteLanguage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNativeLanguage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGeolocatorCountry(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsSuspended(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setThumbnailUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsProfileComplete(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setActiveSessions(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setTeachingStyle(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMajor(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTopics(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFavoriteReadings(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSpecialSkills(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTutorLevel(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIntroductionVideoUrl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setProfilePictureUrl(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setOfferTypes(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcTutorAccount entity, long rowId) {
        entity.setTutorAccountId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcTutorAccount entity) {
        if(entity != null) {
            return entity.getTutorAccountId();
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
