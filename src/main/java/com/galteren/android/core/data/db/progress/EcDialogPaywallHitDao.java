/*
 * A greenDAO DAO that maps EcDialogPaywallHit objects to rows of the EC_DIALOG_PAYWALL_HIT table.
 * createTable and dropTable manage the schema. bindValues writes an entity's fields into statement
 * placeholders, and the readEntity overloads read them back by column offset, both in the order of
 * the Properties ordinals. The primary key is a nullable Long that SQLite assigns on insert;
 * updateKeyAfterInsert then writes it back into the entity.
 */
package com.galteren.android.core.data.db.progress;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table EC_DIALOG_PAYWALL_HIT.
*/
public class EcDialogPaywallHitDao extends AbstractDao<EcDialogPaywallHit, Long> {

    public static final String TABLENAME = "EC_DIALOG_PAYWALL_HIT";

    /**
     * Properties of entity EcDialogPaywallHit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column's position: bindValues binds it at placeholder ordinal+1, and
         * the read methods use cursor index offset+ordinal, so reordering these means changing
         * both of those methods and createTable together.
         */
        public final static Property DialogPaywallHitId = new Property(0, Long.class, "dialogPaywallHitId", true, "DIALOG_PAYWALL_HIT_ID");
        public final static Property DialogId = new Property(1, long.class, "dialogId", false, "DIALOG_ID");
        public final static Property AccountId = new Property(2, long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property HitTimestamp = new Property(3, java.util.Date.class, "hitTimestamp", false, "HIT_TIMESTAMP");
        public final static Property Active = new Property(4, boolean.class, "active", false, "ACTIVE");
    }


    public EcDialogPaywallHitDao(DaoConfig config) {
        super(config);
    }
    
    public EcDialogPaywallHitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix is used for the table and for all three indexes, so passing true makes
        // the whole method safe to repeat on an existing schema.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_DIALOG_PAYWALL_HIT' (" + //
                "'DIALOG_PAYWALL_HIT_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dialogPaywallHitId
                "'DIALOG_ID' INTEGER NOT NULL ," + // 1: dialogId
                "'ACCOUNT_ID' INTEGER NOT NULL ," + // 2: accountId
                "'HIT_TIMESTAMP' INTEGER NOT NULL ," + // 3: hitTimestamp
                "'ACTIVE' INTEGER NOT NULL );"); // 4: active
        // There are three separate single-column indexes, one each for DIALOG_ID, ACCOUNT_ID and
        // ACTIVE, and no combined index.
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_DIALOG_PAYWALL_HIT_DIALOG_ID ON EC_DIALOG_PAYWALL_HIT (DIALOG_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_DIALOG_PAYWALL_HIT_ACCOUNT_ID ON EC_DIALOG_PAYWALL_HIT (ACCOUNT_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_DIALOG_PAYWALL_HIT_ACTIVE ON EC_DIALOG_PAYWALL_HIT (ACTIVE);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_DIALOG_PAYWALL_HIT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcDialogPaywallHit entity) {
        // The statement is reused across entities, so clearing first matters: without it, an
        // entity with a null id would keep the previous entity's id in placeholder 1.
        stmt.clearBindings();
 
        Long dialogPaywallHitId = entity.getDialogPaywallHitId();
        // A null id leaves placeholder 1 as NULL, so the AUTOINCREMENT primary key makes SQLite
        // pick a new id.
        if (dialogPaywallHitId != null) {
            stmt.bindLong(1, dialogPaywallHitId);
        }
        stmt.bindLong(2, entity.getDialogId());
        stmt.bindLong(3, entity.getAccountId());
        // The Date is stored as epoch milliseconds, so hitTimestamp must be non-null here,
        // matching the NOT NULL column.
        stmt.bindLong(4, entity.getHitTimestamp().getTime());
        // The boolean is stored as 1 or 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(5, entity.getActive() ? 1l: 0l);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcDialogPaywallHit readEntity(Cursor cursor, int offset) {
        // Column 0 may be NULL and becomes a null id; every other column is NOT NULL and is read
        // directly.
        EcDialogPaywallHit entity = new EcDialogPaywallHit( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dialogPaywallHitId
            cursor.getLong(offset + 1), // dialogId
            cursor.getLong(offset + 2), // accountId
            new java.util.Date(cursor.getLong(offset + 3)), // hitTimestamp
            cursor.getShort(offset + 4) != 0 // active
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcDialogPaywallHit entity, int offset) {
        // This refills an existing instance instead of allocating one, with the same column
        // conversions as the constructor-based overload.
        entity.setDialogPaywallHitId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDialogId(cursor.getLong(offset + 1));
        entity.setAccountId(cursor.getLong(offset + 2));
        entity.setHitTimestamp(new java.util.Date(cursor.getLong(offset + 3)));
        entity.setActive(cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcDialogPaywallHit entity, long rowId) {
        // The SQLite row id becomes the entity's primary key, so after an insert the entity
        // carries the id it was stored under.
        entity.setDialogPaywallHitId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcDialogPaywallHit entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getDialogPaywallHitId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base DAO run UPDATE statements for this entity.
        return true;
    }
    
}
