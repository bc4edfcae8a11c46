/*
 * Maps EcInfoExperiencePoints to the EC_INFO_EXPERIENCE_POINTS SQLite table for greenDAO. The
 * static createTable and dropTable manage the schema. AbstractDao then calls bindValues to write
 * an entity into an insert or update statement, readEntity or readKey to turn a cursor row back
 * into an entity, and updateKeyAfterInsert to store the new row id. All of these share one column
 * order, index 0 for the key through 8 for openTalk, and Properties, the CREATE statement, the
 * bind positions and the cursor offsets must all keep it in step.
 */
package com.galteren.android.core.data.db.progress;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EC_INFO_EXPERIENCE_POINTS".
*/
public class EcInfoExperiencePointsDao extends AbstractDao<EcInfoExperiencePoints, Long> {

    public static final String TABLENAME = "EC_INFO_EXPERIENCE_POINTS";

    /**
     * Properties of entity EcInfoExperiencePoints.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column index used for cursor reads, the boolean marks the
         * primary key, and the last is the column name that queries built from these constants
         * refer to.
         */
        public final static Property InfoExperiencePointsId = new Property(0, Long.class, "infoExperiencePointsId", true, "INFO_EXPERIENCE_POINTS_ID");
        public final static Property Watch = new Property(1, Integer.class, "watch", false, "WATCH");
        public final static Property Learn = new Property(2, Integer.class, "learn", false, "LEARN");
        public final static Property Speak = new Property(3, Integer.class, "speak", false, "SPEAK");
        public final static Property Sharing = new Property(4, Integer.class, "sharing", false, "SHARING");
        public final static Property LevelTest = new Property(5, Integer.class, "levelTest", false, "LEVEL_TEST");
        public final static Property GoLive = new Property(6, Integer.class, "goLive", false, "GO_LIVE");
        public final static Property LevelUpTest = new Property(7, Integer.class, "levelUpTest", false, "LEVEL_UP_TEST");
        public final static Property OpenTalk = new Property(8, Integer.class, "openTalk", false, "OPEN_TALK");
    };


    public EcInfoExperiencePointsDao(DaoConfig config) {
        super(config);
    }
    
    public EcInfoExperiencePointsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_INFO_EXPERIENCE_POINTS' (" + //
                "'INFO_EXPERIENCE_POINTS_ID' INTEGER PRIMARY KEY ," + // 0: infoExperiencePointsId
                "'WATCH' INTEGER," + // 1: watch
                "'LEARN' INTEGER," + // 2: learn
                "'SPEAK' INTEGER," + // 3: speak
                "'SHARING' INTEGER," + // 4: sharing
                "'LEVEL_TEST' INTEGER," + // 5: levelTest
                "'GO_LIVE' INTEGER," + // 6: goLive
                "'LEVEL_UP_TEST' INTEGER," + // 7: levelUpTest
                "'OPEN_TALK' INTEGER);"); // 8: openTalk
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, execSQL throws SQLException when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_INFO_EXPERIENCE_POINTS'";
        db.execSQL(sql);
    }

    /* (non-Javadoc)
     * @see de.greenrobot.dao.AbstractDao#bindValues(android.database.sqlite.SQLiteStatement, java.lang.Object)
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcInfoExperiencePoints entity) {
        // The statement is reused across entities, so clearing comes first; otherwise a value from
        // the previous entity would stay bound wherever this entity's field is null. Unbound
        // parameters are written as NULL.
        stmt.clearBindings();
 
        Long infoExperiencePointsId = entity.getInfoExperiencePointsId();
        if (infoExperiencePointsId != null) {
            // SQLite parameters are 1-based, so each bind position is the property index plus one;
            // for example watch, index 1, binds at 2.
            stmt.bindLong(1, infoExperiencePointsId);
        }
 
        Integer watch = entity.getWatch();
        if (watch != null) {
            stmt.bindLong(2, watch);
        }
 
        Integer learn = entity.getLearn();
        if (learn != null) {
            stmt.bindLong(3, learn);
        }
 
        Integer speak = entity.getSpeak();
        if (speak != null) {
            stmt.bindLong(4, speak);
        }
 
        Integer sharing = entity.getSharing();
        if (sharing != null) {
            stmt.bindLong(5, sharing);
        }
 
        Integer levelTest = entity.getLevelTest();
        if (levelTest != null) {
            stmt.bindLong(6, levelTest);
        }
 
        Integer goLive = entity.getGoLive();
        if (goLive != null) {
            stmt.bindLong(7, goLive);
        }
 
        Integer levelUpTest = entity.getLevelUpTest();
        if (levelUpTest != null) {
            stmt.bindLong(8, levelUpTest);
        }

        Integer openTalk = entity.getOpenTalk();
        if (openTalk != null) {
            stmt.bindLong(9, openTalk);
        }
        
    }

    /* (non-Javadoc)
     * @see de.greenrobot.dao.AbstractDao#readKey(android.database.Cursor, int)
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; it is nonzero when a row
        // carries several entities. The key is the first of those columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcInfoExperiencePoints readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull because getLong and getInt cannot return null, so
        // without the check a NULL column would not come back as null.
        EcInfoExperiencePoints entity = new EcInfoExperiencePoints( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // infoExperiencePointsId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // watch
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // learn
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // speak
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // sharing
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // levelTest
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // goLive
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // levelUpTest
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // openTalk
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcInfoExperiencePoints entity, int offset) {
        // Overwrites every field of the existing instance in place, nulls included, so no stale
        // value survives a reload of the row.
        entity.setInfoExperiencePointsId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWatch(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setLearn(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSpeak(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSharing(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLevelTest(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setGoLive(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setLevelUpTest(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setOpenTalk(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcInfoExperiencePoints entity, long rowId) {
        // Stores the id SQLite assigned so the instance can later be updated or deleted by key,
        // and returns that same value as the key.
        entity.setInfoExperiencePointsId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcInfoExperiencePoints entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getInfoExperiencePointsId() : null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update existing rows of this table.
        return true;
    }
    
}
