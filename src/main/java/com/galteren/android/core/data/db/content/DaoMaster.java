/*
 * Defines the schema version, creates and drops every content table, and hands out sessions over
 * one open SQLite database. The three DAO lists (create, drop, register) name the same DAO classes
 * in the same order, so adding or removing an entity means editing all three and raising
 * SCHEMA_VERSION. OpenHelper and DevOpenHelper plug these static methods into Android's
 * SQLiteOpenHelper lifecycle: onCreate builds an empty schema, and the dev upgrade rebuilds it
 * from scratch. A DaoMaster built on the resulting database registers each DAO class, and every
 * session from newSession shares that registration map.
 */
package com.galteren.android.core.data.db.content;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/** Master of DAO (schema version 27): knows all DAOs. */
public class DaoMaster extends AbstractDaoMaster {
	/**
	 * Passed both to SQLiteOpenHelper and to AbstractDaoMaster, so the number stored in the
	 * database file decides whether onCreate or onUpgrade runs; changing the tables without
	 * raising it leaves existing installs on the old tables.
	 */
	public static final int SCHEMA_VERSION = 27;

	/** Creates underlying database table using DAOs. */
	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
		// ifNotExists is forwarded unchanged to each DAO: with false a table that already exists
		// makes its create statement fail, and with true it is skipped; the statements run one at
		// a time in this order.
		EcGoalDao.createTable(db, ifNotExists);
		EcLoginDao.createTable(db, ifNotExists);
		EcAccountDao.createTable(db, ifNotExists);
		EcAccountFeatureDao.createTable(db, ifNotExists);
		EcAccountContactInformationDao.createTable(db, ifNotExists);
		EcAccountRoleTypeMatchDao.createTable(db, ifNotExists);
		EcRoleTypeDao.createTable(db, ifNotExists);
		EcAccountPartnerMatchDao.createTable(db, ifNotExists);
		EcPartnerDao.createTable(db, ifNotExists);
		EcAccountChannelMatchDao.createTable(db, ifNotExists);
		EcChannelDao.createTable(db, ifNotExists);
		EcAccountClassMatchDao.createTable(db, ifNotExists);
		EcClassDao.createTable(db, ifNotExists);
		EcPreferenceDao.createTable(db, ifNotExists);
		EcActivityDao.createTable(db, ifNotExists);
		EcCourseDao.createTable(db, ifNotExists);
		EcCourseCourseUnitMatchDao.createTable(db, ifNotExists);
		EcCourseUnitDao.createTable(db, ifNotExists);
		EcCourseUnitActivityMatchDao.createTable(db, ifNotExists);
		EcCourseLineFeaturedWordMatchDao.createTable(db, ifNotExists);
		EcAccountCourseMatchDao.createTable(db, ifNotExists);
		EcDialogSearchDao.createTable(db, ifNotExists);
		EcDialogSearchDialogMatchDao.createTable(db, ifNotExists);
		EcDialogDao.createTable(db, ifNotExists);
		EcDialogActivityMatchDao.createTable(db, ifNotExists);
		EcLineDao.createTable(db, ifNotExists);
		EcLineWordMatchDao.createTable(db, ifNotExists);
		EcLineFeaturedWordMatchDao.createTable(db, ifNotExists);
		EcWordDao.createTable(db, ifNotExists);
		EcClassDialogMatchDao.createTable(db, ifNotExists);
		EcClassCourseMatchDao.createTable(db, ifNotExists);
		EcDialogAccessDao.createTable(db, ifNotExists);
		EcCourseAccessDao.createTable(db, ifNotExists);
		EcActivityChildMatchDao.createTable(db, ifNotExists);
		EcInAppPurchaseDao.createTable(db, ifNotExists);
		EcDialogOfTheDayDao.createTable(db, ifNotExists);
		EcDialogRecommendationDao.createTable(db, ifNotExists);
		EcDialogRecommendationMatchDao.createTable(db, ifNotExists);
		EcTutorRatingReasonDao.createTable(db, ifNotExists);
		EcActivityTestDao.createTable(db, ifNotExists);
		EcQuestionDao.createTable(db, ifNotExists);
		EcAnswerDao.createTable(db, ifNotExists);
		EcActivityTestQuestionMatchDao.createTable(db, ifNotExists);
		EcQuestionAnswerMatchDao.createTable(db, ifNotExists);
		EcStudyLevelDao.createTable(db, ifNotExists);
		EcStudyLevelScoreDao.createTable(db, ifNotExists);
		EcChatAccountDao.createTable(db, ifNotExists);
		EcChatRoomDao.createTable(db, ifNotExists);
		EcChatMessageDao.createTable(db, ifNotExists);
		EcGoalIdDao.createTable(db, ifNotExists);
		EcTopicDao.createTable(db, ifNotExists);
		EcTeacherDao.createTable(db, ifNotExists);
		EcClassAnnouncementDao.createTable(db, ifNotExists);
		EcAccountClassGroupDao.createTable(db, ifNotExists);
		EcClassGoalDao.createTable(db, ifNotExists);
		EcMyWordDao.createTable(db, ifNotExists);
		EcMyWordsSummaryDao.createTable(db, ifNotExists);
		EcMyWordsCourseDao.createTable(db, ifNotExists);
		EcMyWordCourseMatchDao.createTable(db, ifNotExists);
		EcSelectedWordDao.createTable(db, ifNotExists);
		EcSelectedLineDao.createTable(db, ifNotExists);
	}

	/** Drops every table. */
	public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
		// Same order as createAllTables; ifExists true makes a missing table a no-op instead of an
		// error, which lets the upgrade path run on a database that lacks some of these tables.
		EcGoalDao.dropTable(db, ifExists);
		EcLoginDao.dropTable(db, ifExists);
		EcAccountDao.dropTable(db, ifExists);
		EcAccountFeatureDao.dropTable(db, ifExists);
		EcAccountContactInformationDao.dropTable(db, ifExists);
		EcAccountRoleTypeMatchDao.dropTable(db, ifExists);
		EcRoleTypeDao.dropTable(db, ifExists);
		EcAccountPartnerMatchDao.dropTable(db, ifExists);
		EcPartnerDao.dropTable(db, ifExists);
		EcAccountChannelMatchDao.dropTable(db, ifExists);
		EcChannelDao.dropTable(db, ifExists);
		EcAccountClassMatchDao.dropTable(db, ifExists);
		EcClassDao.dropTable(db, ifExists);
		EcPreferenceDao.dropTable(db, ifExists);
		EcActivityDao.dropTable(db, ifExists);
		EcCourseDao.dropTable(db, ifExists);
		EcCourseCourseUnitMatchDao.dropTable(db, ifExists);
		EcCourseUnitDao.dropTable(db, ifExists);
		EcCourseUnitActivityMatchDao.dropTable(db, ifExists);
		EcCourseLineFeaturedWordMatchDao.dropTable(db, ifExists);
		EcAccountCourseMatchDao.dropTable(db, ifExists);
		EcDialogSearchDao.dropTable(db, ifExists);
		EcDialogSearchDialogMatchDao.dropTable(db, ifExists);
		EcDialogDao.dropTable(db, ifExists);
		EcDialogActivityMatchDao.dropTable(db, ifExists);
		EcLineDao.dropTable(db, ifExists);
		EcLineWordMatchDao.dropTable(db, ifExists);
		EcLineFeaturedWordMatchDao.dropTable(db, ifExists);
		EcWordDao.dropTable(db, ifExists);
		EcClassDialogMatchDao.dropTable(db, ifExists);
		EcClassCourseMatchDao.dropTable(db, ifExists);
		EcDialogAccessDao.dropTable(db, ifExists);
		EcCourseAccessDao.dropTable(db, ifExists);
		EcActivityChildMatchDao.dropTable(db, ifExists);
		EcInAppPurchaseDao.dropTable(db, ifExists);
		EcDialogOfTheDayDao.dropTable(db, ifExists);
		EcDialogRecommendationDao.dropTable(db, ifExists);
		EcDialogRecommendationMatchDao.dropTable(db, ifExists);
		EcTutorRatingReasonDao.dropTable(db, ifExists);
		EcActivityTestDao.dropTable(db, ifExists);
		EcQuestionDao.dropTable(db, ifExists);
		EcAnswerDao.dropTable(db, ifExists);
		EcActivityTestQuestionMatchDao.dropTable(db, ifExists);
		EcQuestionAnswerMatchDao.dropTable(db, ifExists);
		EcStudyLevelDao.dropTable(db, ifExists);
		EcStudyLevelScoreDao.dropTable(db, ifExists);
		EcChatAccountDao.dropTable(db, ifExists);
		EcChatRoomDao.dropTable(db, ifExists);
		EcChatMessageDao.dropTable(db, ifExists);
		EcGoalIdDao.dropTable(db, ifExists);
		EcTopicDao.dropTable(db, ifExists);
		EcTeacherDao.dropTable(db, ifExists);
		EcClassAnnouncementDao.dropTable(db, ifExists);
		EcAccountClassGroupDao.dropTable(db, ifExists);
		EcClassGoalDao.dropTable(db, ifExists);
		EcMyWordDao.dropTable(db, ifExists);
		EcMyWordsSummaryDao.dropTable(db, ifExists);
		EcMyWordsCourseDao.dropTable(db, ifExists);
		EcMyWordCourseMatchDao.dropTable(db, ifExists);
		EcSelectedWordDao.dropTable(db, ifExists);
		EcSelectedLineDao.dropTable(db, ifExists);
	}

	/**
	 * Abstract because it leaves onUpgrade, which SQLiteOpenHelper requires, to subclasses; only
	 * table creation is shared here.
	 */
	public static abstract class OpenHelper extends SQLiteOpenHelper {

		public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			// SCHEMA_VERSION is the target version: SQLiteOpenHelper compares it with the version
			// stored in the file and calls onCreate for a new file or onUpgrade when the stored
			// number is lower.
			super(context, name, factory, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
			// false is enough here because onCreate only runs on a database with no schema yet;
			// SQLiteOpenHelper runs it inside a transaction, so a failing table rolls back the
			// whole creation.
			createAllTables(db, false);
		}
	}

	/** Drops all DAO-managed tables upon schema upgrade. */
	public static class DevOpenHelper extends OpenHelper {
		/**
		 * Any upgrade through this helper discards all stored rows, so it suits only data that can
		 * be fetched again.
		 */
		public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
			// Example: a file stored at version 26 opened with version 27 lands here, drops every
			// table listed in dropAllTables, and then rebuilds them empty through onCreate.
			dropAllTables(db, true);
			// Must follow the drop: onCreate creates with ifNotExists false, so a table still
			// present would make its create statement fail.
			onCreate(db);
		}
	}

	public DaoMaster(SQLiteDatabase db) {
		// The superclass keeps db and the version; registerDaoClass then adds one configuration
		// per DAO class to daoConfigMap, which the sessions below reuse.
		super(db, SCHEMA_VERSION);
		// A DAO left out of this list has no entry in daoConfigMap, so a session cannot provide it
		// even when its table exists.
		registerDaoClass(EcGoalDao.class);
		registerDaoClass(EcLoginDao.class);
		registerDaoClass(EcAccountDao.class);
		registerDaoClass(EcAccountFeatureDao.class);
		registerDaoClass(EcAccountContactInformationDao.class);
		registerDaoClass(EcAccountRoleTypeMatchDao.class);
		registerDaoClass(EcRoleTypeDao.class);
		registerDaoClass(EcAccountPartnerMatchDao.class);
		registerDaoClass(EcPartnerDao.class);
		registerDaoClass(EcAccountChannelMatchDao.class);
		registerDaoClass(EcChannelDao.class);
		registerDaoClass(EcAccountClassMatchDao.class);
		registerDaoClass(EcClassDao.class);
		registerDaoClass(EcPreferenceDao.class);
		registerDaoClass(EcActivityDao.class);
		registerDaoClass(EcCourseDao.class);
		registerDaoClass(EcCourseCourseUnitMatchDao.class);
		registerDaoClass(EcCourseUnitDao.class);
		registerDaoClass(EcCourseUnitActivityMatchDao.class);
		registerDaoClass(EcCourseLineFeaturedWordMatchDao.class);
		registerDaoClass(EcAccountCourseMatchDao.class);
		registerDaoClass(EcDialogSearchDao.class);
		registerDaoClass(EcDialogSearchDialogMatchDao.class);
		registerDaoClass(EcDialogDao.class);
		registerDaoClass(EcDialogActivityMatchDao.class);
		registerDaoClass(EcLineDao.class);
		registerDaoClass(EcLineWordMatchDao.class);
		registerDaoClass(EcLineFeaturedWordMatchDao.class);
		registerDaoClass(EcWordDao.class);
		registerDaoClass(EcClassDialogMatchDao.class);
		registerDaoClass(EcClassCourseMatchDao.class);
		registerDaoClass(EcDialogAccessDao.class);
		registerDaoClass(EcCourseAccessDao.class);
		registerDaoClass(EcActivityChildMatchDao.class);
		registerDaoClass(EcInAppPurchaseDao.class);
		registerDaoClass(EcDialogOfTheDayDao.class);
		registerDaoClass(EcDialogRecommendationDao.class);
		registerDaoClass(EcDialogRecommendationMatchDao.class);
		registerDaoClass(EcTutorRatingReasonDao.class);
		registerDaoClass(EcActivityTestDao.class);
		registerDaoClass(EcQuestionDao.class);
		registerDaoClass(EcAnswerDao.class);
		registerDaoClass(EcActivityTestQuestionMatchDao.class);
		registerDaoClass(EcQuestionAnswerMatchDao.class);
		registerDaoClass(EcStudyLevelDao.class);
		registerDaoClass(EcStudyLevelScoreDao.class);
		registerDaoClass(EcChatAccountDao.class);
		registerDaoClass(EcChatRoomDao.class);
		registerDaoClass(EcChatMessageDao.class);
		registerDaoClass(EcGoalIdDao.class);
		registerDaoClass(EcTopicDao.class);
		registerDaoClass(EcTeacherDao.class);
		registerDaoClass(EcClassAnnouncementDao.class);
		registerDaoClass(EcAccountClassGroupDao.class);
		registerDaoClass(EcClassGoalDao.class);
		registerDaoClass(EcMyWordDao.class);
		registerDaoClass(EcMyWordsSummaryDao.class);
		registerDaoClass(EcMyWordsCourseDao.class);
		registerDaoClass(EcMyWordCourseMatchDao.class);
		registerDaoClass(EcSelectedWordDao.class);
		registerDaoClass(EcSelectedLineDao.class);
	}

	@Override
	public DaoSession newSession() {
		// Session scope makes each session keep its own identity cache, so loading the same key
		// twice in one session yields the same entity object.
		return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	@Override
	public DaoSession newSession(IdentityScopeType type) {
		// Lets the caller pick the identity scope, for example IdentityScopeType.None to skip
		// entity caching, while sharing the same database and configuration map.
		return new DaoSession(db, type, daoConfigMap);
	}

}
