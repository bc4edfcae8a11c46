/*
 * Maps EcCourseProgress objects to the EC_COURSE_PROGRESS SQLite table for greenDAO. The table has
 * an autoincrement key, non-null course, account, progress, status and session-time columns, and
 * an optional hash. It is indexed by course, by progress, and uniquely by course plus account.
 * bindValues and both readEntity methods use the same column order as Properties and CREATE TABLE.
 * attachEntity hands this DAO's session to each entity the base class attaches.
 */
package com.galteren.android.core.data.db.progress;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

public class EcCourseProgressDao extends AbstractDao<EcCourseProgress, Long> {

    public static final String TABLENAME = "EC_COURSE_PROGRESS";

    /**
     * Properties of entity EcCourseProgress.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property CourseProgressId = new Property(0, Long.class, "courseProgressId", true, "COURSE_PROGRESS_ID");
        /**
         * Primitive types here mark the NOT NULL columns; only the key and hash are boxed and
         * nullable.
         */
        public final static Property CourseId = new Property(1, long.class, "courseId", false, "COURSE_ID");
        public final static Property AccountId = new Property(2, long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property Progress = new Property(3, double.class, "progress", false, "PROGRESS");
        public final static Property ProgressStatus = new Property(4, int.class, "progressStatus", false, "PROGRESS_STATUS");
        public final static Property Hash = new Property(5, Long.class, "hash", false, "HASH");
        public final static Property SessionTimeKey = new Property(6, Date.class, "sessionTimeKey", false, "SESSION_TIME_KEY");
    }

    ;

    /**
     * Only the two-argument constructor sets this; with the one-argument constructor it stays
     * null, and attachEntity passes null to entities.
     */
    private DaoSession daoSession;


    public EcCourseProgressDao(DaoConfig config) {
        super(config);
    }

    public EcCourseProgressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_COURSE_PROGRESS' (" + //
                "'COURSE_PROGRESS_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: courseProgressId
                "'COURSE_ID' INTEGER NOT NULL ," + // 1: courseId
                "'ACCOUNT_ID' INTEGER NOT NULL ," + // 2: accountId
                "'PROGRESS' REAL NOT NULL ," + // 3: progress
                "'PROGRESS_STATUS' INTEGER NOT NULL ," + // 4: progressStatus
                "'HASH' INTEGER," + // 5: hash
                "'SESSION_TIME_KEY' INTEGER NOT NULL );"); // 6: sessionTimeKey
        // Besides the unique pair below, course alone and progress alone each get their own index.
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_COURSE_PROGRESS_COURSE_ID " +
                "ON EC_COURSE_PROGRESS" +
                " (COURSE_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_COURSE_PROGRESS_PROGRESS " +
                "ON EC_COURSE_PROGRESS" +
                " (PROGRESS);");
        // Allows at most one progress row per course and account; a plain insert of a second one
        // violates this index.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EC_COURSE_PROGRESS_COURSE_ID_ACCOUNT_ID " +
                "ON EC_COURSE_PROGRESS" +
                " (COURSE_ID,ACCOUNT_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_COURSE_PROGRESS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcCourseProgress entity) {
        // Clearing matters for the key and hash, the only values that may be left unbound and must
        // then be written as NULL.
        stmt.clearBindings();

        Long courseProgressId = entity.getCourseProgressId();
        if (courseProgressId != null) {
            stmt.bindLong(1, courseProgressId);
        }
        // The primitive getters are bound directly with no null check, since their columns are NOT
        // NULL.
        stmt.bindLong(2, entity.getCourseId());
        stmt.bindLong(3, entity.getAccountId());
        stmt.bindDouble(4, entity.getProgress());
        stmt.bindLong(5, entity.getProgressStatus());

        Long hash = entity.getHash();
        if (hash != null) {
            stmt.bindLong(6, hash);
        }
        // sessionTimeKey must be non-null here because getTime() is called on it; it is stored as
        // epoch milliseconds.
        stmt.bindLong(7, entity.getSessionTimeKey().getTime());
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(EcCourseProgress entity) {
        // The base call runs first, and then the session is given to the entity.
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
    public EcCourseProgress readEntity(Cursor cursor, int offset) {
        // Only offsets 0 and 5 are checked for NULL; the others come from NOT NULL columns and are
        // read directly.
        EcCourseProgress entity = new EcCourseProgress( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // courseProgressId
                cursor.getLong(offset + 1), // courseId
                cursor.getLong(offset + 2), // accountId
                cursor.getDouble(offset + 3), // progress
                cursor.getInt(offset + 4), // progressStatus
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // hash
                new java.util.Date(cursor.getLong(offset + 6)) // sessionTimeKey
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcCourseProgress entity, int offset) {
        entity.setCourseProgressId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCourseId(cursor.getLong(offset + 1));
        entity.setAccountId(cursor.getLong(offset + 2));
        entity.setProgress(cursor.getDouble(offset + 3));
        entity.setProgressStatus(cursor.getInt(offset + 4));
        entity.setHash(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setSessionTimeKey(new java.util.Date(cursor.getLong(offset + 6)));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcCourseProgress entity, long rowId) {
        // Writes the AUTOINCREMENT value back so the entity can later be updated or deleted by its
        // key.
        entity.setCourseProgressId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(EcCourseProgress entity) {
        if (entity != null) {
            return entity.getCourseProgressId();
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
