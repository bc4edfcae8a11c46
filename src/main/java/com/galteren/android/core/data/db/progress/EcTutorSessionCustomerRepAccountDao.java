package com.galteren.android.core.data.db.progress;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table EC_TUTOR_SESSION_CUSTOMER_REP_ACCOUNT.
*/
public class EcTutorSessionCustomerRepAccountDao extends AbstractDao<EcTutorSessionCustomerRepAccount, Long> {

    public static final String TABLENAME = "EC_TUTOR_SESSION_CUSTOMER_REP_ACCOUNT";

    /**
     * Properties of entity EcTutorSessionCustomerRepAccount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property CsrAccountID = new Property(1, Long.class, "csrAccountID", false, "CSR_ACCOUNT_ID");
        public final static Property AccountId = new Property(2, Long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property Email = new Property(3, String.class, "email", false, "EMAIL");
        public final static Property SkypeID = new Property(4, String.class, "skypeID", false, "SKYPE_ID");
        public final static Property NickName = new Property(5, String.class, "nickName", false, "NICK_NAME");
    };

    public EcTutorSessionCustomerRepAccountDao(DaoConfig config) {
        super(config);
    }
    
    public EcTutorSessionCustomerRepAccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_TUTOR_SESSION_CUSTOMER_REP_ACCOUNT' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CSR_ACCOUNT_ID' INTEGER," + // 1: csrAccountID
                "'ACCOUNT_ID' INTEGER," + // 2: accountId
                "'EMAIL' TEXT," + // 3: email
                "'SKYPE_ID' TEXT," + // 4: skypeID
                "'NICK_NAME' TEXT);"); // 5: nickName
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_SESSION_CUSTOMER_REP_ACCOUNT_CSR_ACCOUNT_ID ON EC_TUTOR_SESSION_CUSTOMER_REP_ACCOUNT" +
                " (CSR_ACCOUNT_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_SESSION_CUSTOMER_REP_ACCOUNT_ACCOUNT_ID ON EC_TUTOR_SESSION_CUSTOMER_REP_ACCOUNT" +
                " (ACCOUNT_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_SESSION_CUSTOMER_REP_ACCOUNT_EMAIL ON EC_TUTOR_SESSION_CUSTOMER_REP_ACCOUNT" +
                " (EMAIL);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_SESSION_CUSTOMER_REP_ACCOUNT_SKYPE_ID ON EC_TUTOR_SESSION_CUSTOMER_REP_ACCOUNT" +
                " (SKYPE_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_SESSION_CUSTOMER_REP_ACCOUNT_NICK_NAME ON EC_TUTOR_SESSION_CUSTOMER_REP_ACCOUNT" +
                " (NICK_NAME);");
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EC_TUTOR_SESSION_CUSTOMER_REP_ACCOUNT_ACCOUNT_ID_CSR_ACCOUNT_ID ON EC_TUTOR_SESSION_CUSTOMER_REP_ACCOUNT" +
                " (ACCOUNT_ID,CSR_ACCOUNT_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_TUTOR_SESSION_CUSTOMER_REP_ACCOUNT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcTutorSessionCustomerRepAccount entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long csrAccountID = entity.getCsrAccountID();
        if (csrAccountID != null) {
            stmt.bindLong(2, csrAccountID);
        }
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(3, accountId);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(4, email);
        }
 
        String skypeID = entity.getSkypeID();
        if (skypeID != null) {
            stmt.bindString(5, skypeID);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcTutorSessionCustomerRepAccount readEntity(Cursor cursor, int offset) {
        EcTutorSessionCustomerRepAccount entity = new EcTutorSessionCustomerRepAccount( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // csrAccountID
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // accountId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // email
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // skypeID
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // nickName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcTutorSessionCustomerRepAccount entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCsrAccountID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAccountId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setEmail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSkypeID(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNickName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcTutorSessionCustomerRepAccount entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcTutorSessionCustomerRepAccount entity) {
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
