package com.galteren.android.core.data.db.progress;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table EC_CLASS_LEADER_BOARD.
*/
public class EcClassLeaderBoardDao extends AbstractDao<EcClassLeaderBoard, Long> {

    public static final String TABLENAME = "EC_CLASS_LEADER_BOARD";

    /**
     * Properties of entity EcClassLeaderBoard.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Points = new Property(1, Double.class, "points", false, "POINTS");
        public final static Property ClassId = new Property(2, Long.class, "classId", false, "CLASS_ID");
        public final static Property AccountId = new Property(3, Long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Language = new Property(5, String.class, "language", false, "LANGUAGE");
        public final static Property StartDate = new Property(6, java.util.Date.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(7, java.util.Date.class, "endDate", false, "END_DATE");
        public final static Property Type = new Property(8, Integer.class, "type", false, "TYPE");
        public final static Property Ranking = new Property(9, Integer.class, "ranking", false, "RANKING");
    };

    public EcClassLeaderBoardDao(DaoConfig config) {
        super(config);
    }
    
    public EcClassLeaderBoardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_CLASS_LEADER_BOARD' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'POINTS' REAL," + // 1: points
                "'CLASS_ID' INTEGER," + // 2: classId
                "'ACCOUNT_ID' INTEGER," + // 3: accountId
                "'NAME' TEXT," + // 4: name
                "'LANGUAGE' TEXT," + // 5: language
                "'START_DATE' INTEGER," + // 6: startDate
                "'END_DATE' INTEGER," + // 7: endDate
                "'TYPE' INTEGER," + // 8: type
                "'RANKING' INTEGER);"); // 9: ranking
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_CLASS_LEADER_BOARD_CLASS_ID ON EC_CLASS_LEADER_BOARD" +
                " (CLASS_ID);");
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EC_CLASS_LEADER_BOARD_CLASS_ID_RANKING_TYPE_START_DATE_END_DATE ON EC_CLASS_LEADER_BOARD" +
                " (CLASS_ID,RANKING,TYPE,START_DATE,END_DATE);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_CLASS_LEADER_BOARD'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcClassLeaderBoard entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Double points = entity.getPoints();
        if (points != null) {
            stmt.bindDouble(2, points);
        }
 
        Long classId = entity.getClassId();
        if (classId != null) {
            stmt.bindLong(3, classId);
        }
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(4, accountId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(6, language);
        }
 
        java.util.Date startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(7, startDate.getTime());
        }
 
        java.util.Date endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(8, endDate.getTime());
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(9, type);
        }
 
        Integer ranking = entity.getRanking();
        if (ranking != null) {
            stmt.bindLong(10, ranking);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcClassLeaderBoard readEntity(Cursor cursor, int offset) {
        EcClassLeaderBoard entity = new EcClassLeaderBoard( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // points
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // classId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // accountId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // language
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // startDate
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // endDate
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // ranking
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcClassLeaderBoard entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPoints(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setClassId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setAccountId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLanguage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStartDate(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setEndDate(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setRanking(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcClassLeaderBoard entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcClassLeaderBoard entity) {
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
    
}
