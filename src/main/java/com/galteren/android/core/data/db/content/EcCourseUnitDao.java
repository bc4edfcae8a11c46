/*
 * Maps EcCourseUnit entities to and from the EC_COURSE_UNIT SQLite table through greenDAO's
 * AbstractDao, keyed by the nullable Long COURSE_UNIT_ID. createTable and dropTable manage the
 * schema. bindValues writes an entity's five fields into a reused statement in column order, and
 * both readEntity methods read them back from a cursor at the same positions. When a session is
 * supplied, attachEntity hands it to each entity the DAO manages so the entity can reach other
 * DAOs. _queryEcCourse_CourseUnits lists one course's units through a query that is built once and
 * then reused.
 */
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
 * DAO for table "EC_COURSE_UNIT".
*/
public class EcCourseUnitDao extends AbstractDao<EcCourseUnit, Long> {

    public static final String TABLENAME = "EC_COURSE_UNIT";

    /**
     * Properties of entity EcCourseUnit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column position that bindValues and readEntity rely
         * on, so reordering columns means changing all three places together; only this property
         * has the primary-key flag set to true.
         */
        public final static Property CourseUnitId = new Property(0, Long.class, "courseUnitId", true, "COURSE_UNIT_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property MediaLink = new Property(2, String.class, "mediaLink", false, "MEDIA_LINK");
        public final static Property Label = new Property(3, String.class, "label", false, "LABEL");
        /**
         * Declared with primitive long, matching the NOT NULL column, which is why readEntity
         * reads it without an isNull check.
         */
        public final static Property CourseId = new Property(4, long.class, "courseId", false, "COURSE_ID");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null to
     * each entity.
     */
    private DaoSession daoSession;

    /**
     * Built lazily on the first call of _queryEcCourse_CourseUnits and shared by all later calls
     * from any thread.
     */
    private Query<EcCourseUnit> ecCourse_CourseUnitsQuery;

    public EcCourseUnitDao(DaoConfig config) {
        super(config);
    }
    
    public EcCourseUnitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix goes on the index statement too, so a repeated call with ifNotExists
        // true fails on neither the table nor the index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY without AUTOINCREMENT makes COURSE_UNIT_ID an alias of the SQLite
        // rowid, so inserting with a null id gets a generated one.
        db.execSQL("CREATE TABLE " + constraint + "'EC_COURSE_UNIT' (" + //
                "'COURSE_UNIT_ID' INTEGER PRIMARY KEY ," + // 0: courseUnitId
                "'NAME' TEXT," + // 1: name
                "'MEDIA_LINK' TEXT," + // 2: mediaLink
                "'LABEL' TEXT," + // 3: label
                "'COURSE_ID' INTEGER NOT NULL );"); // 4: courseId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_COURSE_UNIT_COURSE_ID ON EC_COURSE_UNIT" +
                " (COURSE_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_COURSE_UNIT'";
        db.execSQL(sql);
    }

    @Override    
    protected void bindValues(SQLiteStatement stmt, EcCourseUnit entity) {
        // The statement is reused across entities, so without clearing, a field skipped as null
        // would keep the previous entity's value instead of binding SQL NULL.
        stmt.clearBindings();
 
        Long courseUnitId = entity.getCourseUnitId();
        if (courseUnitId != null) {
            // Statement indices are 1-based, so each bind index is the Property position plus one.
            stmt.bindLong(1, courseUnitId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String mediaLink = entity.getMediaLink();
        if (mediaLink != null) {
            stmt.bindString(3, mediaLink);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(4, label);
        }
        stmt.bindLong(5, entity.getCourseId());
    }

    @Override
    protected void attachEntity(EcCourseUnit entity) {
        super.attachEntity(entity);
        // Gives the entity the session it needs to resolve relations.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this entity's columns start partway into a cursor row, with column 0 of the
        // entity at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EcCourseUnit readEntity(Cursor cursor, int offset) {
        EcCourseUnit entity = new EcCourseUnit( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // courseUnitId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mediaLink
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // label
            cursor.getLong(offset + 4) // courseId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EcCourseUnit entity, int offset) {
        entity.setCourseUnitId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMediaLink(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLabel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCourseId(cursor.getLong(offset + 4));
     }
    
    @Override
    protected Long updateKeyAfterInsert(EcCourseUnit entity, long rowId) {
        // rowId is the SQLite rowid, which equals COURSE_UNIT_ID because that column is INTEGER
        // PRIMARY KEY.
        entity.setCourseUnitId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EcCourseUnit entity) {
        if(entity != null) {
            return entity.getCourseUnitId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query for the course units of an EcCourse. */
    public List<EcCourseUnit> _queryEcCourse_CourseUnits(long courseId) {
        // Only the one-time build is locked on this DAO, so two threads cannot both build and
        // overwrite the shared query.
        synchronized (this) {
            if (ecCourse_CourseUnitsQuery == null) {
                QueryBuilder<EcCourseUnit> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real course id is filled in on every
                // call further down.
                queryBuilder.where(Properties.CourseId.eq(null));
                queryBuilder.orderRaw("COURSE_UNIT_ID ASC");
                ecCourse_CourseUnitsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own instance, so setting the parameter
        // cannot disturb another thread using the shared query; for courseId 7 the call returns
        // the units whose COURSE_ID is 7, ordered by ascending COURSE_UNIT_ID.
        Query<EcCourseUnit> query = ecCourse_CourseUnitsQuery.forCurrentThread();
        query.setParameter(0, courseId);
        return query.list();
    }

}
