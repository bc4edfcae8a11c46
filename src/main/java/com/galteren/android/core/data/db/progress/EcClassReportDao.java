/*
 * Maps EcClassReport objects to the EC_CLASS_REPORT SQLite table for greenDAO. createTable and
 * dropTable manage the schema, and bindValues writes an entity into an insert or update statement.
 * readEntity and readKey turn a cursor row back into objects, and updateKeyAfterInsert stores the
 * generated row id on the entity. All of these share one column numbering: the Properties ordinal,
 * the CREATE TABLE column order and the cursor offset are the same number, and the statement
 * parameter index is that number plus one. Changing a column means changing it in every one of
 * these places.
 */
package com.galteren.android.core.data.db.progress;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

public class EcClassReportDao extends AbstractDao<EcClassReport, Long> {

    public static final String TABLENAME = "EC_CLASS_REPORT";

    /**
     * Properties of entity EcClassReport.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the primary-key property, marked by the true flag; every other entry is a plain
         * column. The ordinals must follow the CREATE TABLE column order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property ClassId = new Property(1, Long.class, "classId", false, "CLASS_ID");
        public final static Property AccountId = new Property(2, Long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property StartDate = new Property(3, Date.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(4, Date.class, "endDate", false, "END_DATE");
        public final static Property Watch = new Property(5, Double.class, "watch", false, "WATCH");
        public final static Property Learn = new Property(6, Double.class, "learn", false, "LEARN");
        public final static Property Speak = new Property(7, Double.class, "speak", false, "SPEAK");
        public final static Property Lines = new Property(8, Double.class, "lines", false, "LINES");
        public final static Property TotalLines = new Property(9, Double.class, "totalLines", false, "TOTAL_LINES");
        public final static Property GoLive = new Property(10, Double.class, "goLive", false, "GO_LIVE");
        public final static Property SpeakPoint = new Property(11, Double.class, "speakPoint", false, "SPEAK_POINT");
        public final static Property GoalCompletion = new Property(12, Double.class, "goalCompletion", false, "GOAL_COMPLETION");
    }
    ;


    public EcClassReportDao(DaoConfig config) {
        super(config);
    }
    
    public EcClassReportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix guards both the table and the index, so with ifNotExists set, calling
        // this on an existing schema does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is nullable, matching the boxed Long, Date and Double fields. The date
        // columns are INTEGER because dates are stored as epoch milliseconds.
        db.execSQL("CREATE TABLE " + constraint + "'EC_CLASS_REPORT' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CLASS_ID' INTEGER," + // 1: classId
                "'ACCOUNT_ID' INTEGER," + // 2: accountId
                "'START_DATE' INTEGER," + // 3: startDate
                "'END_DATE' INTEGER," + // 4: endDate
                "'WATCH' REAL," + // 5: watch
                "'LEARN' REAL," + // 6: learn
                "'SPEAK' REAL," + // 7: speak
                "'LINES' REAL," + // 8: lines
                "'TOTAL_LINES' REAL," + // 9: totalLines
                "'GO_LIVE' REAL," + // 10: goLive
                "'SPEAK_POINT' REAL," + // 11: speakPoint
                "'GOAL_COMPLETION' REAL);"); // 12: goalCompletion
        // Unique over class, account and period, the same key that EcClassReport.equals uses; a
        // plain insert of a second row with the same four values violates it.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EC_CLASS_REPORT_CLASS_ID_ACCOUNT_ID_START_DATE_END_DATE " +
                "ON EC_CLASS_REPORT" +
                " (CLASS_ID,ACCOUNT_ID,START_DATE,END_DATE);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_CLASS_REPORT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcClassReport entity) {
        // The statement is reused across entities, so bindings are cleared first. A null field is
        // then left unbound and is written as NULL, rather than keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite assigns the next AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long classId = entity.getClassId();
        if (classId != null) {
            stmt.bindLong(2, classId);
        }
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(3, accountId);
        }
 
        // Dates are written as getTime() milliseconds; for example, a Date one second after the
        // epoch is stored as 1000.
        Date startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(4, startDate.getTime());
        }
 
        Date endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(5, endDate.getTime());
        }
 
        // The parameter index is the property ordinal plus one because SQLite parameters start at
        // 1: watch has ordinal 5 and binds at 6.
        Double watch = entity.getWatch();
        if (watch != null) {
            stmt.bindDouble(6, watch);
        }
 
        Double learn = entity.getLearn();
        if (learn != null) {
            stmt.bindDouble(7, learn);
        }
 
        Double speak = entity.getSpeak();
        if (speak != null) {
            stmt.bindDouble(8, speak);
        }
 
        Double lines = entity.getLines();
        if (lines != null) {
            stmt.bindDouble(9, lines);
        }
 
        Double totalLines = entity.getTotalLines();
        if (totalLines != null) {
            stmt.bindDouble(10, totalLines);
        }
 
        Double goLive = entity.getGoLive();
        if (goLive != null) {
            stmt.bindDouble(11, goLive);
        }
 
        Double speakPoint = entity.getSpeakPoint();
        if (speakPoint != null) {
            stmt.bindDouble(12, speakPoint);
        }
 
        Double goalCompletion = entity.getGoalCompletion();
        if (goalCompletion != null) {
            stmt.bindDouble(13, goalCompletion);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the cursor, which begins at
        // offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcClassReport readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull so that NULL stays null in the boxed field, instead
        // of becoming 0 or a Date at 0 ms.
        EcClassReport entity = new EcClassReport( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // classId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // accountId
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // startDate
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // endDate
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // watch
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // learn
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // speak
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // lines
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // totalLines
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // goLive
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // speakPoint
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12) // goalCompletion
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcClassReport entity, int offset) {
        // Refreshes an existing instance in place, field by field, using the same offsets as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAccountId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setStartDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setEndDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setWatch(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setLearn(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setSpeak(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setLines(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setTotalLines(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setGoLive(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setSpeakPoint(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setGoalCompletion(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcClassReport entity, long rowId) {
        // Called after an insert so the entity carries its new key; later updates and deletes find
        // the row by this id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcClassReport entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // true tells the base class that keys may be written back onto entities, which
        // updateKeyAfterInsert relies on.
        return true;
    }
    
}
