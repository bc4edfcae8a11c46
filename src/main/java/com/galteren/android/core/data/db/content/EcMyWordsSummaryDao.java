package com.galteren.android.core.data.db.content;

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
 * DAO for table EC_MY_WORDS_SUMMARY.
*/
public class EcMyWordsSummaryDao extends AbstractDao<EcMyWordsSummary, Long> {

    public static final String TABLENAME = "EC_MY_WORDS_SUMMARY";

    /**
     * Properties of entity EcMyWordsSummary.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property MyWordsSummaryId = new Property(0, Long.class, "myWordsSummaryId", true, "MY_WORDS_SUMMARY_ID");
        public final static Property AccountId = new Property(1, Long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property CourseId = new Property(2, Long.class, "courseId", false, "COURSE_ID");
        public final static Property All = new Property(3, Integer.class, "all", false, "ALL");
        public final static Property Ready = new Property(4, Integer.class, "ready", false, "READY");
        public final static Property Missed = new Property(5, Integer.class, "missed", false, "MISSED");
        public final static Property Mastered = new Property(6, Integer.class, "mastered", false, "MASTERED");
        public final static Property Favorites = new Property(7, Integer.class, "favorites", false, "FAVORITES");
        public final static Property Known = new Property(8, Integer.class, "known", false, "KNOWN");
    };

    private Query<EcMyWordsSummary> ecCourse_MyWordsSummaryPerCourseQuery;

    public EcMyWordsSummaryDao(DaoConfig config) {
        super(config);
    }
    
    public EcMyWordsSummaryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_MY_WORDS_SUMMARY' (" + //
                "'MY_WORDS_SUMMARY_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: myWordsSummaryId
                "'ACCOUNT_ID' INTEGER," + // 1: accountId
                "'COURSE_ID' INTEGER," + // 2: courseId
                "'ALL' INTEGER," + // 3: all
                "'READY' INTEGER," + // 4: ready
                "'MISSED' INTEGER," + // 5: missed
                "'MASTERED' INTEGER," + // 6: mastered
                "'FAVORITES' INTEGER," + // 7: favorites
                "'KNOWN' INTEGER);"); // 8: known
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_MY_WORD_SUMMARY_ACCOUNT_ID ON EC_MY_WORDS_SUMMARY" +
                " (ACCOUNT_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_MY_WORD_SUMMARY_COURSE_ID ON EC_MY_WORDS_SUMMARY" +
                " (COURSE_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_MY_WORDS_SUMMARY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcMyWordsSummary entity) {
        stmt.clearBindings();
 
        Long myWordsSummaryId = entity.getMyWordsSummaryId();
        if (myWordsSummaryId != null) {
            stmt.bindLong(1, myWordsSummaryId);
        }
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(2, accountId);
        }
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(3, courseId);
        }
 
        Integer all = entity.getAll();
        if (all != null) {
            stmt.bindLong(4, all);
        }
 
        Integer ready = entity.getReady();
        if (ready != null) {
            stmt.bindLong(5, ready);
        }
 
        Integer missed = entity.getMissed();
        if (missed != null) {
            stmt.bindLong(6, missed);
        }
 
        Integer mastered = entity.getMastered();
        if (mastered != null) {
            stmt.bindLong(7, mastered);
        }
 
        Integer favorites = entity.getFavorites();
        if (favorites != null) {
            stmt.bindLong(8, favorites);
        }
 
        Integer known = entity.getKnown();
        if (known != null) {
            stmt.bindLong(9, known);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcMyWordsSummary readEntity(Cursor cursor, int offset) {
        EcMyWordsSummary entity = new EcMyWordsSummary( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // myWordsSummaryId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // accountId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // courseId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // all
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // ready
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // missed
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // mastered
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // favorites
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // known
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcMyWordsSummary entity, int offset) {
        entity.setMyWordsSummaryId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCourseId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setAll(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setReady(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setMissed(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setMastered(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setFavorites(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setKnown(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcMyWordsSummary entity, long rowId) {
        entity.setMyWordsSummaryId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcMyWordsSummary entity) {
        if(entity != null) {
            return entity.getMyWordsSummaryId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "myWordsSummaryPerCourse" to-many relationship of EcCourse. */
    public List<EcMyWordsSummary> _queryEcCourse_MyWordsSummaryPerCourse(Long courseId) {
        synchronized (this) {
            if (ecCourse_MyWordsSummaryPerCourseQuery == null) {
                QueryBuilder<EcMyWordsSummary> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.CourseId.eq(null));
                ecCourse_MyWordsSummaryPerCourseQuery = queryBuilder.build();
            }
        }
        Query<EcMyWordsSummary> query = ecCourse_MyWordsSummaryPerCourseQuery.forCurrentThread();
        query.setParameter(0, courseId);
        return query.list();
    }

}
