/*
 * Adds a MAX_POINTS integer column to EC_SPOKEN_LINE, then chains to the version 6 step.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

public class EcProgressDbMigrationVersion5 extends EcDbMigration {

    public EcProgressDbMigrationVersion5(SQLiteDatabase initDb, int oldVersion, int newVersion) {
        super(initDb, oldVersion, newVersion);
    }

    @Override
    public EcMigrationChain getNextChain() {
        return new EcProgressDbMigrationVersion6(db, oldVersion, newVersion);
    }

    @Override
    public void migrate() {
        // SQLite accepts a NOT NULL added column only with a non-null default, so DEFAULT 0 is
        // required and sets MAX_POINTS to 0 in each existing row.
        String MAX_POINTS = "MAX_POINTS";
        //add the max points column to the spoken line table
        db.execSQL("ALTER TABLE "
                + "EC_SPOKEN_LINE" + " ADD COLUMN "+MAX_POINTS+" INTEGER NOT NULL DEFAULT 0;");
    }
}
