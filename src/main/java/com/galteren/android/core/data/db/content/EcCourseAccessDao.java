/*
 * Maps EcCourseAccess entities to the EC_COURSE_ACCESS SQLite table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, bindValues writes an entity into a
 * prepared statement, and the two readEntity methods rebuild one from a cursor row. They all share
 * one column order: ordinals 0 to 6 in Properties, the CREATE TABLE columns and the cursor
 * offsets, plus the bind positions shifted by one. Adding or moving a column means changing each
 * of them in step. Booleans are stored as 0 or 1 and dates as epoch milliseconds.
 */
package com.galteren.android.core.data.db.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * DAO for table "EC_COURSE_ACCESS".
*/
public class EcCourseAccessDao extends AbstractDao<EcCourseAccess, Long> {

    public static final String TABLENAME = "EC_COURSE_ACCESS";

    /**
     * Properties of entity EcCourseAccess.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the column's ordinal, Java type, field name, whether it is the
         * primary key, and column name; only CourseAccessId is marked as the key.
         */
        public final static Property CourseAccessId = new Property(0, Long.class, "courseAccessId", true, "COURSE_ACCESS_ID");
        public final static Property AccountId = new Property(1, Long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property CourseId = new Property(2, Long.class, "courseId", false, "COURSE_ID");
        public final static Property HasAccess = new Property(3, Boolean.class, "hasAccess", false, "HAS_ACCESS");
        public final static Property SubjectToPaywall = new Property(4, Boolean.class, "subjectToPaywall", false, "SUBJECT_TO_PAYWALL");
        public final static Property DateCreated = new Property(5, Date.class, "dateCreated", false, "DATE_CREATED");
        public final static Property DateExpires = new Property(6, Date.class, "dateExpires", false, "DATE_EXPIRES");
    };


    public EcCourseAccessDao(DaoConfig config) {
        super(config);
    }
    
    public EcCourseAccessDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix goes on the table and on all three indexes. With ifNotExists true, a
        // repeated call skips an existing index instead of failing on it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_COURSE_ACCESS' (" + //
                "'COURSE_ACCESS_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: courseAccessId
                "'ACCOUNT_ID' INTEGER," + // 1: accountId
                "'COURSE_ID' INTEGER," + // 2: courseId
                "'HAS_ACCESS' INTEGER," + // 3: hasAccess
                "'SUBJECT_TO_PAYWALL' INTEGER," + // 4: subjectToPaywall
                "'DATE_CREATED' INTEGER," + // 5: dateCreated
                "'DATE_EXPIRES' INTEGER);"); // 6: dateExpires
        // indices
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_COURSE_ACCESS_ACCOUNT_ID ON EC_COURSE_ACCESS" +
                " (ACCOUNT_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_COURSE_ACCESS_COURSE_ID ON EC_COURSE_ACCESS" +
                " (COURSE_ID);");
        // At most one row per account and course pair; inserting a second row with the same two
        // ids fails on this index.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EC_COURSE_ACCESS_ACCOUNT_ID_COURSE_ID ON EC_COURSE_ACCESS" +
                " (ACCOUNT_ID,COURSE_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_COURSE_ACCESS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcCourseAccess entity) {
        // Clearing first matters because null fields are skipped below. Without it, a reused
        // statement would keep the previous entity's value at that position instead of NULL.
        stmt.clearBindings();
 
        Long courseAccessId = entity.getCourseAccessId();
        if (courseAccessId != null) {
            // Bind positions are 1-based, one above the Property ordinal, so courseAccessId at
            // ordinal 0 binds to 1. Leaving it unbound for a new entity writes NULL, which lets
            // AUTOINCREMENT choose the id.
            stmt.bindLong(1, courseAccessId);
        }
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(2, accountId);
        }
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(3, courseId);
        }
 
        Boolean hasAccess = entity.getHasAccess();
        if (hasAccess != null) {
            // true is stored as 1 and false as 0; readEntity turns any non-zero value back into
            // true.
            stmt.bindLong(4, hasAccess ? 1L: 0L);
        }
 
        Boolean subjectToPaywall = entity.getSubjectToPaywall();
        if (subjectToPaywall != null) {
            stmt.bindLong(5, subjectToPaywall ? 1L: 0L);
        }
 
        Date dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            // Stored as milliseconds since the epoch; readEntity wraps the same number in a new
            // Date.
            stmt.bindLong(6, dateCreated.getTime());
        }
 
        Date dateExpires = entity.getDateExpires();
        if (dateExpires != null) {
            stmt.bindLong(7, dateExpires.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the same code reads
        // rows whose columns come after others; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcCourseAccess readEntity(Cursor cursor, int offset) {
        // A NULL column becomes null rather than 0 or false, so a field that was unset when
        // written stays unset when read back.
        EcCourseAccess entity = new EcCourseAccess( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // courseAccessId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // accountId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // courseId
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // hasAccess
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // subjectToPaywall
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // dateCreated
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)) // dateExpires
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcCourseAccess entity, int offset) {
        // Overwrites every field of the given instance, setting a field to null when its column is
        // NULL.
        entity.setCourseAccessId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCourseId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setHasAccess(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setSubjectToPaywall(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setDateCreated(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setDateExpires(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcCourseAccess entity, long rowId) {
        // Copies the SQLite row id into the entity. With an INTEGER PRIMARY KEY column the row id
        // is the key value itself, so the entity can be updated or deleted by key right after
        // insert.
        entity.setCourseAccessId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcCourseAccess entity) {
        if(entity != null) {
            return entity.getCourseAccessId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update statements for this entity type.
        return true;
    }
    
}
