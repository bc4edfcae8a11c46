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
 * DAO for table EC_DIALOG_RECOMMENDATION.
*/
public class EcDialogRecommendationDao extends AbstractDao<EcDialogRecommendation, Long> {

    public static final String TABLENAME = "EC_DIALOG_RECOMMENDATION";

    /**
     * Properties of entity EcDialogRecommendation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property AccountId = new Property(1, Long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property Key = new Property(2, String.class, "key", false, "KEY");
        public final static Property TimeToLiveTimestamp = new Property(3, Long.class, "timeToLiveTimestamp", false, "TIME_TO_LIVE_TIMESTAMP");
        public final static Property TimeFetchTimestamp = new Property(4, Long.class, "timeFetchTimestamp", false, "TIME_FETCH_TIMESTAMP");
    };

    private DaoSession daoSession;

    private Query<EcDialogRecommendation> ecAccount_DialogRecommendationsQuery;

    public EcDialogRecommendationDao(DaoConfig config) {
        super(config);
    }
    
    public EcDialogRecommendationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_DIALOG_RECOMMENDATION' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'ACCOUNT_ID' INTEGER," + // 1: accountId
                "'KEY' TEXT," + // 2: key
                "'TIME_TO_LIVE_TIMESTAMP' INTEGER," + // 3: timeToLiveTimestamp
                "'TIME_FETCH_TIMESTAMP' INTEGER);"); // 4: timeFetchTimestamp
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_DIALOG_RECOMMENDATION_ACCOUNT_ID ON EC_DIALOG_RECOMMENDATION" +
                " (ACCOUNT_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_DIALOG_RECOMMENDATION_KEY ON EC_DIALOG_RECOMMENDATION" +
                " (KEY);");
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EC_DIALOG_RECOMMENDATION_ACCOUNT_ID_KEY ON EC_DIALOG_RECOMMENDATION" +
                " (ACCOUNT_ID,KEY);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_DIALOG_RECOMMENDATION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcDialogRecommendation entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(2, accountId);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }
 
        Long timeToLiveTimestamp = entity.getTimeToLiveTimestamp();
        if (timeToLiveTimestamp != null) {
            stmt.bindLong(4, timeToLiveTimestamp);
        }
 
        Long timeFetchTimestamp = entity.getTimeFetchTimestamp();
        if (timeFetchTimestamp != null) {
            stmt.bindLong(5, timeFetchTimestamp);
        }
    }

    @Override
    protected void attachEntity(EcDialogRecommendation entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcDialogRecommendation readEntity(Cursor cursor, int offset) {
        EcDialogRecommendation entity = new EcDialogRecommendation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // accountId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // key
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // timeToLiveTimestamp
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // timeFetchTimestamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcDialogRecommendation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimeToLiveTimestamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTimeFetchTimestamp(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcDialogRecommendation entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcDialogRecommendation entity) {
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
    
    /** Internal query to resolve the "dialogRecommendations" to-many relationship of EcAccount. */
    public List<EcDialogRecommendation> _queryEcAccount_DialogRecommendations(Long accountId) {
        synchronized (this) {
            if (ecAccount_DialogRecommendationsQuery == null) {
                QueryBuilder<EcDialogRecommendation> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.AccountId.eq(null));
                ecAccount_DialogRecommendationsQuery = queryBuilder.build();
            }
        }
        Query<EcDialogRecommendation> query = ecAccount_DialogRecommendationsQuery.forCurrentThread();
        query.setParameter(0, accountId);
        return query.list();
    }

}
