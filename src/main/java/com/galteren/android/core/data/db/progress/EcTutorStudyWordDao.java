/*
 * Maps EcTutorStudyWord objects to rows of the EC_TUTOR_STUDY_WORD SQLite table for greenDAO's
 * AbstractDao, which calls these hooks on insert, load and update. The Properties ordinals, the
 * column order in createTable, the 1-based bind slots and the cursor offsets all line up: column n
 * binds at slot n+1 and is read at offset+n. All four columns are nullable, so a value is bound
 * only when present and read back as null when the column is NULL. A cached, parameterised query
 * lists the study words that share one reportId, ordered by STUDY_WORD_ID.
 */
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
 * DAO for table EC_TUTOR_STUDY_WORD.
*/
public class EcTutorStudyWordDao extends AbstractDao<EcTutorStudyWord, Long> {

    /**
     * The SQL strings below spell the table name literally, so changing this constant alone does
     * not rename the table.
     */
    public static final String TABLENAME = "EC_TUTOR_STUDY_WORD";

    /**
     * Properties of entity EcTutorStudyWord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key; every ordinal must match the column order in
         * createTable and the offsets used in readEntity.
         */
        public final static Property StudyWordId = new Property(0, Long.class, "studyWordId", true, "STUDY_WORD_ID");
        public final static Property ReportId = new Property(1, Long.class, "reportId", false, "REPORT_ID");
        public final static Property StudyWordLabel = new Property(2, String.class, "studyWordLabel", false, "STUDY_WORD_LABEL");
        public final static Property Sequence = new Property(3, Integer.class, "sequence", false, "SEQUENCE");
    };

    /**
     * Built lazily on first use in _queryEcTutorReport_TutorStudyWords and then reused; creation
     * is guarded by this DAO's monitor.
     */
    private Query<EcTutorStudyWord> ecTutorReport_TutorStudyWordsQuery;

    public EcTutorStudyWordDao(DaoConfig config) {
        super(config);
    }
    
    public EcTutorStudyWordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix also guards both CREATE INDEX statements, so with ifNotExists true a
        // second call on an existing schema does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY without AUTOINCREMENT makes STUDY_WORD_ID the rowid alias, so SQLite
        // assigns an id when the key is bound as NULL.
        db.execSQL("CREATE TABLE " + constraint + "'EC_TUTOR_STUDY_WORD' (" +
                "'STUDY_WORD_ID' INTEGER PRIMARY KEY ," + // 0: studyWordId
                "'REPORT_ID' INTEGER," + // 1: reportId
                "'STUDY_WORD_LABEL' TEXT," + // 2: studyWordLabel
                "'SEQUENCE' INTEGER);"); // 3: sequence
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_STUDY_WORD_REPORT_ID" +
                " ON EC_TUTOR_STUDY_WORD (REPORT_ID);");
        // SEQUENCE gets its own index, although the per-report query below orders by STUDY_WORD_ID
        // rather than SEQUENCE.
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_STUDY_WORD_SEQUENCE" +
                " ON EC_TUTOR_STUDY_WORD (SEQUENCE);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping the table in SQLite also removes both of its indexes.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_TUTOR_STUDY_WORD'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcTutorStudyWord entity) {
        // The statement is reused across entities, so clearing first makes a null field go in as
        // NULL instead of a value left from the previous entity.
        stmt.clearBindings();
 
        Long studyWordId = entity.getStudyWordId();
        if (studyWordId != null) {
            // Slots are 1-based: ordinal 0 goes to slot 1, and ordinal 3 (sequence) goes to slot
            // 4.
            stmt.bindLong(1, studyWordId);
        }
 
        Long reportId = entity.getReportId();
        if (reportId != null) {
            stmt.bindLong(2, reportId);
        }
 
        String studyWordLabel = entity.getStudyWordLabel();
        if (studyWordLabel != null) {
            stmt.bindString(3, studyWordLabel);
        }
 
        Integer sequence = entity.getSequence();
        if (sequence != null) {
            stmt.bindLong(4, sequence);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity start mid-row in a joined cursor; with offset 4 the key is
        // read from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcTutorStudyWord readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset+3; for example, offset 0 and row (7, NULL, "x", 2)
        // give studyWordId 7, reportId null, label "x" and sequence 2.
        EcTutorStudyWord entity = new EcTutorStudyWord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // studyWordId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // reportId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // studyWordLabel
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // sequence
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcTutorStudyWord entity, int offset) {
        // Every field is overwritten, nulls included, so no earlier value survives a reload into
        // an existing instance.
        entity.setStudyWordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReportId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setStudyWordLabel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSequence(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcTutorStudyWord entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity; because STUDY_WORD_ID is the rowid
        // alias, this equals the stored key.
        entity.setStudyWordId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcTutorStudyWord entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getStudyWordId() : null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "tutorStudyWords" to-many relationship of EcTutorReport. */
    public List<EcTutorStudyWord> _queryEcTutorReport_TutorStudyWords(Long reportId) {
        // Only the shared template is built under the lock; the per-call parameter is set on a
        // thread-local copy outside it.
        synchronized (this) {
            if (ecTutorReport_TutorStudyWordsQuery == null) {
                QueryBuilder<EcTutorStudyWord> queryBuilder = queryBuilder();
                // eq(null) leaves a placeholder at parameter index 0, which each call fills
                // through setParameter.
                queryBuilder.where(Properties.ReportId.eq(null));
                queryBuilder.orderRaw("STUDY_WORD_ID ASC");
                ecTutorReport_TutorStudyWordsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread hands back this thread's own copy, so setting the parameter does not
        // disturb other threads using the same template.
        Query<EcTutorStudyWord> query = ecTutorReport_TutorStudyWordsQuery.forCurrentThread();
        query.setParameter(0, reportId);
        return query.list();
    }

}
