/*
 * The version 4 step changes no schema. Its migrate is empty, and it only passes the db and the
 * version pair on to version 5.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

public class EcContentDbMigrationVersion4 extends EcDbMigration {
    public EcContentDbMigrationVersion4(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        super(db, oldVersion, newVersion);
    }

    @Override
    public EcMigrationChain getNextChain() {
        return new EcContentDbMigrationVersion5(db, oldVersion, newVersion);
    }

    @Override
    public void migrate() {

    }
}
