/*
 * Makes no schema change: migrate runs no SQL, and getNextChain only hands the same database and
 * version pair to the version 21 step.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

public class EcContentDbMigrationVersion20 extends EcDbMigration {

  public EcContentDbMigrationVersion20(SQLiteDatabase db, int oldVersion, int newVersion) {
    super(db, oldVersion, newVersion);
  }

  @Override public EcMigrationChain getNextChain() {
    return new EcContentDbMigrationVersion21(db, oldVersion, newVersion);
  }

  @Override public void migrate() {

  }
}
