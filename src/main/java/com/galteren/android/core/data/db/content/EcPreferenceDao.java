package com.galteren.android.core.data.db.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table EC_PREFERENCE.
*/
public class EcPreferenceDao extends AbstractDao<EcPreference, Long> {

    public static final String TABLENAME = "EC_PREFERENCE";

    /**
     * Properties of entity EcPreference.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property PreferenceId = new Property(0, Long.class, "preferenceId", true, "PREFERENCE_ID");
        public final static Property AccountId = new Property(1, Long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property Key = new Property(2, String.class, "key", false, "KEY");
        public final static Property Value = new Property(3, String.class, "value", false, "VALUE");
    };

    public EcPreferenceDao(DaoConfig config) {
        super(config);
    }
    
    public EcPreferenceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_PREFERENCE' (" + //
                "'PREFERENCE_ID' INTEGER PRIMARY KEY ," + // 0: preferenceId
                "'ACCOUNT_ID' INTEGER," + // 1: accountId
                "'KEY' TEXT," + // 2: key
                "'VALUE' TEXT);"); // 3: value
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_PREFERENCE_ACCOUNT_ID ON EC_PREFERENCE" +
                " (ACCOUNT_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_PREFERENCE_KEY ON EC_PREFERENCE" +
                " (KEY);");
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EC_PREFERENCE_ACCOUNT_ID_KEY ON EC_PREFERENCE" +
                " (ACCOUNT_ID,KEY);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_PREFERENCE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcPreference entity) {
        stmt.clearBindings();
 
        Long preferenceId = entity.getPreferenceId();
        if (preferenceId != null) {
            stmt.bindLong(1, preferenceId);
        }
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(2, accountId);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcPreference readEntity(Cursor cursor, int offset) {
        EcPreference entity = new EcPreference( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // preferenceId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // accountId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // key
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // value
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcPreference entity, int offset) {
        entity.setPreferenceId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcPreference entity, long rowId) {
        entity.setPreferenceId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcPreference entity) {
        if(entity != null) {
            return entity.getPreferenceId();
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
