/*
 * Maps the EC_MY_WORD table onto EcMyWord objects through greenDAO's AbstractDao. A row holds
 * progress, word text, difficulty, four yes/no flags, a ready timestamp, and links to a word head,
 * a word and an account. Plain loads use bindValues and the readEntity pair with a fixed column
 * order, and attachEntity hands each managed entity the DaoSession. A cached query lists the rows
 * for one account. The deep-loading methods join EC_WORD on WORD_ID, so one cursor row fills both
 * an EcMyWord and its EcWord, reading the session for the other DAO's columns.
 */
package com.galteren.android.core.data.db.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/** 
 * DAO for table EC_MY_WORD.
*/
public class EcMyWordDao extends AbstractDao<EcMyWord, Long> {

    public static final String TABLENAME = "EC_MY_WORD";

    /**
     * Properties of entity EcMyWord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 11 double as cursor offsets and as the column order in createTable,
         * bindValues and readEntity, so all of them must change together; the key column here is
         * MY_WORD_ID, not _id.
         */
        public final static Property MyWordId = new Property(0, Long.class, "myWordId", true, "MY_WORD_ID");
        public final static Property Progress = new Property(1, Integer.class, "progress", false, "PROGRESS");
        public final static Property Word = new Property(2, String.class, "word", false, "WORD");
        public final static Property Difficulty = new Property(3, Integer.class, "difficulty", false, "DIFFICULTY");
        /**
         * The four Boolean properties are stored as INTEGER 1 or 0, with NULL kept for an unset
         * value.
         */
        public final static Property IsKnown = new Property(4, Boolean.class, "isKnown", false, "IS_KNOWN");
        public final static Property IsFavorite = new Property(5, Boolean.class, "isFavorite", false, "IS_FAVORITE");
        public final static Property IsReady = new Property(6, Boolean.class, "isReady", false, "IS_READY");
        public final static Property IsIncorrect = new Property(7, Boolean.class, "isIncorrect", false, "IS_INCORRECT");
        public final static Property WordHeadId = new Property(8, Long.class, "wordHeadId", false, "WORD_HEAD_ID");
        public final static Property ReadyTimestamp = new Property(9, Long.class, "readyTimestamp", false, "READY_TIMESTAMP");
        public final static Property WordId = new Property(10, Long.class, "wordId", false, "WORD_ID");
        public final static Property AccountId = new Property(11, Long.class, "accountId", false, "ACCOUNT_ID");
    };

    private Query<EcMyWord> ecAccount_MyWordsPerAccountQuery;

    /**
     * Set only by the two-argument constructor; attachEntity, getSelectDeep and loadCurrentDeep
     * all read it.
     */
    private DaoSession daoSession;

    

    public EcMyWordDao(DaoConfig config) {
        super(config);
    }
    
    public EcMyWordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MY_WORD_ID is the AUTOINCREMENT primary key, so an entity inserted with a null id gets a
        // new rowid that is never reused.
        db.execSQL("CREATE TABLE " + constraint + "'EC_MY_WORD' (" + //
                "'MY_WORD_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: myWordId
                "'PROGRESS' INTEGER," + // 1: progress
                "'WORD' TEXT," + // 2: word
                "'DIFFICULTY' INTEGER," + // 3: difficulty
                "'IS_KNOWN' INTEGER," + // 4: isKnown
                "'IS_FAVORITE' INTEGER," + // 5: isFavorite
                "'IS_READY' INTEGER," + // 6: isReady
                "'IS_INCORRECT' INTEGER," + // 7: isIncorrect
                "'WORD_HEAD_ID' INTEGER," + // 8: wordHeadId
                "'READY_TIMESTAMP' INTEGER," + // 9: readyTimestamp
                "'WORD_ID' INTEGER," + // 10: wordId
                "'ACCOUNT_ID' INTEGER);"); // 11: accountId
        // Only WORD_ID and ACCOUNT_ID are indexed: WORD_ID backs the join in getSelectDeep, and
        // ACCOUNT_ID backs the per-account query.
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_MY_WORD_WORD_ID ON EC_MY_WORD" +
                " (WORD_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_MY_WORD_ACCOUNT_ID ON EC_MY_WORD" +
                " (ACCOUNT_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_MY_WORD'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcMyWord entity) {
        // Statements are reused across entities, so clearing first makes every skipped null field
        // go in as SQL NULL rather than as the previous entity's value.
        stmt.clearBindings();
 
        Long myWordId = entity.getMyWordId();
        if (myWordId != null) {
            stmt.bindLong(1, myWordId);
        }
 
        Integer progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(2, progress);
        }
 
        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(3, word);
        }
 
        Integer difficulty = entity.getDifficulty();
        if (difficulty != null) {
            stmt.bindLong(4, difficulty);
        }
 
        Boolean isKnown = entity.getIsKnown();
        if (isKnown != null) {
            // For example, isKnown true is stored as 1 and false as 0, while null leaves slot 5
            // unbound, which means NULL.
            stmt.bindLong(5, isKnown ? 1L: 0L);
        }
 
        Boolean isFavorite = entity.getIsFavorite();
        if (isFavorite != null) {
            stmt.bindLong(6, isFavorite ? 1L: 0L);
        }
 
        Boolean isReady = entity.getIsReady();
        if (isReady != null) {
            stmt.bindLong(7, isReady ? 1L: 0L);
        }
 
        Boolean isIncorrect = entity.getIsIncorrect();
        if (isIncorrect != null) {
            stmt.bindLong(8, isIncorrect ? 1L: 0L);
        }
 
        Long wordHeadId = entity.getWordHeadId();
        if (wordHeadId != null) {
            stmt.bindLong(9, wordHeadId);
        }
 
        Long readyTimestamp = entity.getReadyTimestamp();
        if (readyTimestamp != null) {
            stmt.bindLong(10, readyTimestamp);
        }
 
        Long wordId = entity.getWordId();
        if (wordId != null) {
            stmt.bindLong(11, wordId);
        }
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(12, accountId);
        }
    }

    @Override
    protected void attachEntity(EcMyWord entity) {
        super.attachEntity(entity);
        // Each attached entity gets the session so it can load its related objects through it
        // later.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcMyWord readEntity(Cursor cursor, int offset) {
        // Boolean columns read as true for any non-zero value, and NULL stays null rather than
        // becoming false, so all three states survive a round trip through bindValues.
        EcMyWord entity = new EcMyWord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // myWordId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // progress
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // word
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // difficulty
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isKnown
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isFavorite
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // isReady
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isIncorrect
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // wordHeadId
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // readyTimestamp
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // wordId
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11) // accountId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcMyWord entity, int offset) {
        // Refreshes an object already held in place, which is permitted because isEntityUpdateable
        // returns true.
        entity.setMyWordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProgress(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setWord(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDifficulty(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setIsKnown(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setIsFavorite(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setIsReady(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setIsIncorrect(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setWordHeadId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setReadyTimestamp(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setWordId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setAccountId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcMyWord entity, long rowId) {
        // Writes the rowid SQLite assigned back into the key field, so a newly inserted entity
        // knows its MY_WORD_ID.
        entity.setMyWordId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcMyWord entity) {
        if(entity != null) {
            return entity.getMyWordId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "ecAccount_MyWordsPerAccount" to-many relationship. */
    public List<EcMyWord> _queryEcAccount_MyWordsPerAccount(Long accountId) {
        synchronized (this) {
            if (ecAccount_MyWordsPerAccountQuery == null) {
                QueryBuilder<EcMyWord> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the account id is supplied on each call
                // through setParameter.
                queryBuilder.where(Properties.AccountId.eq(null));
                ecAccount_MyWordsPerAccountQuery = queryBuilder.build();
            }
        }
        // forCurrentThread hands out a per-thread copy of the shared query, so setting its
        // parameter does not interfere with other threads.
        Query<EcMyWord> query = ecAccount_MyWordsPerAccountQuery.forCurrentThread();
        query.setParameter(0, accountId);
        return query.list();
    }

    /**
     * Built once by getSelectDeep and then reused as the prefix of every deep query.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The EC_MY_WORD columns come first under alias T, followed by all EC_WORD columns
            // under alias T0, so one row carries both entities side by side.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getEcWordDao().getAllColumns());
            builder.append(" FROM EC_MY_WORD T");
            // A LEFT JOIN keeps my-word rows whose WORD_ID is null or matches no EC_WORD row;
            // their T0 columns then come back as NULL. The trailing space lets callers append a
            // clause directly.
            builder.append(" LEFT JOIN EC_WORD T0 ON T.'WORD_ID'=T0.'WORD_ID'");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected EcMyWord loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the EcMyWord from the first columns of the row, starting at offset 0.
        EcMyWord entity = loadCurrent(cursor, 0, lock);
        // The EcWord columns start right after this DAO's own columns; with 12 columns here, T0's
        // first column sits at cursor index 12.
        int offset = getAllColumns().length;

        // Depends on the column order that getSelectDeep produces; changing one without the other
        // misaligns the fields.
        EcWord ecWord = loadCurrentOther(daoSession.getEcWordDao(), cursor, offset);
        entity.setEcWord(ecWord);

        return entity;    
    }

    public EcMyWord loadDeep(Long key) {
        // Deep loading by key works only for a single-column primary key, which MY_WORD_ID is.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends a T.'MY_WORD_ID'=? test, so the key is matched against the my-word side of the
        // join.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key goes in as a string bind argument, which is the form rawQuery takes.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock as true, since no outer lock is held on this path, unlike the batch path
            // in loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new EcMyWord objects. */
    public List<EcMyWord> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<EcMyWord> list = new ArrayList<EcMyWord>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and sized for every row up
            // front, which is why each row is then loaded with lock set to false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps the scope usable even if reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // An empty cursor yields an empty list, and the scope is never locked in that case.
        return list;
    }
    
    protected List<EcMyWord> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<EcMyWord> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the join, so it must begin with a keyword such as WHERE
        // and name columns through the aliases T and T0; the cursor is closed once read.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
