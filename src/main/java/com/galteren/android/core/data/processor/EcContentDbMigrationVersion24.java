/*
 * Brings the content database schema up to version 24. It creates five tables if they are missing,
 * with their indexes. It also rebuilds EC_CLASS, EC_ACCOUNT and EC_ACCOUNT_CLASS_MATCH by renaming
 * or copying, because a column cannot be dropped in place. It adds a column to EC_GOAL_ID. The
 * statements run in order on the shared db. Any failing statement throws out of migrate, so the
 * steps after it do not run.
 */
package com.galteren.android.core.data.processor;

import android.database.sqlite.SQLiteDatabase;

public class EcContentDbMigrationVersion24 extends EcDbMigration {
    public EcContentDbMigrationVersion24(SQLiteDatabase db, int oldVersion, int newVersion) {
        super(db, oldVersion, newVersion);
    }

    @Override
    public EcMigrationChain getNextChain() {
        // Hands the same db and version pair on to the version 25 step.
        return new EcContentDbMigrationVersion25(db, oldVersion, newVersion);
    }

    @Override
    public void migrate() {
        // Only CREATE statements carry this guard, so they do nothing when the table or index
        // already exists. The RENAME, DROP TABLE without IF EXISTS and ADD COLUMN statements below
        // have no such guard, so they fail if the schema is already partly migrated.
        final String SQL_IF_NOT_EXISTS = "IF NOT EXISTS ";
        // AUTOINCREMENT makes SQLite track the highest ID in sqlite_sequence, so IDs of deleted
        // rows are not handed out again.
        db.execSQL("CREATE TABLE " + SQL_IF_NOT_EXISTS + "'EC_TOPIC' (" +
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'TOPIC_ID' INTEGER," + // 1: topicId
                "'NAME' TEXT," + // 2: name
                "'DIALOG_ID' INTEGER);"); // 3: dialogId

        db.execSQL("CREATE TABLE " + SQL_IF_NOT_EXISTS + "'EC_TEACHER' (" +
                "'TEACHER_ACCOUNT_ID' INTEGER PRIMARY KEY ," + // 0: teacherAccountId
                "'NAME' TEXT," + // 1: name
                "'AVATAR_URL' TEXT);"); // 2: avatarUrl

        db.execSQL("CREATE TABLE " + SQL_IF_NOT_EXISTS + "'EC_CLASS_ANNOUNCEMENT' (" +
                "'CLASS_ANNOUNCEMENT_ID' INTEGER PRIMARY KEY ," + // 0: classAnnouncementId
                "'CLASS_ID' INTEGER," + // 1: classId
                "'ACCOUNT_ID' INTEGER," + // 2: accountId
                "'GROUP_ID' INTEGER," + // 3: groupId
                "'ANNOUNCEMENT' TEXT," + // 4: announcement
                "'DATE_CREATED' INTEGER);"); // 5: dateCreated

        db.execSQL("CREATE INDEX " + SQL_IF_NOT_EXISTS + "IDX_EC_CLASS_ANNOUNCEMENT_DATE_CREATED " +
                        "ON EC_CLASS_ANNOUNCEMENT" +
                        " (DATE_CREATED);");

        db.execSQL("CREATE TABLE " + SQL_IF_NOT_EXISTS + "'EC_ACCOUNT_CLASS_GROUP' (" +
                "'ACCOUNT_CLASS_GROUP_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: accountClassGroupId
                "'CLASS_ID' INTEGER," + // 1: classId
                "'ACCOUNT_ID' INTEGER," + // 2: accountId
                "'GROUP_ID' INTEGER," + // 3: groupId
                "'GOAL_ENABLED' INTEGER," + // 4: goalEnabled
                "'TEACHER_SELECTS' INTEGER," + // 5: teacherSelects
                "'WATCH_GOAL' REAL," + // 6: watchGoal
                "'LEARN_GOAL' REAL," + // 7: learnGoal
                "'SPEAK_GOAL' REAL," + // 8: speakGoal
                "'SPEAK_POINT_GOAL' REAL," + // 9: speakPointGoal
                "'SPEAK_VIDEO_GOAL' REAL," + // 10: speakVideoGoal
                "'LINES_GOAL' REAL," + // 11: linesGoal
                "'GO_LIVE_GOAL' REAL," + // 12: goLiveGoal
                "'NAME' TEXT," + // 13: name
                "'DATE_CREATED' INTEGER," + // 14: dateCreated
                "'ADDED_ON' INTEGER," + // 15: addedOn
                "'REPORT_TYPE' TEXT," + // 16: reportType
                "'REPORT_DAY_OF_WEEK' INTEGER," + // 17: reportDayOfWeek
                "'REPORT_DAY_OF_MONTH' INTEGER" + ");"); // 18: reportDayOfMonth

        // Unique over the pair, so two rows with the same class and account fail to insert. SQLite
        // treats NULLs as distinct here, so rows with a NULL CLASS_ID or ACCOUNT_ID can repeat.
        db.execSQL("CREATE UNIQUE INDEX " + SQL_IF_NOT_EXISTS + "IDX_EC_ACCOUNT_CLASS_GROUP_CLASS_ID_ACCOUNT_ID " +
                        "ON EC_ACCOUNT_CLASS_GROUP" +
                        " (CLASS_ID,ACCOUNT_ID);");

        // CLASS_ID is UNIQUE, so this table holds at most one row per class.
        db.execSQL("CREATE TABLE " + SQL_IF_NOT_EXISTS + "'EC_CLASS_GOAL' (" +
                "'CLASS_GOAL_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: classGoalId
                "'CLASS_ID' INTEGER UNIQUE ," + // 1: classId
                "'GROUP_ID' INTEGER," + // 2: groupId
                "'START_DATE' INTEGER," + // 3: startDate
                "'END_DATE' INTEGER," + // 4: endDate
                "'WATCH_GOAL' REAL," + // 5: watchGoal
                "'LEARN_GOAL' REAL," + // 6: learnGoal
                "'SPEAK_GOAL' REAL," + // 7: speakGoal
                "'SPEAK_POINT_GOAL' REAL," + // 8: speakPointGoal
                "'LINE_GOAL' REAL," + // 9: lineGoal
                "'GO_LIVE_GOAL' REAL" + ");"); // 10: goLiveGoal

        // rebuild EC_CLASS with the new column set
        // SQLite (or AndroidSQLite) :( does not support drop column
        // rename old table by prepending _
        // create new table
        // insert only columns that have not yet been deleted or modified
        // drop old class table

        db.execSQL("ALTER TABLE EC_CLASS RENAME TO _EC_CLASS_OLD;");

        // EC_CLASS was just renamed, so the IF NOT EXISTS guard never skips this create. The new
        // table always gets exactly these fourteen columns.
        db.execSQL("CREATE TABLE " + SQL_IF_NOT_EXISTS + "'EC_CLASS' (" +
            "'CLASS_ID' INTEGER PRIMARY KEY ," + // 0: classId
            "'NAME' TEXT," + // 1: name
            "'TEACHER_SELECTS' INTEGER," + // 2: teacherSelects
            "'GOAL_ENABLED' INTEGER," + // 3: goalEnabled
            "'WATCH_GOAL' INTEGER," + // 4: watchGoal
            "'LEARN_GOAL' INTEGER," + // 5: learnGoal
            "'SPEAK_GOAL' INTEGER," + // 6: speakGoal
            "'SPEAK_VIDEO_GOAL' INTEGER," + // 7: speakVideoGoal
            "'LINES_GOAL' INTEGER," + // 8: linesGoal
            "'GO_LIVE_GOAL' INTEGER," + // 9: goLiveGoal
            "'TEACHER_ACCOUNT_ID' INTEGER," + // 10: teacherAccountId
            "'REPORT_TYPE' TEXT," + // 11: reportType
            "'REPORT_DAY_OF_WEEK' INTEGER," + // 12: reportDayOfWeek
            "'REPORT_DAY_OF_MONTH' INTEGER" + ");"); // 13: reportDayOfMonth


        // Only CLASS_ID is carried over, so each copied class keeps its ID and gets NULL in every
        // other column. For example, an old row with CLASS_ID 7 and a name becomes 7 followed by
        // thirteen NULLs.
        db.execSQL("INSERT INTO EC_CLASS(CLASS_ID) SELECT CLASS_ID FROM _EC_CLASS_OLD;");


        // Indexes and triggers that belonged to the old EC_CLASS moved with it on rename, so this
        // drop removes them too.
        db.execSQL("DROP TABLE IF EXISTS _EC_CLASS_OLD;");


        // rebuild EC_ACCOUNT through a copy table, keeping only the listed columns
        db.execSQL("CREATE TABLE " + SQL_IF_NOT_EXISTS + "'EC_ACCOUNT_COPY_24' (" +
                "'ACCOUNT_ID' INTEGER PRIMARY KEY ," + // 0: accountId
                "'NAME' TEXT," + // 1: name
                "'TRANSLITERATED_NAME' TEXT," + // 2: transliteratedName
                "'EMAIL' TEXT UNIQUE ," + // 3: email
                "'PASSWORD_HASH' TEXT," + // 4: passwordHash
                "'SITE_LANGUAGE' TEXT," + // 5: siteLanguage
                "'NATIVE_LANGUAGE' TEXT," + // 6: nativeLanguage
                "'PHONE' TEXT," + // 7: phone
                "'SKYPE_ID' TEXT," + // 8: skypeId
                "'DATE_PREMIUM_START' INTEGER," + // 9: datePremiumStart
                "'DATE_PREMIUM_END' INTEGER," + // 10: datePremiumEnd
                "'DATE_LAST_ACCEPT_TERMS_OF_USE' INTEGER," + // 11: dateLastAcceptTermsOfUse
                "'GEOLOCATOR_COUNTRY' TEXT," + // 12: geolocatorCountry
                "'FACEBOOK_ID' INTEGER UNIQUE ," + // 13: facebookId
                "'TIMEZONE' TEXT," + // 14: timezone
                "'IS_TEACHER' INTEGER," + // 15: isTeacher
                "'IS_STUDENT' INTEGER," + // 16: isStudent
                "'AVATAR_URL' TEXT," + // 17: avatarUrl
                "'COUNTRY' TEXT," + // 18: country
                "'DATE_ADDED' INTEGER," + // 19: dateAdded
                "'DATE_DEACTIVATED' INTEGER," + // 20: dateDeactivated
                "'DATE_SUBSCRIPTION_EXPIRATION' INTEGER," + // 21: dateSubscriptionExpiration
                "'DATE_EXTENDED_EXPIRATION' INTEGER," + // 22: dateExtendedExpiration
                "'IS_INVISIBLE' INTEGER," + // 23: isInvisible
                "'SIGNUP_CHANNEL_ID' INTEGER," + // 24: signupChannelId
                "'ACCOUNT_REGISTRATION_TAG_ID' INTEGER," + // 25: accountRegistrationTagId
                "'REGISTER_ORIGIN' TEXT," + // 26: registerOrigin
                "'IS_FAILED_RENEWAL' INTEGER," + // 27: isFailedRenewal
                "'IS_PROVISIONAL' INTEGER," + // 28: isProvisional
                "'IS_MANUAL_DEACTIVATE' INTEGER," + // 29: isManualDeactivate
                "'IS_PENDING' INTEGER," + // 30: isPending
                "'PLAYER_SETTINGS' INTEGER," + // 31: playerSettings
                "'VOCAB_DETAIL_TOGGLE_STATE' TEXT," + // 32: vocabDetailToggleState
                "'HAS_STUDENTS' INTEGER," + // 33: hasStudents
                "'LAST_VISIT_DATE' INTEGER," + // 34: lastVisitDate
                "'ACCOUNT_LINK_CODE' TEXT," + // 35: accountLinkCode
                "'DIFFICULTY_LEVEL' TEXT," + // 36: difficultyLevel
                "'IS_COURSE_ONLY' INTEGER," + // 37: isCourseOnly
                "'LAST_ADDED_COURSE' TEXT," + // 38: lastAddedCourse
                "'LOGIN_ID' INTEGER NOT NULL " + ");"); // 39: loginId

        // Copies 38 named columns. IS_COURSE_ONLY and LAST_ADDED_COURSE are not in the list, so
        // they start as NULL. The old EC_ACCOUNT must have all 38 columns or the SELECT fails. Any
        // old row with a NULL LOGIN_ID breaks the NOT NULL rule, and two rows sharing an EMAIL or
        // FACEBOOK_ID break the UNIQUE rules. Either case makes this INSERT throw before the old
        // table is dropped.
        db.execSQL("INSERT INTO 'EC_ACCOUNT_COPY_24' (ACCOUNT_ID, NAME, TRANSLITERATED_NAME, EMAIL, PASSWORD_HASH, SITE_LANGUAGE, NATIVE_LANGUAGE, PHONE, SKYPE_ID, DATE_PREMIUM_START, DATE_PREMIUM_END, DATE_LAST_ACCEPT_TERMS_OF_USE, GEOLOCATOR_COUNTRY, FACEBOOK_ID, TIMEZONE, IS_TEACHER, IS_STUDENT, AVATAR_URL, COUNTRY, DATE_ADDED, DATE_DEACTIVATED, DATE_SUBSCRIPTION_EXPIRATION, DATE_EXTENDED_EXPIRATION, IS_INVISIBLE, SIGNUP_CHANNEL_ID, ACCOUNT_REGISTRATION_TAG_ID, REGISTER_ORIGIN, IS_FAILED_RENEWAL, IS_PROVISIONAL, IS_MANUAL_DEACTIVATE, IS_PENDING, PLAYER_SETTINGS, VOCAB_DETAIL_TOGGLE_STATE, HAS_STUDENTS, LAST_VISIT_DATE, ACCOUNT_LINK_CODE, DIFFICULTY_LEVEL, LOGIN_ID) " +
        " SELECT ACCOUNT_ID, NAME, TRANSLITERATED_NAME, EMAIL, PASSWORD_HASH, SITE_LANGUAGE, NATIVE_LANGUAGE, PHONE, SKYPE_ID, DATE_PREMIUM_START, DATE_PREMIUM_END, DATE_LAST_ACCEPT_TERMS_OF_USE, GEOLOCATOR_COUNTRY, FACEBOOK_ID, TIMEZONE, IS_TEACHER, IS_STUDENT, AVATAR_URL, COUNTRY, DATE_ADDED, DATE_DEACTIVATED, DATE_SUBSCRIPTION_EXPIRATION, DATE_EXTENDED_EXPIRATION, IS_INVISIBLE, SIGNUP_CHANNEL_ID, ACCOUNT_REGISTRATION_TAG_ID, REGISTER_ORIGIN, IS_FAILED_RENEWAL, IS_PROVISIONAL, IS_MANUAL_DEACTIVATE, IS_PENDING, PLAYER_SETTINGS, VOCAB_DETAIL_TOGGLE_STATE, HAS_STUDENTS, LAST_VISIT_DATE, ACCOUNT_LINK_CODE, DIFFICULTY_LEVEL, LOGIN_ID FROM  EC_ACCOUNT;");

        // Runs only after the copy succeeded, so account rows are not lost. Any indexes defined on
        // the old table are dropped with it.
        db.execSQL("DROP TABLE EC_ACCOUNT");

        // The copy takes over the old name. The only indexes it keeps are the automatic ones
        // behind its UNIQUE columns.
        db.execSQL("ALTER TABLE EC_ACCOUNT_COPY_24 RENAME TO EC_ACCOUNT");

        // Existing rows get NULL in the new column. SQLite has no IF NOT EXISTS for ADD COLUMN, so
        // this throws if DIALOG_ID is already there.
        db.execSQL("ALTER TABLE EC_GOAL_ID ADD COLUMN 'DIALOG_ID' INTEGER;"); // dialogId


        // EC_ACCOUNT_CLASS_MATCH
        db.execSQL("ALTER TABLE EC_ACCOUNT_CLASS_MATCH RENAME TO EC_ACCOUNT_CLASS_MATCH_OLD");

        // The old table was renamed just before, so this always creates a new table with the
        // ACTIVE column.
        db.execSQL("CREATE TABLE " + SQL_IF_NOT_EXISTS + "'EC_ACCOUNT_CLASS_MATCH' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ACCOUNT_ID' INTEGER," + // 1: accountId
                "'CLASS_ID' INTEGER," + // 2: classId
                "'ACTIVE' INTEGER);"); // 3: active

        // The unique index is built before the copy. If the old table holds two rows with the same
        // account and class, the INSERT below fails.
        db.execSQL("CREATE UNIQUE INDEX " + SQL_IF_NOT_EXISTS + "IDX_EC_ACCOUNT_CLASS_MATCH_ACCOUNT_ID_CLASS_ID " +
                        "ON EC_ACCOUNT_CLASS_MATCH" +
                        " (ACCOUNT_ID,CLASS_ID);");


        // Only ACCOUNT_ID and CLASS_ID are copied, and every row gets ACTIVE set to 0. The old _id
        // values are not copied, so SQLite assigns new ones.
        db.execSQL("INSERT INTO EC_ACCOUNT_CLASS_MATCH(ACCOUNT_ID, CLASS_ID, ACTIVE) SELECT ACCOUNT_ID, CLASS_ID, 0 FROM EC_ACCOUNT_CLASS_MATCH_OLD;");

        // Runs only after the copy succeeded. IF EXISTS keeps this drop from failing if the table
        // is already gone.
        db.execSQL("DROP TABLE IF EXISTS EC_ACCOUNT_CLASS_MATCH_OLD;");

    }
}
