/*
 * Maps EcLearnedLine entities to and from the EC_LEARNED_LINE SQLite table through greenDAO's
 * AbstractDao, keyed by the nullable learnedLineId. Writes go through bindValues, whose parameter
 * positions follow the column order that createTable declares. Reads go through readEntity, which
 * pulls the same columns by cursor offset, so both must stay in step with the Properties ordinals.
 * Entities handled by a session-aware instance receive that DaoSession in attachEntity. A cached,
 * per-thread parameterised query returns all lines for one activity progress ID, ordered by
 * LINE_ID.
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
 * DAO for table "EC_LEARNED_LINE".
*/
public class EcLearnedLineDao extends AbstractDao<EcLearnedLine, Long> {

    public static final String TABLENAME = "EC_LEARNED_LINE";

    /**
     * Properties of entity EcLearnedLine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; each ordinal equals the cursor offset used by readEntity
         * and is one less than the bind index used in bindValues.
         */
        public final static Property LearnedLineId = new Property(0, Long.class, "learnedLineId", true, "LEARNED_LINE_ID");
        public final static Property LineId = new Property(1, long.class, "lineId", false, "LINE_ID");
        public final static Property ProgressStatus = new Property(2, Integer.class, "progressStatus", false, "PROGRESS_STATUS");
        public final static Property ActivityProgressId = new Property(3, long.class, "activityProgressId", false, "ACTIVITY_PROGRESS_ID");
    };

    /**
     * Stays null when the single-argument constructor is used, so attachEntity then hands entities
     * a null session.
     */
    private DaoSession daoSession;

    /**
     * Built lazily once and shared; each call takes its own per-thread copy before setting the
     * parameter.
     */
    private Query<EcLearnedLine> ecActivityProgress_LearnedLinesQuery;

    public EcLearnedLineDao(DaoConfig config) {
        super(config);
    }
    
    public EcLearnedLineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix guards the table and all three indexes, so running this against a
        // database that already has them does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_LEARNED_LINE' (" + //
                "'LEARNED_LINE_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: learnedLineId
                "'LINE_ID' INTEGER NOT NULL ," + // 1: lineId
                "'PROGRESS_STATUS' INTEGER," + // 2: progressStatus
                "'ACTIVITY_PROGRESS_ID' INTEGER NOT NULL );"); // 3: activityProgressId
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_LEARNED_LINE_LINE_ID ON EC_LEARNED_LINE" +
                " (LINE_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_LEARNED_LINE_PROGRESS_STATUS ON EC_LEARNED_LINE" +
                " (PROGRESS_STATUS);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_LEARNED_LINE_ACTIVITY_PROGRESS_ID ON EC_LEARNED_LINE" +
                " (ACTIVITY_PROGRESS_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_LEARNED_LINE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcLearnedLine entity) {
        // Clearing first leaves every parameter NULL, so skipping a null field below writes NULL
        // rather than a value left from the previous entity, and an unbound key lets AUTOINCREMENT
        // pick the next ID.
        stmt.clearBindings();
 
        Long learnedLineId = entity.getLearnedLineId();
        if (learnedLineId != null) {
            stmt.bindLong(1, learnedLineId);
        }
        // lineId and activityProgressId are primitives matching their NOT NULL columns, so they
        // are always bound.
        stmt.bindLong(2, entity.getLineId());
 
        Integer progressStatus = entity.getProgressStatus();
        if (progressStatus != null) {
            stmt.bindLong(3, progressStatus);
        }
        stmt.bindLong(4, entity.getActivityProgressId());
    }

    @Override
    protected void attachEntity(EcLearnedLine entity) {
        super.attachEntity(entity);
        // Entities from a DAO built with the single-argument constructor receive null here.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcLearnedLine readEntity(Cursor cursor, int offset) {
        EcLearnedLine entity = new EcLearnedLine( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // learnedLineId
            cursor.getLong(offset + 1), // lineId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // progressStatus
            cursor.getLong(offset + 3) // activityProgressId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcLearnedLine entity, int offset) {
        entity.setLearnedLineId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLineId(cursor.getLong(offset + 1));
        // The isNull check keeps a NULL PROGRESS_STATUS as a null Integer instead of asking getInt
        // for a value, so NULL stays distinct from 0.
        entity.setProgressStatus(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setActivityProgressId(cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcLearnedLine entity, long rowId) {
        // After an insert the row ID SQLite assigned becomes the entity's key, e.g. a new line
        // with a null ID stored as row 42 then reports getLearnedLineId() as 42.
        entity.setLearnedLineId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcLearnedLine entity) {
        if(entity != null) {
            return entity.getLearnedLineId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "learnedLines" to-many relationship of EcActivityProgress. */
    public List<EcLearnedLine> _queryEcActivityProgress_LearnedLines(long activityProgressId) {
        // Locking only the lazy build keeps two threads from both creating the shared query;
        // running it happens on the thread-local copy outside the lock.
        synchronized (this) {
            if (ecActivityProgress_LearnedLinesQuery == null) {
                QueryBuilder<EcLearnedLine> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; its real value is set on each call below.
                queryBuilder.where(Properties.ActivityProgressId.eq(null));
                // Raw ordering gives callers lines sorted by LINE_ID ascending.
                queryBuilder.orderRaw("LINE_ID ASC");
                ecActivityProgress_LearnedLinesQuery = queryBuilder.build();
            }
        }
        Query<EcLearnedLine> query = ecActivityProgress_LearnedLinesQuery.forCurrentThread();
        query.setParameter(0, activityProgressId);
        return query.list();
    }

}
