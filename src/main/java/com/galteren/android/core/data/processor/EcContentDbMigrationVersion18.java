/*
 * Makes no schema change: migrate runs no SQL, and getNextChain only hands the same database and
 * version pair to the version 19 step.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

public class EcContentDbMigrationVersion18 extends EcDbMigration {

  public EcContentDbMigrationVersion18(SQLiteDatabase db, int oldVersion, int newVersion) {
    super(db, oldVersion, newVersion);
  }

  @Override public EcMigrationChain getNextChain() {
    return new EcContentDbMigrationVersion19(db, oldVersion, newVersion);
  }

  @Override public void migrate() {

  }
}
