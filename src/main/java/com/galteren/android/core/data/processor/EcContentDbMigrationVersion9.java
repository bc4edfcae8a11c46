package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

/**
 * Content database migration that adds the account contact information
 * table.
 * 
 */
public class EcContentDbMigrationVersion9 extends EcDbMigration {

	/**
	 * Constructor.
	 * 
	 * @param db
	 *            The DB to migrate
	 * @param oldVersion
	 *            The original database version
	 * @param newVersion
	 *            The new database version
	 */
	public EcContentDbMigrationVersion9(final SQLiteDatabase db,
			final int oldVersion, final int newVersion) {
		super(db, oldVersion, newVersion);
	}

	/**
	 * @return The instance of the next migration class
	 */
	@Override
	public EcMigrationChain getNextChain() {
		return new EcContentDbMigrationVersion10(this.db, this.oldVersion,
				this.newVersion);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void migrate() {
		// Only the contact information table and its indexes are added; existing tables are not
		// touched.
		db.execSQL("CREATE TABLE 'EC_ACCOUNT_CONTACT_INFORMATION' ('ACCOUNT_CONTACT_INFORMATION_ID' INTEGER PRIMARY KEY ,'ACCOUNT_ID' INTEGER,'CONTACT_TYPE' INTEGER,'CONTACT_VALUE' TEXT,'APPLICATION_VERSION' INTEGER);");
		db.execSQL("CREATE INDEX IDX_EC_ACCOUNT_CONTACT_INFORMATION_ACCOUNT_ID ON EC_ACCOUNT_CONTACT_INFORMATION (ACCOUNT_ID);");
		// The (ACCOUNT_ID, CONTACT_TYPE) index is not unique, so one account may hold several
		// contacts of the same type.
		db.execSQL("CREATE INDEX IDX_EC_ACCOUNT_CONTACT_INFORMATION_ACCOUNT_ID_CONTACT_TYPE ON EC_ACCOUNT_CONTACT_INFORMATION (ACCOUNT_ID,CONTACT_TYPE);");
	}
}
