package com.galteren.android.core.data.db.progress;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table EC_COMPLETED_ACTIVITY.
*/
public class EcCompletedActivityDao extends AbstractDao<EcCompletedActivity, Long> {

    public static final String TABLENAME = "EC_COMPLETED_ACTIVITY";

    /**
     * Properties of entity EcCompletedActivity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property ActivityTypeID = new Property(1, Long.class, "activityTypeID", false, "ACTIVITY_TYPE_ID");
        public final static Property CompletedActivities = new Property(2, Integer.class, "completedActivities", false, "COMPLETED_ACTIVITIES");
        public final static Property AccountId = new Property(3, Long.class, "accountId", false, "ACCOUNT_ID");
    };

    public EcCompletedActivityDao(DaoConfig config) {
        super(config);
    }
    
    public EcCompletedActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_COMPLETED_ACTIVITY' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ACTIVITY_TYPE_ID' INTEGER," + // 1: activityTypeID
                "'COMPLETED_ACTIVITIES' INTEGER," + // 2: completedActivities
                "'ACCOUNT_ID' INTEGER);"); // 3: accountId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_COMPLETED_ACTIVITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcCompletedActivity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long activityTypeID = entity.getActivityTypeID();
        if (activityTypeID != null) {
            stmt.bindLong(2, activityTypeID);
        }
 
        Integer completedActivities = entity.getCompletedActivities();
        if (completedActivities != null) {
            stmt.bindLong(3, completedActivities);
        }
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(4, accountId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcCompletedActivity readEntity(Cursor cursor, int offset) {
        EcCompletedActivity entity = new EcCompletedActivity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // activityTypeID
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // completedActivities
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // accountId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcCompletedActivity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActivityTypeID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCompletedActivities(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setAccountId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcCompletedActivity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcCompletedActivity entity) {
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
