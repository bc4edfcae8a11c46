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
 * DAO for table EC_STUDY_LEVEL_SCORE.
*/
public class EcStudyLevelScoreDao extends AbstractDao<EcStudyLevelScore, Long> {

    public static final String TABLENAME = "EC_STUDY_LEVEL_SCORE";

    /**
     * Properties of entity EcStudyLevelScore.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Level = new Property(1, Long.class, "level", false, "LEVEL");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Score = new Property(3, String.class, "score", false, "SCORE");
    };

    private Query<EcStudyLevelScore> ecStudyLevel_StudyScoreLevelsQuery;

    public EcStudyLevelScoreDao(DaoConfig config) {
        super(config);
    }
    
    public EcStudyLevelScoreDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_STUDY_LEVEL_SCORE' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'LEVEL' INTEGER," + // 1: level
                "'TYPE' TEXT," + // 2: type
                "'SCORE' TEXT);"); // 3: score
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_STUDY_LEVEL_SCORE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcStudyLevelScore entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(2, level);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(4, score);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcStudyLevelScore readEntity(Cursor cursor, int offset) {
        EcStudyLevelScore entity = new EcStudyLevelScore( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // level
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // score
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcStudyLevelScore entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLevel(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setScore(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcStudyLevelScore entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcStudyLevelScore entity) {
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
    
    /** Internal query to resolve the "studyScoreLevels" to-many relationship of EcStudyLevel. */
    public List<EcStudyLevelScore> _queryEcStudyLevel_StudyScoreLevels(Long level) {
        synchronized (this) {
            if (ecStudyLevel_StudyScoreLevelsQuery == null) {
                QueryBuilder<EcStudyLevelScore> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Level.eq(null));
                ecStudyLevel_StudyScoreLevelsQuery = queryBuilder.build();
            }
        }
        Query<EcStudyLevelScore> query = ecStudyLevel_StudyScoreLevelsQuery.forCurrentThread();
        query.setParameter(0, level);
        return query.list();
    }

}
