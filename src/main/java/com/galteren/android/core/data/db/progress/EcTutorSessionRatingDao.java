/*
 * Maps EcTutorSessionRating objects to and from the EC_TUTOR_SESSION_RATING table on top of
 * greenDAO's AbstractDao. Property ordinals, the CREATE TABLE column order, the 1-based indices in
 * bindValues and the cursor offsets in readEntity all follow one column order, 0 to 7, and must
 * change together. Inserts write the new row id back into the entity, and attachEntity hands the
 * DaoSession to each entity so its lazy relations work. The deep queries join EC_TUTOR_SESSION so
 * a rating and its session are read from one cursor; they need the DAO built with a DaoSession.
 */
package com.galteren.android.core.data.db.progress;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for table "EC_TUTOR_SESSION_RATING".
*/
public class EcTutorSessionRatingDao extends AbstractDao<EcTutorSessionRating, Long> {

    public static final String TABLENAME = "EC_TUTOR_SESSION_RATING";

    /**
     * Properties of entity EcTutorSessionRating.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; as INTEGER PRIMARY KEY this column is the
         * SQLite row id.
         */
        public final static Property SessionRatingId = new Property(0, Long.class, "sessionRatingId", true, "SESSION_RATING_ID");
        public final static Property SessionId = new Property(1, Long.class, "sessionId", false, "SESSION_ID");
        public final static Property Rating = new Property(2, Integer.class, "rating", false, "RATING");
        public final static Property RatingRemarks = new Property(3, String.class, "ratingRemarks", false, "RATING_REMARKS");
        public final static Property RatingRemarksTranslation = new Property(4, String.class, "ratingRemarksTranslation", false, "RATING_REMARKS_TRANSLATION");
        public final static Property Ding = new Property(5, Boolean.class, "ding", false, "DING");
        public final static Property DateCreated = new Property(6, java.util.Date.class, "dateCreated", false, "DATE_CREATED");
        public final static Property DateModified = new Property(7, java.util.Date.class, "dateModified", false, "DATE_MODIFIED");
    }

    /**
     * Null when the config-only constructor is used; attachEntity and every deep query read it.
     */
    private DaoSession daoSession;

    /**
     * Built once by getSelectDeep and reused for every deep query.
     */
    private String selectDeep;

    public EcTutorSessionRatingDao(DaoConfig config) {
        super(config);
    }
    
    public EcTutorSessionRatingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SQLite allows several NULLs under UNIQUE, so only non-null SESSION_ID values are limited
        // to one rating each.
        db.execSQL("CREATE TABLE " + constraint + "'EC_TUTOR_SESSION_RATING' (" +
                "'SESSION_RATING_ID' INTEGER PRIMARY KEY ," + // 0: sessionRatingId
                "'SESSION_ID' INTEGER UNIQUE ," + // 1: sessionId
                "'RATING' INTEGER," + // 2: rating
                "'RATING_REMARKS' TEXT," + // 3: ratingRemarks
                "'RATING_REMARKS_TRANSLATION' TEXT," + // 4: ratingRemarksTranslation
                "'DING' INTEGER," + // 5: ding
                "'DATE_CREATED' INTEGER," + // 6: dateCreated
                "'DATE_MODIFIED' INTEGER);"); // 7: dateModified
    }

    /** Drops the underlying database table. */
    public static void dropTable (SQLiteDatabase db, boolean ifExists){
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_TUTOR_SESSION_RATING'";
        db.execSQL(sql);
    }
    
    @Override
    protected void bindValues(SQLiteStatement stmt, EcTutorSessionRating entity) {
        // Clearing first matters because the statement is reused; a null field then binds as NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long sessionRatingId = entity.getSessionRatingId();
        if (sessionRatingId != null) {
            // Statement parameters are 1-based, one above the Property ordinal of the same column.
            stmt.bindLong(1, sessionRatingId);
        }
 
        Long sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindLong(2, sessionId);
        }
 
        Integer rating = entity.getRating();
        if (rating != null) {
            stmt.bindLong(3, rating);
        }
 
        String ratingRemarks = entity.getRatingRemarks();
        if (ratingRemarks != null) {
            stmt.bindString(4, ratingRemarks);
        }
 
        String ratingRemarksTranslation = entity.getRatingRemarksTranslation();
        if (ratingRemarksTranslation != null) {
            stmt.bindString(5, ratingRemarksTranslation);
        }
 
        Boolean ding = entity.getDing();
        if (ding != null) {
            // Boolean becomes 1 or 0; readEntity turns any non-zero value back into true.
            stmt.bindLong(6, ding ? 1L: 0L);
        }
 
        java.util.Date dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            // Epoch milliseconds, e.g. a Date whose getTime() is 1500 is bound as 1500 and read
            // back as new Date(1500).
            stmt.bindLong(7, dateCreated.getTime());
        }
 
        java.util.Date dateModified = entity.getDateModified();
        if (dateModified != null) {
            stmt.bindLong(8, dateModified.getTime());
        }
    }

    @Override
    protected void attachEntity(EcTutorSessionRating entity) {
        super.attachEntity(entity);
        // Wires the session into the entity after the base attach, which enables its relation
        // getters and its delete, update and refresh shortcuts.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the same reader work at any column position of a joined cursor; the key
        // is the entity's first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcTutorSessionRating readEntity(Cursor cursor, int offset) {
        // Each column is null-checked first because the primitive cursor getters cannot return
        // null, so a NULL column would otherwise become a number.
        EcTutorSessionRating entity = new EcTutorSessionRating(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // sessionRatingId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // sessionId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // rating
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ratingRemarks
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ratingRemarksTranslation
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // ding
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // dateCreated
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)) // dateModified
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcTutorSessionRating entity, int offset) {
        // Same mapping as the constructing readEntity, but writes into an existing instance
        // instead of creating one.
        entity.setSessionRatingId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSessionId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRating(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setRatingRemarks(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRatingRemarksTranslation(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDing(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setDateCreated(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setDateModified(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcTutorSessionRating entity, long rowId) {
        // The inserted row id is the primary key value because SESSION_RATING_ID is declared
        // INTEGER PRIMARY KEY.
        entity.setSessionRatingId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcTutorSessionRating entity) {
        // A null entity yields null rather than throwing.
        if(entity != null) {
            return entity.getSessionRatingId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    protected String getSelectDeep() {
        // Built lazily on first use; requires daoSession, since it reads EcTutorSessionDao's
        // column list.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Rating columns come first under alias T, then session columns under T0;
            // loadCurrentDeep depends on this order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getEcTutorSessionDao().getAllColumns());
            builder.append(" FROM EC_TUTOR_SESSION_RATING T");
            // LEFT JOIN keeps ratings that have no matching session row, with all T0 columns NULL
            // for them.
            builder.append(" LEFT JOIN EC_TUTOR_SESSION T0 ON T.'SESSION_ID'=T0.'SESSION_ID'");
            // The trailing space lets callers append WHERE or other clauses directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected EcTutorSessionRating loadCurrentDeep(Cursor cursor, boolean lock) {
        EcTutorSessionRating entity = loadCurrent(cursor, 0, lock);
        // Session columns start right after this entity's columns; with 8 rating columns the
        // session's first column is at index 8.
        int offset = getAllColumns().length;

        EcTutorSession ecTutorSession = loadCurrentOther(daoSession.getEcTutorSessionDao(), cursor, offset);
        // Goes through the setter so sessionId and the resolved key match the joined object and a
        // later getEcTutorSession needs no query.
        entity.setEcTutorSession(ecTutorSession);

        return entity;    
    }

    public EcTutorSessionRating loadDeep(Long key) {
        // Deep loading supports only a single primary key column.
        assertSinglePk();
        if (key == null) {
            return null;
        }
    
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string bind argument for the placeholder written by
        // appendColumnsEqValue.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null; more than one row throws, since a primary key lookup must be
            // unique.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Locks per row here because only one row is read; the batch loader takes the identity
            // scope lock itself instead.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new EcTutorSessionRating objects. */
    public List<EcTutorSessionRating> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // Presized to the row count; an empty cursor skips the loop and returns the empty list
        // without touching the identity scope.
        List<EcTutorSessionRating> list = new ArrayList<EcTutorSessionRating>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // One lock for the whole batch instead of one per row, with room reserved for
                // count entries; this is why false is passed to loadCurrentDeep.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps a failing row from leaving the identity scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // The cursor is left open here; the caller owns it, unlike with loadDeepAllAndCloseCursor.
        return list;
    }
    
    protected List<EcTutorSessionRating> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<EcTutorSessionRating> queryDeep(String where, String... selectionArg) {
        // where is concatenated right after the joined SELECT, so it must bring its own keyword,
        // e.g. "WHERE T.'RATING' > ?", and columns need the T or T0 alias; values go in
        // selectionArg as bound parameters.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
