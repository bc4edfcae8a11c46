/*
 * Maps EcClass entities to and from the EC_CLASS SQLite table for greenDAO's AbstractDao, which
 * calls bindValues to write a row and readKey or readEntity to read one. All three follow the
 * fourteen-column order declared in Properties and createTable. Null wrapper fields become SQL
 * NULL by leaving their slot unbound after clearBindings, and booleans are stored as 0 or 1. The
 * deep methods build one cached SELECT that left-joins EC_TEACHER on TEACHER_ACCOUNT_ID, so a
 * class and its teacher come from a single cursor row: class columns first, then teacher columns.
 * The deep methods and attachEntity use the session given to the two-argument constructor; the
 * one-argument constructor leaves it null.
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
import java.util.List;

/** 
 * DAO for table EC_CLASS.
*/
public class EcClassDao extends AbstractDao<EcClass, Long> {

    public static final String TABLENAME = "EC_CLASS";

    /**
     * Properties of entity EcClass.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal. It matches the column order in
         * createTable, the bind index in bindValues (ordinal + 1) and the cursor column in
         * readEntity (offset + ordinal). ClassId is the only property flagged as primary key.
         */
        public final static Property ClassId = new Property(0, Long.class, "classId", true, "CLASS_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property TeacherSelects = new Property(2, Boolean.class, "teacherSelects", false, "TEACHER_SELECTS");
        public final static Property GoalEnabled = new Property(3, Boolean.class, "goalEnabled", false, "GOAL_ENABLED");
        public final static Property WatchGoal = new Property(4, Integer.class, "watchGoal", false, "WATCH_GOAL");
        public final static Property LearnGoal = new Property(5, Integer.class, "learnGoal", false, "LEARN_GOAL");
        public final static Property SpeakGoal = new Property(6, Integer.class, "speakGoal", false, "SPEAK_GOAL");
        public final static Property SpeakVideoGoal = new Property(7, Integer.class, "speakVideoGoal", false, "SPEAK_VIDEO_GOAL");
        public final static Property LinesGoal = new Property(8, Integer.class, "linesGoal", false, "LINES_GOAL");
        public final static Property GoLiveGoal = new Property(9, Integer.class, "goLiveGoal", false, "GO_LIVE_GOAL");
        public final static Property TeacherAccountId = new Property(10, Long.class, "teacherAccountId", false, "TEACHER_ACCOUNT_ID");
        public final static Property ReportType = new Property(11, String.class, "reportType", false, "REPORT_TYPE");
        public final static Property ReportDayOfWeek = new Property(12, Integer.class, "reportDayOfWeek", false, "REPORT_DAY_OF_WEEK");
        public final static Property ReportDayOfMonth = new Property(13, Integer.class, "reportDayOfMonth", false, "REPORT_DAY_OF_MONTH");
    };

    /**
     * Set only by the two-argument constructor. attachEntity hands it to each entity, and
     * getSelectDeep and loadCurrentDeep take the teacher DAO from it.
     */
    private DaoSession daoSession;


    public EcClassDao(DaoConfig config) {
        super(config);
    }
    
