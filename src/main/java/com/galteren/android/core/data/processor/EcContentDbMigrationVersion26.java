/*
 * Adds a SEQUENCE column to EC_DIALOG_RECOMMENDATION_MATCH and indexes it, then hands over to
 * version 27.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

public class EcContentDbMigrationVersion26 extends EcDbMigration {
    public EcContentDbMigrationVersion26(SQLiteDatabase db, int oldVersion, int newVersion) {
        super(db, oldVersion, newVersion);
    }

    @Override
    public EcMigrationChain getNextChain() {
        return new EcContentDbMigrationVersion27(db, oldVersion, newVersion);
    }

    @Override
    public void migrate() {
        final String SQL_IF_NOT_EXISTS = "IF NOT EXISTS ";
        // Existing rows get NULL in SEQUENCE. This throws if the column already exists.
        db.execSQL("ALTER TABLE EC_DIALOG_RECOMMENDATION_MATCH ADD COLUMN 'SEQUENCE' INTEGER");
        // Indexing SEQUENCE lets queries read the rows in SEQUENCE order through the index instead
        // of sorting them.
        db.execSQL("CREATE INDEX " + SQL_IF_NOT_EXISTS + "dialog_recommendation_match_sequence_index_asc ON EC_DIALOG_RECOMMENDATION_MATCH (SEQUENCE);");
    }
}
