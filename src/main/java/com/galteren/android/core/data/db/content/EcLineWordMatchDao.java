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
 * DAO for table EC_LINE_WORD_MATCH.
*/
public class EcLineWordMatchDao extends AbstractDao<EcLineWordMatch, Long> {

    public static final String TABLENAME = "EC_LINE_WORD_MATCH";

    /**
     * Properties of entity EcLineWordMatch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LineId = new Property(1, Long.class, "lineId", false, "LINE_ID");
        public final static Property WordId = new Property(2, Long.class, "wordId", false, "WORD_ID");
        public final static Property Sequence = new Property(3, Integer.class, "sequence", false, "SEQUENCE");
    };

    private DaoSession daoSession;

    private Query<EcLineWordMatch> ecLine_LineWordMatchesQuery;

    public EcLineWordMatchDao(DaoConfig config) {
        super(config);
    }
    
    public EcLineWordMatchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_LINE_WORD_MATCH' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'LINE_ID' INTEGER," + // 1: lineId
                "'WORD_ID' INTEGER," + // 2: wordId
                "'SEQUENCE' INTEGER);"); // 3: sequence
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_LINE_WORD_MATCH'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcLineWordMatch entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long lineId = entity.getLineId();
        if (lineId != null) {
            stmt.bindLong(2, lineId);
        }
 
        Long wordId = entity.getWordId();
        if (wordId != null) {
            stmt.bindLong(3, wordId);
        }
 
        Integer sequence = entity.getSequence();
        if (sequence != null) {
            stmt.bindLong(4, sequence);
        }
    }

    @Override
    protected void attachEntity(EcLineWordMatch entity) {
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
    public EcLineWordMatch readEntity(Cursor cursor, int offset) {
        EcLineWordMatch entity = new EcLineWordMatch( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // lineId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // wordId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // sequence
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcLineWordMatch entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLineId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setWordId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSequence(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcLineWordMatch entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcLineWordMatch entity) {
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
    
    /** Internal query to resolve the "lineWordMatches" to-many relationship of EcLine. */
    public List<EcLineWordMatch> _queryEcLine_LineWordMatches(Long lineId) {
        synchronized (this) {
            if (ecLine_LineWordMatchesQuery == null) {
                QueryBuilder<EcLineWordMatch> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.LineId.eq(null));
                queryBuilder.orderRaw("SEQUENCE ASC");
                ecLine_LineWordMatchesQuery = queryBuilder.build();
            }
        }
        Query<EcLineWordMatch> query = ecLine_LineWordMatchesQuery.forCurrentThread();
        query.setParameter(0, lineId);
        return query.list();
    }

}
