/*
 * Runs no SQL for version 13 and only links the migration chain on to the version 14 step, passing
 * the same database and versions.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

public class EcContentDbMigrationVersion13 extends EcDbMigration {

    public EcContentDbMigrationVersion13(SQLiteDatabase db, int oldVersion, int newVersion) {
        super(db, oldVersion, newVersion);
    }

    @Override
    public EcMigrationChain getNextChain() {
        return new EcContentDbMigrationVersion14(db, oldVersion, newVersion);
    }

    @Override
    public void migrate() {

    }
}
