package com.galteren.android.core.data.db.progress;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table EC_TUTOR_SESSION_STATE.
*/
public class EcTutorSessionStateDao extends AbstractDao<EcTutorSessionState, Long> {

    public static final String TABLENAME = "EC_TUTOR_SESSION_STATE";

    /**
     * Properties of entity EcTutorSessionState.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property LessonId = new Property(1, Long.class, "lessonId", false, "LESSON_ID");
        public final static Property SessionType = new Property(2, String.class, "sessionType", false, "SESSION_TYPE");
        public final static Property Status = new Property(3, Integer.class, "status", false, "STATUS");
        public final static Property BadgeSeen = new Property(4, Boolean.class, "badgeSeen", false, "BADGE_SEEN");
        public final static Property Schedule = new Property(5, java.util.Date.class, "schedule", false, "SCHEDULE");
        public final static Property AccountId = new Property(6, Long.class, "accountId", false, "ACCOUNT_ID");
    };

    public EcTutorSessionStateDao(DaoConfig config) {
        super(config);
    }
    
    public EcTutorSessionStateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_TUTOR_SESSION_STATE' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'LESSON_ID' INTEGER," + // 1: lessonId
                "'SESSION_TYPE' TEXT," + // 2: sessionType
                "'STATUS' INTEGER," + // 3: status
                "'BADGE_SEEN' INTEGER," + // 4: badgeSeen
                "'SCHEDULE' INTEGER," + // 5: schedule
                "'ACCOUNT_ID' INTEGER);"); // 6: accountId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_SESSION_STATE_LESSON_ID ON EC_TUTOR_SESSION_STATE" +
                " (LESSON_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_TUTOR_SESSION_STATE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcTutorSessionState entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindLong(2, lessonId);
        }
 
        String sessionType = entity.getSessionType();
        if (sessionType != null) {
            stmt.bindString(3, sessionType);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(4, status);
        }
 
        Boolean badgeSeen = entity.getBadgeSeen();
        if (badgeSeen != null) {
            stmt.bindLong(5, badgeSeen ? 1L: 0L);
        }
 
        java.util.Date schedule = entity.getSchedule();
        if (schedule != null) {
            stmt.bindLong(6, schedule.getTime());
        }
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(7, accountId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcTutorSessionState readEntity(Cursor cursor, int offset) {
        EcTutorSessionState entity = new EcTutorSessionState( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // lessonId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sessionType
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // badgeSeen
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // schedule
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // accountId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcTutorSessionState entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLessonId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSessionType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setBadgeSeen(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setSchedule(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setAccountId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcTutorSessionState entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcTutorSessionState entity) {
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
