/*
 * Adds a difficulty level to accounts and a label to course units, and creates the two study level
 * tables. getNextChain then moves on to the version 22 step.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

public class EcContentDbMigrationVersion21 extends EcDbMigration {

  public EcContentDbMigrationVersion21(SQLiteDatabase db, int oldVersion, int newVersion) {
    super(db, oldVersion, newVersion);
  }

  @Override public EcMigrationChain getNextChain() {
    return new EcContentDbMigrationVersion22(db, oldVersion, newVersion);
  }

  @Override public void migrate() {
    db.execSQL("ALTER TABLE EC_ACCOUNT ADD COLUMN DIFFICULTY_LEVEL TEXT;");
    db.execSQL("CREATE TABLE IF NOT EXISTS 'EC_STUDY_LEVEL' ('LEVEL' INTEGER PRIMARY"
        + " KEY ,'DESCRIPTION' TEXT,'ABILITIES' TEXT,'WORDS' TEXT);");
    // Score rows carry a LEVEL value, but nothing in this schema ties them to EC_STUDY_LEVEL.
    // AUTOINCREMENT keeps the ids of deleted rows from being reused.
    db.execSQL("CREATE TABLE IF NOT EXISTS 'EC_STUDY_LEVEL_SCORE' ('ID' INTEGER PRIMARY KEY "
        + "AUTOINCREMENT ,'LEVEL' INTEGER,'TYPE' TEXT,'SCORE' TEXT)");
    db.execSQL("ALTER TABLE EC_COURSE_UNIT ADD COLUMN 'LABEL' TEXT;");
  }
}
