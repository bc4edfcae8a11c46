package com.galteren.android.core.data.db.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table EC_ACCOUNT_CLASS_GROUP.
*/
public class EcAccountClassGroupDao extends AbstractDao<EcAccountClassGroup, Long> {

    public static final String TABLENAME = "EC_ACCOUNT_CLASS_GROUP";

    /**
     * Properties of entity EcAccountClassGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property AccountClassGroupId = new Property(0, Long.class, "accountClassGroupId", true, "ACCOUNT_CLASS_GROUP_ID");
        public final static Property ClassId = new Property(1, Long.class, "classId", false, "CLASS_ID");
        public final static Property AccountId = new Property(2, Long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property GroupId = new Property(3, Long.class, "groupId", false, "GROUP_ID");
        public final static Property GoalEnabled = new Property(4, Boolean.class, "goalEnabled", false, "GOAL_ENABLED");
        public final static Property TeacherSelects = new Property(5, Boolean.class, "teacherSelects", false, "TEACHER_SELECTS");
        public final static Property WatchGoal = new Property(6, Double.class, "watchGoal", false, "WATCH_GOAL");
        public final static Property LearnGoal = new Property(7, Double.class, "learnGoal", false, "LEARN_GOAL");
        public final static Property SpeakGoal = new Property(8, Double.class, "speakGoal", false, "SPEAK_GOAL");
        public final static Property SpeakPointGoal = new Property(9, Double.class, "speakPointGoal", false, "SPEAK_POINT_GOAL");
        public final static Property SpeakVideoGoal = new Property(10, Double.class, "speakVideoGoal", false, "SPEAK_VIDEO_GOAL");
        public final static Property LinesGoal = new Property(11, Double.class, "linesGoal", false, "LINES_GOAL");
        public final static Property GoLiveGoal = new Property(12, Double.class, "goLiveGoal", false, "GO_LIVE_GOAL");
        public final static Property Name = new Property(13, String.class, "name", false, "NAME");
        public final static Property DateCreated = new Property(14, java.util.Date.class, "dateCreated", false, "DATE_CREATED");
        public final static Property AddedOn = new Property(15, java.util.Date.class, "addedOn", false, "ADDED_ON");
        public final static Property ReportType = new Property(16, String.class, "reportType", false, "REPORT_TYPE");
        public final static Property ReportDayOfWeek = new Property(17, Integer.class, "reportDayOfWeek", false, "REPORT_DAY_OF_WEEK");
        public final static Property ReportDayOfMonth = new Property(18, Integer.class, "reportDayOfMonth", false, "REPORT_DAY_OF_MONTH");
    };

    private DaoSession daoSession;

    public EcAccountClassGroupDao(DaoConfig config) {
        super(config);
    }
    
    public EcAccountClassGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_ACCOUNT_CLASS_GROUP' (" + //
                "'ACCOUNT_CLASS_GROUP_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: accountClassGroupId
                "'CLASS_ID' INTEGER," + // 1: classId
                "'ACCOUNT_ID' INTEGER," + // 2: accountId
                "'GROUP_ID' INTEGER," + // 3: groupId
                "'GOAL_ENABLED' INTEGER," + // 4: goalEnabled
                "'TEACHER_SELECTS' INTEGER," + // 5: teacherSelects
                "'WATCH_GOAL' REAL," + // 6: watchGoal
                "'LEARN_GOAL' REAL," + // 7: learnGoal
                "'SPEAK_GOAL' REAL," + // 8: speakGoal
                "'SPEAK_POINT_GOAL' REAL," + // 9: speakPointGoal
                "'SPEAK_VIDEO_GOAL' REAL," + // 10: speakVideoGoal
                "'LINES_GOAL' REAL," + // 11: linesGoal
                "'GO_LIVE_GOAL' REAL," + // 12: goLiveGoal
                "'NAME' TEXT," + // 13: name
                "'DATE_CREATED' INTEGER," + // 14: dateCreated
                "'ADDED_ON' INTEGER," + // 15: addedOn
                "'REPORT_TYPE' TEXT," + // 16: reportType
                "'REPORT_DAY_OF_WEEK' INTEGER," + // 17: reportDayOfWeek
                "'REPORT_DAY_OF_MONTH' INTEGER);"); // 18: reportDayOfMonth
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EC_ACCOUNT_CLASS_GROUP_CLASS_ID_ACCOUNT_ID ON EC_ACCOUNT_CLASS_GROUP" +
                " (CLASS_ID,ACCOUNT_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_ACCOUNT_CLASS_GROUP'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcAccountClassGroup entity) {
        stmt.clearBindings();
 
        Long accountClassGroupId = entity.getAccountClassGroupId();
        if (accountClassGroupId != null) {
            stmt.bindLong(1, accountClassGroupId);
        }
 
        Long classId = entity.getClassId();
        if (classId != null) {
            stmt.bindLong(2, classId);
        }
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(3, accountId);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(4, groupId);
        }
 
        Boolean goalEnabled = entity.getGoalEnabled();
        if (goalEnabled != null) {
            stmt.bindLong(5, goalEnabled ? 1L: 0L);
        }
 
        Boolean teacherSelects = entity.getTeacherSelects();
        if (teacherSelects != null) {
            stmt.bindLong(6, teacherSelects ? 1L: 0L);
        }
 
        Double watchGoal = entity.getWatchGoal();
        if (watchGoal != null) {
            stmt.bindDouble(7, watchGoal);
        }
 
        Double learnGoal = entity.getLearnGoal();
        if (learnGoal != null) {
            stmt.bindDouble(8, learnGoal);
        }
 
        Double speakGoal = entity.getSpeakGoal();
        if (speakGoal != null) {
            stmt.bindDouble(9, speakGoal);
        }
 
        Double speakPointGoal = entity.getSpeakPointGoal();
        if (speakPointGoal != null) {
            stmt.bindDouble(10, speakPointGoal);
        }
 
        Double speakVideoGoal = entity.getSpeakVideoGoal();
        if (speakVideoGoal != null) {
            stmt.bindDouble(11, speakVideoGoal);
        }
 
        Double linesGoal = entity.getLinesGoal();
        if (linesGoal != null) {
            stmt.bindDouble(12, linesGoal);
        }
 
        Double goLiveGoal = entity.getGoLiveGoal();
        if (goLiveGoal != null) {
            stmt.bindDouble(13, goLiveGoal);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(14, name);
        }
 
        java.util.Date dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindLong(15, dateCreated.getTime());
        }
 
        java.util.Date addedOn = entity.getAddedOn();
        if (addedOn != null) {
            stmt.bindLong(16, addedOn.getTime());
        }
 
        String reportType = entity.getReportType();
        if (reportType != null) {
            stmt.bindString(17, reportType);
        }
 
        Integer reportDayOfWeek = entity.getReportDayOfWeek();
        if (reportDayOfWeek != null) {
            stmt.bindLong(18, reportDayOfWeek);
        }
 
        Integer reportDayOfMonth = entity.getReportDayOfMonth();
        if (reportDayOfMonth != null) {
            stmt.bindLong(19, reportDayOfMonth);
        }
    }

    @Override
    protected void attachEntity(EcAccountClassGroup entity) {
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
    public EcAccountClassGroup readEntity(Cursor cursor, int offset) {
        EcAccountClassGroup entity = new EcAccountClassGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // accountClassGroupId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // classId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // accountId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // groupId
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // goalEnabled
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // teacherSelects
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // watchGoal
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // learnGoal
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // speakGoal
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // speakPointGoal
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // speakVideoGoal
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // linesGoal
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // goLiveGoal
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // name
            cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)), // dateCreated
            cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)), // addedOn
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // reportType
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // reportDayOfWeek
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18) // reportDayOfMonth
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcAccountClassGroup entity, int offset) {
        entity.setAccountClassGroupId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAccountId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setGroupId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setGoalEnabled(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setTeacherSelects(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setWatchGoal(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setLearnGoal(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setSpeakGoal(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setSpeakPointGoal(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setSpeakVideoGoal(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setLinesGoal(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setGoLiveGoal(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDateCreated(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
        entity.setAddedOn(cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)));
        entity.setReportType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setReportDayOfWeek(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setReportDayOfMonth(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcAccountClassGroup entity, long rowId) {
        entity.setAccountClassGroupId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcAccountClassGroup entity) {
        if(entity != null) {
            return entity.getAccountClassGroupId();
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
