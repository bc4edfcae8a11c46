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
 * DAO for table EC_TUTOR_PROBLEM_SENTENCE.
*/
public class EcTutorProblemSentenceDao extends AbstractDao<EcTutorProblemSentence, Long> {

    public static final String TABLENAME = "EC_TUTOR_PROBLEM_SENTENCE";

    /**
     * Properties of entity EcTutorProblemSentence.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property ProblemSentenceId = new Property(0, Long.class, "problemSentenceId", true, "PROBLEM_SENTENCE_ID");
        public final static Property ReportId = new Property(1, Long.class, "reportId", false, "REPORT_ID");
        public final static Property ProblemSentence = new Property(2, String.class, "problemSentence", false, "PROBLEM_SENTENCE");
        public final static Property SuggestedSentence = new Property(3, String.class, "suggestedSentence", false, "SUGGESTED_SENTENCE");
        public final static Property Sequence = new Property(4, Integer.class, "sequence", false, "SEQUENCE");
    };

    private Query<EcTutorProblemSentence> ecTutorReport_TutorProblemSentencesQuery;

    public EcTutorProblemSentenceDao(DaoConfig config) {
        super(config);
    }
    
    public EcTutorProblemSentenceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_TUTOR_PROBLEM_SENTENCE' (" + //
                "'PROBLEM_SENTENCE_ID' INTEGER PRIMARY KEY ," + // 0: problemSentenceId
                "'REPORT_ID' INTEGER," + // 1: reportId
                "'PROBLEM_SENTENCE' TEXT," + // 2: problemSentence
                "'SUGGESTED_SENTENCE' TEXT," + // 3: suggestedSentence
                "'SEQUENCE' INTEGER);"); // 4: sequence
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_PROBLEM_SENTENCE_REPORT_ID ON EC_TUTOR_PROBLEM_SENTENCE" +
                " (REPORT_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_PROBLEM_SENTENCE_SEQUENCE ON EC_TUTOR_PROBLEM_SENTENCE" +
                " (SEQUENCE);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_TUTOR_PROBLEM_SENTENCE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcTutorProblemSentence entity) {
        stmt.clearBindings();
 
        Long problemSentenceId = entity.getProblemSentenceId();
        if (problemSentenceId != null) {
            stmt.bindLong(1, problemSentenceId);
        }
 
        Long reportId = entity.getReportId();
        if (reportId != null) {
            stmt.bindLong(2, reportId);
        }
 
        String problemSentence = entity.getProblemSentence();
        if (problemSentence != null) {
            stmt.bindString(3, problemSentence);
        }
 
        String suggestedSentence = entity.getSuggestedSentence();
        if (suggestedSentence != null) {
            stmt.bindString(4, suggestedSentence);
        }
 
        Integer sequence = entity.getSequence();
        if (sequence != null) {
            stmt.bindLong(5, sequence);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcTutorProblemSentence readEntity(Cursor cursor, int offset) {
        EcTutorProblemSentence entity = new EcTutorProblemSentence( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // problemSentenceId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // reportId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // problemSentence
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // suggestedSentence
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // sequence
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcTutorProblemSentence entity, int offset) {
        entity.setProblemSentenceId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReportId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setProblemSentence(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSuggestedSentence(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSequence(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcTutorProblemSentence entity, long rowId) {
        entity.setProblemSentenceId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcTutorProblemSentence entity) {
        if(entity != null) {
            return entity.getProblemSentenceId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "tutorProblemSentences" to-many relationship of EcTutorReport. */
    public List<EcTutorProblemSentence> _queryEcTutorReport_TutorProblemSentences(Long reportId) {
        synchronized (this) {
            if (ecTutorReport_TutorProblemSentencesQuery == null) {
                QueryBuilder<EcTutorProblemSentence> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ReportId.eq(null));
                ecTutorReport_TutorProblemSentencesQuery = queryBuilder.build();
            }
        }
        Query<EcTutorProblemSentence> query = ecTutorReport_TutorProblemSentencesQuery.forCurrentThread();
        query.setParameter(0, reportId);
        return query.list();
    }

}
