/*
 * Adds the lesson-eligibility, experience-points and session-state tables, a TYPE column on
 * EC_TUTOR_COURSE_RECOMMENDATION, and their indexes; getNextChain() then hands the same database
 * and bounds to the EcProgressDbMigrationVersion19 step. The ALTER must run before the index on
 * (COURSE_ID,REPORT_ID,TYPE), which names the new column.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

public class EcProgressDbMigrationVersion18 extends EcDbMigration {

    public EcProgressDbMigrationVersion18(SQLiteDatabase db, int oldVersion, int newVersion) {

        super(db, oldVersion, newVersion);
    }

    @Override
    public EcMigrationChain getNextChain() {

        EcMigrationChain ecMigrationChain = new EcProgressDbMigrationVersion19(this.db, this.oldVersion, this.newVersion);
        
        return ecMigrationChain;

    }

    @Override
    public void migrate() {

        final String IF_NOT_EXISTS = "IF NOT EXISTS ";

        // ACCOUNT_ID is the INTEGER PRIMARY KEY, so the table holds at most one subscription row
        // per account.
        this.db.execSQL(new StringBuilder().append("CREATE TABLE ").append(IF_NOT_EXISTS).append("'EC_ACCOUNT_LESSON_ELIGIBILITY' (")
                                           .append("'ACCOUNT_ID' INTEGER PRIMARY KEY ").append(",'SUBSCRIPTION' TEXT").append(");").toString());

        // Keeps per-account, per-session-type eligibility. The unique index created below limits
        // each ACCOUNT_ID and SESSION_TYPE pair to one row.
        this.db.execSQL(new StringBuilder().append("CREATE TABLE ").append(IF_NOT_EXISTS).append("'EC_LESSON_ELIGIBILITY' (")
                                           .append("'LESSON_ELIGIBILITY_ID' INTEGER PRIMARY KEY AUTOINCREMENT ")
                                           .append(",'ACCOUNT_ID' INTEGER").append(",'SESSION_TYPE' TEXT").append(",'IS_ELIGIBLE' INTEGER")
                                           .append(",'CREDITS' INTEGER").append(",'ELIGIBILITY_REASONS' TEXT").append(",'STATUS' TEXT")
                                           .append(",'DIALOG_ID' INTEGER").append(",'THRESHOLD_EXPERIENCE_POINTS' INTEGER")
                                           .append(",'REQUIRED_EXPERIENCE_POINTS' INTEGER").append(");").toString());

        this.db.execSQL(new StringBuilder().append("CREATE TABLE ").append(IF_NOT_EXISTS).append("'EC_INFO_EXPERIENCE_POINTS' (")
                                           .append("'INFO_EXPERIENCE_POINTS_ID' INTEGER PRIMARY KEY ").append(",'WATCH' INTEGER")
                                           .append(",'LEARN' INTEGER").append(",'SPEAK' INTEGER").append(",'SHARING' INTEGER")
                                           .append(",'LEVEL_TEST' INTEGER").append(",'GO_LIVE' INTEGER").append(",'LEVEL_UP_TEST' INTEGER").append(");")
                                           .toString());

        // Later migrations extend this table: EcProgressDbMigrationVersion19 adds SCHEDULE and
        // EcProgressDbMigrationVersion24 adds ACCOUNT_ID, so they depend on this statement having
        // run first.
        this.db.execSQL(new StringBuilder().append("CREATE TABLE ").append(IF_NOT_EXISTS).append("'EC_TUTOR_SESSION_STATE' (")
                                           .append("'ID' INTEGER PRIMARY KEY AUTOINCREMENT ").append(",'LESSON_ID' INTEGER")
                                           .append(",'SESSION_TYPE' TEXT").append(",'STATUS' INTEGER").append(",'BADGE_SEEN' INTEGER").append(");")
                                           .toString());

        // Without an IF NOT EXISTS guard this throws if TYPE already exists. Rows present before
        // the upgrade read NULL for TYPE.
        this.db.execSQL(new StringBuilder().append("ALTER TABLE EC_TUTOR_COURSE_RECOMMENDATION ADD COLUMN TYPE INTEGER").append(";").toString());

        this.db.execSQL(new StringBuilder().append("CREATE UNIQUE INDEX ").append(IF_NOT_EXISTS)
                                           .append("IDX_EC_LESSON_ELIGIBILITY_ACCOUNT_ID_SESSION_TYPE ")
                                           .append("ON EC_LESSON_ELIGIBILITY (ACCOUNT_ID,SESSION_TYPE)").append(";").toString());

        // The index is not unique, so repeated (COURSE_ID,REPORT_ID,TYPE) rows are allowed.
        // Because COURSE_ID leads, SQLite can also use it for lookups on COURSE_ID alone or on
        // COURSE_ID with REPORT_ID.
        this.db.execSQL(new StringBuilder().append("CREATE INDEX ").append(IF_NOT_EXISTS)
                                           .append("IDX_EC_TUTOR_COURSE_RECOMMENDATION_COURSE_ID_REPORT_ID_TYPE ")
                                           .append("ON EC_TUTOR_COURSE_RECOMMENDATION (COURSE_ID,REPORT_ID,TYPE)").append(";").toString());

        this.db.execSQL(new StringBuilder().append("CREATE INDEX ").append(IF_NOT_EXISTS).append("IDX_EC_TUTOR_SESSION_STATE_LESSON_ID ")
                                           .append("ON EC_TUTOR_SESSION_STATE (LESSON_ID)").append(";").toString());

    }

}
