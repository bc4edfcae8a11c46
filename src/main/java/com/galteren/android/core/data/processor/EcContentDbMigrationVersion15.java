/*
 * Advances the content database one schema step by adding a course column and creating goal and
 * account-feature tables, each with a unique index. getNextChain then hands the same database and
 * version pair to the version 16 step.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

public class EcContentDbMigrationVersion15 extends EcDbMigration {

  public EcContentDbMigrationVersion15(SQLiteDatabase db, int oldVersion, int newVersion) {
    super(db, oldVersion, newVersion);
  }

  @Override public EcMigrationChain getNextChain() {
    return new EcContentDbMigrationVersion16(db, oldVersion, newVersion);
  }

  @Override public void migrate() {
    // ADD COLUMN has no IF NOT EXISTS form, so a rerun on a table that already has this column
    // throws. Existing rows read NULL here.
    db.execSQL("ALTER TABLE EC_COURSE ADD COLUMN 'DIFFICULTY_LEVEL_DESCRIPTION' TEXT");

    db.execSQL("CREATE TABLE IF NOT EXISTS 'EC_GOAL' ('ID' INTEGER PRIMARY KEY ,'GOAL_ID' INTEGER,'TITLE' TEXT,'SUMMARY' TEXT,'DESCRIPTION' TEXT,'IS_PRIVATE' INTEGER,'SKILL_GOAL' INTEGER,'SITE_LANGUAGE' TEXT);");
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS IDX_EC_GOAL_GOAL_ID_SITE_LANGUAGE ON EC_GOAL (GOAL_ID,SITE_LANGUAGE);");

    db.execSQL("CREATE TABLE IF NOT EXISTS 'EC_ACCOUNT_FEATURE' ('ID' INTEGER PRIMARY KEY ,'KEY' TEXT,'ACCOUNT_ID' INTEGER,'JSON_TYPE' TEXT,'FEATURE_ID' INTEGER,'FEATURE_VERSION_ID' INTEGER,'DESCRIPTION' TEXT,'VALUE' TEXT);");
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS IDX_EC_ACCOUNT_FEATURE_KEY_ACCOUNT_ID ON EC_ACCOUNT_FEATURE (KEY,ACCOUNT_ID);");
  }
}
