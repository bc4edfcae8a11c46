/*
 * Upgrades the EC_IN_APP_PURCHASE table by one step of a migration chain. It adds invoice number,
 * payment method and product ID columns and fills them from existing data. It then builds a
 * replacement table with its own indexes, copies the rows across, drops the old table and renames
 * the replacement into place. getNextChain passes the same database and version pair on to the
 * version 9 migration.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

/**
 * Content database migration that rebuilds the in-app purchase table with
 * invoice number, payment method and product ID columns.
 * 
 */
public class EcContentDbMigrationVersion8 extends EcDbMigration {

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
    public EcContentDbMigrationVersion8( final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        super(db, oldVersion, newVersion);
    }

    /**
     * @return The instance of the next migration class
     */
    @Override
    public EcMigrationChain getNextChain() {
		// The same db, oldVersion and newVersion are handed on, so the next step works on the same
		// database and target.
		return new EcContentDbMigrationVersion9(this.db, this.oldVersion,
				this.newVersion);
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public void migrate() {
        // The added columns must exist and be filled before the copy at the end selects them by
        // name.
        db.execSQL("ALTER TABLE EC_IN_APP_PURCHASE ADD COLUMN INVOICE_NUMBER TEXT;");
        db.execSQL("ALTER TABLE EC_IN_APP_PURCHASE ADD COLUMN PAYMENT_METHOD TEXT;");
        db.execSQL("UPDATE EC_IN_APP_PURCHASE SET INVOICE_NUMBER = ORDER_ID;");
        // Every existing row gets 'GOOGLE', so the invoice number (copied from ORDER_ID) decides
        // uniqueness. Repeated non-null ORDER_ID values would break the unique index built below
        // and make the copy fail.
        db.execSQL("UPDATE EC_IN_APP_PURCHASE SET PAYMENT_METHOD = 'GOOGLE';");
        db.execSQL("ALTER TABLE EC_IN_APP_PURCHASE ADD COLUMN PRODUCT_ID INTEGER;");
        db.execSQL("UPDATE EC_IN_APP_PURCHASE SET PRODUCT_ID = PRODUCTD;");

        // Some index names are reused below for the new table. SQLite index names are schema-wide,
        // so the old ones are dropped first, and IF EXISTS skips any that are absent.
        db.execSQL("DROP INDEX IF EXISTS IDX_EC_IN_APP_PURCHASE_ACCOUNT_ID;");
        db.execSQL("DROP INDEX IF EXISTS IDX_EC_IN_APP_PURCHASE_PRODUCTD;");
        db.execSQL("DROP INDEX IF EXISTS IDX_EC_IN_APP_PURCHASE_ORDER_ID;");
        db.execSQL("DROP INDEX IF EXISTS IDX_EC_IN_APP_PURCHASE_SKU_ID;");
        db.execSQL("DROP INDEX IF EXISTS IDX_EC_IN_APP_PURCHASE_PURCHASE_TIME;");
        db.execSQL("DROP INDEX IF EXISTS IDX_EC_IN_APP_PURCHASE_PURCHASE_STATE;");
        db.execSQL("DROP INDEX IF EXISTS IDX_EC_IN_APP_PURCHASE_TYPE;");
        db.execSQL("DROP INDEX IF EXISTS IDX_EC_IN_APP_PURCHASE_VALIDATION_STATUS;");

        // Old columns not listed here, such as ORDER_ID and PRODUCTD, are not carried over.
        db.execSQL("CREATE TABLE 'EC_IN_APP_PURCHASE_NEW' ('IN_APP_PURCHASE_ID' INTEGER PRIMARY KEY AUTOINCREMENT ,'ACCOUNT_ID' INTEGER,'INVOICE_NUMBER' TEXT,'PAYMENT_METHOD' TEXT,'PRODUCT_ID' INTEGER,'PACKAGE_NAME' TEXT,'VERSION_NAME' TEXT,'DEVELOPER_PAYLOAD' TEXT,'RECEIPT' TEXT,'PURCHASE_DATE' INTEGER,'EXPIRATION_DATE' INTEGER,'ACTIVE' INTEGER,'SUBSCRIPTION_CURRENT' INTEGER,'TYPE' INTEGER,'VALIDATION_STATUS' INTEGER);");
        db.execSQL("CREATE INDEX IDX_EC_IN_APP_PURCHASE_ACCOUNT_ID ON EC_IN_APP_PURCHASE_NEW (ACCOUNT_ID);");
        db.execSQL("CREATE INDEX IDX_EC_IN_APP_PURCHASE_INVOICE_NUMBER ON EC_IN_APP_PURCHASE_NEW (INVOICE_NUMBER);");
        db.execSQL("CREATE INDEX IDX_EC_IN_APP_PURCHASE_PAYMENT_METHOD ON EC_IN_APP_PURCHASE_NEW (PAYMENT_METHOD);");
        db.execSQL("CREATE INDEX IDX_EC_IN_APP_PURCHASE_PRODUCT_ID ON EC_IN_APP_PURCHASE_NEW (PRODUCT_ID);");
        db.execSQL("CREATE INDEX IDX_EC_IN_APP_PURCHASE_TYPE ON EC_IN_APP_PURCHASE_NEW (TYPE);");
        db.execSQL("CREATE INDEX IDX_EC_IN_APP_PURCHASE_VALIDATION_STATUS ON EC_IN_APP_PURCHASE_NEW (VALIDATION_STATUS);");
        db.execSQL("CREATE UNIQUE INDEX IDX_EC_IN_APP_PURCHASE_INVOICE_NUMBER_PAYMENT_METHOD ON EC_IN_APP_PURCHASE_NEW (INVOICE_NUMBER,PAYMENT_METHOD);");

        // Without a column list the INSERT maps by position, so this SELECT order must match the
        // CREATE TABLE above. IN_APP_PURCHASE_ID is copied, so existing ids are kept.
        db.execSQL("INSERT INTO EC_IN_APP_PURCHASE_NEW SELECT IN_APP_PURCHASE_ID, ACCOUNT_ID, INVOICE_NUMBER, PAYMENT_METHOD, PRODUCT_ID,PACKAGE_NAME, VERSION_NAME, DEVELOPER_PAYLOAD, RECEIPT, PURCHASE_DATE, EXPIRATION_DATE,ACTIVE, SUBSCRIPTION_CURRENT, TYPE, VALIDATION_STATUS FROM EC_IN_APP_PURCHASE;");
        db.execSQL("DROP TABLE EC_IN_APP_PURCHASE;");
        // The indexes were built on the _NEW table and stay with it after the rename.
        db.execSQL("ALTER TABLE 'EC_IN_APP_PURCHASE_NEW' RENAME TO 'EC_IN_APP_PURCHASE';");
    }
}
