/*
 * Maps EcTutorSessionCalendar to the EC_TUTOR_SESSION_CALENDAR SQLite table for greenDAO. It
 * creates and drops the table with its indexes, binds entity fields to statement parameters for
 * insert and update, and reads cursor rows back into new or existing entities. Column order has to
 * match across Properties (ordinals 0 to 4), the CREATE statement, bindValues (parameters 1 to 5)
 * and readEntity (offset + 0 to 4). Dates are stored as epoch milliseconds and booleans as 0 or 1,
 * and a null field becomes SQL NULL.
 */
package com.galteren.android.core.data.db.progress;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

public class EcTutorSessionCalendarDao extends AbstractDao<EcTutorSessionCalendar, Long> {

    public static final String TABLENAME = "EC_TUTOR_SESSION_CALENDAR";

    /**
     * Properties of entity EcTutorSessionCalendar.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position used for cursor offsets; true marks this as
         * the primary-key property.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property SessionId = new Property(1, Long.class, "sessionId", false, "SESSION_ID");
        public final static Property AccountId = new Property(2, Long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property Schedule = new Property(3, Date.class, "schedule", false, "SCHEDULE");
        public final static Property IsSessionAdded = new Property(4, Boolean.class, "isSessionAdded", false, "IS_SESSION_ADDED");
    }


    public EcTutorSessionCalendarDao(DaoConfig config) {
        super(config);
    }
    
    public EcTutorSessionCalendarDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix is applied to the table and to each of the four indexes.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_TUTOR_SESSION_CALENDAR' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SESSION_ID' INTEGER," + // 1: sessionId
                "'ACCOUNT_ID' INTEGER," + // 2: accountId
                "'SCHEDULE' INTEGER," + // 3: schedule
                "'IS_SESSION_ADDED' INTEGER);"); // 4: isSessionAdded
        // Add Indexes
        String sqlIndexSessionId = "CREATE INDEX " + constraint + "IDX_EC_TUTOR_SESSION_CALENDAR_SESSION_ID ON EC_TUTOR_SESSION_CALENDAR (SESSION_ID);";
        db.execSQL(sqlIndexSessionId);
        String sqlIndexAccountId = "CREATE INDEX " + constraint + "IDX_EC_TUTOR_SESSION_CALENDAR_ACCOUNT_ID ON EC_TUTOR_SESSION_CALENDAR (ACCOUNT_ID);";
        db.execSQL(sqlIndexAccountId);
        String sqlIndexIsSessionAdded = "CREATE INDEX " + constraint + "IDX_EC_TUTOR_SESSION_CALENDAR_IS_SESSION_ADDED ON EC_TUTOR_SESSION_CALENDAR (IS_SESSION_ADDED);";
        db.execSQL(sqlIndexIsSessionAdded);
        // Only one row may exist for each (SESSION_ID, ACCOUNT_ID, SCHEDULE) triple, and a second
        // insert of the same triple fails with a constraint error. SQLite treats NULLs in a unique
        // index as distinct, so rows with a null in any of the three columns never collide.
        String sqlIndexMutual = "CREATE UNIQUE INDEX " + constraint + "IDX_EC_TUTOR_SESSION_CALENDAR_SESSION_ID_ACCOUNT_ID_SCHEDULE ON EC_TUTOR_SESSION_CALENDAR (SESSION_ID,ACCOUNT_ID,SCHEDULE);";
        db.execSQL(sqlIndexMutual);
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_TUTOR_SESSION_CALENDAR'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcTutorSessionCalendar entity) {
        // Clearing first means a field that is null now cannot keep a value bound for an earlier
        // entity when the statement is reused; a parameter left unbound is NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null it stays unbound, so the AUTOINCREMENT key assigns a new row id,
            // which updateKeyAfterInsert then writes back.
            stmt.bindLong(1, id);
        }
 
        Long sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindLong(2, sessionId);
        }
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(3, accountId);
        }
 
        Date schedule = entity.getSchedule();
        if (schedule != null) {
            // Stored as milliseconds since the epoch, which readEntity turns back into a Date.
            stmt.bindLong(4, schedule.getTime());
        }
 
        Boolean isSessionAdded = entity.getIsSessionAdded();
        if (isSessionAdded != null) {
            // true is stored as 1 and false as 0.
            stmt.bindLong(5, isSessionAdded ? 1l: 0l);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, counted from offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcTutorSessionCalendar readEntity(Cursor cursor, int offset) {
        EcTutorSessionCalendar entity = new EcTutorSessionCalendar( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // sessionId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // accountId
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // schedule
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // isSessionAdded
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcTutorSessionCalendar entity, int offset) {
        // Refills an existing instance in place, using the same column mapping as the readEntity
        // that builds a new instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSessionId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAccountId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSchedule(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setIsSessionAdded(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcTutorSessionCalendar entity, long rowId) {
        // Copies the row id assigned by SQLite into the entity, so an entity inserted with a null
        // id holds its real key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcTutorSessionCalendar entity) {
        // A null entity yields a null key.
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
    
}
