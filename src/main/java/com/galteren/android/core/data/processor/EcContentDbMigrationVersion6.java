/*
 * Rebuilds the course and dialog access tables for version 6. It first calls each DAO's dropTable.
 * It then creates both tables with per-account and per-item indexes, plus a unique index on each
 * account and item pair. The create statements only take effect when no table of that name is
 * present.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

import com.galteren.android.core.data.db.content.EcCourseAccessDao;
import com.galteren.android.core.data.db.content.EcDialogAccessDao;

public class EcContentDbMigrationVersion6 extends EcDbMigration {
    public EcContentDbMigrationVersion6(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        super(db, oldVersion, newVersion);
    }

    @Override
    public EcMigrationChain getNextChain() {
        return new EcContentDbMigrationVersion7(db, oldVersion, newVersion);
    }

    @Override
    public void migrate() {
        // If either table survived these calls, the IF NOT EXISTS creates below would leave its
        // old columns and rows in place.
        EcCourseAccessDao.dropTable(db, true);
        EcDialogAccessDao.dropTable(db, true);

        final String SQL_IF_NOT_EXISTS = "IF NOT EXISTS ";

        db.execSQL("CREATE TABLE " + SQL_IF_NOT_EXISTS + "'EC_COURSE_ACCESS' (" +
                "'COURSE_ACCESS_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: courseAccessId
                "'ACCOUNT_ID' INTEGER," + // 1: accountId
                "'COURSE_ID' INTEGER," + // 2: courseId
                "'HAS_ACCESS' INTEGER," + // 3: hasAccess
                "'SUBJECT_TO_PAYWALL' INTEGER," + // 4: subjectToPaywall
                "'DATE_CREATED' INTEGER," + // 5: dateCreated
                "'DATE_EXPIRES' INTEGER);"); // 6: dateExpires

        db.execSQL("CREATE INDEX " + SQL_IF_NOT_EXISTS + "IDX_EC_COURSE_ACCESS_ACCOUNT_ID ON EC_COURSE_ACCESS (ACCOUNT_ID);");
        db.execSQL("CREATE INDEX " + SQL_IF_NOT_EXISTS + "IDX_EC_COURSE_ACCESS_COURSE_ID ON EC_COURSE_ACCESS (COURSE_ID);");
        // Makes a second row for the same account and course fail with a constraint error. SQLite
        // treats NULLs as distinct, so rows with a NULL ACCOUNT_ID or COURSE_ID can repeat.
        db.execSQL("CREATE UNIQUE INDEX " + SQL_IF_NOT_EXISTS + "IDX_EC_COURSE_ACCESS_ACCOUNT_ID_COURSE_ID " +
                "ON EC_COURSE_ACCESS (ACCOUNT_ID,COURSE_ID);");

        db.execSQL("CREATE TABLE " + SQL_IF_NOT_EXISTS + "'EC_DIALOG_ACCESS' (" +
                "'DIALOG_ACCESS_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dialogAccessId
                "'ACCOUNT_ID' INTEGER," + // 1: accountId
                "'DIALOG_ID' INTEGER," + // 2: dialogId
                "'HAS_ACCESS' INTEGER," + // 3: hasAccess
                "'SUBJECT_TO_PAYWALL' INTEGER," + // 4: subjectToPaywall
                "'DATE_CREATED' INTEGER," + // 5: dateCreated
                "'DATE_EXPIRES' INTEGER);"); // 6: dateExpires

        db.execSQL("CREATE INDEX " + SQL_IF_NOT_EXISTS + "IDX_EC_DIALOG_ACCESS_ACCOUNT_ID ON EC_DIALOG_ACCESS (ACCOUNT_ID);");
        db.execSQL("CREATE INDEX " + SQL_IF_NOT_EXISTS + "IDX_EC_DIALOG_ACCESS_DIALOG_ID ON EC_DIALOG_ACCESS (DIALOG_ID);");
        // Same rule as the course index above: one row per account and dialog pair.
        db.execSQL("CREATE UNIQUE INDEX " + SQL_IF_NOT_EXISTS + "IDX_EC_DIALOG_ACCESS_ACCOUNT_ID_DIALOG_ID " +
                "ON EC_DIALOG_ACCESS (ACCOUNT_ID,DIALOG_ID);");
    }
}
