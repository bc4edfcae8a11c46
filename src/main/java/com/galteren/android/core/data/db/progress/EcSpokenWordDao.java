/*
 * Maps EcSpokenWord to the EC_SPOKEN_WORD SQLite table for greenDAO's AbstractDao, which drives
 * the callbacks defined here. Writes go through bindValues, and reads go through readKey and the
 * two readEntity forms. After an insert, updateKeyAfterInsert stores the new row id in the entity,
 * and attachEntity gives loaded or inserted entities the session so their relation and
 * active-record methods work. Column positions are shared by Properties, createTable, bindValues
 * and readEntity, so a change to one must be made in all four. _queryEcSpokenLine_SpokenWords
 * serves the spoken-line side of the relation with a query that is built once and then reused.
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
 * DAO for table EC_SPOKEN_WORD.
*/
public class EcSpokenWordDao extends AbstractDao<EcSpokenWord, Long> {

    public static final String TABLENAME = "EC_SPOKEN_WORD";

    /**
     * Properties of entity EcSpokenWord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is the cursor column index that readEntity uses, and its bind
         * position is that ordinal plus one; the true argument marks SpokenWordId as the primary
         * key.
         */
        public final static Property SpokenWordId = new Property(0, Long.class, "spokenWordId", true, "SPOKEN_WORD_ID");
        public final static Property WordInstanceId = new Property(1, long.class, "wordInstanceId", false, "WORD_INSTANCE_ID");
        public final static Property WordRootId = new Property(2, long.class, "wordRootId", false, "WORD_ROOT_ID");
        public final static Property WordHeadId = new Property(3, Long.class, "wordHeadId", false, "WORD_HEAD_ID");
        public final static Property SpeakResultWordId = new Property(4, Long.class, "speakResultWordId", false, "SPEAK_RESULT_WORD_ID");
        public final static Property Sequence = new Property(5, Integer.class, "sequence", false, "SEQUENCE");
        public final static Property Status = new Property(6, Integer.class, "status", false, "STATUS");
        public final static Property Evaluation = new Property(7, Integer.class, "evaluation", false, "EVALUATION");
        public final static Property Score = new Property(8, Double.class, "score", false, "SCORE");
        public final static Property StartTime = new Property(9, Long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(10, Long.class, "endTime", false, "END_TIME");
        public final static Property Pause = new Property(11, Boolean.class, "pause", false, "PAUSE");
        public final static Property SpokenLineId = new Property(12, long.class, "spokenLineId", false, "SPOKEN_LINE_ID");
    };

    /**
     * Null when the one-argument constructor is used; attachEntity then passes null, and the
     * entities it returns stay detached.
     */
    private DaoSession daoSession;

    /**
     * Built on first use and shared by all callers; each thread works on its own copy obtained
     * through forCurrentThread.
     */
    private Query<EcSpokenWord> ecSpokenLine_SpokenWordsQuery;

    public EcSpokenWordDao(DaoConfig config) {
        super(config);
    }
    
