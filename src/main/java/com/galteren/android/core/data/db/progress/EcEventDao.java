/*
 * Maps EcEvent entities to and from the EC_EVENT SQLite table for the greenDAO AbstractDao base
 * class. createTable builds the table and an index on ACCOUNT_ID, and dropTable removes the table.
 * bindValues writes the four fields in column order, binding status always and the others only
 * when non-null, and the two readEntity methods read them back from a caller-given cursor offset.
 * The payload is stored as raw TEXT, and after an insert the SQLite row id is written into
 * eventId.
 */
package com.galteren.android.core.data.db.progress;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EC_EVENT".
*/
public class EcEventDao extends AbstractDao<EcEvent, Long> {

    /**
     * Name of the backing table; the SQL strings below repeat it literally.
     */
    public static final String TABLENAME = "EC_EVENT";

    /**
     * Properties of entity EcEvent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 3 match column order, the cursor offsets in readEntity and, plus one, the
         * bind indexes in bindValues.
         */
        public final static Property EventId = new Property(0, Long.class, "eventId", true, "EVENT_ID");
        public final static Property Payload = new Property(1, String.class, "payload", false, "PAYLOAD");
        /**
         * Primitive int type because the column is NOT NULL.
         */
        public final static Property Status = new Property(2, int.class, "status", false, "STATUS");
        public final static Property AccountId = new Property(3, Long.class, "accountId", false, "ACCOUNT_ID");
    };


    public EcEventDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is passed only to the base class; this DAO keeps no copy.
     */
    public EcEventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on the key means ids of deleted events are not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "'EC_EVENT' (" + //
                "'EVENT_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: eventId
                "'PAYLOAD' TEXT," + // 1: payload
                "'STATUS' INTEGER NOT NULL ," + // 2: status
                "'ACCOUNT_ID' INTEGER);"); // 3: accountId
        // With ifNotExists true the index creation is skipped if it already exists, matching the
        // table statement.
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_EVENT_ACCOUNT_ID ON EC_EVENT" +
                " (ACCOUNT_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // SQLite drops the ACCOUNT_ID index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_EVENT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcEvent entity) {
        // Resets all parameters to NULL so fields skipped below do not keep values from the
        // previous entity on this reused statement.
        stmt.clearBindings();
 
        Long eventId = entity.getEventId();
        // A null id lets SQLite assign the next AUTOINCREMENT value, which updateKeyAfterInsert
        // then copies back.
        if (eventId != null) {
            stmt.bindLong(1, eventId);
        }
 
        String payload = entity.getPayload();
        if (payload != null) {
            // The payload text is stored as is, without checking that it parses as JSON.
            stmt.bindString(2, payload);
        }
        // Bound unconditionally to satisfy the NOT NULL STATUS column.
        stmt.bindLong(3, entity.getStatus());
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(4, accountId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's columns; null when the row has no id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcEvent readEntity(Cursor cursor, int offset) {
        // Reads columns at offset plus 0 to 3 so the entity can be loaded from a cursor where its
        // columns follow others.
        EcEvent entity = new EcEvent( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // eventId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // payload
            cursor.getInt(offset + 2), // status
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // accountId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcEvent entity, int offset) {
        entity.setEventId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPayload(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Read with no null check, consistent with the NOT NULL column.
        entity.setStatus(cursor.getInt(offset + 2));
        entity.setAccountId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcEvent entity, long rowId) {
        // Copies the row id into the entity, for example rowId 15 makes eventId 15.
        entity.setEventId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcEvent entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getEventId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update existing event rows by key.
        return true;
    }

}
