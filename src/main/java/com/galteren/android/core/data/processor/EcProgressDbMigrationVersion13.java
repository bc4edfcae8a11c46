package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

/**
 * This class represents the version 13 of Progress table migration. It adds the date a trending dialog notification
 * was shown and indexes the trending dialog notification table.
 */
public class EcProgressDbMigrationVersion13 extends EcDbMigration {

	/**
	 * Each migration receives the same oldVersion and newVersion as the rest of the chain, so
	 * every step knows the full upgrade range.
	 */
	public EcProgressDbMigrationVersion13 (SQLiteDatabase db,
										   int oldVersion,
										   int newVersion){
		super(db, oldVersion, newVersion);
	}

	@Override
	public EcMigrationChain getNextChain () {
		// Version 14 always follows, so a database upgraded from here also runs every later step.
		return new EcProgressDbMigrationVersion14(db, oldVersion, newVersion);
	}

	@Override
	public void migrate () {

		// SQLite leaves the new column NULL on rows that already exist.
		db.execSQL("ALTER TABLE EC_TRENDING_DIALOG_NOTIF ADD COLUMN 'DATE_SHOWN' INTEGER");
		// Existing notifications get 0 in DATE_SHOWN instead of NULL.
		db.execSQL("UPDATE EC_TRENDING_DIALOG_NOTIF SET DATE_SHOWN=0");

		db.execSQL("CREATE INDEX IF NOT EXISTS IDX_EC_TRENDING_DIALOG_NOTIF_ACCOUNT_ID ON EC_TRENDING_DIALOG_NOTIF (ACCOUNT_ID);");
		db.execSQL("CREATE INDEX IF NOT EXISTS IDX_EC_TRENDING_DIALOG_NOTIF_DIALOG_ID ON EC_TRENDING_DIALOG_NOTIF (DIALOG_ID);");
		// Fails if an account already has two rows for the same dialog. Afterwards, inserting a
		// duplicate (ACCOUNT_ID, DIALOG_ID) pair fails.
		db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS IDX_EC_TRENDING_DIALOG_NOTIF_ACCOUNT_ID_DIALOG_ID ON EC_TRENDING_DIALOG_NOTIF (ACCOUNT_ID,DIALOG_ID);");
		db.execSQL("CREATE INDEX IF NOT EXISTS IDX_EC_TRENDING_DIALOG_NOTIF_ACCOUNT_ID_DIALOG_ID_DATE_SHOWN ON EC_TRENDING_DIALOG_NOTIF (ACCOUNT_ID,DIALOG_ID,DATE_SHOWN);");
	}
}
