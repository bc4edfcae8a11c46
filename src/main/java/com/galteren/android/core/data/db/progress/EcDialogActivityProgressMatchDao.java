package com.galteren.android.core.data.db.progress;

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
 * DAO for table EC_DIALOG_ACTIVITY_PROGRESS_MATCH.
*/
public class EcDialogActivityProgressMatchDao extends AbstractDao<EcDialogActivityProgressMatch, Long> {

    public static final String TABLENAME = "EC_DIALOG_ACTIVITY_PROGRESS_MATCH";

    /**
     * Properties of entity EcDialogActivityProgressMatch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DialogProgressId = new Property(1, Long.class, "dialogProgressId", false, "DIALOG_PROGRESS_ID");
        public final static Property ActivityProgressId = new Property(2, Long.class, "activityProgressId", false, "ACTIVITY_PROGRESS_ID");
    };

    private DaoSession daoSession;

    private Query<EcDialogActivityProgressMatch> ecDialogProgress_DialogActivityProgressMatchesQuery;

    public EcDialogActivityProgressMatchDao(DaoConfig config) {
        super(config);
    }
    
    public EcDialogActivityProgressMatchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_DIALOG_ACTIVITY_PROGRESS_MATCH' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'DIALOG_PROGRESS_ID' INTEGER," + // 1: dialogProgressId
                "'ACTIVITY_PROGRESS_ID' INTEGER);"); // 2: activityProgressId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_DIALOG_ACTIVITY_PROGRESS_MATCH'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcDialogActivityProgressMatch entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long dialogProgressId = entity.getDialogProgressId();
        if (dialogProgressId != null) {
            stmt.bindLong(2, dialogProgressId);
        }
 
        Long activityProgressId = entity.getActivityProgressId();
        if (activityProgressId != null) {
            stmt.bindLong(3, activityProgressId);
        }
    }

    @Override
    protected void attachEntity(EcDialogActivityProgressMatch entity) {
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
    public EcDialogActivityProgressMatch readEntity(Cursor cursor, int offset) {
        EcDialogActivityProgressMatch entity = new EcDialogActivityProgressMatch( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // dialogProgressId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // activityProgressId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcDialogActivityProgressMatch entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDialogProgressId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setActivityProgressId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcDialogActivityProgressMatch entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcDialogActivityProgressMatch entity) {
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
    
    /** Internal query to resolve the "dialogActivityProgressMatches" to-many relationship of EcDialogProgress. */
    public List<EcDialogActivityProgressMatch> _queryEcDialogProgress_DialogActivityProgressMatches(Long dialogProgressId) {
        synchronized (this) {
            if (ecDialogProgress_DialogActivityProgressMatchesQuery == null) {
                QueryBuilder<EcDialogActivityProgressMatch> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.DialogProgressId.eq(null));
                ecDialogProgress_DialogActivityProgressMatchesQuery = queryBuilder.build();
            }
        }
        Query<EcDialogActivityProgressMatch> query = ecDialogProgress_DialogActivityProgressMatchesQuery.forCurrentThread();
        query.setParameter(0, dialogProgressId);
        return query.list();
    }

}
