/*
 * Maps the EC_MY_WORD_COURSE_MATCH link table onto EcMyWordCourseMatch objects through greenDAO's
 * AbstractDao. Each row ties a required my-word id to an optional word-head id and an optional
 * course id. createTable and dropTable manage the schema, bindValues writes an entity into an
 * insert or update statement, and readKey and the two readEntity methods turn cursor rows back
 * into objects. All of these rely on one fixed column order, and two cached queries return the
 * rows for a given course id or my-word id.
 */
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
 * DAO for table EC_MY_WORD_COURSE_MATCH.
*/
public class EcMyWordCourseMatchDao extends AbstractDao<EcMyWordCourseMatch, Long> {

    public static final String TABLENAME = "EC_MY_WORD_COURSE_MATCH";

    /**
     * Properties of entity EcMyWordCourseMatch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 3 are both the cursor offsets and the column order used by createTable,
         * bindValues and readEntity, so adding or moving a column means changing all of them
         * together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WordHeadId = new Property(1, Long.class, "wordHeadId", false, "WORD_HEAD_ID");
        public final static Property CourseId = new Property(2, Long.class, "courseId", false, "COURSE_ID");
        /**
         * Declared as primitive long to match the NOT NULL column, so unlike the other three
         * properties it is never read or bound as null.
         */
        public final static Property MyWordId = new Property(3, long.class, "myWordId", false, "MY_WORD_ID");
    };

    /**
     * Both cached queries start null and are built once, on first use, inside the synchronized
     * blocks below.
     */
    private Query<EcMyWordCourseMatch> ecMyWordsCourse_CoursesWordMatchesQuery;
    private Query<EcMyWordCourseMatch> ecMyWord_WordsCourseWordsMatchesQuery;

    public EcMyWordCourseMatchDao(DaoConfig config) {
        super(config);
    }
    
    public EcMyWordCourseMatchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // '_id' is an AUTOINCREMENT primary key, so a row inserted with a null id gets a fresh
        // rowid that SQLite never reuses.
        db.execSQL("CREATE TABLE " + constraint + "'EC_MY_WORD_COURSE_MATCH' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'WORD_HEAD_ID' INTEGER," + // 1: wordHeadId
                "'COURSE_ID' INTEGER," + // 2: courseId
                "'MY_WORD_ID' INTEGER NOT NULL );"); // 3: myWordId
        // Each of the three reference columns gets its own index, which backs the per-course and
        // per-my-word lookups at the end of this class.
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_MY_WORD_COURSE_MATCH_WORD_HEAD_ID ON EC_MY_WORD_COURSE_MATCH" +
                " (WORD_HEAD_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_MY_WORD_COURSE_MATCH_COURSE_ID ON EC_MY_WORD_COURSE_MATCH" +
                " (COURSE_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_MY_WORD_COURSE_MATCH_MY_WORD_ID ON EC_MY_WORD_COURSE_MATCH" +
                " (MY_WORD_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_MY_WORD_COURSE_MATCH'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcMyWordCourseMatch entity) {
        // Clearing comes first because statements are reused between entities: null fields below
        // are skipped, and only a cleared slot goes in as SQL NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long wordHeadId = entity.getWordHeadId();
        if (wordHeadId != null) {
            stmt.bindLong(2, wordHeadId);
        }
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(3, courseId);
        }
        // Bound unconditionally, since the entity's myWordId is primitive and has no null case.
        stmt.bindLong(4, entity.getMyWordId());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 holds the id; a NULL there yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcMyWordCourseMatch readEntity(Cursor cursor, int offset) {
        EcMyWordCourseMatch entity = new EcMyWordCourseMatch( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // wordHeadId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // courseId
            cursor.getLong(offset + 3) // myWordId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcMyWordCourseMatch entity, int offset) {
        // Refills an existing object in place, which greenDAO does when refreshing an entity,
        // permitted because isEntityUpdateable returns true.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWordHeadId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCourseId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setMyWordId(cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcMyWordCourseMatch entity, long rowId) {
        // Copies the rowid SQLite assigned back into the entity; for example, inserting an entity
        // with a null id that lands in row 57 leaves getId() returning 57.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcMyWordCourseMatch entity) {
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
    
    /** Internal query to resolve the "ecMyWordsCourse_CoursesWordMatches" to-many relationship. */
    public List<EcMyWordCourseMatch> _queryEcMyWordsCourse_CoursesWordMatches(Long courseId) {
        synchronized (this) {
            if (ecMyWordsCourse_CoursesWordMatchesQuery == null) {
                QueryBuilder<EcMyWordCourseMatch> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the real course id is set on each call
                // with setParameter.
                queryBuilder.where(Properties.CourseId.eq(null));
                ecMyWordsCourse_CoursesWordMatchesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy of the shared query, so setting the
        // parameter here does not race with other threads.
        Query<EcMyWordCourseMatch> query = ecMyWordsCourse_CoursesWordMatchesQuery.forCurrentThread();
        query.setParameter(0, courseId);
        return query.list();
    }

    /** Internal query to resolve the "ecMyWord_WordsCourseWordsMatches" to-many relationship. */
    public List<EcMyWordCourseMatch> _queryEcMyWord_WordsCourseWordsMatches(long myWordId) {
        synchronized (this) {
            if (ecMyWord_WordsCourseWordsMatchesQuery == null) {
                QueryBuilder<EcMyWordCourseMatch> queryBuilder = queryBuilder();
                // Same placeholder pattern, with the primitive myWordId boxed into slot 0 on each
                // call.
                queryBuilder.where(Properties.MyWordId.eq(null));
                ecMyWord_WordsCourseWordsMatchesQuery = queryBuilder.build();
            }
        }
        Query<EcMyWordCourseMatch> query = ecMyWord_WordsCourseWordsMatchesQuery.forCurrentThread();
        query.setParameter(0, myWordId);
        return query.list();
    }

}
