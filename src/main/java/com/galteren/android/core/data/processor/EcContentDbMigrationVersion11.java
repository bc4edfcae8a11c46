/*
 * Runs no SQL for version 11 and only links the migration chain on to the version 12 step, passing
 * the same database and versions.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

public class EcContentDbMigrationVersion11 extends EcDbMigration {

    public EcContentDbMigrationVersion11(SQLiteDatabase db, int oldVersion, int newVersion) {
        super(db, oldVersion, newVersion);
    }

    @Override
    public EcMigrationChain getNextChain() {
        return new EcContentDbMigrationVersion12(db, oldVersion, newVersion);
    }

    @Override
    public void migrate() {

    }
}
