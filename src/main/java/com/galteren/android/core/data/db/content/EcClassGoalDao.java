/*
 * Maps EcClassGoal entities to and from the EC_CLASS_GOAL SQLite table through greenDAO's
 * AbstractDao, keyed by the Long column CLASS_GOAL_ID. Writes go through bindValues, which binds
 * fields to statement parameters 1 to 11. Reads go through readEntity, which takes cursor columns
 * offset+0 to offset+10 in the same order as the Properties ordinals and the CREATE TABLE column
 * list, so all three must change together. The deep-load methods build a SELECT that left-joins
 * EC_CLASS on CLASS_ID, read the goal columns first and the joined class columns after them, and
 * attach the class to the goal.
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
import java.util.Date;
import java.util.List;

/** 
 * DAO for table "EC_CLASS_GOAL".
*/
public class EcClassGoalDao extends AbstractDao<EcClassGoal, Long> {

    public static final String TABLENAME = "EC_CLASS_GOAL";

    /**
     * Properties of entity EcClassGoal.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position in a row read by readEntity, one less than
         * its parameter index in bindValues; only ClassGoalId is flagged as the primary key.
         */
        public final static Property ClassGoalId = new Property(0, Long.class, "classGoalId", true, "CLASS_GOAL_ID");
        public final static Property ClassId = new Property(1, Long.class, "classId", false, "CLASS_ID");
        public final static Property GroupId = new Property(2, Long.class, "groupId", false, "GROUP_ID");
        /**
         * Dates are stored as INTEGER epoch milliseconds through Date.getTime in bindValues and
         * rebuilt with new Date(long) when read.
         */
        public final static Property StartDate = new Property(3, java.util.Date.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(4, java.util.Date.class, "endDate", false, "END_DATE");
        public final static Property WatchGoal = new Property(5, Double.class, "watchGoal", false, "WATCH_GOAL");
        public final static Property LearnGoal = new Property(6, Double.class, "learnGoal", false, "LEARN_GOAL");
        public final static Property SpeakGoal = new Property(7, Double.class, "speakGoal", false, "SPEAK_GOAL");
        public final static Property SpeakPointGoal = new Property(8, Double.class, "speakPointGoal", false, "SPEAK_POINT_GOAL");
        public final static Property LineGoal = new Property(9, Double.class, "lineGoal", false, "LINE_GOAL");
        public final static Property GoLiveGoal = new Property(10, Double.class, "goLiveGoal", false, "GO_LIVE_GOAL");
    };

    /**
     * Set only by the two-argument constructor, so deep loading, which calls
     * daoSession.getEcClassDao(), needs that constructor; with the one-argument form attachEntity
     * hands entities a null session.
     */
    private DaoSession daoSession;


    public EcClassGoalDao(DaoConfig config) {
        super(config);
    }
    
