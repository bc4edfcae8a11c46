package com.galteren.android.core.data.db.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table EC_CHAT_ACCOUNT.
*/
public class EcChatAccountDao extends AbstractDao<EcChatAccount, Long> {

    public static final String TABLENAME = "EC_CHAT_ACCOUNT";

    /**
     * Properties of entity EcChatAccount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property ChatAccountId = new Property(0, Long.class, "chatAccountId", true, "CHAT_ACCOUNT_ID");
        public final static Property ChatUsername = new Property(1, String.class, "chatUsername", false, "CHAT_USERNAME");
        public final static Property ChatPassword = new Property(2, String.class, "chatPassword", false, "CHAT_PASSWORD");
        public final static Property AccountId = new Property(3, Long.class, "accountId", false, "ACCOUNT_ID");
    };

    public EcChatAccountDao(DaoConfig config) {
        super(config);
    }
    
    public EcChatAccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_CHAT_ACCOUNT' (" + //
                "'CHAT_ACCOUNT_ID' INTEGER PRIMARY KEY ," + // 0: chatAccountId
                "'CHAT_USERNAME' TEXT," + // 1: chatUsername
                "'CHAT_PASSWORD' TEXT," + // 2: chatPassword
                "'ACCOUNT_ID' INTEGER);"); // 3: accountId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_CHAT_ACCOUNT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcChatAccount entity) {
        stmt.clearBindings();
 
        Long chatAccountId = entity.getChatAccountId();
        if (chatAccountId != null) {
            stmt.bindLong(1, chatAccountId);
        }
 
        String chatUsername = entity.getChatUsername();
        if (chatUsername != null) {
            stmt.bindString(2, chatUsername);
        }
 
        String chatPassword = entity.getChatPassword();
        if (chatPassword != null) {
            stmt.bindString(3, chatPassword);
        }
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(4, accountId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcChatAccount readEntity(Cursor cursor, int offset) {
        EcChatAccount entity = new EcChatAccount( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // chatAccountId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // chatUsername
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chatPassword
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // accountId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcChatAccount entity, int offset) {
        entity.setChatAccountId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChatUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChatPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAccountId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcChatAccount entity, long rowId) {
        entity.setChatAccountId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcChatAccount entity) {
        if(entity != null) {
            return entity.getChatAccountId();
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
