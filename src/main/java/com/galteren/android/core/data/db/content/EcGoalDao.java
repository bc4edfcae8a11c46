package com.galteren.android.core.data.db.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table EC_GOAL.
*/
public class EcGoalDao extends AbstractDao<EcGoal, Long> {

    public static final String TABLENAME = "EC_GOAL";

    /**
     * Properties of entity EcGoal.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property GoalId = new Property(1, Long.class, "goalId", false, "GOAL_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Summary = new Property(3, String.class, "summary", false, "SUMMARY");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property IsPrivate = new Property(5, Boolean.class, "isPrivate", false, "IS_PRIVATE");
        public final static Property SkillGoal = new Property(6, Boolean.class, "skillGoal", false, "SKILL_GOAL");
        public final static Property VideoEnabled = new Property(7, Boolean.class, "videoEnabled", false, "VIDEO_ENABLED");
        public final static Property SiteLanguage = new Property(8, String.class, "siteLanguage", false, "SITE_LANGUAGE");
    };

    public EcGoalDao(DaoConfig config) {
        super(config);
    }
    
    public EcGoalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_GOAL' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'GOAL_ID' INTEGER," + // 1: goalId
                "'TITLE' TEXT," + // 2: title
                "'SUMMARY' TEXT," + // 3: summary
                "'DESCRIPTION' TEXT," + // 4: description
                "'IS_PRIVATE' INTEGER," + // 5: isPrivate
                "'SKILL_GOAL' INTEGER," + // 6: skillGoal
                "'VIDEO_ENABLED' INTEGER," + // 7: videoEnabled
                "'SITE_LANGUAGE' TEXT);"); // 8: siteLanguage
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EC_GOAL_GOAL_ID_SITE_LANGUAGE ON EC_GOAL" +
                " (GOAL_ID,SITE_LANGUAGE);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_GOAL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcGoal entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long goalId = entity.getGoalId();
        if (goalId != null) {
            stmt.bindLong(2, goalId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(4, summary);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        Boolean isPrivate = entity.getIsPrivate();
        if (isPrivate != null) {
            stmt.bindLong(6, isPrivate ? 1L: 0L);
        }
 
        Boolean skillGoal = entity.getSkillGoal();
        if (skillGoal != null) {
            stmt.bindLong(7, skillGoal ? 1L: 0L);
        }
 
        Boolean videoEnabled = entity.getVideoEnabled();
        if (videoEnabled != null) {
            stmt.bindLong(8, videoEnabled ? 1L: 0L);
        }
 
        String siteLanguage = entity.getSiteLanguage();
        if (siteLanguage != null) {
            stmt.bindString(9, siteLanguage);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcGoal readEntity(Cursor cursor, int offset) {
        EcGoal entity = new EcGoal( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // goalId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // summary
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isPrivate
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // skillGoal
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // videoEnabled
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // siteLanguage
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcGoal entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGoalId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSummary(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsPrivate(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setSkillGoal(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setVideoEnabled(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setSiteLanguage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcGoal entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcGoal entity) {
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
