package com.galteren.android.core.data.db.progress;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table EC_STAFF_STUDENT_CONTACT_STATUS.
*/
public class EcStaffStudentContactStatusDao extends AbstractDao<EcStaffStudentContactStatus, Long> {

    public static final String TABLENAME = "EC_STAFF_STUDENT_CONTACT_STATUS";

    /**
     * Properties of entity EcStaffStudentContactStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property StaffId = new Property(1, Long.class, "staffId", false, "STAFF_ID");
        public final static Property StudentAccountId = new Property(2, Long.class, "studentAccountId", false, "STUDENT_ACCOUNT_ID");
        public final static Property StaffType = new Property(3, String.class, "staffType", false, "STAFF_TYPE");
        public final static Property ContactType = new Property(4, String.class, "contactType", false, "CONTACT_TYPE");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        public final static Property StudentInitialized = new Property(6, Boolean.class, "studentInitialized", false, "STUDENT_INITIALIZED");
    };

    public EcStaffStudentContactStatusDao(DaoConfig config) {
        super(config);
    }
    
    public EcStaffStudentContactStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_STAFF_STUDENT_CONTACT_STATUS' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'STAFF_ID' INTEGER," + // 1: staffId
                "'STUDENT_ACCOUNT_ID' INTEGER," + // 2: studentAccountId
                "'STAFF_TYPE' TEXT," + // 3: staffType
                "'CONTACT_TYPE' TEXT," + // 4: contactType
                "'STATUS' TEXT," + // 5: status
                "'STUDENT_INITIALIZED' INTEGER);"); // 6: studentInitialized
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_STAFF_STUDENT_CONTACT_STATUS_STAFF_ID ON EC_STAFF_STUDENT_CONTACT_STATUS" +
                " (STAFF_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_STAFF_STUDENT_CONTACT_STATUS_STUDENT_ACCOUNT_ID ON EC_STAFF_STUDENT_CONTACT_STATUS" +
                " (STUDENT_ACCOUNT_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_STAFF_STUDENT_CONTACT_STATUS_STAFF_TYPE ON EC_STAFF_STUDENT_CONTACT_STATUS" +
                " (STAFF_TYPE);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_STAFF_STUDENT_CONTACT_STATUS_CONTACT_TYPE ON EC_STAFF_STUDENT_CONTACT_STATUS" +
                " (CONTACT_TYPE);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_STAFF_STUDENT_CONTACT_STATUS_STATUS ON EC_STAFF_STUDENT_CONTACT_STATUS" +
                " (STATUS);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_STAFF_STUDENT_CONTACT_STATUS_STUDENT_INITIALIZED ON EC_STAFF_STUDENT_CONTACT_STATUS" +
                " (STUDENT_INITIALIZED);");
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EC_STAFF_STUDENT_CONTACT_STATUS_STAFF_ID_STUDENT_ACCOUNT_ID ON EC_STAFF_STUDENT_CONTACT_STATUS" +
                " (STAFF_ID,STUDENT_ACCOUNT_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_STAFF_STUDENT_CONTACT_STATUS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcStaffStudentContactStatus entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long staffId = entity.getStaffId();
        if (staffId != null) {
            stmt.bindLong(2, staffId);
        }
 
        Long studentAccountId = entity.getStudentAccountId();
        if (studentAccountId != null) {
            stmt.bindLong(3, studentAccountId);
        }
 
        String staffType = entity.getStaffType();
        if (staffType != null) {
            stmt.bindString(4, staffType);
        }
 
        String contactType = entity.getContactType();
        if (contactType != null) {
            stmt.bindString(5, contactType);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
 
        Boolean studentInitialized = entity.getStudentInitialized();
        if (studentInitialized != null) {
            stmt.bindLong(7, studentInitialized ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcStaffStudentContactStatus readEntity(Cursor cursor, int offset) {
        EcStaffStudentContactStatus entity = new EcStaffStudentContactStatus( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // staffId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // studentAccountId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // staffType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // contactType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // status
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0 // studentInitialized
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcStaffStudentContactStatus entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStaffId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setStudentAccountId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setStaffType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContactType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStudentInitialized(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcStaffStudentContactStatus entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcStaffStudentContactStatus entity) {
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
    
}
