package com.galteren.android.core.data.db.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table EC_CHAT_ROOM.
*/
public class EcChatRoomDao extends AbstractDao<EcChatRoom, Long> {

    public static final String TABLENAME = "EC_CHAT_ROOM";

    /**
     * Properties of entity EcChatRoom.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property ChatId = new Property(0, Long.class, "chatId", true, "CHAT_ID");
        public final static Property ChatRoomId = new Property(1, String.class, "chatRoomId", false, "CHAT_ROOM_ID");
        public final static Property ChatRoomName = new Property(2, String.class, "chatRoomName", false, "CHAT_ROOM_NAME");
        public final static Property AccountId = new Property(3, Long.class, "accountId", false, "ACCOUNT_ID");
    };

    private DaoSession daoSession;

    public EcChatRoomDao(DaoConfig config) {
        super(config);
    }
    
    public EcChatRoomDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_CHAT_ROOM' (" + //
                "'CHAT_ID' INTEGER PRIMARY KEY ," + // 0: chatId
                "'CHAT_ROOM_ID' TEXT," + // 1: chatRoomId
                "'CHAT_ROOM_NAME' TEXT," + // 2: chatRoomName
                "'ACCOUNT_ID' INTEGER);"); // 3: accountId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_CHAT_ROOM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcChatRoom entity) {
        stmt.clearBindings();
 
        Long chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindLong(1, chatId);
        }
 
        String chatRoomId = entity.getChatRoomId();
        if (chatRoomId != null) {
            stmt.bindString(2, chatRoomId);
        }
 
        String chatRoomName = entity.getChatRoomName();
        if (chatRoomName != null) {
            stmt.bindString(3, chatRoomName);
        }
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(4, accountId);
        }
    }

    @Override
    protected void attachEntity(EcChatRoom entity) {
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
    public EcChatRoom readEntity(Cursor cursor, int offset) {
        EcChatRoom entity = new EcChatRoom( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // chatId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // chatRoomId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chatRoomName
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // accountId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcChatRoom entity, int offset) {
        entity.setChatId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChatRoomId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChatRoomName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAccountId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcChatRoom entity, long rowId) {
        entity.setChatId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcChatRoom entity) {
        if(entity != null) {
            return entity.getChatId();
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
