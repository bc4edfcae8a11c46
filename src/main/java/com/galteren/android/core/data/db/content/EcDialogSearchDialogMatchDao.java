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
 * DAO for table EC_DIALOG_SEARCH_DIALOG_MATCH.
*/
public class EcDialogSearchDialogMatchDao extends AbstractDao<EcDialogSearchDialogMatch, Long> {

    public static final String TABLENAME = "EC_DIALOG_SEARCH_DIALOG_MATCH";

    /**
     * Properties of entity EcDialogSearchDialogMatch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DialogSearchId = new Property(1, Long.class, "dialogSearchId", false, "DIALOG_SEARCH_ID");
        public final static Property DialogId = new Property(2, Long.class, "dialogId", false, "DIALOG_ID");
    };

    private DaoSession daoSession;

    private Query<EcDialogSearchDialogMatch> ecDialogSearch_DialogSearchDialogMatchesQuery;

    public EcDialogSearchDialogMatchDao(DaoConfig config) {
        super(config);
    }
    
    public EcDialogSearchDialogMatchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_DIALOG_SEARCH_DIALOG_MATCH' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'DIALOG_SEARCH_ID' INTEGER," + // 1: dialogSearchId
                "'DIALOG_ID' INTEGER);"); // 2: dialogId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_DIALOG_SEARCH_DIALOG_MATCH'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcDialogSearchDialogMatch entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long dialogSearchId = entity.getDialogSearchId();
        if (dialogSearchId != null) {
            stmt.bindLong(2, dialogSearchId);
        }
 
        Long dialogId = entity.getDialogId();
        if (dialogId != null) {
            stmt.bindLong(3, dialogId);
        }
    }

    @Override
    protected void attachEntity(EcDialogSearchDialogMatch entity) {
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
    public EcDialogSearchDialogMatch readEntity(Cursor cursor, int offset) {
        EcDialogSearchDialogMatch entity = new EcDialogSearchDialogMatch( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // dialogSearchId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // dialogId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcDialogSearchDialogMatch entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDialogSearchId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDialogId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcDialogSearchDialogMatch entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcDialogSearchDialogMatch entity) {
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
    
    /** Internal query to resolve the "dialogSearchDialogMatches" to-many relationship of EcDialogSearch. */
    public List<EcDialogSearchDialogMatch> _queryEcDialogSearch_DialogSearchDialogMatches(Long dialogSearchId) {
        synchronized (this) {
            if (ecDialogSearch_DialogSearchDialogMatchesQuery == null) {
                QueryBuilder<EcDialogSearchDialogMatch> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.DialogSearchId.eq(null));
                ecDialogSearch_DialogSearchDialogMatchesQuery = queryBuilder.build();
            }
        }
        Query<EcDialogSearchDialogMatch> query = ecDialogSearch_DialogSearchDialogMatchesQuery.forCurrentThread();
        query.setParameter(0, dialogSearchId);
        return query.list();
    }

}
