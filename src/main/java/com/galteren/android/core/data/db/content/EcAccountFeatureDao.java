package com.galteren.android.core.data.db.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table EC_ACCOUNT_FEATURE.
*/
public class EcAccountFeatureDao extends AbstractDao<EcAccountFeature, Long> {

    public static final String TABLENAME = "EC_ACCOUNT_FEATURE";

    /**
     * Properties of entity EcAccountFeature.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property AccountId = new Property(2, Long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property JsonType = new Property(3, String.class, "jsonType", false, "JSON_TYPE");
        public final static Property FeatureId = new Property(4, Long.class, "featureId", false, "FEATURE_ID");
        public final static Property FeatureVersionId = new Property(5, Long.class, "featureVersionId", false, "FEATURE_VERSION_ID");
        public final static Property Description = new Property(6, String.class, "description", false, "DESCRIPTION");
        public final static Property Value = new Property(7, String.class, "value", false, "VALUE");
    };

    private Query<EcAccountFeature> ecAccount_AccountFeaturesQuery;

    public EcAccountFeatureDao(DaoConfig config) {
        super(config);
    }
    
    public EcAccountFeatureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_ACCOUNT_FEATURE' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'KEY' TEXT," + // 1: key
                "'ACCOUNT_ID' INTEGER," + // 2: accountId
                "'JSON_TYPE' TEXT," + // 3: jsonType
                "'FEATURE_ID' INTEGER," + // 4: featureId
                "'FEATURE_VERSION_ID' INTEGER," + // 5: featureVersionId
                "'DESCRIPTION' TEXT," + // 6: description
                "'VALUE' TEXT);"); // 7: value
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EC_ACCOUNT_FEATURE_KEY_ACCOUNT_ID ON EC_ACCOUNT_FEATURE" +
                " (KEY,ACCOUNT_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_ACCOUNT_FEATURE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcAccountFeature entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(3, accountId);
        }
 
        String jsonType = entity.getJsonType();
        if (jsonType != null) {
            stmt.bindString(4, jsonType);
        }
 
        Long featureId = entity.getFeatureId();
        if (featureId != null) {
            stmt.bindLong(5, featureId);
        }
 
        Long featureVersionId = entity.getFeatureVersionId();
        if (featureVersionId != null) {
            stmt.bindLong(6, featureVersionId);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(8, value);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcAccountFeature readEntity(Cursor cursor, int offset) {
        EcAccountFeature entity = new EcAccountFeature( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // accountId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // jsonType
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // featureId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // featureVersionId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // description
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // value
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcAccountFeature entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccountId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setJsonType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFeatureId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setFeatureVersionId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setValue(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcAccountFeature entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcAccountFeature entity) {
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
    
    /** Internal query to resolve the "accountFeatures" to-many relationship of EcAccount. */
    public List<EcAccountFeature> _queryEcAccount_AccountFeatures(Long accountId) {
        synchronized (this) {
            if (ecAccount_AccountFeaturesQuery == null) {
                QueryBuilder<EcAccountFeature> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.AccountId.eq(null));
                ecAccount_AccountFeaturesQuery = queryBuilder.build();
            }
        }
        Query<EcAccountFeature> query = ecAccount_AccountFeaturesQuery.forCurrentThread();
        query.setParameter(0, accountId);
        return query.list();
    }

}
