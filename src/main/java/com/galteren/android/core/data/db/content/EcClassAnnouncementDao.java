package com.galteren.android.core.data.db.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table EC_CLASS_ANNOUNCEMENT.
*/
public class EcClassAnnouncementDao extends AbstractDao<EcClassAnnouncement, Long> {

    public static final String TABLENAME = "EC_CLASS_ANNOUNCEMENT";

    /**
     * Properties of entity EcClassAnnouncement.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property ClassAnnouncementId = new Property(0, Long.class, "classAnnouncementId", true, "CLASS_ANNOUNCEMENT_ID");
        public final static Property ClassId = new Property(1, Long.class, "classId", false, "CLASS_ID");
        public final static Property AccountId = new Property(2, Long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property GroupId = new Property(3, Long.class, "groupId", false, "GROUP_ID");
        public final static Property Announcement = new Property(4, String.class, "announcement", false, "ANNOUNCEMENT");
        public final static Property DateCreated = new Property(5, java.util.Date.class, "dateCreated", false, "DATE_CREATED");
    };

    private DaoSession daoSession;

    public EcClassAnnouncementDao(DaoConfig config) {
        super(config);
    }
    
    public EcClassAnnouncementDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_CLASS_ANNOUNCEMENT' (" + //
                "'CLASS_ANNOUNCEMENT_ID' INTEGER PRIMARY KEY ," + // 0: classAnnouncementId
                "'CLASS_ID' INTEGER," + // 1: classId
                "'ACCOUNT_ID' INTEGER," + // 2: accountId
                "'GROUP_ID' INTEGER," + // 3: groupId
                "'ANNOUNCEMENT' TEXT," + // 4: announcement
                "'DATE_CREATED' INTEGER);"); // 5: dateCreated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_CLASS_ANNOUNCEMENT_DATE_CREATED ON EC_CLASS_ANNOUNCEMENT" +
                " (DATE_CREATED);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_CLASS_ANNOUNCEMENT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcClassAnnouncement entity) {
        stmt.clearBindings();
 
        Long classAnnouncementId = entity.getClassAnnouncementId();
        if (classAnnouncementId != null) {
            stmt.bindLong(1, classAnnouncementId);
        }
 
        Long classId = entity.getClassId();
        if (classId != null) {
            stmt.bindLong(2, classId);
        }
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(3, accountId);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(4, groupId);
        }
 
        String announcement = entity.getAnnouncement();
        if (announcement != null) {
            stmt.bindString(5, announcement);
        }
 
        java.util.Date dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindLong(6, dateCreated.getTime());
        }
    }

    @Override
    protected void attachEntity(EcClassAnnouncement entity) {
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
    public EcClassAnnouncement readEntity(Cursor cursor, int offset) {
        EcClassAnnouncement entity = new EcClassAnnouncement( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // classAnnouncementId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // classId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // accountId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // groupId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // announcement
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)) // dateCreated
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcClassAnnouncement entity, int offset) {
        entity.setClassAnnouncementId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAccountId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setGroupId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setAnnouncement(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDateCreated(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcClassAnnouncement entity, long rowId) {
        entity.setClassAnnouncementId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcClassAnnouncement entity) {
        if(entity != null) {
            return entity.getClassAnnouncementId();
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
