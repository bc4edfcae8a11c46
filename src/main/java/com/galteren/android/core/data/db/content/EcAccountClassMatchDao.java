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
 * DAO for table EC_ACCOUNT_CLASS_MATCH.
*/
public class EcAccountClassMatchDao extends AbstractDao<EcAccountClassMatch, Long> {

    public static final String TABLENAME = "EC_ACCOUNT_CLASS_MATCH";

    /**
     * Properties of entity EcAccountClassMatch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AccountId = new Property(1, Long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property ClassId = new Property(2, Long.class, "classId", false, "CLASS_ID");
        public final static Property Active = new Property(3, Boolean.class, "active", false, "ACTIVE");
    };

    private DaoSession daoSession;

    private Query<EcAccountClassMatch> ecAccount_AccountClassMatchesQuery;

    public EcAccountClassMatchDao(DaoConfig config) {
        super(config);
    }
    
    public EcAccountClassMatchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_ACCOUNT_CLASS_MATCH' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ACCOUNT_ID' INTEGER," + // 1: accountId
                "'CLASS_ID' INTEGER," + // 2: classId
                "'ACTIVE' INTEGER);"); // 3: active
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EC_ACCOUNT_CLASS_MATCH_ACCOUNT_ID_CLASS_ID ON EC_ACCOUNT_CLASS_MATCH" +
                " (ACCOUNT_ID,CLASS_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_ACCOUNT_CLASS_MATCH'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcAccountClassMatch entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(2, accountId);
        }
 
        Long classId = entity.getClassId();
        if (classId != null) {
            stmt.bindLong(3, classId);
        }
 
        Boolean active = entity.getActive();
        if (active != null) {
            stmt.bindLong(4, active ? 1L: 0L);
        }
    }

    @Override
    protected void attachEntity(EcAccountClassMatch entity) {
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
    public EcAccountClassMatch readEntity(Cursor cursor, int offset) {
        EcAccountClassMatch entity = new EcAccountClassMatch( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // accountId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // classId
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0 // active
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcAccountClassMatch entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setClassId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setActive(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcAccountClassMatch entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcAccountClassMatch entity) {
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
    
    /** Internal query to resolve the "accountClassMatches" to-many relationship of EcAccount. */
    public List<EcAccountClassMatch> _queryEcAccount_AccountClassMatches(Long accountId) {
        synchronized (this) {
            if (ecAccount_AccountClassMatchesQuery == null) {
                QueryBuilder<EcAccountClassMatch> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.AccountId.eq(null));
                ecAccount_AccountClassMatchesQuery = queryBuilder.build();
            }
        }
        Query<EcAccountClassMatch> query = ecAccount_AccountClassMatchesQuery.forCurrentThread();
        query.setParameter(0, accountId);
        return query.list();
    }

}
