/*
 * Adds a SCHEDULE column to EC_TUTOR_SESSION_STATE, which the version 18 step creates. Rows
 * already present read NULL, and the ALTER throws if the column already exists.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

public class EcProgressDbMigrationVersion19 extends EcDbMigration {

    public EcProgressDbMigrationVersion19(SQLiteDatabase db, int oldVersion, int newVersion) {

        super(db, oldVersion, newVersion);
    }

    @Override
    public EcMigrationChain getNextChain() {

        EcMigrationChain ecMigrationChain = new EcProgressDbMigrationVersion20(this.db, this.oldVersion, this.newVersion);
        
        return ecMigrationChain;

    }

    @Override
    public void migrate() {
        this.db.execSQL(new StringBuilder().append("ALTER TABLE EC_TUTOR_SESSION_STATE ADD COLUMN SCHEDULE INTEGER").append(";").toString());
    }

}
