package com.galteren.android.core.data.db.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table EC_COURSE.
*/
public class EcCourseDao extends AbstractDao<EcCourse, Long> {

    public static final String TABLENAME = "EC_COURSE";

    /**
     * Properties of entity EcCourse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property CourseId = new Property(0, Long.class, "courseId", true, "COURSE_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property NativeLanguage = new Property(3, String.class, "nativeLanguage", false, "NATIVE_LANGUAGE");
        public final static Property Difficulty = new Property(4, Integer.class, "difficulty", false, "DIFFICULTY");
        public final static Property BannerUrl = new Property(5, String.class, "bannerUrl", false, "BANNER_URL");
        public final static Property LogoUrl = new Property(6, String.class, "logoUrl", false, "LOGO_URL");
        public final static Property KeyTopics = new Property(7, String.class, "keyTopics", false, "KEY_TOPICS");
        public final static Property GoalID = new Property(8, Integer.class, "goalID", false, "GOAL_ID");
        public final static Property AccessCount = new Property(9, Integer.class, "accessCount", false, "ACCESS_COUNT");
        public final static Property DateModified = new Property(10, java.util.Date.class, "dateModified", false, "DATE_MODIFIED");
        public final static Property Type = new Property(11, String.class, "type", false, "TYPE");
        public final static Property ProductId = new Property(12, Long.class, "productId", false, "PRODUCT_ID");
        public final static Property DialogCount = new Property(13, Integer.class, "dialogCount", false, "DIALOG_COUNT");
        public final static Property UnitCount = new Property(14, Integer.class, "unitCount", false, "UNIT_COUNT");
        public final static Property CliplistCount = new Property(15, Integer.class, "cliplistCount", false, "CLIPLIST_COUNT");
        public final static Property TimeToLiveTimestamp = new Property(16, Long.class, "timeToLiveTimestamp", false, "TIME_TO_LIVE_TIMESTAMP");
        public final static Property TimeFetchTimestamp = new Property(17, Long.class, "timeFetchTimestamp", false, "TIME_FETCH_TIMESTAMP");
        public final static Property Language = new Property(18, String.class, "language", false, "LANGUAGE");
        public final static Property DifficultyLevelDescription = new Property(19, String.class, "difficultyLevelDescription", false, "DIFFICULTY_LEVEL_DESCRIPTION");
    };

    private DaoSession daoSession;

    public EcCourseDao(DaoConfig config) {
        super(config);
    }
    
    public EcCourseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_COURSE' (" + //
                "'COURSE_ID' INTEGER PRIMARY KEY ," + // 0: courseId
                "'NAME' TEXT," + // 1: name
                "'DESCRIPTION' TEXT," + // 2: description
                "'NATIVE_LANGUAGE' TEXT," + // 3: nativeLanguage
                "'DIFFICULTY' INTEGER," + // 4: difficulty
                "'BANNER_URL' TEXT," + // 5: bannerUrl
                "'LOGO_URL' TEXT," + // 6: logoUrl
                "'KEY_TOPICS' TEXT," + // 7: keyTopics
                "'GOAL_ID' INTEGER," + // 8: goalID
                "'ACCESS_COUNT' INTEGER," + // 9: accessCount
                "'DATE_MODIFIED' INTEGER," + // 10: dateModified
                "'TYPE' TEXT," + // 11: type
                "'PRODUCT_ID' INTEGER," + // 12: productId
                "'DIALOG_COUNT' INTEGER," + // 13: dialogCount
                "'UNIT_COUNT' INTEGER," + // 14: unitCount
                "'CLIPLIST_COUNT' INTEGER," + // 15: cliplistCount
                "'TIME_TO_LIVE_TIMESTAMP' INTEGER," + // 16: timeToLiveTimestamp
                "'TIME_FETCH_TIMESTAMP' INTEGER," + // 17: timeFetchTimestamp
                "'LANGUAGE' TEXT," + // 18: language
                "'DIFFICULTY_LEVEL_DESCRIPTION' TEXT);"); // 19: difficultyLevelDescription
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_COURSE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcCourse entity) {
        stmt.clearBindings();
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(1, courseId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        String nativeLanguage = entity.getNativeLanguage();
        if (nativeLanguage != null) {
            stmt.bindString(4, nativeLanguage);
        }
 
        Integer difficulty = entity.getDifficulty();
        if (difficulty != null) {
            stmt.bindLong(5, difficulty);
        }
 
        String bannerUrl = entity.getBannerUrl();
        if (bannerUrl != null) {
            stmt.bindString(6, bannerUrl);
        }
 
        String logoUrl = entity.getLogoUrl();
        if (logoUrl != null) {
            stmt.bindString(7, logoUrl);
        }
 
        String keyTopics = entity.getKeyTopics();
        if (keyTopics != null) {
            stmt.bindString(8, keyTopics);
        }
 
        Integer goalID = entity.getGoalID();
        if (goalID != null) {
            stmt.bindLong(9, goalID);
        }
 
        Integer accessCount = entity.getAccessCount();
        if (accessCount != null) {
            stmt.bindLong(10, accessCount);
        }
 
        java.util.Date dateModified = entity.getDateModified();
        if (dateModified != null) {
            stmt.bindLong(11, dateModified.getTime());
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(12, type);
        }
 
        Long productId = entity.getProductId();
        if (productId != null) {
            stmt.bindLong(13, productId);
        }
 
        Integer dialogCount = entity.getDialogCount();
        if (dialogCount != null) {
            stmt.bindLong(14, dialogCount);
        }
 
        Integer unitCount = entity.getUnitCount();
        if (unitCount != null) {
            stmt.bindLong(15, unitCount);
        }
 
        Integer cliplistCount = entity.getCliplistCount();
        if (cliplistCount != null) {
            stmt.bindLong(16, cliplistCount);
        }
 
        Long timeToLiveTimestamp = entity.getTimeToLiveTimestamp();
        if (timeToLiveTimestamp != null) {
            stmt.bindLong(17, timeToLiveTimestamp);
        }
 
        Long timeFetchTimestamp = entity.getTimeFetchTimestamp();
        if (timeFetchTimestamp != null) {
            stmt.bindLong(18, timeFetchTimestamp);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(19, language);
        }
 
        String difficultyLevelDescription = entity.getDifficultyLevelDescription();
        if (difficultyLevelDescription != null) {
            stmt.bindString(20, difficultyLevelDescription);
        }
    }

    @Override
    protected void attachEntity(EcCourse entity) {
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
    public EcCourse readEntity(Cursor cursor, int offset) {
        EcCourse entity = new EcCourse( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // courseId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nativeLanguage
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // difficulty
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bannerUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // logoUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // keyTopics
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // goalID
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // accessCount
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // dateModified
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // type
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // productId
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // dialogCount
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // unitCount
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // cliplistCount
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // timeToLiveTimestamp
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // timeFetchTimestamp
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // language
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // difficultyLevelDescription
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcCourse entity, int offset) {
        entity.setCourseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNativeLanguage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDifficulty(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setBannerUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLogoUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setKeyTopics(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGoalID(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setAccessCount(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setDateModified(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setProductId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setDialogCount(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setUnitCount(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setCliplistCount(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setTimeToLiveTimestamp(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setTimeFetchTimestamp(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setLanguage(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDifficultyLevelDescription(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcCourse entity, long rowId) {
        entity.setCourseId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcCourse entity) {
        if(entity != null) {
            return entity.getCourseId();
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
