/*
 * Maps EcLessonEligibility entities to the EC_LESSON_ELIGIBILITY SQLite table for greenDAO.
 * createTable and dropTable manage the schema, bindValues writes an entity's ten fields into a
 * statement, and the two readEntity methods rebuild an entity from a cursor row. Column order is
 * shared by Properties, the CREATE TABLE statement, the 1-based bind positions and the 0-based
 * cursor offsets, so all four must change together. After an insert the generated row id is
 * written back into the entity as its key, and a unique index allows one row per account id and
 * session type pair.
 */
package com.galteren.android.core.data.db.progress;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EC_LESSON_ELIGIBILITY".
*/
public class EcLessonEligibilityDao extends AbstractDao<EcLessonEligibility, Long> {

    /**
     * Same table name that the CREATE and DROP statements quote.
     */
    public static final String TABLENAME = "EC_LESSON_ELIGIBILITY";

    /**
     * Properties of entity EcLessonEligibility.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal, matching the cursor offset used in
         * readEntity; only LessonEligibilityId passes true, marking it as the primary key.
         */
        public final static Property LessonEligibilityId = new Property(0, Long.class, "lessonEligibilityId", true, "LESSON_ELIGIBILITY_ID");
        public final static Property AccountId = new Property(1, Long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property SessionType = new Property(2, String.class, "sessionType", false, "SESSION_TYPE");
        public final static Property IsEligible = new Property(3, Boolean.class, "isEligible", false, "IS_ELIGIBLE");
        public final static Property Credits = new Property(4, Integer.class, "credits", false, "CREDITS");
        public final static Property EligibilityReasons = new Property(5, String.class, "eligibilityReasons", false, "ELIGIBILITY_REASONS");
        public final static Property Status = new Property(6, String.class, "status", false, "STATUS");
        public final static Property DialogId = new Property(7, Long.class, "dialogId", false, "DIALOG_ID");
        public final static Property ThresholdExperiencePoints = new Property(8, Integer.class, "thresholdExperiencePoints", false, "THRESHOLD_EXPERIENCE_POINTS");
        public final static Property RequiredExperiencePoints = new Property(9, Integer.class, "requiredExperiencePoints", false, "REQUIRED_EXPERIENCE_POINTS");
    }


    public EcLessonEligibilityDao(DaoConfig config) {
        super(config);
    }
    
    public EcLessonEligibilityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, both the table and the index statement become no-ops on an
        // existing schema instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on the INTEGER PRIMARY KEY stops SQLite from reusing ids of deleted rows;
        // IS_ELIGIBLE is an INTEGER because SQLite has no boolean type.
        db.execSQL("CREATE TABLE " + constraint + "'EC_LESSON_ELIGIBILITY' (" + //
                "'LESSON_ELIGIBILITY_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: lessonEligibilityId
                "'ACCOUNT_ID' INTEGER," + // 1: accountId
                "'SESSION_TYPE' TEXT," + // 2: sessionType
                "'IS_ELIGIBLE' INTEGER," + // 3: isEligible
                "'CREDITS' INTEGER," + // 4: credits
                "'ELIGIBILITY_REASONS' TEXT," + // 5: eligibilityReasons
                "'STATUS' TEXT," + // 6: status
                "'DIALOG_ID' INTEGER," + // 7: dialogId
                "'THRESHOLD_EXPERIENCE_POINTS' INTEGER," + // 8: thresholdExperiencePoints
                "'REQUIRED_EXPERIENCE_POINTS' INTEGER);"); // 9: requiredExperiencePoints
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EC_LESSON_ELIGIBILITY_ACCOUNT_ID_SESSION_TYPE ON EC_LESSON_ELIGIBILITY" +
                " (ACCOUNT_ID,SESSION_TYPE);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_LESSON_ELIGIBILITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcLessonEligibility entity) {
        // The statement is reused between calls, so old values must be cleared; otherwise a field
        // that is now null would keep the previous entity's value.
        stmt.clearBindings();
 
        // A null id is left unbound, so the column receives NULL and SQLite assigns the next id on
        // insert.
        Long lessonEligibilityId = entity.getLessonEligibilityId();
        if (lessonEligibilityId != null) {
            stmt.bindLong(1, lessonEligibilityId);
        }
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(2, accountId);
        }
 
        String sessionType = entity.getSessionType();
        if (sessionType != null) {
            stmt.bindString(3, sessionType);
        }
 
        Boolean isEligible = entity.getIsEligible();
        if (isEligible != null) {
            // Stored as 1 for true and 0 for false; readEntity maps any non-zero value back to
            // true.
            stmt.bindLong(4, isEligible ? 1L: 0L);
        }
 
        Integer credits = entity.getCredits();
        if (credits != null) {
            stmt.bindLong(5, credits);
        }
 
        String eligibilityReasons = entity.getEligibilityReasons();
        if (eligibilityReasons != null) {
            stmt.bindString(6, eligibilityReasons);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(7, status);
        }
 
        Long dialogId = entity.getDialogId();
        if (dialogId != null) {
            stmt.bindLong(8, dialogId);
        }
 
        Integer thresholdExperiencePoints = entity.getThresholdExperiencePoints();
        if (thresholdExperiencePoints != null) {
            stmt.bindLong(9, thresholdExperiencePoints);
        }
 
        Integer requiredExperiencePoints = entity.getRequiredExperiencePoints();
        if (requiredExperiencePoints != null) {
            stmt.bindLong(10, requiredExperiencePoints);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column, so it is read at offset + 0; offset shifts every read when
        // this entity's columns do not start at column 0 of the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcLessonEligibility readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first so SQL NULL becomes a Java null rather than 0
        // or false; for example, a NULL CREDITS gives credits null, not 0.
        EcLessonEligibility entity = new EcLessonEligibility( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // lessonEligibilityId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // accountId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sessionType
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isEligible
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // credits
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // eligibilityReasons
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // status
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // dialogId
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // thresholdExperiencePoints
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // requiredExperiencePoints
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcLessonEligibility entity, int offset) {
        // Same mapping as the other readEntity, but it overwrites the fields of an existing
        // instance instead of building a new one.
        entity.setLessonEligibilityId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSessionType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsEligible(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setCredits(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setEligibilityReasons(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDialogId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setThresholdExperiencePoints(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setRequiredExperiencePoints(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcLessonEligibility entity, long rowId) {
        // Because an INTEGER PRIMARY KEY column is the rowid, rowId is the value now stored in
        // LESSON_ELIGIBILITY_ID; writing it back keeps the entity tied to its row for later
        // updates and deletes.
        entity.setLessonEligibilityId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcLessonEligibility entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getLessonEligibilityId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base DAO write generated keys back through updateKeyAfterInsert.
        return true;
    }
    
}
