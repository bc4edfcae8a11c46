package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

/**
 * Version 10 of the progress db.  10 is a placeholder for the migration roadmap; no actual job is performed.
 */
public class EcProgressDbMigrationVersion10 extends EcDbMigration {


    public EcProgressDbMigrationVersion10(SQLiteDatabase db, int oldVersion, int newVersion) {
        super(db, oldVersion, newVersion);
    }

    @Override
    public EcMigrationChain getNextChain() {
        // Each migration hands off to the next version, so an upgrade runs every step after the
        // old version in order.
        return new EcProgressDbMigrationVersion11(db, oldVersion, newVersion);
    }

    /**
     * Left empty on purpose so the chain stays unbroken through this version.
     */
    @Override
    public void migrate() {
        // do nothing
    }
}