    public EcClassDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Without the prefix, CREATE TABLE fails when the table already exists; with "IF NOT
        // EXISTS " it does nothing in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring CLASS_ID as INTEGER PRIMARY KEY makes it SQLite's rowid alias. An insert with
        // that slot left NULL therefore gets a generated key, which updateKeyAfterInsert copies
        // back.
        db.execSQL("CREATE TABLE " + constraint + "'EC_CLASS' (" + //
                "'CLASS_ID' INTEGER PRIMARY KEY ," + // 0: classId
                "'NAME' TEXT," + // 1: name
                "'TEACHER_SELECTS' INTEGER," + // 2: teacherSelects
                "'GOAL_ENABLED' INTEGER," + // 3: goalEnabled
                "'WATCH_GOAL' INTEGER," + // 4: watchGoal
                "'LEARN_GOAL' INTEGER," + // 5: learnGoal
                "'SPEAK_GOAL' INTEGER," + // 6: speakGoal
                "'SPEAK_VIDEO_GOAL' INTEGER," + // 7: speakVideoGoal
                "'LINES_GOAL' INTEGER," + // 8: linesGoal
                "'GO_LIVE_GOAL' INTEGER," + // 9: goLiveGoal
                "'TEACHER_ACCOUNT_ID' INTEGER," + // 10: teacherAccountId
                "'REPORT_TYPE' TEXT," + // 11: reportType
                "'REPORT_DAY_OF_WEEK' INTEGER," + // 12: reportDayOfWeek
                "'REPORT_DAY_OF_MONTH' INTEGER);"); // 13: reportDayOfMonth
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_CLASS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcClass entity) {
        // The statement is reused across entities, so clearing matters. Any slot skipped below for
        // a null field would otherwise keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long classId = entity.getClassId();
        if (classId != null) {
            // Bind indexes are 1-based, one above the Property ordinal. A null classId leaves slot
            // 1 NULL so SQLite assigns the key on insert.
            stmt.bindLong(1, classId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Boolean teacherSelects = entity.getTeacherSelects();
        if (teacherSelects != null) {
            // Stored as 1 or 0; readEntity turns any nonzero value back into true.
            stmt.bindLong(3, teacherSelects ? 1L: 0L);
        }
 
        Boolean goalEnabled = entity.getGoalEnabled();
        if (goalEnabled != null) {
            stmt.bindLong(4, goalEnabled ? 1L: 0L);
        }
 
        Integer watchGoal = entity.getWatchGoal();
        if (watchGoal != null) {
            stmt.bindLong(5, watchGoal);
        }
 
        Integer learnGoal = entity.getLearnGoal();
        if (learnGoal != null) {
            stmt.bindLong(6, learnGoal);
        }
 
        Integer speakGoal = entity.getSpeakGoal();
        if (speakGoal != null) {
            stmt.bindLong(7, speakGoal);
        }
 
        Integer speakVideoGoal = entity.getSpeakVideoGoal();
        if (speakVideoGoal != null) {
            stmt.bindLong(8, speakVideoGoal);
        }
 
        Integer linesGoal = entity.getLinesGoal();
        if (linesGoal != null) {
            stmt.bindLong(9, linesGoal);
        }
 
        Integer goLiveGoal = entity.getGoLiveGoal();
        if (goLiveGoal != null) {
            stmt.bindLong(10, goLiveGoal);
        }
 
        Long teacherAccountId = entity.getTeacherAccountId();
        if (teacherAccountId != null) {
            stmt.bindLong(11, teacherAccountId);
        }
 
        String reportType = entity.getReportType();
        if (reportType != null) {
            stmt.bindString(12, reportType);
        }
 
        Integer reportDayOfWeek = entity.getReportDayOfWeek();
        if (reportDayOfWeek != null) {
            stmt.bindLong(13, reportDayOfWeek);
        }
 
        Integer reportDayOfMonth = entity.getReportDayOfMonth();
        if (reportDayOfMonth != null) {
            stmt.bindLong(14, reportDayOfMonth);
        }
    }

    @Override
    protected void attachEntity(EcClass entity) {
        // The base class does its attach step first, then the entity receives this DAO's session,
        // which is null if the one-argument constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the same reader work on joined rows, where this table's columns need not
        // start at index 0; here the key is the column at offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcClass readEntity(Cursor cursor, int offset) {
        // Reads fourteen consecutive columns from offset in Property ordinal order. A column
        // holding SQL NULL becomes a null field, and a boolean column is true for any nonzero
        // value, so a stored 2 reads as true.
        EcClass entity = new EcClass( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // classId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // teacherSelects
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // goalEnabled
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // watchGoal
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // learnGoal
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // speakGoal
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // speakVideoGoal
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // linesGoal
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // goLiveGoal
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // teacherAccountId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // reportType
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // reportDayOfWeek
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13) // reportDayOfMonth
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcClass entity, int offset) {
        // Same mapping as the constructor form, but it overwrites an existing instance. Every
        // field is set, so a NULL column clears a value the instance held before.
        entity.setClassId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTeacherSelects(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setGoalEnabled(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setWatchGoal(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLearnGoal(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSpeakGoal(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSpeakVideoGoal(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setLinesGoal(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setGoLiveGoal(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setTeacherAccountId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setReportType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setReportDayOfWeek(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setReportDayOfMonth(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcClass entity, long rowId) {
        // Because CLASS_ID is the rowid alias, the rowid returned by the insert is the row's
        // CLASS_ID. Writing it back gives an entity inserted with a null key its new id.
        entity.setClassId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcClass entity) {
        // Returns null both for a null entity and for one whose classId is still null, such as one
        // not yet inserted.
        if(entity != null) {
            return entity.getClassId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Cached SQL prefix for all deep loads; getSelectDeep builds it on first use.
     */
    private String selectDeep;
    
    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Class columns come first under alias T, which fixes the cursor layout that
            // loadCurrentDeep reads by index.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // Every teacher column follows under alias T0.
            SqlUtils.appendColumns(builder, "T0", daoSession.getEcTeacherDao().getAllColumns());
            builder.append(" FROM EC_CLASS T");
            // A LEFT JOIN keeps classes with no matching teacher; their T0 columns read as NULL.
            builder.append(" LEFT JOIN EC_TEACHER T0 ON T.'TEACHER_ACCOUNT_ID'=T0.'TEACHER_ACCOUNT_ID'");
            // The trailing space lets loadDeep and queryDeep append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected EcClass loadCurrentDeep(Cursor cursor, boolean lock) {
        // The teacher columns start right after this table's columns. EC_CLASS has fourteen
        // columns, so the teacher block begins at index 14.
        EcClass entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        // The teacher read from the joined columns is set on the class here, so the teacher comes
        // from the same row without another query.
        EcTeacher ecTeacher = loadCurrentOther(daoSession.getEcTeacherDao(), cursor, offset);
        entity.setEcTeacher(ecTeacher);

        return entity;    
    }
    
    public EcClass loadDeep(Long key) {
        // Only one key value is bound below, so this load needs exactly one primary-key column.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test on T's primary-key column with a placeholder, which the key
        // string below fills.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // Runs on every exit, including the empty result, the duplicate exception and a
            // failure while loading.
            cursor.close();
        }
    }
    
    
    /** Reads all available rows from the given cursor and returns a list of new EcClass objects. */
    public List<EcClass> loadAllDeepFromCursor(Cursor cursor) {
        // The list is presized to the row count. An empty cursor skips the loop and the identity
        // scope and yields an empty list.
        int count = cursor.getCount();
        List<EcClass> list = new ArrayList<EcClass>(count);
        
        if (cursor.moveToFirst()) {
            // When the DAO has an identity scope, it is locked once for the whole loop and sized
            // for count entries, and each row loads with lock false because the lock is already
            // held. The finally releases it even if a row fails.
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
     * Closes the cursor whether loading succeeds or throws, so callers of this variant must not
     * reuse it.
     */
    protected List<EcClass> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<EcClass> queryDeep(String where, String... selectionArg) {
        // The where argument is appended verbatim after the join. It must therefore begin with
        // WHERE or another clause and refer to class columns as T and teacher columns as T0;
        // selectionArg fills its placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
