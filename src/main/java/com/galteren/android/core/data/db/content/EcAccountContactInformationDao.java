package com.galteren.android.core.data.db.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table EC_ACCOUNT_CONTACT_INFORMATION.
*/
public class EcAccountContactInformationDao extends AbstractDao<EcAccountContactInformation, Long> {

    public static final String TABLENAME = "EC_ACCOUNT_CONTACT_INFORMATION";

    /**
     * Properties of entity EcAccountContactInformation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property AccountContactInformationId = new Property(0, Long.class, "accountContactInformationId", true, "ACCOUNT_CONTACT_INFORMATION_ID");
        public final static Property AccountId = new Property(1, Long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property ContactType = new Property(2, Integer.class, "contactType", false, "CONTACT_TYPE");
        public final static Property ContactValue = new Property(3, String.class, "contactValue", false, "CONTACT_VALUE");
        public final static Property ApplicationVersion = new Property(4, Integer.class, "applicationVersion", false, "APPLICATION_VERSION");
        public final static Property DateModified = new Property(5, java.util.Date.class, "dateModified", false, "DATE_MODIFIED");
        public final static Property DateCreated = new Property(6, java.util.Date.class, "dateCreated", false, "DATE_CREATED");
    };

    public EcAccountContactInformationDao(DaoConfig config) {
        super(config);
    }
    
    public EcAccountContactInformationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_ACCOUNT_CONTACT_INFORMATION' (" + //
                "'ACCOUNT_CONTACT_INFORMATION_ID' INTEGER PRIMARY KEY ," + // 0: accountContactInformationId
                "'ACCOUNT_ID' INTEGER," + // 1: accountId
                "'CONTACT_TYPE' INTEGER," + // 2: contactType
                "'CONTACT_VALUE' TEXT," + // 3: contactValue
                "'APPLICATION_VERSION' INTEGER," + // 4: applicationVersion
                "'DATE_MODIFIED' INTEGER," + // 5: dateModified
                "'DATE_CREATED' INTEGER);"); // 6: dateCreated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_ACCOUNT_CONTACT_INFORMATION_ACCOUNT_ID ON EC_ACCOUNT_CONTACT_INFORMATION" +
                " (ACCOUNT_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_ACCOUNT_CONTACT_INFORMATION_ACCOUNT_ID_CONTACT_TYPE ON EC_ACCOUNT_CONTACT_INFORMATION" +
                " (ACCOUNT_ID,CONTACT_TYPE);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_ACCOUNT_CONTACT_INFORMATION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcAccountContactInformation entity) {
        stmt.clearBindings();
 
        Long accountContactInformationId = entity.getAccountContactInformationId();
        if (accountContactInformationId != null) {
            stmt.bindLong(1, accountContactInformationId);
        }
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(2, accountId);
        }
 
        Integer contactType = entity.getContactType();
        if (contactType != null) {
            stmt.bindLong(3, contactType);
        }
 
        String contactValue = entity.getContactValue();
        if (contactValue != null) {
            stmt.bindString(4, contactValue);
        }
 
        Integer applicationVersion = entity.getApplicationVersion();
        if (applicationVersion != null) {
            stmt.bindLong(5, applicationVersion);
        }
 
        java.util.Date dateModified = entity.getDateModified();
        if (dateModified != null) {
            stmt.bindLong(6, dateModified.getTime());
        }
 
        java.util.Date dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindLong(7, dateCreated.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcAccountContactInformation readEntity(Cursor cursor, int offset) {
        EcAccountContactInformation entity = new EcAccountContactInformation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // accountContactInformationId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // accountId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // contactType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // contactValue
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // applicationVersion
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // dateModified
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)) // dateCreated
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcAccountContactInformation entity, int offset) {
        entity.setAccountContactInformationId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setContactType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setContactValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setApplicationVersion(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDateModified(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setDateCreated(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcAccountContactInformation entity, long rowId) {
        entity.setAccountContactInformationId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcAccountContactInformation entity) {
        if(entity != null) {
            return entity.getAccountContactInformationId();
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
