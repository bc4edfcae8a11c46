/*
 * Maps EcQuestion entities to the EC_QUESTION table for greenDAO: the question id is the integer
 * primary key, followed by sequence and question text. createTable and dropTable manage the
 * schema, and bindValues writes an entity into a prepared statement. The readEntity and readKey
 * methods rebuild an entity from a cursor, starting at a column offset. Loaded and inserted
 * entities receive the DAO session through attachEntity.
 */
package com.galteren.android.core.data.db.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table EC_QUESTION.
*/
public class EcQuestionDao extends AbstractDao<EcQuestion, Long> {

    public static final String TABLENAME = "EC_QUESTION";

    /**
     * Properties of entity EcQuestion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal 0 to 2 of each Property matches the column order in createTable and the
         * cursor offsets in readEntity, so adding a column means updating all three places in
         * step.
         */
        public final static Property ActivityDataQuestionId = new Property(0, Long.class, "activityDataQuestionId", true, "ACTIVITY_DATA_QUESTION_ID");
        public final static Property Sequence = new Property(1, Integer.class, "sequence", false, "SEQUENCE");
        public final static Property QuestionText = new Property(2, String.class, "questionText", false, "QUESTION_TEXT");
    };

    /**
     * Kept only to hand to entities in attachEntity; it stays null when the single-argument
     * constructor is used.
     */
    private DaoSession daoSession;


    public EcQuestionDao(DaoConfig config) {
        super(config);
    }
    
    public EcQuestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement reads CREATE TABLE IF NOT EXISTS 'EC_QUESTION', so
        // it can run on a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_QUESTION' (" + //
                "'ACTIVITY_DATA_QUESTION_ID' INTEGER PRIMARY KEY ," + // 0: activityDataQuestionId
                "'SEQUENCE' INTEGER," + // 1: sequence
                "'QUESTION_TEXT' TEXT);"); // 2: questionText
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_QUESTION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcQuestion entity) {
        // Clearing first means each skipped null field is bound as SQL NULL rather than a value
        // left from the previous entity. Bind indexes are 1-based, so column 0 binds at index 1.
        stmt.clearBindings();
 
        Long activityDataQuestionId = entity.getActivityDataQuestionId();
        if (activityDataQuestionId != null) {
            stmt.bindLong(1, activityDataQuestionId);
        }
 
        Integer sequence = entity.getSequence();
        if (sequence != null) {
            stmt.bindLong(2, sequence);
        }
 
        String questionText = entity.getQuestionText();
        if (questionText != null) {
            stmt.bindString(3, questionText);
        }
    }

    @Override
    protected void attachEntity(EcQuestion entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, which lets one row hold
        // columns of several entities.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcQuestion readEntity(Cursor cursor, int offset) {
        EcQuestion entity = new EcQuestion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // activityDataQuestionId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // sequence
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // questionText
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcQuestion entity, int offset) {
        entity.setActivityDataQuestionId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSequence(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setQuestionText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcQuestion entity, long rowId) {
        // An INTEGER PRIMARY KEY column is an alias of the SQLite rowid, so the row id returned by
        // insert is the key. For example, an entity inserted with a null question id gets the id
        // SQLite chose, such as 12.
        entity.setActivityDataQuestionId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcQuestion entity) {
        if(entity != null) {
            return entity.getActivityDataQuestionId();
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
