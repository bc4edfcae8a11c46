package com.galteren.android.core.data.db.progress;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table EC_TUTOR_PROMPT.
*/
public class EcTutorPromptDao extends AbstractDao<EcTutorPrompt, Long> {

    public static final String TABLENAME = "EC_TUTOR_PROMPT";

    /**
     * Properties of entity EcTutorPrompt.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property ReportSentencePromptId = new Property(1, Long.class, "reportSentencePromptId", false, "REPORT_SENTENCE_PROMPT_ID");
        public final static Property ReportId = new Property(2, Long.class, "reportId", false, "REPORT_ID");
        public final static Property AccountId = new Property(3, Long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property SentencePromptId = new Property(4, Long.class, "sentencePromptId", false, "SENTENCE_PROMPT_ID");
        public final static Property Evaluation = new Property(5, String.class, "evaluation", false, "EVALUATION");
        public final static Property DateCreated = new Property(6, java.util.Date.class, "dateCreated", false, "DATE_CREATED");
        public final static Property Level = new Property(7, Integer.class, "level", false, "LEVEL");
        public final static Property SentencePrompt = new Property(8, String.class, "sentencePrompt", false, "SENTENCE_PROMPT");
    };

    private Query<EcTutorPrompt> ecTutorReport_TutorPromptsQuery;

    public EcTutorPromptDao(DaoConfig config) {
        super(config);
    }
    
    public EcTutorPromptDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_TUTOR_PROMPT' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'REPORT_SENTENCE_PROMPT_ID' INTEGER," + // 1: reportSentencePromptId
                "'REPORT_ID' INTEGER," + // 2: reportId
                "'ACCOUNT_ID' INTEGER," + // 3: accountId
                "'SENTENCE_PROMPT_ID' INTEGER," + // 4: sentencePromptId
                "'EVALUATION' TEXT," + // 5: evaluation
                "'DATE_CREATED' INTEGER," + // 6: dateCreated
                "'LEVEL' INTEGER," + // 7: level
                "'SENTENCE_PROMPT' TEXT);"); // 8: sentencePrompt
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_PROMPT_REPORT_SENTENCE_PROMPT_ID ON EC_TUTOR_PROMPT" +
                " (REPORT_SENTENCE_PROMPT_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_PROMPT_REPORT_ID ON EC_TUTOR_PROMPT" +
                " (REPORT_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_PROMPT_ACCOUNT_ID ON EC_TUTOR_PROMPT" +
                " (ACCOUNT_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_PROMPT_SENTENCE_PROMPT_ID ON EC_TUTOR_PROMPT" +
                " (SENTENCE_PROMPT_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_TUTOR_PROMPT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcTutorPrompt entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long reportSentencePromptId = entity.getReportSentencePromptId();
        if (reportSentencePromptId != null) {
            stmt.bindLong(2, reportSentencePromptId);
        }
 
        Long reportId = entity.getReportId();
        if (reportId != null) {
            stmt.bindLong(3, reportId);
        }
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(4, accountId);
        }
 
        Long sentencePromptId = entity.getSentencePromptId();
        if (sentencePromptId != null) {
            stmt.bindLong(5, sentencePromptId);
        }
 
        String evaluation = entity.getEvaluation();
        if (evaluation != null) {
            stmt.bindString(6, evaluation);
        }
 
        java.util.Date dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindLong(7, dateCreated.getTime());
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(8, level);
        }
 
        String sentencePrompt = entity.getSentencePrompt();
        if (sentencePrompt != null) {
            stmt.bindString(9, sentencePrompt);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcTutorPrompt readEntity(Cursor cursor, int offset) {
        EcTutorPrompt entity = new EcTutorPrompt( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // reportSentencePromptId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // reportId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // accountId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // sentencePromptId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // evaluation
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // dateCreated
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // level
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // sentencePrompt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcTutorPrompt entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReportSentencePromptId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setReportId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setAccountId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setSentencePromptId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setEvaluation(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDateCreated(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setLevel(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setSentencePrompt(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcTutorPrompt entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcTutorPrompt entity) {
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
    
    /** Internal query to resolve the "tutorPrompts" to-many relationship of EcTutorReport. */
    public List<EcTutorPrompt> _queryEcTutorReport_TutorPrompts(Long reportId) {
        synchronized (this) {
            if (ecTutorReport_TutorPromptsQuery == null) {
                QueryBuilder<EcTutorPrompt> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ReportId.eq(null));
                ecTutorReport_TutorPromptsQuery = queryBuilder.build();
            }
        }
        Query<EcTutorPrompt> query = ecTutorReport_TutorPromptsQuery.forCurrentThread();
        query.setParameter(0, reportId);
        return query.list();
    }

}
