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
 * DAO for table EC_COURSE_UNIT_PROGRESS_MATCH.
*/
public class EcCourseUnitProgressMatchDao extends AbstractDao<EcCourseUnitProgressMatch, Long> {

    public static final String TABLENAME = "EC_COURSE_UNIT_PROGRESS_MATCH";

    /**
     * Properties of entity EcCourseUnitProgressMatch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CourseProgressId = new Property(1, Long.class, "courseProgressId", false, "COURSE_PROGRESS_ID");
        public final static Property CourseUnitProgressId = new Property(2, Long.class, "courseUnitProgressId", false, "COURSE_UNIT_PROGRESS_ID");
    };

    private DaoSession daoSession;

    private Query<EcCourseUnitProgressMatch> ecCourseProgress_CourseUnitProgressMatchesQuery;

    public EcCourseUnitProgressMatchDao(DaoConfig config) {
        super(config);
    }
    
    public EcCourseUnitProgressMatchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_COURSE_UNIT_PROGRESS_MATCH' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'COURSE_PROGRESS_ID' INTEGER," + // 1: courseProgressId
                "'COURSE_UNIT_PROGRESS_ID' INTEGER);"); // 2: courseUnitProgressId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_COURSE_UNIT_PROGRESS_MATCH'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcCourseUnitProgressMatch entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long courseProgressId = entity.getCourseProgressId();
        if (courseProgressId != null) {
            stmt.bindLong(2, courseProgressId);
        }
 
        Long courseUnitProgressId = entity.getCourseUnitProgressId();
        if (courseUnitProgressId != null) {
            stmt.bindLong(3, courseUnitProgressId);
        }
    }

    @Override
    protected void attachEntity(EcCourseUnitProgressMatch entity) {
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
    public EcCourseUnitProgressMatch readEntity(Cursor cursor, int offset) {
        EcCourseUnitProgressMatch entity = new EcCourseUnitProgressMatch( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // courseProgressId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // courseUnitProgressId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcCourseUnitProgressMatch entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCourseProgressId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCourseUnitProgressId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcCourseUnitProgressMatch entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcCourseUnitProgressMatch entity) {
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
    
    /** Internal query to resolve the "courseUnitProgressMatches" to-many relationship of EcCourseProgress. */
    public List<EcCourseUnitProgressMatch> _queryEcCourseProgress_CourseUnitProgressMatches(Long courseProgressId) {
        synchronized (this) {
            if (ecCourseProgress_CourseUnitProgressMatchesQuery == null) {
                QueryBuilder<EcCourseUnitProgressMatch> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.CourseProgressId.eq(null));
                ecCourseProgress_CourseUnitProgressMatchesQuery = queryBuilder.build();
            }
        }
        Query<EcCourseUnitProgressMatch> query = ecCourseProgress_CourseUnitProgressMatchesQuery.forCurrentThread();
        query.setParameter(0, courseProgressId);
        return query.list();
    }

}
