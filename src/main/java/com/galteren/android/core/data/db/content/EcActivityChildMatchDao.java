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
 * DAO for table EC_ACTIVITY_CHILD_MATCH.
*/
public class EcActivityChildMatchDao extends AbstractDao<EcActivityChildMatch, Long> {

    public static final String TABLENAME = "EC_ACTIVITY_CHILD_MATCH";

    /**
     * Properties of entity EcActivityChildMatch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ActivityId = new Property(1, Long.class, "activityId", false, "ACTIVITY_ID");
        public final static Property ActivityChildId = new Property(2, Long.class, "activityChildId", false, "ACTIVITY_CHILD_ID");
    };

    private DaoSession daoSession;

    private Query<EcActivityChildMatch> ecActivity_ActivityChildMatchesQuery;

    public EcActivityChildMatchDao(DaoConfig config) {
        super(config);
    }
    
    public EcActivityChildMatchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_ACTIVITY_CHILD_MATCH' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ACTIVITY_ID' INTEGER," + // 1: activityId
                "'ACTIVITY_CHILD_ID' INTEGER);"); // 2: activityChildId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_ACTIVITY_CHILD_MATCH'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcActivityChildMatch entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindLong(2, activityId);
        }
 
        Long activityChildId = entity.getActivityChildId();
        if (activityChildId != null) {
            stmt.bindLong(3, activityChildId);
        }
    }

    @Override
    protected void attachEntity(EcActivityChildMatch entity) {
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
    public EcActivityChildMatch readEntity(Cursor cursor, int offset) {
        EcActivityChildMatch entity = new EcActivityChildMatch( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // activityId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // activityChildId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcActivityChildMatch entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActivityId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setActivityChildId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcActivityChildMatch entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcActivityChildMatch entity) {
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
    
    /** Internal query to resolve the "activityChildMatches" to-many relationship of EcActivity. */
    public List<EcActivityChildMatch> _queryEcActivity_ActivityChildMatches(Long activityId) {
        synchronized (this) {
            if (ecActivity_ActivityChildMatchesQuery == null) {
                QueryBuilder<EcActivityChildMatch> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ActivityId.eq(null));
                ecActivity_ActivityChildMatchesQuery = queryBuilder.build();
            }
        }
        Query<EcActivityChildMatch> query = ecActivity_ActivityChildMatchesQuery.forCurrentThread();
        query.setParameter(0, activityId);
        return query.list();
    }

}
