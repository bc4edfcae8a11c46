/*
 * Maps EcStudyLevel to the EC_STUDY_LEVEL table for greenDAO, with the level number as the integer
 * primary key and description, abilities and words as text columns. bindValues and the two
 * readEntity methods convert between an entity and a statement or cursor row. attachEntity gives
 * each loaded or inserted entity the session it needs for getStudyScoreLevels and for its delete,
 * update and refresh calls. The study level score list is not written here; EcStudyLevel queries
 * it through EcStudyLevelScoreDao.
 */
package com.galteren.android.core.data.db.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table EC_STUDY_LEVEL.
*/
public class EcStudyLevelDao extends AbstractDao<EcStudyLevel, Long> {

    public static final String TABLENAME = "EC_STUDY_LEVEL";

    /**
     * Properties of entity EcStudyLevel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Level = new Property(0, Long.class, "level", true, "LEVEL");
        public final static Property Description = new Property(1, String.class, "description", false, "DESCRIPTION");
        /**
         * Abilities and words hold whole JSON array text, because EcStudyLevel.create stores each
         * array's toString output; this DAO treats both as plain strings.
         */
        public final static Property Abilities = new Property(2, String.class, "abilities", false, "ABILITIES");
        public final static Property Words = new Property(3, String.class, "words", false, "WORDS");
    };

    /**
     * Passed to each entity in attachEntity. With the one-argument constructor it stays null, and
     * attached entities can then throw DaoException on relation or active calls.
     */
    private DaoSession daoSession;


    public EcStudyLevelDao(DaoConfig config) {
        super(config);
    }
    
    public EcStudyLevelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_STUDY_LEVEL' (" + //
                "'LEVEL' INTEGER PRIMARY KEY ," + // 0: level
                "'DESCRIPTION' TEXT," + // 1: description
                "'ABILITIES' TEXT," + // 2: abilities
                "'WORDS' TEXT);"); // 3: words
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_STUDY_LEVEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcStudyLevel entity) {
        // Each non-null field binds at its 1-based column position, from 1 for LEVEL through 4 for
        // WORDS; clearBindings makes any skipped null field NULL.
        stmt.clearBindings();
 
        Long level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(1, level);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(2, description);
        }
 
        String abilities = entity.getAbilities();
        if (abilities != null) {
            stmt.bindString(3, abilities);
        }
 
        String words = entity.getWords();
        if (words != null) {
            stmt.bindString(4, words);
        }
    }

    @Override
    protected void attachEntity(EcStudyLevel entity) {
        super.attachEntity(entity);
        // Runs after the base class has registered the entity, so each instance this DAO loads or
        // inserts gets the session.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcStudyLevel readEntity(Cursor cursor, int offset) {
        EcStudyLevel entity = new EcStudyLevel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // level
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // description
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // abilities
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // words
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcStudyLevel entity, int offset) {
        // Overwrites every field of an existing instance from the row, so a refresh also resets a
        // field to null when its column is NULL.
        entity.setLevel(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDescription(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAbilities(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWords(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcStudyLevel entity, long rowId) {
        // LEVEL is an INTEGER PRIMARY KEY and therefore the SQLite rowid, so the row id returned
        // by insert becomes the level.
        entity.setLevel(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcStudyLevel entity) {
        if(entity != null) {
            return entity.getLevel();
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
