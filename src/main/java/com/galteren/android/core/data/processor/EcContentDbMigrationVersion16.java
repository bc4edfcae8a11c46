/*
 * Adds date, link-code and registration columns to existing account and login tables. It then
 * builds a per-account recommendation table and a match table that links recommendations to
 * dialogs. getNextChain passes the same database and versions on to the version 17 step.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

public class EcContentDbMigrationVersion16 extends EcDbMigration {

  public EcContentDbMigrationVersion16(SQLiteDatabase db, int oldVersion, int newVersion) {
    super(db, oldVersion, newVersion);
  }

  @Override public EcMigrationChain getNextChain() {
    return new EcContentDbMigrationVersion17(db, oldVersion, newVersion);
  }

  @Override public void migrate() {
    // Each ALTER runs unguarded, so a repeat of this step fails at the first column that already
    // exists, before any later statement runs.
    db.execSQL("ALTER TABLE EC_ACCOUNT_CONTACT_INFORMATION ADD COLUMN DATE_MODIFIED INTEGER;");
    db.execSQL("ALTER TABLE EC_ACCOUNT_CONTACT_INFORMATION ADD COLUMN DATE_CREATED INTEGER;");
    db.execSQL("ALTER TABLE EC_ACCOUNT ADD COLUMN ACCOUNT_LINK_CODE TEXT;");
    db.execSQL("ALTER TABLE EC_LOGIN ADD COLUMN IS_NEW_REGISTRATION INTEGER;");

    db.execSQL("CREATE TABLE IF NOT EXISTS 'EC_DIALOG_RECOMMENDATION' ('ID' INTEGER PRIMARY KEY ,'ACCOUNT_ID' INTEGER,'KEY' TEXT,'TIME_TO_LIVE_TIMESTAMP' INTEGER,'TIME_FETCH_TIMESTAMP' INTEGER);");
    db.execSQL("CREATE INDEX IF NOT EXISTS IDX_EC_DIALOG_RECOMMENDATION_ACCOUNT_ID ON EC_DIALOG_RECOMMENDATION (ACCOUNT_ID);");
    db.execSQL("CREATE INDEX IF NOT EXISTS IDX_EC_DIALOG_RECOMMENDATION_KEY ON EC_DIALOG_RECOMMENDATION (KEY);");
    // This pair index rejects a second row with the same account and key, such as account 7 with
    // one key twice. Each index comes after the CREATE TABLE it refers to.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS IDX_EC_DIALOG_RECOMMENDATION_ACCOUNT_ID_KEY ON EC_DIALOG_RECOMMENDATION (ACCOUNT_ID,KEY);");
    db.execSQL("CREATE TABLE IF NOT EXISTS 'EC_DIALOG_RECOMMENDATION_MATCH' ('ID' INTEGER PRIMARY KEY ,'DIALOG_RECOMMENDATION_ID' INTEGER,'DIALOG_ID' INTEGER);");
    db.execSQL("CREATE INDEX IF NOT EXISTS IDX_EC_DIALOG_RECOMMENDATION_MATCH_DIALOG_RECOMMENDATION_ID ON EC_DIALOG_RECOMMENDATION_MATCH (DIALOG_RECOMMENDATION_ID);");
    db.execSQL("CREATE INDEX IF NOT EXISTS IDX_EC_DIALOG_RECOMMENDATION_MATCH_DIALOG_ID ON EC_DIALOG_RECOMMENDATION_MATCH (DIALOG_ID);");
    // Match rows follow the same pairing rule: one recommendation can list a given dialog only
    // once.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS IDX_EC_DIALOG_RECOMMENDATION_MATCH_DIALOG_RECOMMENDATION_ID_DIALOG_ID ON EC_DIALOG_RECOMMENDATION_MATCH (DIALOG_RECOMMENDATION_ID,DIALOG_ID);");
  }
}
