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
 * DAO for table EC_TOPIC.
*/
public class EcTopicDao extends AbstractDao<EcTopic, Long> {

    public static final String TABLENAME = "EC_TOPIC";

    /**
     * Properties of entity EcTopic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property TopicID = new Property(1, Long.class, "topicID", false, "TOPIC_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property DialogId = new Property(3, Long.class, "dialogId", false, "DIALOG_ID");
    };

    private Query<EcTopic> ecDialog_TopicsQuery;

    public EcTopicDao(DaoConfig config) {
        super(config);
    }
    
    public EcTopicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_TOPIC' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'TOPIC_ID' INTEGER," + // 1: topicID
                "'NAME' TEXT," + // 2: name
                "'DIALOG_ID' INTEGER);"); // 3: dialogId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_TOPIC'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcTopic entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long topicID = entity.getTopicID();
        if (topicID != null) {
            stmt.bindLong(2, topicID);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Long dialogId = entity.getDialogId();
        if (dialogId != null) {
            stmt.bindLong(4, dialogId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcTopic readEntity(Cursor cursor, int offset) {
        EcTopic entity = new EcTopic( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // topicID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // dialogId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcTopic entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTopicID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDialogId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcTopic entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcTopic entity) {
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
    
    /** Internal query to resolve the "topics" to-many relationship of EcDialog. */
    public List<EcTopic> _queryEcDialog_Topics(Long dialogId) {
        synchronized (this) {
            if (ecDialog_TopicsQuery == null) {
                QueryBuilder<EcTopic> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.DialogId.eq(null));
                ecDialog_TopicsQuery = queryBuilder.build();
            }
        }
        Query<EcTopic> query = ecDialog_TopicsQuery.forCurrentThread();
        query.setParameter(0, dialogId);
        return query.list();
    }

}
