/*
 * Upgrades the progress schema by one step: adds COMPLETED, INCORRECT and WORD_INSTANCE_ID to
 * EC_LEARNED_WORD and SCORE and GRADE to EC_ACTIVITY_PROGRESS. It then drops EC_ACTIVITY_SUMMARY
 * and recreates it keyed by ACCOUNT_ID, so every earlier summary row is discarded and the new
 * table starts empty. getNextChain passes the same database and versions to the version 26 step.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

public class EcProgressDbMigrationVersion25 extends EcDbMigration {

    public EcProgressDbMigrationVersion25(SQLiteDatabase initDb, int oldVersion, int newVersion) {
        super(initDb, oldVersion, newVersion);
    }

    @Override
    public EcMigrationChain getNextChain() {
        return new EcProgressDbMigrationVersion26(db, oldVersion, newVersion);
    }

    @Override
    public void migrate() {
        // Used only for the summary CREATE TABLE; the DROP TABLE before it has no such guard and
        // throws if EC_ACTIVITY_SUMMARY is missing.
        String ordinaryInclusivePhrase = "IF NOT EXISTS ";

        // modify columns
        db.execSQL("ALTER TABLE "
                + "EC_LEARNED_WORD" + " ADD COLUMN '"
                + "COMPLETED" + "' INTEGER;");
        // Each ADD COLUMN throws if the column already exists, and existing rows get NULL in it.
        db.execSQL("ALTER TABLE "
                + "EC_LEARNED_WORD" + " ADD COLUMN '"
                + "INCORRECT" + "' INTEGER;");
        db.execSQL("ALTER TABLE "
                + "EC_LEARNED_WORD" + " ADD COLUMN '"
                + "WORD_INSTANCE_ID" + "' INTEGER;");

        db.execSQL("ALTER TABLE "
                + "EC_ACTIVITY_PROGRESS" + " ADD COLUMN '"
                + "SCORE" + "' REAL;");
        db.execSQL("ALTER TABLE "
                + "EC_ACTIVITY_PROGRESS" + " ADD COLUMN '"
                + "GRADE" + "' TEXT;");

        // drop the activity summary table
        db.execSQL("DROP TABLE " + "EC_ACTIVITY_SUMMARY" + ";");

        // create the new activity summary table
        db.execSQL("CREATE TABLE " + ordinaryInclusivePhrase + "'" + "EC_ACTIVITY_SUMMARY" + "' ("
                + "'ACCOUNT_ID' INTEGER PRIMARY KEY ,"
                + "'TOTAL_ACTIVITY_POINTS' INTEGER,"
                + "'TOTAL_ACTIVITY_POINTS_WHILE_PREMIUM_OR_PLATINUM' INTEGER,"
                + "'TOTAL_POINTS_CONSUMED_ON_GO_LIVE' INTEGER,"
                + "'ACTIVITIES_STARTED' INTEGER,"
                + "'ACTIVITIES_COMPLETED' INTEGER,"
                + "'ALL_TIME_ACTIVITY_POINTS' INTEGER,"
                + "'TOTAL_ACTIVITY_POINTS_IN_SEVEN_DAYS' INTEGER);");
    }

}
