/*
 * Creates tables for tutor rating reasons and for activity tests, whose questions and answers hang
 * off join tables, and indexes the columns those joins look up by. getNextChain continues with the
 * version 18 step.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

public class EcContentDbMigrationVersion17 extends EcDbMigration {

  public EcContentDbMigrationVersion17(SQLiteDatabase db, int oldVersion, int newVersion) {
    super(db, oldVersion, newVersion);
  }

  @Override public EcMigrationChain getNextChain() {
    return new EcContentDbMigrationVersion18(db, oldVersion, newVersion);
  }

  @Override public void migrate() {
    db.execSQL(
        "create table if not exists 'EC_TUTOR_RATING_REASON'"
            + " ('RATING_REASON_ID' INTEGER PRIMARY KEY ,"
            + "'RATING_REASON_CATEGORY' TEXT,"
            + "'RATING_REASON_TEXT' TEXT,"
            + "'RATING_REASON_ICON_URL' TEXT,"
            + "'SITE_LANGUAGE' TEXT,"
            + "'DATE_CREATED' INTEGER);");

    // DIALOG_ID is NOT NULL, so an insert without a dialog fails. The index created next serves
    // lookups of tests by dialog.
    db.execSQL(
        "create table if not exists 'EC_ACTIVITY_TEST' ("
            + "'ACTIVITY_ID' INTEGER PRIMARY KEY ,"
            + "'ACTIVITY_TYPE_ID' INTEGER,"
            + "'TITLE' TEXT,"
            + "'DIALOG_ID' INTEGER NOT NULL );");
    db.execSQL("CREATE INDEX IF NOT EXISTS IDX_EC_ACTIVITY_TEST_DIALOG_ID ON EC_ACTIVITY_TEST"
        + " (DIALOG_ID);");
    // AUTOINCREMENT on _id means SQLite never reuses the id of a deleted join row. Each row pairs
    // one activity with one question, so a test with 3 questions has 3 rows.
    db.execSQL(
        "create table IF NOT EXISTS 'EC_ACTIVITY_TEST_QUESTION_MATCH'"
            + " ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ,"
            + "'ACTIVITY_ID' INTEGER,"
            + "'ACTIVITY_DATA_QUESTION_ID' INTEGER);");
    db.execSQL(
        "CREATE INDEX IF NOT EXISTS IDX_EC_ACTIVITY_TEST_QUESTION_MATCH_ACTIVITY_ID ON"
            + " EC_ACTIVITY_TEST_QUESTION_MATCH (ACTIVITY_ID);");
    db.execSQL("create table if not exists 'EC_QUESTION' ('ACTIVITY_DATA_QUESTION_ID' INTEGER"
        + " PRIMARY KEY ,'SEQUENCE' INTEGER,'QUESTION_TEXT' TEXT);");
    // The same join shape repeats one level down: a question with 4 answers gets 4 rows here,
    // indexed by question id.
    db.execSQL(
        "create table if not exists 'EC_QUESTION_ANSWER_MATCH' ('_id' INTEGER PRIMARY KEY "
            + "AUTOINCREMENT "
            + ",'ACTIVITY_DATA_QUESTION_ID' INTEGER,'ACTIVITY_DATA_ANSWER_ID' INTEGER);");
    db.execSQL("CREATE INDEX IF NOT EXISTS "
        + "IDX_EC_QUESTION_ANSWER_MATCH_ACTIVITY_DATA_QUESTION_ID ON EC_QUESTION_ANSWER_MATCH"
        + " (ACTIVITY_DATA_QUESTION_ID);");
    db.execSQL("create table if not exists 'EC_ANSWER' ('ACTIVITY_DATA_ANSWER_ID' INTEGER PRIMARY"
        + " KEY ,'SEQUENCE' INTEGER,'CORRECT' INTEGER,"
        + "'ANSWER_TEXT' TEXT);");
  }
}
