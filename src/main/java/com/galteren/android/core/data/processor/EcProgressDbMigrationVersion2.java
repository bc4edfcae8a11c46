/*
 * Links the chain from version 2 to version 3 without changing the schema: migrate() does nothing
 * and getNextChain() passes the same database and bounds on.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

public class EcProgressDbMigrationVersion2 extends EcDbMigration {

    public EcProgressDbMigrationVersion2(SQLiteDatabase db, int oldVersion, int newVersion) {

        super(db, oldVersion, newVersion);
    }

    @Override
    public EcMigrationChain getNextChain() {

        EcMigrationChain ecMigrationChain = new EcProgressDbMigrationVersion3(this.db, this.oldVersion, this.newVersion);
        
        return ecMigrationChain;

    }

    @Override
    public void migrate() {}

}
