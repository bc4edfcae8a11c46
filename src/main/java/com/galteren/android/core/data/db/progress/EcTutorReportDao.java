package com.galteren.android.core.data.db.progress;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table EC_TUTOR_REPORT.
*/
public class EcTutorReportDao extends AbstractDao<EcTutorReport, Long> {

    public static final String TABLENAME = "EC_TUTOR_REPORT";

    /**
     * Properties of entity EcTutorReport.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property ReportId = new Property(0, Long.class, "reportId", true, "REPORT_ID");
        public final static Property AccountId = new Property(1, Long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property SessionId = new Property(2, Long.class, "sessionId", false, "SESSION_ID");
        public final static Property SessionType = new Property(3, String.class, "sessionType", false, "SESSION_TYPE");
        public final static Property Grammar = new Property(4, String.class, "grammar", false, "GRAMMAR");
        public final static Property Recommendation = new Property(5, String.class, "recommendation", false, "RECOMMENDATION");
        public final static Property ReportUrl = new Property(6, String.class, "reportUrl", false, "REPORT_URL");
        public final static Property PronunciationWords = new Property(7, String.class, "pronunciationWords", false, "PRONUNCIATION_WORDS");
        public final static Property ReportStatus = new Property(8, String.class, "reportStatus", false, "REPORT_STATUS");
        public final static Property RecommendedCourseId = new Property(9, Long.class, "recommendedCourseId", false, "RECOMMENDED_COURSE_ID");
        public final static Property OverallComments = new Property(10, String.class, "overallComments", false, "OVERALL_COMMENTS");
        public final static Property GeneralComments = new Property(11, String.class, "generalComments", false, "GENERAL_COMMENTS");
        public final static Property Vocabulary = new Property(12, String.class, "vocabulary", false, "VOCABULARY");
        public final static Property Speaking = new Property(13, String.class, "speaking", false, "SPEAKING");
        public final static Property ContentRecommendations = new Property(14, String.class, "contentRecommendations", false, "CONTENT_RECOMMENDATIONS");
        public final static Property Level = new Property(15, Integer.class, "level", false, "LEVEL");
        public final static Property LevelName = new Property(16, String.class, "levelName", false, "LEVEL_NAME");
        public final static Property AverageScore = new Property(17, Double.class, "averageScore", false, "AVERAGE_SCORE");
        public final static Property SessionRecordingUrl = new Property(18, String.class, "sessionRecordingUrl", false, "SESSION_RECORDING_URL");
        public final static Property TutorComments = new Property(19, String.class, "tutorComments", false, "TUTOR_COMMENTS");
        public final static Property Notes = new Property(20, String.class, "notes", false, "NOTES");
        public final static Property TutorName = new Property(21, String.class, "tutorName", false, "TUTOR_NAME");
        public final static Property UserGoal = new Property(22, String.class, "userGoal", false, "USER_GOAL");
        public final static Property GoalRecommendationCourseId = new Property(23, Long.class, "goalRecommendationCourseId", false, "GOAL_RECOMMENDATION_COURSE_ID");
        public final static Property TimeToLiveTimestamp = new Property(24, Long.class, "timeToLiveTimestamp", false, "TIME_TO_LIVE_TIMESTAMP");
        public final static Property TimeFetchTimestamp = new Property(25, Long.class, "timeFetchTimestamp", false, "TIME_FETCH_TIMESTAMP");
        public final static Property Legacy = new Property(26, Boolean.class, "legacy", false, "LEGACY");
        public final static Property SiteLanguage = new Property(27, String.class, "siteLanguage", false, "SITE_LANGUAGE");
    };

    private DaoSession daoSession;

    public EcTutorReportDao(DaoConfig config) {
        super(config);
    }
    
    public EcTutorReportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_TUTOR_REPORT' (" + //
                "'REPORT_ID' INTEGER PRIMARY KEY ," + // 0: reportId
                "'ACCOUNT_ID' INTEGER," + // 1: accountId
                "'SESSION_ID' INTEGER," + // 2: sessionId
                "'SESSION_TYPE' TEXT," + // 3: sessionType
                "'GRAMMAR' TEXT," + // 4: grammar
                "'RECOMMENDATION' TEXT," + // 5: recommendation
                "'REPORT_URL' TEXT," + // 6: reportUrl
                "'PRONUNCIATION_WORDS' TEXT," + // 7: pronunciationWords
                "'REPORT_STATUS' TEXT," + // 8: reportStatus
                "'RECOMMENDED_COURSE_ID' INTEGER," + // 9: recommendedCourseId
                "'OVERALL_COMMENTS' TEXT," + // 10: overallComments
                "'GENERAL_COMMENTS' TEXT," + // 11: generalComments
                "'VOCABULARY' TEXT," + // 12: vocabulary
                "'SPEAKING' TEXT," + // 13: speaking
                "'CONTENT_RECOMMENDATIONS' TEXT," + // 14: contentRecommendations
                "'LEVEL' INTEGER," + // 15: level
                "'LEVEL_NAME' TEXT," + // 16: levelName
                "'AVERAGE_SCORE' REAL," + // 17: averageScore
                "'SESSION_RECORDING_URL' TEXT," + // 18: sessionRecordingUrl
                "'TUTOR_COMMENTS' TEXT," + // 19: tutorComments
                "'NOTES' TEXT," + // 20: notes
                "'TUTOR_NAME' TEXT," + // 21: tutorName
                "'USER_GOAL' TEXT," + // 22: userGoal
                "'GOAL_RECOMMENDATION_COURSE_ID' INTEGER," + // 23: goalRecommendationCourseId
                "'TIME_TO_LIVE_TIMESTAMP' INTEGER," + // 24: timeToLiveTimestamp
                "'TIME_FETCH_TIMESTAMP' INTEGER," + // 25: timeFetchTimestamp
                "'LEGACY' INTEGER," + // 26: legacy
                "'SITE_LANGUAGE' TEXT);"); // 27: siteLanguage
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_REPORT_ACCOUNT_ID ON EC_TUTOR_REPORT" +
                " (ACCOUNT_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_REPORT_SESSION_ID ON EC_TUTOR_REPORT" +
                " (SESSION_ID);");
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EC_TUTOR_REPORT_ACCOUNT_ID_SESSION_ID ON EC_TUTOR_REPORT" +
                " (ACCOUNT_ID,SESSION_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_TUTOR_REPORT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcTutorReport entity) {
        stmt.clearBindings();
 
        Long reportId = entity.getReportId();
        if (reportId != null) {
            stmt.bindLong(1, reportId);
        }
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(2, accountId);
        }
 
        Long sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindLong(3, sessionId);
        }
 
        String sessionType = entity.getSessionType();
        if (sessionType != null) {
            stmt.bindString(4, sessionType);
        }
 
        String grammar = entity.getGrammar();
        if (grammar != null) {
            stmt.bindString(5, grammar);
        }
 
        String recommendation = entity.getRecommendation();
        if (recommendation != null) {
            stmt.bindString(6, recommendation);
        }
 
        String reportUrl = entity.getReportUrl();
        if (reportUrl != null) {
            stmt.bindString(7, reportUrl);
        }
 
        String pronunciationWords = entity.getPronunciationWords();
        if (pronunciationWords != null) {
            stmt.bindString(8, pronunciationWords);
        }
 
        String reportStatus = entity.getReportStatus();
        if (reportStatus != null) {
            stmt.bindString(9, reportStatus);
        }
 
        Long recommendedCourseId = entity.getRecommendedCourseId();
        if (recommendedCourseId != null) {
            stmt.bindLong(10, recommendedCourseId);
        }
 
        String overallComments = entity.getOverallComments();
        if (overallComments != null) {
            stmt.bindString(11, overallComments);
        }
 
        String generalComments = entity.getGeneralComments();
        if (generalComments != null) {
            stmt.bindString(12, generalComments);
        }
 
        String vocabulary = entity.getVocabulary();
        if (vocabulary != null) {
            stmt.bindString(13, vocabulary);
        }
 
        String speaking = entity.getSpeaking();
        if (speaking != null) {
            stmt.bindString(14, speaking);
        }
 
        String contentRecommendations = entity.getContentRecommendations();
        if (contentRecommendations != null) {
            stmt.bindString(15, contentRecommendations);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(16, level);
        }
 
        String levelName = entity.getLevelName();
        if (levelName != null) {
            stmt.bindString(17, levelName);
        }
 
        Double averageScore = entity.getAverageScore();
        if (averageScore != null) {
            stmt.bindDouble(18, averageScore);
        }
 
        String sessionRecordingUrl = entity.getSessionRecordingUrl();
        if (sessionRecordingUrl != null) {
            stmt.bindString(19, sessionRecordingUrl);
        }
 
        String tutorComments = entity.getTutorComments();
        if (tutorComments != null) {
            stmt.bindString(20, tutorComments);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(21, notes);
        }
 
        String tutorName = entity.getTutorName();
        if (tutorName != null) {
            stmt.bindString(22, tutorName);
        }
 
        String userGoal = entity.getUserGoal();
        if (userGoal != null) {
            stmt.bindString(23, userGoal);
        }
 
        Long goalRecommendationCourseId = entity.getGoalRecommendationCourseId();
        if (goalRecommendationCourseId != null) {
            stmt.bindLong(24, goalRecommendationCourseId);
        }
 
        Long timeToLiveTimestamp = entity.getTimeToLiveTimestamp();
        if (timeToLiveTimestamp != null) {
            stmt.bindLong(25, timeToLiveTimestamp);
        }
 
        Long timeFetchTimestamp = entity.getTimeFetchTimestamp();
        if (timeFetchTimestamp != null) {
            stmt.bindLong(26, timeFetchTimestamp);
        }
 
        Boolean legacy = entity.getLegacy();
        if (legacy != null) {
            stmt.bindLong(27, legacy ? 1L: 0L);
        }
 
        String siteLanguage = entity.getSiteLanguage();
        if (siteLanguage != null) {
            stmt.bindString(28, siteLanguage);
        }
    }

    @Override
    protected void attachEntity(EcTutorReport entity) {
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
    public EcTutorReport readEntity(Cursor cursor, int offset) {
        EcTutorReport entity = new EcTutorReport( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // reportId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // accountId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // sessionId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sessionType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // grammar
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // recommendation
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // reportUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // pronunciationWords
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // reportStatus
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // recommendedCourseId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // overallComments
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // generalComments
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // vocabulary
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // speaking
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // contentRecommendations
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // level
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // levelName
            cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17), // averageScore
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // sessionRecordingUrl
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // tutorComments
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // notes
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // tutorName
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // userGoal
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // goalRecommendationCourseId
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // timeToLiveTimestamp
            cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // timeFetchTimestamp
            cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0, // legacy
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27) // siteLanguage
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcTutorReport entity, int offset) {
        entity.setReportId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSessionId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSessionType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGrammar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRecommendation(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReportUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPronunciationWords(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReportStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRecommendedCourseId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setOverallComments(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setGeneralComments(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setVocabulary(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSpeaking(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setContentRecommendations(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLevel(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setLevelName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAverageScore(cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17));
        entity.setSessionRecordingUrl(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTutorComments(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setNotes(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setTutorName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setUserGoal(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setGoalRecommendationCourseId(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setTimeToLiveTimestamp(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setTimeFetchTimestamp(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        entity.setLegacy(cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0);
        entity.setSiteLanguage(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcTutorReport entity, long rowId) {
        entity.setReportId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcTutorReport entity) {
        if(entity != null) {
            return entity.getReportId();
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
