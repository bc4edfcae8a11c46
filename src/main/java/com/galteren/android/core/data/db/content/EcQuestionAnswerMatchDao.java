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
 * DAO for table EC_QUESTION_ANSWER_MATCH.
*/
public class EcQuestionAnswerMatchDao extends AbstractDao<EcQuestionAnswerMatch, Long> {

    public static final String TABLENAME = "EC_QUESTION_ANSWER_MATCH";

    /**
     * Properties of entity EcQuestionAnswerMatch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ActivityDataQuestionId = new Property(1, Long.class, "activityDataQuestionId", false, "ACTIVITY_DATA_QUESTION_ID");
        public final static Property ActivityDataAnswerId = new Property(2, Long.class, "activityDataAnswerId", false, "ACTIVITY_DATA_ANSWER_ID");
    };

    private DaoSession daoSession;

    private Query<EcQuestionAnswerMatch> ecQuestion_QuestionAnswerMatchesQuery;

    public EcQuestionAnswerMatchDao(DaoConfig config) {
        super(config);
    }
    
    public EcQuestionAnswerMatchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_QUESTION_ANSWER_MATCH' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ACTIVITY_DATA_QUESTION_ID' INTEGER," + // 1: activityDataQuestionId
                "'ACTIVITY_DATA_ANSWER_ID' INTEGER);"); // 2: activityDataAnswerId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_QUESTION_ANSWER_MATCH_ACTIVITY_DATA_QUESTION_ID ON EC_QUESTION_ANSWER_MATCH" +
                " (ACTIVITY_DATA_QUESTION_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_QUESTION_ANSWER_MATCH'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcQuestionAnswerMatch entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long activityDataQuestionId = entity.getActivityDataQuestionId();
        if (activityDataQuestionId != null) {
            stmt.bindLong(2, activityDataQuestionId);
        }
 
        Long activityDataAnswerId = entity.getActivityDataAnswerId();
        if (activityDataAnswerId != null) {
            stmt.bindLong(3, activityDataAnswerId);
        }
    }

    @Override
    protected void attachEntity(EcQuestionAnswerMatch entity) {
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
    public EcQuestionAnswerMatch readEntity(Cursor cursor, int offset) {
        EcQuestionAnswerMatch entity = new EcQuestionAnswerMatch( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // activityDataQuestionId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // activityDataAnswerId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcQuestionAnswerMatch entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActivityDataQuestionId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setActivityDataAnswerId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcQuestionAnswerMatch entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcQuestionAnswerMatch entity) {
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
    
    /** Internal query to resolve the "questionAnswerMatches" to-many relationship of EcQuestion. */
    public List<EcQuestionAnswerMatch> _queryEcQuestion_QuestionAnswerMatches(Long activityDataQuestionId) {
        synchronized (this) {
            if (ecQuestion_QuestionAnswerMatchesQuery == null) {
                QueryBuilder<EcQuestionAnswerMatch> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ActivityDataQuestionId.eq(null));
                ecQuestion_QuestionAnswerMatchesQuery = queryBuilder.build();
            }
        }
        Query<EcQuestionAnswerMatch> query = ecQuestion_QuestionAnswerMatchesQuery.forCurrentThread();
        query.setParameter(0, activityDataQuestionId);
        return query.list();
    }

}
