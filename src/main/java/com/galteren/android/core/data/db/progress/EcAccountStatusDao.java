/*
 * Maps EcAccountStatus entities to the twelve-column EC_ACCOUNT_STATUS SQLite table for the
 * greenDAO AbstractDao base class, keyed by the Long account id. createTable and dropTable manage
 * the schema. bindValues writes an entity's fields into a prepared statement, and readKey and the
 * two readEntity methods read a cursor row back. One column order is shared by the Properties
 * ordinals, the CREATE TABLE column list, the 1-based bind indexes and the 0-based cursor offsets,
 * so all four must change together. After an insert, the new row id becomes the entity's key.
 */
package com.galteren.android.core.data.db.progress;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EC_ACCOUNT_STATUS".
*/
public class EcAccountStatusDao extends AbstractDao<EcAccountStatus, Long> {

    /**
     * The table name is also written out as a literal in createTable and dropTable, so renaming it
     * means changing all three places.
     */
    public static final String TABLENAME = "EC_ACCOUNT_STATUS";

    /**
     * Properties of entity EcAccountStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as primary key. Each ordinal here equals the
         * cursor offset used by readEntity and is one less than the bind index used in bindValues.
         */
        public final static Property AccountId = new Property(0, Long.class, "accountId", true, "ACCOUNT_ID");
        public final static Property Subscription = new Property(1, String.class, "subscription", false, "SUBSCRIPTION");
        public final static Property LevelTest = new Property(2, String.class, "levelTest", false, "LEVEL_TEST");
        public final static Property GoLiveEligibility = new Property(3, String.class, "goLiveEligibility", false, "GO_LIVE_ELIGIBILITY");
        public final static Property GoLiveStatus = new Property(4, String.class, "goLiveStatus", false, "GO_LIVE_STATUS");
        public final static Property GoLiveDialogId = new Property(5, Long.class, "goLiveDialogId", false, "GO_LIVE_DIALOG_ID");
        public final static Property LevelUpEligibility = new Property(6, String.class, "levelUpEligibility", false, "LEVEL_UP_ELIGIBILITY");
        /**
         * The four point counts and two thresholds are Integer fields stored as SQLite INTEGER.
         * They are bound with bindLong and read back with getInt.
         */
        public final static Property TotalExperiencePointsEarned = new Property(7, Integer.class, "totalExperiencePointsEarned", false, "TOTAL_EXPERIENCE_POINTS_EARNED");
        public final static Property TotalExperiencePointsConsumedOnGoLive = new Property(8, Integer.class, "totalExperiencePointsConsumedOnGoLive", false, "TOTAL_EXPERIENCE_POINTS_CONSUMED_ON_GO_LIVE");
        public final static Property TotalExperiencePointsConsumedOnLevelUp = new Property(9, Integer.class, "totalExperiencePointsConsumedOnLevelUp", false, "TOTAL_EXPERIENCE_POINTS_CONSUMED_ON_LEVEL_UP");
        public final static Property RequiredExperiencePointsToGoLive = new Property(10, Integer.class, "requiredExperiencePointsToGoLive", false, "REQUIRED_EXPERIENCE_POINTS_TO_GO_LIVE");
        public final static Property RequiredExperiencePointsToLevelUp = new Property(11, Integer.class, "requiredExperiencePointsToLevelUp", false, "REQUIRED_EXPERIENCE_POINTS_TO_LEVEL_UP");
    };


    public EcAccountStatusDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the config-only constructor, but also hands the DaoSession to the base class.
     */
    public EcAccountStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement starts CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ACCOUNT_ID is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the row
        // id, so the row id an insert reports is the account id.
        db.execSQL("CREATE TABLE " + constraint + "'EC_ACCOUNT_STATUS' (" + //
                "'ACCOUNT_ID' INTEGER PRIMARY KEY ," + // 0: accountId
                "'SUBSCRIPTION' TEXT," + // 1: subscription
                "'LEVEL_TEST' TEXT," + // 2: levelTest
                "'GO_LIVE_ELIGIBILITY' TEXT," + // 3: goLiveEligibility
                "'GO_LIVE_STATUS' TEXT," + // 4: goLiveStatus
                "'GO_LIVE_DIALOG_ID' INTEGER," + // 5: goLiveDialogId
                "'LEVEL_UP_ELIGIBILITY' TEXT," + // 6: levelUpEligibility
                "'TOTAL_EXPERIENCE_POINTS_EARNED' INTEGER," + // 7: totalExperiencePointsEarned
                "'TOTAL_EXPERIENCE_POINTS_CONSUMED_ON_GO_LIVE' INTEGER," + // 8: totalExperiencePointsConsumedOnGoLive
                "'TOTAL_EXPERIENCE_POINTS_CONSUMED_ON_LEVEL_UP' INTEGER," + // 9: totalExperiencePointsConsumedOnLevelUp
                "'REQUIRED_EXPERIENCE_POINTS_TO_GO_LIVE' INTEGER," + // 10: requiredExperiencePointsToGoLive
                "'REQUIRED_EXPERIENCE_POINTS_TO_LEVEL_UP' INTEGER);"); // 11: requiredExperiencePointsToLevelUp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_ACCOUNT_STATUS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcAccountStatus entity) {
        // Clearing first resets every parameter to NULL. A field that is null on this entity is
        // then written as NULL rather than keeping the value bound for the previous entity on a
        // reused statement.
        stmt.clearBindings();
 
        Long accountId = entity.getAccountId();
        // A null accountId leaves parameter 1 NULL, so SQLite assigns the key on insert and
        // updateKeyAfterInsert copies it back. For example, accountId 7 with a null subscription
        // binds 7 at index 1 and leaves index 2 NULL.
        if (accountId != null) {
            stmt.bindLong(1, accountId);
        }
 
        String subscription = entity.getSubscription();
        if (subscription != null) {
            stmt.bindString(2, subscription);
        }
 
        String levelTest = entity.getLevelTest();
        if (levelTest != null) {
            stmt.bindString(3, levelTest);
        }
 
        String goLiveEligibility = entity.getGoLiveEligibility();
        if (goLiveEligibility != null) {
            stmt.bindString(4, goLiveEligibility);
        }
 
        String goLiveStatus = entity.getGoLiveStatus();
        if (goLiveStatus != null) {
            stmt.bindString(5, goLiveStatus);
        }
 
        Long goLiveDialogId = entity.getGoLiveDialogId();
        if (goLiveDialogId != null) {
            stmt.bindLong(6, goLiveDialogId);
        }
 
        String levelUpEligibility = entity.getLevelUpEligibility();
        if (levelUpEligibility != null) {
            stmt.bindString(7, levelUpEligibility);
        }
 
        Integer totalExperiencePointsEarned = entity.getTotalExperiencePointsEarned();
        if (totalExperiencePointsEarned != null) {
            // The Integer is widened to long for bindLong; readEntity narrows it back with getInt.
            stmt.bindLong(8, totalExperiencePointsEarned);
        }
 
        Integer totalExperiencePointsConsumedOnGoLive = entity.getTotalExperiencePointsConsumedOnGoLive();
        if (totalExperiencePointsConsumedOnGoLive != null) {
            stmt.bindLong(9, totalExperiencePointsConsumedOnGoLive);
        }
 
        Integer totalExperiencePointsConsumedOnLevelUp = entity.getTotalExperiencePointsConsumedOnLevelUp();
        if (totalExperiencePointsConsumedOnLevelUp != null) {
            stmt.bindLong(10, totalExperiencePointsConsumedOnLevelUp);
        }
 
        Integer requiredExperiencePointsToGoLive = entity.getRequiredExperiencePointsToGoLive();
        if (requiredExperiencePointsToGoLive != null) {
            stmt.bindLong(11, requiredExperiencePointsToGoLive);
        }
 
        Integer requiredExperiencePointsToLevelUp = entity.getRequiredExperiencePointsToLevelUp();
        if (requiredExperiencePointsToLevelUp != null) {
            stmt.bindLong(12, requiredExperiencePointsToLevelUp);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the entity's first column. The offset lets the same code read rows whose
        // entity columns start later in a wider cursor, so offset 3 reads the key from cursor
        // column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcAccountStatus readEntity(Cursor cursor, int offset) {
        // getLong, getString and getInt cannot express a NULL column, so isNull is checked first
        // to keep missing values as null rather than a number.
        EcAccountStatus entity = new EcAccountStatus( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // accountId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // subscription
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // levelTest
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // goLiveEligibility
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // goLiveStatus
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // goLiveDialogId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // levelUpEligibility
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // totalExperiencePointsEarned
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // totalExperiencePointsConsumedOnGoLive
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // totalExperiencePointsConsumedOnLevelUp
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // requiredExperiencePointsToGoLive
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // requiredExperiencePointsToLevelUp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcAccountStatus entity, int offset) {
        // Refills an existing instance in place from the same column layout, so code already
        // holding the object sees the stored values without a new instance being built.
        entity.setAccountId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubscription(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLevelTest(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGoLiveEligibility(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGoLiveStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGoLiveDialogId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setLevelUpEligibility(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTotalExperiencePointsEarned(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setTotalExperiencePointsConsumedOnGoLive(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setTotalExperiencePointsConsumedOnLevelUp(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setRequiredExperiencePointsToGoLive(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setRequiredExperiencePointsToLevelUp(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcAccountStatus entity, long rowId) {
        // rowId is the new row's SQLite row id, which equals ACCOUNT_ID because that column is
        // INTEGER PRIMARY KEY. Storing it keeps the entity's key in step with the row it was
        // written to.
        entity.setAccountId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcAccountStatus entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getAccountId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class issue UPDATE statements for this entity, not only
        // inserts and deletes.
        return true;
    }
    
}
