package com.galteren.android.core.data.db.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table EC_ANSWER.
*/
public class EcAnswerDao extends AbstractDao<EcAnswer, Long> {

    public static final String TABLENAME = "EC_ANSWER";

    /**
     * Properties of entity EcAnswer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property ActivityDataAnswerId = new Property(0, Long.class, "activityDataAnswerId", true, "ACTIVITY_DATA_ANSWER_ID");
        public final static Property Sequence = new Property(1, Integer.class, "sequence", false, "SEQUENCE");
        public final static Property Correct = new Property(2, Boolean.class, "correct", false, "CORRECT");
        public final static Property AnswerText = new Property(3, String.class, "answerText", false, "ANSWER_TEXT");
    };

    public EcAnswerDao(DaoConfig config) {
        super(config);
    }
    
    public EcAnswerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_ANSWER' (" + //
                "'ACTIVITY_DATA_ANSWER_ID' INTEGER PRIMARY KEY ," + // 0: activityDataAnswerId
                "'SEQUENCE' INTEGER," + // 1: sequence
                "'CORRECT' INTEGER," + // 2: correct
                "'ANSWER_TEXT' TEXT);"); // 3: answerText
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_ANSWER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcAnswer entity) {
        stmt.clearBindings();
 
        Long activityDataAnswerId = entity.getActivityDataAnswerId();
        if (activityDataAnswerId != null) {
            stmt.bindLong(1, activityDataAnswerId);
        }
 
        Integer sequence = entity.getSequence();
        if (sequence != null) {
            stmt.bindLong(2, sequence);
        }
 
        Boolean correct = entity.getCorrect();
        if (correct != null) {
            stmt.bindLong(3, correct ? 1L: 0L);
        }
 
        String answerText = entity.getAnswerText();
        if (answerText != null) {
            stmt.bindString(4, answerText);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcAnswer readEntity(Cursor cursor, int offset) {
        EcAnswer entity = new EcAnswer( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // activityDataAnswerId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // sequence
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // correct
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // answerText
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcAnswer entity, int offset) {
        entity.setActivityDataAnswerId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSequence(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCorrect(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setAnswerText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcAnswer entity, long rowId) {
        entity.setActivityDataAnswerId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcAnswer entity) {
        if(entity != null) {
            return entity.getActivityDataAnswerId();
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
