/*
 * Maps EcSpokenLine objects to rows of the EC_SPOKEN_LINE SQLite table through greenDAO's
 * AbstractDao, which calls bindValues when writing and readKey or readEntity when loading. Column
 * positions in all of these come from the ordinals in Properties. createTable and dropTable manage
 * the table and its three single-column indexes, and the table must exist before any other call
 * touches it. After an insert the base class calls updateKeyAfterInsert so the entity carries its
 * generated row id. _queryEcActivityProgress_SpokenLines lists the lines of one activity progress
 * record in LINE_ID order, using a query built once and reused.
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
 * DAO for table "EC_SPOKEN_LINE".
*/
public class EcSpokenLineDao extends AbstractDao<EcSpokenLine, Long> {

    /**
     * The same name is typed again as a literal in createTable, dropTable and the index
     * statements, so renaming the table means changing every one of them.
     */
    public static final String TABLENAME = "EC_SPOKEN_LINE";

    /**
     * Properties of entity EcSpokenLine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the ordinal: it is the 0-based cursor column relative to offset
         * and, plus one, the bind index in bindValues; for example LineId has ordinal 1, is read
         * at offset + 1 and is bound at index 2. Only SpokenLineId is flagged true as the primary
         * key.
         */
        public final static Property SpokenLineId = new Property(0, Long.class, "spokenLineId", true, "SPOKEN_LINE_ID");
        /**
         * LineId and ActivityProgressId use primitive long to match their NOT NULL columns, so
         * they are always bound and are read without an isNull check.
         */
        public final static Property LineId = new Property(1, long.class, "lineId", false, "LINE_ID");
        public final static Property Status = new Property(2, Integer.class, "status", false, "STATUS");
        public final static Property Score = new Property(3, Double.class, "score", false, "SCORE");
        public final static Property Points = new Property(4, Integer.class, "points", false, "POINTS");
        public final static Property MaxPoints = new Property(5, Integer.class, "maxPoints", false, "MAX_POINTS");
        public final static Property Grade = new Property(6, String.class, "grade", false, "GRADE");
        public final static Property ProgressStatus = new Property(7, Integer.class, "progressStatus", false, "PROGRESS_STATUS");
        public final static Property SessionTimeKey = new Property(8, String.class, "sessionTimeKey", false, "SESSION_TIME_KEY");
        public final static Property StreamName = new Property(9, String.class, "streamName", false, "STREAM_NAME");
        public final static Property AudioURL = new Property(10, String.class, "audioURL", false, "AUDIO_URL");
        public final static Property ActivityProgressId = new Property(11, long.class, "activityProgressId", false, "ACTIVITY_PROGRESS_ID");
    };

    /**
     * Stays null when the single-argument constructor is used, and attachEntity then hands null to
     * each entity.
     */
    private DaoSession daoSession;

    /**
     * Built lazily on the first relationship lookup and then reused for every later call.
     */
    private Query<EcSpokenLine> ecActivityProgress_SpokenLinesQuery;

    public EcSpokenLineDao(DaoConfig config) {
        super(config);
    }
    
    public EcSpokenLineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix goes on the table and on each CREATE INDEX, so calling this again with
        // true fails on neither.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With INTEGER PRIMARY KEY AUTOINCREMENT, inserting a row with a NULL key makes SQLite
        // assign a new rowid that is not reused from deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "'EC_SPOKEN_LINE' (" +
                "'SPOKEN_LINE_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: spokenLineId
                "'LINE_ID' INTEGER NOT NULL ," + // 1: lineId
                "'STATUS' INTEGER," + // 2: status
                "'SCORE' REAL," + // 3: score
                "'POINTS' INTEGER," + // 4: points
                "'MAX_POINTS' INTEGER," + // 5: maxPoints
                "'GRADE' TEXT," + // 6: grade
                "'PROGRESS_STATUS' INTEGER," + // 7: progressStatus
                "'SESSION_TIME_KEY' TEXT," + // 8: sessionTimeKey
                "'STREAM_NAME' TEXT," + // 9: streamName
                "'AUDIO_URL' TEXT," + // 10: audioURL
                "'ACTIVITY_PROGRESS_ID' INTEGER NOT NULL );"); // 11: activityProgressId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_SPOKEN_LINE_LINE_ID ON EC_SPOKEN_LINE"
                + " (LINE_ID);");
        // PROGRESS_STATUS is nullable, so rows without a progress status are indexed under NULL.
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_SPOKEN_LINE_PROGRESS_STATUS ON EC_SPOKEN_LINE"
                + " (PROGRESS_STATUS);");
        // The relationship query below filters on ACTIVITY_PROGRESS_ID, so this index serves it.
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_SPOKEN_LINE_ACTIVITY_PROGRESS_ID ON EC_SPOKEN_LINE"
                + " (ACTIVITY_PROGRESS_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // SQLite removes a table's indexes along with it, so no separate DROP INDEX statements are
        // needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_SPOKEN_LINE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcSpokenLine entity) {
        // The statement is reused across entities, so clearing first makes every field skipped
        // below become NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long spokenLineId = entity.getSpokenLineId();
        // A null key leaves parameter 1 NULL, which is how a new row gets its id generated by
        // SQLite on insert.
        if (spokenLineId != null) {
            stmt.bindLong(1, spokenLineId);
        }
        stmt.bindLong(2, entity.getLineId());
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(3, status);
        }
 
        Double score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(4, score);
        }
 
        Integer points = entity.getPoints();
        if (points != null) {
            stmt.bindLong(5, points);
        }
 
        Integer maxPoints = entity.getMaxPoints();
        if (maxPoints != null) {
            stmt.bindLong(6, maxPoints);
        }
 
        String grade = entity.getGrade();
        if (grade != null) {
            stmt.bindString(7, grade);
        }
 
        Integer progressStatus = entity.getProgressStatus();
        if (progressStatus != null) {
            stmt.bindLong(8, progressStatus);
        }
 
        String sessionTimeKey = entity.getSessionTimeKey();
        if (sessionTimeKey != null) {
            stmt.bindString(9, sessionTimeKey);
        }
 
        String streamName = entity.getStreamName();
        if (streamName != null) {
            stmt.bindString(10, streamName);
        }
 
        String audioURL = entity.getAudioURL();
        if (audioURL != null) {
            stmt.bindString(11, audioURL);
        }
        // Always bound, so this path never writes NULL into the NOT NULL ACTIVITY_PROGRESS_ID
        // column.
        stmt.bindLong(12, entity.getActivityProgressId());
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(EcSpokenLine entity) {
        super.attachEntity(entity);
        // Runs after the base class attaches the entity, giving it the session this DAO was
        // created with.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it is read at offset + 0; a NULL
        // column yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcSpokenLine readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the Properties ordinals; offset is where this entity's
        // columns begin in the row, so the same code works when the cursor row starts with other
        // columns.
        EcSpokenLine entity = new EcSpokenLine(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // spokenLineId
            cursor.getLong(offset + 1), // lineId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // status
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // score
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // points
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // maxPoints
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // grade
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // progressStatus
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sessionTimeKey
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // streamName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // audioURL
            cursor.getLong(offset + 11) // activityProgressId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcSpokenLine entity, int offset) {
        // Refreshes an existing instance in place with the same column-to-field mapping as the
        // constructor version above.
        entity.setSpokenLineId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLineId(cursor.getLong(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setScore(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setPoints(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setMaxPoints(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setGrade(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProgressStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setSessionTimeKey(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStreamName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAudioURL(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setActivityProgressId(cursor.getLong(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcSpokenLine entity, long rowId) {
        // rowId is the value SQLite returned for the insert; for an INTEGER PRIMARY KEY column it
        // is the key itself, so it is copied straight into the entity.
        entity.setSpokenLineId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcSpokenLine entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getSpokenLineId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class run update and refresh on these entities.
        return true;
    }
    
    /** Internal query to resolve the "spokenLines" to-many relationship of EcActivityProgress. */
    public List<EcSpokenLine> _queryEcActivityProgress_SpokenLines(long activityProgressId) {
        // The lock makes concurrent first calls build the query only once; after that only the
        // null check runs inside it.
        synchronized (this) {
            if (ecActivityProgress_SpokenLinesQuery == null) {
                QueryBuilder<EcSpokenLine> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real id is supplied for each call by
                // setParameter below.
                queryBuilder.where(Properties.ActivityProgressId.eq(null));
                // Results come back sorted by LINE_ID ascending.
                queryBuilder.orderRaw("LINE_ID ASC");
                ecActivityProgress_SpokenLinesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the shared query, so setting the
        // parameter cannot interfere with another thread's call.
        Query<EcSpokenLine> query = ecActivityProgress_SpokenLinesQuery.forCurrentThread();
        query.setParameter(0, activityProgressId);
        // Returns an empty list when no row has this activityProgressId.
        return query.list();
    }

}
