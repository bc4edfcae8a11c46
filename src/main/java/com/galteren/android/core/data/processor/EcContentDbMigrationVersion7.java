/*
 * Adds a LOCALIZED_DEFINITION text column to EC_WORD, which starts as NULL in existing rows, then
 * hands over to version 8.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

public class EcContentDbMigrationVersion7 extends EcDbMigration {
    public EcContentDbMigrationVersion7(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        super(db, oldVersion, newVersion);
    }

    @Override
    public EcMigrationChain getNextChain() {
        return new EcContentDbMigrationVersion8(db, oldVersion, newVersion);
    }

    @Override
    public void migrate() {
        // This throws if the column already exists, since ADD COLUMN has no existence guard.
        db.execSQL("ALTER TABLE EC_WORD ADD COLUMN LOCALIZED_DEFINITION TEXT;");
    }
}
