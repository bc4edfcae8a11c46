/*
 * Maps EcLearnedWord entities to and from the EC_LEARNED_WORD table through greenDAO's
 * AbstractDao, keyed by the nullable learnedWordId. bindValues and the two readEntity overloads
 * share one column order, fixed by the Properties ordinals and createTable, and booleans travel as
 * 1 or 0 in INTEGER columns. Unlike EcLearnedLineDao it keeps no DaoSession field and does not
 * override attachEntity. A cached per-thread query fetches all words belonging to one learned
 * line.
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
 * DAO for table "EC_LEARNED_WORD".
*/
public class EcLearnedWordDao extends AbstractDao<EcLearnedWord, Long> {

    public static final String TABLENAME = "EC_LEARNED_WORD";

    /**
     * Properties of entity EcLearnedWord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the cursor offset readEntity uses and one less than the bind index in
         * bindValues; adding a column means changing these, createTable and both read methods
         * together.
         */
        public final static Property LearnedWordId = new Property(0, Long.class, "learnedWordId", true, "LEARNED_WORD_ID");
        public final static Property WordRootId = new Property(1, long.class, "wordRootId", false, "WORD_ROOT_ID");
        public final static Property WordHeadId = new Property(2, long.class, "wordHeadId", false, "WORD_HEAD_ID");
        public final static Property WordInstanceID = new Property(3, Long.class, "wordInstanceID", false, "WORD_INSTANCE_ID");
        public final static Property Completed = new Property(4, Boolean.class, "completed", false, "COMPLETED");
        public final static Property Incorrect = new Property(5, Boolean.class, "incorrect", false, "INCORRECT");
        public final static Property State = new Property(6, Integer.class, "state", false, "STATE");
        public final static Property IncorrectAnswer = new Property(7, String.class, "incorrectAnswer", false, "INCORRECT_ANSWER");
        public final static Property LearnedLineId = new Property(8, long.class, "learnedLineId", false, "LEARNED_LINE_ID");
    };

    /**
     * Built on first use and then reused; callers always run a thread-local copy of it.
     */
    private Query<EcLearnedWord> ecLearnedLine_LearnedWordsQuery;

    public EcLearnedWordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to the superclass; this class keeps no reference to it.
     */
    public EcLearnedWordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix guards the table and both indexes, so re-running on an existing schema
        // does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_LEARNED_WORD' (" + //
                "'LEARNED_WORD_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: learnedWordId
                "'WORD_ROOT_ID' INTEGER NOT NULL ," + // 1: wordRootId
                "'WORD_HEAD_ID' INTEGER NOT NULL ," + // 2: wordHeadId
                "'WORD_INSTANCE_ID' INTEGER," + // 3: wordInstanceID
                "'COMPLETED' INTEGER," + // 4: completed
                "'INCORRECT' INTEGER," + // 5: incorrect
                "'STATE' INTEGER," + // 6: state
                "'INCORRECT_ANSWER' TEXT," + // 7: incorrectAnswer
                "'LEARNED_LINE_ID' INTEGER NOT NULL );"); // 8: learnedLineId
        // Under SQLite's leftmost-prefix rule the composite index serves lookups on WORD_ROOT_ID
        // alone or on root and head together; the second index serves the per-line query below.
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_LEARNED_WORD_WORD_ROOT_ID_WORD_HEAD_ID ON EC_LEARNED_WORD" +
                " (WORD_ROOT_ID,WORD_HEAD_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_LEARNED_WORD_LEARNED_LINE_ID ON EC_LEARNED_WORD" +
                " (LEARNED_LINE_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_LEARNED_WORD'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcLearnedWord entity) {
        // Resets all nine parameters to NULL, so each null field skipped below is stored as NULL
        // and a null key lets AUTOINCREMENT assign one.
        stmt.clearBindings();
 
        Long learnedWordId = entity.getLearnedWordId();
        if (learnedWordId != null) {
            stmt.bindLong(1, learnedWordId);
        }
        stmt.bindLong(2, entity.getWordRootId());
        stmt.bindLong(3, entity.getWordHeadId());
 
        Long wordInstanceID = entity.getWordInstanceID();
        if (wordInstanceID != null) {
            stmt.bindLong(4, wordInstanceID);
        }
 
        Boolean completed = entity.getCompleted();
        if (completed != null) {
            // Booleans are stored as 1 or 0; a null flag stays NULL instead of being folded into
            // false.
            stmt.bindLong(5, completed ? 1L: 0L);
        }
 
        Boolean incorrect = entity.getIncorrect();
        if (incorrect != null) {
            stmt.bindLong(6, incorrect ? 1L: 0L);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(7, state);
        }
 
        String incorrectAnswer = entity.getIncorrectAnswer();
        if (incorrectAnswer != null) {
            stmt.bindString(8, incorrectAnswer);
        }
        // Always bound because the column is NOT NULL and the field is a primitive long.
        stmt.bindLong(9, entity.getLearnedLineId());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcLearnedWord readEntity(Cursor cursor, int offset) {
        // Reads columns in ordinal order into the full constructor; boolean columns read back true
        // for any nonzero value and null for NULL, e.g. a stored 1 in COMPLETED yields true and 0
        // yields false.
        EcLearnedWord entity = new EcLearnedWord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // learnedWordId
            cursor.getLong(offset + 1), // wordRootId
            cursor.getLong(offset + 2), // wordHeadId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // wordInstanceID
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // completed
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // incorrect
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // state
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // incorrectAnswer
            cursor.getLong(offset + 8) // learnedLineId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcLearnedWord entity, int offset) {
        // Refreshes an existing instance from the same column layout, so an in-memory object can
        // be reloaded without building a new one.
        entity.setLearnedWordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWordRootId(cursor.getLong(offset + 1));
        entity.setWordHeadId(cursor.getLong(offset + 2));
        entity.setWordInstanceID(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCompleted(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setIncorrect(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setState(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setIncorrectAnswer(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLearnedLineId(cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcLearnedWord entity, long rowId) {
        // The row ID SQLite returns becomes the key, e.g. inserting a word with a null ID that
        // lands as row 7 leaves getLearnedWordId() at 7.
        entity.setLearnedWordId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcLearnedWord entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getLearnedWordId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "learnedWords" to-many relationship of EcLearnedLine. */
    public List<EcLearnedWord> _queryEcLearnedLine_LearnedWords(long learnedLineId) {
        // The lock covers only the one-time build, so two threads cannot each create the shared
        // query.
        synchronized (this) {
            if (ecLearnedLine_LearnedWordsQuery == null) {
                QueryBuilder<EcLearnedWord> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0 for the learnedLineId set on each call.
                queryBuilder.where(Properties.LearnedLineId.eq(null));
                // No ordering is added, so words come back in whatever order SQLite returns them.
                ecLearnedLine_LearnedWordsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter cannot disturb
        // a concurrent caller.
        Query<EcLearnedWord> query = ecLearnedLine_LearnedWordsQuery.forCurrentThread();
        query.setParameter(0, learnedLineId);
        return query.list();
    }

}
