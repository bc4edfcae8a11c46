/*
 * Widens the tutor account schema, then rebuilds EC_TUTOR_ACCOUNT through a copy table so its
 * columns match the new layout. After eight TEXT columns go onto EC_TUTOR_ACCOUNT and TOTAL_LINES
 * onto EC_CLASS_REPORT, the copy table is created, thirteen older columns are copied over, the
 * original is dropped and the copy takes its name. getNextChain returns null, while every other
 * step shown returns the next version's migration.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

public class EcProgressDbMigrationVersion27 extends EcDbMigration {

    public EcProgressDbMigrationVersion27(SQLiteDatabase initDb, int oldVersion, int newVersion) {
        super(initDb, oldVersion, newVersion);
    }

    @Override
    public EcMigrationChain getNextChain() {
        return null;
    }

    @Override
    public void migrate() {
        // modify columns
        String ordinaryInclusivePhrase = "IF NOT EXISTS ";

        // add new columns to tutor account table
        db.execSQL("ALTER TABLE "
                + "EC_TUTOR_ACCOUNT" + " ADD COLUMN '"
                + "TEACHING_STYLE" + "' TEXT");

        db.execSQL("ALTER TABLE "
                + "EC_TUTOR_ACCOUNT" + " ADD COLUMN '"
                + "MAJOR" + "' TEXT");

        db.execSQL("ALTER TABLE "
                + "EC_TUTOR_ACCOUNT" + " ADD COLUMN '"
                + "TOPICS" + "' TEXT");

        db.execSQL("ALTER TABLE "
                + "EC_TUTOR_ACCOUNT" + " ADD COLUMN '"
                + "FAVORITE_READINGS" + "' TEXT");

        db.execSQL("ALTER TABLE "
                + "EC_TUTOR_ACCOUNT" + " ADD COLUMN '"
                + "SPECIAL_SKILLS" + "' TEXT");

        db.execSQL("ALTER TABLE "
                + "EC_TUTOR_ACCOUNT" + " ADD COLUMN '"
                + "TUTOR_LEVEL" + "' TEXT");

        db.execSQL("ALTER TABLE "
                + "EC_TUTOR_ACCOUNT" + " ADD COLUMN '"
                + "INTRODUCTION_VIDEO_URL" + "' TEXT");

        db.execSQL("ALTER TABLE "
                + "EC_TUTOR_ACCOUNT" + " ADD COLUMN '"
                + "OFFER_TYPES" + "' TEXT");

        // add new column to class report table
        db.execSQL("ALTER TABLE "
                + "EC_CLASS_REPORT" + " ADD COLUMN '"
                + "TOTAL_LINES" + "' REAL");

        // The copy declares every column the rebuilt table should have, including
        // PROFILE_PICTURE_URL; old columns not listed here, such as AVATAR_URL, are gone after the
        // rename. With IF NOT EXISTS, a copy table left from an earlier run is kept, not
        // recreated.
        db.execSQL("CREATE TABLE " + ordinaryInclusivePhrase
                + "'" + "EC_TUTOR_ACCOUNT_COPY" + "' ("
                + "'TUTOR_ACCOUNT_ID' INTEGER PRIMARY KEY ,"
                + "'DISPLAY_NAME' TEXT,"
                + "'NAME' TEXT,"
                + "'NICK_NAME' TEXT,"
                + "'EMAIL' TEXT,"
                + "'SKYPE_ID' TEXT,"
                + "'SITE_LANGUAGE' TEXT,"
                + "'NATIVE_LANGUAGE' TEXT,"
                + "'GEOLOCATOR_COUNTRY' TEXT,"
                + "'IS_SUSPENDED' INTEGER,"
                + "'THUMBNAIL_URL' TEXT,"
                + "'IS_PROFILE_COMPLETE' INTEGER,"
                + "'ACTIVE_SESSIONS' INTEGER,"
                + "'TEACHING_STYLE' TEXT,"
                + "'MAJOR' TEXT,"
                + "'TOPICS' TEXT,"
                + "'FAVORITE_READINGS' TEXT,"
                + "'SPECIAL_SKILLS' TEXT,"
                + "'TUTOR_LEVEL' TEXT,"
                + "'INTRODUCTION_VIDEO_URL' TEXT,"
                + "'PROFILE_PICTURE_URL' TEXT,"
                + "'OFFER_TYPES' TEXT);");


         // Copies only the thirteen older columns, moving AVATAR_URL into THUMBNAIL_URL, so the
         // eight new columns and PROFILE_PICTURE_URL are NULL in every copied row. This has to run
         // before the drop below, or the tutor rows would be lost.
         db.execSQL("INSERT INTO '" + "EC_TUTOR_ACCOUNT_COPY"
                + "' (TUTOR_ACCOUNT_ID, DISPLAY_NAME, NAME, NICK_NAME, EMAIL, SKYPE_ID, SITE_LANGUAGE, NATIVE_LANGUAGE, GEOLOCATOR_COUNTRY, "
                 +" IS_SUSPENDED, THUMBNAIL_URL, IS_PROFILE_COMPLETE, ACTIVE_SESSIONS) "
                 +" SELECT TUTOR_ACCOUNT_ID, DISPLAY_NAME, NAME, NICK_NAME, EMAIL, SKYPE_ID, SITE_LANGUAGE, NATIVE_LANGUAGE, GEOLOCATOR_COUNTRY, "
                 +" IS_SUSPENDED, AVATAR_URL, IS_PROFILE_COMPLETE, ACTIVE_SESSIONS "
                 + "FROM  "
                 + "EC_TUTOR_ACCOUNT" + ";");

        // The old table must be dropped first, because RENAME TO fails while a table with the
        // target name still exists.
        db.execSQL("DROP TABLE "+ "EC_TUTOR_ACCOUNT");
        db.execSQL("ALTER TABLE " + "EC_TUTOR_ACCOUNT_COPY" + " RENAME TO "
                + "EC_TUTOR_ACCOUNT");
    }
}
