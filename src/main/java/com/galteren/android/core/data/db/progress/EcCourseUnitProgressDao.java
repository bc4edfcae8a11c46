/*
 * Maps EcCourseUnitProgress to the EC_COURSE_UNIT_PROGRESS table for greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, and bindValues writes an entity into an insert or
 * update statement. readKey and both readEntity overloads rebuild values from a cursor row, and
 * updateKeyAfterInsert stores the generated key. Properties ordinals, cursor offsets and binding
 * indexes (ordinal plus one) share one column order, so they must change together. When the DAO is
 * built with a DaoSession, attachEntity passes that session to each attached entity.
 */
package com.galteren.android.core.data.db.progress;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table EC_COURSE_UNIT_PROGRESS.
 */
public class EcCourseUnitProgressDao extends AbstractDao<EcCourseUnitProgress, Long> {

    public static final String TABLENAME = "EC_COURSE_UNIT_PROGRESS";

    /**
     * Properties of entity EcCourseUnitProgress.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the column's place in a row: HASH has ordinal 5, so it is read at offset
         * + 5 and bound at index 6.
         */
        public final static Property CourseUnitProgressId = new Property(0, Long.class, "courseUnitProgressId", true, "COURSE_UNIT_PROGRESS_ID");
        public final static Property UnitId = new Property(1, long.class, "unitId", false, "UNIT_ID");
        public final static Property CourseId = new Property(2, long.class, "courseId", false, "COURSE_ID");
        public final static Property AccountId = new Property(3, long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property ProgressStatus = new Property(4, int.class, "progressStatus", false, "PROGRESS_STATUS");
        public final static Property Hash = new Property(5, Long.class, "hash", false, "HASH");
        public final static Property SessionTimeKey = new Property(6, java.util.Date.class, "sessionTimeKey", false, "SESSION_TIME_KEY");
    };

    /**
     * Null when the one-argument constructor is used; entities attached in that case get a null
     * session and stay detached.
     */
    private DaoSession daoSession;


    public EcCourseUnitProgressDao(DaoConfig config) {
        super(config);
    }
    
    public EcCourseUnitProgressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix guards the table and all three indexes, so a repeated call with
        // ifNotExists true skips objects that already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_COURSE_UNIT_PROGRESS' (" + //
                "'COURSE_UNIT_PROGRESS_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: courseUnitProgressId
                "'UNIT_ID' INTEGER NOT NULL ," + // 1: unitId
                "'COURSE_ID' INTEGER NOT NULL ," + // 2: courseId
                "'ACCOUNT_ID' INTEGER NOT NULL ," + // 3: accountId
                "'PROGRESS_STATUS' INTEGER NOT NULL ," + // 4: progressStatus
                "'HASH' INTEGER," + // 5: hash
                "'SESSION_TIME_KEY' INTEGER);"); // 6: sessionTimeKey
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_COURSE_UNIT_PROGRESS_UNIT_ID ON EC_COURSE_UNIT_PROGRESS" +
                " (UNIT_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_COURSE_UNIT_PROGRESS_COURSE_ID ON EC_COURSE_UNIT_PROGRESS" +
                " (COURSE_ID);");
        // Allows at most one row per unit, course and account; an insert that repeats the triple
        // fails with a SQLite constraint error.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EC_COURSE_UNIT_PROGRESS_UNIT_ID_COURSE_ID_ACCOUNT_ID ON EC_COURSE_UNIT_PROGRESS" +
                " (UNIT_ID,COURSE_ID,ACCOUNT_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_COURSE_UNIT_PROGRESS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcCourseUnitProgress entity) {
        // The compiled statement is reused, so clearing first makes every skipped null bind as
        // NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        Long courseUnitProgressId = entity.getCourseUnitProgressId();
        // A null key leaves parameter 1 NULL, so SQLite's AUTOINCREMENT chooses the key on insert.
        if (courseUnitProgressId != null) {
            stmt.bindLong(1, courseUnitProgressId);
        }
        stmt.bindLong(2, entity.getUnitId());
        stmt.bindLong(3, entity.getCourseId());
        stmt.bindLong(4, entity.getAccountId());
        stmt.bindLong(5, entity.getProgressStatus());
 
        Long hash = entity.getHash();
        if (hash != null) {
            stmt.bindLong(6, hash);
        }
 
        java.util.Date sessionTimeKey = entity.getSessionTimeKey();
        if (sessionTimeKey != null) {
            // Stored as milliseconds: a Date whose getTime is 1500 is stored as 1500 and read back
            // as new Date(1500).
            stmt.bindLong(7, sessionTimeKey.getTime());
        }
    }

    @Override
    protected void attachEntity(EcCourseUnitProgress entity) {
        super.attachEntity(entity);
        // Hands this DAO's session to the entity so its lazy relation and its delete, update and
        // refresh calls can work.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of the key column in the cursor row; column n of this table is read
        // at offset + n.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcCourseUnitProgress readEntity(Cursor cursor, int offset) {
        EcCourseUnitProgress entity = new EcCourseUnitProgress( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // courseUnitProgressId
            cursor.getLong(offset + 1), // unitId
            cursor.getLong(offset + 2), // courseId
            cursor.getLong(offset + 3), // accountId
            cursor.getInt(offset + 4), // progressStatus
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // hash
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)) // sessionTimeKey
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcCourseUnitProgress entity, int offset) {
        // Overwrites every field of an existing instance in place; nullable columns become null,
        // while NOT NULL columns are read directly.
        entity.setCourseUnitProgressId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnitId(cursor.getLong(offset + 1));
        entity.setCourseId(cursor.getLong(offset + 2));
        entity.setAccountId(cursor.getLong(offset + 3));
        entity.setProgressStatus(cursor.getInt(offset + 4));
        entity.setHash(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setSessionTimeKey(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcCourseUnitProgress entity, long rowId) {
        // Copies the SQLite row id into the entity so later update, refresh and delete address the
        // inserted row.
        entity.setCourseUnitProgressId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcCourseUnitProgress entity) {
        if(entity != null) {
            return entity.getCourseUnitProgressId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true permits update() for this entity type.
        return true;
    }
    
}
