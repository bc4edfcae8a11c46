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
 * DAO for table EC_GOAL_ID.
*/
public class EcGoalIdDao extends AbstractDao<EcGoalId, Long> {

    public static final String TABLENAME = "EC_GOAL_ID";

    /**
     * Properties of entity EcGoalId.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property AccountId = new Property(1, Long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property GoalId = new Property(2, Long.class, "goalId", false, "GOAL_ID");
        public final static Property Sequence = new Property(3, Integer.class, "sequence", false, "SEQUENCE");
        public final static Property DialogId = new Property(4, Long.class, "dialogId", false, "DIALOG_ID");
    };

    private DaoSession daoSession;

    private Query<EcGoalId> ecDialog_GoalIdsQuery;

    public EcGoalIdDao(DaoConfig config) {
        super(config);
    }
    
    public EcGoalIdDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_GOAL_ID' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ACCOUNT_ID' INTEGER," + // 1: accountId
                "'GOAL_ID' INTEGER," + // 2: goalId
                "'SEQUENCE' INTEGER," + // 3: sequence
                "'DIALOG_ID' INTEGER);"); // 4: dialogId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_GOAL_ID'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcGoalId entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(2, accountId);
        }
 
        Long goalId = entity.getGoalId();
        if (goalId != null) {
            stmt.bindLong(3, goalId);
        }
 
        Integer sequence = entity.getSequence();
        if (sequence != null) {
            stmt.bindLong(4, sequence);
        }
 
        Long dialogId = entity.getDialogId();
        if (dialogId != null) {
            stmt.bindLong(5, dialogId);
        }
    }

    @Override
    protected void attachEntity(EcGoalId entity) {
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
    public EcGoalId readEntity(Cursor cursor, int offset) {
        EcGoalId entity = new EcGoalId( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // accountId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // goalId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // sequence
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // dialogId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcGoalId entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setGoalId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSequence(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDialogId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcGoalId entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcGoalId entity) {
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
    
    /** Internal query to resolve the "goalIds" to-many relationship of EcDialog. */
    public List<EcGoalId> _queryEcDialog_GoalIds(Long dialogId) {
        synchronized (this) {
            if (ecDialog_GoalIdsQuery == null) {
                QueryBuilder<EcGoalId> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.DialogId.eq(null));
                ecDialog_GoalIdsQuery = queryBuilder.build();
            }
        }
        Query<EcGoalId> query = ecDialog_GoalIdsQuery.forCurrentThread();
        query.setParameter(0, dialogId);
        return query.list();
    }

}
