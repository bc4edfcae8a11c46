/*
 * Resets TIME_FETCH_TIMESTAMP to 0 on every EC_COURSE row, since the UPDATE has no WHERE clause.
 * It then continues with the version 23 step.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

public class EcContentDbMigrationVersion22 extends EcDbMigration {

  public EcContentDbMigrationVersion22(SQLiteDatabase db, int oldVersion, int newVersion) {
    super(db, oldVersion, newVersion);
  }

  @Override public EcMigrationChain getNextChain() {
    return new EcContentDbMigrationVersion23(db, oldVersion, newVersion);
  }

  @Override public void migrate() {
    db.execSQL("UPDATE EC_COURSE SET TIME_FETCH_TIMESTAMP=0");
  }
}
