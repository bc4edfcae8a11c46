/*
 * The version 3 step changes no schema. Its migrate is empty, and it only passes the db and the
 * version pair on to version 4.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

public class EcContentDbMigrationVersion3 extends EcDbMigration {
    public EcContentDbMigrationVersion3(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        super(db, oldVersion, newVersion);
    }

    @Override
    public EcMigrationChain getNextChain() {
        return new EcContentDbMigrationVersion4(db, oldVersion, newVersion);
    }

    @Override
    public void migrate() {

    }
}
