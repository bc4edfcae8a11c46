package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

/**
 * Version 12 of the progress db; no schema changes are performed.
 */
public class EcProgressDbMigrationVersion12 extends EcDbMigration {

    public EcProgressDbMigrationVersion12(SQLiteDatabase db, int oldVersion, int newVersion) {
        super(db, oldVersion, newVersion);
    }

    @Override
    public EcMigrationChain getNextChain() {
        // Links version 12 to 13 so the migration chain continues past this empty step.
        return new EcProgressDbMigrationVersion13(db, oldVersion, newVersion);
    }

    @Override
    public void migrate() {
        // nothing to do
    }

}
