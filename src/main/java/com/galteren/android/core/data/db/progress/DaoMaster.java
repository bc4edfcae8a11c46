/*
 * Entry point for the greenDAO progress database at schema version 27. The static helpers create
 * or drop every entity table by delegating to each DAO's own createTable or dropTable. The
 * OpenHelper subclasses plug those helpers into the SQLiteOpenHelper create and upgrade callbacks.
 * A DaoMaster instance wraps an already opened database and registers every DAO class in a config
 * map. Each newSession call hands that database and map to a fresh DaoSession. Callers therefore
 * open the database through an OpenHelper first, then build the DaoMaster, then request sessions.
 */
package com.galteren.android.core.data.db.progress;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 27): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to SQLiteOpenHelper, as the version stored in the database file, and to
     * AbstractDaoMaster. Raising it makes SQLiteOpenHelper call onUpgrade for databases stored at
     * a lower number; for example, a file stored at 26 would get onUpgrade(db, 26, 27).
     */
    public static final int SCHEMA_VERSION = 27;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        EcDialogProgressDao.createTable(db, ifNotExists);
        EcDialogActivityProgressMatchDao.createTable(db, ifNotExists);
        EcActivityProgressDao.createTable(db, ifNotExists);
        EcWatchedLineDao.createTable(db, ifNotExists);
        EcLearnedLineDao.createTable(db, ifNotExists);
        EcSpokenLineDao.createTable(db, ifNotExists);
        EcLearnedWordDao.createTable(db, ifNotExists);
        EcSpokenWordDao.createTable(db, ifNotExists);
        EcSpokenPhonemeDao.createTable(db, ifNotExists);
        EcActivitySummaryDao.createTable(db, ifNotExists);
        EcCourseProgressDao.createTable(db, ifNotExists);
        EcCourseUnitProgressDao.createTable(db, ifNotExists);
        EcCourseUnitProgressMatchDao.createTable(db, ifNotExists);
        EcCourseUnitActivityProgressMatchDao.createTable(db, ifNotExists);
        EcAccountLessonEligibilityDao.createTable(db, ifNotExists);
        EcLessonEligibilityDao.createTable(db, ifNotExists);
        EcInfoExperiencePointsDao.createTable(db, ifNotExists);
        EcEventDao.createTable(db, ifNotExists);
        EcDialogPaywallHitDao.createTable(db, ifNotExists);
        EcDialogSharedDao.createTable(db, ifNotExists);
        EcPostOfficeEventDao.createTable(db, ifNotExists);
        EcTrendingDialogNotifDao.createTable(db, ifNotExists);
        EcAccountStatusDao.createTable(db, ifNotExists);
        EcTutorReportDao.createTable(db, ifNotExists);
        EcTutorPerformanceGroupDao.createTable(db, ifNotExists);
        EcTutorSessionDao.createTable(db, ifNotExists);
        EcTutorSessionRatingDao.createTable(db, ifNotExists);
        EcTutorSessionRatingRatingReasonMatchDao.createTable(db, ifNotExists);
        EcTutorAccountDao.createTable(db, ifNotExists);
        EcTutorStudyWordDao.createTable(db, ifNotExists);
        EcTutorProblemSentenceDao.createTable(db, ifNotExists);
        EcTutorPromptDao.createTable(db, ifNotExists);
        EcTutorDialogRecommendationDao.createTable(db, ifNotExists);
        EcTutorCourseRecommendationDao.createTable(db, ifNotExists);
        EcTutorSessionContactDao.createTable(db, ifNotExists);
        EcTutorSessionCalendarDao.createTable(db, ifNotExists);
        EcTutorSessionCustomerRepAccountDao.createTable(db, ifNotExists);
        EcTutorSessionStateDao.createTable(db, ifNotExists);
        EcStaffStudentContactStatusDao.createTable(db, ifNotExists);
        EcClassReportDao.createTable(db, ifNotExists);
        EcClassLeaderBoardDao.createTable(db, ifNotExists);
        EcCompletedActivityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        EcDialogProgressDao.dropTable(db, ifExists);
        EcDialogActivityProgressMatchDao.dropTable(db, ifExists);
        EcActivityProgressDao.dropTable(db, ifExists);
        EcWatchedLineDao.dropTable(db, ifExists);
        EcLearnedLineDao.dropTable(db, ifExists);
        EcSpokenLineDao.dropTable(db, ifExists);
        EcLearnedWordDao.dropTable(db, ifExists);
        EcSpokenWordDao.dropTable(db, ifExists);
        EcSpokenPhonemeDao.dropTable(db, ifExists);
        EcActivitySummaryDao.dropTable(db, ifExists);
        EcCourseProgressDao.dropTable(db, ifExists);
        EcCourseUnitProgressDao.dropTable(db, ifExists);
        EcCourseUnitProgressMatchDao.dropTable(db, ifExists);
        EcCourseUnitActivityProgressMatchDao.dropTable(db, ifExists);
        EcAccountLessonEligibilityDao.dropTable(db, ifExists);
        EcLessonEligibilityDao.dropTable(db, ifExists);
        EcInfoExperiencePointsDao.dropTable(db, ifExists);
        EcEventDao.dropTable(db, ifExists);
        EcDialogPaywallHitDao.dropTable(db, ifExists);
        EcDialogSharedDao.dropTable(db, ifExists);
        EcPostOfficeEventDao.dropTable(db, ifExists);
        EcTrendingDialogNotifDao.dropTable(db, ifExists);
        EcAccountStatusDao.dropTable(db, ifExists);
        EcTutorReportDao.dropTable(db, ifExists);
        EcTutorPerformanceGroupDao.dropTable(db, ifExists);
        EcTutorSessionDao.dropTable(db, ifExists);
        EcTutorSessionRatingDao.dropTable(db, ifExists);
        EcTutorSessionRatingRatingReasonMatchDao.dropTable(db, ifExists);
        EcTutorAccountDao.dropTable(db, ifExists);
        EcTutorStudyWordDao.dropTable(db, ifExists);
        EcTutorProblemSentenceDao.dropTable(db, ifExists);
        EcTutorPromptDao.dropTable(db, ifExists);
        EcTutorDialogRecommendationDao.dropTable(db, ifExists);
        EcTutorCourseRecommendationDao.dropTable(db, ifExists);
        EcTutorSessionContactDao.dropTable(db, ifExists);
        EcTutorSessionCalendarDao.dropTable(db, ifExists);
        EcTutorSessionCustomerRepAccountDao.dropTable(db, ifExists);
        EcTutorSessionStateDao.dropTable(db, ifExists);
        EcStaffStudentContactStatusDao.dropTable(db, ifExists);
        EcClassReportDao.dropTable(db, ifExists);
        EcClassLeaderBoardDao.dropTable(db, ifExists);
        EcCompletedActivityDao.dropTable(db, ifExists);
    }
    
    /**
     * Left abstract because it supplies no onUpgrade, so every concrete helper must decide what
     * happens when SCHEMA_VERSION rises. The constructor pins the helper's version to
     * SCHEMA_VERSION.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // SQLiteOpenHelper calls onCreate only for a database that has no version yet, so no
            // tables can exist and the stricter false flag is used.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrading this way discards every stored row in all 42 tables, not just the ones
            // whose schema changed. Downgrades are not overridden here, so the platform's default
            // onDowngrade applies, which throws.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // Recreates the tables right after the drop, reusing onCreate so both paths build the
            // identical schema.
            onCreate(db);
        }
    }

    /**
     * registerDaoClass builds a DaoConfig for each DAO class and stores it in daoConfigMap, keyed
     * by that class. newSession passes this map to DaoSession, so a DAO left out here would have
     * no config in any session.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(EcDialogProgressDao.class);
        registerDaoClass(EcDialogActivityProgressMatchDao.class);
        registerDaoClass(EcActivityProgressDao.class);
        registerDaoClass(EcWatchedLineDao.class);
        registerDaoClass(EcLearnedLineDao.class);
        registerDaoClass(EcSpokenLineDao.class);
        registerDaoClass(EcLearnedWordDao.class);
        registerDaoClass(EcSpokenWordDao.class);
        registerDaoClass(EcSpokenPhonemeDao.class);
        registerDaoClass(EcActivitySummaryDao.class);
        registerDaoClass(EcCourseProgressDao.class);
        registerDaoClass(EcCourseUnitProgressDao.class);
        registerDaoClass(EcCourseUnitProgressMatchDao.class);
        registerDaoClass(EcCourseUnitActivityProgressMatchDao.class);
        registerDaoClass(EcAccountLessonEligibilityDao.class);
        registerDaoClass(EcLessonEligibilityDao.class);
        registerDaoClass(EcInfoExperiencePointsDao.class);
        registerDaoClass(EcEventDao.class);
        registerDaoClass(EcDialogPaywallHitDao.class);
        registerDaoClass(EcDialogSharedDao.class);
        registerDaoClass(EcPostOfficeEventDao.class);
        registerDaoClass(EcTrendingDialogNotifDao.class);
        registerDaoClass(EcAccountStatusDao.class);
        registerDaoClass(EcTutorReportDao.class);
        registerDaoClass(EcTutorPerformanceGroupDao.class);
        registerDaoClass(EcTutorSessionDao.class);
        registerDaoClass(EcTutorSessionRatingDao.class);
        registerDaoClass(EcTutorSessionRatingRatingReasonMatchDao.class);
        registerDaoClass(EcTutorAccountDao.class);
        registerDaoClass(EcTutorStudyWordDao.class);
        registerDaoClass(EcTutorProblemSentenceDao.class);
        registerDaoClass(EcTutorPromptDao.class);
        registerDaoClass(EcTutorDialogRecommendationDao.class);
        registerDaoClass(EcTutorCourseRecommendationDao.class);
        registerDaoClass(EcTutorSessionContactDao.class);
        registerDaoClass(EcTutorSessionCalendarDao.class);
        registerDaoClass(EcTutorSessionCustomerRepAccountDao.class);
        registerDaoClass(EcTutorSessionStateDao.class);
        registerDaoClass(EcStaffStudentContactStatusDao.class);
        registerDaoClass(EcClassReportDao.class);
        registerDaoClass(EcClassLeaderBoardDao.class);
        registerDaoClass(EcCompletedActivityDao.class);
    }
    
    public DaoSession newSession() {
        // IdentityScopeType.Session gives the new session its own identity cache, so entities
        // loaded by key through it come back as the same instance. Every call builds a separate
        // DaoSession, and separate sessions share the database and configs but not that cache.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        // Same as the default overload, but the caller chooses the identity scope, for example
        // IdentityScopeType.None to load a fresh object every time.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