    public EcClassGoalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema raises no SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CLASS_GOAL_ID is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when no key is
        // bound. CLASS_ID is UNIQUE: at most one goal per non-null class id, since SQLite allows
        // several NULLs in a UNIQUE column.
        db.execSQL("CREATE TABLE " + constraint + "'EC_CLASS_GOAL' (" + //
                "'CLASS_GOAL_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: classGoalId
                "'CLASS_ID' INTEGER UNIQUE ," + // 1: classId
                "'GROUP_ID' INTEGER," + // 2: groupId
                "'START_DATE' INTEGER," + // 3: startDate
                "'END_DATE' INTEGER," + // 4: endDate
                "'WATCH_GOAL' REAL," + // 5: watchGoal
                "'LEARN_GOAL' REAL," + // 6: learnGoal
                "'SPEAK_GOAL' REAL," + // 7: speakGoal
                "'SPEAK_POINT_GOAL' REAL," + // 8: speakPointGoal
                "'LINE_GOAL' REAL," + // 9: lineGoal
                "'GO_LIVE_GOAL' REAL);"); // 10: goLiveGoal
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EC_CLASS_GOAL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EcClassGoal entity) {
        // A null field is never bound, so clearing first makes it go in as SQL NULL instead of
        // keeping a value left from an earlier use of the statement.
        stmt.clearBindings();
 
        // When classGoalId is null, parameter 1 stays NULL and SQLite picks a new key on insert.
        Long classGoalId = entity.getClassGoalId();
        if (classGoalId != null) {
            stmt.bindLong(1, classGoalId);
        }
 
        Long classId = entity.getClassId();
        if (classId != null) {
            stmt.bindLong(2, classId);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(3, groupId);
        }
 
        java.util.Date startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(4, startDate.getTime());
        }
 
        java.util.Date endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(5, endDate.getTime());
        }
 
        Double watchGoal = entity.getWatchGoal();
        if (watchGoal != null) {
            stmt.bindDouble(6, watchGoal);
        }
 
        Double learnGoal = entity.getLearnGoal();
        if (learnGoal != null) {
            stmt.bindDouble(7, learnGoal);
        }
 
        Double speakGoal = entity.getSpeakGoal();
        if (speakGoal != null) {
            stmt.bindDouble(8, speakGoal);
        }
 
        Double speakPointGoal = entity.getSpeakPointGoal();
        if (speakPointGoal != null) {
            stmt.bindDouble(9, speakPointGoal);
        }
 
        Double lineGoal = entity.getLineGoal();
        if (lineGoal != null) {
            stmt.bindDouble(10, lineGoal);
        }
 
        Double goLiveGoal = entity.getGoLiveGoal();
        if (goLiveGoal != null) {
            stmt.bindDouble(11, goLiveGoal);
        }
    }

    @Override
    protected void attachEntity(EcClassGoal entity) {
        super.attachEntity(entity);
        // Gives the entity this session so it can reach other DAOs after the base class has
        // registered it.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so offset lets it be read from a
        // joined row as well.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcClassGoal readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, because Cursor's getLong and getDouble do not
        // return null for a NULL column; without the check a missing goal would not come back as
        // null.
        EcClassGoal entity = new EcClassGoal( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // classGoalId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // classId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // groupId
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // startDate
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // endDate
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // watchGoal
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // learnGoal
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // speakGoal
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // speakPointGoal
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // lineGoal
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10) // goLiveGoal
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcClassGoal entity, int offset) {
        // Refresh variant: overwrites every field of an existing instance in place instead of
        // building a new one.
        entity.setClassGoalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setGroupId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setStartDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setEndDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setWatchGoal(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setLearnGoal(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setSpeakGoal(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setSpeakPointGoal(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setLineGoal(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setGoLiveGoal(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EcClassGoal entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite row id is the key. If an insert with a null
        // id gets row 42, classGoalId becomes 42.
        entity.setClassGoalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcClassGoal entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getClassGoalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run UPDATE statements for this entity.
        return true;
    }
    
    /**
     * Deep SELECT text, built lazily on first use and reused; two threads building it at once
     * produce equal strings.
     */
    private String selectDeep;
    
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Goal columns come first under alias T and class columns second under T0. Each row
            // therefore holds the goal at index 0 and the class from getAllColumns().length on,
            // which loadCurrentDeep relies on.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getEcClassDao().getAllColumns());
            builder.append(" FROM EC_CLASS_GOAL T");
            // LEFT JOIN keeps a goal whose CLASS_ID matches no EC_CLASS row, with the class
            // columns NULL. The trailing space lets callers append a WHERE clause directly.
            builder.append(" LEFT JOIN EC_CLASS T0 ON T.'CLASS_ID'=T0.'CLASS_ID'");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected EcClassGoal loadCurrentDeep(Cursor cursor, boolean lock) {
        EcClassGoal entity = loadCurrent(cursor, 0, lock);
        // With the eleven goal columns in Properties, the class columns start at index 11.
        int offset = getAllColumns().length;

        // Reads the EC_CLASS entity from the joined columns through its own DAO.
        EcClass ecClass = loadCurrentOther(daoSession.getEcClassDao(), cursor, offset);
        entity.setEcClass(ecClass);

        return entity;    
    }

    public EcClassGoal loadDeep(Long key) {
        // Throws unless the table has exactly one primary-key column, since the single key value
        // is bound below.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the equality test on T's primary key with a ? placeholder, filled by keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null. A second row raises IllegalStateException carrying the row
            // count, because a key lookup must yield at most one goal.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because this single read does not already hold the identity scope's
            // lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed in finally, so it is released on every path, including the
            // exception above.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new EcClassGoal objects. */
    public List<EcClassGoal> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<EcClassGoal> list = new ArrayList<EcClassGoal>(count);
        
        // An empty cursor returns the empty list without touching the identity scope.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The lock is taken once for the whole loop and room reserved for count entries,
                // which is why each row is loaded with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    // Unlocks in finally so an exception while reading a row cannot leave the
                    // scope locked.
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<EcClassGoal> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<EcClassGoal> queryDeep(String where, String... selectionArg) {
        // The where text is appended straight after the join, so it must start with its own
        // keyword, e.g. queryDeep("WHERE T.'GROUP_ID'=?", "5"). CLASS_ID exists in both tables, so
        // qualify it with T or T0.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
