/*
 * Rebuilds EC_SPOKEN_LINE with new columns by copying its rows into a fresh table, dropping the
 * old table and renaming the copy; getNextChain() then continues with the
 * EcProgressDbMigrationVersion21 step.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

public class EcProgressDbMigrationVersion20 extends EcDbMigration {

    public EcProgressDbMigrationVersion20(SQLiteDatabase db, int oldVersion, int newVersion) {

        super(db, oldVersion, newVersion);
    }

    @Override
    public EcMigrationChain getNextChain() {

        EcMigrationChain ecMigrationChain = new EcProgressDbMigrationVersion21(this.db, this.oldVersion, this.newVersion);
        
        return ecMigrationChain;

    }

    @Override
    public void migrate() {

        final String IF_NOT_EXISTS = "IF NOT EXISTS ";

        this.db.execSQL(new StringBuilder().append("CREATE TABLE ").append(IF_NOT_EXISTS).append("'EC_SPOKEN_LINE_COPY' (")
                                           .append("'SPOKEN_LINE_ID' INTEGER PRIMARY KEY AUTOINCREMENT ")
                                           .append(",'LINE_ID' INTEGER NOT NULL ")
                                           .append(",'STATUS' INTEGER")
                                           .append(",'SCORE' REAL")
                                           .append(",'POINTS' INTEGER")
                                           .append(",'MAX_POINTS' INTEGER")
                                           .append(",'GRADE' TEXT")
                                           .append(",'PROGRESS_STATUS' INTEGER")
                                           .append(",'SESSION_TIME_KEY' TEXT")
                                           .append(",'STREAM_NAME' TEXT")
                                           .append(",'AUDIO_URL' TEXT")
                                           .append(",'ACTIVITY_PROGRESS_ID' INTEGER NOT NULL ").append(");").toString());

        // SPOKEN_LINE_ID is left out of the copy, so every row gets a fresh ID from AUTOINCREMENT
        // in insertion order. SESSION_TIME_KEY, STREAM_NAME and AUDIO_URL start as NULL. Any old
        // row with a NULL LINE_ID or ACTIVITY_PROGRESS_ID makes the insert fail on the NOT NULL
        // columns.
        this.db.execSQL(
            "INSERT INTO 'EC_SPOKEN_LINE_COPY' (LINE_ID, STATUS, SCORE, POINTS, MAX_POINTS, GRADE, PROGRESS_STATUS, ACTIVITY_PROGRESS_ID) "
            + " SELECT LINE_ID, STATUS, SCORE, POINTS, MAX_POINTS, GRADE, PROGRESS_STATUS, ACTIVITY_PROGRESS_ID"
            + " FROM  EC_SPOKEN_LINE;");

        // The drop must follow the copy, or the rows are lost. The rename must follow the drop,
        // because SQLite refuses to rename onto an existing table name.
        this.db.execSQL(new StringBuilder().append("DROP TABLE EC_SPOKEN_LINE").toString());

        this.db.execSQL(new StringBuilder().append("ALTER TABLE EC_SPOKEN_LINE_COPY RENAME TO EC_SPOKEN_LINE").toString());

    }

}
