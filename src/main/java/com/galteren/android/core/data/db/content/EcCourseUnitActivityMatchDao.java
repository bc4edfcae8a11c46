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
 * DAO for table EC_COURSE_UNIT_ACTIVITY_MATCH.
*/
public class EcCourseUnitActivityMatchDao extends AbstractDao<EcCourseUnitActivityMatch, Long> {

    public static final String TABLENAME = "EC_COURSE_UNIT_ACTIVITY_MATCH";

    /**
     * Properties of entity EcCourseUnitActivityMatch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CourseUnitId = new Property(1, Long.class, "courseUnitId", false, "COURSE_UNIT_ID");
        public final static Property ActivityId = new Property(2, Long.class, "activityId", false, "ACTIVITY_ID");
        public final static Property Sequence = new Property(3, Integer.class, "sequence", false, "SEQUENCE");
    };

    private DaoSession daoSession;

    private Query<EcCourseUnitActivityMatch> ecCourseUnit_CourseUnitActivityMatchesQuery;

    public EcCourseUnitActivityMatchDao(DaoConfig config) {
        super(config);
    }
    
    public EcCourseUnitActivityMatchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_COURSE_UNIT_ACTIVITY_MATCH' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'COURSE_UNIT_ID' INTEGER," + // 1: courseUnitId
                "'ACTIVITY_ID' INTEGER," + // 2: activityId
                "'SEQUENCE' INTEGER);"); // 3: sequence
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_COURSE_UNIT_ACTIVITY_MATCH'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcCourseUnitActivityMatch entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long courseUnitId = entity.getCourseUnitId();
        if (courseUnitId != null) {
            stmt.bindLong(2, courseUnitId);
        }
 
        Long activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindLong(3, activityId);
        }
 
        Integer sequence = entity.getSequence();
        if (sequence != null) {
            stmt.bindLong(4, sequence);
        }
    }

    @Override
    protected void attachEntity(EcCourseUnitActivityMatch entity) {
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
    public EcCourseUnitActivityMatch readEntity(Cursor cursor, int offset) {
        EcCourseUnitActivityMatch entity = new EcCourseUnitActivityMatch( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // courseUnitId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // activityId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // sequence
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcCourseUnitActivityMatch entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCourseUnitId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setActivityId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSequence(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcCourseUnitActivityMatch entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcCourseUnitActivityMatch entity) {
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
    
    /** Internal query to resolve the "courseUnitActivityMatches" to-many relationship of EcCourseUnit. */
    public List<EcCourseUnitActivityMatch> _queryEcCourseUnit_CourseUnitActivityMatches(Long courseUnitId) {
        synchronized (this) {
            if (ecCourseUnit_CourseUnitActivityMatchesQuery == null) {
                QueryBuilder<EcCourseUnitActivityMatch> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.CourseUnitId.eq(null));
                ecCourseUnit_CourseUnitActivityMatchesQuery = queryBuilder.build();
            }
        }
        Query<EcCourseUnitActivityMatch> query = ecCourseUnit_CourseUnitActivityMatchesQuery.forCurrentThread();
        query.setParameter(0, courseUnitId);
        return query.list();
    }

}
