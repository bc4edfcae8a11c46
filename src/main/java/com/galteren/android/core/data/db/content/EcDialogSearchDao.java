/*
 * Maps EcDialogSearch entities to rows of the EC_DIALOG_SEARCH table through greenDAO's
 * AbstractDao. AbstractDao calls the overrides here to bind an entity into an insert or update
 * statement, to read a row back from a Cursor, and to copy the generated row id into the entity
 * after an insert. Column order is fixed in three places that must agree: the Properties ordinals,
 * the CREATE TABLE column list, and the 1-based bind indexes and 0-based cursor offsets. The
 * session given to the second constructor is handed to each attached entity so it can resolve its
 * own relations.
 */
package com.galteren.android.core.data.db.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table EC_DIALOG_SEARCH.
 */
public class EcDialogSearchDao extends AbstractDao<EcDialogSearch, Long> {

    /**
     * Null when built with the one-argument constructor; attachEntity then passes null to each
     * entity, leaving it without a DAO context.
     */
    private DaoSession daoSession;

    public static final String TABLENAME = "EC_DIALOG_SEARCH";

    /**
     * Properties of entity EcDialogSearch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's position in the table, which readEntity uses as its
         * cursor offset; ordinal 0 is the primary key.
         */
        public final static Property DialogSearchId = new Property(0, Long.class, "dialogSearchId", true, "DIALOG_SEARCH_ID");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property TimeToLiveTimestamp = new Property(2, Long.class, "timeToLiveTimestamp", false, "TIME_TO_LIVE_TIMESTAMP");
        public final static Property TimeFetchTimestamp = new Property(3, Long.class, "timeFetchTimestamp", false, "TIME_FETCH_TIMESTAMP");
    };


    public EcDialogSearchDao(DaoConfig config) {
        super(config);
    }
    
    public EcDialogSearchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the same prefix is also applied to the index statement, so both
        // statements can run again on an existing schema without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // KEY is UNIQUE, so SQLite rejects a plain insert of a second row with the same key text.
        db.execSQL("CREATE TABLE " + constraint + "'EC_DIALOG_SEARCH' (" + //
                "'DIALOG_SEARCH_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dialogSearchId
                "'KEY' TEXT UNIQUE ," + // 1: key
                "'TIME_TO_LIVE_TIMESTAMP' INTEGER," + // 2: timeToLiveTimestamp
                "'TIME_FETCH_TIMESTAMP' INTEGER);"); // 3: timeFetchTimestamp
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_DIALOG_SEARCH_KEY ON EC_DIALOG_SEARCH" +
                " (KEY);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_DIALOG_SEARCH'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcDialogSearch entity) {
        // Clearing first matters because a compiled statement may be reused; each null field below
        // is skipped and so goes in as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long dialogSearchId = entity.getDialogSearchId();
        if (dialogSearchId != null) {
            // A null id leaves the key column NULL, so the AUTOINCREMENT primary key picks the row
            // id, which updateKeyAfterInsert then writes back.
            stmt.bindLong(1, dialogSearchId);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        Long timeToLiveTimestamp = entity.getTimeToLiveTimestamp();
        if (timeToLiveTimestamp != null) {
            stmt.bindLong(3, timeToLiveTimestamp);
        }
 
        Long timeFetchTimestamp = entity.getTimeFetchTimestamp();
        if (timeFetchTimestamp != null) {
            stmt.bindLong(4, timeFetchTimestamp);
        }
    }

    @Override
    protected void attachEntity(EcDialogSearch entity) {
        // The superclass handles the entity first; the session is then set so relation lookups and
        // the entity's own update and delete calls work.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this table's columns begin in the cursor, so the key sits at offset+0;
        // NULL becomes a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcDialogSearch readEntity(Cursor cursor, int offset) {
        // Each column is null-checked because getLong and getString on a NULL column are
        // implementation-defined, and an absent value must come back as null.
        EcDialogSearch entity = new EcDialogSearch( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dialogSearchId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // timeToLiveTimestamp
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // timeFetchTimestamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcDialogSearch entity, int offset) {
        // Refreshes an existing instance in place, reading the same column positions as the
        // constructor form above.
        entity.setDialogSearchId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimeToLiveTimestamp(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTimeFetchTimestamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcDialogSearch entity, long rowId) {
        // For example, an insert that SQLite gives row id 7 sets dialogSearchId to 7 and returns 7
        // as the entity's key.
        entity.setDialogSearchId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcDialogSearch entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getDialogSearchId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update statements against this table, so key and
        // timestamps can change after insert.
        return true;
    }
}
