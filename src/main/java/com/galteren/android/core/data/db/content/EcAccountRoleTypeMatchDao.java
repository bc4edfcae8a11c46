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
 * DAO for table EC_ACCOUNT_ROLE_TYPE_MATCH.
*/
public class EcAccountRoleTypeMatchDao extends AbstractDao<EcAccountRoleTypeMatch, Long> {

    public static final String TABLENAME = "EC_ACCOUNT_ROLE_TYPE_MATCH";

    /**
     * Properties of entity EcAccountRoleTypeMatch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AccountId = new Property(1, Long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property RoleTypeId = new Property(2, Long.class, "roleTypeId", false, "ROLE_TYPE_ID");
    };

    private DaoSession daoSession;

    private Query<EcAccountRoleTypeMatch> ecAccount_AccountRoleTypeMatchesQuery;

    public EcAccountRoleTypeMatchDao(DaoConfig config) {
        super(config);
    }
    
    public EcAccountRoleTypeMatchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_ACCOUNT_ROLE_TYPE_MATCH' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ACCOUNT_ID' INTEGER," + // 1: accountId
                "'ROLE_TYPE_ID' INTEGER);"); // 2: roleTypeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_ACCOUNT_ROLE_TYPE_MATCH'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcAccountRoleTypeMatch entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(2, accountId);
        }
 
        Long roleTypeId = entity.getRoleTypeId();
        if (roleTypeId != null) {
            stmt.bindLong(3, roleTypeId);
        }
    }

    @Override
    protected void attachEntity(EcAccountRoleTypeMatch entity) {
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
    public EcAccountRoleTypeMatch readEntity(Cursor cursor, int offset) {
        EcAccountRoleTypeMatch entity = new EcAccountRoleTypeMatch( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // accountId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // roleTypeId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcAccountRoleTypeMatch entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRoleTypeId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcAccountRoleTypeMatch entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcAccountRoleTypeMatch entity) {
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
    
    /** Internal query to resolve the "accountRoleTypeMatches" to-many relationship of EcAccount. */
    public List<EcAccountRoleTypeMatch> _queryEcAccount_AccountRoleTypeMatches(Long accountId) {
        synchronized (this) {
            if (ecAccount_AccountRoleTypeMatchesQuery == null) {
                QueryBuilder<EcAccountRoleTypeMatch> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.AccountId.eq(null));
                ecAccount_AccountRoleTypeMatchesQuery = queryBuilder.build();
            }
        }
        Query<EcAccountRoleTypeMatch> query = ecAccount_AccountRoleTypeMatchesQuery.forCurrentThread();
        query.setParameter(0, accountId);
        return query.list();
    }

}
