/*
 * Marks as inactive every login whose account has a null DATE_ADDED, then links on to the version
 * 13 step. Logins for accounts with any DATE_ADDED value are left unchanged.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

public class EcContentDbMigrationVersion12 extends EcDbMigration {

    public EcContentDbMigrationVersion12(SQLiteDatabase db, int oldVersion, int newVersion) {
        super(db, oldVersion, newVersion);
    }

    @Override
    public EcMigrationChain getNextChain() {
        return new EcContentDbMigrationVersion13(db, oldVersion, newVersion);
    }

    @Override
    public void migrate() {
        this.db.execSQL("UPDATE EC_LOGIN SET IS_ACTIVE = 0 WHERE ACCOUNT_ID IN (SELECT ACCOUNT_ID FROM EC_ACCOUNT WHERE DATE_ADDED IS NULL)");
    }
}