    public EcSpokenWordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Example: with ifNotExists true this gives CREATE TABLE IF NOT EXISTS 'EC_SPOKEN_WORD'
        // (...). The same prefix goes on both index statements, so a repeated call does not fail
        // on them either.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column is an alias for the rowid, which is why
        // updateKeyAfterInsert can use the insert row id as SPOKEN_WORD_ID.
        db.execSQL("CREATE TABLE " + constraint + "'EC_SPOKEN_WORD' (" + //
                "'SPOKEN_WORD_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: spokenWordId
                "'WORD_INSTANCE_ID' INTEGER NOT NULL ," + // 1: wordInstanceId
                "'WORD_ROOT_ID' INTEGER NOT NULL ," + // 2: wordRootId
                "'WORD_HEAD_ID' INTEGER," + // 3: wordHeadId
                "'SPEAK_RESULT_WORD_ID' INTEGER," + // 4: speakResultWordId
                "'SEQUENCE' INTEGER," + // 5: sequence
                "'STATUS' INTEGER," + // 6: status
                "'EVALUATION' INTEGER," + // 7: evaluation
                "'SCORE' REAL," + // 8: score
                "'START_TIME' INTEGER," + // 9: startTime
                "'END_TIME' INTEGER," + // 10: endTime
                "'PAUSE' INTEGER," + // 11: pause
                "'SPOKEN_LINE_ID' INTEGER NOT NULL );"); // 12: spokenLineId
        // A composite index helps only when leading columns are constrained: filters on word
        // instance, on instance and root, or on all three can use it.
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_SPOKEN_WORD_WORD_INSTANCE_ID_WORD_ROOT_ID_SEQUENCE ON EC_SPOKEN_WORD" +
                " (WORD_INSTANCE_ID,WORD_ROOT_ID,SEQUENCE);");
        // Backs the SPOKEN_LINE_ID filter in _queryEcSpokenLine_SpokenWords.
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_SPOKEN_WORD_SPOKEN_LINE_ID ON EC_SPOKEN_WORD" +
                " (SPOKEN_LINE_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_SPOKEN_WORD'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcSpokenWord entity) {
        // The statement is reused, and a null field is simply left unbound, so without this reset
        // the previous row's value would stay in that slot instead of NULL.
        stmt.clearBindings();
 
        // Bind positions are one-based: column 0 spokenWordId binds at 1, and column 12
        // spokenLineId binds at 13. A null key leaves position 1 as NULL, so SQLite assigns the
        // id.
        Long spokenWordId = entity.getSpokenWordId();
        if (spokenWordId != null) {
            stmt.bindLong(1, spokenWordId);
        }
        stmt.bindLong(2, entity.getWordInstanceId());
        stmt.bindLong(3, entity.getWordRootId());
 
        Long wordHeadId = entity.getWordHeadId();
        if (wordHeadId != null) {
            stmt.bindLong(4, wordHeadId);
        }
 
        Long speakResultWordId = entity.getSpeakResultWordId();
        if (speakResultWordId != null) {
            stmt.bindLong(5, speakResultWordId);
        }
 
        Integer sequence = entity.getSequence();
        if (sequence != null) {
            stmt.bindLong(6, sequence);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }
 
        Integer evaluation = entity.getEvaluation();
        if (evaluation != null) {
            stmt.bindLong(8, evaluation);
        }
 
        Double score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(9, score);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(10, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(11, endTime);
        }
 
        Boolean pause = entity.getPause();
        if (pause != null) {
            // The Boolean is stored as 1 or 0, and readEntity turns any nonzero value back into
            // true.
            stmt.bindLong(12, pause ? 1L: 0L);
        }
        stmt.bindLong(13, entity.getSpokenLineId());
    }

    @Override
    protected void attachEntity(EcSpokenWord entity) {
        // Links each entity the DAO attaches to this DAO's session, which may be null.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the same reader works when
        // they are not the first columns of a row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcSpokenWord readEntity(Cursor cursor, int offset) {
        // The three long columns declared NOT NULL are read without null checks; every other
        // column becomes null when the cursor holds NULL.
        EcSpokenWord entity = new EcSpokenWord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // spokenWordId
            cursor.getLong(offset + 1), // wordInstanceId
            cursor.getLong(offset + 2), // wordRootId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // wordHeadId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // speakResultWordId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // sequence
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // status
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // evaluation
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // score
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // startTime
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // endTime
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // pause
            cursor.getLong(offset + 12) // spokenLineId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcSpokenWord entity, int offset) {
        // Overwrites every column field of an existing instance in place, while the cached phoneme
        // list and the session link are left as they were.
        entity.setSpokenWordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWordInstanceId(cursor.getLong(offset + 1));
        entity.setWordRootId(cursor.getLong(offset + 2));
        entity.setWordHeadId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setSpeakResultWordId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setSequence(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setEvaluation(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setScore(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setStartTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setEndTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setPause(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setSpokenLineId(cursor.getLong(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcSpokenWord entity, long rowId) {
        // Writes the row id back so that the caller's entity gains its key; given the schema, the
        // row id and SPOKEN_WORD_ID are the same value.
        entity.setSpokenWordId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcSpokenWord entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getSpokenWordId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "spokenWords" to-many relationship of EcSpokenLine. */
    public List<EcSpokenWord> _queryEcSpokenLine_SpokenWords(long spokenLineId) {
        // The lock guards only the one-time construction. The parameter is set on the per-thread
        // copy outside the lock, so concurrent callers do not overwrite each other's spokenLineId.
        synchronized (this) {
            if (ecSpokenLine_SpokenWordsQuery == null) {
                QueryBuilder<EcSpokenWord> queryBuilder = queryBuilder();
                // eq(null) is a placeholder, and parameter 0 is filled in on every call.
                queryBuilder.where(Properties.SpokenLineId.eq(null));
                ecSpokenLine_SpokenWordsQuery = queryBuilder.build();
            }
        }
        Query<EcSpokenWord> query = ecSpokenLine_SpokenWordsQuery.forCurrentThread();
        query.setParameter(0, spokenLineId);
        // Runs the query against the database on every call; nothing is cached at this level.
        return query.list();
    }

}
