/*
 * Creates tables for completed-activity counts, per-class reports and class leader boards with
 * their indexes, then adds ACCOUNT_ID to EC_TUTOR_SESSION_STATE. getNextChain() then hands the
 * same database and bounds to the EcProgressDbMigrationVersion25 step. Each index is created after
 * its table.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

public class EcProgressDbMigrationVersion24 extends EcDbMigration {

    public EcProgressDbMigrationVersion24(SQLiteDatabase db, int oldVersion, int newVersion) {

        super(db, oldVersion, newVersion);
    }

    @Override
    public EcMigrationChain getNextChain() {

        EcMigrationChain ecMigrationChain = new EcProgressDbMigrationVersion25(this.db, this.oldVersion, this.newVersion);
        
        return ecMigrationChain;

    }

    @Override
    public void migrate() {

        final String IF_NOT_EXISTS = "IF NOT EXISTS ";

        this.db.execSQL(new StringBuilder().append("CREATE TABLE ").append(IF_NOT_EXISTS).append("'EC_COMPLETED_ACTIVITY' (")
                                           .append("'ID' INTEGER PRIMARY KEY AUTOINCREMENT ").append(",'ACTIVITY_TYPE_ID' INTEGER")
                                           .append(",'COMPLETED_ACTIVITIES' INTEGER").append(",'ACCOUNT_ID' INTEGER").append(");").toString());

        // The report scores (WATCH, LEARN, SPEAK, LINES, GO_LIVE, SPEAK_POINT, GOAL_COMPLETION)
        // are REAL. START_DATE and END_DATE are INTEGER and together identify a report period.
        this.db.execSQL(new StringBuilder().append("CREATE TABLE ").append(IF_NOT_EXISTS).append("'EC_CLASS_REPORT' (")
                                           .append("'ID' INTEGER PRIMARY KEY AUTOINCREMENT ").append(",'CLASS_ID' INTEGER")
                                           .append(",'ACCOUNT_ID' INTEGER").append(",'START_DATE' INTEGER").append(",'END_DATE' INTEGER")
                                           .append(",'WATCH' REAL").append(",'LEARN' REAL").append(",'SPEAK' REAL").append(",'LINES' REAL")
                                           .append(",'GO_LIVE' REAL").append(",'SPEAK_POINT' REAL").append(",'GOAL_COMPLETION' REAL").append(");")
                                           .toString());

        // The index name carries no trailing space, so the leading space in " ON" is what
        // separates it from the ON clause. The index allows one report per class, account and
        // period, for example class 4, account 7, one start and end.
        this.db.execSQL(new StringBuilder().append("CREATE UNIQUE INDEX ").append(IF_NOT_EXISTS)
                                           .append("IDX_EC_CLASS_REPORT_CLASS_ID_ACCOUNT_ID_START_DATE_END_DATE")
                                           .append(" ON EC_CLASS_REPORT (CLASS_ID,ACCOUNT_ID,START_DATE,END_DATE)").append(";").toString());

        this.db.execSQL(new StringBuilder().append("CREATE TABLE ").append(IF_NOT_EXISTS).append("'EC_CLASS_LEADER_BOARD' (")
                                           .append("'ID' INTEGER PRIMARY KEY AUTOINCREMENT ").append(",'POINTS' REAL").append(",'CLASS_ID' INTEGER")
                                           .append(",'ACCOUNT_ID' INTEGER").append(",'NAME' TEXT").append(",'LANGUAGE' TEXT")
                                           .append(",'START_DATE' INTEGER").append(",'END_DATE' INTEGER").append(",'TYPE' INTEGER")
                                           .append(",'RANKING' INTEGER").append(");").toString());

        this.db.execSQL(new StringBuilder().append("CREATE INDEX ").append(IF_NOT_EXISTS).append("IDX_EC_CLASS_LEADER_BOARD_CLASS_ID ")
                                           .append("ON EC_CLASS_LEADER_BOARD (CLASS_ID)").append(";").toString());

        // Allows one entry per ranking position, board TYPE and period in a class. Two accounts
        // cannot hold RANKING 1 on the same board for the same dates.
        this.db.execSQL(new StringBuilder().append("CREATE UNIQUE INDEX ").append(IF_NOT_EXISTS)
                                           .append("IDX_EC_CLASS_LEADER_BOARD_CLASS_ID_RANKING_TYPE_START_DATE_END_DATE ")
                                           .append("ON EC_CLASS_LEADER_BOARD (CLASS_ID,RANKING,TYPE,START_DATE,END_DATE)").append(";")
                                           .toString());

        // Adds to the session-state table created by the version 18 step. Rows already present
        // read NULL, and the unguarded ALTER throws if ACCOUNT_ID already exists.
        this.db.execSQL(new StringBuilder().append("ALTER TABLE EC_TUTOR_SESSION_STATE ADD COLUMN 'ACCOUNT_ID' INTEGER").append(";").toString());

    }

}
