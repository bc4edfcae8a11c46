/*
 * Version 9 link in the progress migration chain: migrate changes no schema, and getNextChain
 * passes the same database and versions to the version 10 step.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

public class EcProgressDbMigrationVersion9 extends EcDbMigration {

    public EcProgressDbMigrationVersion9(SQLiteDatabase initDb, int oldVersion, int newVersion) {
        super(initDb, oldVersion, newVersion);
    }

    @Override
    public EcMigrationChain getNextChain() {
        return new EcProgressDbMigrationVersion10(db, oldVersion, newVersion);
    }

    @Override
    public void migrate() {
        // no schema changes in this step.
    }

}
