/*
 * Maps EcSpokenPhoneme objects to the EC_SPOKEN_PHONEME table through greenDAO's AbstractDao.
 * bindValues writes the six fields in Properties order, readKey and the two readEntity methods
 * read them back, and updateKeyAfterInsert copies the generated row id into the entity.
 * createTable sets up the table and a composite index on SPOKEN_WORD_ID and SEQUENCE, and the
 * table must exist before rows are stored. Unlike EcSpokenLineDao it keeps no session reference
 * and does not override attachEntity. _queryEcSpokenWord_SpokenPhonemes returns the phonemes of
 * one spoken word through a single cached query that all threads share.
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
 * DAO for table "EC_SPOKEN_PHONEME".
*/
public class EcSpokenPhonemeDao extends AbstractDao<EcSpokenPhoneme, Long> {

    /**
     * The same name is repeated as a literal in createTable, dropTable and the index statement.
     */
    public static final String TABLENAME = "EC_SPOKEN_PHONEME";

    /**
     * Properties of entity EcSpokenPhoneme.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the 0-based cursor column relative to offset and, plus one, the bind
         * index; for example SpokenWordId has ordinal 4, is read at offset + 4 and is bound at
         * index 5.
         */
        public final static Property SpokenPhonemeId = new Property(0, Long.class, "spokenPhonemeId", true, "SPOKEN_PHONEME_ID");
        public final static Property Sequence = new Property(1, Integer.class, "sequence", false, "SEQUENCE");
        public final static Property Status = new Property(2, Integer.class, "status", false, "STATUS");
        public final static Property Evaluation = new Property(3, Integer.class, "evaluation", false, "EVALUATION");
        /**
         * Unlike the line table's parent id, this one is a nullable Long, so a phoneme row may
         * have no owning word.
         */
        public final static Property SpokenWordId = new Property(4, Long.class, "spokenWordId", false, "SPOKEN_WORD_ID");
        public final static Property Label = new Property(5, String.class, "label", false, "LABEL");
    };

    /**
     * Built on the first relationship lookup and reused after that.
     */
    private Query<EcSpokenPhoneme> ecSpokenWord_SpokenPhonemesQuery;

    public EcSpokenPhonemeDao(DaoConfig config) {
        super(config);
    }
    
    public EcSpokenPhonemeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix is applied to the index statement, so a repeated call with true
        // succeeds.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except the key is nullable, which is why bindValues binds each field only
        // when it is non-null. The composite index created next covers lookups by SPOKEN_WORD_ID
        // alone and by SPOKEN_WORD_ID with SEQUENCE.
        db.execSQL("CREATE TABLE " + constraint + "'EC_SPOKEN_PHONEME' (" +
                "'SPOKEN_PHONEME_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: spokenPhonemeId
                "'SEQUENCE' INTEGER," + // 1: sequence
                "'STATUS' INTEGER," + // 2: status
                "'EVALUATION' INTEGER," + // 3: evaluation
                "'SPOKEN_WORD_ID' INTEGER," + // 4: spokenWordId
                "'LABEL' TEXT);"); // 5: label
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_SPOKEN_PHONEME_SPOKEN_WORD_ID_SEQUENCE ON EC_SPOKEN_PHONEME"
                + " (SPOKEN_WORD_ID,SEQUENCE);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // SQLite drops the composite index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_SPOKEN_PHONEME'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcSpokenPhoneme entity) {
        // The statement is reused, so clearing it turns each skipped null field into NULL instead
        // of leaving the previous entity's value.
        stmt.clearBindings();
 
        Long spokenPhonemeId = entity.getSpokenPhonemeId();
        // Leaving the key unbound (NULL) on insert makes SQLite generate a fresh id through
        // AUTOINCREMENT.
        if (spokenPhonemeId != null) {
            stmt.bindLong(1, spokenPhonemeId);
        }
 
        Integer sequence = entity.getSequence();
        if (sequence != null) {
            stmt.bindLong(2, sequence);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(3, status);
        }
 
        Integer evaluation = entity.getEvaluation();
        if (evaluation != null) {
            stmt.bindLong(4, evaluation);
        }
 
        Long spokenWordId = entity.getSpokenWordId();
        if (spokenWordId != null) {
            stmt.bindLong(5, spokenWordId);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(6, label);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcSpokenPhoneme readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the Properties ordinals, each guarded by isNull because
        // every column can hold NULL.
        EcSpokenPhoneme entity = new EcSpokenPhoneme(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // spokenPhonemeId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // sequence
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // status
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // evaluation
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // spokenWordId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // label
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcSpokenPhoneme entity, int offset) {
        // Refreshes an existing instance in place with the same mapping as the constructor version
        // above.
        entity.setSpokenPhonemeId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSequence(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setEvaluation(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSpokenWordId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setLabel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcSpokenPhoneme entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the rowid returned by the insert is the key, so it
        // goes straight into the entity.
        entity.setSpokenPhonemeId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcSpokenPhoneme entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getSpokenPhonemeId();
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
    
    /** Internal query to resolve the "spokenPhonemes" to-many relationship of EcSpokenWord. */
    public List<EcSpokenPhoneme> _queryEcSpokenWord_SpokenPhonemes(Long spokenWordId) {
        // The lock ensures concurrent first calls build the shared query only once.
        synchronized (this) {
            if (ecSpokenWord_SpokenPhonemesQuery == null) {
                QueryBuilder<EcSpokenPhoneme> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0, which setParameter fills on each call. No
                // ordering is set, so results are not sorted by SEQUENCE here.
                queryBuilder.where(Properties.SpokenWordId.eq(null));
                ecSpokenWord_SpokenPhonemesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the query, so binding the parameter
        // cannot race another thread's call.
        Query<EcSpokenPhoneme> query = ecSpokenWord_SpokenPhonemesQuery.forCurrentThread();
        query.setParameter(0, spokenWordId);
        // Returns an empty list when no phoneme row carries this spokenWordId.
        return query.list();
    }

}
