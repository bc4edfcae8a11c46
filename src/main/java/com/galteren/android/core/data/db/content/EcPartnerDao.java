package com.galteren.android.core.data.db.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table EC_PARTNER.
*/
public class EcPartnerDao extends AbstractDao<EcPartner, Long> {

    public static final String TABLENAME = "EC_PARTNER";

    /**
     * Properties of entity EcPartner.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property PartnerId = new Property(0, Long.class, "partnerId", true, "PARTNER_ID");
    };

    public EcPartnerDao(DaoConfig config) {
        super(config);
    }
    
    public EcPartnerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_PARTNER' (" + //
                "'PARTNER_ID' INTEGER PRIMARY KEY );"); // 0: partnerId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_PARTNER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcPartner entity) {
        stmt.clearBindings();
 
        Long partnerId = entity.getPartnerId();
        if (partnerId != null) {
            stmt.bindLong(1, partnerId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcPartner readEntity(Cursor cursor, int offset) {
        EcPartner entity = new EcPartner( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // partnerId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcPartner entity, int offset) {
        entity.setPartnerId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcPartner entity, long rowId) {
        entity.setPartnerId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcPartner entity) {
        if(entity != null) {
            return entity.getPartnerId();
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
