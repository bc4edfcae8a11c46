/*
 * Maps EcTutorPerformanceGroup objects to rows of a SQLite table through greenDAO's AbstractDao
 * base class. The base class calls bindValues to turn an entity into statement parameters,
 * readEntity and readKey to build or refill entities from a Cursor, and updateKeyAfterInsert to
 * copy a new row id back. createTable and dropTable manage the schema.
 * _queryEcTutorReport_TutorPerformanceGroups loads all groups of one report through a cached
 * query.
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
 * DAO for table "EC_TUTOR_PERFORMANCE_GROUP".
*/
public class EcTutorPerformanceGroupDao extends AbstractDao<EcTutorPerformanceGroup, Long> {

    public static final String TABLENAME = "EC_TUTOR_PERFORMANCE_GROUP";

    /**
     * Properties of entity EcTutorPerformanceGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which must match the column order in
         * createTable, bindValues and readEntity; only Id is marked as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property ReportId = new Property(1, Long.class, "reportId", false, "REPORT_ID");
        public final static Property Score = new Property(2, Double.class, "score", false, "SCORE");
        public final static Property Diagnosis = new Property(3, String.class, "diagnosis", false, "DIAGNOSIS");
        public final static Property Solution = new Property(4, String.class, "solution", false, "SOLUTION");
        public final static Property Focus = new Property(5, Boolean.class, "focus", false, "FOCUS");
        public final static Property Type = new Property(6, Integer.class, "type", false, "TYPE");
    }

    /**
     * Built on first use and then reused by every later call.
     */
    private Query<EcTutorPerformanceGroup> ecTutorReport_TutorPerformanceGroupsQuery;

    public EcTutorPerformanceGroupDao(DaoConfig config) {
        super(config);
    }
    
    public EcTutorPerformanceGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the prefix applies to the table and to both indexes, so a
        // repeated call is harmless; with false, a second call fails because the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_TUTOR_PERFORMANCE_GROUP' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'REPORT_ID' INTEGER," + // 1: reportId
                "'SCORE' REAL," + // 2: score
                "'DIAGNOSIS' TEXT," + // 3: diagnosis
                "'SOLUTION' TEXT," + // 4: solution
                "'FOCUS' INTEGER," + // 5: focus
                "'TYPE' INTEGER);"); // 6: type
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_PERFORMANCE_GROUP_REPORT_ID ON EC_TUTOR_PERFORMANCE_GROUP" +
                " (REPORT_ID);");
        // Allows at most one group per type within a report, so inserting a second row with the
        // same REPORT_ID and TYPE fails with a constraint error.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EC_TUTOR_PERFORMANCE_GROUP_REPORT_ID_TYPE ON EC_TUTOR_PERFORMANCE_GROUP" +
                " (REPORT_ID,TYPE);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_TUTOR_PERFORMANCE_GROUP'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcTutorPerformanceGroup entity) {
        // The statement is reused across entities, so clearing it first makes every field left
        // unbound below go in as NULL instead of keeping a value from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions start at 1, one above the Property ordinal: id (ordinal 0) is
            // parameter 1 and type (ordinal 6) is parameter 7.
            stmt.bindLong(1, id);
        }
 
        Long reportId = entity.getReportId();
        if (reportId != null) {
            stmt.bindLong(2, reportId);
        }
 
        Double score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(3, score);
        }
 
        String diagnosis = entity.getDiagnosis();
        if (diagnosis != null) {
            stmt.bindString(4, diagnosis);
        }
 
        String solution = entity.getSolution();
        if (solution != null) {
            stmt.bindString(5, solution);
        }
 
        Boolean focus = entity.getFocus();
        if (focus != null) {
            // Stored as integer 1 or 0, because SQLite has no boolean column type.
            stmt.bindLong(6, focus ? 1l: 0l);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(7, type);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcTutorPerformanceGroup readEntity(Cursor cursor, int offset) {
        // offset is the column where this entity's columns begin; with offset 3, id comes from
        // column 3 and type from column 9. A NULL column gives a null field, and focus reads true
        // for any nonzero value.
        EcTutorPerformanceGroup entity = new EcTutorPerformanceGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // reportId
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // score
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // diagnosis
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // solution
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // focus
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcTutorPerformanceGroup entity, int offset) {
        // Same column mapping as above, but overwrites the fields of an existing entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReportId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setScore(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setDiagnosis(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSolution(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFocus(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcTutorPerformanceGroup entity, long rowId) {
        // ID is declared INTEGER PRIMARY KEY, so SQLite uses it as the row id, and the id it
        // assigned is written back here.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcTutorPerformanceGroup entity) {
        return entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
   
    /** Internal query to resolve the "tutorPerformanceGroups" to-many relationship of EcTutorReport. */
    public List<EcTutorPerformanceGroup> _queryEcTutorReport_TutorPerformanceGroups(Long reportId) {
        synchronized (this) {
            if (ecTutorReport_TutorPerformanceGroupsQuery == null) {
                QueryBuilder<EcTutorPerformanceGroup> queryBuilder = queryBuilder();
                // The null is a placeholder for parameter 0. Each call replaces it with the report
                // id, so only rows with that REPORT_ID come back, ordered by ascending ID.
                queryBuilder.where(Properties.ReportId.eq(null));
                queryBuilder.orderRaw("ID ASC");
                ecTutorReport_TutorPerformanceGroupsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting the
        // parameter does not disturb other threads; the lock above only guards building the shared
        // query once.
        Query<EcTutorPerformanceGroup> query = ecTutorReport_TutorPerformanceGroupsQuery.forCurrentThread();
        query.setParameter(0, reportId);
        return query.list();
    }

}
