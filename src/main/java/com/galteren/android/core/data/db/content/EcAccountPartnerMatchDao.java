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
 * DAO for table EC_ACCOUNT_PARTNER_MATCH.
*/
public class EcAccountPartnerMatchDao extends AbstractDao<EcAccountPartnerMatch, Long> {

    public static final String TABLENAME = "EC_ACCOUNT_PARTNER_MATCH";

    /**
     * Properties of entity EcAccountPartnerMatch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AccountId = new Property(1, Long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property PartnerId = new Property(2, Long.class, "partnerId", false, "PARTNER_ID");
    };

    private DaoSession daoSession;

    private Query<EcAccountPartnerMatch> ecAccount_AccountPartnerMatchesQuery;

    public EcAccountPartnerMatchDao(DaoConfig config) {
        super(config);
    }
    
    public EcAccountPartnerMatchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_ACCOUNT_PARTNER_MATCH' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ACCOUNT_ID' INTEGER," + // 1: accountId
                "'PARTNER_ID' INTEGER);"); // 2: partnerId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_ACCOUNT_PARTNER_MATCH'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcAccountPartnerMatch entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(2, accountId);
        }
 
        Long partnerId = entity.getPartnerId();
        if (partnerId != null) {
            stmt.bindLong(3, partnerId);
        }
    }

    @Override
    protected void attachEntity(EcAccountPartnerMatch entity) {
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
    public EcAccountPartnerMatch readEntity(Cursor cursor, int offset) {
        EcAccountPartnerMatch entity = new EcAccountPartnerMatch( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // accountId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // partnerId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcAccountPartnerMatch entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPartnerId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcAccountPartnerMatch entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcAccountPartnerMatch entity) {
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
    
    /** Internal query to resolve the "accountPartnerMatches" to-many relationship of EcAccount. */
    public List<EcAccountPartnerMatch> _queryEcAccount_AccountPartnerMatches(Long accountId) {
        synchronized (this) {
            if (ecAccount_AccountPartnerMatchesQuery == null) {
                QueryBuilder<EcAccountPartnerMatch> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.AccountId.eq(null));
                ecAccount_AccountPartnerMatchesQuery = queryBuilder.build();
            }
        }
        Query<EcAccountPartnerMatch> query = ecAccount_AccountPartnerMatchesQuery.forCurrentThread();
        query.setParameter(0, accountId);
        return query.list();
    }

}
