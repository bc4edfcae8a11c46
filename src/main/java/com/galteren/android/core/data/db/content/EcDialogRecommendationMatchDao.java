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
 * DAO for table EC_DIALOG_RECOMMENDATION_MATCH.
*/
public class EcDialogRecommendationMatchDao extends AbstractDao<EcDialogRecommendationMatch, Long> {

    public static final String TABLENAME = "EC_DIALOG_RECOMMENDATION_MATCH";

    /**
     * Properties of entity EcDialogRecommendationMatch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property DialogRecommendationId = new Property(1, Long.class, "dialogRecommendationId", false, "DIALOG_RECOMMENDATION_ID");
        public final static Property DialogId = new Property(2, Long.class, "dialogId", false, "DIALOG_ID");
        public final static Property Sequence = new Property(3, Integer.class, "sequence", false, "SEQUENCE");
    };

    private DaoSession daoSession;

    private Query<EcDialogRecommendationMatch> ecDialogRecommendation_DialogRecommendationMatchesQuery;

    public EcDialogRecommendationMatchDao(DaoConfig config) {
        super(config);
    }
    
    public EcDialogRecommendationMatchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_DIALOG_RECOMMENDATION_MATCH' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'DIALOG_RECOMMENDATION_ID' INTEGER," + // 1: dialogRecommendationId
                "'DIALOG_ID' INTEGER," + // 2: dialogId
                "'SEQUENCE' INTEGER);"); // 3: sequence
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_DIALOG_RECOMMENDATION_MATCH_DIALOG_RECOMMENDATION_ID ON EC_DIALOG_RECOMMENDATION_MATCH" +
                " (DIALOG_RECOMMENDATION_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_DIALOG_RECOMMENDATION_MATCH_DIALOG_ID ON EC_DIALOG_RECOMMENDATION_MATCH" +
                " (DIALOG_ID);");
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EC_DIALOG_RECOMMENDATION_MATCH_DIALOG_RECOMMENDATION_ID_DIALOG_ID ON EC_DIALOG_RECOMMENDATION_MATCH" +
                " (DIALOG_RECOMMENDATION_ID,DIALOG_ID);");
        db.execSQL("CREATE INDEX " + constraint + "dialog_recommendation_match_sequence_index_asc ON EC_DIALOG_RECOMMENDATION_MATCH" +
                " (SEQUENCE);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_DIALOG_RECOMMENDATION_MATCH'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcDialogRecommendationMatch entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long dialogRecommendationId = entity.getDialogRecommendationId();
        if (dialogRecommendationId != null) {
            stmt.bindLong(2, dialogRecommendationId);
        }
 
        Long dialogId = entity.getDialogId();
        if (dialogId != null) {
            stmt.bindLong(3, dialogId);
        }
 
        Integer sequence = entity.getSequence();
        if (sequence != null) {
            stmt.bindLong(4, sequence);
        }
    }

    @Override
    protected void attachEntity(EcDialogRecommendationMatch entity) {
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
    public EcDialogRecommendationMatch readEntity(Cursor cursor, int offset) {
        EcDialogRecommendationMatch entity = new EcDialogRecommendationMatch( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // dialogRecommendationId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // dialogId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // sequence
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcDialogRecommendationMatch entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDialogRecommendationId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDialogId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSequence(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcDialogRecommendationMatch entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcDialogRecommendationMatch entity) {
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
    
    /** Internal query to resolve the "dialogRecommendationMatches" to-many relationship of EcDialogRecommendation. */
    public List<EcDialogRecommendationMatch> _queryEcDialogRecommendation_DialogRecommendationMatches(Long id) {
        synchronized (this) {
            if (ecDialogRecommendation_DialogRecommendationMatchesQuery == null) {
                QueryBuilder<EcDialogRecommendationMatch> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.DialogRecommendationId.eq(null));
                ecDialogRecommendation_DialogRecommendationMatchesQuery = queryBuilder.build();
            }
        }
        Query<EcDialogRecommendationMatch> query = ecDialogRecommendation_DialogRecommendationMatchesQuery.forCurrentThread();
        query.setParameter(0, id);
        return query.list();
    }

}
