/*
 * Maps EcAccountCourseAccess entities to rows of a SQLite table through greenDAO's AbstractDao,
 * keyed by a Long row id. createTable and dropTable manage the schema, bindValues writes an
 * entity's seven fields into a reused statement, and readKey and the two readEntity methods turn a
 * cursor row back into a key or an entity. All of these rely on one column order: the Properties
 * ordinals, the CREATE TABLE column list, the bind positions (ordinal plus one) and the cursor
 * offsets must stay aligned. Booleans are stored as 0 or 1 and dates as epoch milliseconds.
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
 * DAO for table EC_ACCOUNT_COURSE_ACCESS.
*/
public class EcAccountCourseAccessDao extends AbstractDao<EcAccountCourseAccess, Long> {

    public static final String TABLENAME = "EC_ACCOUNT_COURSE_ACCESS";

    /**
     * Properties of entity EcAccountCourseAccess.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark the primary key; each ordinal here equals the column's
         * position in createTable and its cursor offset.
         */
        public final static Property AccountCourseAccessId = new Property(0, Long.class, "accountCourseAccessId", true, "ACCOUNT_COURSE_ACCESS_ID");
        public final static Property AccountId = new Property(1, Long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property CourseId = new Property(2, Long.class, "courseId", false, "COURSE_ID");
        public final static Property HasAccess = new Property(3, Boolean.class, "hasAccess", false, "HAS_ACCESS");
        public final static Property SubjectToPaywall = new Property(4, Boolean.class, "subjectToPaywall", false, "SUBJECT_TO_PAYWALL");
        public final static Property DateCreated = new Property(5, Date.class, "dateCreated", false, "DATE_CREATED");
        public final static Property DateExpires = new Property(6, Date.class, "dateExpires", false, "DATE_EXPIRES");
    };


    public EcAccountCourseAccessDao(DaoConfig config) {
        super(config);
    }
    
    public EcAccountCourseAccessDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix guards the table and both indexes, so with ifNotExists false a second
        // call fails on the existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_ACCOUNT_COURSE_ACCESS' (" +
                "'ACCOUNT_COURSE_ACCESS_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: accountCourseAccessId
                "'ACCOUNT_ID' INTEGER," + // 1: accountId
                "'COURSE_ID' INTEGER," + // 2: courseId
                "'HAS_ACCESS' INTEGER," + // 3: hasAccess
                "'SUBJECT_TO_PAYWALL' INTEGER," + // 4: subjectToPaywall
                "'DATE_CREATED' INTEGER," + // 5: dateCreated
                "'DATE_EXPIRES' INTEGER);"); // 6: dateExpires
        // Separate indexes on ACCOUNT_ID and COURSE_ID let queries filter by either column.
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_ACCOUNT_COURSE_ACCESS_ACCOUNT_ID ON EC_ACCOUNT_COURSE_ACCESS (ACCOUNT_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_ACCOUNT_COURSE_ACCESS_COURSE_ID ON EC_ACCOUNT_COURSE_ACCESS (COURSE_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // SQLite removes a table's indexes together with it, so none are dropped separately.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_ACCOUNT_COURSE_ACCESS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcAccountCourseAccess entity) {
        // The statement is reused across entities; clearing it first leaves a null field's
        // parameter as NULL instead of the value bound for the previous entity.
        stmt.clearBindings();
 
        Long accountCourseAccessId = entity.getAccountCourseAccessId();
        if (accountCourseAccessId != null) {
            // A null id is left unbound, so the AUTOINCREMENT key assigns the next row id on
            // insert, which updateKeyAfterInsert then copies back to the entity.
            stmt.bindLong(1, accountCourseAccessId);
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
            // true is stored as 1 and false as 0; readEntity reverses this with getShort != 0, and
            // a null flag stays NULL rather than becoming false.
            stmt.bindLong(4, hasAccess ? 1l: 0l);
        }
 
        Boolean subjectToPaywall = entity.getSubjectToPaywall();
        if (subjectToPaywall != null) {
            stmt.bindLong(5, subjectToPaywall ? 1l: 0l);
        }
 
        Date dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            // Stored as milliseconds since the epoch; a Date of 1000 ms is written as 1000 and
            // read back as new Date(1000).
            stmt.bindLong(6, dateCreated.getTime());
        }
 
        Date dateExpires = entity.getDateExpires();
        if (dateExpires != null) {
            stmt.bindLong(7, dateExpires.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column counted from offset, matching ordinal 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcAccountCourseAccess readEntity(Cursor cursor, int offset) {
        // offset lets this entity's columns start partway into a wider cursor row, and each column
        // is checked for NULL so absent values come back as null rather than 0 or false; any
        // nonzero stored flag, such as 2, reads as true.
        EcAccountCourseAccess entity = new EcAccountCourseAccess(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // accountCourseAccessId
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
    public void readEntity(Cursor cursor, EcAccountCourseAccess entity, int offset) {
        // Fills an existing instance using the same column mapping as the constructor path above,
        // so the two must change together.
        entity.setAccountCourseAccessId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCourseId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setHasAccess(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setSubjectToPaywall(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setDateCreated(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setDateExpires(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcAccountCourseAccess entity, long rowId) {
        // rowId is the value SQLite assigned on insert; setting it on the entity makes getKey
        // return it afterwards.
        entity.setAccountCourseAccessId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcAccountCourseAccess entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getAccountCourseAccessId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true reports to AbstractDao that entities of this type are mutable and can be
        // updated in place.
        return true;
    }   
    
}
