/*
 * Maps EcAccountLessonEligibility objects to the EC_ACCOUNT_LESSON_ELIGIBILITY table for greenDAO.
 * The static createTable and dropTable are invoked from DaoMaster. AbstractDao calls the instance
 * methods: bindValues and then updateKeyAfterInsert when writing, and readKey or readEntity when
 * turning cursor rows into objects. Column order is fixed by Properties, with ACCOUNT_ID at
 * ordinal 0 and SUBSCRIPTION at ordinal 1. Every cursor offset and bind index in this class
 * follows that order.
 */
package com.galteren.android.core.data.db.progress;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table EC_ACCOUNT_LESSON_ELIGIBILITY.
*/
public class EcAccountLessonEligibilityDao extends AbstractDao<EcAccountLessonEligibility, Long> {
    
    public static final String TABLENAME = "EC_ACCOUNT_LESSON_ELIGIBILITY";
    
    /**
     * Properties of entity EcAccountLessonEligibility.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property AccountId = new Property(0, Long.class, "accountId", true, "ACCOUNT_ID");
        public final static Property Subscription = new Property(1, String.class, "subscription", false, "SUBSCRIPTION");
    };


    public EcAccountLessonEligibilityDao(DaoConfig config) {
        super(config);
    }
    
    public EcAccountLessonEligibilityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ACCOUNT_ID is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the
        // rowid, so inserting an entity with a null id lets SQLite assign one.
        db.execSQL("CREATE TABLE " + constraint + "'EC_ACCOUNT_LESSON_ELIGIBILITY' (" + //
                "'ACCOUNT_ID' INTEGER PRIMARY KEY ," + // 0: accountId
                "'SUBSCRIPTION' TEXT);"); // 1: subscription
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_ACCOUNT_LESSON_ELIGIBILITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcAccountLessonEligibility entity) {
        // The prepared statement is reused across entities. Clearing its bindings first leaves a
        // null field bound as NULL rather than holding the previous entity's value. Bind indices
        // are 1-based, so ordinal 0 binds at index 1.
        stmt.clearBindings();
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(1, accountId);
        }
 
        String subscription = entity.getSubscription();
        if (subscription != null) {
            stmt.bindString(2, subscription);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin. With offset 3, for
        // example, the key is read from column 3 and the subscription from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcAccountLessonEligibility readEntity(Cursor cursor, int offset) {
        EcAccountLessonEligibility entity = new EcAccountLessonEligibility( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // accountId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // subscription
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcAccountLessonEligibility entity, int offset) {
        entity.setAccountId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubscription(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcAccountLessonEligibility entity, long rowId) {
        // Copies the rowid that SQLite assigned back into the entity. For example, an entity
        // inserted with a null id that received rowid 5 now reports accountId 5.
        entity.setAccountId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcAccountLessonEligibility entity) {
        if(entity != null) {
            return entity.getAccountId();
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
