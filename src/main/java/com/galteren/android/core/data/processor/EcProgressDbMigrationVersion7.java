/*
 * Creates the EC_SPOKEN_PHONEME table and adds nullable START_TIME and END_TIME integer columns to
 * EC_SPOKEN_WORD, then chains to the version 8 step, which indexes the new table.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

public class EcProgressDbMigrationVersion7 extends EcDbMigration {

    public EcProgressDbMigrationVersion7(SQLiteDatabase initDb, int oldVersion, int newVersion) {
        super(initDb, oldVersion, newVersion);
    }

    @Override
    public EcMigrationChain getNextChain() {
        return new EcProgressDbMigrationVersion8(db, oldVersion, newVersion);
    }

    /**
     * The CREATE TABLE has no IF NOT EXISTS, so it throws if EC_SPOKEN_PHONEME exists;
     * AUTOINCREMENT stops SQLite from reusing ids of deleted rows.
     */
    @Override
    public void migrate() {
        // Create the spoken phoneme table
        db.execSQL("CREATE TABLE " + "'" + "EC_SPOKEN_PHONEME" + "' ("
                + "'SPOKEN_PHONEME_ID' INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "'SEQUENCE' INTEGER,"
                + "'STATUS' INTEGER,"
                + "'EVALUATION' INTEGER,"
                + "'SPOKEN_WORD_ID' INTEGER,"
                + "'LABEL' TEXT);");
        
        // add appropriate columns to the Spoken Word TABLE
        db.execSQL("ALTER TABLE " + "EC_SPOKEN_WORD" + " ADD COLUMN "
                + "START_TIME" + " INTEGER;");
        db.execSQL("ALTER TABLE " + "EC_SPOKEN_WORD" + " ADD COLUMN "
                + "END_TIME" + " INTEGER;");
    }
}
