package com.galteren.android.core.data.db.progress;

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
 * DAO for table EC_COURSE_UNIT_ACTIVITY_PROGRESS_MATCH.
*/
public class EcCourseUnitActivityProgressMatchDao extends AbstractDao<EcCourseUnitActivityProgressMatch, Long> {

    public static final String TABLENAME = "EC_COURSE_UNIT_ACTIVITY_PROGRESS_MATCH";

    /**
     * Properties of entity EcCourseUnitActivityProgressMatch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CourseUnitProgressId = new Property(1, Long.class, "courseUnitProgressId", false, "COURSE_UNIT_PROGRESS_ID");
        public final static Property ActivityProgressId = new Property(2, Long.class, "activityProgressId", false, "ACTIVITY_PROGRESS_ID");
    };

    private DaoSession daoSession;

    private Query<EcCourseUnitActivityProgressMatch> ecCourseUnitProgress_CourseUnitActivityProgressMatchesQuery;

    public EcCourseUnitActivityProgressMatchDao(DaoConfig config) {
        super(config);
    }
    
    public EcCourseUnitActivityProgressMatchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_COURSE_UNIT_ACTIVITY_PROGRESS_MATCH' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'COURSE_UNIT_PROGRESS_ID' INTEGER," + // 1: courseUnitProgressId
                "'ACTIVITY_PROGRESS_ID' INTEGER);"); // 2: activityProgressId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_COURSE_UNIT_ACTIVITY_PROGRESS_MATCH'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcCourseUnitActivityProgressMatch entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long courseUnitProgressId = entity.getCourseUnitProgressId();
        if (courseUnitProgressId != null) {
            stmt.bindLong(2, courseUnitProgressId);
        }
 
        Long activityProgressId = entity.getActivityProgressId();
        if (activityProgressId != null) {
            stmt.bindLong(3, activityProgressId);
        }
    }

    @Override
    protected void attachEntity(EcCourseUnitActivityProgressMatch entity) {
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
    public EcCourseUnitActivityProgressMatch readEntity(Cursor cursor, int offset) {
        EcCourseUnitActivityProgressMatch entity = new EcCourseUnitActivityProgressMatch( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // courseUnitProgressId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // activityProgressId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcCourseUnitActivityProgressMatch entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCourseUnitProgressId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setActivityProgressId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcCourseUnitActivityProgressMatch entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcCourseUnitActivityProgressMatch entity) {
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
    
    /** Internal query to resolve the "courseUnitActivityProgressMatches" to-many relationship of EcCourseUnitProgress. */
    public List<EcCourseUnitActivityProgressMatch> _queryEcCourseUnitProgress_CourseUnitActivityProgressMatches(Long courseUnitProgressId) {
        synchronized (this) {
            if (ecCourseUnitProgress_CourseUnitActivityProgressMatchesQuery == null) {
                QueryBuilder<EcCourseUnitActivityProgressMatch> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.CourseUnitProgressId.eq(null));
                ecCourseUnitProgress_CourseUnitActivityProgressMatchesQuery = queryBuilder.build();
            }
        }
        Query<EcCourseUnitActivityProgressMatch> query = ecCourseUnitProgress_CourseUnitActivityProgressMatchesQuery.forCurrentThread();
        query.setParameter(0, courseUnitProgressId);
        return query.list();
    }

}
