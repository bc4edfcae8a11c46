/*
 * Maps EcActivityProgress objects to rows of the EC_ACTIVITY_PROGRESS SQLite table through
 * greenDAO's AbstractDao, keyed by a Long row id. The static createTable and dropTable manage the
 * schema, bindValues copies an entity's fields into a prepared statement, and the two readEntity
 * methods build or refill an entity from a cursor row. Column positions are shared by Properties,
 * the CREATE TABLE text, bindValues and readEntity, so adding or reordering a column means
 * changing all four together. Entities attached by the base class are handed this DAO's session.
 */
package com.galteren.android.core.data.db.progress;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table EC_ACTIVITY_PROGRESS.
*/
public class EcActivityProgressDao extends AbstractDao<EcActivityProgress, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "EC_ACTIVITY_PROGRESS";

    /**
     * Properties of entity EcActivityProgress.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the zero-based column ordinal, so the id is read at cursor offset
         * + 0 and bound at statement index 1; the true flag marks it as the primary key.
         */
        public final static Property ActivityProgressId = new Property(0, Long.class, "activityProgressId", true, "ACTIVITY_PROGRESS_ID");
        /**
         * Primitive long and int types here pair with the NOT NULL columns, which readEntity reads
         * without a null check; the boxed types below may be null.
         */
        public final static Property ActivityId = new Property(1, long.class, "activityId", false, "ACTIVITY_ID");
        public final static Property TypeId = new Property(2, int.class, "typeId", false, "TYPE_ID");
        public final static Property AccountId = new Property(3, long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property Points = new Property(4, Integer.class, "points", false, "POINTS");
        public final static Property Progress = new Property(5, Double.class, "progress", false, "PROGRESS");
        public final static Property ProgressStatus = new Property(6, Integer.class, "progressStatus", false, "PROGRESS_STATUS");
        public final static Property Score = new Property(7, Double.class, "score", false, "SCORE");
        public final static Property Grade = new Property(8, String.class, "grade", false, "GRADE");
    };

    /**
     * Passed to each attached entity; it stays null when the one-argument constructor is used.
     */
    private DaoSession daoSession;


    public EcActivityProgressDao(DaoConfig config) {
        super(config);
    }
    
    public EcActivityProgressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix guards the table and every index, so with ifNotExists true a second call
        // on an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite assign a never-reused id whenever the key column is bound as
        // NULL on insert.
        db.execSQL("CREATE TABLE " + constraint + "'EC_ACTIVITY_PROGRESS' (" +
                "'ACTIVITY_PROGRESS_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: activityProgressId
                "'ACTIVITY_ID' INTEGER NOT NULL ," + // 1: activityId
                "'TYPE_ID' INTEGER NOT NULL ," + // 2: typeId
                "'ACCOUNT_ID' INTEGER NOT NULL ," + // 3: accountId
                "'POINTS' INTEGER," + // 4: points
                "'PROGRESS' REAL," + // 5: progress
                "'PROGRESS_STATUS' INTEGER," + // 6: progressStatus
                "'SCORE' REAL," + // 7: score
                "'GRADE' TEXT);"); // 8: grade
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_ACTIVITY_PROGRESS_ACTIVITY_ID ON EC_ACTIVITY_PROGRESS (ACTIVITY_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_ACTIVITY_PROGRESS_TYPE_ID ON EC_ACTIVITY_PROGRESS (TYPE_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_ACTIVITY_PROGRESS_ACCOUNT_ID ON EC_ACTIVITY_PROGRESS (ACCOUNT_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_ACTIVITY_PROGRESS_PROGRESS_STATUS ON EC_ACTIVITY_PROGRESS (PROGRESS_STATUS);");
        // Allows one row per activity, type and account triple; inserting a second row with the
        // same three values violates this unique index.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EC_ACTIVITY_PROGRESS_ACTIVITY_ID_TYPE_ID_ACCOUNT_ID ON EC_ACTIVITY_PROGRESS (ACTIVITY_ID,TYPE_ID,ACCOUNT_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_ACTIVITY_PROGRESS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcActivityProgress entity) {
        // The statement is reused, so clearing first makes any nullable field skipped below bind
        // as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so on insert SQLite generates the key, which
        // updateKeyAfterInsert then copies back.
        Long activityProgressId = entity.getActivityProgressId();
        if (activityProgressId != null) {
            stmt.bindLong(1, activityProgressId);
        }
        // Statement indexes are the Property ordinals plus one, e.g. accountId at ordinal 3 binds
        // at index 4.
        stmt.bindLong(2, entity.getActivityId());
        stmt.bindLong(3, entity.getTypeId());
        stmt.bindLong(4, entity.getAccountId());
 
        Integer points = entity.getPoints();
        if (points != null) {
            stmt.bindLong(5, points);
        }
 
        Double progress = entity.getProgress();
        if (progress != null) {
            stmt.bindDouble(6, progress);
        }
 
        Integer progressStatus = entity.getProgressStatus();
        if (progressStatus != null) {
            stmt.bindLong(7, progressStatus);
        }
 
        Double score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(8, score);
        }
 
        String grade = entity.getGrade();
        if (grade != null) {
            stmt.bindString(9, grade);
        }
    }

    @Override
    protected void attachEntity(EcActivityProgress entity) {
        super.attachEntity(entity);
        // Lets the entity reach the session after the base class has attached it.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this table's columns start partway through a cursor row; the key is the
        // first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcActivityProgress readEntity(Cursor cursor, int offset) {
        // Argument order follows the column ordinals; NOT NULL columns are read directly, while
        // nullable ones become null when the cursor holds NULL.
        EcActivityProgress entity = new EcActivityProgress( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // activityProgressId
            cursor.getLong(offset + 1), // activityId
            cursor.getInt(offset + 2), // typeId
            cursor.getLong(offset + 3), // accountId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // points
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // progress
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // progressStatus
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // score
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // grade
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcActivityProgress entity, int offset) {
        // Refills an existing instance in place with the same ordinal mapping as the
        // constructor-based readEntity.
        entity.setActivityProgressId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActivityId(cursor.getLong(offset + 1));
        entity.setTypeId(cursor.getInt(offset + 2));
        entity.setAccountId(cursor.getLong(offset + 3));
        entity.setPoints(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setProgress(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setProgressStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setScore(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setGrade(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcActivityProgress entity, long rowId) {
        // Writes the SQLite-assigned row id back into the entity; for an INTEGER PRIMARY KEY
        // column the row id is the key itself.
        entity.setActivityProgressId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcActivityProgress entity) {
        // A null entity yields null instead of throwing, as does an entity that has not been
        // inserted yet.
        if(entity != null) {
            return entity.getActivityProgressId();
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
