/*
 * Maps EcWatchedLine objects to rows of the EC_WATCHED_LINE table for greenDAO's AbstractDao,
 * which drives these hooks on insert, load and update. Property ordinals, CREATE TABLE column
 * order, 1-based bind slots and cursor offsets line up, so column n binds at slot n+1 and is read
 * at offset+n. LINE_ID and ACTIVITY_PROGRESS_ID are NOT NULL and map to primitive long fields, so
 * they are bound and read without null checks, while the key and the progress status may be null.
 * A cached per-thread query lists the watched lines of one activityProgressId ordered by LINE_ID.
 */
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
 * DAO for table EC_WATCHED_LINE.
*/
public class EcWatchedLineDao extends AbstractDao<EcWatchedLine, Long> {

    /**
     * The SQL strings below spell the table name literally, so changing this constant alone does
     * not rename the table.
     */
    public static final String TABLENAME = "EC_WATCHED_LINE";

    /**
     * Properties of entity EcWatchedLine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property WatchedLineId = new Property(0, Long.class, "watchedLineId", true, "WATCHED_LINE_ID");
        /**
         * The primitive long.class matches the NOT NULL column; changing one without the other
         * breaks the null-free bind and read paths.
         */
        public final static Property LineId = new Property(1, long.class, "lineId", false, "LINE_ID");
        public final static Property ProgressStatus = new Property(2, Integer.class, "progressStatus", false, "PROGRESS_STATUS");
        public final static Property ActivityProgressId = new Property(3, long.class, "activityProgressId", false, "ACTIVITY_PROGRESS_ID");
    };

    /**
     * Built lazily on first use in _queryEcActivityProgress_WatchedLines and then reused; creation
     * is guarded by this DAO's monitor.
     */
    private Query<EcWatchedLine> ecActivityProgress_WatchedLinesQuery;

    public EcWatchedLineDao(DaoConfig config) {
        super(config);
    }
    
    public EcWatchedLineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row; a null watchedLineId at
        // insert receives a fresh id.
        db.execSQL("CREATE TABLE " + constraint + "'EC_WATCHED_LINE' (" +
                "'WATCHED_LINE_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: watchedLineId
                "'LINE_ID' INTEGER NOT NULL ," + // 1: lineId
                "'PROGRESS_STATUS' INTEGER," + // 2: progressStatus
                "'ACTIVITY_PROGRESS_ID' INTEGER NOT NULL );"); // 3: activityProgressId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_WATCHED_LINE_LINE_ID" +
                " ON EC_WATCHED_LINE (LINE_ID);");
        // These indexes serve lookups by line, filtering by status, and the per-activity query
        // below.
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_WATCHED_LINE_PROGRESS_STATUS" +
                " ON EC_WATCHED_LINE (PROGRESS_STATUS);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_WATCHED_LINE_ACTIVITY_PROGRESS_ID" +
                " ON EC_WATCHED_LINE (ACTIVITY_PROGRESS_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping the table in SQLite also removes its three indexes.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_WATCHED_LINE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcWatchedLine entity) {
        // The statement is reused, so clearing first makes a null key or status go in as NULL
        // rather than a stale value.
        stmt.clearBindings();
 
        Long watchedLineId = entity.getWatchedLineId();
        if (watchedLineId != null) {
            stmt.bindLong(1, watchedLineId);
        }
        // Bound unconditionally because the getter returns a primitive; an unset line id is stored
        // as 0, never NULL.
        stmt.bindLong(2, entity.getLineId());
 
        Integer progressStatus = entity.getProgressStatus();
        if (progressStatus != null) {
            stmt.bindLong(3, progressStatus);
        }
        // Likewise, an activityProgressId never set is stored as 0.
        stmt.bindLong(4, entity.getActivityProgressId());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcWatchedLine readEntity(Cursor cursor, int offset) {
        // For example, offset 0 and row (5, 12, NULL, 3) give watchedLineId 5, lineId 12,
        // progressStatus null (which isNotStarted treats as not started) and activityProgressId 3.
        EcWatchedLine entity = new EcWatchedLine(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // watchedLineId
            cursor.getLong(offset + 1), // lineId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // progressStatus
            cursor.getLong(offset + 3) // activityProgressId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcWatchedLine entity, int offset) {
        entity.setWatchedLineId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // No isNull check is needed here because the column is declared NOT NULL.
        entity.setLineId(cursor.getLong(offset + 1));
        entity.setProgressStatus(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setActivityProgressId(cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcWatchedLine entity, long rowId) {
        // The rowid SQLite assigned is the WATCHED_LINE_ID value, since an INTEGER PRIMARY KEY is
        // the rowid alias.
        entity.setWatchedLineId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcWatchedLine entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getWatchedLineId() : null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "watchedLines" to-many relationship of EcActivityProgress. */
    public List<EcWatchedLine> _queryEcActivityProgress_WatchedLines(long activityProgressId) {
        // Only the shared template is built under the lock; the parameter is set on a per-thread
        // copy outside it.
        synchronized (this) {
            if (ecActivityProgress_WatchedLinesQuery == null) {
                QueryBuilder<EcWatchedLine> queryBuilder = queryBuilder();
                // eq(null) leaves a placeholder at parameter index 0, filled on each call with the
                // activityProgressId.
                queryBuilder.where(Properties.ActivityProgressId.eq(null));
                queryBuilder.orderRaw("LINE_ID ASC");
                ecActivityProgress_WatchedLinesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own copy, so concurrent callers with different
        // ids do not overwrite each other's parameter.
        Query<EcWatchedLine> query = ecActivityProgress_WatchedLinesQuery.forCurrentThread();
        query.setParameter(0, activityProgressId);
        return query.list();
    }

}
