/*
 * Upgrades the progress database to schema version 11 by creating four tables and their indexes,
 * then links to the version 12 step through getNextChain. Every statement uses IF NOT EXISTS, so
 * running it on a database that already has these objects leaves them unchanged.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

/**
 * Version 11 of the progress db: adds activity summary, dialog share, post office event and trending dialog tables.
 */
public class EcProgressDbMigrationVersion11 extends EcDbMigration {

    /**
     * Passes the database and the version range through to the base migration.
     */
    public EcProgressDbMigrationVersion11(SQLiteDatabase db, int oldVersion, int newVersion) {
        super(db, oldVersion, newVersion);
    }

    @Override
    public EcMigrationChain getNextChain() {
        // Chains to version 12, which receives the same database and version range.
        return new EcProgressDbMigrationVersion12(db, oldVersion, newVersion);
    }

    /**
     * Each table uses an INTEGER PRIMARY KEY for its ID or account column.
     */
    @Override
    public void migrate() {
        // Activity summary
        db.execSQL("CREATE TABLE IF NOT EXISTS 'EC_ACTIVITY_SUMMARY' ('ACCOUNT_ID' INTEGER PRIMARY KEY ," +
                "'TOTAL_ACTIVITY_POINTS' INTEGER," +
                "'TOTAL_ACTIVITY_POINTS_WHILE_PREMIUM_OR_PLATINUM' INTEGER," +
                "'TOTAL_POINTS_CONSUMED_ON_GO_LIVE' INTEGER," +
                "'ACTIVITIES_STARTED' INTEGER," +
                "'ACTIVITIES_COMPLETED' INTEGER," +
                "'ALL_TIME_ACTIVITY_POINTS' INTEGER);");

        // Dialog Share
        db.execSQL("CREATE TABLE IF NOT EXISTS 'EC_DIALOG_SHARED' ('ID' INTEGER PRIMARY KEY ," +
                "'DIALOG_ID' INTEGER," +
                "'ACCOUNT_ID' INTEGER," +
                "'DATE_SHARED' INTEGER," +
                "'CREDIT_USED' INTEGER);");

        // The single-column indexes speed lookups by dialog or by account alone.
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_EC_DIALOG_SHARED_DIALOG_ID ON EC_DIALOG_SHARED (DIALOG_ID);");
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_EC_DIALOG_SHARED_ACCOUNT_ID ON EC_DIALOG_SHARED (ACCOUNT_ID);");
        // Allows at most one share row per dialog and account pair; inserting a second row for
        // that pair violates the unique constraint.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS IDX_EC_DIALOG_SHARED_DIALOG_ID_ACCOUNT_ID ON EC_DIALOG_SHARED (DIALOG_ID,ACCOUNT_ID);");
        // Covers queries that filter by account and then by share date and credit use.
        db.execSQL("CREATE INDEX IF NOT EXISTS DX_EC_DIALOG_SHARED_DATE_SHARED_CREDIT_USED ON EC_DIALOG_SHARED (ACCOUNT_ID,DATE_SHARED,CREDIT_USED);");

        // Post office events
        db.execSQL("CREATE TABLE IF NOT EXISTS 'EC_POST_OFFICE_EVENT' ('ID' INTEGER PRIMARY KEY ," +
                "'PAYLOAD' TEXT," +
                "'ACCOUNT_ID' TEXT);");

        // Trending dialogs
        db.execSQL("CREATE TABLE IF NOT EXISTS 'EC_TRENDING_DIALOG_NOTIF' ('ID' INTEGER PRIMARY KEY ," +
                "'ACCOUNT_ID' INTEGER," +
                "'DIALOG_ID' INTEGER);");

        // Composite index for finding trending-dialog notification rows by account and dialog
        // together.
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_EC_TRENDING_DIALOG_NOTIF_ACCOUNT_ID_DIALOG_ID ON EC_TRENDING_DIALOG_NOTIF (ACCOUNT_ID,DIALOG_ID);");
    }

}
