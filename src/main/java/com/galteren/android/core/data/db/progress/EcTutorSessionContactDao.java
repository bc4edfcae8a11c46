package com.galteren.android.core.data.db.progress;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table EC_TUTOR_SESSION_CONTACT.
*/
public class EcTutorSessionContactDao extends AbstractDao<EcTutorSessionContact, Long> {

    public static final String TABLENAME = "EC_TUTOR_SESSION_CONTACT";

    /**
     * Properties of entity EcTutorSessionContact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property SessionId = new Property(1, Long.class, "sessionId", false, "SESSION_ID");
        public final static Property AccountId = new Property(2, Long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property TutorAccountID = new Property(3, Long.class, "tutorAccountID", false, "TUTOR_ACCOUNT_ID");
    };

    public EcTutorSessionContactDao(DaoConfig config) {
        super(config);
    }
    
    public EcTutorSessionContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_TUTOR_SESSION_CONTACT' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SESSION_ID' INTEGER," + // 1: sessionId
                "'ACCOUNT_ID' INTEGER," + // 2: accountId
                "'TUTOR_ACCOUNT_ID' INTEGER);"); // 3: tutorAccountID
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_SESSION_CONTACT_SESSION_ID ON EC_TUTOR_SESSION_CONTACT" +
                " (SESSION_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_SESSION_CONTACT_ACCOUNT_ID ON EC_TUTOR_SESSION_CONTACT" +
                " (ACCOUNT_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_SESSION_CONTACT_TUTOR_ACCOUNT_ID ON EC_TUTOR_SESSION_CONTACT" +
                " (TUTOR_ACCOUNT_ID);");
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EC_TUTOR_SESSION_CONTACT_SESSION_ID_ACCOUNT_ID ON EC_TUTOR_SESSION_CONTACT" +
                " (SESSION_ID,ACCOUNT_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_TUTOR_SESSION_CONTACT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcTutorSessionContact entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindLong(2, sessionId);
        }
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(3, accountId);
        }
 
        Long tutorAccountID = entity.getTutorAccountID();
        if (tutorAccountID != null) {
            stmt.bindLong(4, tutorAccountID);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcTutorSessionContact readEntity(Cursor cursor, int offset) {
        EcTutorSessionContact entity = new EcTutorSessionContact( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // sessionId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // accountId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // tutorAccountID
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcTutorSessionContact entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSessionId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAccountId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTutorAccountID(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcTutorSessionContact entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcTutorSessionContact entity) {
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
