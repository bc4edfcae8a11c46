/*
 * Maps EcDialogAccess entities to and from the EC_DIALOG_ACCESS SQLite table through greenDAO's
 * AbstractDao. createTable builds the table with three indexes, one of them unique over each
 * account and dialog pair. bindValues and the readEntity methods convert between entity fields and
 * columns in the same order, storing Booleans as 0 or 1 and Dates as epoch milliseconds. After
 * insert, updateKeyAfterInsert copies the generated row id into the entity.
 */
package com.galteren.android.core.data.db.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table "EC_DIALOG_ACCESS".
*/
public class EcDialogAccessDao extends AbstractDao<EcDialogAccess, Long> {

    public static final String TABLENAME = "EC_DIALOG_ACCESS";

    /**
     * Properties of entity EcDialogAccess.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column position shared with bindValues and
         * readEntity; change them together.
         */
        public final static Property DialogAccessId = new Property(0, Long.class, "dialogAccessId", true, "DIALOG_ACCESS_ID");
        public final static Property AccountId = new Property(1, Long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property DialogId = new Property(2, Long.class, "dialogId", false, "DIALOG_ID");
        /**
         * SQLite has no boolean or date type, so these properties use INTEGER columns that the
         * bind and read code converts.
         */
        public final static Property HasAccess = new Property(3, Boolean.class, "hasAccess", false, "HAS_ACCESS");
        public final static Property SubjectToPaywall = new Property(4, Boolean.class, "subjectToPaywall", false, "SUBJECT_TO_PAYWALL");
        public final static Property DateCreated = new Property(5, Date.class, "dateCreated", false, "DATE_CREATED");
        public final static Property DateExpires = new Property(6, Date.class, "dateExpires", false, "DATE_EXPIRES");
    }


    public EcDialogAccessDao(DaoConfig config) {
        super(config);
    }
    
    public EcDialogAccessDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite never reuse the id of a deleted row for a new one.
        db.execSQL("CREATE TABLE " + constraint + "'EC_DIALOG_ACCESS' (" + //
                "'DIALOG_ACCESS_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dialogAccessId
                "'ACCOUNT_ID' INTEGER," + // 1: accountId
                "'DIALOG_ID' INTEGER," + // 2: dialogId
                "'HAS_ACCESS' INTEGER," + // 3: hasAccess
                "'SUBJECT_TO_PAYWALL' INTEGER," + // 4: subjectToPaywall
                "'DATE_CREATED' INTEGER," + // 5: dateCreated
                "'DATE_EXPIRES' INTEGER);"); // 6: dateExpires
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_DIALOG_ACCESS_ACCOUNT_ID ON EC_DIALOG_ACCESS" +
                " (ACCOUNT_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_DIALOG_ACCESS_DIALOG_ID ON EC_DIALOG_ACCESS" +
                " (DIALOG_ID);");
        // At most one row per account and dialog pair; inserting a duplicate pair fails with a
        // constraint error. SQLite treats NULLs as distinct here, so rows with a null account or
        // dialog are not limited.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EC_DIALOG_ACCESS_ACCOUNT_ID_DIALOG_ID ON EC_DIALOG_ACCESS" +
                " (ACCOUNT_ID,DIALOG_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_DIALOG_ACCESS'";
        db.execSQL(sql);
    }

    @Override    
    protected void bindValues(SQLiteStatement stmt, EcDialogAccess entity) {
        // The statement is reused, so clearing makes every null field below bind as SQL NULL
        // instead of keeping an older value.
        stmt.clearBindings();
 
        Long dialogAccessId = entity.getDialogAccessId();
        if (dialogAccessId != null) {
            stmt.bindLong(1, dialogAccessId);
        }
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(2, accountId);
        }
 
        Long dialogId = entity.getDialogId();
        if (dialogId != null) {
            stmt.bindLong(3, dialogId);
        }
 
        Boolean hasAccess = entity.getHasAccess();
        if (hasAccess != null) {
            // true is stored as 1 and false as 0; a null Boolean is left unbound and so becomes
            // NULL.
            stmt.bindLong(4, hasAccess ? 1L: 0L);
        }
 
        Boolean subjectToPaywall = entity.getSubjectToPaywall();
        if (subjectToPaywall != null) {
            stmt.bindLong(5, subjectToPaywall ? 1L: 0L);
        }
 
        Date dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            // Stored as milliseconds since the epoch, which readEntity turns back into a Date.
            stmt.bindLong(6, dateCreated.getTime());
        }
 
        Date dateExpires = entity.getDateExpires();
        if (dateExpires != null) {
            stmt.bindLong(7, dateExpires.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 counted from offset, matching the DIALOG_ACCESS_ID position.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EcDialogAccess readEntity(Cursor cursor, int offset) {
        EcDialogAccess entity = new EcDialogAccess( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dialogAccessId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // accountId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // dialogId
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // hasAccess
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // subjectToPaywall
            cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)), // dateCreated
            cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)) // dateExpires
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EcDialogAccess entity, int offset) {
        // Same decoding as the constructor form, but it fills an existing instance in place.
        entity.setDialogAccessId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDialogId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setHasAccess(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setSubjectToPaywall(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setDateCreated(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
        entity.setDateExpires(cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)));
     }
    
    @Override
    protected Long updateKeyAfterInsert(EcDialogAccess entity, long rowId) {
        // rowId is the SQLite rowid, which equals DIALOG_ACCESS_ID because that column is its
        // INTEGER PRIMARY KEY alias.
        entity.setDialogAccessId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EcDialogAccess entity) {
        if(entity != null) {
            return entity.getDialogAccessId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

}
