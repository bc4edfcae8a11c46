/*
 * Maps EcActivitySummary objects to rows of the EC_ACTIVITY_SUMMARY SQLite table through
 * greenDAO's AbstractDao, using the account id as the Long primary key. createTable and dropTable
 * manage the table, bindValues writes an entity into a prepared statement, and readEntity either
 * builds a new summary or refills an existing one from a cursor row. Properties ordinals, the
 * CREATE TABLE column order, the bind indexes and the cursor offsets must stay aligned. Unlike the
 * progress DAO, it keeps no session of its own and creates no indexes.
 */
package com.galteren.android.core.data.db.progress;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table EC_ACTIVITY_SUMMARY.
*/
public class EcActivitySummaryDao extends AbstractDao<EcActivitySummary, Long> {

    public static final String TABLENAME = "EC_ACTIVITY_SUMMARY";

    /**
     * Properties of entity EcActivitySummary.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * AccountId is both the primary key and the first column, read at offset + 0 and bound at
         * index 1; every other column is a nullable integer.
         */
        public final static Property AccountId = new Property(0, Long.class, "accountId", true, "ACCOUNT_ID");
        public final static Property TotalActivityPoints = new Property(1, Integer.class, "totalActivityPoints", false, "TOTAL_ACTIVITY_POINTS");
        public final static Property TotalActivityPointsWhilePremiumOrPlatinum = new Property(2, Integer.class, "totalActivityPointsWhilePremiumOrPlatinum", false, "TOTAL_ACTIVITY_POINTS_WHILE_PREMIUM_OR_PLATINUM");
        public final static Property TotalPointsConsumedOnGoLive = new Property(3, Integer.class, "totalPointsConsumedOnGoLive", false, "TOTAL_POINTS_CONSUMED_ON_GO_LIVE");
        public final static Property ActivitiesStarted = new Property(4, Integer.class, "activitiesStarted", false, "ACTIVITIES_STARTED");
        public final static Property ActivitiesCompleted = new Property(5, Integer.class, "activitiesCompleted", false, "ACTIVITIES_COMPLETED");
        public final static Property AllTimeActivityPoints = new Property(6, Integer.class, "allTimeActivityPoints", false, "ALL_TIME_ACTIVITY_POINTS");
        public final static Property TotalActivityPointsInSevenDays = new Property(7, Integer.class, "totalActivityPointsInSevenDays", false, "TOTAL_ACTIVITY_POINTS_IN_SEVEN_DAYS");
    };


    public EcActivitySummaryDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to the base class; with no attachEntity override, summaries are not
     * given a session reference.
     */
    public EcActivitySummaryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_ACTIVITY_SUMMARY' (" +
                "'ACCOUNT_ID' INTEGER PRIMARY KEY ," + // 0: accountId
                "'TOTAL_ACTIVITY_POINTS' INTEGER," + // 1: totalActivityPoints
                "'TOTAL_ACTIVITY_POINTS_WHILE_PREMIUM_OR_PLATINUM' INTEGER," + // 2: totalActivityPointsWhilePremiumOrPlatinum
                "'TOTAL_POINTS_CONSUMED_ON_GO_LIVE' INTEGER," + // 3: totalPointsConsumedOnGoLive
                "'ACTIVITIES_STARTED' INTEGER," + // 4: activitiesStarted
                "'ACTIVITIES_COMPLETED' INTEGER," + // 5: activitiesCompleted
                "'ALL_TIME_ACTIVITY_POINTS' INTEGER," + // 6: allTimeActivityPoints
                "'TOTAL_ACTIVITY_POINTS_IN_SEVEN_DAYS' INTEGER);"); // 7: totalActivityPointsInSevenDays
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Drops only the table, since createTable adds no indexes.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_ACTIVITY_SUMMARY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcActivitySummary entity) {
        // The statement is reused, so clearing first makes each skipped null field bind as NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null account id leaves parameter 1 unbound, letting SQLite choose the key on insert.
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(1, accountId);
        }
 
        // Each counter binds at its ordinal plus one, e.g. totalActivityPoints at ordinal 1 binds
        // at index 2; a null counter remains NULL in the row, so zero and unknown stay distinct.
        Integer totalActivityPoints = entity.getTotalActivityPoints();
        if (totalActivityPoints != null) {
            stmt.bindLong(2, totalActivityPoints);
        }
 
        Integer totalActivityPointsWhilePremiumOrPlatinum = entity.getTotalActivityPointsWhilePremiumOrPlatinum();
        if (totalActivityPointsWhilePremiumOrPlatinum != null) {
            stmt.bindLong(3, totalActivityPointsWhilePremiumOrPlatinum);
        }
 
        Integer totalPointsConsumedOnGoLive = entity.getTotalPointsConsumedOnGoLive();
        if (totalPointsConsumedOnGoLive != null) {
            stmt.bindLong(4, totalPointsConsumedOnGoLive);
        }
 
        Integer activitiesStarted = entity.getActivitiesStarted();
        if (activitiesStarted != null) {
            stmt.bindLong(5, activitiesStarted);
        }
 
        Integer activitiesCompleted = entity.getActivitiesCompleted();
        if (activitiesCompleted != null) {
            stmt.bindLong(6, activitiesCompleted);
        }
 
        Integer allTimeActivityPoints = entity.getAllTimeActivityPoints();
        if (allTimeActivityPoints != null) {
            stmt.bindLong(7, allTimeActivityPoints);
        }
 
        Integer totalActivityPointsInSevenDays = entity.getTotalActivityPointsInSevenDays();
        if (totalActivityPointsInSevenDays != null) {
            stmt.bindLong(8, totalActivityPointsInSevenDays);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the account id from the first of this table's columns, returning null when the
        // cursor holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcActivitySummary readEntity(Cursor cursor, int offset) {
        // Every column, the key included, is null-checked because none is declared NOT NULL;
        // argument order must match the full EcActivitySummary constructor.
        EcActivitySummary entity = new EcActivitySummary( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // accountId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // totalActivityPoints
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // totalActivityPointsWhilePremiumOrPlatinum
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // totalPointsConsumedOnGoLive
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // activitiesStarted
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // activitiesCompleted
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // allTimeActivityPoints
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // totalActivityPointsInSevenDays
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcActivitySummary entity, int offset) {
        // Refills an existing instance in place, using the same ordinal mapping as the
        // constructor-based readEntity.
        entity.setAccountId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTotalActivityPoints(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTotalActivityPointsWhilePremiumOrPlatinum(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTotalPointsConsumedOnGoLive(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setActivitiesStarted(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setActivitiesCompleted(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setAllTimeActivityPoints(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setTotalActivityPointsInSevenDays(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcActivitySummary entity, long rowId) {
        // Copies the row id back as the account id: when an id was bound this is the same value,
        // and when it was null this supplies the generated key.
        entity.setAccountId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcActivitySummary entity) {
        // A null entity yields null instead of throwing.
        if(entity != null) {
            return entity.getAccountId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Reports to the base class that stored summaries may be modified, just as the progress
        // DAO does.
        return true;
    }
    
}
