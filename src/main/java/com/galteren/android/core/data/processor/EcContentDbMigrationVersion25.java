/*
 * Brings the content database to version 25. It adds four columns to EC_WORD and creates six
 * tables with lookup indexes. The tables cover the user's own words, selected lines and words,
 * word summaries, word courses, and the link between words and courses. ADD COLUMN has no
 * existence guard, so running this again fails at the first ALTER. The CREATE statements are
 * guarded with IF NOT EXISTS.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

public class EcContentDbMigrationVersion25 extends EcDbMigration {
    public EcContentDbMigrationVersion25(SQLiteDatabase db, int oldVersion, int newVersion) {
        super(db, oldVersion, newVersion);
    }

    @Override
    public EcMigrationChain getNextChain() {
        // Hands the same db and version pair on to the version 26 step.
        return new EcContentDbMigrationVersion26(db, oldVersion, newVersion);
    }

    @Override
    public void migrate() {
        final String SQL_IF_NOT_EXISTS = "IF NOT EXISTS ";

        // Existing EC_WORD rows get NULL in each added column. Each ALTER throws if its column
        // already exists.
        db.execSQL("ALTER TABLE EC_WORD ADD COLUMN 'DIFFICULTY_LEVEL' INTEGER");
        db.execSQL("ALTER TABLE EC_WORD ADD COLUMN 'CLIPLIST_COUNT' INTEGER");
        // new column
        db.execSQL("ALTER TABLE EC_WORD ADD COLUMN 'THUMBNAIL_URL' TEXT");
        // new column
        db.execSQL("ALTER TABLE EC_WORD ADD COLUMN 'EXCLUDED' INTEGER");

        // READY_TIMESTAMP is declared LONG, which SQLite gives NUMERIC affinity, so whole-number
        // timestamps are still stored as integers.
        db.execSQL("CREATE TABLE " + SQL_IF_NOT_EXISTS + "'EC_MY_WORD' (" +
                "'MY_WORD_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: myWordId
                "'PROGRESS' INTEGER," + // 1: progress
                "'WORD' TEXT," + // 2: word
                "'DIFFICULTY' INTEGER," + // 3: difficulty
                "'IS_KNOWN' INTEGER," + // 4: isKnown
                "'IS_FAVORITE' INTEGER," + // 5: isFavorite
                "'IS_READY' INTEGER," + // 6: isReady
                "'IS_INCORRECT' INTEGER," + // 7: isIncorrect
                "'WORD_HEAD_ID' INTEGER," + // 8: wordHeadId
                "'READY_TIMESTAMP' LONG," + // 9: readyTimestamp
                "'WORD_ID' INTEGER," + // 10: wordId
                "'ACCOUNT_ID' INTEGER);"); // 11: accountId

        db.execSQL("CREATE INDEX " + SQL_IF_NOT_EXISTS + "IDX_EC_MY_WORD_ACCOUNT_ID ON EC_MY_WORD (ACCOUNT_ID);");
        db.execSQL("CREATE INDEX " + SQL_IF_NOT_EXISTS + "IDX_EC_MY_WORD_ID ON EC_MY_WORD (WORD_ID);");



        db.execSQL("CREATE TABLE " + SQL_IF_NOT_EXISTS + "'EC_SELECTED_LINE' (" +
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'LINE_ID' INTEGER," + // 1: lineId
                "'ACTIVITY_ID' INTEGER," + // 2: activityId
                "'ACCOUNT_ID' INTEGER);"); // 3: accountId

        db.execSQL("CREATE TABLE " + SQL_IF_NOT_EXISTS + "'EC_SELECTED_WORD' (" +
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'WORD_HEAD_ID' INTEGER," + // 1: wordHeadId
                "'ACTIVITY_ID' INTEGER," + // 2: activityId
                "'ACCOUNT_ID' INTEGER);"); // 3: accountId



        // The quotes let the keyword ALL serve as a column name. Later SQL that names this column
        // must quote it the same way.
        db.execSQL("CREATE TABLE " + SQL_IF_NOT_EXISTS + "'EC_MY_WORDS_SUMMARY' (" +
                "'MY_WORDS_SUMMARY_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: myWordsSummaryId
                "'ACCOUNT_ID' INTEGER," + // 1: accountId
                "'COURSE_ID' INTEGER," + // 2: courseId
                "'ALL' INTEGER," + // 3: all
                "'READY' INTEGER," + // 4: ready
                "'MISSED' INTEGER," + // 5: missed
                "'MASTERED' INTEGER," + // 6: mastered
                "'FAVORITES' INTEGER," + // 7: favorites
                "'KNOWN' INTEGER" + ");"); // 8: known

        db.execSQL("CREATE INDEX " + SQL_IF_NOT_EXISTS + "IDX_EC_MY_WORD_SUMMARY_ACCOUNT_ID ON EC_MY_WORDS_SUMMARY (ACCOUNT_ID);");
        db.execSQL("CREATE INDEX " + SQL_IF_NOT_EXISTS + "IDX_EC_MY_WORD_SUMMARY_COURSE_ID ON EC_MY_WORDS_SUMMARY (COURSE_ID);");



        db.execSQL("CREATE TABLE " + SQL_IF_NOT_EXISTS + "'EC_MY_WORDS_COURSE' (" +
                "'COURSE_ID' INTEGER PRIMARY KEY," + // 0: courseId
                "'NAME' TEXT," + // 1: name
                "'COUNT' INTEGER," + // 2: count
                "'ACCOUNT_ID' INTEGER);"); // 3: accountId

        db.execSQL("CREATE INDEX " + SQL_IF_NOT_EXISTS + "IDX_EC_MY_WORDS_COURSE_ACCOUNT_ID ON EC_MY_WORDS_COURSE (ACCOUNT_ID);");



        // MY_WORD_ID is NOT NULL, so an insert without it fails. The other two link columns may be
        // NULL.
        db.execSQL("CREATE TABLE " + SQL_IF_NOT_EXISTS + "'EC_MY_WORD_COURSE_MATCH' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'WORD_HEAD_ID' INTEGER," + // 1: wordHeadId
                "'COURSE_ID' INTEGER," + // 2: courseId
                "'MY_WORD_ID' INTEGER NOT NULL " + ");"); // 3: myWordId

        // One single-column index is built for each of the three link columns, so lookups by any
        // one of them can use an index.
        db.execSQL("CREATE INDEX " + SQL_IF_NOT_EXISTS + "IDX_EC_MY_WORD_COURSE_MATCH_WORD_HEAD_ID ON EC_MY_WORD_COURSE_MATCH (WORD_HEAD_ID);");
        db.execSQL("CREATE INDEX " + SQL_IF_NOT_EXISTS + "IDX_EC_MY_WORD_COURSE_MATCH_COURSE_ID ON EC_MY_WORD_COURSE_MATCH (COURSE_ID);");
        db.execSQL("CREATE INDEX " + SQL_IF_NOT_EXISTS + "IDX_EC_MY_WORD_COURSE_MATCH_MY_WORD_ID ON EC_MY_WORD_COURSE_MATCH (MY_WORD_ID);");


    }
}
