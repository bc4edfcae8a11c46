/*
 * Maps EcDialogShared entities to and from the EC_DIALOG_SHARED SQLite table for the greenDAO
 * AbstractDao base class. createTable builds the table with four indexes, one unique on the dialog
 * and account pair, and dropTable removes the table. Every column is nullable, so bindValues binds
 * each field only when it is set, and both readEntity methods turn NULL columns back into null
 * fields. Dates travel as epoch milliseconds and the Boolean flag as 1 or 0; after an insert the
 * new row id is written back into the entity's id.
 */
package com.galteren.android.core.data.db.progress;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EC_DIALOG_SHARED".
*/
public class EcDialogSharedDao extends AbstractDao<EcDialogShared, Long> {

    /**
     * Name of the backing table; the SQL strings below repeat it literally.
     */
    public static final String TABLENAME = "EC_DIALOG_SHARED";

    /**
     * Properties of entity EcDialogShared.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 4 match column order, cursor offsets in readEntity and, plus one, the bind
         * indexes in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property DialogId = new Property(1, Long.class, "dialogId", false, "DIALOG_ID");
        public final static Property AccountId = new Property(2, Long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property DateShared = new Property(3, java.util.Date.class, "dateShared", false, "DATE_SHARED");
        /**
         * Declared Boolean but stored in an INTEGER column as 1 or 0.
         */
        public final static Property CreditUsed = new Property(4, Boolean.class, "creditUsed", false, "CREDIT_USED");
    };


    public EcDialogSharedDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to the base class; this DAO keeps no copy and does not override
     * attachEntity.
     */
    public EcDialogSharedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The prefix is applied to the table and all four indexes, so with ifNotExists true a
        // rerun leaves an existing schema in place.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_DIALOG_SHARED' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'DIALOG_ID' INTEGER," + // 1: dialogId
                "'ACCOUNT_ID' INTEGER," + // 2: accountId
                "'DATE_SHARED' INTEGER," + // 3: dateShared
                "'CREDIT_USED' INTEGER);"); // 4: creditUsed
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_DIALOG_SHARED_DIALOG_ID ON EC_DIALOG_SHARED" +
                " (DIALOG_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_DIALOG_SHARED_ACCOUNT_ID ON EC_DIALOG_SHARED" +
                " (ACCOUNT_ID);");
        // Blocks two rows with the same non-null dialog and account ids; SQLite treats NULLs as
        // distinct here, so rows with a null dialogId or accountId are not blocked.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EC_DIALOG_SHARED_DIALOG_ID_ACCOUNT_ID ON EC_DIALOG_SHARED" +
                " (DIALOG_ID,ACCOUNT_ID);");
        // Column order matters: the index serves lookups by ACCOUNT_ID alone, by ACCOUNT_ID and
        // DATE_SHARED, or by all three, but not by DATE_SHARED or CREDIT_USED alone.
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_DIALOG_SHARED_ACCOUNT_ID_DATE_SHARED_CREDIT_USED ON EC_DIALOG_SHARED" +
                " (ACCOUNT_ID,DATE_SHARED,CREDIT_USED);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // SQLite drops the indexes together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_DIALOG_SHARED'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcDialogShared entity) {
        // Clears leftovers from the last entity bound to this reused statement, so each null field
        // below ends up as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With no AUTOINCREMENT on this key, a null id lets SQLite pick a row id that may reuse
        // one freed by a deleted row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long dialogId = entity.getDialogId();
        if (dialogId != null) {
            stmt.bindLong(2, dialogId);
        }
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(3, accountId);
        }
 
        java.util.Date dateShared = entity.getDateShared();
        if (dateShared != null) {
            stmt.bindLong(4, dateShared.getTime());
        }
 
        Boolean creditUsed = entity.getCreditUsed();
        if (creditUsed != null) {
            // true is written as 1 and false as 0.
            stmt.bindLong(5, creditUsed ? 1L: 0L);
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
    public EcDialogShared readEntity(Cursor cursor, int offset) {
        // The flag is read back as any non-zero number meaning true, so a stored 1 or 2 both give
        // true and 0 gives false.
        EcDialogShared entity = new EcDialogShared( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // dialogId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // accountId
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // dateShared
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // creditUsed
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcDialogShared entity, int offset) {
        // Same mapping as the constructing readEntity, applied to an existing instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDialogId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAccountId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDateShared(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setCreditUsed(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcDialogShared entity, long rowId) {
        // Copies the SQLite row id into the entity, for example rowId 7 makes id 7, so it can
        // later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcDialogShared entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows by key.
        return true;
    }

}
