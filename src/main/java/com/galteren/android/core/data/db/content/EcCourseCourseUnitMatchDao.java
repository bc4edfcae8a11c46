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
 * DAO for table EC_COURSE_COURSE_UNIT_MATCH.
*/
public class EcCourseCourseUnitMatchDao extends AbstractDao<EcCourseCourseUnitMatch, Long> {

    public static final String TABLENAME = "EC_COURSE_COURSE_UNIT_MATCH";

    /**
     * Properties of entity EcCourseCourseUnitMatch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CourseId = new Property(1, Long.class, "courseId", false, "COURSE_ID");
        public final static Property CourseUnitId = new Property(2, Long.class, "courseUnitId", false, "COURSE_UNIT_ID");
        public final static Property Sequence = new Property(3, Integer.class, "sequence", false, "SEQUENCE");
    };

    private DaoSession daoSession;

    private Query<EcCourseCourseUnitMatch> ecCourse_CourseCourseUnitMatchesQuery;

    public EcCourseCourseUnitMatchDao(DaoConfig config) {
        super(config);
    }
    
    public EcCourseCourseUnitMatchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_COURSE_COURSE_UNIT_MATCH' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'COURSE_ID' INTEGER," + // 1: courseId
                "'COURSE_UNIT_ID' INTEGER," + // 2: courseUnitId
                "'SEQUENCE' INTEGER);"); // 3: sequence
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_COURSE_COURSE_UNIT_MATCH'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcCourseCourseUnitMatch entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(2, courseId);
        }
 
        Long courseUnitId = entity.getCourseUnitId();
        if (courseUnitId != null) {
            stmt.bindLong(3, courseUnitId);
        }
 
        Integer sequence = entity.getSequence();
        if (sequence != null) {
            stmt.bindLong(4, sequence);
        }
    }

    @Override
    protected void attachEntity(EcCourseCourseUnitMatch entity) {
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
    public EcCourseCourseUnitMatch readEntity(Cursor cursor, int offset) {
        EcCourseCourseUnitMatch entity = new EcCourseCourseUnitMatch( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // courseId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // courseUnitId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // sequence
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcCourseCourseUnitMatch entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCourseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCourseUnitId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSequence(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcCourseCourseUnitMatch entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcCourseCourseUnitMatch entity) {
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
    
    /** Internal query to resolve the "courseCourseUnitMatches" to-many relationship of EcCourse. */
    public List<EcCourseCourseUnitMatch> _queryEcCourse_CourseCourseUnitMatches(Long courseId) {
        synchronized (this) {
            if (ecCourse_CourseCourseUnitMatchesQuery == null) {
                QueryBuilder<EcCourseCourseUnitMatch> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.CourseId.eq(null));
                ecCourse_CourseCourseUnitMatchesQuery = queryBuilder.build();
            }
        }
        Query<EcCourseCourseUnitMatch> query = ecCourse_CourseCourseUnitMatchesQuery.forCurrentThread();
        query.setParameter(0, courseId);
        return query.list();
    }

}
