package com.galteren.android.core.data.db.progress;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table EC_TUTOR_COURSE_RECOMMENDATION.
*/
public class EcTutorCourseRecommendationDao extends AbstractDao<EcTutorCourseRecommendation, Long> {

    public static final String TABLENAME = "EC_TUTOR_COURSE_RECOMMENDATION";

    /**
     * Properties of entity EcTutorCourseRecommendation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property CourseId = new Property(1, Long.class, "courseId", false, "COURSE_ID");
        public final static Property ReportId = new Property(2, Long.class, "reportId", false, "REPORT_ID");
        public final static Property GoalID = new Property(3, Integer.class, "goalID", false, "GOAL_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property Difficulty = new Property(6, Integer.class, "difficulty", false, "DIFFICULTY");
        public final static Property DifficultyLevelDescription = new Property(7, String.class, "difficultyLevelDescription", false, "DIFFICULTY_LEVEL_DESCRIPTION");
        public final static Property BannerURL = new Property(8, String.class, "bannerURL", false, "BANNER_URL");
        public final static Property KeyTopics = new Property(9, String.class, "keyTopics", false, "KEY_TOPICS");
        public final static Property DialogCount = new Property(10, Integer.class, "dialogCount", false, "DIALOG_COUNT");
        public final static Property UnitCount = new Property(11, Integer.class, "unitCount", false, "UNIT_COUNT");
        public final static Property CourseURL = new Property(12, String.class, "courseURL", false, "COURSE_URL");
        public final static Property Language = new Property(13, String.class, "language", false, "LANGUAGE");
        public final static Property Type = new Property(14, Integer.class, "type", false, "TYPE");
    };

    private Query<EcTutorCourseRecommendation> ecTutorReport_TutorCourseRecommendationsQuery;

    public EcTutorCourseRecommendationDao(DaoConfig config) {
        super(config);
    }
    
    public EcTutorCourseRecommendationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_TUTOR_COURSE_RECOMMENDATION' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'COURSE_ID' INTEGER," + // 1: courseId
                "'REPORT_ID' INTEGER," + // 2: reportId
                "'GOAL_ID' INTEGER," + // 3: goalID
                "'NAME' TEXT," + // 4: name
                "'DESCRIPTION' TEXT," + // 5: description
                "'DIFFICULTY' INTEGER," + // 6: difficulty
                "'DIFFICULTY_LEVEL_DESCRIPTION' TEXT," + // 7: difficultyLevelDescription
                "'BANNER_URL' TEXT," + // 8: bannerURL
                "'KEY_TOPICS' TEXT," + // 9: keyTopics
                "'DIALOG_COUNT' INTEGER," + // 10: dialogCount
                "'UNIT_COUNT' INTEGER," + // 11: unitCount
                "'COURSE_URL' TEXT," + // 12: courseURL
                "'LANGUAGE' TEXT," + // 13: language
                "'TYPE' INTEGER);"); // 14: type
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_COURSE_RECOMMENDATION_COURSE_ID ON EC_TUTOR_COURSE_RECOMMENDATION" +
                " (COURSE_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_COURSE_RECOMMENDATION_REPORT_ID ON EC_TUTOR_COURSE_RECOMMENDATION" +
                " (REPORT_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_COURSE_RECOMMENDATION_COURSE_ID_REPORT_ID ON EC_TUTOR_COURSE_RECOMMENDATION" +
                " (COURSE_ID,REPORT_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_COURSE_RECOMMENDATION_COURSE_ID_REPORT_ID_TYPE ON EC_TUTOR_COURSE_RECOMMENDATION" +
                " (COURSE_ID,REPORT_ID,TYPE);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_TUTOR_COURSE_RECOMMENDATION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcTutorCourseRecommendation entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(2, courseId);
        }
 
        Long reportId = entity.getReportId();
        if (reportId != null) {
            stmt.bindLong(3, reportId);
        }
 
        Integer goalID = entity.getGoalID();
        if (goalID != null) {
            stmt.bindLong(4, goalID);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        Integer difficulty = entity.getDifficulty();
        if (difficulty != null) {
            stmt.bindLong(7, difficulty);
        }
 
        String difficultyLevelDescription = entity.getDifficultyLevelDescription();
        if (difficultyLevelDescription != null) {
            stmt.bindString(8, difficultyLevelDescription);
        }
 
        String bannerURL = entity.getBannerURL();
        if (bannerURL != null) {
            stmt.bindString(9, bannerURL);
        }
 
        String keyTopics = entity.getKeyTopics();
        if (keyTopics != null) {
            stmt.bindString(10, keyTopics);
        }
 
        Integer dialogCount = entity.getDialogCount();
        if (dialogCount != null) {
            stmt.bindLong(11, dialogCount);
        }
 
        Integer unitCount = entity.getUnitCount();
        if (unitCount != null) {
            stmt.bindLong(12, unitCount);
        }
 
        String courseURL = entity.getCourseURL();
        if (courseURL != null) {
            stmt.bindString(13, courseURL);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(14, language);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(15, type);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcTutorCourseRecommendation readEntity(Cursor cursor, int offset) {
        EcTutorCourseRecommendation entity = new EcTutorCourseRecommendation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // courseId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // reportId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // goalID
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // difficulty
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // difficultyLevelDescription
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // bannerURL
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // keyTopics
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // dialogCount
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // unitCount
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // courseURL
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // language
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcTutorCourseRecommendation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCourseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setReportId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setGoalID(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDifficulty(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDifficultyLevelDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBannerURL(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setKeyTopics(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDialogCount(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setUnitCount(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setCourseURL(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLanguage(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setType(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcTutorCourseRecommendation entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcTutorCourseRecommendation entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "tutorCourseRecommendations" to-many relationship of EcTutorReport. */
    public List<EcTutorCourseRecommendation> _queryEcTutorReport_TutorCourseRecommendations(Long reportId) {
        synchronized (this) {
            if (ecTutorReport_TutorCourseRecommendationsQuery == null) {
                QueryBuilder<EcTutorCourseRecommendation> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ReportId.eq(null));
                ecTutorReport_TutorCourseRecommendationsQuery = queryBuilder.build();
            }
        }
        Query<EcTutorCourseRecommendation> query = ecTutorReport_TutorCourseRecommendationsQuery.forCurrentThread();
        query.setParameter(0, reportId);
        return query.list();
    }

}
