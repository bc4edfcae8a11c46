/*
 * Migrates the Progress database to schema version 15 by dropping and recreating EC_TUTOR_REPORT
 * with a LEGACY column, then adding an EC_TUTOR_DIALOG_RECOMMENDATION table, each with its
 * indexes. getNextChain links this step to the version 16 step.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

/**
 * This class represents the version 15 of Progress table migration.
 */
public class EcProgressDbMigrationVersion15 extends EcDbMigration {

	public EcProgressDbMigrationVersion15 (SQLiteDatabase db,
										   int oldVersion,
										   int newVersion){
		super(db, oldVersion, newVersion);
	}

	@Override
	public EcMigrationChain getNextChain () {
		return new EcProgressDbMigrationVersion16(db, oldVersion, newVersion);
	}

	@Override
	public void migrate () {
		// The trailing space lets the clause be concatenated directly before table and index
		// names, so the CREATE statements do not fail when those objects already exist.
		String constraint = "IF NOT EXISTS ";

		db.execSQL("ALTER TABLE EC_TUTOR_REPORT ADD COLUMN LEGACY INTEGER;");
		// Dropping the table discards every stored tutor report and the column just added; the
		// CREATE below defines LEGACY again.
		db.execSQL("DROP TABLE EC_TUTOR_REPORT");
		db.execSQL("CREATE TABLE " + constraint + "'EC_TUTOR_REPORT' ('REPORT_ID' INTEGER PRIMARY KEY ,'ACCOUNT_ID' INTEGER,'SESSION_ID' INTEGER,'SESSION_TYPE' TEXT,'GRAMMAR' TEXT,'RECOMMENDATION' TEXT,'REPORT_URL' TEXT,'PRONUNCIATION_WORDS' TEXT,'REPORT_STATUS' TEXT,'RECOMMENDED_COURSE_ID' INTEGER,'OVERALL_COMMENTS' TEXT,'GENERAL_COMMENTS' TEXT,'VOCABULARY' TEXT,'SPEAKING' TEXT,'CONTENT_RECOMMENDATIONS' TEXT,'LEVEL' INTEGER,'LEVEL_NAME' TEXT,'AVERAGE_SCORE' REAL,'SESSION_RECORDING_URL' TEXT,'TUTOR_COMMENTS' TEXT,'NOTES' TEXT,'TUTOR_NAME' TEXT,'USER_GOAL' TEXT,'GOAL_RECOMMENDATION_COURSE_ID' INTEGER,'TIME_TO_LIVE_TIMESTAMP' INTEGER,'TIME_FETCH_TIMESTAMP' INTEGER,'LEGACY' INTEGER);");
		db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_REPORT_ACCOUNT_ID ON EC_TUTOR_REPORT (ACCOUNT_ID);");
		db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_REPORT_SESSION_ID ON EC_TUTOR_REPORT (SESSION_ID);");
		// Permits at most one report per account and session pair; inserting a duplicate pair
		// fails.
		db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EC_TUTOR_REPORT_ACCOUNT_ID_SESSION_ID ON EC_TUTOR_REPORT (ACCOUNT_ID,SESSION_ID);");

		// REPORT_ID refers to tutor reports by value only, with no foreign key declared.
		db.execSQL("CREATE TABLE " + constraint + "'EC_TUTOR_DIALOG_RECOMMENDATION' ('ID' INTEGER PRIMARY KEY ,'REPORT_ID' INTEGER,'DIFFICULTY' INTEGER,'DIALOG_ID' INTEGER,'DEMOGRAPHIC_ID' INTEGER,'DEMOGRAPHIC_VALUE' TEXT,'TYPE' INTEGER);");
		db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_DIALOG_RECOMMENDATION_REPORT_ID ON EC_TUTOR_DIALOG_RECOMMENDATION (REPORT_ID);");
		db.execSQL("CREATE INDEX " + constraint + "IDX_EC_TUTOR_DIALOG_RECOMMENDATION_REPORT_ID_TYPE ON EC_TUTOR_DIALOG_RECOMMENDATION (REPORT_ID,TYPE);");

	}
}
