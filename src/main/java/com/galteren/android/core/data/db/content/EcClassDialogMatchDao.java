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
 * DAO for table EC_CLASS_DIALOG_MATCH.
*/
public class EcClassDialogMatchDao extends AbstractDao<EcClassDialogMatch, Long> {

    public static final String TABLENAME = "EC_CLASS_DIALOG_MATCH";

    /**
     * Properties of entity EcClassDialogMatch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClassId = new Property(1, Long.class, "classId", false, "CLASS_ID");
        public final static Property DialogId = new Property(2, Long.class, "dialogId", false, "DIALOG_ID");
    };

    private DaoSession daoSession;

    private Query<EcClassDialogMatch> ecClass_ClassDialogMatchesQuery;

    public EcClassDialogMatchDao(DaoConfig config) {
        super(config);
    }
    
    public EcClassDialogMatchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_CLASS_DIALOG_MATCH' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CLASS_ID' INTEGER," + // 1: classId
                "'DIALOG_ID' INTEGER);"); // 2: dialogId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_CLASS_DIALOG_MATCH'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcClassDialogMatch entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long classId = entity.getClassId();
        if (classId != null) {
            stmt.bindLong(2, classId);
        }
 
        Long dialogId = entity.getDialogId();
        if (dialogId != null) {
            stmt.bindLong(3, dialogId);
        }
    }

    @Override
    protected void attachEntity(EcClassDialogMatch entity) {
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
    public EcClassDialogMatch readEntity(Cursor cursor, int offset) {
        EcClassDialogMatch entity = new EcClassDialogMatch( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // classId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // dialogId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcClassDialogMatch entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDialogId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcClassDialogMatch entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcClassDialogMatch entity) {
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
    
    /** Internal query to resolve the "classDialogMatches" to-many relationship of EcClass. */
    public List<EcClassDialogMatch> _queryEcClass_ClassDialogMatches(Long classId) {
        synchronized (this) {
            if (ecClass_ClassDialogMatchesQuery == null) {
                QueryBuilder<EcClassDialogMatch> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ClassId.eq(null));
                ecClass_ClassDialogMatchesQuery = queryBuilder.build();
            }
        }
        Query<EcClassDialogMatch> query = ecClass_ClassDialogMatchesQuery.forCurrentThread();
        query.setParameter(0, classId);
        return query.list();
    }

}
