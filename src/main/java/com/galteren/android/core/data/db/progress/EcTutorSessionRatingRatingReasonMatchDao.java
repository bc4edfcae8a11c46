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
 * DAO for table EC_TUTOR_SESSION_RATING_RATING_REASON_MATCH.
*/
public class EcTutorSessionRatingRatingReasonMatchDao extends AbstractDao<EcTutorSessionRatingRatingReasonMatch, Long> {

    public static final String TABLENAME = "EC_TUTOR_SESSION_RATING_RATING_REASON_MATCH";

    /**
     * Properties of entity EcTutorSessionRatingRatingReasonMatch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property SessionRatingRatingReasonId = new Property(0, Long.class, "sessionRatingRatingReasonId", true, "SESSION_RATING_RATING_REASON_ID");
        public final static Property RatingReasonId = new Property(1, Long.class, "ratingReasonId", false, "RATING_REASON_ID");
        public final static Property SessionRatingId = new Property(2, Long.class, "sessionRatingId", false, "SESSION_RATING_ID");
    };

    private DaoSession daoSession;

    private Query<EcTutorSessionRatingRatingReasonMatch> ecTutorSessionRating_TutorSessionRatingRatingReasonsQuery;

    public EcTutorSessionRatingRatingReasonMatchDao(DaoConfig config) {
        super(config);
    }
    
    public EcTutorSessionRatingRatingReasonMatchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_TUTOR_SESSION_RATING_RATING_REASON_MATCH' (" + //
                "'SESSION_RATING_RATING_REASON_ID' INTEGER PRIMARY KEY ," + // 0: sessionRatingRatingReasonId
                "'RATING_REASON_ID' INTEGER," + // 1: ratingReasonId
                "'SESSION_RATING_ID' INTEGER);"); // 2: sessionRatingId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_SESSION_RATING_RATING_REASON_MATCH_RATING_REASON_ID ON EC_TUTOR_SESSION_RATING_RATING_REASON_MATCH" +
                " (RATING_REASON_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_SESSION_RATING_RATING_REASON_MATCH_SESSION_RATING_ID ON EC_TUTOR_SESSION_RATING_RATING_REASON_MATCH" +
                " (SESSION_RATING_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_TUTOR_SESSION_RATING_RATING_REASON_MATCH'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcTutorSessionRatingRatingReasonMatch entity) {
        stmt.clearBindings();
 
        Long sessionRatingRatingReasonId = entity.getSessionRatingRatingReasonId();
        if (sessionRatingRatingReasonId != null) {
            stmt.bindLong(1, sessionRatingRatingReasonId);
        }
 
        Long ratingReasonId = entity.getRatingReasonId();
        if (ratingReasonId != null) {
            stmt.bindLong(2, ratingReasonId);
        }
 
        Long sessionRatingId = entity.getSessionRatingId();
        if (sessionRatingId != null) {
            stmt.bindLong(3, sessionRatingId);
        }
    }

    @Override
    protected void attachEntity(EcTutorSessionRatingRatingReasonMatch entity) {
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
    public EcTutorSessionRatingRatingReasonMatch readEntity(Cursor cursor, int offset) {
        EcTutorSessionRatingRatingReasonMatch entity = new EcTutorSessionRatingRatingReasonMatch( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // sessionRatingRatingReasonId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // ratingReasonId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // sessionRatingId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcTutorSessionRatingRatingReasonMatch entity, int offset) {
        entity.setSessionRatingRatingReasonId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRatingReasonId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSessionRatingId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcTutorSessionRatingRatingReasonMatch entity, long rowId) {
        entity.setSessionRatingRatingReasonId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcTutorSessionRatingRatingReasonMatch entity) {
        if(entity != null) {
            return entity.getSessionRatingRatingReasonId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "tutorSessionRatingRatingReasons" to-many relationship of EcTutorSessionRating. */
    public List<EcTutorSessionRatingRatingReasonMatch> _queryEcTutorSessionRating_TutorSessionRatingRatingReasons(Long sessionRatingId) {
        synchronized (this) {
            if (ecTutorSessionRating_TutorSessionRatingRatingReasonsQuery == null) {
                QueryBuilder<EcTutorSessionRatingRatingReasonMatch> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.SessionRatingId.eq(null));
                ecTutorSessionRating_TutorSessionRatingRatingReasonsQuery = queryBuilder.build();
            }
        }
        Query<EcTutorSessionRatingRatingReasonMatch> query = ecTutorSessionRating_TutorSessionRatingRatingReasonsQuery.forCurrentThread();
        query.setParameter(0, sessionRatingId);
        return query.list();
    }

}
