package com.galteren.android.core.data.db.progress;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table EC_TRENDING_DIALOG_NOTIF.
*/
public class EcTrendingDialogNotifDao extends AbstractDao<EcTrendingDialogNotif, Long> {

    public static final String TABLENAME = "EC_TRENDING_DIALOG_NOTIF";

    /**
     * Properties of entity EcTrendingDialogNotif.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property AccountId = new Property(1, Long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property DialogId = new Property(2, Long.class, "dialogId", false, "DIALOG_ID");
        public final static Property DateShown = new Property(3, java.util.Date.class, "dateShown", false, "DATE_SHOWN");
    };

    public EcTrendingDialogNotifDao(DaoConfig config) {
        super(config);
    }
    
    public EcTrendingDialogNotifDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_TRENDING_DIALOG_NOTIF' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'ACCOUNT_ID' INTEGER," + // 1: accountId
                "'DIALOG_ID' INTEGER," + // 2: dialogId
                "'DATE_SHOWN' INTEGER);"); // 3: dateShown
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TRENDING_DIALOG_NOTIF_ACCOUNT_ID_DIALOG_ID ON EC_TRENDING_DIALOG_NOTIF" +
                " (ACCOUNT_ID,DIALOG_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TRENDING_DIALOG_NOTIF_ACCOUNT_ID ON EC_TRENDING_DIALOG_NOTIF" +
                " (ACCOUNT_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TRENDING_DIALOG_NOTIF_DIALOG_ID ON EC_TRENDING_DIALOG_NOTIF" +
                " (DIALOG_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TRENDING_DIALOG_NOTIF_ACCOUNT_ID_DIALOG_ID_DATE_SHOWN ON EC_TRENDING_DIALOG_NOTIF" +
                " (ACCOUNT_ID,DIALOG_ID,DATE_SHOWN);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_TRENDING_DIALOG_NOTIF'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcTrendingDialogNotif entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(2, accountId);
        }
 
        Long dialogId = entity.getDialogId();
        if (dialogId != null) {
            stmt.bindLong(3, dialogId);
        }
 
        java.util.Date dateShown = entity.getDateShown();
        if (dateShown != null) {
            stmt.bindLong(4, dateShown.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcTrendingDialogNotif readEntity(Cursor cursor, int offset) {
        EcTrendingDialogNotif entity = new EcTrendingDialogNotif( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // accountId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // dialogId
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)) // dateShown
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcTrendingDialogNotif entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDialogId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDateShown(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcTrendingDialogNotif entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcTrendingDialogNotif entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
