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
 * DAO for table EC_ACTIVITY_TEST_QUESTION_MATCH.
*/
public class EcActivityTestQuestionMatchDao extends AbstractDao<EcActivityTestQuestionMatch, Long> {

    public static final String TABLENAME = "EC_ACTIVITY_TEST_QUESTION_MATCH";

    /**
     * Properties of entity EcActivityTestQuestionMatch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ActivityId = new Property(1, Long.class, "activityId", false, "ACTIVITY_ID");
        public final static Property ActivityDataQuestionId = new Property(2, Long.class, "activityDataQuestionId", false, "ACTIVITY_DATA_QUESTION_ID");
    };

    private DaoSession daoSession;

    private Query<EcActivityTestQuestionMatch> ecActivityTest_ActivityTestQuestionMatchesQuery;

    public EcActivityTestQuestionMatchDao(DaoConfig config) {
        super(config);
    }
    
    public EcActivityTestQuestionMatchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_ACTIVITY_TEST_QUESTION_MATCH' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ACTIVITY_ID' INTEGER," + // 1: activityId
                "'ACTIVITY_DATA_QUESTION_ID' INTEGER);"); // 2: activityDataQuestionId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_ACTIVITY_TEST_QUESTION_MATCH_ACTIVITY_ID ON EC_ACTIVITY_TEST_QUESTION_MATCH" +
                " (ACTIVITY_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_ACTIVITY_TEST_QUESTION_MATCH'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcActivityTestQuestionMatch entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindLong(2, activityId);
        }
 
        Long activityDataQuestionId = entity.getActivityDataQuestionId();
        if (activityDataQuestionId != null) {
            stmt.bindLong(3, activityDataQuestionId);
        }
    }

    @Override
    protected void attachEntity(EcActivityTestQuestionMatch entity) {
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
    public EcActivityTestQuestionMatch readEntity(Cursor cursor, int offset) {
        EcActivityTestQuestionMatch entity = new EcActivityTestQuestionMatch( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // activityId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // activityDataQuestionId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcActivityTestQuestionMatch entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActivityId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setActivityDataQuestionId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcActivityTestQuestionMatch entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcActivityTestQuestionMatch entity) {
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
    
    /** Internal query to resolve the "activityTestQuestionMatches" to-many relationship of EcActivityTest. */
    public List<EcActivityTestQuestionMatch> _queryEcActivityTest_ActivityTestQuestionMatches(Long activityId) {
        synchronized (this) {
            if (ecActivityTest_ActivityTestQuestionMatchesQuery == null) {
                QueryBuilder<EcActivityTestQuestionMatch> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ActivityId.eq(null));
                ecActivityTest_ActivityTestQuestionMatchesQuery = queryBuilder.build();
            }
        }
        Query<EcActivityTestQuestionMatch> query = ecActivityTest_ActivityTestQuestionMatchesQuery.forCurrentThread();
        query.setParameter(0, activityId);
        return query.list();
    }

}
