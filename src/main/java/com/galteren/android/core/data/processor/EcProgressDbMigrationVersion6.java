package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

/**
 * Version 6 step; kept empty so the chain still links to version 7.
 */
public class EcProgressDbMigrationVersion6 extends EcDbMigration {

    public EcProgressDbMigrationVersion6(SQLiteDatabase initDb, int oldVersion, int newVersion) {
        super(initDb, oldVersion, newVersion);
    }

    @Override
    public EcMigrationChain getNextChain() {
        return new EcProgressDbMigrationVersion7(db, oldVersion, newVersion);
    }

    @Override
    public void migrate() {
        // do a dummy migration step, don't need to do anything between v6 and v7.
    }
}
