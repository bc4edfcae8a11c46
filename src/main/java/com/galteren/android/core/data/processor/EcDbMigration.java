/*
 * One link of a database migration chain. A subclass's migrate applies a single version step, then
 * oldVersion is incremented and the next link runs only while oldVersion has not passed
 * newVersion.
 */
package com.galteren.android.core.data.processor;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.crashlytics.android.Crashlytics;

public abstract class EcDbMigration implements EcMigrationChain {

    protected SQLiteDatabase db;
    protected int oldVersion;
    protected int newVersion;

    public EcDbMigration(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.db = db;
        this.oldVersion = oldVersion;
        this.newVersion = newVersion;
    }

    @Override
    public void executeChain() {
        try {
            migrate();
            oldVersion++;
            EcMigrationChain nextChain = getNextChain();
            if (nextChain != null) {
                // For a link built with old 3 and new 5, migrate runs, oldVersion becomes 4, and
                // since 4 <= 5 the next link runs.
                if (oldVersion <= newVersion) {
                    nextChain.executeChain();
                }
            }
        } catch (SQLException e) {
            // The versions are logged before the exception is rethrown, and oldVersion is still
            // the pre-increment value here.
            Crashlytics.setInt("oldVersion", oldVersion);
            Crashlytics.setInt("newVersion", newVersion);
            Crashlytics.logException(e);
            throw e;
        }
    }
}
