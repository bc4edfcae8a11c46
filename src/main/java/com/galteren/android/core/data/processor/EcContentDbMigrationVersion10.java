/*
 * Adds the EC_PREFERENCE and EC_COURSE_LINE_FEATURED_WORD_MATCH tables and their indexes to the
 * content database, then hands on to the version 11 step with the same database and version
 * numbers. Every statement uses IF NOT EXISTS, so running this step on a database that already has
 * these objects changes nothing.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

public class EcContentDbMigrationVersion10 extends EcDbMigration {

    public EcContentDbMigrationVersion10(SQLiteDatabase db, int oldVersion, int newVersion) {
        super(db, oldVersion, newVersion);
    }


    @Override
    public EcMigrationChain getNextChain() {
        return new EcContentDbMigrationVersion11(db, oldVersion, newVersion);
    }

    @Override
    public void migrate() {
        // PREFERENCE_ID is a plain INTEGER PRIMARY KEY, so new rows without an id get one assigned
        // by SQLite.
        this.db.execSQL("CREATE TABLE IF NOT EXISTS 'EC_PREFERENCE' ('PREFERENCE_ID' INTEGER PRIMARY KEY ,'ACCOUNT_ID' INTEGER,'KEY' TEXT,'VALUE' TEXT);");
        this.db.execSQL("CREATE INDEX IF NOT EXISTS IDX_EC_PREFERENCE_ACCOUNT_ID ON EC_PREFERENCE (ACCOUNT_ID);");
        this.db.execSQL("CREATE INDEX IF NOT EXISTS IDX_EC_PREFERENCE_KEY ON EC_PREFERENCE (KEY);");
        // The unique index on ACCOUNT_ID and KEY allows only one stored value per key for each
        // account, so a second insert for the same pair fails instead of adding a duplicate.
        this.db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS IDX_EC_PREFERENCE_ACCOUNT_ID_KEY ON EC_PREFERENCE (ACCOUNT_ID,KEY);");
        // AUTOINCREMENT keeps row ids from being reused after deletes.
        this.db.execSQL("CREATE TABLE IF NOT EXISTS 'EC_COURSE_LINE_FEATURED_WORD_MATCH' ('ID' INTEGER PRIMARY KEY AUTOINCREMENT ,'COURSE_ID' INTEGER,'COURSE_UNIT_ID' INTEGER,'DIALOG_ID' INTEGER,'LINE_ID' INTEGER,'WORD_ROOT_ID' INTEGER,'WORD_HEAD_ID' INTEGER,'WORD_ID' INTEGER,'SEQUENCE' INTEGER);");
        // Each id column gets its own single-column index, so a lookup by any one of them, such as
        // course, dialog or word, avoids a full table scan.
        this.db.execSQL("CREATE INDEX IF NOT EXISTS IDX_EC_COURSE_LINE_FEATURED_WORD_MATCH_COURSE_ID ON EC_COURSE_LINE_FEATURED_WORD_MATCH (COURSE_ID);");
        this.db.execSQL("CREATE INDEX IF NOT EXISTS IDX_EC_COURSE_LINE_FEATURED_WORD_MATCH_COURSE_UNIT_ID ON EC_COURSE_LINE_FEATURED_WORD_MATCH (COURSE_UNIT_ID);");
        this.db.execSQL("CREATE INDEX IF NOT EXISTS IDX_EC_COURSE_LINE_FEATURED_WORD_MATCH_DIALOG_ID ON EC_COURSE_LINE_FEATURED_WORD_MATCH (DIALOG_ID);");
        this.db.execSQL("CREATE INDEX IF NOT EXISTS IDX_EC_COURSE_LINE_FEATURED_WORD_MATCH_LINE_ID ON EC_COURSE_LINE_FEATURED_WORD_MATCH (LINE_ID);");
        this.db.execSQL("CREATE INDEX IF NOT EXISTS IDX_EC_COURSE_LINE_FEATURED_WORD_MATCH_WORD_ROOT_ID ON EC_COURSE_LINE_FEATURED_WORD_MATCH (WORD_ROOT_ID);");
        this.db.execSQL("CREATE INDEX IF NOT EXISTS IDX_EC_COURSE_LINE_FEATURED_WORD_MATCH_WORD_HEAD_ID ON EC_COURSE_LINE_FEATURED_WORD_MATCH (WORD_HEAD_ID);");
        this.db.execSQL("CREATE INDEX IF NOT EXISTS IDX_EC_COURSE_LINE_FEATURED_WORD_MATCH_WORD_ID ON EC_COURSE_LINE_FEATURED_WORD_MATCH (WORD_ID);");
    }


}
