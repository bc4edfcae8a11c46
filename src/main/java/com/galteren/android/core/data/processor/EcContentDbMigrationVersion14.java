/*
 * Creates the EC_DIALOG_OF_THE_DAY table with an index on DIALOG_ID, then links on to the version
 * 15 step.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

public class EcContentDbMigrationVersion14 extends EcDbMigration {

    public EcContentDbMigrationVersion14(SQLiteDatabase db, int oldVersion, int newVersion) {
        super(db, oldVersion, newVersion);
    }

    @Override
    public EcMigrationChain getNextChain() {
        return new EcContentDbMigrationVersion15(db, oldVersion, newVersion);
    }

    @Override
    public void migrate() {
        this.db.execSQL("CREATE TABLE IF NOT EXISTS 'EC_DIALOG_OF_THE_DAY' ('DIALOG_OF_THE_DAY_ID' INTEGER PRIMARY KEY ,'DATE' INTEGER,'LANGUAGE' TEXT,'ACTIVE' INTEGER,'DIALOG_ID' INTEGER);");
        this.db.execSQL("CREATE INDEX IF NOT EXISTS IDX_EC_DIALOG_OF_THE_DAY_DIALOG_ID ON EC_DIALOG_OF_THE_DAY (DIALOG_ID);");
        // Only one row may exist for each combination of DATE, LANGUAGE and ACTIVE, so a date and
        // language can hold one active and one inactive entry at most.
        this.db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS IDX_EC_DIALOG_OF_THE_DAY_DATE_LANGUAGE_ACTIVE ON EC_DIALOG_OF_THE_DAY (DATE,LANGUAGE,ACTIVE);");
    }
}
