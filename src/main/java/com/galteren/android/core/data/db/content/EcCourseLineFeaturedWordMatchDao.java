/*
 * Maps rows of a table that links course, unit, dialog, line and word ids to
 * EcCourseLineFeaturedWordMatch objects through greenDAO's AbstractDao. The base class calls
 * bindValues to write an entity into an insert or update statement, and readEntity/readKey to
 * rebuild one from a cursor. Each column's position is fixed by its Property ordinal: ordinal n is
 * cursor offset n when reading and bind index n+1 when writing, so these must change together. The
 * deep methods build one cached SELECT that left-joins the course, dialog and line tables, then
 * split each cursor row into the match and its three related objects using the DaoSession given at
 * construction.
 */
package com.galteren.android.core.data.db.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;

import java.util.ArrayList;
import java.util.List;

/** 
 * DAO for table "EC_COURSE_LINE_FEATURED_WORD_MATCH".
*/
public class EcCourseLineFeaturedWordMatchDao extends AbstractDao<EcCourseLineFeaturedWordMatch, Long> {

    public static final String TABLENAME = "EC_COURSE_LINE_FEATURED_WORD_MATCH";

    /**
     * Properties of entity EcCourseLineFeaturedWordMatch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 8 must match both the column order in createTable and the offsets used in
         * readEntity. Id is the only primary-key property, which is what the single-key lookup in
         * loadDeep depends on.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property CourseId = new Property(1, Long.class, "courseId", false, "COURSE_ID");
        public final static Property CourseUnitId = new Property(2, Long.class, "courseUnitId", false, "COURSE_UNIT_ID");
        public final static Property DialogId = new Property(3, Long.class, "dialogId", false, "DIALOG_ID");
        public final static Property LineId = new Property(4, Long.class, "lineId", false, "LINE_ID");
        public final static Property WordRootId = new Property(5, Long.class, "wordRootId", false, "WORD_ROOT_ID");
        public final static Property WordHeadId = new Property(6, Long.class, "wordHeadId", false, "WORD_HEAD_ID");
        public final static Property WordId = new Property(7, Long.class, "wordId", false, "WORD_ID");
        public final static Property Sequence = new Property(8, Integer.class, "sequence", false, "SEQUENCE");
    };

    /**
     * Set only by the two-argument constructor. The deep-loading methods call through it, so they
     * need a DAO built with that constructor.
     */
    private DaoSession daoSession;

    /**
     * Deep SELECT text, built on first use by getSelectDeep and reused afterwards.
     */
    private String selectDeep;

    public EcCourseLineFeaturedWordMatchDao(DaoConfig config) {
        super(config);
    }
    
    public EcCourseLineFeaturedWordMatchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix goes on the table and on every index, so with ifNotExists true the whole
        // call can run again on an existing schema without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EC_COURSE_LINE_FEATURED_WORD_MATCH' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'COURSE_ID' INTEGER," + // 1: courseId
                "'COURSE_UNIT_ID' INTEGER," + // 2: courseUnitId
                "'DIALOG_ID' INTEGER," + // 3: dialogId
                "'LINE_ID' INTEGER," + // 4: lineId
                "'WORD_ROOT_ID' INTEGER," + // 5: wordRootId
                "'WORD_HEAD_ID' INTEGER," + // 6: wordHeadId
                "'WORD_ID' INTEGER," + // 7: wordId
                "'SEQUENCE' INTEGER);"); // 8: sequence
        // One index per id column, seven in all; SEQUENCE gets none.
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_COURSE_LINE_FEATURED_WORD_MATCH_COURSE_ID ON EC_COURSE_LINE_FEATURED_WORD_MATCH (COURSE_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_COURSE_LINE_FEATURED_WORD_MATCH_COURSE_UNIT_ID ON EC_COURSE_LINE_FEATURED_WORD_MATCH (COURSE_UNIT_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_COURSE_LINE_FEATURED_WORD_MATCH_DIALOG_ID ON EC_COURSE_LINE_FEATURED_WORD_MATCH (DIALOG_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_COURSE_LINE_FEATURED_WORD_MATCH_LINE_ID ON EC_COURSE_LINE_FEATURED_WORD_MATCH (LINE_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_COURSE_LINE_FEATURED_WORD_MATCH_WORD_ROOT_ID ON EC_COURSE_LINE_FEATURED_WORD_MATCH (WORD_ROOT_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_COURSE_LINE_FEATURED_WORD_MATCH_WORD_HEAD_ID ON EC_COURSE_LINE_FEATURED_WORD_MATCH (WORD_HEAD_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EC_COURSE_LINE_FEATURED_WORD_MATCH_WORD_ID ON EC_COURSE_LINE_FEATURED_WORD_MATCH (WORD_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // In SQLite, dropping the table also removes the seven indexes that createTable adds.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_COURSE_LINE_FEATURED_WORD_MATCH'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcCourseLineFeaturedWordMatch entity) {
        // The statement is reused, and any null field below is simply not bound. After
        // clearBindings an unbound parameter is NULL, so a value from the previous entity can't
        // carry over.
        stmt.clearBindings();
 
        // With a null id the ID parameter stays NULL and SQLite assigns a new row id on insert,
        // which updateKeyAfterInsert then copies back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(2, courseId);
        }
 
        Long courseUnitId = entity.getCourseUnitId();
        if (courseUnitId != null) {
            stmt.bindLong(3, courseUnitId);
        }
 
        Long dialogId = entity.getDialogId();
        if (dialogId != null) {
            stmt.bindLong(4, dialogId);
        }
 
        Long lineId = entity.getLineId();
        if (lineId != null) {
            stmt.bindLong(5, lineId);
        }
 
        Long wordRootId = entity.getWordRootId();
        if (wordRootId != null) {
            stmt.bindLong(6, wordRootId);
        }
 
        Long wordHeadId = entity.getWordHeadId();
        if (wordHeadId != null) {
            stmt.bindLong(7, wordHeadId);
        }
 
        Long wordId = entity.getWordId();
        if (wordId != null) {
            stmt.bindLong(8, wordId);
        }
 
        Integer sequence = entity.getSequence();
        if (sequence != null) {
            // The Integer sequence is widened to long for binding; readEntity reads it back with
            // getInt.
            stmt.bindLong(9, sequence);
        }
    }

    /**
     * After the base class's handling, the entity receives this DAO's session through
     * __setDaoSession, the same session the deep loaders use.
     */
    @Override
    protected void attachEntity(EcCourseLineFeaturedWordMatch entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 relative to offset. isNull is checked first because getLong has no
        // way to return NULL, so a NULL ID comes back as null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcCourseLineFeaturedWordMatch readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first so absent values become null. The offset lets
        // the same code read the match columns at the front of a joined row, as loadCurrentDeep
        // does with offset 0.
        EcCourseLineFeaturedWordMatch entity = new EcCourseLineFeaturedWordMatch( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // courseId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // courseUnitId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // dialogId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // lineId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // wordRootId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // wordHeadId
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // wordId
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // sequence
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcCourseLineFeaturedWordMatch entity, int offset) {
        // Same mapping as the constructing readEntity, but it overwrites the fields of an existing
        // object, for callers that reuse an instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCourseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCourseUnitId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDialogId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setLineId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setWordRootId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setWordHeadId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setWordId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setSequence(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcCourseLineFeaturedWordMatch entity, long rowId) {
        // rowId is the value SQLite assigned on insert. Because ID is declared INTEGER PRIMARY
        // KEY, rowId equals the ID column, so it becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcCourseLineFeaturedWordMatch entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class's update paths run for this entity.
        return true;
    }
    
    /**
     * Columns come in four blocks in a fixed order: this table as T, then EcCourse as T0, EcDialog
     * as T1 and EcLine as T2. loadCurrentDeep must consume them in the same order. LEFT JOIN keeps
     * a match row even when no course, dialog or line row matches, and those blocks are then read
     * from NULL columns.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getEcCourseDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getEcDialogDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getEcLineDao().getAllColumns());
            builder.append(" FROM EC_COURSE_LINE_FEATURED_WORD_MATCH T");
            builder.append(" LEFT JOIN EC_COURSE T0 ON T.'COURSE_ID'=T0.'COURSE_ID'");
            builder.append(" LEFT JOIN EC_DIALOG T1 ON T.'DIALOG_ID'=T1.'DIALOG_ID'");
            builder.append(" LEFT JOIN EC_LINE T2 ON T.'LINE_ID'=T2.'LINE_ID'");
            // The trailing space lets loadDeep and queryDeep append their clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected EcCourseLineFeaturedWordMatch loadCurrentDeep(Cursor cursor, boolean lock) {
        EcCourseLineFeaturedWordMatch entity = loadCurrent(cursor, 0, lock);
        // Example: with the nine match columns, the course block starts at offset 9. If EcCourse
        // has c columns, the dialog block starts at 9 + c, and the line block starts after the
        // dialog's columns are added the same way.
        int offset = getAllColumns().length;

        EcCourse ecCourse = loadCurrentOther(daoSession.getEcCourseDao(), cursor, offset);
        entity.setEcCourse(ecCourse);
        offset += daoSession.getEcCourseDao().getAllColumns().length;

        EcDialog ecDialog = loadCurrentOther(daoSession.getEcDialogDao(), cursor, offset);
        entity.setEcDialog(ecDialog);
        offset += daoSession.getEcDialogDao().getAllColumns().length;

        EcLine ecLine = loadCurrentOther(daoSession.getEcLineDao(), cursor, offset);
        entity.setEcLine(ecLine);

        return entity;    
    }

    public EcCourseLineFeaturedWordMatch loadDeep(Long key) {
        // Deep loading is keyed by a single primary-key column. A null key returns null without
        // running any query.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a bound argument for the placeholder that appendColumnsEqValue
        // added for T's ID column.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null. More than one row throws instead of picking one; because of the
            // joins, this also happens if a joined table has several rows with the same join
            // value.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load runs without the identity-scope lock that
            // loadAllDeepFromCursor holds around its loop.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the early null return and the
            // exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new EcCourseLineFeaturedWordMatch objects. */
    public List<EcCourseLineFeaturedWordMatch> loadAllDeepFromCursor(Cursor cursor) {
        // The cursor is not closed here; the caller owns it, unlike with
        // loadDeepAllAndCloseCursor. An empty cursor yields an empty list and never touches the
        // identity scope.
        int count = cursor.getCount();
        List<EcCourseLineFeaturedWordMatch> list = new ArrayList<EcCourseLineFeaturedWordMatch>(count);
        
        if (cursor.moveToFirst()) {
            // The lock is held once across all rows, so each loadCurrentDeep call passes lock
            // false. reserveRoom sizes the scope for count entries up front.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps an exception partway through the rows from leaving
                // the scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<EcCourseLineFeaturedWordMatch> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<EcCourseLineFeaturedWordMatch> queryDeep(String where, String... selectionArg) {
        // where is appended straight after the joined SELECT, so it must begin with WHERE or
        // another clause keyword and can name columns through the T, T0, T1 and T2 aliases.
        // selectionArg fills its ? placeholders.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
