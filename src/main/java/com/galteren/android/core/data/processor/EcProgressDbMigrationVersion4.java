/*
 * Version 4 link in the progress migration chain: migrate changes no schema, and getNextChain
 * passes the same database and versions to the version 5 step.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

public class EcProgressDbMigrationVersion4 extends EcDbMigration {

    public EcProgressDbMigrationVersion4(SQLiteDatabase initDb, int oldVersion, int newVersion) {
        super(initDb, oldVersion, newVersion);
    }

    @Override
    public EcMigrationChain getNextChain() {
        return new EcProgressDbMigrationVersion5(db, oldVersion, newVersion);
    }

    @Override
    public void migrate() {
        // no schema changes in this step.
    }

}
