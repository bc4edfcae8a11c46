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
 * DAO for table EC_CLASS_COURSE_MATCH.
*/
public class EcClassCourseMatchDao extends AbstractDao<EcClassCourseMatch, Long> {

    public static final String TABLENAME = "EC_CLASS_COURSE_MATCH";

    /**
     * Properties of entity EcClassCourseMatch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClassId = new Property(1, Long.class, "classId", false, "CLASS_ID");
        public final static Property CourseId = new Property(2, Long.class, "courseId", false, "COURSE_ID");
    };

    private DaoSession daoSession;

    private Query<EcClassCourseMatch> ecClass_ClassCourseMatchesQuery;

    public EcClassCourseMatchDao(DaoConfig config) {
        super(config);
    }
    
    public EcClassCourseMatchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_CLASS_COURSE_MATCH' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CLASS_ID' INTEGER," + // 1: classId
                "'COURSE_ID' INTEGER);"); // 2: courseId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_CLASS_COURSE_MATCH'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcClassCourseMatch entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long classId = entity.getClassId();
        if (classId != null) {
            stmt.bindLong(2, classId);
        }
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(3, courseId);
        }
    }

    @Override
    protected void attachEntity(EcClassCourseMatch entity) {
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
    public EcClassCourseMatch readEntity(Cursor cursor, int offset) {
        EcClassCourseMatch entity = new EcClassCourseMatch( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // classId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // courseId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcClassCourseMatch entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCourseId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcClassCourseMatch entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcClassCourseMatch entity) {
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
    
    /** Internal query to resolve the "classCourseMatches" to-many relationship of EcClass. */
    public List<EcClassCourseMatch> _queryEcClass_ClassCourseMatches(Long classId) {
        synchronized (this) {
            if (ecClass_ClassCourseMatchesQuery == null) {
                QueryBuilder<EcClassCourseMatch> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ClassId.eq(null));
                ecClass_ClassCourseMatchesQuery = queryBuilder.build();
            }
        }
        Query<EcClassCourseMatch> query = ecClass_ClassCourseMatchesQuery.forCurrentThread();
        query.setParameter(0, classId);
        return query.list();
    }

}
