/*
 * Brings the schema to version 27 by adding METADATA_TITLE to EC_ACTIVITY and VIDEO_ENABLED to
 * EC_GOAL.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

public class EcContentDbMigrationVersion27 extends EcDbMigration {
    public EcContentDbMigrationVersion27(SQLiteDatabase db, int oldVersion, int newVersion) {
        super(db, oldVersion, newVersion);
    }

    @Override
    public EcMigrationChain getNextChain() {
        // Returns null, so no migration step follows version 27.
        return null;
    }

    @Override
    public void migrate() {
        // Each ALTER leaves NULL in existing rows and throws if the column already exists.
        db.execSQL("ALTER TABLE EC_ACTIVITY ADD COLUMN 'METADATA_TITLE' TEXT");
        // new column
        db.execSQL("ALTER TABLE EC_GOAL ADD COLUMN 'VIDEO_ENABLED' INTEGER");
    }
}
