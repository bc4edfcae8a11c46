/*
 * Adds a nullable OPEN_TALK integer column to EC_INFO_EXPERIENCE_POINTS, NULL in existing rows,
 * then chains to the version 27 step with the same database and versions.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

public class EcProgressDbMigrationVersion26 extends EcDbMigration {

    public EcProgressDbMigrationVersion26(SQLiteDatabase initDb, int oldVersion, int newVersion) {
        super(initDb, oldVersion, newVersion);
    }

    @Override
    public EcMigrationChain getNextChain() {
        return new EcProgressDbMigrationVersion27(db, oldVersion, newVersion);
    }

    @Override
    public void migrate() {
        // modify columns
        db.execSQL("ALTER TABLE "
                + "EC_INFO_EXPERIENCE_POINTS" + " ADD COLUMN '"
                + "OPEN_TALK" + "' INTEGER");
    }
}
