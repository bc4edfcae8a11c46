/*
 * Keeps one lazily created greenDAO session over a SQLite content database and offers
 * package-level load, insert, update, upsert and delete helpers for its tables. init builds the
 * open helper once and forces the database open, and every data method reaches its DAO through
 * getDaoSession. getDaoSession builds the DaoMaster on the writable database after a column probe
 * and then caches a single DaoSession for all later calls. Batch writers run their loops inside
 * that session's transactions, so an exception rolls the whole batch back. Several finders repair,
 * log or reject rows that should be unique, and closeDb drops the cached objects so the next use
 * reopens the database.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.DaoMaster;
import com.galteren.android.core.data.db.content.DaoSession;
import com.galteren.android.core.data.db.content.EcAccount;
import com.galteren.android.core.data.db.content.EcAccountDao;
import com.galteren.android.core.data.db.content.EcAccountPartnerMatch;
import com.galteren.android.core.data.db.content.EcAccountPartnerMatchDao;
import com.galteren.android.core.data.db.content.EcAccountRoleTypeMatch;
import com.galteren.android.core.data.db.content.EcAccountRoleTypeMatchDao;
import com.galteren.android.core.data.db.content.EcActivityDao;
import com.galteren.android.core.data.db.content.EcCourseDao;
import com.galteren.android.core.data.db.content.EcCourseUnitDao;
import com.galteren.android.core.data.db.content.EcDialogActivityMatchDao;
import com.galteren.android.core.data.db.content.EcDialogDao;
import com.galteren.android.core.data.db.content.EcDialogSearchDao;
import com.galteren.android.core.data.db.content.EcDialogSearchDialogMatchDao;
import com.galteren.android.core.data.db.content.EcLineDao;
import com.galteren.android.core.data.db.content.EcLineFeaturedWordMatchDao;
import com.galteren.android.core.data.db.content.EcLineWordMatchDao;
import com.galteren.android.core.data.db.content.EcLogin;
import com.galteren.android.core.data.db.content.EcLoginDao;
import com.galteren.android.core.data.db.content.EcPartner;
import com.galteren.android.core.data.db.content.EcPartnerDao;
import com.galteren.android.core.data.db.content.EcQuestion;
import com.galteren.android.core.data.db.content.EcQuestionDao;
import com.galteren.android.core.data.db.content.EcRoleType;
import com.galteren.android.core.data.db.content.EcRoleTypeDao;
import com.galteren.android.core.data.db.content.EcStudyLevel;
import com.galteren.android.core.data.db.content.EcStudyLevelScore;
import com.galteren.android.core.data.db.content.EcWordDao;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EcLogger;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.query.CloseableListIterator;
import de.greenrobot.dao.query.CountQuery;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import com.galteren.android.core.data.db.content.EcAccountClassMatch;
import com.galteren.android.core.data.db.content.EcAccountClassMatchDao;
import com.galteren.android.core.data.db.content.EcAccountCourseMatch;
import com.galteren.android.core.data.db.content.EcAccountCourseMatchDao;
import com.galteren.android.core.data.db.content.EcActivityTest;
import com.galteren.android.core.data.db.content.EcActivityTestDao;
import com.galteren.android.core.data.db.content.EcAnswer;
import com.galteren.android.core.data.db.content.EcAnswerDao;
import com.galteren.android.core.data.db.content.EcClass;
import com.galteren.android.core.data.db.content.EcClassDao;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcDialogSearch;
import com.galteren.android.core.data.db.content.EcDialogSearchDialogMatch;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.content.EcMyWordCourseMatch;
import com.galteren.android.core.data.db.content.EcMyWordCourseMatchDao;
import com.galteren.android.core.data.db.content.EcTopic;
import com.galteren.android.core.data.db.content.EcTopicDao;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.data.db.content.EcActivity;
import com.galteren.android.core.data.db.content.EcActivityTestQuestionMatch;
import com.galteren.android.core.data.db.content.EcActivityTestQuestionMatchDao;
import com.galteren.android.core.data.db.content.EcClassCourseMatch;
import com.galteren.android.core.data.db.content.EcClassCourseMatchDao;
import com.galteren.android.core.data.db.content.EcClassDialogMatch;
import com.galteren.android.core.data.db.content.EcClassDialogMatchDao;
import com.galteren.android.core.data.db.content.EcDialogActivityMatch;
import com.galteren.android.core.data.db.content.EcDialogOfTheDay;
import com.galteren.android.core.data.db.content.EcDialogOfTheDayDao;
import com.galteren.android.core.data.db.content.EcLineFeaturedWordMatch;
import com.galteren.android.core.data.db.content.EcLineWordMatch;
import com.galteren.android.core.data.db.content.EcQuestionAnswerMatch;
import com.galteren.android.core.data.db.content.EcQuestionAnswerMatchDao;
import java.util.Date;
import com.galteren.android.core.data.db.content.EcCourse;
import com.galteren.android.core.data.db.content.EcCourseAccess;
import com.galteren.android.core.data.db.content.EcCourseAccessDao;
import com.galteren.android.core.data.db.content.EcCourseCourseUnitMatch;
import com.galteren.android.core.data.db.content.EcCourseCourseUnitMatchDao;
import com.galteren.android.core.data.db.content.EcCourseUnit;
import com.galteren.android.core.data.db.content.EcCourseUnitActivityMatch;
import com.galteren.android.core.data.db.content.EcCourseUnitActivityMatchDao;
import com.galteren.android.core.data.db.content.EcDialogAccess;
import com.galteren.android.core.data.db.content.EcDialogAccessDao;
import com.galteren.android.core.data.db.content.EcInAppPurchase;
import com.galteren.android.core.data.db.content.EcInAppPurchaseDao;
import de.greenrobot.dao.query.WhereCondition;
import java.util.Locale;
import java.util.concurrent.Callable;
import com.galteren.android.core.data.db.content.EcActivityChildMatch;
import com.galteren.android.core.data.db.content.EcActivityChildMatchDao;
import com.galteren.android.core.data.db.content.EcCourseLineFeaturedWordMatch;
import com.galteren.android.core.data.db.content.EcCourseLineFeaturedWordMatchDao;
import com.galteren.android.core.data.db.content.EcPreference;
import com.galteren.android.core.data.db.content.EcPreferenceDao;
import java.util.Collections;
import com.galteren.android.core.data.db.content.EcAccountContactInformation;
import com.galteren.android.core.data.db.content.EcAccountContactInformationDao;
import com.galteren.android.core.data.db.content.EcGoal;
import com.galteren.android.core.data.db.content.EcGoalDao;
import com.galteren.android.core.data.db.content.EcAccountClassGroup;
import com.galteren.android.core.data.db.content.EcAccountClassGroupDao;
import com.galteren.android.core.data.db.content.EcAccountFeature;
import com.galteren.android.core.data.db.content.EcAccountFeatureDao;
import com.galteren.android.core.data.db.content.EcChatAccount;
import com.galteren.android.core.data.db.content.EcChatAccountDao;
import com.galteren.android.core.data.db.content.EcChatMessage;
import com.galteren.android.core.data.db.content.EcChatMessageDao;
import com.galteren.android.core.data.db.content.EcChatRoom;
import com.galteren.android.core.data.db.content.EcChatRoomDao;
import com.galteren.android.core.data.db.content.EcClassAnnouncement;
import com.galteren.android.core.data.db.content.EcClassGoal;
import com.galteren.android.core.data.db.content.EcClassGoalDao;
import com.galteren.android.core.data.db.content.EcDialogRecommendation;
import com.galteren.android.core.data.db.content.EcDialogRecommendationDao;
import com.galteren.android.core.data.db.content.EcDialogRecommendationMatch;
import com.galteren.android.core.data.db.content.EcDialogRecommendationMatchDao;
import com.galteren.android.core.data.db.content.EcGoalId;
import com.galteren.android.core.data.db.content.EcGoalIdDao;
import com.galteren.android.core.data.db.content.EcMyWord;
import com.galteren.android.core.data.db.content.EcMyWordDao;
import com.galteren.android.core.data.db.content.EcStudyLevelDao;
import com.galteren.android.core.data.db.content.EcTeacher;
import com.galteren.android.core.data.db.content.EcTutorRatingReason;
import com.galteren.android.core.data.db.content.EcTutorRatingReasonDao;
import de.greenrobot.dao.query.DeleteQuery;
import com.galteren.android.core.data.db.content.EcMyWordsCourse;
import com.galteren.android.core.data.db.content.EcMyWordsCourseDao;
import com.galteren.android.core.data.db.content.EcMyWordsSummary;
import com.galteren.android.core.data.db.content.EcMyWordsSummaryDao;
import com.galteren.android.core.data.db.content.EcSelectedLine;
import com.galteren.android.core.data.db.content.EcSelectedLineDao;
import com.galteren.android.core.data.db.content.EcSelectedWord;
import com.galteren.android.core.data.db.content.EcSelectedWordDao;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

/**
 * All state lives in this one instance plus the static init flag, so every caller shares the same
 * helper, DaoMaster and DaoSession.
 */
public class EcContentDb extends EcBaseDb {

    /**
     * File name handed to the DaoMaster.OpenHelper when init builds the helper; changing it makes
     * the app open a different, empty database file.
     */
    public static final String CONTENT_DB_NAME = "ec-content-db";

    /**
     * Static guard for helper creation in init; closeDb resets it so that the next init builds a
     * new helper instead of reusing the old one.
     */
    private static boolean isInited;

    /**
     * Created on the first getInstance call; the private constructor makes this the only instance
     * the class hands out.
     */
    private static EcContentDb instance;
    /**
     * Built once by getDaoMaster over the writable database and set back to null by closeDb, which
     * makes the next access rebuild it.
     */
    private DaoMaster daoMaster;
    /**
     * The one session shared by every data method. The batch writers read this field directly,
     * which works only because each of them calls getDaoSession first in the same method and so
     * assigns it.
     */
    private DaoSession daoSession;

    /**
     * Created in init through getDatabaseHelper. Its onUpgrade override runs the content migrator
     * the first time the writable database is opened at an older schema version.
     */
    private DaoMaster.OpenHelper dbHelper;

    /**
     * Private so instances come only from getInstance.
     */
    private EcContentDb() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call; the
     * instance has no database until init has run.
     */
    public static EcContentDb getInstance() {
        if (EcContentDb.instance == null) {
            EcContentDb.instance = new EcContentDb();
        }
        return EcContentDb.instance;
    }

    /**
     * Builds the open helper only on the first call after process start or after closeDb. It then
     * forces DaoMaster creation, so the database is opened, migrated if needed and probed here
     * rather than inside the first query. This must run before any data method, because
     * getDaoMaster dereferences dbHelper.
     */
    public void init(Context context) {
        if (!EcContentDb.isInited) {
            this.dbHelper = this.getDatabaseHelper(context, CONTENT_DB_NAME, null);
            EcContentDb.isInited = true;
        }
        this.getDaoMaster();
    }

    /**
     * Synchronized so that concurrent first callers create a single DaoMaster. Opening the
     * writable database triggers the helper's onUpgrade when the stored schema version is older,
     * so migrations complete before the column probe and before any DAO is built.
     */
    private synchronized DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            // The probe runs before daoMaster is assigned, so if it throws, the field stays null
            // and the next call opens and probes again.
            this.checkMissingColumns(db);
            daoMaster = new DaoMaster(db);
        }
        return daoMaster;
    }

    /**
     * Selects the IS_NEW_REGISTRATION column from EC_LOGIN purely as a check and never reads a
     * row. When the column is absent, SQLite rejects the query, and the exception leaves this
     * method and getDaoMaster without a DaoMaster being created.
     */
    private synchronized void checkMissingColumns(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            cursor = db.query("EC_LOGIN", new String[]{"IS_NEW_REGISTRATION"}, null, null, null, null, null);
        } finally {
            // A null cursor here means the query itself threw; otherwise the cursor is closed even
            // though nothing was read from it.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Not synchronized itself; it relies on getDaoMaster for the one-time open and caches the
     * first session it makes. Every DAO in this class comes from this session, so loaded entities
     * share its identity scope by default, and repeated loads of one id can return the same
     * object.
     */
    private DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = this.getDaoMaster().newSession();
        }
        return daoSession;
    }

    /**
     * Empties eleven tables: dialog, search, course, course unit, activity, line, word and their
     * match tables. Each is dropped and then created again, which erases all rows. The steps are
     * not wrapped in a transaction, so a failure partway leaves some tables dropped. Other match
     * tables, such as the course unit activity or class dialog matches, are not touched and keep
     * their rows.
     */
    void clearDialogsAndActivityHierarchy() {
        DaoMaster daoMaster = this.getDaoMaster();

        // Drop dialog and activity tables.
        EcActivityDao.dropTable(daoMaster.getDatabase(), true);
        // The true argument adds IF EXISTS to each drop, so a table that is already missing does
        // not make the call fail.
        EcCourseDao.dropTable(daoMaster.getDatabase(), true);
        EcCourseUnitDao.dropTable(daoMaster.getDatabase(), true);
        EcDialogSearchDao.dropTable(daoMaster.getDatabase(), true);
        EcDialogSearchDialogMatchDao.dropTable(daoMaster.getDatabase(), true);
        EcDialogDao.dropTable(daoMaster.getDatabase(), true);
        EcDialogActivityMatchDao.dropTable(daoMaster.getDatabase(), true);
        EcLineDao.dropTable(daoMaster.getDatabase(), true);
        EcLineWordMatchDao.dropTable(daoMaster.getDatabase(), true);
        EcLineFeaturedWordMatchDao.dropTable(daoMaster.getDatabase(), true);
        EcWordDao.dropTable(daoMaster.getDatabase(), true);

        // Create dialog and activity tables.
        EcActivityDao.createTable(daoMaster.getDatabase(), true);
        // The true argument adds IF NOT EXISTS. Because the drops ran first, every table listed
        // here is recreated empty with the schema of the current DAO classes.
        EcCourseDao.createTable(daoMaster.getDatabase(), true);
        EcCourseUnitDao.createTable(daoMaster.getDatabase(), true);
        EcDialogSearchDao.createTable(daoMaster.getDatabase(), true);
        EcDialogSearchDialogMatchDao.createTable(daoMaster.getDatabase(), true);
        EcDialogDao.createTable(daoMaster.getDatabase(), true);
        EcDialogActivityMatchDao.createTable(daoMaster.getDatabase(), true);
        EcLineDao.createTable(daoMaster.getDatabase(), true);
        EcLineWordMatchDao.createTable(daoMaster.getDatabase(), true);
        EcLineFeaturedWordMatchDao.createTable(daoMaster.getDatabase(), true);
        EcWordDao.createTable(daoMaster.getDatabase(), true);
    }

    // -----------------------------------------------------------------------------
    // Login table
    // -----------------------------------------------------------------------------

    /**
     * Load the login associated with the specified id.
     */
    EcLogin loadLogin(long ecLoginId) {
        // load reads by primary key and returns null when no row has that id. An entity already
        // held in the session's identity scope is returned as that same object rather than being
        // re-read.
        EcLoginDao ecLoginDao = getDaoSession().getEcLoginDao();
        return ecLoginDao.load(ecLoginId);
    }

    /**
     * Insert the specified login in the database.
     */
    EcLogin insertLogin(EcLogin ecLogin) {
        // insert writes the generated primary key back into the passed entity when its key is
        // null, so the returned object carries the new id.
        EcLoginDao ecLoginDao = getDaoSession().getEcLoginDao();
        ecLoginDao.insert(ecLogin);
        return ecLogin;
    }

    /**
     * Updates the database with the specified EcLogin.
     */
    public EcLogin updateLogin(EcLogin ecLogin) {
        // Writes every column of the row identified by the entity's primary key; an entity that
        // was never inserted has no row to update.
        EcLoginDao ecLoginDao = getDaoSession().getEcLoginDao();
        ecLoginDao.update(ecLogin);
        return ecLogin;
    }

    /**
     * INSERT OR REPLACE through the session, which picks the DAO from the entity's class. A row
     * with the same primary key is overwritten; otherwise a new row is added.
     */
    EcLogin upsertLogin(EcLogin ecLogin) {
        this.getDaoSession().insertOrReplace(ecLogin);
        return ecLogin;
    }

    /**
     * Returns the single login whose Type equals the anonymous login type, or null when there is
     * none. If duplicates exist, they are reduced to one before returning.
     */
    public EcLogin loadLoginTypeAnonymous() {
        EcLoginDao ecLoginDao = getDaoSession().getEcLoginDao();

        QueryBuilder<EcLogin> qb = ecLoginDao.queryBuilder();
        qb.where(EcLoginDao.Properties.Type.eq(EcConstants.LoginType.ANONYMOUS.getValue()));
        // Ordering by LoginId makes the survivor of the duplicate cleanup deterministic: the
        // lowest id is kept.
        qb.orderAsc(EcLoginDao.Properties.LoginId);
        Query<EcLogin> query = qb.build();
        EcLogin ecLogin;
        try {
            // unique returns null for no row and throws DaoException when more than one row
            // matches.
            ecLogin = query.unique();
        } catch (DaoException daoException) {
            EcLogger.error(this, "More than 1 ANONYMOUS LOGIN. Deleting all ANONYMOUS LOGINs except for the first.");
            // After the extra rows are deleted, the same built query runs again and now sees at
            // most one row. Example: anonymous logins with ids 3, 8 and 12 leave only 3, which is
            // returned.
            this.deleteAllLoginsByQueryExceptFirst(query);
            ecLogin = query.unique();
        }
        return ecLogin;
    }

    /**
     * Load the login associated with the account with the specified email.
     */
    EcLogin loadLoginByEmail(String email) throws EcException {
        // getEcLogin resolves the account's to-one login relation. A missing account yields null,
        // and duplicate emails surface as the EcException from loadAccountByEmail.
        EcAccount ecAccount = this.loadAccountByEmail(email);
        return ecAccount != null ? ecAccount.getEcLogin() : null;
    }

    /**
     * Load the login associated with the facebook account with the specified facebookId.
     */
    EcLogin loadLoginByFacebookId(long facebookId) throws EcException {
        // Same pattern as the email lookup, keyed on the account's FacebookId column.
        EcAccount ecAccount = this.loadAccountByFacebookId(facebookId);
        return ecAccount != null ? ecAccount.getEcLogin() : null;
    }

    /**
     * Load the login associated with the account with the specified googleEmail.
     */
    EcLogin loadLoginByGoogleEmail(String googleEmail) throws EcException {
        // Delegates to loadAccountByGoogleEmail, so duplicate matches raise EcException and a
        // missing account returns null.
        EcAccount ecAccount = this.loadAccountByGoogleEmail(googleEmail);
        return ecAccount != null ? ecAccount.getEcLogin() : null;
    }

    /**
     * Gets whether another login has the same identity id as the specified login.
     */
    boolean hasSameIdentityId(EcLogin ecLogin) {
        // Counts every login with the same IdentityId, and that count includes the passed login
        // when it is stored.
        EcLoginDao ecLoginDao = getDaoSession().getEcLoginDao();

        QueryBuilder<EcLogin> qb = ecLoginDao.queryBuilder();
        qb.where(EcLoginDao.Properties.IdentityId.eq(ecLogin.getIdentityId()));
        CountQuery<EcLogin> query = qb.buildCount();
        // More than one means at least one other row. A stored login plus one other login with the
        // same identity gives 2 and returns true; a stored login alone gives 1 and returns false.
        return query.count() > 1;
    }

    /**
     * Keeps the first row the query yields and deletes the rest in one transaction. The callers'
     * queries sort by LoginId ascending, so the lowest id survives. Rows are collected first and
     * deleted only after the cursor is closed, so no delete runs while the cursor is still open.
     */
    private void deleteAllLoginsByQueryExceptFirst(Query<EcLogin> query) {
        List<EcLogin> ecLoginsToDelete = new ArrayList<EcLogin>();
        CloseableListIterator<EcLogin> ecLogins = query.listIterator();
        try {
            if (ecLogins.hasNext()) {
                ecLogins.next(); // pass first; don't delete
            }
            while (ecLogins.hasNext()) {
                EcLogin ecLogin = ecLogins.next();
                ecLoginsToDelete.add(ecLogin);
            }
        } finally {
            try {
                // A failed close is logged and ignored, and the collected logins are still deleted
                // below.
                ecLogins.close();
            } catch (IOException e) {
                EcLogger.error(this, "Failed to close logins list.");
            }
        }
        this.deleteLoginInTx(ecLoginsToDelete);
    }

    /**
     * Returns the single login for the account, or null when it has none. Duplicates are repaired
     * by keeping the lowest LoginId, deleting the others and running the query again.
     */
    EcLogin loadLoginByAccountId(long accountId) {
        EcLoginDao ecLoginDao = getDaoSession().getEcLoginDao();

        QueryBuilder<EcLogin> qb = ecLoginDao.queryBuilder();
        qb.where(EcLoginDao.Properties.AccountId.eq(accountId));
        qb.orderAsc(EcLoginDao.Properties.LoginId);
        Query<EcLogin> query = qb.build();
        EcLogin ecLogin;
        try {
            ecLogin = query.unique();
        } catch (DaoException daoException) {
            EcLogger.error(this, "More than 1 LOGIN for an ACCOUNT. Deleting all LOGINs for the ACCOUNT except for the first.");
            this.deleteAllLoginsOfAccountExceptFirst(query);
            ecLogin = query.unique();
        }
        return ecLogin;
    }

    /**
     * Same routine as deleteAllLoginsByQueryExceptFirst: it skips the first row of the ordered
     * query and deletes every later row in one transaction.
     */
    private void deleteAllLoginsOfAccountExceptFirst(Query<EcLogin> query) {
        List<EcLogin> ecLoginsToDelete = new ArrayList<EcLogin>();
        CloseableListIterator<EcLogin> ecLogins = query.listIterator();
        try {
            if (ecLogins.hasNext()) {
                ecLogins.next(); // pass first; don't delete
            }
            while (ecLogins.hasNext()) {
                EcLogin ecLogin = ecLogins.next();
                ecLoginsToDelete.add(ecLogin);
            }
        } finally {
            try {
                ecLogins.close();
            } catch (IOException e) {
                EcLogger.error(this, "Failed to close logins list.");
            }
        }
        this.deleteLoginInTx(ecLoginsToDelete);
    }

    @SuppressWarnings("UnusedReturnValue")
    private List<EcLogin> deleteLoginInTx(List<EcLogin> ecLogins) {
        EcLoginDao ecLoginDao = getDaoSession().getEcLoginDao();
        ecLoginDao.deleteInTx(ecLogins);
        return ecLogins;
    }

    /**
     * Detaches the login from the dao and then reloads it from the db into a new dao object.
     */
    public EcLogin detachAndloadLogin(EcLogin ecLogin) {
        EcLoginDao ecLoginDao = getDaoSession().getEcLoginDao();
        // detach removes the entity from the session's identity scope and returns true only if it
        // was held there. Only then is a fresh object read from the database, so unsaved changes
        // on the old object are not carried over. A null login, or one the scope did not hold, is
        // returned unchanged.
        return ((ecLogin != null) && ecLoginDao.detach(ecLogin)) ? this.loadLogin(ecLogin.getLoginId()) : ecLogin;
    }

    public EcLogin detachLogin(EcLogin ecLogin) {
        EcLoginDao ecLoginDao = getDaoSession().getEcLoginDao();
        // Once the object is out of the identity scope, later loads of the same id build a new
        // object instead of returning this one. A null argument is passed straight through.
        if (ecLogin != null) {
            ecLoginDao.detach(ecLogin);
        }
        return ecLogin;
    }

    /**
     * Returns the one login flagged IsActive. When several are flagged, all of them are cleared
     * and null is returned rather than picking one.
     */
    public EcLogin loadActiveLogin() {
        EcLoginDao ecLoginDao = getDaoSession().getEcLoginDao();

        QueryBuilder<EcLogin> qb = ecLoginDao.queryBuilder();
        qb.where(EcLoginDao.Properties.IsActive.eq(true));
        Query<EcLogin> query = qb.build();
        EcLogin activeEcLogin = null;
        try {
            activeEcLogin = query.unique();
        } catch (DaoException daoException) {
            EcLogger.error(this, "More than 1 active LOGIN. Making all LOGINSs inactive.");
            // activeEcLogin stays null on this path, so after the repair the caller sees no active
            // login at all.
            this.makeAllLoginsInactive(query);
        }
        return activeEcLogin;
    }

    /**
     * Public entry point that clears IsActive on every login currently flagged as active.
     */
    public void makeAllLoginsInactive() {
        EcLoginDao ecLoginDao = getDaoSession().getEcLoginDao();
        QueryBuilder<EcLogin> qb = ecLoginDao.queryBuilder();
        qb.where(EcLoginDao.Properties.IsActive.eq(true));
        Query<EcLogin> query = qb.build();
        this.makeAllLoginsInactive(query);

    }

    /**
     * Sets IsActive to false on each row the query returns and writes them back in one
     * transaction. The query must select the logins to deactivate; it is read to the end before
     * any update runs.
     */
    void makeAllLoginsInactive(Query<EcLogin> query) {
        List<EcLogin> inactiveEcLogins = new ArrayList<EcLogin>();
        CloseableListIterator<EcLogin> activeEcLoginsIterator = query.listIterator();
        try {
            while (activeEcLoginsIterator.hasNext()) {
                EcLogin ecLogin = activeEcLoginsIterator.next();
                ecLogin.setIsActive(false);
                inactiveEcLogins.add(ecLogin);
            }
        } finally {
            try {
                activeEcLoginsIterator.close();
            } catch (IOException e) {
                EcLogger.error(this, "Failed to close activeEcLoginsIterator.");
            }
        }
        // Updates run only after the cursor has been closed in the finally block; a failed close
        // is logged and the update still happens.
        this.updateLoginInTx(inactiveEcLogins);
    }

    @SuppressWarnings("UnusedReturnValue")
    private List<EcLogin> updateLoginInTx(List<EcLogin> ecLogins) {
        EcLoginDao ecLoginDao = getDaoSession().getEcLoginDao();
        ecLoginDao.updateInTx(ecLogins);
        return ecLogins;
    }

    // -----------------------------------------------------------------------------
    // Account table
    // -----------------------------------------------------------------------------

    /**
     * Load the account associated with the specified id.
     */
    EcAccount loadAccount(long ecAccountId) {
        // Primary-key lookup; null when no account has that id.
        EcAccountDao ecAccountDao = getDaoSession().getEcAccountDao();
        return ecAccountDao.load(ecAccountId);
    }

    /**
     * Insert the specified account in the database.
     */
    EcAccount insertAccount(EcAccount ecAccount) {
        // The generated primary key is written back into ecAccount by insert.
        EcAccountDao ecAccountDao = getDaoSession().getEcAccountDao();
        ecAccountDao.insert(ecAccount);
        return ecAccount;
    }

    /**
     * Updates the database with the specified EcAccount.
     */
    public EcAccount updateAccount(EcAccount ecAccount) {
        EcAccountDao ecAccountDao = getDaoSession().getEcAccountDao();
        ecAccountDao.update(ecAccount);
        return ecAccount;
    }

    /**
     * INSERT OR REPLACE keyed on the account's primary key, so an existing account row is
     * overwritten in full.
     */
    EcAccount upsertAccount(EcAccount ecAccount) {
        this.getDaoSession().insertOrReplace(ecAccount);
        return ecAccount;
    }

    /**
     * Same insert-or-replace path; the session routes the entity to the DAO registered for its
     * class.
     */
    EcStudyLevel upsertStudyLevel(EcStudyLevel studyLevel) {
        this.getDaoSession().insertOrReplace(studyLevel);
        return studyLevel;
    }

    /**
     * Overwrites any score row with the same primary key, otherwise adds a new one.
     */
    EcStudyLevelScore upsertStudyLevelScore(EcStudyLevelScore score) {
        this.getDaoSession().insertOrReplace(score);
        return score;
    }

    /**
     * Load the account associated with the specified email.
     */
    EcAccount loadAccountByEmail(String email) throws EcException {
        // Matches the Email column exactly and returns null when no account has that value.
        EcAccountDao ecAccountDao = getDaoSession().getEcAccountDao();

        QueryBuilder<EcAccount> qb = ecAccountDao.queryBuilder();
        qb.where(EcAccountDao.Properties.Email.eq(email));
        try {
            // unique throws DaoException for two or more matches; it is rethrown as an ASSERT
            // EcException so callers see a domain error with the cause attached.
            EcAccount ecAccount = qb.unique();
            return ecAccount;
        } catch (DaoException e) {
            throw new EcException(EcException.Code.ASSERT, "Expecting account email to be unique.", e);
        }
    }

    /**
     * Load the account associated with the specified googleEmail.
     */
    EcAccount loadAccountByGoogleEmail(String googleEmail) throws EcException {
        // Compares the given value with the Email column, so for the same string its result and
        // its error match those of loadAccountByEmail.
        EcAccountDao ecAccountDao = getDaoSession().getEcAccountDao();

        QueryBuilder<EcAccount> qb = ecAccountDao.queryBuilder();
        qb.where(EcAccountDao.Properties.Email.eq(googleEmail));
        try {
            EcAccount ecAccount = qb.unique();
            return ecAccount;
        } catch (DaoException e) {
            throw new EcException(EcException.Code.ASSERT, "Expecting account email to be unique.", e);
        }
    }

    /**
     * Load the account associated with the specified facebookId.
     */
    EcAccount loadAccountByFacebookId(long facebookId) throws EcException {
        // Null when no account has the id; two or more accounts with the same FacebookId raise an
        // ASSERT EcException.
        EcAccountDao ecAccountDao = getDaoSession().getEcAccountDao();

        QueryBuilder<EcAccount> qb = ecAccountDao.queryBuilder();
        qb.where(EcAccountDao.Properties.FacebookId.eq(facebookId));
        try {
            EcAccount ecAccount = qb.unique();
            return ecAccount;
        } catch (DaoException e) {
            throw new EcException(EcException.Code.ASSERT, "Expecting account facebookId to be unique.", e);
        }
    }

    // -----------------------------------------------------------------------------
    // RoleType table
    // -----------------------------------------------------------------------------

    /**
     * Load the roleType associated with the specified id.
     */
    EcRoleType loadRoleType(long ecAccountId) {
        // The argument is used as the EcRoleType primary key; null when no row has it.
        EcRoleTypeDao ecRoleTypeDao = getDaoSession().getEcRoleTypeDao();
        return ecRoleTypeDao.load(ecAccountId);
    }

    /**
     * Insert the specified roleType in the database.
     */
    EcRoleType insertRoleType(EcRoleType ecRoleType) {
        // The generated key is written back into ecRoleType.
        EcRoleTypeDao ecRoleTypeDao = getDaoSession().getEcRoleTypeDao();
        ecRoleTypeDao.insert(ecRoleType);
        return ecRoleType;
    }

    /**
     * Updates the database with the specified EcRoleType.
     */
    EcRoleType updateRoleType(EcRoleType ecRoleType) {
        EcRoleTypeDao ecRoleTypeDao = getDaoSession().getEcRoleTypeDao();
        ecRoleTypeDao.update(ecRoleType);
        return ecRoleType;
    }

    /**
     * INSERT OR REPLACE by the role type's primary key.
     */
    EcRoleType upsertRoleType(EcRoleType ecRoleType) {
        this.getDaoSession().insertOrReplace(ecRoleType);
        return ecRoleType;
    }

    // -----------------------------------------------------------------------------
    // AccountRoleTypeMatch table
    // -----------------------------------------------------------------------------

    /**
     * Creates a new account role type match in the database.
     */
    EcAccountRoleTypeMatch insertAccountRoleTypeMatch(EcAccountRoleTypeMatch ecAccountRoleTypeMatch) {
        // A key that already exists makes insert throw, so use the upsert batch for rows that may
        // already be stored.
        EcAccountRoleTypeMatchDao ecAccountRoleTypeMatchDao = getDaoSession().getEcAccountRoleTypeMatchDao();

        ecAccountRoleTypeMatchDao.insert(ecAccountRoleTypeMatch);
        return ecAccountRoleTypeMatch;
    }

    /**
     * Returns the account role type match corresponding to the specified id.
     */
    EcAccountRoleTypeMatch loadAccountRoleTypeMatch(long id) {
        // Primary-key lookup of a single match row; null when absent.
        EcAccountRoleTypeMatchDao ecAccountRoleTypeMatchDao = getDaoSession().getEcAccountRoleTypeMatchDao();
        return ecAccountRoleTypeMatchDao.load(id);
    }

    /**
     * Updates the database with the specified EcAccountRoleTypeMatch.
     */
    EcAccountRoleTypeMatch updateAccountRoleTypeMatch(EcAccountRoleTypeMatch ecAccountRoleTypeMatch) {
        EcAccountRoleTypeMatchDao ecAccountRoleTypeMatchDao = getDaoSession().getEcAccountRoleTypeMatchDao();
        ecAccountRoleTypeMatchDao.update(ecAccountRoleTypeMatch);
        return ecAccountRoleTypeMatch;
    }

    /**
     * Inserts a list of ec account role type matches in the database, replacing existing items by id if they exist.
     */
    List<EcAccountRoleTypeMatch> upsertAccountRoleTypeMatchesInTx(final List<EcAccountRoleTypeMatch> ecAccountRoleTypeMatches) {
        final EcAccountRoleTypeMatchDao ecAccountRoleTypeMatchDao = getDaoSession().getEcAccountRoleTypeMatchDao();
        // getDaoSession on the line above assigns the daoSession field read here. Each element is
        // written with INSERT OR REPLACE inside one transaction, so on an exception none of the
        // batch is kept and the exception reaches the caller.
        this.daoSession.runInTx(new Runnable() {
            public void run() {
                for (EcAccountRoleTypeMatch ecAccountRoleTypeMatch : ecAccountRoleTypeMatches) {
                    ecAccountRoleTypeMatchDao.insertOrReplace(ecAccountRoleTypeMatch);
                }
            }
        });
        return ecAccountRoleTypeMatches;
    }

    // -----------------------------------------------------------------------------
    // Partner table
    // -----------------------------------------------------------------------------

    /**
     * Load the Partner associated with the specified id.
     */
    EcPartner loadPartner(long ecPartnerId) {
        // Primary-key lookup; null when no partner has the id.
        EcPartnerDao ecPartnerDao = getDaoSession().getEcPartnerDao();
        return ecPartnerDao.load(ecPartnerId);
    }

    /**
     * Insert the specified Partner in the database.
     */
    EcPartner insertPartner(EcPartner ecPartner) {
        EcPartnerDao ecPartnerDao = getDaoSession().getEcPartnerDao();
        ecPartnerDao.insert(ecPartner);
        return ecPartner;
    }

    /**
     * Updates the database with the specified EcPartner.
     */
    EcPartner updatePartner(EcPartner ecPartner) {
        EcPartnerDao ecPartnerDao = getDaoSession().getEcPartnerDao();
        ecPartnerDao.update(ecPartner);
        return ecPartner;
    }

    /**
     * INSERT OR REPLACE by the partner's primary key.
     */
    EcPartner upsertPartner(EcPartner ecPartner) {
        this.getDaoSession().insertOrReplace(ecPartner);
        return ecPartner;
    }

    // -----------------------------------------------------------------------------
    // AccountPartnerMatch table
    // -----------------------------------------------------------------------------

    /**
     * Creates a new account partner match in the database.
     */
    EcAccountPartnerMatch insertAccountPartnerMatch(EcAccountPartnerMatch ecAccountPartnerMatch) {
        // Plain insert; a match whose key is already stored makes this throw.
        EcAccountPartnerMatchDao ecAccountPartnerMatchDao = getDaoSession().getEcAccountPartnerMatchDao();

        ecAccountPartnerMatchDao.insert(ecAccountPartnerMatch);
        return ecAccountPartnerMatch;
    }

    /**
     * Returns the account partner match corresponding to the specified id.
     */
    EcAccountPartnerMatch loadAccountPartnerMatch(long id) {
        EcAccountPartnerMatchDao ecAccountPartnerMatchDao = getDaoSession().getEcAccountPartnerMatchDao();
        return ecAccountPartnerMatchDao.load(id);
    }

    /**
     * Updates the database with the specified EcAccountPartnerMatch.
     */
    EcAccountPartnerMatch updateAccountPartnerMatch(EcAccountPartnerMatch ecAccountPartnerMatch) {
        EcAccountPartnerMatchDao ecAccountPartnerMatchDao = getDaoSession().getEcAccountPartnerMatchDao();
        ecAccountPartnerMatchDao.update(ecAccountPartnerMatch);
        return ecAccountPartnerMatch;
    }

    /**
     * Inserts a list of ec account partner matches in the database, replacing existing items by id if they exist.
     */
    List<EcAccountPartnerMatch> upsertAccountPartnerMatchesInTx(final List<EcAccountPartnerMatch> ecAccountPartnerMatches) {
        final EcAccountPartnerMatchDao ecAccountPartnerMatchDao = getDaoSession().getEcAccountPartnerMatchDao();
        // Same transaction pattern as the role type batch: the field is assigned by the
        // getDaoSession call just above, and the whole list commits or none of it does.
        this.daoSession.runInTx(new Runnable() {
            public void run() {
                for (EcAccountPartnerMatch ecAccountPartnerMatch : ecAccountPartnerMatches) {
                    ecAccountPartnerMatchDao.insertOrReplace(ecAccountPartnerMatch);
                }
            }
        });
        return ecAccountPartnerMatches;
    }

    // -----------------------------------------------------------------------------
    // Question table
    // -----------------------------------------------------------------------------

    /**
     * Load the question associated with the specified id.
     */
    EcQuestion loadQuestion(long ecActivityDataQuestionId) {
        // Primary-key lookup of a question; null when absent.
        EcQuestionDao ecQuestionDao = getDaoSession().getEcQuestionDao();
        return ecQuestionDao.load(ecActivityDataQuestionId);
    }
	//==========================================================================================================
    //Question
	//============
	EcQuestion insertQuestion(EcQuestion ecQuestion) {
		// Generated key is written back into ecQuestion.
		EcQuestionDao ecQuestionDao = getDaoSession().getEcQuestionDao();
		ecQuestionDao.insert(ecQuestion);
		return ecQuestion;
	}

	EcQuestion updateQuestion(EcQuestion ecQuestion) {
		EcQuestionDao ecQuestionDao = getDaoSession().getEcQuestionDao();
		ecQuestionDao.update(ecQuestion);
		return ecQuestion;
	}

	/**
	 * INSERT OR REPLACE by the question's primary key.
	 */
	EcQuestion upsertQuestion(EcQuestion ecQuestion) {
		getDaoSession().insertOrReplace(ecQuestion);
		return ecQuestion;
	}

	List<EcQuestion> persistQuestionsInTx(final List<EcQuestion> ecQuestions) {
		final EcQuestionDao ecQuestionDao = getDaoSession().getEcQuestionDao();
		// Despite the persist name, each question is written with insertOrReplace, so existing
		// keys are overwritten. The loop runs in one transaction, so an exception rolls the whole
		// list back.
		daoSession.runInTx(new Runnable() {
			@Override
			public void run() {
				for (EcQuestion ecQuestion : ecQuestions) {
					ecQuestionDao.insertOrReplace(ecQuestion);
				}
			}
		});
		return ecQuestions;
	}
    
    //==========================================================================================================
    //Answer
	//============
	EcAnswer loadAnswer(long ecActivityDataAnswerId) {
		// Primary-key lookup of an answer; null when absent.
		EcAnswerDao ecAnswerDao = getDaoSession().getEcAnswerDao();
		return ecAnswerDao.load(ecActivityDataAnswerId);
	}

	EcAnswer insertAnswer(EcAnswer ecAnswer) {
		EcAnswerDao ecAnswerDao = getDaoSession().getEcAnswerDao();
		ecAnswerDao.insert(ecAnswer);
		return ecAnswer;
	}

	EcAnswer updateAnswer(EcAnswer ecAnswer) {
		EcAnswerDao ecAnswerDao = getDaoSession().getEcAnswerDao();
		ecAnswerDao.update(ecAnswer);
		return ecAnswer;	
	}

	/**
	 * INSERT OR REPLACE by the answer's primary key.
	 */
	EcAnswer upsertAnswer(EcAnswer ecAnswer) {
		getDaoSession().insertOrReplace(ecAnswer);
		return ecAnswer;
	}

	List<EcAnswer> persistAnswersInTx(final List<EcAnswer> ecAnswers) {
		final EcAnswerDao ecAnswerDao = getDaoSession().getEcAnswerDao();
		// Every answer is inserted or replaced by key inside one transaction; an empty list
		// commits an empty transaction.
		daoSession.runInTx(new Runnable() {
			@Override
			public void run() {
				for (EcAnswer ecAnswer : ecAnswers) {
					ecAnswerDao.insertOrReplace(ecAnswer);
				}		
			}
		});
		return ecAnswers;
	}

	
    //==========================================================================================================
    //Class
	//============
	EcClass loadClass(long ecClassId) {
		// Primary-key lookup of a class; null when absent.
		EcClassDao ecClassDao = getDaoSession().getEcClassDao();
		return ecClassDao.load(ecClassId);
	}

	EcClass insertClass(EcClass ecClass) {
		EcClassDao ecClassDao = getDaoSession().getEcClassDao();
		ecClassDao.insert(ecClass);
		return ecClass;	
	}

	EcClass updateClass(EcClass ecClass) {
		EcClassDao ecClassDao = getDaoSession().getEcClassDao();
		ecClassDao.update(ecClass);
		return ecClass;	
	}

	/**
	 * INSERT OR REPLACE by the class's primary key.
	 */
	EcClass upsertClass(EcClass ecClass) {
		getDaoSession().insertOrReplace(ecClass);
		return ecClass;
	}

	List<EcClass> persistClassesInTx(final List<EcClass> ecClasses) {
		final EcClassDao ecClassDao = getDaoSession().getEcClassDao();
		// Insert-or-replace of every class in one transaction; either all rows are written or, on
		// an exception, none are.
		daoSession.runInTx(new Runnable() {
			@Override
			public void run() {
				for (EcClass ecClass : ecClasses) {
					ecClassDao.insertOrReplace(ecClass);
				}		
			}
		});
		return ecClasses;
	}

    //==========================================================================================================
    //AccountClassMatch
	//============
	EcAccountClassMatch insertAccountClassMatch(EcAccountClassMatch ecAccountClassMatch) {
		// Plain insert; a stored key makes it throw.
		EcAccountClassMatchDao ecAccountClassMatchDao = getDaoSession().getEcAccountClassMatchDao();
		ecAccountClassMatchDao.insert(ecAccountClassMatch);
		return ecAccountClassMatch;	
	}

    /**
     * Loads one account class match by its own primary key.
     */
    EcAccountClassMatch loadAccountClassMatch(long recordId) {
        EcAccountClassMatchDao ecAccountClassMatchDao = getDaoSession()
                        .getEcAccountClassMatchDao();
        return  ecAccountClassMatchDao.load(recordId);
    }

    /**
     * Every class match row of the account, in database order; an empty list when it has none.
     */
    List<EcAccountClassMatch> loadAccountClassMatches(long accountId) {
        EcAccountClassMatchDao ecAccountClassMatchDao = getDaoSession().getEcAccountClassMatchDao();
        QueryBuilder<EcAccountClassMatch> qb = ecAccountClassMatchDao.queryBuilder();
        qb.where(EcAccountClassMatchDao.Properties.AccountId.eq(accountId));
        return qb.list();
    }

    /**
     * Every course match row of the account, in database order; an empty list when it has none.
     */
    List<EcAccountCourseMatch> loadAccountCourseMatches(long accountId){
        EcAccountCourseMatchDao ecAccountCourseMatchDao = getDaoSession()
                .getEcAccountCourseMatchDao();
        QueryBuilder<EcAccountCourseMatch> qb = ecAccountCourseMatchDao.queryBuilder();
        qb.where(EcAccountCourseMatchDao.Properties.AccountId.eq(accountId));
        return qb.list();
    }

	EcAccountClassMatch updateAccountClassMatch(EcAccountClassMatch ecAccountClassMatch) {
		EcAccountClassMatchDao ecAccountClassMatchDao = getDaoSession().getEcAccountClassMatchDao();
		ecAccountClassMatchDao.update(ecAccountClassMatch);
		return ecAccountClassMatch;	
	}

	List<EcAccountClassMatch> upsertAccountClassMatchesInTx(final List<EcAccountClassMatch> ecAccountClassMatches) {
		final EcAccountClassMatchDao ecAccountClassMatchDao = getDaoSession().getEcAccountClassMatchDao();
		// Insert-or-replace of each class match inside one transaction, using the session field
		// assigned by getDaoSession just above.
		daoSession.runInTx(new Runnable() {
			@Override
			public void run() {
				for (EcAccountClassMatch ecAccountClassMatch : ecAccountClassMatches) {
					ecAccountClassMatchDao.insertOrReplace(ecAccountClassMatch);
				}
			}
		});	
		return ecAccountClassMatches;
	}
	
	/**
	 * INSERT OR REPLACE of a single class match by its primary key.
	 */
	EcAccountClassMatch upsertAccountClassMatch(EcAccountClassMatch classMatch) {
        getDaoSession().insertOrReplace(classMatch);
		return classMatch;
		
	}
    //==========================================================================================================
    //DialogSearch
	//============
	EcDialogSearch insertDialogSearch(EcDialogSearch ecDialogSearch) {
		// Generated key is written back into ecDialogSearch.
		EcDialogSearchDao ecDialogSearchDao = getDaoSession().getEcDialogSearchDao();
		ecDialogSearchDao.insert(ecDialogSearch);
		return ecDialogSearch;
	}
    
    EcDialogSearch loadDialogSearch(Long ecDialogSearchId) {
        // Primary-key lookup; a null id returns null.
        EcDialogSearchDao ecDialogSearchDao = getDaoSession().getEcDialogSearchDao();
        return ecDialogSearchDao.load(ecDialogSearchId);
    }

	EcDialogSearch updateDialogSearch(EcDialogSearch ecDialogSearch) {
		EcDialogSearchDao ecDialogSearchDao = getDaoSession().getEcDialogSearchDao();
		ecDialogSearchDao.update(ecDialogSearch);
		return ecDialogSearch;
	}

    /**
     * Upserts by the Key column rather than by primary key. An existing row with the same key
     * lends its DialogSearchId to the incoming object, which is then written over that row.
     * Example: a stored key "k1" with id 5 and an incoming object with key "k1" and no id ends
     * with id 5 and is updated. A duplicated stored key makes the lookup throw EcException before
     * anything is written.
     */
    EcDialogSearch upsertDialogSearch(EcDialogSearch ecDialogSearch) throws
            EcException {
        EcDialogSearch dialogSearch = loadDialogSearchByKey(ecDialogSearch.getKey());
        if(dialogSearch == null){
            // Save the new item in the DB if it doesn't already exist.
            insertDialogSearch(ecDialogSearch);
        } else {
            // Item already exists, update the record.
            ecDialogSearch.setDialogSearchId(dialogSearch.getDialogSearchId());
            updateDialogSearch(ecDialogSearch);
        }

        return ecDialogSearch;
    }

    EcDialogSearch loadDialogSearchByKey(String dialogSearchKey) throws
            EcException {
        // Null when no search has the key; two or more rows with the key raise an ASSERT
        // EcException.
        EcDialogSearchDao ecDialogSearchDao = getDaoSession().getEcDialogSearchDao();
        QueryBuilder<EcDialogSearch> qb = ecDialogSearchDao.queryBuilder();
        qb.where(EcDialogSearchDao.Properties.Key.eq(dialogSearchKey));

        try{
            EcDialogSearch ecDialogSearch = qb.unique();
            return ecDialogSearch;
        } catch (DaoException e){
            throw new EcException(EcException.Code.ASSERT,
                    "Expecting dialog search key to be unique.", e);
        }
    }

    //==========================================================================================================
    //DialogSearchDialogMatch
    //============
    EcDialogSearchDialogMatch insertDialogSearchDialogMatch(EcDialogSearchDialogMatch ecDialogSearchDialogMatch) {
        // Plain insert; a stored key makes it throw.
        EcDialogSearchDialogMatchDao ecDialogSearchDialogMatchDao = getDaoSession().getEcDialogSearchDialogMatchDao();
        ecDialogSearchDialogMatchDao.insert(ecDialogSearchDialogMatch);
        return ecDialogSearchDialogMatch;
    }

    EcDialogSearchDialogMatch loadDialogSearchDialogMatch(long id) {
        // Primary-key lookup of one search-to-dialog match.
        EcDialogSearchDialogMatchDao ecDialogSearchDialogMatchDao = getDaoSession().getEcDialogSearchDialogMatchDao();
        return ecDialogSearchDialogMatchDao.load(id);
    }

    EcDialogSearchDialogMatch updateDialogSearchDialogMatch(EcDialogSearchDialogMatch ecDialogSearchDialogMatch) {
        EcDialogSearchDialogMatchDao ecDialogSearchDialogMatchDao = getDaoSession().getEcDialogSearchDialogMatchDao();
        ecDialogSearchDialogMatchDao.update(ecDialogSearchDialogMatch);
        return ecDialogSearchDialogMatch;
    }

    List<EcDialogSearchDialogMatch> upsertDialogSearchDialogMatchesInTx(final List<EcDialogSearchDialogMatch> ecDialogSearchDialogMatches) {
        final EcDialogSearchDialogMatchDao ecDialogSearchDialogMatchDao = getDaoSession().getEcDialogSearchDialogMatchDao();
        // Each match is inserted or replaced by key inside one transaction.
        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                for (EcDialogSearchDialogMatch ecDialogSearchDialogMatch : ecDialogSearchDialogMatches) {
                    ecDialogSearchDialogMatchDao.insertOrReplace(ecDialogSearchDialogMatch);
                }
            }
        });
        return ecDialogSearchDialogMatches;
    }

    //==========================================================================================================
    //Dialog
	//============
	EcDialog insertDialog(EcDialog ecDialog) {
		// Generated key is written back into ecDialog.
		EcDialogDao ecDialogDao = getDaoSession().getEcDialogDao();
		ecDialogDao.insert(ecDialog);
		return ecDialog;
	}

    /**
     * Primary-key lookup of a dialog; null when absent.
     */
    EcDialog loadDialog(long dialogId) {
        EcDialogDao ecDialogDao = getDaoSession().getEcDialogDao();
        return ecDialogDao.load(dialogId);
    }

	EcDialog updateDialog(EcDialog ecDialog) {
		EcDialogDao ecDialogDao = getDaoSession().getEcDialogDao();
		ecDialogDao.update(ecDialog);
		return ecDialog;
	}

	/**
	 * Deletes by the entity's primary key; rows in match tables that refer to this dialog are left
	 * in place.
	 */
	EcDialog deleteDialog(EcDialog ecDialog) {
		EcDialogDao ecDialogDao = getDaoSession().getEcDialogDao();
		ecDialogDao.delete(ecDialog);
		return ecDialog;
	}

	/**
	 * INSERT OR REPLACE by the dialog's primary key.
	 */
	EcDialog upsertDialog(EcDialog ecDialog) {
		getDaoSession().insertOrReplace(ecDialog);
		return ecDialog;
	}

    /**
     * Upserts by the TopicID and DialogId pair. When a row exists, that stored object takes the
     * incoming name and ids and is updated. The returned object is always the argument, so in that
     * branch its own primary key is not filled in from the stored row. When none exists, insert
     * writes the generated key into the argument. Duplicated pairs in storage raise EcException
     * before any write.
     */
    EcTopic upsertDialogTopic(EcTopic topic) throws EcException {
        // See if the topic already exists.
        EcTopic ecTopic = loadDialogTopic(topic.getTopicID(), topic.getDialogId());
        EcTopicDao ecTopicDao = getDaoSession().getEcTopicDao();

        if (ecTopic == null) {
            // It doesn't exist.  Insert it in the database.
            ecTopicDao.insert(topic);
        } else {
            // Topic already exists. Update the record.
            ecTopic.setDialogId(topic.getDialogId());
            ecTopic.setName(topic.getName());
            ecTopic.setTopicID(topic.getTopicID());
            ecTopicDao.update(ecTopic);
        }

        return topic;
    }

    EcTopic loadDialogTopic(long topicId, long dialogId) throws EcException {
        // Both conditions passed to where are combined with AND. The result is null when no row
        // matches, and several rows raise an ASSERT EcException.
        EcTopicDao ecTopicDao = getDaoSession().getEcTopicDao();
        QueryBuilder<EcTopic> qb = ecTopicDao.queryBuilder();
        qb.where(EcTopicDao.Properties.TopicID.eq(topicId),
                EcTopicDao.Properties.DialogId.eq(dialogId));

        try{
            EcTopic ecTopic = qb.unique();
            return ecTopic;
        } catch (DaoException e){
            throw new EcException(EcException.Code.ASSERT,
                    "Expecting dialog topic to be unique.", e);
        }
    }

	List<EcDialog> insertDialogInTx(List<EcDialog> ecDialogs) {
		// insertInTx writes the whole list in one transaction; a key conflict on any element fails
		// the whole batch.
		EcDialogDao ecDialogDao = getDaoSession().getEcDialogDao();
        ecDialogDao.insertInTx(ecDialogs);
		return ecDialogs;
	}

	List<EcDialog> updateDialogInTx(List<EcDialog> ecDialogs) {
		// updateInTx writes each dialog by primary key in one transaction.
		EcDialogDao ecDialogDao = getDaoSession().getEcDialogDao();
		ecDialogDao.updateInTx(ecDialogs);
		return ecDialogs;
	}

	List<EcDialog> upsertDialogsInTx(final List<EcDialog> ecDialogs) {
		final EcDialogDao ecDialogDao = getDaoSession().getEcDialogDao();
		// Insert-or-replace of every dialog inside one transaction.
		daoSession.runInTx(new Runnable() {
			@Override
			public void run() {
				for (EcDialog ecDialog : ecDialogs) {
					ecDialogDao.insertOrReplace(ecDialog);
				}		
			}
		});
		return ecDialogs;
	}

	List<EcDialog> loadDialogs(List<Long> ids){
        // Returns the rows whose DialogId is in ids, in database order rather than in the order of
        // ids; ids with no stored dialog are simply absent from the result.
        EcDialogDao ecDialogDao = getDaoSession().getEcDialogDao();
        QueryBuilder<EcDialog> qb = ecDialogDao.queryBuilder();
        qb.where(EcDialogDao.Properties.DialogId.in(ids));
        return qb.list();
    }

    EcActivityTest insertActivityTest(
            EcActivityTest ecActivityTest) {
        // Generated key is written back into ecActivityTest.
        EcActivityTestDao ecActivityTestDao = getDaoSession().getEcActivityTestDao();
        ecActivityTestDao.insert(ecActivityTest);
        return ecActivityTest;
    }

    EcActivityTest loadActivityTest(long activityId) {
        // The argument is used as the EcActivityTest primary key.
        EcActivityTestDao ecActivityTestDao = getDaoSession().getEcActivityTestDao();
        return ecActivityTestDao.load(activityId);
    }

    EcActivityTest updateActivityTest(EcActivityTest ecActivityTest) {
        EcActivityTestDao ecActivityTestDao = getDaoSession().getEcActivityTestDao();
        ecActivityTestDao.update(ecActivityTest);
        return ecActivityTest;
    }

    /**
     * INSERT OR REPLACE by the test's primary key.
     */
    EcActivityTest upsertActivityTest(EcActivityTest ecActivityTest) {
        getDaoSession().insertOrReplace(ecActivityTest);
        return ecActivityTest;
    }

    EcLine insertLine(EcLine ecLine) {
        // Generated key is written back into ecLine.
        EcLineDao ecLineDao = getDaoSession().getEcLineDao();
        ecLineDao.insert(ecLine);
        return ecLine;
    }

    EcLine loadLine(long lineId) {
        // Primary-key lookup of a line; null when absent.
        EcLineDao ecLineDao = getDaoSession().getEcLineDao();
        return ecLineDao.load(lineId);
    }

    EcLine updateLine(EcLine ecLine) {
        EcLineDao ecLineDao = getDaoSession().getEcLineDao();
        ecLineDao.update(ecLine);
        return ecLine;
    }

    /**
     * INSERT OR REPLACE by the line's primary key.
     */
    EcLine upsertLine(EcLine ecLine) {
        getDaoSession().insertOrReplace(ecLine);
        return ecLine;
    }
    

    EcWord insertWord(EcWord ecWord) {
		// Generated key is written back into ecWord.
		EcWordDao ecWordDao = getDaoSession().getEcWordDao();
		ecWordDao.insert(ecWord);
		return ecWord;
	}

    //get the instance of a given headword
    EcWord loadWord(long wordHeadId, String orthography){
        // Several rows may share a head id and orthography. The first row in database order is
        // returned and any others are ignored; null when none match.
        EcWordDao ecWordDao = getDaoSession().getEcWordDao();
        QueryBuilder<EcWord> qb = ecWordDao.queryBuilder();
        qb.where(EcWordDao.Properties.WordHeadId.eq(wordHeadId),
                EcWordDao.Properties.Orthography.eq(orthography));

        List<EcWord> ecWordList = qb.list();

        // There should only be 1 result.  If there is not a single match from the data then return null.
        return (ecWordList == null || ecWordList.isEmpty()) ? null : ecWordList.get(0);
    }

    //get the instance of a given word root from a conjugation set (word head)
    EcWord loadWord(long wordHeadId, long wordRootId, String orthography){
        // Adds the root id to the head id and orthography test; as above, only the first matching
        // row is returned, or null.
        EcWordDao ecWordDao = getDaoSession().getEcWordDao();

        QueryBuilder<EcWord> qb = ecWordDao.queryBuilder();
        qb.where(EcWordDao.Properties.WordHeadId.eq(wordHeadId),
                EcWordDao.Properties.WordRootId.eq(wordRootId),
                EcWordDao.Properties.Orthography.eq(orthography));

        List<EcWord> ecWordList = qb.list();

        // There should only be 1 result.  If there is not a single match from the data then
        // return null.
        return (ecWordList == null || ecWordList.isEmpty()) ? null : ecWordList.get(0);
    }

	EcWord updateWord(EcWord ecWord) {
		EcWordDao ecWordDao = getDaoSession().getEcWordDao();
		ecWordDao.update(ecWord);
		return ecWord;
	}

	/**
	 * INSERT OR REPLACE by the word's primary key.
	 */
	EcWord upsertWord(EcWord ecWord) {
		getDaoSession().insertOrReplace(ecWord);
		return ecWord;
	}

    /**
     * A null wordInstanceId drops the instance condition, so the match is on root and head alone.
     * In that case several instances of one root make unique throw, which is reported as
     * EcException. Example: head 7 and root 9 stored with instances 1 and 2 raise the exception
     * for a null instance id but return one row for instance 2.
     */
    EcWord loadWord(Long wordInstanceId, long wordRootId, long wordHeadId)
            throws EcException {
        EcWordDao ecWordDao = getDaoSession().getEcWordDao();
        QueryBuilder<EcWord> qb = ecWordDao.queryBuilder();

        if(wordInstanceId != null){
            qb.where(EcWordDao.Properties.WordInstanceId.eq(wordInstanceId),
                    EcWordDao.Properties.WordRootId.eq(wordRootId),
                    EcWordDao.Properties.WordHeadId.eq(wordHeadId)
            );
        } else {
            qb.where(EcWordDao.Properties.WordRootId.eq(wordRootId),
                    EcWordDao.Properties.WordHeadId.eq(wordHeadId)
            );
        }

        try{
            EcWord ecWord = qb.unique();
            return ecWord;
        } catch (DaoException e){
            throw new EcException(EcException.Code.ASSERT,
                    "Expecting word to be unique.", e);
        }        
    }

	List<EcWord> loadWords(List<Long> wordIds){
        // Rows whose WordId is in the list, in database order; unknown ids are skipped.
        EcWordDao ecWordDao = getDaoSession().getEcWordDao();
        QueryBuilder<EcWord> qb = ecWordDao.queryBuilder();
        qb.where(EcWordDao.Properties.WordId.in(wordIds));
        return qb.list();
    }

    List<EcWord> loadWordsByHeadId(List<Long> wordHeadIds){
        // Every word row for any of the given head ids, so one head id can contribute several
        // rows.
        EcWordDao ecWordDao = getDaoSession().getEcWordDao();
        QueryBuilder<EcWord> qb = ecWordDao.queryBuilder();
        qb.where(EcWordDao.Properties.WordHeadId.in(wordHeadIds));
        return qb.list();
    }

    /**
     * The wordHeadId argument is compared with the MyWordId column. The first matching row is
     * returned, and null when none matches.
     */
    EcMyWordCourseMatch loadMyWordsCourseMatch(long wordHeadId, long courseId){
        EcMyWordCourseMatchDao ecMyWordCourseMatchDao = getDaoSession()
                        .getEcMyWordCourseMatchDao();
        QueryBuilder<EcMyWordCourseMatch> qb = ecMyWordCourseMatchDao.queryBuilder();
        qb.where(EcMyWordCourseMatchDao.Properties.MyWordId.eq(wordHeadId),
                EcMyWordCourseMatchDao.Properties.CourseId.eq(courseId));

        List<EcMyWordCourseMatch> matchList = qb.list();

        // There should only be 1 result.  If there is not a single match from the data then return null.
        return (matchList == null || matchList.isEmpty()) ? null : matchList.get(0);
    }

    EcMyWordCourseMatch insertMyWordCourseMatch(EcMyWordCourseMatch ecMyWordCourseMatch){
        // Plain insert; a stored key makes it throw.
        EcMyWordCourseMatchDao ecMyWordCourseMatchDao = getDaoSession()
                .getEcMyWordCourseMatchDao();
        ecMyWordCourseMatchDao.insert(ecMyWordCourseMatch);
        return ecMyWordCourseMatch;
    }

    EcMyWordCourseMatch updateMyWordCourseMatch(EcMyWordCourseMatch ecMyWordCourseMatch){
        // Writes the match back by its primary key.
        EcMyWordCourseMatchDao ecMyWordCourseMatchDao = getDaoSession()
                .getEcMyWordCourseMatchDao();
        ecMyWordCourseMatchDao.update(ecMyWordCourseMatch);
        return ecMyWordCourseMatch;
    }



  /**
   * Insert an activity / test question match {@link EcActivityTestQuestionMatch} into the database.
   *
   * @param ecActivityTestQuestionMatch
   */
  EcActivityTestQuestionMatch insertActivityTestQuestionMatch(
          EcActivityTestQuestionMatch ecActivityTestQuestionMatch) {
    // Plain insert; a stored key makes it throw.
    EcActivityTestQuestionMatchDao ecActivityTestQuestionMatchDao =
            getDaoSession().getEcActivityTestQuestionMatchDao();
    ecActivityTestQuestionMatchDao.insert(ecActivityTestQuestionMatch);
    return ecActivityTestQuestionMatch;
  }

  /**
   * Load the activity / activity test question match object in the database by activity id and
   * activity data question id. Returns null if none or more than one is found.
   *
   * @param activityId
   * @param activityDataQuestionId
   */
  EcActivityTestQuestionMatch loadActivityTestQuestionMatch(long activityId,
                                                            long activityDataQuestionId) {
    EcActivityTestQuestionMatchDao ecActivityTestQuestionMatchDao =
            getDaoSession().getEcActivityTestQuestionMatchDao();
    QueryBuilder<EcActivityTestQuestionMatch> qb =
            ecActivityTestQuestionMatchDao.queryBuilder();
    // The two where calls are combined with AND, so the row must match both the activity and the
    // question.
    qb.where(EcActivityTestQuestionMatchDao.Properties.ActivityId.eq(activityId));
    qb.where(EcActivityTestQuestionMatchDao
            .Properties.ActivityDataQuestionId.eq(activityDataQuestionId));
    Query<EcActivityTestQuestionMatch> query = qb.build();
    EcActivityTestQuestionMatch ecActivityTestQuestionMatch = null;
    try {
      ecActivityTestQuestionMatch = query.unique();
    } catch (DaoException dex) {
      // Nothing is removed here; the duplicate rows stay in the table and the method still returns
      // null.
      EcLogger.error(this, "More than 1 Activity Test Question match.");
    }
    return ecActivityTestQuestionMatch;
  }

  /**
   * Update a EcActivityTestQuestionMatch object in database.
   *
   * @param ecActivityTestQuestionMatch
   * @return This object is returned when done. Same as the input object.
   */
  EcActivityTestQuestionMatch updateActivityTestQuestionMatch(
          final EcActivityTestQuestionMatch ecActivityTestQuestionMatch) {
    EcActivityTestQuestionMatchDao ecActivityTestQuestionMatchDao =
            getDaoSession().getEcActivityTestQuestionMatchDao();
    // Writes every column of the match by its primary key.
    ecActivityTestQuestionMatchDao.update(ecActivityTestQuestionMatch);
    return ecActivityTestQuestionMatch;
  }

  /**
   * Upsert (update, insert) a list of EcActivityTestQuestionMatch List objects in a database transaction.
   *
   * @param ecActivityTestQuestionMatches A list of EcActivityTestQuestionMatch object(s)
   */
  List<EcActivityTestQuestionMatch> upsertActivityTestQuestionMatchesInTx(
          final List<EcActivityTestQuestionMatch> ecActivityTestQuestionMatches) {
    final EcActivityTestQuestionMatchDao ecActivityTestQuestionMatchDao =
            getDaoSession().getEcActivityTestQuestionMatchDao();
    // Each match is inserted or replaced by key inside one transaction; an exception rolls back
    // the whole list.
    daoSession.runInTx(new Runnable() {
      @Override
      public void run() {
        for (EcActivityTestQuestionMatch ecActivityTestQuestionMatch :
                ecActivityTestQuestionMatches) {
          ecActivityTestQuestionMatchDao.insertOrReplace(ecActivityTestQuestionMatch);
        }
      }
    });
    return ecActivityTestQuestionMatches;
  }

  /**
   * Insert a question / Answer match {@link EcQuestionAnswerMatch} into the database.
   *
   * @param ecQuestionAnswerMatch
   */
  EcQuestionAnswerMatch insertQuestionAnswerMatch(EcQuestionAnswerMatch ecQuestionAnswerMatch) {
    // Plain insert; a stored key makes it throw.
    EcQuestionAnswerMatchDao ecQuestionAnswerMatchDao =
            getDaoSession().getEcQuestionAnswerMatchDao();
    ecQuestionAnswerMatchDao.insert(ecQuestionAnswerMatch);
    return ecQuestionAnswerMatch;
  }

  /**
   * Load the question answer match object in the database by activity data question id and
   * activity data answer id. Returns null if none or more than one is found.
   *
   * @param activityDataQuestionId
   * @param activityDataAnswerId
   */
  EcQuestionAnswerMatch loadQuestionAnswerMatch(long activityDataQuestionId,
                                                long activityDataAnswerId) {
    EcQuestionAnswerMatchDao ecQuestionAnswerMatchDao =
            getDaoSession().getEcQuestionAnswerMatchDao();
    QueryBuilder<EcQuestionAnswerMatch> qb = ecQuestionAnswerMatchDao.queryBuilder();
    // The question and answer conditions are combined with AND across the two where calls.
    qb.where(EcQuestionAnswerMatchDao.Properties.ActivityDataQuestionId
            .eq(activityDataQuestionId));
    qb.where(EcQuestionAnswerMatchDao.Properties.ActivityDataAnswerId.eq(activityDataAnswerId));
    Query<EcQuestionAnswerMatch> query = qb.build();
    EcQuestionAnswerMatch ecQuestionAnswerMatch = null;
    try {
      ecQuestionAnswerMatch = query.unique();
    } catch (DaoException dex) {
      // Duplicates are only logged and then return null, the same result as having no match.
      EcLogger.error(this, "More than 1 Question Answer match.");
    }
    return ecQuestionAnswerMatch;
  }

  /**
   * Update a EcQuestionAnswerMatch object in database.
   *
   * @param ecQuestionAnswerMatch
   * @return This object is returned when done. Same as the input object.
   */
  EcQuestionAnswerMatch updateQuestionAnswerMatch(final EcQuestionAnswerMatch
                                                          ecQuestionAnswerMatch) {
    EcQuestionAnswerMatchDao ecQuestionAnswerMatchDao =
            getDaoSession().getEcQuestionAnswerMatchDao();
    // Writes every column of the match by its primary key.
    ecQuestionAnswerMatchDao.update(ecQuestionAnswerMatch);
    return ecQuestionAnswerMatch;
  }

  /**
   * Upsert (update, insert) a list of EcQuestionAnswer List objects in a database transaction.
   *
   * @param ecQuestionAnswerMatches A list of QuestionAnswerMatch object(s)
   */
  List<EcQuestionAnswerMatch> upsertQuestionAnswerMatchesInTx(
          final List<EcQuestionAnswerMatch> ecQuestionAnswerMatches) {
    final EcQuestionAnswerMatchDao ecQuestionAnswerMatchDao =
            getDaoSession().getEcQuestionAnswerMatchDao();
    // Insert-or-replace of each question answer match in one transaction.
    daoSession.runInTx(new Runnable() {
      @Override
      public void run() {
        for (EcQuestionAnswerMatch ecQuestionAnswerMatch : ecQuestionAnswerMatches) {
          ecQuestionAnswerMatchDao.insertOrReplace(ecQuestionAnswerMatch);
        }
      }
    });
    return ecQuestionAnswerMatches;
  }

  /**
   * Insert a line / Word  match {@link EcLineWordMatch} into the database.
   *
   * @param ecLineWordMatch
   */
  EcLineWordMatch insertLineWordMatch(EcLineWordMatch ecLineWordMatch) {
    // Plain insert; a stored key makes it throw.
    EcLineWordMatchDao ecLineWordMatchDao = getDaoSession().getEcLineWordMatchDao();
    ecLineWordMatchDao.insert(ecLineWordMatch);
    return ecLineWordMatch;
  }

  /**
   * Load the line word match object in the database by id.
   *
   * @param id
   */
  EcLineWordMatch loadLineWordMatch(long id) {
    EcLineWordMatchDao ecLineWordMatchDao = getDaoSession().getEcLineWordMatchDao();
    // Primary-key lookup; null when absent.
    return ecLineWordMatchDao.load(id);
  }

  /**
   * Update a EcLineWordMatch object in database.
   *
   * @param ecLineWordMatch
   * @return This object is returned when done. Same as the input object.
   */
  EcLineWordMatch updateLineWordMatch(final EcLineWordMatch ecLineWordMatch) {
    EcLineWordMatchDao ecLineWordMatchDao = getDaoSession().getEcLineWordMatchDao();
    ecLineWordMatchDao.update(ecLineWordMatch);
    return ecLineWordMatch;
  }

  /**
   * Upsert (update, insert) a list of EcLineWord List objects in a database transaction.
   *
   * @param ecLineWordMatches A list of LineWordMatch object(s)
   */
  List<EcLineWordMatch> upsertLineWordMatchesInTx(final List<EcLineWordMatch> ecLineWordMatches) {
    final EcLineWordMatchDao ecLineWordMatchDao = getDaoSession().getEcLineWordMatchDao();
    // Insert-or-replace of each line word match in one transaction.
    daoSession.runInTx(new Runnable() {
      @Override
      public void run() {
        for (EcLineWordMatch ecLineWordMatch : ecLineWordMatches) {
          ecLineWordMatchDao.insertOrReplace(ecLineWordMatch);
        }
      }
    });
    return ecLineWordMatches;
  }

  /**
   * Insert a line featured word match {@link EcLineFeaturedWordMatch} into the database.
   *
   * @param ecLineFeaturedWordMatch
   */
  EcLineFeaturedWordMatch insertLineFeaturedWordMatch(EcLineFeaturedWordMatch
                                                              ecLineFeaturedWordMatch) {
    // Plain insert; a stored key makes it throw.
    EcLineFeaturedWordMatchDao ecLineFeaturedWordMatchDao =
            getDaoSession().getEcLineFeaturedWordMatchDao();
    ecLineFeaturedWordMatchDao.insert(ecLineFeaturedWordMatch);
    return ecLineFeaturedWordMatch;
  }

  /**
   * Load the line featured word match object in the database by id.
   *
   * @param id
   */
  EcLineFeaturedWordMatch loadLineFeaturedWordMatch(long id) {
    EcLineFeaturedWordMatchDao ecLineFeaturedWordMatchDao =
            getDaoSession().getEcLineFeaturedWordMatchDao();
    // Primary-key lookup; null when absent.
    return ecLineFeaturedWordMatchDao.load(id);
  }

  /**
   * Delete the ecLineFeaturedWordMatch object from database.
   * @param ecLineFeaturedWordMatch The ecLineFeaturedWordMatch object to delete.
   */
  void deleteLineFeaturedWordMatch(EcLineFeaturedWordMatch ecLineFeaturedWordMatch) {
    EcLineFeaturedWordMatchDao ecLineFeaturedWordMatchDao =
            getDaoSession().getEcLineFeaturedWordMatchDao();
    // Deletes the row identified by the entity's primary key.
    ecLineFeaturedWordMatchDao.delete(ecLineFeaturedWordMatch);
  }

  /**
   * Update a EcLineFeaturedWordMatch object in database. This will update the database record associated
   * with the ecLineFeaturedWordMatch entity passed in.
   * @param ecLineFeaturedWordMatch The entity to update
   * @return This object is returned when done. Same as the input object.
   */
  EcLineFeaturedWordMatch updateLineFeaturedWordMatch(final EcLineFeaturedWordMatch
                                                              ecLineFeaturedWordMatch) {
    EcLineFeaturedWordMatchDao ecLineFeaturedWordMatchDao =
            getDaoSession().getEcLineFeaturedWordMatchDao();
    ecLineFeaturedWordMatchDao.update(ecLineFeaturedWordMatch);
    return ecLineFeaturedWordMatch;
  }

  /**
   * Upsert (update, insert) a list of EcLineFeaturedWord List objects in a database transaction.
   *
   * @param ecLineFeaturedWordMatches A list of LineFeaturedWordMatch object(s)
   */
  List<EcLineFeaturedWordMatch> upsertLineFeaturedWordMatchesInTx(
          final List<EcLineFeaturedWordMatch> ecLineFeaturedWordMatches) {
    final EcLineFeaturedWordMatchDao ecLineFeaturedWordMatchDao =
            getDaoSession().getEcLineFeaturedWordMatchDao();
    // Insert-or-replace of each featured word match in one transaction.
    daoSession.runInTx(new Runnable() {
      @Override
      public void run() {
        for (EcLineFeaturedWordMatch ecLineFeaturedWordMatch : ecLineFeaturedWordMatches) {
          ecLineFeaturedWordMatchDao.insertOrReplace(ecLineFeaturedWordMatch);
        }
      }
    });
    return ecLineFeaturedWordMatches;
  }

  /**
   * Insert a activity {@link EcActivity} into the database.
   *
   * @param ecActivity
   */
  EcActivity insertActivity(EcActivity ecActivity) {
    // Generated key is written back into ecActivity.
    EcActivityDao ecActivityDao = getDaoSession().getEcActivityDao();
    ecActivityDao.insert(ecActivity);
    return ecActivity;
  }

  /**
   * Load the activity object in the database by id.
   *
   * @param activityId
   */
  EcActivity loadActivity(long activityId) {
    EcActivityDao ecActivityDao = getDaoSession().getEcActivityDao();
    // Primary-key lookup of an activity; null when absent.
    return ecActivityDao.load(activityId);
  }

  /**
   * Update a EcActivity object in database.
   *
   * @param ecActivity
   * @return This object is returned when done. Same as the input object.
   */
  EcActivity updateActivity(EcActivity ecActivity) {
    EcActivityDao ecActivityDao = getDaoSession().getEcActivityDao();
    ecActivityDao.update(ecActivity);
    return ecActivity;
  }

  /**
   * Upsert (update, insert) create or update {@link EcActivity} in the database.
   *
   * @param ecActivity activity entity
   * @return EcActivity
   */
  EcActivity upsertActivity(EcActivity ecActivity) {
    // The session picks the activity DAO from the entity's class and overwrites any row with the
    // same key.
    getDaoSession().insertOrReplace(ecActivity);
    return ecActivity;
  }
  /**
   * Insert a dialog / Activity {@link EcDialogActivityMatch} into the database.
   *
   * @param ecDialogActivityMatch
   */
  EcDialogActivityMatch insertDialogActivityMatch(EcDialogActivityMatch ecDialogActivityMatch) {
    // Plain insert; a stored key makes it throw.
    EcDialogActivityMatchDao ecDialogActivityMatchDao =
            getDaoSession().getEcDialogActivityMatchDao();
    ecDialogActivityMatchDao.insert(ecDialogActivityMatch);
    return ecDialogActivityMatch;
  }

  /**
   * Insert EcDialogActivityMatch entity objects into the database in a transaction.
   *
   * @param ecDialogActivityMatches
   */
  void insertDialogActivityMatches(List<EcDialogActivityMatch> ecDialogActivityMatches) {
    EcDialogActivityMatchDao ecDialogActivityMatchDao =
            getDaoSession().getEcDialogActivityMatchDao();
    // insertInTx writes the list in one transaction; a key conflict on any element rolls back all
    // of them.
    ecDialogActivityMatchDao.insertInTx(ecDialogActivityMatches);
  }

  /**
   * Update the EcDialogActivityMatch entity objects in the database in a transaction.
   *
   * @param ecDialogActivityMatches
   */
  void updateDialogActivityMatches(List<EcDialogActivityMatch> ecDialogActivityMatches) {
    EcDialogActivityMatchDao ecDialogActivityMatchDao =
            getDaoSession().getEcDialogActivityMatchDao();
    // updateInTx writes each match by primary key in one transaction.
    ecDialogActivityMatchDao.updateInTx(ecDialogActivityMatches);
  }

  /**
   * Load the DialogActivity match object in the database by id.
   *
   * @param id of the match.
   */
  EcDialogActivityMatch loadDialogActivityMatch(long id) {
    EcDialogActivityMatchDao ecDialogActivityMatchDao =
            getDaoSession().getEcDialogActivityMatchDao();
    // Primary-key lookup; null when absent.
    return ecDialogActivityMatchDao.load(id);
  }

  /**
   * Update a EcDialogActivityMatch object in database.
   *
   * @param ecDialogActivityMatch
   * @return This object is returned when done. Same as the input object.
   */
  EcDialogActivityMatch updateDialogActivityMatch(final EcDialogActivityMatch
                                                          ecDialogActivityMatch) {
    EcDialogActivityMatchDao ecDialogActivityMatchDao =
            getDaoSession().getEcDialogActivityMatchDao();
    ecDialogActivityMatchDao.update(ecDialogActivityMatch);
    return ecDialogActivityMatch;
  }

  /**
   * Upsert (update, insert) a list of EcDialogActivity List objects in a database transaction.
   *
   * @param ecDialogActivityMatches A list of DialogActivityMatch object(s)
   */
  List<EcDialogActivityMatch> upsertDialogActivityMatchesInTx(
          final List<EcDialogActivityMatch> ecDialogActivityMatches) {
    final EcDialogActivityMatchDao ecDialogActivityMatchDao =
            getDaoSession().getEcDialogActivityMatchDao();
    // Insert-or-replace of each dialog activity match in one transaction.
    daoSession.runInTx(new Runnable() {
      @Override
      public void run() {
        for (EcDialogActivityMatch ecDialogActivityMatch : ecDialogActivityMatches) {
          ecDialogActivityMatchDao.insertOrReplace(ecDialogActivityMatch);
        }
      }
    });
    return ecDialogActivityMatches;
  }

  /**
   * Load the account / courses match object in the database by account id and course id.
   *
   * @param accountId
   * @param courseId
   * @return The {@link EcAccountCourseMatch} object if found else null.
   */
  EcAccountCourseMatch loadAccountCourseMatch(long accountId, long courseId) {
    EcAccountCourseMatchDao ecAccountCourseMatchDao =
            getDaoSession().getEcAccountCourseMatchDao();
    QueryBuilder<EcAccountCourseMatch> qb = ecAccountCourseMatchDao.queryBuilder();
    // The account and course conditions are combined with AND across the two where calls.
    qb.where(EcAccountCourseMatchDao.Properties.AccountId.eq(accountId));
    qb.where(EcAccountCourseMatchDao.Properties.CourseId.eq(courseId));
    Query<EcAccountCourseMatch> query = qb.build();
    EcAccountCourseMatch ecAccountCourseMatch = null;
    try {
      ecAccountCourseMatch = query.unique();
    } catch (DaoException dex) {
      // Duplicates are only logged, and null is returned just as when no row matches.
      EcLogger.error(this, "More than 1 account course match.");
    }
    return ecAccountCourseMatch;
  }

  /**
   * Insert a list of EcAccountCourseMatch List objects in a database transaction.
   *
   * @param ecAccountCourseMatches A list of EcAccountCourseMatch objects
   */
  List<EcAccountCourseMatch> insertAccountCourseMatchesInTx(
          final List<EcAccountCourseMatch> ecAccountCourseMatches) {
    final EcAccountCourseMatchDao ecAccountCourseMatchDao =
            getDaoSession().getEcAccountCourseMatchDao();
    // Plain insert, unlike the upsert batches: a row whose key already exists throws inside
    // runInTx. The transaction then ends without being marked successful, so none of the batch is
    // kept, and the exception reaches the caller.
    daoSession.runInTx(new Runnable() {
      @Override
      public void run() {
        for (EcAccountCourseMatch ecAccountCourseMatch : ecAccountCourseMatches) {
          ecAccountCourseMatchDao.insert(ecAccountCourseMatch);
        }
      }
    });
    return ecAccountCourseMatches;
  }

  /**
   * Load the account / class match object in the database by account id and class id.
   *
   * @param accountId
   * @param classId
   * @return The {@link EcAccountClassMatch} object if found else null.
   */
  EcAccountClassMatch loadAccountClassMatch(long accountId, long classId) {
    EcAccountClassMatchDao ecAccountClassMatchDao =
            getDaoSession().getEcAccountClassMatchDao();
    QueryBuilder<EcAccountClassMatch> qb = ecAccountClassMatchDao.queryBuilder();
    // Account and class conditions are combined with AND across the two where calls.
    qb.where(EcAccountClassMatchDao.Properties.AccountId.eq(accountId));
    qb.where(EcAccountClassMatchDao.Properties.ClassId.eq(classId));
    Query<EcAccountClassMatch> query = qb.build();
    EcAccountClassMatch ecAccountClassMatch = null;
    try {
      ecAccountClassMatch = query.unique();
    } catch (DaoException dex) {
      // Duplicates are only logged, and the method returns null as for no match.
      EcLogger.error(this, "More than 1 account class match.");
    }
    return ecAccountClassMatch;
  }

  /**
   * Insert a list of EcAccountClassMatch List objects in a database transaction.
   *
   * @param ecAccountClassMatches A list of EcAccountClassMatch objects
   */
  List<EcAccountClassMatch> insertAccountClassMatchesInTx(
          final List<EcAccountClassMatch> ecAccountClassMatches) {
    final EcAccountClassMatchDao ecAccountClassMatchDao =
            getDaoSession().getEcAccountClassMatchDao();
    // Plain inserts in one transaction; one conflicting key discards the whole list.
    daoSession.runInTx(new Runnable() {
      @Override
      public void run() {
        for (EcAccountClassMatch ecAccountClassMatch : ecAccountClassMatches) {
          ecAccountClassMatchDao.insert(ecAccountClassMatch);
        }
      }
    });
    return ecAccountClassMatches;
  }

  /**
   * Load the class / dialog match object in the database by class id and dialog id.
   *
   * @param classId
   * @param dialogId
   * @return The {@link EcClassDialogMatch} object if found else null.
   */
  EcClassDialogMatch loadClassDialogMatch(long classId, long dialogId) {
    EcClassDialogMatchDao ecClassDialogMatchDao =
            getDaoSession().getEcClassDialogMatchDao();
    QueryBuilder<EcClassDialogMatch> qb = ecClassDialogMatchDao.queryBuilder();
    // Class and dialog conditions are combined with AND across the two where calls.
    qb.where(EcClassDialogMatchDao.Properties.ClassId.eq(classId));
    qb.where(EcClassDialogMatchDao.Properties.DialogId.eq(dialogId));
    Query<EcClassDialogMatch> query = qb.build();
    EcClassDialogMatch ecClassDialogMatch = null;
    try {
      ecClassDialogMatch = query.unique();
    } catch (DaoException dex) {
      // The class and dialog ids are put into the log line; the duplicate rows stay and null is
      // returned.
      EcLogger.error(this, "More than 1 class dialog match. classid: "
              + classId + " dialog id: " + dialogId);
    }
    return ecClassDialogMatch;
  }

  /**
   * Insert a list of EcClassDialogMatch List objects in a database transaction.
   *
   * @param ecClassDialogMatches A list of EcClassDialogMatch objects
   */
  List<EcClassDialogMatch> insertClassDialogMatchesInTx(
          final List<EcClassDialogMatch> ecClassDialogMatches) {
    final EcClassDialogMatchDao ecClassDialogMatchDao =
            getDaoSession().getEcClassDialogMatchDao();
    // Plain inserts in one transaction; a conflicting key discards the whole list.
    daoSession.runInTx(new Runnable() {
      @Override
      public void run() {
        for (EcClassDialogMatch ecClassDialogMatch : ecClassDialogMatches) {
          ecClassDialogMatchDao.insert(ecClassDialogMatch);
        }
      }
    });
    return ecClassDialogMatches;
  }

  /**
   * Load the class / course match object in the database by class id and course id.
   *
   * @param classId
   * @param courseId
   * @return The {@link EcClassCourseMatch} object if found else null.
   */
  EcClassCourseMatch loadClassCourseMatch(long classId, long courseId) {
    EcClassCourseMatchDao ecClassCourseMatchDao =
            getDaoSession().getEcClassCourseMatchDao();
    QueryBuilder<EcClassCourseMatch> qb = ecClassCourseMatchDao.queryBuilder();
    // Class and course conditions are combined with AND across the two where calls.
    qb.where(EcClassCourseMatchDao.Properties.ClassId.eq(classId));
    qb.where(EcClassCourseMatchDao.Properties.CourseId.eq(courseId));
    Query<EcClassCourseMatch> query = qb.build();
    EcClassCourseMatch ecClassCourseMatch = null;
    try {
      ecClassCourseMatch = query.unique();
    } catch (DaoException dex) {
      // The duplicate rows stay in place and null is returned.
      EcLogger.error(this, "More than 1 class course match. classid: "
              + classId + " dialog id: " + courseId);
    }
    return ecClassCourseMatch;
  }

  /**
   * Insert a list of EcClassCourseMatch List objects in a database transaction.
   *
   * @param ecClassCourseMatches A list of EcClassCourseMatch objects
   */
  List<EcClassCourseMatch> insertClassCourseMatchesInTx(
          final List<EcClassCourseMatch> ecClassCourseMatches) {
    final EcClassCourseMatchDao ecClassCourseMatchDao =
            getDaoSession().getEcClassCourseMatchDao();
    // Plain inserts in one transaction; a conflicting key discards the whole list.
    daoSession.runInTx(new Runnable() {
      @Override
      public void run() {
        for (EcClassCourseMatch ecClassCourseMatch : ecClassCourseMatches) {
          ecClassCourseMatchDao.insert(ecClassCourseMatch);
        }
      }
    });
    return ecClassCourseMatches;
  }

  /**
   * Insert or replace a {@link EcDialogOfTheDay} entity in the database.
   *
   * @param ecDialogOfTheDay
   */
  EcDialogOfTheDay upsertDialogOfTheDay(EcDialogOfTheDay ecDialogOfTheDay) {
    EcDialogOfTheDayDao ecDialogOfTheDayDao = getDaoSession().getEcDialogOfTheDayDao();
    // INSERT OR REPLACE by the dialog-of-the-day primary key.
    ecDialogOfTheDayDao.insertOrReplace(ecDialogOfTheDay);
    return ecDialogOfTheDay;
  }

  /**
   * Load the ec Dialog of the day by id.
   *
   * @param dialogOfTheDayId
   */
  EcDialogOfTheDay loadDialogOfTheDay(long dialogOfTheDayId) {
    EcDialogOfTheDayDao ecDialogOfTheDayDao = getDaoSession().getEcDialogOfTheDayDao();
    // Primary-key lookup; null when absent.
    return ecDialogOfTheDayDao.load(dialogOfTheDayId);
  }

  /**
   * Delete all the dialog of the day entities
   */
  void deleteAllDialogsOfTheDay() {
    EcDialogOfTheDayDao ecDialogOfTheDayDao = getDaoSession().getEcDialogOfTheDayDao();
    // Empties the whole table for every dialog, date and language.
    ecDialogOfTheDayDao.deleteAll();
  }

  /**
   * Find the active {@link EcDialogOfTheDay} object in database by the dialog id, date and language.
   * There should only be a single ec dialog of the day object of the dialog of the day. This
   * uniqueness is done by the combination of dialog id, the given date and the language.
   *
   * @param dialogId
   * @param date
   * @param language
   * @return The matching dialog of the day, or null if none is found.
   * @throws EcException if more than one matching ec dialog of the day is found.
   */
  EcDialogOfTheDay getDialogOfTheDay(long dialogId, Date date, String language)
          throws EcException {
    EcDialogOfTheDayDao ecDialogOfTheDayDao = getDaoSession().getEcDialogOfTheDayDao();
    QueryBuilder<EcDialogOfTheDay> queryBuilder = ecDialogOfTheDayDao.queryBuilder();
    // All four conditions are combined with AND. The Date is compared for exact equality with the
    // stored value, so a Date with a different time of day on the same calendar day does not
    // match.
    queryBuilder.where(EcDialogOfTheDayDao.Properties.DialogId.eq(dialogId));
    queryBuilder.where(EcDialogOfTheDayDao.Properties.Active.eq(true));
    queryBuilder.where(EcDialogOfTheDayDao.Properties.Language.eq(language));
    queryBuilder.where(EcDialogOfTheDayDao.Properties.Date.eq(date));
    Query<EcDialogOfTheDay> query = queryBuilder.build();
    EcDialogOfTheDay ecDialogOfTheDay = null;
    try {
      ecDialogOfTheDay = query.unique();
    } catch (final DaoException dex) {
      throw new EcException(EcException.Code.ASSERT,
              "Expecting dialog of the day to be unique.", dex);
    }
    return ecDialogOfTheDay;
  }


    EcInAppPurchase insertInAppPurchase(EcInAppPurchase ecInAppPurchase) {
        // Generated key is written back into ecInAppPurchase.
        EcInAppPurchaseDao ecInAppPurchaseDao = getDaoSession().getEcInAppPurchaseDao();
        ecInAppPurchaseDao.insert(ecInAppPurchase);
        return ecInAppPurchase;
    }

    EcInAppPurchase loadInAppPurchase(long inAppPurchaseId) {
        // Primary-key lookup of a purchase; null when absent.
        EcInAppPurchaseDao ecInAppPurchaseDao = getDaoSession().getEcInAppPurchaseDao();
        return ecInAppPurchaseDao.load(inAppPurchaseId);
    }

    EcInAppPurchase updateInAppPurchase(EcInAppPurchase ecInAppPurchase) {
        EcInAppPurchaseDao ecInAppPurchaseDao = getDaoSession().getEcInAppPurchaseDao();
        ecInAppPurchaseDao.update(ecInAppPurchase);
        return ecInAppPurchase;
    }

    /**
     * INSERT OR REPLACE by the purchase's primary key.
     */
    EcInAppPurchase upsertInAppPurchase(EcInAppPurchase ecInAppPurchase) {
        getDaoSession().insertOrReplace(ecInAppPurchase);
        return ecInAppPurchase;
    }

    /**
     * The payment method name is upper-cased with Locale.US before comparison, so "card" and
     * "Card" both look up "CARD"; stored values therefore match only in upper case. A fixed locale
     * keeps the conversion the same whatever the device language is. Null when no purchase
     * matches, and an ASSERT EcException when several do.
     */
    EcInAppPurchase loadInAppPurchase(final long accountId,
                                      final String invoiceNumber,
                                      final String paymentMethodName) throws EcException {
        EcInAppPurchaseDao ecInAppPurchaseDao = getDaoSession().getEcInAppPurchaseDao();
        QueryBuilder<EcInAppPurchase> qb = ecInAppPurchaseDao.queryBuilder();
        qb.where(EcInAppPurchaseDao.Properties.AccountId.eq(accountId));
        qb.where(EcInAppPurchaseDao.Properties.InvoiceNumber.eq(invoiceNumber));
        qb.where(EcInAppPurchaseDao.Properties.PaymentMethod.eq(paymentMethodName.toUpperCase(Locale.US)));
        qb.orderAsc(EcInAppPurchaseDao.Properties.InvoiceNumber);
        Query<EcInAppPurchase> query = qb.build();
        try {
            EcInAppPurchase ecInAppPurchase = query.unique();
            return ecInAppPurchase;
        } catch (DaoException e) {
            throw new EcException(EcException.Code.ASSERT,
                    "Expecting in app purchase to be unique.",
                    e);
        }
    }

    /**
     * Issues a bulk DELETE for the matching rows. executeDeleteWithoutDetachingEntities leaves any
     * already loaded objects for those rows in the session's identity scope, so an object held in
     * memory can outlive its row.
     */
    void removeInAppPurchase(final long accountId,
                             final String invoiceNumber,
                             final String paymenMethodName) throws EcException {
        EcInAppPurchaseDao ecInAppPurchaseDao = getDaoSession().getEcInAppPurchaseDao();
        QueryBuilder<EcInAppPurchase> qb = ecInAppPurchaseDao.queryBuilder();
        qb.where(EcInAppPurchaseDao.Properties.AccountId.eq(accountId),
                EcInAppPurchaseDao.Properties.InvoiceNumber.eq(invoiceNumber),
                EcInAppPurchaseDao.Properties.PaymentMethod.eq(paymenMethodName.toUpperCase(Locale.US)));

        try {
            qb.buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (DaoException e) {
            throw new EcException(EcException.Code.ASSERT,
                    "Unable to remove in app purchase from current user.",
                    e);
        }
    }

    /**
     * Newest subscription purchase for the account and payment method, whatever its validation
     * status. Rows are sorted by PurchaseDate descending and only the first is read from the
     * cursor; null when there is none.
     */
    EcInAppPurchase loadLastInAppSubscriptionPurchase(final long accountId,
                                                      final String paymentMethodName) {
        EcInAppPurchaseDao ecInAppPurchaseDao = getDaoSession().getEcInAppPurchaseDao();
        QueryBuilder<EcInAppPurchase> qb = ecInAppPurchaseDao.queryBuilder();

        qb.where(EcInAppPurchaseDao.Properties.AccountId.eq(accountId),
            EcInAppPurchaseDao.Properties.PaymentMethod.eq(paymentMethodName.toUpperCase(Locale.US)),
            EcInAppPurchaseDao.Properties.Type.eq(EcConstants.PurchaseType.SUBSCRIPTION.getValue()));
        qb.orderDesc(EcInAppPurchaseDao.Properties.PurchaseDate);

        CloseableListIterator<EcInAppPurchase> failedInAppSubscriptionPurchasesIterator = qb.listIterator();
        EcInAppPurchase ecInAppPurchase = null;
        try {
            // Only the first row is taken, so the cursor is never walked past the newest purchase.
            if (failedInAppSubscriptionPurchasesIterator.hasNext()) {
                ecInAppPurchase = failedInAppSubscriptionPurchasesIterator.next();
            }
        } finally {
            try {
                failedInAppSubscriptionPurchasesIterator.close();
            } catch (IOException e) {
                EcLogger.error(this, "Failed to close failedInAppSubscriptionPurchasesIterator.");
            }
        }

        return ecInAppPurchase;
    }

    /**
     * Like loadLastInAppSubscriptionPurchase but also requires the failed validation status, so it
     * returns the newest failed subscription purchase or null.
     */
    EcInAppPurchase loadLastFailedInAppSubscriptionPurchase(final long accountId,
                                             final String paymentMethodName) {
        EcInAppPurchaseDao ecInAppPurchaseDao = getDaoSession().getEcInAppPurchaseDao();
        QueryBuilder<EcInAppPurchase> qb = ecInAppPurchaseDao.queryBuilder();

        qb.where(EcInAppPurchaseDao.Properties.AccountId.eq(accountId),
                EcInAppPurchaseDao.Properties.PaymentMethod.eq(paymentMethodName.toUpperCase(Locale.US)),
                EcInAppPurchaseDao.Properties.Type.eq(EcConstants.PurchaseType.SUBSCRIPTION.getValue()),
                EcInAppPurchaseDao.Properties.ValidationStatus.eq(EcConstants.ValidationStatus.FAILED.getValue()));
        qb.orderDesc(EcInAppPurchaseDao.Properties.PurchaseDate);

        CloseableListIterator<EcInAppPurchase> failedInAppSubscriptionPurchasesIterator = qb.listIterator();
        EcInAppPurchase ecInAppPurchase = null;
        try {
            if (failedInAppSubscriptionPurchasesIterator.hasNext()) {
                ecInAppPurchase = failedInAppSubscriptionPurchasesIterator.next();
            }
        } finally {
            try {
                failedInAppSubscriptionPurchasesIterator.close();
            } catch (IOException e) {
                EcLogger.error(this, "Failed to close failedInAppSubscriptionPurchasesIterator.");
            }
        }

        return ecInAppPurchase;
    }

    /**
     * All subscription purchases of the account across every payment method, newest purchase date
     * first.
     */
    List<EcInAppPurchase> loadInAppSubscriptionPurchases(final long accountId) {
        EcInAppPurchaseDao ecInAppPurchaseDao = getDaoSession().getEcInAppPurchaseDao();
        QueryBuilder<EcInAppPurchase> qb = ecInAppPurchaseDao.queryBuilder();

        qb.where(EcInAppPurchaseDao.Properties.AccountId.eq(accountId),
                EcInAppPurchaseDao.Properties.Type.eq(EcConstants.PurchaseType.SUBSCRIPTION.getValue()));
        qb.orderDesc(EcInAppPurchaseDao.Properties.PurchaseDate);

        Query<EcInAppPurchase> query = qb.build();
        return query.list();
    }

    /**
     * Runs the runnable in a transaction on the shared session. An exception rolls the transaction
     * back and propagates unchanged.
     */
    void runInTx(Runnable runner) {
        getDaoSession().runInTx(runner);
    }

    <V> V callInTx(Callable<V> callable) throws EcException {
        // Any exception from the callable or the transaction, including an EcException, is
        // rethrown wrapped as an UNHANDLED EcException; by then the transaction has already been
        // rolled back.
        try {
            return getDaoSession().callInTx(callable);
        } catch (Exception e) {
            throw new EcException(EcException.Code.UNHANDLED, "Failed callInTx.", e);
        }
    }

    /**
     * Builds an OpenHelper whose only override is onUpgrade, which hands the old and new schema
     * versions to EcContentDbMigrator. The helper opens nothing on construction; the file is
     * opened later by getWritableDatabase in getDaoMaster.
     */
    private DaoMaster.OpenHelper getDatabaseHelper(Context context,
                                                   String databaseName,
                                                   SQLiteDatabase.CursorFactory cursorFactory) {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, databaseName, null) {
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // SQLiteOpenHelper calls this inside its own transaction when the stored version
                // is lower than the schema version, before getWritableDatabase returns.
                new EcContentDbMigrator().startMigrationChain(db, oldVersion, newVersion);
            }
        };
        return helper;
    }

    /**
     * Knows how to locate and load the EC Course requested.
     */
    EcCourse loadCourse(final long courseId) {

        // Looks up through a CourseId query instead of load, so duplicate rows are logged and give
        // null, the same as no row.
        EcCourseDao ecCourseDao = getDaoSession().getEcCourseDao();

        QueryBuilder<EcCourse> qb = ecCourseDao.queryBuilder();
        qb.where(EcCourseDao.Properties.CourseId.eq(courseId));

        Query<EcCourse> query = qb.build();
        EcCourse ecCourse = null;
        try {
            ecCourse = query.unique();
        } catch (DaoException e) {
            EcLogger.error(this, "More than 1 course.");
        }

        return ecCourse;
    }

    void insertCourse(EcCourse ecCourse) {
        // Plain insert; a stored key makes it throw.
        EcCourseDao ecCourseDao = getDaoSession().getEcCourseDao();
        ecCourseDao.insert(ecCourse);
    }

    void updateCourse(EcCourse ecCourse) {
        // Writes the course by its primary key.
        EcCourseDao ecCourseDao = getDaoSession().getEcCourseDao();
        ecCourseDao.update(ecCourse);
    }

    EcCourseUnit loadCourseUnit(final long courseUnitId) {

        // Queries by CourseUnitId; duplicate rows are logged and give null, the same as no row.
        EcCourseUnitDao ecCourseUnitDao = getDaoSession().getEcCourseUnitDao();

        QueryBuilder<EcCourseUnit> qb = ecCourseUnitDao.queryBuilder();
        qb.where(EcCourseUnitDao.Properties.CourseUnitId.eq(courseUnitId));

        Query<EcCourseUnit> query = qb.build();
        EcCourseUnit ecCourseUnit = null;
        try {
            ecCourseUnit = query.unique();
        } catch (DaoException e) {
            EcLogger.error(this, "More than 1 course unit.");
        }

        return ecCourseUnit;
    }

    void insertCourseUnit(EcCourseUnit ecCourseUnit) {
        // Plain insert; a stored key makes it throw.
        EcCourseUnitDao ecCourseUnitDao = getDaoSession().getEcCourseUnitDao();
        ecCourseUnitDao.insert(ecCourseUnit);
    }

    void insertCourseUnits(List<EcCourseUnit> ecCourseUnits) {
        // insertInTx writes all units in one transaction.
        EcCourseUnitDao ecCourseUnitDao = getDaoSession().getEcCourseUnitDao();
        ecCourseUnitDao.insertInTx(ecCourseUnits);
    }

    void updateCourseUnit(EcCourseUnit ecCourseUnit) {
        EcCourseUnitDao ecCourseUnitDao = getDaoSession().getEcCourseUnitDao();
        ecCourseUnitDao.update(ecCourseUnit);
    }

    void updateCourseUnits(List<EcCourseUnit> ecCourseUnits) {
        // updateInTx writes every unit by primary key in one transaction.
        EcCourseUnitDao ecCourseUnitDao = getDaoSession().getEcCourseUnitDao();
        ecCourseUnitDao.updateInTx(ecCourseUnits);
    }

    void insertCourseCourseUnitMatch(EcCourseCourseUnitMatch ecCourseCourseUnitMatch) {
        EcCourseCourseUnitMatchDao ecCourseCourseUnitMatchDao = getDaoSession().getEcCourseCourseUnitMatchDao();
        ecCourseCourseUnitMatchDao.insert(ecCourseCourseUnitMatch);
    }

    void insertCourseCourseUnitMatches(List<EcCourseCourseUnitMatch> ecCourseCourseUnitMatches) {
        // All matches are inserted in one transaction; a conflicting key rolls back the list.
        EcCourseCourseUnitMatchDao ecCourseCourseUnitMatchDao = getDaoSession().getEcCourseCourseUnitMatchDao();
        ecCourseCourseUnitMatchDao.insertInTx(ecCourseCourseUnitMatches);
    }

    void updateCourseCourseUnitMatches(List<EcCourseCourseUnitMatch> ecCourseCourseUnitMatches) {
        // Every match is updated by primary key in one transaction.
        EcCourseCourseUnitMatchDao ecCourseCourseUnitMatchDao = getDaoSession().getEcCourseCourseUnitMatchDao();
        ecCourseCourseUnitMatchDao.updateInTx(ecCourseCourseUnitMatches);
    }

    void updateCourseCourseUnitMatch(EcCourseCourseUnitMatch ecCourseCourseUnitMatch) {
        EcCourseCourseUnitMatchDao ecCourseCourseUnitMatchDao = getDaoSession().getEcCourseCourseUnitMatchDao();
        ecCourseCourseUnitMatchDao.update(ecCourseCourseUnitMatch);
    }

    void insertCourseUnitActivity(EcCourseUnitActivityMatch ecCourseUnitActivityMatch) {
        // Plain insert; a stored key makes it throw.
        EcCourseUnitActivityMatchDao ecCourseUnitActivityMatchDao = getDaoSession().getEcCourseUnitActivityMatchDao();
        ecCourseUnitActivityMatchDao.insert(ecCourseUnitActivityMatch);
    }

    void insertClassDialogMatch(EcClassDialogMatch ecClassDialogMatch) {
        EcClassDialogMatchDao ecClassDialogMatchDao = getDaoSession().getEcClassDialogMatchDao();
        ecClassDialogMatchDao.insert(ecClassDialogMatch);
    }

    void insertClassCourseMatch(EcClassCourseMatch ecClassCourseMatch) {
        EcClassCourseMatchDao ecClassCourseMatchDao = getDaoSession().getEcClassCourseMatchDao();
        ecClassCourseMatchDao.insert(ecClassCourseMatch);
    }

    /**
     * Course and account conditions are combined with AND. Duplicates are logged together with the
     * exception and give null.
     */
    EcCourseAccess loadCourseAccess(final long courseId, final long accountId) {
        EcCourseAccessDao ecCourseAccessDao = getDaoSession().getEcCourseAccessDao();
        QueryBuilder<EcCourseAccess> qb = ecCourseAccessDao.queryBuilder();
        qb.where(EcCourseAccessDao.Properties.CourseId.eq(courseId),
                EcCourseAccessDao.Properties.AccountId.eq(accountId));

        Query<EcCourseAccess> query = qb.build();
        EcCourseAccess ecCourseAccess = null;
        try {
            ecCourseAccess = query.unique();
        } catch (DaoException e) {
            EcLogger.error(this, "More than 1 course access.", e);
        }
        return ecCourseAccess;
    }

    /**
     * Plain insert; a stored key makes it throw.
     */
    void insertCourseAccess(EcCourseAccess ecCourseAccess) {
        EcCourseAccessDao ecCourseAccessDao = getDaoSession().getEcCourseAccessDao();
        ecCourseAccessDao.insert(ecCourseAccess);
    }

    /**
     * Dialog and account conditions are combined with AND; duplicates are logged and give null.
     */
    EcDialogAccess loadDialogAccess(final long dialogId, final long accountId) {
        EcDialogAccessDao ecDialogAccessDao = getDaoSession().getEcDialogAccessDao();
        QueryBuilder<EcDialogAccess> qb = ecDialogAccessDao.queryBuilder();
        qb.where(EcDialogAccessDao.Properties.DialogId.eq(dialogId),
                EcDialogAccessDao.Properties.AccountId.eq(accountId));

        Query<EcDialogAccess> query = qb.build();
        EcDialogAccess ecDialogAccess = null;
        try {
            ecDialogAccess = query.unique();
        } catch (DaoException e) {
            EcLogger.error(this, "More than 1 dialog access.");
        }

        return ecDialogAccess;
    }

    void insertDialogAccess(EcDialogAccess ecDialogAccess) {
        EcDialogAccessDao ecDialogAccessDao = getDaoSession().getEcDialogAccessDao();
        ecDialogAccessDao.insert(ecDialogAccess);
    }

    /**
     * Despite the insert name, each access row is written with insertOrReplace, so an existing key
     * is overwritten instead of failing. The list is written inside one transaction.
     */
    List<EcDialogAccess> insertDialogAccessesInTx(final List<EcDialogAccess> ecDialogAccesses) {
        DaoSession daoSession = getDaoSession();
        final EcDialogAccessDao ecDialogAccessDao = daoSession.getEcDialogAccessDao();
        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                for (EcDialogAccess ecDialogAccess : ecDialogAccesses) {
                    ecDialogAccessDao.insertOrReplace(ecDialogAccess);
                }
            }
        });

        return ecDialogAccesses;
    }

    /**
     * Each course access is written with insertOrReplace inside one transaction, so existing keys
     * are overwritten.
     */
    List<EcCourseAccess> insertCourseAccessesInTx(final List<EcCourseAccess> ecCourseAccesses) {
        DaoSession daoSession = getDaoSession();
        daoSession.getEcDialogAccessDao();
        final EcCourseAccessDao ecCourseAccessDao = daoSession.getEcCourseAccessDao();
        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                for (EcCourseAccess ecCourseAccess : ecCourseAccesses) {
                    ecCourseAccessDao.insertOrReplace(ecCourseAccess);
                }
            }
        });

        return ecCourseAccesses;
    }

    /**
     * Convenience overload that applies no difficulty filter.
     */
    List<EcCourse> loadCoursesExcludeOnClass(final long accountId,
                                       final String siteLanguage)
            throws EcException {
        return loadCoursesExcludeOnClass(accountId,
                siteLanguage,
                EcDialog.DifficultyLevel.ALL);
    }

    List<EcCourse> loadCoursesExcludeOnClass(final long accountId,
                                             final String siteLanguage,
                                             final EcDialog.DifficultyLevel difficulty)
            throws EcException {
        // Forwards page 0 and page size Integer.MAX_VALUE, which gives offset 0 and an effectively
        // unbounded limit.
        return loadCoursesExcludeOnClass(accountId,
                difficulty,
                0,
                Integer.MAX_VALUE);
    }

    /**
     * Returns stored EcCourse rows whose COURSE_ID appears in the account's rows of
     * EC_ACCOUNT_COURSE_MATCH, optionally limited to the difficulty values listed by getRangeCSV.
     * The condition is raw SQL with accountId appended as a number.
     */
    List<EcCourse> loadCoursesExcludeOnClass(final long accountId,
                                             final EcDialog.DifficultyLevel difficulty,
                                             final int page,
                                             final int pageSize)
            throws EcException {

        EcCourseDao ecCourseDao = getDaoSession().getEcCourseDao();
        QueryBuilder<EcCourse> courseQb = ecCourseDao.queryBuilder();
        if (difficulty != EcDialog.DifficultyLevel.ALL) {
            courseQb.where(new WhereCondition.StringCondition(
                    "DIFFICULTY IN (" + difficulty.getRangeCSV() + ") " +
                            "AND COURSE_ID IN " +
                            "(SELECT CCM.COURSE_ID " +
                            "FROM EC_ACCOUNT_COURSE_MATCH CCM " +
                            "WHERE CCM.ACCOUNT_ID=" + accountId + ")"));
        } else {
            courseQb.where(new WhereCondition.StringCondition(
                    "COURSE_ID IN " +
                            "(SELECT CCM.COURSE_ID " +
                            "FROM EC_ACCOUNT_COURSE_MATCH CCM " +
                            "WHERE CCM.ACCOUNT_ID=" + accountId + ")"));
        }
        // Paging has no ORDER BY, so rows come in SQLite's order. Offset is page times pageSize:
        // page 2 with size 20 skips 40 rows and returns rows 41 to 60.
        courseQb.limit(pageSize);
        courseQb.offset(page * pageSize);
        return courseQb.list();
    }

    /**
     * Returns the ids of courses matched directly to the account, minus every course belonging to
     * any of the account's classes, one page at a time. Example: direct matches 10, 11 and 12 with
     * a class holding course 11 give [10, 12] before paging.
     */
    List<Long> loadCourseIdsExcludeOnClass(Context context,
                                       final long accountId,
                                       final String siteLanguage,
                                       final EcDialog.DifficultyLevel difficulty,
                                       final int page,
                                       final int pageSize)
            throws EcException {

        DaoSession daoSession = getDaoSession();
        EcAccountClassMatchDao ecAccountClassMatchDao = daoSession.getEcAccountClassMatchDao();
        EcAccountCourseMatchDao ecAccountCourseMatchDao = daoSession.getEcAccountCourseMatchDao();
        QueryBuilder<EcAccountClassMatch> ecAccountClassMatch = ecAccountClassMatchDao.queryBuilder();
        ecAccountClassMatch.where(EcAccountClassMatchDao.Properties.AccountId.eq(accountId));
        Query<EcAccountClassMatch> queryAccountClassMatch = ecAccountClassMatch.build();
        // Courses that belong to one of the account's classes are left out.
        List<Long> excludedCourseIds = new ArrayList<Long>();
        for (EcAccountClassMatch accountClassMatch : queryAccountClassMatch.list()) {
            // getEcClass and getClassCourseMatches resolve greenDAO relations, which can issue
            // extra queries for each class match.
            for (EcClassCourseMatch classCourseMatch : accountClassMatch.getEcClass().getClassCourseMatches()) {
                excludedCourseIds.add(classCourseMatch.getCourseId());
            }
        }
        QueryBuilder<EcAccountCourseMatch> ecCourseQb = ecAccountCourseMatchDao.queryBuilder();
        // The account condition and the exclusion are combined with AND, so only the account's
        // direct matches outside the class set remain.
        ecCourseQb.where(EcAccountCourseMatchDao.Properties.CourseId.notIn(excludedCourseIds),
                EcAccountCourseMatchDao.Properties.AccountId.eq(accountId));
        ecCourseQb.limit(pageSize);
        // Offset is page times pageSize on the match table, and the ids come back in match-row
        // order.
        ecCourseQb.offset(page * pageSize);
        List<Long> courses = new ArrayList<Long>();
        for (EcAccountCourseMatch accountCourseMatch : ecCourseQb.list()) {
            courses.add(accountCourseMatch.getCourseId());
        }

        return courses;
    }


    /**
     * Load a list of EcCourse
     */
    List<EcCourse> loadCourses(long accountId, String siteLanguage) {
        // Walks the account's course matches and keeps only those whose related EcCourse row
        // exists locally; matches whose course has not been stored are skipped.
        EcAccountCourseMatchDao ecAccountCourseMatchDao = getDaoSession().getEcAccountCourseMatchDao();
        QueryBuilder<EcAccountCourseMatch> ecCourseQb = ecAccountCourseMatchDao.queryBuilder();
        ecCourseQb.where(
                EcAccountCourseMatchDao.Properties.AccountId.eq(accountId));

        List<EcCourse> courses = new ArrayList<>();

        for (EcAccountCourseMatch accountCourseMatch : ecCourseQb.list()) {
            EcCourse course = accountCourseMatch.getEcCourse();
            if (course != null) {
                courses.add(course);
            }
        }

        return courses;
    }

    /**
     * Load List of ecCouseIds
     */

    List<Long> loadCoursesIdForMetaDataExcludeOnClass(long accountId, String siteLanguage) throws EcException {

        // Same exclusion as loadCourseIdsExcludeOnClass but without paging. Ids are returned
        // whether or not the course row itself is stored.
        final DaoSession daoSession = getDaoSession();
        final EcAccountClassMatchDao ecAccountClassMatchDao = daoSession.getEcAccountClassMatchDao();
        final EcAccountCourseMatchDao ecAccountCourseMatchDao = daoSession.getEcAccountCourseMatchDao();

        List<Long> ids = new ArrayList<>();

        QueryBuilder<EcAccountClassMatch> ecAccountClassMatch = ecAccountClassMatchDao.queryBuilder();
        ecAccountClassMatch.where(
                EcAccountClassMatchDao.Properties.AccountId.eq(accountId));
        Query<EcAccountClassMatch> queryAccountClassMatch = ecAccountClassMatch.build();

        List<Long> excludedCourseIds = new ArrayList<>();

        // Any course reachable through one of the account's classes goes on the exclusion list,
        // once per class that holds it.
        for (EcAccountClassMatch accountClassMatch : queryAccountClassMatch.list()) {
            for (EcClassCourseMatch classCourseMatch : accountClassMatch.getEcClass().getClassCourseMatches()) {
                excludedCourseIds.add(classCourseMatch.getCourseId());
            }
        }

        QueryBuilder<EcAccountCourseMatch> ecCourseQb = ecAccountCourseMatchDao.queryBuilder();
        ecCourseQb.where(
                EcAccountCourseMatchDao.Properties.CourseId.notIn(excludedCourseIds),
                EcAccountCourseMatchDao.Properties.AccountId.eq(accountId));


        for (EcAccountCourseMatch accountCourseMatch : ecCourseQb.list()) {
            ids.add(accountCourseMatch.getCourseId());
        }

        return ids;
    }


    /**
     * Load a list of EcCourse based on filter
     */
    List<EcCourse> loadClassCourses(long accountId, EcDialog.DifficultyLevel difficulty, int page, int pageSize) {
        // Selects stored courses that belong to any of the account's classes. The LEFT JOIN keeps
        // class matches that have no course, and the IS NOT NULL test then drops them, so the IN
        // list holds only real course ids.
        EcCourseDao ecCourseDao = getDaoSession().getEcCourseDao();
        QueryBuilder<EcCourse> coursesQb = ecCourseDao.queryBuilder();

        if (difficulty != EcDialog.DifficultyLevel.ALL) {
            coursesQb.where(new WhereCondition.StringCondition(
                    "COURSE_ID IN " +
                            "(SELECT CCM.COURSE_ID " +
                            "FROM EC_ACCOUNT_CLASS_MATCH ACM " +
                            "LEFT JOIN EC_CLASS_COURSE_MATCH CCM " +
                            "ON ACM.CLASS_ID=CCM.CLASS_ID " +
                            "WHERE ACM.ACCOUNT_ID=" + accountId + " " +
                            "AND CCM.COURSE_ID IS NOT NULL) " +
                            "AND DIFFICULTY IN (" + difficulty.getRangeCSV() + ")"));

        } else {
            coursesQb.where(new WhereCondition.StringCondition(
                    "COURSE_ID IN " +
                            "(SELECT CCM.COURSE_ID " +
                            "FROM EC_ACCOUNT_CLASS_MATCH ACM " +
                            "LEFT JOIN EC_CLASS_COURSE_MATCH CCM " +
                            "ON ACM.CLASS_ID=CCM.CLASS_ID " +
                            "WHERE ACM.ACCOUNT_ID=" + accountId + " " +
                            "AND CCM.COURSE_ID IS NOT NULL)"));
        }

        coursesQb.limit(pageSize);

        // Offset is set only for pages after the first. Page 0 keeps the default of no offset,
        // which returns the same rows as offset 0.
        if (page != 0) {
            coursesQb.offset(page * pageSize);
        }

        return coursesQb.list();
    }

    /**
     * Flattens the course ids of all the account's classes in iteration order; a course shared by
     * two classes appears twice.
     */
    List<Long> loadClassCourseIds(long accountId) {
        final EcAccountClassMatchDao ecAccountClassMatchDao = getDaoSession().getEcAccountClassMatchDao();

        List<Long> courses = new ArrayList<>();

        QueryBuilder<EcAccountClassMatch> ecAccountClassMatch = ecAccountClassMatchDao.queryBuilder();
        ecAccountClassMatch.where(
                EcAccountClassMatchDao.Properties.AccountId.eq(accountId));
        Query<EcAccountClassMatch> queryAccountClassMatch = ecAccountClassMatch.build();


        for (EcAccountClassMatch accountClassMatch : queryAccountClassMatch.list()) {
            for (EcClassCourseMatch classCourseMatch : accountClassMatch.getEcClass().getClassCourseMatches()) {
                courses.add(classCourseMatch.getCourseId());
            }
        }

        return courses;
    }

    /**
     * Check if there are any courses
     */
    boolean hasCourses(long accountId) {
        // True when the account has at least one direct course match, whether or not the course
        // row itself is stored.
        final EcAccountCourseMatchDao ecAccountCourseMatchDao = getDaoSession().getEcAccountCourseMatchDao();
        QueryBuilder<EcAccountCourseMatch> accountCourseMatchQb = ecAccountCourseMatchDao.queryBuilder();
        accountCourseMatchQb.where(
                EcAccountCourseMatchDao.Properties.AccountId.eq(accountId));
        CountQuery<EcAccountCourseMatch> query = accountCourseMatchQb.buildCount();
        return query.count() > 0;
    }

    /**
     * Check if there are any class courses
     */
    boolean hasClassCourses(long accountId) {
        // Counts class course rows whose class is one of the account's classes; any such row makes
        // the result true.
        final EcClassCourseMatchDao ecClassCourseMatchDao = getDaoSession().getEcClassCourseMatchDao();
        QueryBuilder<EcClassCourseMatch> qb = ecClassCourseMatchDao.queryBuilder();
        qb.where(new WhereCondition.StringCondition(
                "CLASS_ID " +
                        "IN (SELECT ACM.CLASS_ID " +
                        "FROM EC_ACCOUNT_CLASS_MATCH ACM " +
                        "WHERE ACM.ACCOUNT_ID" +
                        "=" + accountId + ")"));
        long count = qb.count();
        return count > 0;
    }

    /**
     * Check there are any class dialogs
     */
    boolean hasClassDialogs(long accountId) {
        // Collects the account's class ids first, then counts class dialog matches for those
        // classes; any row makes the result true.
        final DaoSession daoSession = getDaoSession();
        final EcAccountClassMatchDao ecAccountClassMatchDao = daoSession.getEcAccountClassMatchDao();
        final EcClassDialogMatchDao ecClassDialogMatchDao = daoSession.getEcClassDialogMatchDao();

        QueryBuilder<EcAccountClassMatch> accountCourseMatchQb = ecAccountClassMatchDao.queryBuilder();
        accountCourseMatchQb.where(EcAccountClassMatchDao.Properties.AccountId.eq(accountId));
        Query<EcAccountClassMatch> query = accountCourseMatchQb.build();

        // load all assigned ecClassIds
        List<Long> classIds = new ArrayList<>();
        for (EcAccountClassMatch match : query.list()) {
            classIds.add(match.getClassId());
        }

        // count class dialogs based on class ids
        QueryBuilder<EcClassDialogMatch> classDialogMatchQb = ecClassDialogMatchDao.queryBuilder();
        classDialogMatchQb.where(EcClassDialogMatchDao.Properties.ClassId.in(classIds));
        CountQuery<EcClassDialogMatch> queryCount = classDialogMatchQb.buildCount();

        return queryCount.count() > 0;
    }

    /**
     * Load a list of core content from DB
     */
    List<EcDialog> loadClassDialogsMetadataFromCache(long accountId, EcDialog.DifficultyLevel difficulty, int page, int pageSize) throws EcException {

        // Builds one page of class dialogs for the account, filtered by difficulty, and loads each
        // dialog by id.
        final EcClassDialogMatchDao ecClassDialogMatchDao = getDaoSession().getEcClassDialogMatchDao();

        List<EcDialog> dialogs = new ArrayList<>();

        QueryBuilder<EcClassDialogMatch> qb = ecClassDialogMatchDao.queryBuilder();
        // T is the alias greenDAO gives the queried table. The second clause is a scalar subquery
        // that evaluates the difficulty test on the matching EC_DIALOG row. When that row is
        // missing, the subquery yields NULL, which WHERE treats as false, so matches for dialogs
        // not yet stored are left out.
        qb.where(new WhereCondition.StringCondition(
                "T.CLASS_ID " +
                        "IN (SELECT ACM.CLASS_ID " +
                        "FROM EC_ACCOUNT_CLASS_MATCH ACM " +
                        "WHERE ACM.ACCOUNT_ID='" + Long.toString(accountId) + "') " +
                        "AND (SELECT D.DIFFICULTY IN (" + difficulty.getRangeCSV() + ") " +
                        "FROM EC_DIALOG D " +
                        "WHERE D.DIALOG_ID=T.DIALOG_ID)"));

        qb.limit(pageSize);
        // Offset is page times pageSize over the match rows, so page 1 with size 10 starts at the
        // 11th match.
        qb.offset(page * pageSize);
        CloseableListIterator<EcClassDialogMatch> iterator = qb.listIterator();

        try {
            while (iterator.hasNext()) {
                long id = iterator.next().getDialogId();
                // One primary-key load per match; a null result is skipped, so a page can hold
                // fewer than pageSize dialogs.
                EcDialog ecDialog = loadDialog(id);
                if (ecDialog != null) {
                    dialogs.add(ecDialog);
                }
            }
        } finally {
            try {
                iterator.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed close is printed and rethrown as an UNHANDLED EcException; if the try
                // block had also thrown, this exception replaces that one.
                throw new EcException(EcException.Code.UNHANDLED, "Unable to close CloseableIterator", e);
            }
        }

        return dialogs;
    }

    void insertActivityChildMatch(EcActivityChildMatch match) {
        // Plain insert; a stored key makes it throw.
        final EcActivityChildMatchDao ecActivityChildMatchDao = getDaoSession().getEcActivityChildMatchDao();
        ecActivityChildMatchDao.insert(match);
    }

    void insertActivityChildMatches(List<EcActivityChildMatch> ecActivityChildMatches) {
        final EcActivityChildMatchDao ecActivityChildMatchDao = getDaoSession().getEcActivityChildMatchDao();
        // insertInTx writes all child matches in one transaction.
        ecActivityChildMatchDao.insertInTx(ecActivityChildMatches);
    }

    void updateActivityChildMatches(List<EcActivityChildMatch> ecActivityChildMatches) {
        final EcActivityChildMatchDao ecActivityChildMatchDao = getDaoSession().getEcActivityChildMatchDao();
        // updateInTx writes each child match by primary key in one transaction.
        ecActivityChildMatchDao.updateInTx(ecActivityChildMatches);
    }

    /**
     * Null when no dialog is matched to the activity; two or more dialogs matched to it raise an
     * ASSERT EcException, without the DaoException attached as the cause.
     */
    EcDialogActivityMatch loadDialogActivityMatchWithActivityId(long activityId) throws EcException {
        final EcDialogActivityMatchDao ecDialogActivityMatchDao = getDaoSession().getEcDialogActivityMatchDao();
        QueryBuilder<EcDialogActivityMatch> dialogActivityMatchQb = ecDialogActivityMatchDao.queryBuilder();
        dialogActivityMatchQb.where(
                EcDialogActivityMatchDao.Properties.ActivityId.eq(activityId));
        try {
            return dialogActivityMatchQb.build().unique();
        } catch (DaoException e) {
            throw new EcException(EcException.Code.ASSERT, "Expected EcDialogActivityMatch to be unique.");
        }
    }

    /**
     * Load the DialogActivityMatch for the given dialogId and activityId
     *
     * @return null if a match is not found
     */
    EcDialogActivityMatch loadDialogActivityMatch(long dialogId, long activityId) throws EcException {
        // The activity and dialog conditions are combined with AND; several rows for the pair
        // raise an ASSERT EcException.
        final EcDialogActivityMatchDao ecDialogActivityMatchDao = getDaoSession().getEcDialogActivityMatchDao();
        QueryBuilder<EcDialogActivityMatch> dialogActivityMatchQb = ecDialogActivityMatchDao.queryBuilder();
        dialogActivityMatchQb.where(
                EcDialogActivityMatchDao.Properties.ActivityId.eq(activityId),
                EcDialogActivityMatchDao.Properties.DialogId.eq(dialogId));
        try {
            return dialogActivityMatchQb.build().unique();
        } catch (DaoException e) {
            throw new EcException(EcException.Code.ASSERT, "Expected EcDialogActivityMatch to be unique.");
        }
    }

    /**
     * Copies every matching row from a cursor-backed iterator into a new list. A failed close is
     * logged and the list is still returned.
     */
    List<EcCourseUnitActivityMatch> loadCourseUnitActivityMatchesByActivityId(long activityId) {
        final EcCourseUnitActivityMatchDao ecCourseUnitActivityMatchDao = getDaoSession().getEcCourseUnitActivityMatchDao();
        QueryBuilder<EcCourseUnitActivityMatch> qb = ecCourseUnitActivityMatchDao.queryBuilder();
        qb.where(EcCourseUnitActivityMatchDao.Properties.ActivityId.eq(activityId));
        CloseableListIterator<EcCourseUnitActivityMatch> courseUnitActivityMatchesIterator = qb.listIterator();
        List<EcCourseUnitActivityMatch> ecCourseUnitActivityMatches = new ArrayList<>();
        try {
            while (courseUnitActivityMatchesIterator.hasNext()) {
                EcCourseUnitActivityMatch ecCourseUnitActivityMatch = courseUnitActivityMatchesIterator.next();
                ecCourseUnitActivityMatches.add(ecCourseUnitActivityMatch);
            }
        } finally {
            try {
                courseUnitActivityMatchesIterator.close();
            } catch (IOException e) {
                EcLogger.error(this, "Failed to close courseUnitActivityMatchesIterator.");
            }
        }
        return ecCourseUnitActivityMatches;
    }

    /**
     * Same copy-then-close routine for the course links of one course unit; a failed close is
     * logged and the list is still returned.
     */
    List<EcCourseCourseUnitMatch> loadCourseCourseUnitMatchesByCourseUnitId(long courseUnitId) {
        final EcCourseCourseUnitMatchDao ecCourseCourseUnitMatchDao = getDaoSession().getEcCourseCourseUnitMatchDao();
        QueryBuilder<EcCourseCourseUnitMatch> qb = ecCourseCourseUnitMatchDao.queryBuilder();
        qb.where(EcCourseCourseUnitMatchDao.Properties.CourseUnitId.eq(courseUnitId));
        CloseableListIterator<EcCourseCourseUnitMatch> courseCourseUnitMatchesIterator = qb.listIterator();
        List<EcCourseCourseUnitMatch> ecCourseCourseUnitMatches = new ArrayList<>();
        try {
            while (courseCourseUnitMatchesIterator.hasNext()) {
                EcCourseCourseUnitMatch ecCourseCourseUnitMatch = courseCourseUnitMatchesIterator.next();
                ecCourseCourseUnitMatches.add(ecCourseCourseUnitMatch);
            }
        } finally {
            try {
                courseCourseUnitMatchesIterator.close();
            } catch (IOException e) {
                EcLogger.error(this, "Failed to close courseCourseUnitMatchesIterator.");
            }
        }
        return ecCourseCourseUnitMatches;
    }

    void insertCourseUnitActivityMatches(List<EcCourseUnitActivityMatch> ecCourseUnitActivityMatches) {
        // insertInTx writes all matches in one transaction.
        final EcCourseUnitActivityMatchDao ecCourseUnitActivityMatchDao = getDaoSession().getEcCourseUnitActivityMatchDao();
        ecCourseUnitActivityMatchDao.insertInTx(ecCourseUnitActivityMatches);
    }

    void updateCourseUnitActivityMatches(List<EcCourseUnitActivityMatch> ecCourseUnitActivityMatches) {
        // updateInTx writes each match by primary key in one transaction.
        final EcCourseUnitActivityMatchDao ecCourseUnitActivityMatchDao = getDaoSession().getEcCourseUnitActivityMatchDao();
        ecCourseUnitActivityMatchDao.updateInTx(ecCourseUnitActivityMatches);
    }

    /**
     * Only stored courses can be returned, so requested ids with no row simply drop out.
     */
    List<EcCourse> loadCoursesMetadata(List<Long> courseIds, EcDialog.DifficultyLevel difficulty) {
        final EcCourseDao ecCourseDao = getDaoSession().getEcCourseDao();
        QueryBuilder<EcCourse> courseQb = ecCourseDao.queryBuilder();

        // Both conditions must hold: the id is in the given list and the DIFFICULTY column is in
        // the difficulty's collection.
        courseQb.where(EcCourseDao.Properties.CourseId.in(courseIds),
                EcCourseDao.Properties.Difficulty.in(difficulty.toCollection()));

        return courseQb.list();
    }

    /**
     * Returns the next account Course without metadata.
     *
     * @return the course id, or null if every course has metadata
     */
    Long getNextAccountCourseWithoutMetadata(long accountId) throws EcException {
        // Scans the account's course matches in database order and stops at the first whose
        // related EcCourse row is not stored locally.
        final EcAccountCourseMatchDao ecAccountCourseMatchDao = getDaoSession().getEcAccountCourseMatchDao();

        // -1 marks "none found yet", ends the loop once it changes, and becomes null on return.
        long courseId = -1;

        final QueryBuilder<EcAccountCourseMatch> courseMatchQb = ecAccountCourseMatchDao.queryBuilder();
        courseMatchQb.where(EcAccountCourseMatchDao.Properties.AccountId.eq(accountId));

        CloseableListIterator<EcAccountCourseMatch> iterator = null;
        try {
            iterator = courseMatchQb.build().listIterator();
            while (iterator.hasNext() && courseId == -1) {
                final EcAccountCourseMatch courseMatch = iterator.next();
                // getEcCourse resolves the to-one relation through a load by course id and gives
                // null when no EC_COURSE row has that id.
                if (courseMatch.getEcCourse() == null) {
                    courseId = courseMatch.getCourseId();
                }
            }
        } finally {
            try {
                // If building the iterator threw, iterator is still null when this finally runs;
                // on the normal path, a close failure becomes an ASSERT EcException.
                iterator.close();
            } catch (IOException e) {
                throw new EcException(EcException.Code.ASSERT, "Unable to close greenDAO iterator.", e);
            }
        }

        return courseId == -1 ? null : courseId;
    }

    /**
     * Returns the next account Class Course without metadata.
     *
     * @return the course id, or null if every class course has metadata
     */
    Long getNextAccountClassCourseWithoutMetadata(long accountId) throws EcException {
        // Like the direct-course scan, but through the account's classes. The inner loop covers
        // all course matches of one class without stopping, so when a class has several courses
        // lacking rows, the last one found is returned. The outer loop stops after that class.
        // Example: a class with missing courses 4 and 6, in that order, returns 6.
        final EcAccountClassMatchDao ecAccountClassMatchDao = getDaoSession().getEcAccountClassMatchDao();

        long courseId = -1;

        final QueryBuilder<EcAccountClassMatch> classMatchQb = ecAccountClassMatchDao.queryBuilder();
        classMatchQb.where(EcAccountClassMatchDao.Properties.AccountId.eq(accountId));

        CloseableListIterator<EcAccountClassMatch> iterator = null;
        try {
            iterator = classMatchQb.build().listIterator();
            while (iterator.hasNext() && courseId == -1) {
                final EcAccountClassMatch classMatch = iterator.next();
                for (EcClassCourseMatch courseMatch : classMatch.getEcClass().getClassCourseMatches()) {
                    if (courseMatch.getEcCourse() == null) {
                        courseId = courseMatch.getCourseId();
                    }
                }
            }
        } finally {
            try {
                iterator.close();
            } catch (IOException e) {
                throw new EcException(EcException.Code.ASSERT, "Unable to close greenDAO iterator.", e);
            }
        }

        return courseId == -1 ? null : courseId;
    }

    /**
     * Returns the next account Class Dialog without metadata.
     *
     * @return the dialog id, or null if every class dialog has metadata
     */
    Long getNextAccountClassDialogWithoutMetadata(long accountId) throws EcException {
        // Same scan over class dialog matches. Within the first class that has any dialog lacking
        // an EC_DIALOG row, the last such dialog id is returned; null when every class dialog is
        // stored.
        final EcAccountClassMatchDao ecAccountClassMatchDao = getDaoSession().getEcAccountClassMatchDao();

        long dialogId = -1;

        final QueryBuilder<EcAccountClassMatch> classMatchQb = ecAccountClassMatchDao.queryBuilder();
        classMatchQb.where(EcAccountClassMatchDao.Properties.AccountId.eq(accountId));

        CloseableListIterator<EcAccountClassMatch> iterator = null;
        try {
            iterator = classMatchQb.build().listIterator();
            while (iterator.hasNext() && dialogId == -1) {
                final EcAccountClassMatch classMatch = iterator.next();
                for (EcClassDialogMatch dialogMatch : classMatch.getEcClass().getClassDialogMatches()) {
                    if (dialogMatch.getEcDialog() == null) {
                        dialogId = dialogMatch.getDialogId();
                    }
                }
            }
        } finally {
            try {
                iterator.close();
            } catch (IOException e) {
                throw new EcException(EcException.Code.ASSERT, "Unable to close greenDAO iterator.", e);
            }
        }

        return dialogId == -1 ? null : dialogId;
    }



    /**
     * Collects course ids referenced by the account, directly or through its classes, that have no
     * EC_COURSE row yet. Direct matches come first in the list, then class matches.
     */
    List<Long> loadAccountCourseIdsWithoutMetadata(long accountId) throws EcException {
        DaoSession daoSession = getDaoSession();
        EcAccountCourseMatchDao ecAccountCourseMatchDao = daoSession.getEcAccountCourseMatchDao();
        EcClassCourseMatchDao ecClassCourseMatchDao = daoSession.getEcClassCourseMatchDao();

        // The first query reads the account's direct course matches whose course row is absent.
        QueryBuilder<EcAccountCourseMatch> accountCourseMatchQb = ecAccountCourseMatchDao.queryBuilder();
        accountCourseMatchQb.where(
                new WhereCondition.StringCondition(
                "ACCOUNT_ID=" + Long.toString(accountId) +
                " AND COURSE_ID NOT IN (SELECT COURSE_ID FROM EC_COURSE)"));

        List<Long> courseIds = new ArrayList<>();
        CloseableListIterator<EcAccountCourseMatch> courseMatchIterator = accountCourseMatchQb.listIterator();
        try {
            while (courseMatchIterator.hasNext()) {
                EcAccountCourseMatch ecAccountCourseMatch = courseMatchIterator.next();
                courseIds.add(ecAccountCourseMatch.getCourseId());
            }
        } finally {
            try {
                courseMatchIterator.close();
            } catch (IOException e) {
                throw new EcException(EcException.Code.ASSERT, "Unable to close greenDAO iterator.", e);
            }
        }

        // Courses reachable through the account's classes that are not already matched to the
        // account directly.
        QueryBuilder<EcClassCourseMatch> classCourseMatchQb = ecClassCourseMatchDao.queryBuilder();
        // Course IDs matched to the account directly are excluded so that an ID found in both
        // tables is returned once, from the first query. Duplicates can still occur when several
        // of the account's classes share one course, since this query adds every matching row.
        classCourseMatchQb.where(
                new WhereCondition.StringCondition(
                "COURSE_ID NOT IN (SELECT COURSE_ID FROM EC_COURSE) " +
                "AND COURSE_ID NOT IN (SELECT COURSE_ID FROM EC_ACCOUNT_COURSE_MATCH " +
                "WHERE ACCOUNT_ID=" + accountId + ") " +
                "AND CLASS_ID IN (SELECT CLASS_ID FROM EC_ACCOUNT_CLASS_MATCH WHERE ACCOUNT_ID=?)", accountId));
        // The condition just built binds its final ? to accountId, passed as StringCondition's
        // extra argument, while the earlier account test embeds the same value as text.
        CloseableListIterator<EcClassCourseMatch> classCourseMatchIterator;
        classCourseMatchIterator = classCourseMatchQb.listIterator();
        try {
            while (classCourseMatchIterator.hasNext()) {
                EcClassCourseMatch classCourseMatch = classCourseMatchIterator.next();
                courseIds.add(classCourseMatch.getCourseId());
            }
        } finally {
            try {
                classCourseMatchIterator.close();
            } catch (IOException e) {
                throw new EcException(EcException.Code.ASSERT, "Unable to close greenDAO iterator.", e);
            }
        }

        return courseIds;
    }

    /**
     * Class dialog matches for the account's classes whose dialog has no EC_DIALOG row; a dialog
     * in two of the account's classes appears twice.
     */
    List<Long> loadAccountDialogIdsWithoutMetadata(long accountId) throws EcException {
        EcClassDialogMatchDao ecClassDialogMatchDao = getDaoSession().getEcClassDialogMatchDao();

        QueryBuilder<EcClassDialogMatch> accountCourseMatchQb = ecClassDialogMatchDao.queryBuilder();
        accountCourseMatchQb.where(
                new WhereCondition.StringCondition(
                        "DIALOG_ID NOT IN (SELECT DIALOG_ID FROM EC_DIALOG) " +
                        "AND CLASS_ID IN (SELECT CLASS_ID FROM EC_ACCOUNT_CLASS_MATCH " +
                        "WHERE ACCOUNT_ID=" + accountId + ")"));

        List<Long> dialogIds = new ArrayList<>();
        CloseableListIterator<EcClassDialogMatch> iterator = accountCourseMatchQb.listIterator();
        try {
            while (iterator.hasNext()) {
                EcClassDialogMatch ecClassDialogMatch = iterator.next();
                dialogIds.add(ecClassDialogMatch.getDialogId());
            }
        } finally {
            try {
                iterator.close();
            } catch (IOException e) {
                throw new EcException(EcException.Code.ASSERT, "Unable to close greenDAO iterator.", e);
            }
        }

        return dialogIds;
    }

    /**
     * Counterpart of loadAccountCourseIdsWithoutMetadata for courses whose EC_COURSE row is
     * present, again listing direct matches before class matches.
     */
    List<Long> loadAccountCourseIdsWithMetadata(long accountId) throws EcException {
        DaoSession daoSession = getDaoSession();
        EcAccountCourseMatchDao ecAccountCourseMatchDao = daoSession.getEcAccountCourseMatchDao();
        EcClassCourseMatchDao ecClassCourseMatchDao = daoSession.getEcClassCourseMatchDao();

        QueryBuilder<EcAccountCourseMatch> accountCourseMatchQb = ecAccountCourseMatchDao.queryBuilder();
        accountCourseMatchQb.where(
                new WhereCondition.StringCondition(
                        "ACCOUNT_ID=" + Long.toString(accountId) +
                        " AND COURSE_ID IN (SELECT COURSE_ID FROM EC_COURSE) "));

        List<Long> courseIds = new ArrayList<>();
        CloseableListIterator<EcAccountCourseMatch> iterator = accountCourseMatchQb.listIterator();
        try {
            while (iterator.hasNext()) {
                EcAccountCourseMatch ecAccountCourseMatch = iterator.next();
                courseIds.add(ecAccountCourseMatch.getCourseId());
            }
        } finally {
            try {
                iterator.close();
            } catch (IOException e) {
                throw new EcException(EcException.Code.ASSERT, "Unable to close greenDAO iterator.", e);
            }
        }

        QueryBuilder<EcClassCourseMatch> classCourseMatchQb = ecClassCourseMatchDao.queryBuilder();
        // As in the metadata-less variant, class course rows are limited to the account's
        // classes, and direct matches of the account are excluded here.
        classCourseMatchQb.where(
                new WhereCondition.StringCondition(
                        "COURSE_ID IN (SELECT COURSE_ID FROM EC_COURSE) " +
                        "AND COURSE_ID NOT IN (SELECT COURSE_ID FROM EC_ACCOUNT_COURSE_MATCH " +
                        "WHERE ACCOUNT_ID=" + accountId + ") " +
                        "AND CLASS_ID IN (SELECT CLASS_ID FROM EC_ACCOUNT_CLASS_MATCH WHERE ACCOUNT_ID=?)", accountId));

        CloseableListIterator<EcClassCourseMatch> classCourseMatchIterator = classCourseMatchQb.listIterator();
        try {
            while (classCourseMatchIterator.hasNext()) {
                EcClassCourseMatch ecClassCourseMatch = classCourseMatchIterator.next();
                courseIds.add(ecClassCourseMatch.getCourseId());
            }
        } finally {
            try {
                classCourseMatchIterator.close();
            } catch (IOException e) {
                throw new EcException(EcException.Code.ASSERT, "Unable to close greenDAO iterator.", e);
            }
        }

        return courseIds;
    }

    /**
     * All five ids must match. unique returns null for no row, and a DaoException for several rows
     * is not caught here, so it reaches the caller.
     */
    EcCourseLineFeaturedWordMatch loadCourseLineFeaturedWordMatch(
            long courseId,
            long dialogId,
            long dialogLineId,
            long wordHeadId,
            long wordRootId) {
        EcCourseLineFeaturedWordMatchDao ecCourseLineFeaturedWordMatchDao = getDaoSession().getEcCourseLineFeaturedWordMatchDao();
        QueryBuilder<EcCourseLineFeaturedWordMatch> courseLineFeaturedWordMatchQb = ecCourseLineFeaturedWordMatchDao.queryBuilder();
        courseLineFeaturedWordMatchQb.where(EcCourseLineFeaturedWordMatchDao.Properties.CourseId.eq(courseId),
                EcCourseLineFeaturedWordMatchDao.Properties.DialogId.eq(dialogId),
                EcCourseLineFeaturedWordMatchDao.Properties.LineId.eq(dialogLineId),
                EcCourseLineFeaturedWordMatchDao.Properties.WordHeadId.eq(wordHeadId),
                EcCourseLineFeaturedWordMatchDao.Properties.WordRootId.eq(wordRootId));
        return courseLineFeaturedWordMatchQb.unique();
    }

    void insertCourseLineFeaturedWordMatch(EcCourseLineFeaturedWordMatch ecCourseLineFeaturedWordMatch) {
        // Plain insert; a stored key makes it throw.
        EcCourseLineFeaturedWordMatchDao ecCourseLineFeaturedWordMatchDao = getDaoSession().getEcCourseLineFeaturedWordMatchDao();
        ecCourseLineFeaturedWordMatchDao.insert(ecCourseLineFeaturedWordMatch);
    }

    void insertCourseLineFeaturedWordMatches(List<EcCourseLineFeaturedWordMatch> ecCourseLineFeaturedWordMatches) {
        // insertInTx writes all matches in one transaction.
        EcCourseLineFeaturedWordMatchDao ecCourseLineFeaturedWordMatchDao = getDaoSession().getEcCourseLineFeaturedWordMatchDao();
        ecCourseLineFeaturedWordMatchDao.insertInTx(ecCourseLineFeaturedWordMatches);
    }

    void updateCourseLineFeaturedWordMatch(EcCourseLineFeaturedWordMatch ecCourseLineFeaturedWordMatch) {
        EcCourseLineFeaturedWordMatchDao ecCourseLineFeaturedWordMatchDao = getDaoSession().getEcCourseLineFeaturedWordMatchDao();
        ecCourseLineFeaturedWordMatchDao.update(ecCourseLineFeaturedWordMatch);
    }

    void updateCourseLineFeaturedWordMatches(List<EcCourseLineFeaturedWordMatch> ecCourseLineFeaturedWordMatches) {
        // updateInTx writes each match by primary key in one transaction.
        EcCourseLineFeaturedWordMatchDao ecCourseLineFeaturedWordMatchDao = getDaoSession().getEcCourseLineFeaturedWordMatchDao();
        ecCourseLineFeaturedWordMatchDao.updateInTx(ecCourseLineFeaturedWordMatches);
    }

    void deleteCourseLineFeaturedWordMatches(List<EcCourseLineFeaturedWordMatch> ecCourseLineFeaturedWordMatches) {
        // deleteInTx removes each listed row by primary key in one transaction.
        EcCourseLineFeaturedWordMatchDao ecCourseLineFeaturedWordMatchDao = getDaoSession().getEcCourseLineFeaturedWordMatchDao();
        ecCourseLineFeaturedWordMatchDao.deleteInTx(ecCourseLineFeaturedWordMatches);
    }

    /**
     * Bulk deletes the rows of one dialog in one course whose word head id is outside the keep
     * list. Objects already loaded for the deleted rows stay in the identity scope.
     */
    void deleteCourseLineFeaturedWorMatchesNotIn(List<Long> wordHeadIds, long dialogId, long courseId) {
        EcCourseLineFeaturedWordMatchDao ecCourseLineFeaturedWordMatchDao = getDaoSession().getEcCourseLineFeaturedWordMatchDao();
        QueryBuilder<EcCourseLineFeaturedWordMatch> courseLineFeaturedWordBuilderQb = ecCourseLineFeaturedWordMatchDao.queryBuilder();
        courseLineFeaturedWordBuilderQb.where(EcCourseLineFeaturedWordMatchDao.Properties.WordHeadId.notIn(wordHeadIds),
                EcCourseLineFeaturedWordMatchDao.Properties.DialogId.eq(dialogId),
                EcCourseLineFeaturedWordMatchDao.Properties.CourseId.eq(courseId));
        courseLineFeaturedWordBuilderQb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    List<EcCourseLineFeaturedWordMatch> loadCourseLineFeaturedWordMatches(
            long dialogId,
            long lineId,
            long wordHeadId,
            long wordRootId)
            throws EcException
    {
        // Matches across all courses for the dialog, line and word. A null result from list is
        // replaced by an immutable empty list, so callers must not add to an empty result.
        EcCourseLineFeaturedWordMatchDao ecCourseLineFeaturedWordMatchDao = getDaoSession().getEcCourseLineFeaturedWordMatchDao();
        QueryBuilder<EcCourseLineFeaturedWordMatch> courseLineFeaturedWordBuilderQb = ecCourseLineFeaturedWordMatchDao.queryBuilder();
        courseLineFeaturedWordBuilderQb.where(EcCourseLineFeaturedWordMatchDao.Properties.DialogId.eq(dialogId),
                EcCourseLineFeaturedWordMatchDao.Properties.LineId.eq(lineId),
                EcCourseLineFeaturedWordMatchDao.Properties.WordHeadId.eq(wordHeadId),
                EcCourseLineFeaturedWordMatchDao.Properties.WordRootId.eq(wordRootId));
        List<EcCourseLineFeaturedWordMatch> ecCourseLineFeaturedWordMatches = null;
        try {
            ecCourseLineFeaturedWordMatches = courseLineFeaturedWordBuilderQb.list();
        } catch (DaoException e) {
            throw new EcException(EcException.Code.ASSERT, "An error occured while trying to query EcCourseLineFeaturedWordMatch.", e);
        }
        if (ecCourseLineFeaturedWordMatches == null) {
            ecCourseLineFeaturedWordMatches = Collections.emptyList();
        }
        return ecCourseLineFeaturedWordMatches;
    }

    /**
     * Collects the dialog ids of the given matches, then returns the class's stored matches whose
     * dialog id is outside that set. Example: stored dialogs 1, 2 and 3 for the class and given
     * matches for 1 and 3 return the row for 2.
     */
    List<EcClassDialogMatch> loadClassDialogMatchesNotIn(List<EcClassDialogMatch> dialogMatches, long classId) {
        EcClassDialogMatchDao ecClassDialogMatchDao = getDaoSession().getEcClassDialogMatchDao();
        List<Long> dialogIds = new ArrayList<>();
        for (EcClassDialogMatch dialogMatch : dialogMatches) {
            dialogIds.add(dialogMatch.getDialogId());
        }
        QueryBuilder<EcClassDialogMatch> dialogMatchQb = ecClassDialogMatchDao.queryBuilder();
        dialogMatchQb.where(EcClassDialogMatchDao.Properties.DialogId.notIn(dialogIds),
                EcClassDialogMatchDao.Properties.ClassId.eq(classId));
        List<EcClassDialogMatch> ecClassDialogMatchesForDelete = dialogMatchQb.list();
        if (ecClassDialogMatchesForDelete == null) {
            ecClassDialogMatchesForDelete = Collections.emptyList();
        }
        return ecClassDialogMatchesForDelete;
    }

    /**
     * Course counterpart: returns the class's stored course matches whose course id is not among
     * the given matches; passing the result to deleteClassCourseMatchesInTx removes them.
     */
    List<EcClassCourseMatch> loadClassCourseMatchesNotIn(List<EcClassCourseMatch> courseMatches, long classId) {
        EcClassCourseMatchDao ecClassCourseMatchDao = getDaoSession().getEcClassCourseMatchDao();
        List<Long> courseIds = new ArrayList<>();
        for (EcClassCourseMatch courseMatch : courseMatches) {
            courseIds.add(courseMatch.getCourseId());
        }
        QueryBuilder<EcClassCourseMatch> courseMatchQb = ecClassCourseMatchDao.queryBuilder();
        courseMatchQb.where(EcClassCourseMatchDao.Properties.CourseId.notIn(courseIds),
                EcClassCourseMatchDao.Properties.ClassId.eq(classId));
        List<EcClassCourseMatch> ecClassCourseMatchesForDelete = courseMatchQb.list();
        if (ecClassCourseMatchesForDelete == null) {
            ecClassCourseMatchesForDelete = Collections.emptyList();
        }
        return ecClassCourseMatchesForDelete;
    }

    void deleteClassCourseMatchesInTx(List<EcClassCourseMatch> ecClassCourseMatchesForDelete) {
        // deleteInTx removes each listed row by primary key in one transaction.
        EcClassCourseMatchDao ecClassCourseMatchDao = getDaoSession().getEcClassCourseMatchDao();
        ecClassCourseMatchDao.deleteInTx(ecClassCourseMatchesForDelete);
    }

    void deleteClassDialogMatchesInTx(List<EcClassDialogMatch> ecClassDialogMatchesForDelete) {
        // deleteInTx removes each listed row by primary key in one transaction.
        EcClassDialogMatchDao ecClassDialogMatchDao = getDaoSession().getEcClassDialogMatchDao();
        ecClassDialogMatchDao.deleteInTx(ecClassDialogMatchesForDelete);
    }

    /**
     * Deletes the search's dialog matches one by one through the entities' own delete, which needs
     * them attached to the session, and then the search row itself. A missing key does nothing;
     * duplicate keys raise EcException before anything is deleted.
     */
    void deleteSearchKey(String dialogSearchKey) throws EcException {
        EcDialogSearch ecDialogSearch = loadDialogSearchByKey(dialogSearchKey);
        if (ecDialogSearch != null) {
            for (EcDialogSearchDialogMatch ecDialogSearchDialogMatch : ecDialogSearch.getDialogSearchDialogMatches()) {
                ecDialogSearchDialogMatch.delete();
            }
            ecDialogSearch.delete();
        }
    }

    /**
     * uniqueOrThrow throws DaoException both when no row exists and when several do, so either
     * case returns def.
     */
    String getPreference(long accountId, String key, String def) {
        EcPreferenceDao ecPreferenceDao = getDaoSession().getEcPreferenceDao();
        QueryBuilder<EcPreference> queryBuilder = ecPreferenceDao.queryBuilder();
        queryBuilder.where(EcPreferenceDao.Properties.AccountId.eq(accountId),
                EcPreferenceDao.Properties.Key.eq(key));
        try {
            EcPreference ecPreference = queryBuilder.uniqueOrThrow();
            return ecPreference.getValue();
        } catch (DaoException e) {
            return def;
        }
    }

    /**
     * Builds a new preference without a primary key and writes it with INSERT OR REPLACE. Whether
     * an existing row for the same account and key is replaced or a second row is added depends on
     * the table's unique constraints, which decide what the statement collides on.
     */
    void setPreference(long accountId, String key, String value) throws EcException {
        EcPreferenceDao ecPreferenceDao = getDaoSession().getEcPreferenceDao();
        try {
            EcPreference ecPreference = new EcPreference();
            ecPreference.setAccountId(accountId);
            ecPreference.setKey(key);
            ecPreference.setValue(value);
            ecPreferenceDao.insertOrReplace(ecPreference);
        } catch (DaoException e) {
            throw new EcException(EcException.Code.ASSERT, "Unable to save value for key: " + key, e);
        }
    }

    /**
     * Bulk deletes every preference of the account; loaded preference objects stay in the identity
     * scope.
     */
    void clearPreference(long accountId) {
        EcPreferenceDao ecPreferenceDao = getDaoSession().getEcPreferenceDao();
        QueryBuilder<EcPreference> queryBuilder = ecPreferenceDao.queryBuilder();
        queryBuilder.where(EcPreferenceDao.Properties.AccountId.eq(accountId));
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Bulk deletes the account's rows for the key; no row to delete is not an error.
     */
    void removePreference(long accountId, String key) {
        EcPreferenceDao ecPreferenceDao = getDaoSession().getEcPreferenceDao();
        QueryBuilder<EcPreference> queryBuilder = ecPreferenceDao.queryBuilder();
        queryBuilder.where(EcPreferenceDao.Properties.AccountId.eq(accountId),
                EcPreferenceDao.Properties.Key.eq(key));
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * True only when exactly one row matches; zero rows and several rows both give false.
     */
    boolean contains(long accountId, String key) {
        EcPreferenceDao ecPreferenceDao = getDaoSession().getEcPreferenceDao();
        QueryBuilder<EcPreference> queryBuilder = ecPreferenceDao.queryBuilder();
        queryBuilder.where(EcPreferenceDao.Properties.AccountId.eq(accountId),
                EcPreferenceDao.Properties.Key.eq(key));
        try {
            EcPreference ecPreference = queryBuilder.uniqueOrThrow();
            return true;
        } catch (DaoException e) {
            return false;
        }
    }

    /**
     * Counts EC_CLASS_COURSE_MATCH rows for the course, limited by the subquery to courses present
     * in the account's classes. Any count above zero means the course reaches the account through
     * a class.
     */
    boolean isCourseInClass(long accountId, long courseId) {
        EcClassCourseMatchDao ecClassCourseMatchDao = getDaoSession().getEcClassCourseMatchDao();
        QueryBuilder<EcClassCourseMatch> coursesQb = ecClassCourseMatchDao.queryBuilder();
        coursesQb.where(new WhereCondition.StringCondition(
                "COURSE_ID=" + courseId +
                " AND COURSE_ID IN (SELECT CCM.COURSE_ID FROM EC_ACCOUNT_CLASS_MATCH ACM " +
                "LEFT JOIN EC_CLASS_COURSE_MATCH CCM ON ACM.CLASS_ID=CCM.CLASS_ID " +
                "WHERE ACM.ACCOUNT_ID=" + accountId + " AND CCM.COURSE_ID IS NOT NULL)"));
        return coursesQb.count() > 0L;
    }

    /**
     * Deletes the account's class matches whose class id is outside the keep list; a DaoException
     * becomes an ASSERT EcException.
     */
    void removeClassesNotIn(List<Long> classIds, long accountId) throws EcException {
        EcAccountClassMatchDao ecAccountClassMatchDao = getDaoSession().getEcAccountClassMatchDao();
        QueryBuilder<EcAccountClassMatch> qb = ecAccountClassMatchDao.queryBuilder();
        qb.where(EcAccountClassMatchDao.Properties.ClassId.notIn(classIds),
                EcAccountClassMatchDao.Properties.AccountId.eq(accountId));
        try {
            qb.buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (DaoException e) {
            throw new EcException(EcException.Code.ASSERT, "Unable to remove classes deleted from the user.", e);
        }
    }

    /**
     * Deletes every class match of the account; a DaoException becomes an ASSERT EcException.
     */
    void removeClasses(long accountId) throws EcException {
        EcAccountClassMatchDao ecAccountClassMatchDao = getDaoSession().getEcAccountClassMatchDao();
        QueryBuilder<EcAccountClassMatch> qb = ecAccountClassMatchDao.queryBuilder();
        qb.where(EcAccountClassMatchDao.Properties.AccountId.eq(accountId));
        try {
            qb.buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (DaoException e) {
            throw new EcException(EcException.Code.ASSERT, "Unable to remove class from current user.", e);
        }
    }




    /**
     * Returns the ids of the account's classes that contain the course, one entry per account
     * class match row. CCM here is the alias for EC_CLASS_COURSE_MATCH.
     */
    List<Long> getCourseClassIds(long accountId, long courseId) throws EcException {
        EcAccountClassMatchDao ecAccountClassMatchDao = getDaoSession().getEcAccountClassMatchDao();
        List<Long> classIds = new ArrayList<Long>();

        QueryBuilder<EcAccountClassMatch> queryBuilder = ecAccountClassMatchDao.queryBuilder();
         queryBuilder.where(
                 new WhereCondition.StringCondition(
                         "CLASS_ID IN " +
                                 "(SELECT CCM.CLASS_ID " +
                                 "FROM EC_CLASS_COURSE_MATCH CCM " +
                                 "WHERE CCM.COURSE_ID="+ courseId +")" +
                                 " AND ACCOUNT_ID=" + accountId)
         );
        try {
            CloseableListIterator<EcAccountClassMatch> iterator = queryBuilder.listIterator();
                while (iterator.hasNext()) {
                    EcAccountClassMatch match = iterator.next();
                    classIds.add(match.getClassId());
                }
                // Closing happens only after the loop finishes; an IOException from close is
                // reported as an ASSERT EcException.
                iterator.close();

        } catch (DaoException e) {
            throw new EcException(EcException.Code.ASSERT, "Unable to query class ids for a given course.", e);
        } catch (IOException e) {
            throw new EcException(EcException.Code.ASSERT, "Unable to close iterator for class ids query for a given course.", e);
        }
        return classIds;
    }

    /**
     * Dialog counterpart of getCourseClassIds; here the alias CCM names EC_CLASS_DIALOG_MATCH.
     */
    List<Long> getDialogClassIds(long accountId, long dialogId) throws EcException {
        EcAccountClassMatchDao ecAccountClassMatchDao = getDaoSession().getEcAccountClassMatchDao();
        List<Long> classIds = new ArrayList<Long>();

        QueryBuilder<EcAccountClassMatch> queryBuilder = ecAccountClassMatchDao.queryBuilder();
        queryBuilder.where(
                new WhereCondition.StringCondition(
                        "CLASS_ID IN " +
                                "(SELECT CCM.CLASS_ID " +
                                "FROM EC_CLASS_DIALOG_MATCH CCM " +
                                "WHERE CCM.DIALOG_ID="+ dialogId +")" +
                                " AND ACCOUNT_ID=" + accountId)
        );
        try {
            CloseableListIterator<EcAccountClassMatch> iterator = queryBuilder.listIterator();
            while (iterator.hasNext()) {
                EcAccountClassMatch match = iterator.next();
                classIds.add(match.getClassId());
            }
            iterator.close();

        } catch (DaoException e) {
            throw new EcException(EcException.Code.ASSERT, "Unable to query class ids for a given dialog.", e);
        } catch (IOException e) {
            throw new EcException(EcException.Code.ASSERT, "Unable to close iterator for class ids query for a given dialog.", e);
        }
        return classIds;
    }

    public void insertAccountContactInformation(EcAccountContactInformation accountContactInformation) {
        // Plain insert; a stored key makes it throw.
        EcAccountContactInformationDao ecAccountContactInformationDao = getDaoSession().getEcAccountContactInformationDao();
        ecAccountContactInformationDao.insert(accountContactInformation);
    }

    public void updateAccountContactInformation(EcAccountContactInformation accountContactInformation) {
        // Writes the contact record by its primary key.
        EcAccountContactInformationDao ecAccountContactInformationDao = getDaoSession().getEcAccountContactInformationDao();
        ecAccountContactInformationDao.update(accountContactInformation);
    }

    /**
     * The keep list holds course ids; every other match row is deleted in one bulk statement,
     * without detaching loaded objects.
     */
    void deleteAccountCourseMatchNotIn(List<Long> courseIdsNotForDelete) {
        EcAccountCourseMatchDao ecAccountCourseMatchDao = getDaoSession().getEcAccountCourseMatchDao();
        QueryBuilder<EcAccountCourseMatch> qb = ecAccountCourseMatchDao.queryBuilder();
        qb.where(EcAccountCourseMatchDao.Properties.CourseId.notIn(courseIdsNotForDelete));
        // Removes every course match whose course id is outside the given list.
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Like loadClassCourses but returns ids only and takes offset and limit directly instead of a
     * page number. Example: offset 20 and limit 10 give the 21st to 30th matching stored courses.
     * The difficulty clause is appended only when the level is not ALL.
     */
    List<Long> loadClassCourseIds(long accountId, EcDialog.DifficultyLevel difficultyLevel, int offset, int limit){
        EcCourseDao ecCourseDao = getDaoSession().getEcCourseDao();

        QueryBuilder<EcCourse> qb = ecCourseDao.queryBuilder();
        String strWhere = "COURSE_ID IN " +
                "(SELECT CCM.COURSE_ID " +
                "FROM EC_ACCOUNT_CLASS_MATCH ACM " +
                "LEFT JOIN EC_CLASS_COURSE_MATCH CCM " +
                "ON ACM.CLASS_ID=CCM.CLASS_ID " +
                "WHERE ACM.ACCOUNT_ID=" + accountId + " AND CCM.COURSE_ID IS NOT NULL)";

        if (difficultyLevel != EcDialog.DifficultyLevel.ALL){
            strWhere += " AND DIFFICULTY IN (" + difficultyLevel.getRangeCSV() + ")";
        }
        qb.where(new WhereCondition.StringCondition(strWhere));
        qb.limit(limit);
        qb.offset(offset);
        List<Long> courseIds = new ArrayList<>();
        // This iterator is never closed.
        CloseableListIterator<EcCourse> courses = qb.listIterator();
        while (courses.hasNext()){
            EcCourse course = courses.next();
            courseIds.add(course.getCourseId());
        }
        return courseIds;
    }

    List<EcCourse> loadCourses(List<Long> courseIds){
        EcCourseDao ecCourseDao = getDaoSession().getEcCourseDao();

        QueryBuilder<EcCourse> qb = ecCourseDao.queryBuilder();
        // Stored courses whose id is in the list, in database order; ids without a row drop out.
        qb.where(EcCourseDao.Properties.CourseId.in(courseIds));

        return qb.list();
    }

    /**
     * Queries by AccountContactInformationId; null for no row, and unique throws for several.
     */
    EcAccountContactInformation getAccountContactInformation(long id) {
        EcAccountContactInformationDao ecAccountContactInformationDao = getDaoSession().getEcAccountContactInformationDao();
        QueryBuilder<EcAccountContactInformation> qb = ecAccountContactInformationDao.queryBuilder();
        qb.where(EcAccountContactInformationDao.Properties.AccountContactInformationId.eq(id));
        return qb.unique();
    }

    /**
     * First contact row of the type across all accounts, in database order; null when none.
     */
    EcAccountContactInformation getAccountContactInformationByType(EcConstants.ContactType type) {
        EcAccountContactInformationDao ecAccountContactInformationDao = getDaoSession().getEcAccountContactInformationDao();
        QueryBuilder<EcAccountContactInformation> qb = ecAccountContactInformationDao.queryBuilder();
        qb.where(EcAccountContactInformationDao.Properties.ContactType.eq(type.getValue()));
        EcAccountContactInformation ecAccountContactInformation = null;
        List<EcAccountContactInformation> contacts = qb.list();
        if (contacts != null && !contacts.isEmpty()){
            ecAccountContactInformation = contacts.get(0);
        }
        return  ecAccountContactInformation;
    }

    /**
     * Gathers dialog ids from the matches of every search row with the key, in match order;
     * several searches sharing a key all contribute.
     */
    List<Long> getNextDialogList(String conditionId) throws EcException {
        EcDialogSearchDao ecDialogSearchDao = getDaoSession().getEcDialogSearchDao();
        QueryBuilder<EcDialogSearch> qb = ecDialogSearchDao.queryBuilder();
        qb.where(EcDialogSearchDao.Properties.Key.eq(conditionId));
        List<Long> ids = new ArrayList<>();
        CloseableListIterator<EcDialogSearch> iterator = qb.listIterator();

        try {
            while (iterator.hasNext()) {
                EcDialogSearch ecDialogSearch = iterator.next();

                // getDialogSearchDialogMatches resolves the to-many relation, which may query the
                // match table for each search.
                List<EcDialogSearchDialogMatch> matches = ecDialogSearch.getDialogSearchDialogMatches();
                for (int i =0; i<matches.size();i++){
                    ids.add(matches.get(i).getDialogId());
                }
            }
        } finally {
            // Don't forget to close the iterator in order to avoid memory leaks!
            try {
                iterator.close();
            } catch (IOException e) {
                throw new EcException(EcException.Code.ASSERT, "Unable to close CloseableIterator.", e);
            }
        }
        return ids;
    }

    /**
     * Sorted by LastVisitDate descending with limit 1, so at most one row is read. SQLite sorts
     * NULL as the smallest value, so accounts with no visit date come last and are chosen only
     * when no account has a date; null when the table is empty.
     */
    public EcAccount getLastActiveAccount() throws EcException {
        EcAccountDao ecAccountDao = getDaoSession().getEcAccountDao();
        QueryBuilder<EcAccount> qb = ecAccountDao.queryBuilder();
        qb.orderDesc(EcAccountDao.Properties.LastVisitDate);
        qb.limit(1);
        List<EcAccount> ecAccountList = qb.list();
        EcAccount ecAccount = null;

        if (ecAccountList != null && !ecAccountList.isEmpty()){
            ecAccount = ecAccountList.get(0);
        }

        return ecAccount;
    }

    /**
     * Same condition as loadClassDialogsMetadataFromCache without paging, returning only the
     * dialog ids; dialogs not stored fail the difficulty subquery and are left out.
     */
    List<Long> getClassDialogIds(long accountId, EcDialog.DifficultyLevel difficultyLevel) throws EcException {
        EcClassDialogMatchDao ecClassDialogMatchDao = getDaoSession().getEcClassDialogMatchDao();
        List<Long> ids = new ArrayList<Long>();

        QueryBuilder<EcClassDialogMatch> qb = ecClassDialogMatchDao.queryBuilder();

        qb.where(new WhereCondition.StringCondition(
                "T.CLASS_ID " +
                "IN (SELECT ACM.CLASS_ID FROM EC_ACCOUNT_CLASS_MATCH ACM WHERE ACM.ACCOUNT_ID='" + Long.toString(accountId) + "')" +
                " AND (SELECT D.DIFFICULTY IN (" + difficultyLevel.getRangeCSV() + ") FROM EC_DIALOG D WHERE D.DIALOG_ID=T.DIALOG_ID)"));

        CloseableListIterator<EcClassDialogMatch> iterator = qb.listIterator();

        try {
            while (iterator.hasNext()) {
                EcClassDialogMatch ecClassDialogMatch = iterator.next();

                ids.add(ecClassDialogMatch.getDialogId());
            }
        } finally {
            // Don't forget to close the iterator in order to avoid memory leaks!
            try {
                iterator.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw new EcException(EcException.Code.UNHANDLED, "Unable to close CloseableIterator.", e);
            }
        }

        return ids;
    }

    /**
     * Returns the rows that deleteCourseLineFeaturedWorMatchesNotIn would remove for the same
     * arguments.
     */
    List<EcCourseLineFeaturedWordMatch> loadCourseLineFeaturedWorMatchesNotIn(List<Long> wordHeadIds, long dialogId, long courseId) {
        EcCourseLineFeaturedWordMatchDao ecCourseLineFeaturedWordMatchDao = getDaoSession().getEcCourseLineFeaturedWordMatchDao();
        QueryBuilder<EcCourseLineFeaturedWordMatch> qb = ecCourseLineFeaturedWordMatchDao.queryBuilder();
        qb.where(
                EcCourseLineFeaturedWordMatchDao.Properties.WordHeadId.notIn(wordHeadIds),
                EcCourseLineFeaturedWordMatchDao.Properties.DialogId.eq(dialogId),
                EcCourseLineFeaturedWordMatchDao.Properties.CourseId.eq(courseId)
        );
        return qb.list();
    }

    void insertActivities(List<EcActivity> ecActivities) {
        // insertInTx writes all activities in one transaction.
        EcActivityDao ecActivityDao = getDaoSession().getEcActivityDao();
        ecActivityDao.insertInTx(ecActivities);
    }

    void updateActivities(List<EcActivity> ecActivities) {
        // updateInTx writes each activity by primary key in one transaction.
        EcActivityDao ecActivityDao = getDaoSession().getEcActivityDao();
        ecActivityDao.updateInTx(ecActivities);
    }

    /**
     * The argument order is course unit first, then course. limit 1 reads only the first matching
     * row; null when none.
     */
    EcCourseCourseUnitMatch loadCourseCourseUnitMatch(long courseUnitId, long courseId){
        EcCourseCourseUnitMatchDao ecCourseCourseUnitMatchDao = getDaoSession().getEcCourseCourseUnitMatchDao();
        QueryBuilder<EcCourseCourseUnitMatch> qb = ecCourseCourseUnitMatchDao.queryBuilder();

        qb.where(
                EcCourseCourseUnitMatchDao.Properties.CourseId.eq(courseId),
                EcCourseCourseUnitMatchDao.Properties.CourseUnitId.eq(courseUnitId)
        );
        qb.limit(1);
        EcCourseCourseUnitMatch match = null;
        List<EcCourseCourseUnitMatch> list = qb.list();
        if (!list.isEmpty()){
            match = list.get(0);
        }
        return match;
    }

    /**
     * The argument order is activity first, then course unit. Only the first matching row is read,
     * and null is returned when none.
     */
    EcCourseUnitActivityMatch loadCourseUnitActivityMatch(long activityId, long courseUnitId) {
        EcCourseUnitActivityMatchDao ecCourseUnitActivityMatchDao = getDaoSession().getEcCourseUnitActivityMatchDao();
        QueryBuilder<EcCourseUnitActivityMatch> qb = ecCourseUnitActivityMatchDao.queryBuilder();

        qb.where(
                EcCourseUnitActivityMatchDao.Properties.ActivityId.eq(activityId),
                EcCourseUnitActivityMatchDao.Properties.CourseUnitId.eq(courseUnitId)
        );

        qb.limit(1);

        EcCourseUnitActivityMatch match = null;
        List<EcCourseUnitActivityMatch> list = qb.list();
        if (!list.isEmpty()){
            match = list.get(0);
        }
        return match;
    }

    void insertCourseUnitActivityMatch(EcCourseUnitActivityMatch ecCourseUnitActivityMatch) {
        EcCourseUnitActivityMatchDao ecCourseUnitActivityMatchDao = getDaoSession().getEcCourseUnitActivityMatchDao();
        ecCourseUnitActivityMatchDao.insert(ecCourseUnitActivityMatch);
    }

    /**
     * Only the first row for the parent and child activity pair is read; null when none.
     */
    EcActivityChildMatch loadActivityChildMatch(long activityId, long activityChildId) {
        EcActivityChildMatchDao ecActivityChildMatchDao = getDaoSession().getEcActivityChildMatchDao();
        QueryBuilder<EcActivityChildMatch> qb = ecActivityChildMatchDao.queryBuilder();

        qb.where(
                EcActivityChildMatchDao.Properties.ActivityId.eq(activityId),
                EcActivityChildMatchDao.Properties.ActivityChildId.eq(activityChildId)
        );

        qb.limit(1);

        EcActivityChildMatch match = null;
        List<EcActivityChildMatch> list = qb.list();
        if (!list.isEmpty()){
            match = list.get(0);
        }
        return match;
    }

    void insertDialogActivityChildMatch(EcDialogActivityMatch ecActivity) {
        // Inserts into the dialog activity match table; a stored key makes it throw.
        EcDialogActivityMatchDao ecDialogActivityMatchDao = getDaoSession().getEcDialogActivityMatchDao();
        ecDialogActivityMatchDao.insert(ecActivity);
    }

    /**
     * Every match row of the class, in database order.
     */
    public List<EcClassDialogMatch> loadClassDialogMatches(long classId) {
        EcClassDialogMatchDao ecClassDialogMatchDao = getDaoSession().getEcClassDialogMatchDao();
        QueryBuilder<EcClassDialogMatch> qb = ecClassDialogMatchDao.queryBuilder();
        qb.where(
                EcClassDialogMatchDao.Properties.ClassId.eq(classId)
        );
        return qb.list();
    }

    /**
     * Every course match row of the class, in database order.
     */
    public List<EcClassCourseMatch> loadClassCourseMatches(long classId) {
        EcClassCourseMatchDao ecClassCourseMatchDao = getDaoSession().getEcClassCourseMatchDao();
        QueryBuilder<EcClassCourseMatch> qb = ecClassCourseMatchDao.queryBuilder();
        qb.where(
                EcClassCourseMatchDao.Properties.ClassId.eq(classId)
        );
        return qb.list();
    }

    /**
     * Filters the given ids to those with a stored course whose difficulty is in the level's
     * collection; ids without a stored row drop out.
     */
    List<Long> loadCourseIdsFromCache(List<Long> courseIdList, EcDialog.DifficultyLevel difficultyLevel) throws EcException {
        EcCourseDao ecCourseDao = getDaoSession().getEcCourseDao();
        QueryBuilder<EcCourse> qb = ecCourseDao.queryBuilder();
        qb.where(EcCourseDao.Properties.CourseId.in(courseIdList),
                EcCourseDao.Properties.Difficulty.in(difficultyLevel.toCollection()));

        List<Long> ids = new ArrayList<>();
        CloseableListIterator<EcCourse> iterator = qb.listIterator();

        try {
            while (iterator.hasNext()){
                EcCourse ecCourse = iterator.next();
                ids.add(ecCourse.getCourseId());
            }
        }finally {
            // Don't forget to close the iterator in order to avoid memory leaks!
            try {
                iterator.close();
            } catch (IOException e) {
                throw new EcException(EcException.Code.UNHANDLED, "Unable to properly close iterator.", e);
            }
        }

        return ids;
    }

    List<Long> loadDialogIds(List<Long> dialogIds, EcDialog.DifficultyLevel difficultyLevel) throws EcException {
        EcDialogDao ecDialogDao = getDaoSession().getEcDialogDao();
        QueryBuilder<EcDialog> qb = ecDialogDao.queryBuilder();

        // A null level or ALL applies only the id filter; otherwise difficulty must also be in the
        // level's collection.
        if (difficultyLevel == null || difficultyLevel == EcDialog.DifficultyLevel.ALL){
            qb.where(EcDialogDao.Properties.DialogId.in(dialogIds));
        }else {
            qb.where(EcDialogDao.Properties.DialogId.in(dialogIds),
                    EcDialogDao.Properties.Difficulty.in(difficultyLevel.toCollection()));
        }

        List<Long> ids = new ArrayList<>();
        CloseableListIterator<EcDialog> iterator = qb.listIterator();

        try {
            while (iterator.hasNext()){
                EcDialog ecDialog = iterator.next();
                ids.add(ecDialog.getDialogId());
            }
        }finally {
            // Don't forget to close the iterator in order to avoid memory leaks!
            try {
                iterator.close();
            } catch (IOException e) {
                throw new EcException(EcException.Code.UNHANDLED, "Unable to properly close iterator for EcDialog", e);
            }
        }

        return ids;
    }

    void deleteAccountRoleTypeMatch(EcAccountRoleTypeMatch accountRoleTypeMatch) {
        // Deletes the row identified by the match's primary key.
        EcAccountRoleTypeMatchDao ecAccountRoleTypeMatchDao = getDaoSession().getEcAccountRoleTypeMatchDao();
        ecAccountRoleTypeMatchDao.delete(accountRoleTypeMatch);
    }

    void insertGoal(EcGoal ecGoal) {
        // Plain insert; a stored key makes it throw.
        EcGoalDao ecGoalDao = getDaoSession().getEcGoalDao();
        ecGoalDao.insert(ecGoal);
    }

    void updateGoal(EcGoal ecGoal) {
        EcGoalDao ecGoalDao = getDaoSession().getEcGoalDao();
        ecGoalDao.update(ecGoal);
    }

    void deleteGoal(EcGoal ecGoal) {
        EcGoalDao ecGoalDao = getDaoSession().getEcGoalDao();
        ecGoalDao.delete(ecGoal);
    }

    /**
     * First row for the goal id in the site language; null when none.
     */
    EcGoal loadGoal(String siteLanguage, long goalId){
        EcGoalDao ecGoalDao = getDaoSession().getEcGoalDao();
        QueryBuilder<EcGoal> qb = ecGoalDao.queryBuilder();
        qb.where(EcGoalDao.Properties.GoalId.eq(goalId),  EcGoalDao.Properties.SiteLanguage.eq(siteLanguage));
        EcGoal goal = null;
        List<EcGoal> goals = qb.list();
        if (goals!=null && !goals.isEmpty()){
            goal = goals.get(0);
        }
        return goal;
    }

    List<EcGoal> loadGoals(List<Long> goalIds, String siteLanguage){
        EcGoalDao ecGoalDao = getDaoSession().getEcGoalDao();
        QueryBuilder<EcGoal> qb = ecGoalDao.queryBuilder();
        // Goal id and site language conditions are combined with AND; unknown ids are skipped.
        qb.where(EcGoalDao.Properties.GoalId.in(goalIds), EcGoalDao.Properties.SiteLanguage.eq(siteLanguage));
        return qb.list();
    }



    /**
     * The first argument is compared with AccountId. unique throws DaoException when the account
     * has several rows with the key, and returns null for none.
     */
    EcAccountFeature loadAccountFeature(long accountFeatureId, String accountFeatureKey) {
        EcAccountFeatureDao ecAccountFeatureDao = getDaoSession().getEcAccountFeatureDao();
        QueryBuilder<EcAccountFeature> qb = ecAccountFeatureDao.queryBuilder();

        qb.where(EcAccountFeatureDao.Properties.AccountId.eq(accountFeatureId),EcAccountFeatureDao.Properties.Key.eq(accountFeatureKey));
        EcAccountFeature ecAccountFeature = qb.unique();
        return ecAccountFeature;
    }

    void upsertAccountFeature(EcAccountFeature ecAccountFeature) {
        EcAccountFeatureDao ecAccountFeatureDao = getDaoSession().getEcAccountFeatureDao();
        // INSERT OR REPLACE by the feature's primary key.
        ecAccountFeatureDao.insertOrReplace(ecAccountFeature);
    }

    /**
     * Deletes the account's feature rows whose primary key is not among the given features' ids.
     * Example: stored ids 1, 2 and 3 for the account and a list holding features 1 and 3 delete
     * row 2.
     */
    void deleteAccountFeaturesNotIn(long id, List<EcAccountFeature> ecAccountFeatures) {
        EcAccountFeatureDao ecAccountFeatureDao = getDaoSession().getEcAccountFeatureDao();
        QueryBuilder<EcAccountFeature> qb = ecAccountFeatureDao.queryBuilder();

        List<Long> ecAccountFeatureIds = new ArrayList<Long>();

        for(int i = 0, size = ecAccountFeatures.size(); i < size; i++) {
            EcAccountFeature ecFeature = ecAccountFeatures.get(i);
            ecAccountFeatureIds.add(ecFeature.getId());
        }

        qb.where(EcAccountFeatureDao.Properties.AccountId.eq(id),EcAccountFeatureDao.Properties.Id.notIn(ecAccountFeatureIds));
        DeleteQuery<EcAccountFeature> deleteQuery = qb.buildDelete();
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }

    /**
     * Most recently modified contact of the type for the account: rows are sorted by DateModified
     * descending and the first is taken; null when none.
     */
    public EcAccountContactInformation getActiveAccountcontactInformation(long id, EcConstants.ContactType contactType) {
        EcAccountContactInformationDao ecAccountContactInformationDao = getDaoSession().getEcAccountContactInformationDao();
        QueryBuilder<EcAccountContactInformation> qb = ecAccountContactInformationDao.queryBuilder();
        qb.where(EcAccountContactInformationDao.Properties.ContactType.eq(contactType.getValue()),EcAccountContactInformationDao.Properties.AccountId.eq(id));
        qb.orderDesc(EcAccountContactInformationDao.Properties.DateModified);
        List<EcAccountContactInformation> ecAccountContactInformations = qb.list();

        if(ecAccountContactInformations != null && !ecAccountContactInformations.isEmpty()) {
            return ecAccountContactInformations.get(0);
        }

        return null;
    }

    /**
     * Closes the open database and clears the cached DaoMaster, DaoSession and init flag. The next
     * access then opens the database again and builds a fresh master and session, and the next
     * init creates a new helper.
     */
    public void closeDb(){
        if(daoMaster != null && daoMaster.getDatabase() != null) {
            daoMaster.getDatabase().close();
        }
        daoMaster = null;
        daoSession = null;
        isInited = false;
    }
    /**
     * The numeric argument is compared with AccountId. unique throws for several rows with the key
     * and returns null for none.
     */
    EcDialogRecommendation loadDialogRecommendation(String dialogRecommendationKey, long dialogRecommendationId) {
        EcDialogRecommendationDao ecDialogRecommendationDao = getDaoSession().getEcDialogRecommendationDao();
        QueryBuilder<EcDialogRecommendation> qb = ecDialogRecommendationDao.queryBuilder();
        qb.where(EcDialogRecommendationDao.Properties.AccountId.eq(dialogRecommendationId), EcDialogRecommendationDao.Properties.Key.eq(dialogRecommendationKey));
        EcDialogRecommendation ecDialogRecommendation = qb.unique();
        return ecDialogRecommendation;
    }

    void insertDialogRecommendation(EcDialogRecommendation ecDearningGoal) {
        // Plain insert; a stored key makes it throw.
        EcDialogRecommendationDao ecDialogRecommendationDao = getDaoSession().getEcDialogRecommendationDao();
        ecDialogRecommendationDao.insert(ecDearningGoal);
    }

    /**
     * Recommendation and dialog ids must both match; unique throws for several rows.
     */
    EcDialogRecommendationMatch loadDialogRecommendationMatch(long dialogRecommendationId, long dialogId) {
        EcDialogRecommendationMatchDao ecDialogRecommendationMatchDao = getDaoSession().getEcDialogRecommendationMatchDao();
        QueryBuilder<EcDialogRecommendationMatch> qb = ecDialogRecommendationMatchDao.queryBuilder();
        qb.where(EcDialogRecommendationMatchDao.Properties.DialogRecommendationId.eq(dialogRecommendationId), EcDialogRecommendationMatchDao.Properties.DialogId.eq(dialogId));
        EcDialogRecommendationMatch ecDearningGoalMitch = qb.unique();
        return ecDearningGoalMitch;
    }

    void insertDialogRecommendationMatch(EcDialogRecommendationMatch ecDearningGoalMitch) {
        EcDialogRecommendationMatchDao ecDearningGoalMitchDao = getDaoSession().getEcDialogRecommendationMatchDao();
        ecDearningGoalMitchDao.insert(ecDearningGoalMitch);
    }

    /**
     * Deletes every dialog recommendation match whose id is not among the given matches' ids. The
     * condition is not limited to one recommendation or account.
     */
    void deleteDialogRecommendationMatchNotIn(List<EcDialogRecommendationMatch> ecDearningGoalMitches) {
        EcDialogRecommendationMatchDao ecDearningGoalMitchDao = getDaoSession().getEcDialogRecommendationMatchDao();
        List<Long> idNotin = new ArrayList<>();
        for (EcDialogRecommendationMatch ecDearningGoalMitch : ecDearningGoalMitches) {
            idNotin.add(ecDearningGoalMitch.getId());
        }
        QueryBuilder<EcDialogRecommendationMatch> qb = ecDearningGoalMitchDao.queryBuilder();
        qb.where(EcDialogRecommendationMatchDao.Properties.Id.notIn(idNotin));
        DeleteQuery<EcDialogRecommendationMatch> deleteQuery = qb.buildDelete();
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }

    EcTutorRatingReason loadRatingReason(long tutorRatingReasonId, String language) {
        EcTutorRatingReasonDao ecTutorRatingReasonDao = getDaoSession().getEcTutorRatingReasonDao();
        QueryBuilder<EcTutorRatingReason> qb = ecTutorRatingReasonDao.queryBuilder();
        // Reason id and language must both match; unique throws for duplicates.
        qb.where(EcTutorRatingReasonDao.Properties.RatingReasonId.eq(tutorRatingReasonId), EcTutorRatingReasonDao.Properties.SiteLanguage.eq(language));
        EcTutorRatingReason ecTutorRatingReason = qb.unique();
        return ecTutorRatingReason;
    }

    EcTutorRatingReason loadRatingReason(long tutorRatingReasonId) {
        EcTutorRatingReasonDao ecTutorRatingReasonDao = getDaoSession().getEcTutorRatingReasonDao();
        QueryBuilder<EcTutorRatingReason> qb = ecTutorRatingReasonDao.queryBuilder();
        // Matches the reason id in any language; a reason stored in several languages makes unique
        // throw.
        qb.where(EcTutorRatingReasonDao.Properties.RatingReasonId.eq(tutorRatingReasonId));
        EcTutorRatingReason ecTutorRatingReason = qb.unique();
        return ecTutorRatingReason;
    }

    List<EcTutorRatingReason> loadRatingReasons(String language) {
        EcTutorRatingReasonDao ecTutorRatingReasonDao = getDaoSession().getEcTutorRatingReasonDao();
        QueryBuilder<EcTutorRatingReason> qb = ecTutorRatingReasonDao.queryBuilder();
        // Every rating reason stored for the language, in database order.
        qb.where(EcTutorRatingReasonDao.Properties.SiteLanguage.eq(language));
        List<EcTutorRatingReason> list = qb.list();
        return list;
    }

    void insertRatingReason(EcTutorRatingReason ecTutorRatingReason) {
        EcTutorRatingReasonDao ecTutorRatingReasonDao = getDaoSession().getEcTutorRatingReasonDao();
        ecTutorRatingReasonDao.insert(ecTutorRatingReason);
    }


    void updateRatingReason(EcTutorRatingReason ecTutorRatingReason) {
        EcTutorRatingReasonDao ecTutorRatingReasonDao = getDaoSession().getEcTutorRatingReasonDao();
        ecTutorRatingReasonDao.update(ecTutorRatingReason);
    }

    List<EcStudyLevel> loadStudyLevels() {
        // All study levels in ascending Level order.
        return getDaoSession().getEcStudyLevelDao().queryBuilder().orderAsc(EcStudyLevelDao.Properties.Level).list();
    }

    EcChatAccount loadChatAccount(long accountChatId) {
        EcChatAccountDao ecChatAccountDao = getDaoSession().getEcChatAccountDao();
        // The argument is compared with AccountId; unique throws for several rows and returns null
        // for none.
        return ecChatAccountDao.queryBuilder().where(EcChatAccountDao.Properties.AccountId.eq(accountChatId)).unique();
    }

    void insertChatAccount(EcChatAccount ecChatAccount) {
        getDaoSession().getEcChatAccountDao().insert(ecChatAccount);
    }

    void updateChatAccount(EcChatAccount ecChatAccount) {
        getDaoSession().getEcChatAccountDao().update(ecChatAccount);
    }

    EcChatRoom loadChatRoom(long accountChatRoomId) {
        // The argument is compared with AccountId; unique throws for several rows.
        return getDaoSession().getEcChatRoomDao().queryBuilder().where(EcChatRoomDao.Properties.AccountId.eq(accountChatRoomId)).unique();
    }

    void insertChatRoom(EcChatRoom ecChatRoom) {
        getDaoSession().getEcChatRoomDao().insert(ecChatRoom);
    }

    void updateChatRoom(EcChatRoom ecChatRoom) {
        getDaoSession().getEcChatRoomDao().update(ecChatRoom);
    }

    EcChatMessage loadChatMessageWithProviderId(long accountChatRoomId, String providerMessageId) {
        // Room id and provider message id must both match; unique throws for duplicates.
        return getDaoSession().getEcChatMessageDao().queryBuilder().where(EcChatMessageDao.Properties.AccountId.eq(accountChatRoomId),
                EcChatMessageDao.Properties.ProviderMessageId.eq(providerMessageId)).unique();
    }

    void insertChatMessage(EcChatMessage ecChatMessage) {
        getDaoSession().getEcChatMessageDao().insert(ecChatMessage);
    }

    void updateChatMessage(EcChatMessage ecChatMessage) {
        getDaoSession().getEcChatMessageDao().update(ecChatMessage);
    }

    List<EcChatMessage> loadChatMessages(long accountChatRoomid, int limit, int offset) {
        // Newest first by DateSent, then offset and limit apply. Example: limit 20 and offset 40
        // return the 41st to 60th newest messages.
        return getDaoSession()
                .getEcChatMessageDao()
                .queryBuilder()
                .where(EcChatMessageDao.Properties.AccountId.eq(accountChatRoomid))
                .orderDesc(EcChatMessageDao.Properties.DateSent)
                .offset(offset)
                .limit(limit)
                .build().list();
    }

    EcChatMessage loadChatMessageWithDateSent(long accountChatRoomId, Date dateSent) {
        // Several messages with the same send time can match; only the first in database order is
        // returned, or null.
        List<EcChatMessage> ecChatMessages = getDaoSession().getEcChatMessageDao().queryBuilder().where(EcChatMessageDao.Properties.AccountId.eq(accountChatRoomId),
                EcChatMessageDao.Properties.DateSent.eq(dateSent)).list();

        if(ecChatMessages != null && !ecChatMessages.isEmpty()) {
            return ecChatMessages.get(0);
        }

        return null;
    }

    public EcChatMessage loadChatMessageId(long id) {
        // Queries the Id property; null when absent.
        return getDaoSession()
                .getEcChatMessageDao()
                .queryBuilder()
                .where(EcChatMessageDao.Properties.Id.eq(id))
                .unique();
    }

    void insertGoalId(EcGoalId ecGoalId) {
        // Plain insert; a stored key makes it throw.
        EcGoalIdDao ecGoalIdDao = getDaoSession().getEcGoalIdDao();
        ecGoalIdDao.insert(ecGoalId);
    }

    void updateGoalId(EcGoalId ecGoalId) {
        EcGoalIdDao ecGoalIdDao = getDaoSession().getEcGoalIdDao();
        ecGoalIdDao.update(ecGoalId);
    }

    void deleteGoalId(EcGoalId ecGoalId) {
        EcGoalIdDao ecGoalIdDao = getDaoSession().getEcGoalIdDao();
        ecGoalIdDao.delete(ecGoalId);
    }

    /**
     * Goal and account conditions are combined with AND; the first row is returned, or null.
     */
    EcGoalId loadGoalId(long id, long goalId) {
        EcGoalIdDao ecGoalIdDao = getDaoSession().getEcGoalIdDao();
        QueryBuilder<EcGoalId> qb = ecGoalIdDao.queryBuilder();
        qb.where(
                    EcGoalIdDao.Properties.GoalId.eq(goalId),
                    EcGoalIdDao.Properties.AccountId.eq(id)
                );

        EcGoalId ecGoalId = null;
        List<EcGoalId> ecGoalIdList = qb.list();

        if(ecGoalIdList != null && !ecGoalIdList.isEmpty()) {
            ecGoalId = ecGoalIdList.get(0);
        }
        return ecGoalId;
    }

    /**
     * Also requires DialogId; only the first match is returned, or null.
     */
    EcGoalId loadGoalId(long id, long goalId,long dialogId) {
        EcGoalIdDao ecGoalIdDao = getDaoSession().getEcGoalIdDao();
        QueryBuilder<EcGoalId> qb = ecGoalIdDao.queryBuilder();
        qb.where(
                EcGoalIdDao.Properties.GoalId.eq(goalId),
                EcGoalIdDao.Properties.DialogId.eq(dialogId),
                EcGoalIdDao.Properties.AccountId.eq(id)
        );

        EcGoalId ecGoalId = null;
        List<EcGoalId> ecGoalIdList = qb.list();

        if(ecGoalIdList != null && !ecGoalIdList.isEmpty()) {
            ecGoalId = ecGoalIdList.get(0);
        }
        return ecGoalId;
    }

    /**
     * The account's goal rows sorted by Sequence ascending.
     */
    List<EcGoalId> loadGoalIds(long id) {
        EcGoalIdDao ecGoalIdDao = getDaoSession().getEcGoalIdDao();
        QueryBuilder<EcGoalId> qb = ecGoalIdDao.queryBuilder();
        qb.where(EcGoalIdDao.Properties.AccountId.eq(id));
        qb.orderAsc(EcGoalIdDao.Properties.Sequence);
        List<EcGoalId> ecDearningGoals = qb.list();

        return ecDearningGoals;
    }

    /**
     * Unlike the feature cleanup, the keep list holds GoalId values, not row ids, and the delete
     * removes the account's rows with any other goal id.
     */
    void deleteGoalIdsNotIn(long id, List<EcGoalId> ecDearningGoals) {
        EcGoalIdDao ecGoalIdDao = getDaoSession().getEcGoalIdDao();
        QueryBuilder<EcGoalId> qb = ecGoalIdDao.queryBuilder();

        List<Long> goalIds = new ArrayList<Long>();

        for(int i = 0, size = ecDearningGoals.size(); i < size; i++) {
            EcGoalId ecGoalId = ecDearningGoals.get(i);
            goalIds.add(ecGoalId.getGoalId());
        }

        qb.where(EcGoalIdDao.Properties.AccountId.eq(id),EcGoalIdDao.Properties.GoalId.notIn(goalIds));
        DeleteQuery<EcGoalId> deleteQuery = qb.buildDelete();
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }

    EcTeacher loadTeacher(long accountTeacherId) {
        // Primary-key lookup; null when absent.
        return getDaoSession().getEcTeacherDao().load(accountTeacherId);
    }

    void insertTeacher(EcTeacher ecTeacher) {
        getDaoSession().getEcTeacherDao().insert(ecTeacher);
    }

    void updateTeacher(EcTeacher ecTeacher) {
        getDaoSession().getEcTeacherDao().update(ecTeacher);
    }

    EcClassGoal loadClassGoal(long accountClassGoalId) {
        // The argument is compared with ClassId; unique throws for several rows.
        return getDaoSession().getEcClassGoalDao().queryBuilder().where(EcClassGoalDao.Properties.ClassId.eq(accountClassGoalId)).unique();
    }

    void insertClassGoal(EcClassGoal ecClassGoal) {
        getDaoSession().getEcClassGoalDao().insert(ecClassGoal);
    }

    void updateClassGoal(EcClassGoal ecClassGoal) {
        getDaoSession().getEcClassGoalDao().update(ecClassGoal);
    }

    EcClassAnnouncement loadClassAnnouncement(long accountClassAnnouncementId) {
        // Primary-key lookup; null when absent.
        return getDaoSession().getEcClassAnnouncementDao().load(accountClassAnnouncementId);
    }

    void insertClassAnnouncement(EcClassAnnouncement ecClassAnnouncement) {
        getDaoSession().getEcClassAnnouncementDao().insert(ecClassAnnouncement);
    }

    void updateClassAnnouncement(EcClassAnnouncement ecClassAnnouncement) {
        getDaoSession().getEcClassAnnouncementDao().update(ecClassAnnouncement);
    }

    /**
     * The first argument is compared with AccountId and the second with ClassId; unique throws for
     * duplicates.
     */
    EcAccountClassGroup loadAccountClassGroup(long accountClassAnnouncementId, long accountClassGroupId) {
        return getDaoSession().getEcAccountClassGroupDao().queryBuilder().where(
                EcAccountClassGroupDao.Properties.AccountId.eq(accountClassAnnouncementId),
                EcAccountClassGroupDao.Properties.ClassId.eq(accountClassGroupId)).unique();
    }

    void insertAccountClassGroup(EcAccountClassGroup ecAccountClassGroup) {
        getDaoSession().getEcAccountClassGroupDao().insert(ecAccountClassGroup);
    }

    void updateAccountClassGroup(EcAccountClassGroup ecAccountClassGroup) {
        getDaoSession().getEcAccountClassGroupDao().update(ecAccountClassGroup);
    }

    void updateClassDialogMatch(EcClassDialogMatch ecClassDialogMatch) {
        // Writes the match back by its primary key.
        getDaoSession().getEcClassDialogMatchDao().update(ecClassDialogMatch);
    }

    /**
     * Deletes the student's class matches whose class id is outside the keep list.
     */
    void deleteAccountClassMatchNotIn(long studentId, List<Long> classIds) {
        getDaoSession().getEcAccountClassMatchDao().queryBuilder()
                .where(EcAccountClassMatchDao.Properties.AccountId.eq(studentId),
                        EcAccountClassMatchDao.Properties.ClassId.notIn(classIds))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Deletes every class match of the student in one statement.
     */
    void deleteAccountClassMatches(long studentId) {
        getDaoSession().getEcAccountClassMatchDao().queryBuilder()
                .where(EcAccountClassMatchDao.Properties.AccountId.eq(studentId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Deletes the student's class group rows whose GroupId is outside the keep list.
     */
    void deleteAccountClassGroupNotIn(long studentId, List<Long> groupIdList) {
        getDaoSession().getEcAccountClassGroupDao().queryBuilder()
                .where(EcAccountClassGroupDao.Properties.AccountId.eq(studentId),
                        EcAccountClassGroupDao.Properties.GroupId.notIn(groupIdList))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Deletes every class group row of the student.
     */
    void deleteAccountClassGroups(long studentId) {
        getDaoSession().getEcAccountClassGroupDao().queryBuilder()
                .where(EcAccountClassGroupDao.Properties.AccountId.eq(studentId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * First row for the word head id across all accounts; null when none.
     */
    EcMyWord loadMyWord(long wordHeadId) {
        QueryBuilder<EcMyWord> qb = getDaoSession().getEcMyWordDao().queryBuilder();
        qb.where(EcMyWordDao.Properties.WordHeadId.eq(wordHeadId));
        List<EcMyWord> myWord = qb.list();

        if (myWord != null && !myWord.isEmpty()) return myWord.get(0);

        return null;
    }

    EcMyWord insertMyWord(EcMyWord ecMyWord) {
        getDaoSession().getEcMyWordDao().insert(ecMyWord);
        return ecMyWord;
    }

    void updateMyWord(EcMyWord ecMyWord) {
        getDaoSession().getEcMyWordDao().update(ecMyWord);
    }

    /**
     * Loads by word head id, sets the flag and writes the row back. With no stored row, loadMyWord
     * returns null and the setter throws NullPointerException.
     */
    void updateFavoriteStatusOnCache(boolean isFavorite, long wordHeadId) {
        EcMyWord ecMyWord = loadMyWord(wordHeadId);
        ecMyWord.setIsFavorite(isFavorite);
        getDaoSession().getEcMyWordDao().update(ecMyWord);
    }

    List<EcMyWord> loadWordsByWordsId(List<Long> wordsId) {
        EcMyWordDao ecMyWordDao = getDaoSession().getEcMyWordDao();
        QueryBuilder<EcMyWord> qb = ecMyWordDao.queryBuilder();
        // Rows whose WordId is in the list, in database order.
        qb.where(EcMyWordDao.Properties.WordId.in(wordsId));
        return qb.list();
    }


    /**
     * Filter codes are 1 for incorrect, 2 for progress 5, 3 for favorite, 4 for known, and 0 for
     * not known with progress below 5. With a positive courseId the rows are limited to the course
     * through EC_MY_WORD_COURSE_MATCH; otherwise only the word head list applies.
     */
    List<EcMyWord> loadMyWordsMatchBasedOnFilterAndCourse(final long accountId, final int filter, long courseId,
                                                          List<Long> wordHeadIds) {
        final EcMyWordDao ecMyWordDao = getDaoSession().getEcMyWordDao();
        QueryBuilder<EcMyWord> myWordQb = ecMyWordDao.queryBuilder();

        String addtlCondition = "";
        // MyWords Filter
        if (filter == 1) {
            addtlCondition = "IS_INCORRECT = 1";
        } else if (filter == 2) {
            // 5 Stands for Complete
            addtlCondition = "PROGRESS = 5";
        } else if (filter == 3) {
            addtlCondition = "IS_FAVORITE = 1";
        } else if (filter == 4) {
            addtlCondition = "IS_KNOWN = 1";
        } else if (filter == 0) {
            // Example: filter 0 with course 12 yields "IS_KNOWN = 0 AND MWC.PROGRESS < 5", and the
            // "MWC." prefix added below turns it into "MWC.IS_KNOWN = 0 AND MWC.PROGRESS < 5".
            if (courseId > 0) {
                addtlCondition = "IS_KNOWN = 0 AND MWC.PROGRESS < 5";
            } else {
                addtlCondition = "IS_KNOWN = 0 AND PROGRESS < 5";
            }
        }

        // building where condition
        String stringCondition;
        // Subquery over EC_MY_WORD (MWC) joined to its course matches (MWM); it keeps the
        // account's words matched to the course, passing the filter, and with a head id in the
        // list.
        if (courseId > 0) {
            stringCondition = "MY_WORD_ID IN (" +
                    "SELECT MWC.MY_WORD_ID FROM EC_MY_WORD MWC LEFT JOIN EC_MY_WORD_COURSE_MATCH MWM " +
                    "ON MWC.MY_WORD_ID = MWM.MY_WORD_ID " +
                    "WHERE MWC.ACCOUNT_ID= " + accountId +
                    " AND MWM.COURSE_ID=" + courseId + (addtlCondition.equals("") ? "" : " AND MWC." + addtlCondition) +
                    " AND MWC.WORD_HEAD_ID IN (" + getMyWordsHeadIdArg(wordHeadIds) + "))";
        } else {
            // Without a course, the head id list and the filter apply directly to EC_MY_WORD.
            stringCondition = "WORD_HEAD_ID IN (" + getMyWordsHeadIdArg(wordHeadIds) + ") AND " + addtlCondition;
        }

        myWordQb.where(new WhereCondition.StringCondition(stringCondition));
        myWordQb.build();
        return myWordQb.list();
    }

    /**
     * Joins the ids with ", " for an IN list: [3, 7, 9] gives "3, 7, 9", and an empty list gives
     * an empty string.
     */
    private String getMyWordsHeadIdArg(List<Long> wordHeadIds) {
        String myWordIds = "";
        for (int i = 0; i < wordHeadIds.size(); i++){
            myWordIds = myWordIds + String.valueOf(wordHeadIds.get(i));
            if (i != (wordHeadIds.size() - 1)) {
                myWordIds = myWordIds + ", ";
            }
        }
        return myWordIds;
    }

    /**
     * Page of the account's words matched to the course. Filters 1 to 4 sort by Progress
     * descending, filter 0 sorts by ReadyTimestamp descending and adds no column test.
     */
    List<EcMyWord> loadMyWordsWithCourse(final long accountId, final int filter, long courseId, int page, int pageSize) {
        final EcMyWordDao ecMyWordDao = getDaoSession().getEcMyWordDao();
        QueryBuilder<EcMyWord> myWordQb = ecMyWordDao.queryBuilder();

        String addtlCondition = "";
        // MyWords Filter
        if (filter == 1) {
            addtlCondition = " AND MWC.IS_INCORRECT = 1";
            myWordQb.orderDesc(EcMyWordDao.Properties.Progress);
        } else if (filter == 2) {
            // 5 Stands for Complete
            addtlCondition = " AND MWC.PROGRESS = 5";
            myWordQb.orderDesc(EcMyWordDao.Properties.Progress);
        } else if (filter == 3) {
            addtlCondition = " AND MWC.IS_FAVORITE = 1";
            myWordQb.orderDesc(EcMyWordDao.Properties.Progress);
        } else if (filter == 4) {
            addtlCondition = " AND MWC.IS_KNOWN = 1";
            myWordQb.orderDesc(EcMyWordDao.Properties.Progress);
        } else if (filter == 0) {
            myWordQb.orderDesc(EcMyWordDao.Properties.ReadyTimestamp);
        }

        // The filter fragment already starts with " AND MWC.", so it is appended straight after
        // the course test.
        myWordQb.where(new WhereCondition.StringCondition("MY_WORD_ID IN (" +
                "SELECT MWC.MY_WORD_ID FROM EC_MY_WORD MWC LEFT JOIN EC_MY_WORD_COURSE_MATCH MWM " +
                "ON MWC.MY_WORD_ID = MWM.MY_WORD_ID " +
                "WHERE MWC.ACCOUNT_ID= " + accountId + " AND MWM.COURSE_ID=" + courseId + addtlCondition + ")"));

        myWordQb.build();
        myWordQb.limit(pageSize);
        // Offset is page times pageSize: page 3 with size 25 skips 75 rows.
        myWordQb.offset(page * pageSize);
        return myWordQb.list();
    }

    /**
     * Filters 1 to 4 test one column of the account's words and sort by Progress; filter 0 keeps
     * words not marked known, sorted by ReadyTimestamp. Any other filter adds no condition, so the
     * page comes from the whole table in default order.
     */
    List<EcMyWord> loadMyWords(final long accountId, final int filter, int page, int pageSize) {
        final EcMyWordDao ecMyWordDao = getDaoSession().getEcMyWordDao();
        QueryBuilder<EcMyWord> myWordQb = ecMyWordDao.queryBuilder();
        if (filter == 1) {
            myWordQb.where(EcMyWordDao.Properties.IsIncorrect.eq(true), EcMyWordDao.Properties.AccountId.eq(accountId));
            myWordQb.orderDesc(EcMyWordDao.Properties.Progress);
        } else if (filter == 2) {
            myWordQb.where(EcMyWordDao.Properties.Progress.eq(5), EcMyWordDao.Properties.AccountId.eq(accountId));
            myWordQb.orderDesc(EcMyWordDao.Properties.Progress);
        } else if (filter == 3) {
            myWordQb.where(EcMyWordDao.Properties.IsFavorite.eq(true), EcMyWordDao.Properties.AccountId.eq(accountId));
            myWordQb.orderDesc(EcMyWordDao.Properties.Progress);
        } else if (filter == 4) {
            myWordQb.where(EcMyWordDao.Properties.IsKnown.eq(true), EcMyWordDao.Properties.AccountId.eq(accountId));
            myWordQb.orderDesc(EcMyWordDao.Properties.Progress);
        } else if (filter == 0) {
            myWordQb.where(EcMyWordDao.Properties.AccountId.eq(accountId), EcMyWordDao.Properties.IsKnown.eq(false));
            myWordQb.orderDesc(EcMyWordDao.Properties.ReadyTimestamp);
        }
        myWordQb.limit(pageSize);
        myWordQb.offset(page * pageSize);
        return myWordQb.list();
    }

    /**
     * Same filter codes as loadMyWordsMatchBasedOnFilterAndCourse, but only words with PROGRESS
     * above 0 are kept and there is no word head list or paging.
     */
    List<EcMyWord> getMyWordsWithProgress(final long accountId, final int filter, long courseId) {
        final EcMyWordDao ecMyWordDao = getDaoSession().getEcMyWordDao();
        QueryBuilder<EcMyWord> myWordQb = ecMyWordDao.queryBuilder();

        String addtlCondition = "";
        // MyWords Filter
        if (filter == 1) {
            addtlCondition = "IS_INCORRECT = 1";
        } else if (filter == 2) {
            // 5 Stands for Complete
            addtlCondition = "PROGRESS = 5";
        } else if (filter == 3) {
            addtlCondition = "IS_FAVORITE = 1";
        } else if (filter == 4) {
            addtlCondition = "IS_KNOWN = 1";
        } else if (filter == 0) {
            if (courseId > 0) {
                addtlCondition = "IS_KNOWN = 0 AND MWC.PROGRESS < 5";
            } else {
                addtlCondition = "IS_KNOWN = 0 AND PROGRESS < 5";
            }
        }

        // building where condition
        String stringCondition;
        if (courseId > 0) {
            stringCondition = "MY_WORD_ID IN (" +
                    "SELECT MWC.MY_WORD_ID FROM EC_MY_WORD MWC LEFT JOIN EC_MY_WORD_COURSE_MATCH MWM " +
                    "ON MWC.MY_WORD_ID = MWM.MY_WORD_ID " +
                    "WHERE MWC.PROGRESS > 0 AND MWC.ACCOUNT_ID= " + accountId + " AND MWM.COURSE_ID=" + courseId +
                    (addtlCondition.equals("") ? "" : " AND MWC." + addtlCondition) +
                    ")";
        } else {
            // Without a course, the account test, progress test and filter apply directly to
            // EC_MY_WORD.
            stringCondition = "PROGRESS > 0 AND ACCOUNT_ID =" + accountId + (addtlCondition.equals("") ? "" : " AND " + addtlCondition);
        }

        myWordQb.where(new WhereCondition.StringCondition(stringCondition));
        return myWordQb.list();
    }

    List<EcMyWord> loadMyWords(long accountId, List<Long> wordHeadIds) {
        final EcMyWordDao ecMyWordDao = getDaoSession().getEcMyWordDao();
        QueryBuilder<EcMyWord> myWordQb = ecMyWordDao.queryBuilder();
        // The account's words whose head id is in the list.
        myWordQb.where(EcMyWordDao.Properties.WordHeadId.in(wordHeadIds), EcMyWordDao.Properties.AccountId.eq(accountId));
        return myWordQb.list();
    }

    EcMyWordsSummary insertMyWordsSummary(EcMyWordsSummary ecMyWordSummary) {
        // Generated key is written back into the summary.
        EcMyWordsSummaryDao ecMyWordSummaryDao = getDaoSession().getEcMyWordsSummaryDao();
        ecMyWordSummaryDao.insert(ecMyWordSummary);
        return ecMyWordSummary;
    }

    EcMyWordsSummary updatetMyWordsSummary(EcMyWordsSummary ecMyWordSummary) {
        // Writes the summary by its primary key.
        EcMyWordsSummaryDao ecMyWordsSummaryDao = getDaoSession().getEcMyWordsSummaryDao();
        ecMyWordsSummaryDao.update(ecMyWordSummary);
        return ecMyWordSummary;
    }

    /**
     * First summary row for the account and course; null when none.
     */
    EcMyWordsSummary loadMyWordsSummary(long accountId, long courseId) {
        EcMyWordsSummaryDao ecMyWordSummaryDao = getDaoSession().getEcMyWordsSummaryDao();
        QueryBuilder<EcMyWordsSummary> myWordsSummaryQb = ecMyWordSummaryDao.queryBuilder();
        myWordsSummaryQb.where(EcMyWordsSummaryDao.Properties.AccountId.eq(accountId),
                EcMyWordsSummaryDao.Properties.CourseId.eq(courseId));
        List<EcMyWordsSummary> myWordsSummaryList = myWordsSummaryQb.list();
        return myWordsSummaryList != null && !myWordsSummaryList.isEmpty()? myWordsSummaryList.get(0):null;
    }

    /**
     * Every summary row for the account and course, in database order.
     */
    List<EcMyWordsSummary> loadMyWordsSummaryList(long accountId, long courseId) {
        EcMyWordsSummaryDao ecMyWordSummaryDao = getDaoSession().getEcMyWordsSummaryDao();
        QueryBuilder<EcMyWordsSummary> myWordsSummaryQb = ecMyWordSummaryDao.queryBuilder();
        myWordsSummaryQb.where(EcMyWordsSummaryDao.Properties.AccountId.eq(accountId),
                EcMyWordsSummaryDao.Properties.CourseId.eq(courseId));
        return myWordsSummaryQb.list();
    }

    /**
     * Compares the argument with WordHeadId and keeps only rows whose Definition is not null.
     */
    List<EcWord> loadWordDetails(long wordRootId) {
        EcWordDao ecWordDao = getDaoSession().getEcWordDao();
        QueryBuilder<EcWord> qb = ecWordDao.queryBuilder();
        qb.where(EcWordDao.Properties.WordHeadId.eq(wordRootId), EcWordDao.Properties.Definition.isNotNull());
        return qb.list();
    }

    List<EcMyWordsCourse> loadMyWordsCourses(final long accountId) {
        EcMyWordsCourseDao ecMyWordsCourseDao = getDaoSession().getEcMyWordsCourseDao();
        QueryBuilder<EcMyWordsCourse> myWordCoursesQb = ecMyWordsCourseDao.queryBuilder();
        // All my-words course rows of the account.
        myWordCoursesQb.where(EcMyWordsCourseDao.Properties.AccountId.eq(accountId));
        return myWordCoursesQb.list();
    }

    /**
     * First row for the course id across accounts; null when none.
     */
    EcMyWordsCourse loadMyWordsCourse(long courseId) {
        QueryBuilder<EcMyWordsCourse> qb =  getDaoSession().getEcMyWordsCourseDao().queryBuilder();
        qb.where(EcMyWordsCourseDao.Properties.CourseId.eq(courseId));
        List<EcMyWordsCourse> course = qb.list();
        return course != null && !course.isEmpty()? course.get(0):null;
    }

    EcMyWordsCourse insertMyWordsCourse(EcMyWordsCourse ecMyWordsCourse) {
        // Generated key is written back into the course row.
        EcMyWordsCourseDao ecMyWordsCourseDao =  getDaoSession().getEcMyWordsCourseDao();
        ecMyWordsCourseDao.insert(ecMyWordsCourse);
        return ecMyWordsCourse;
    }

    EcMyWordsCourse updateMyWordsCourse(EcMyWordsCourse ecMyWordsCourse) {
        // Writes the course row by its primary key.
        EcMyWordsCourseDao ecMyWordsCourseDao =  getDaoSession().getEcMyWordsCourseDao();
        ecMyWordsCourseDao.update(ecMyWordsCourse);
        return ecMyWordsCourse;
    }

    /**
     * Account, word head and activity must all match; unique throws for several rows and returns
     * null for none.
     */
    EcSelectedWord loadSelectedWord(long accountId, long wordHeadId, long activityId) {
        EcSelectedWordDao dao = getDaoSession().getEcSelectedWordDao();
        return dao.queryBuilder()
                .where(EcSelectedWordDao.Properties.AccountId.eq(accountId),
                        EcSelectedWordDao.Properties.WordHeadId.eq(wordHeadId),
                        EcSelectedWordDao.Properties.ActivityId.eq(activityId))
                .build()
                .unique();
    }

    EcSelectedWord upsertSelectedWord(EcSelectedWord selectedWord) {
        // INSERT OR REPLACE by the selected word's primary key.
        getDaoSession().insertOrReplace(selectedWord);
        return selectedWord;
    }

    /**
     * All selected words of the account for the activity.
     */
    List<EcSelectedWord> loadSelectedWords(long accountId, long activityId) {
        EcSelectedWordDao dao = getDaoSession().getEcSelectedWordDao();
        return dao.queryBuilder()
                .where(EcSelectedWordDao.Properties.AccountId.eq(accountId),
                        EcSelectedWordDao.Properties.ActivityId.eq(activityId))
                .build().list();
    }

    /**
     * Bulk deletes the account's selections in the activity whose head id is in the list.
     */
    void deleteSelectedWords(long accountId, long activityId, List<Long> wordHeadIds) {
        EcSelectedWordDao dao = getDaoSession().getEcSelectedWordDao();
        dao.queryBuilder()
                .where(EcSelectedWordDao.Properties.AccountId.eq(accountId),
                        EcSelectedWordDao.Properties.ActivityId.eq(activityId),
                        EcSelectedWordDao.Properties.WordHeadId.in(wordHeadIds))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Account, line and activity must all match; unique throws for several rows and returns null
     * for none.
     */
    EcSelectedLine loadSelectedLine(long accountId, long lineId, long activityId) {
        EcSelectedLineDao dao = getDaoSession().getEcSelectedLineDao();
        return dao.queryBuilder()
                .where(EcSelectedLineDao.Properties.AccountId.eq(accountId),
                        EcSelectedLineDao.Properties.LineId.eq(lineId),
                        EcSelectedLineDao.Properties.ActivityId.eq(activityId))
                .build()
                .unique();
    }

    EcSelectedLine upsertSelectedLine(EcSelectedLine selectedLine) {
        // INSERT OR REPLACE by the selected line's primary key.
        getDaoSession().insertOrReplace(selectedLine);
        return selectedLine;
    }

    /**
     * All selected lines of the account for the activity.
     */
    List<EcSelectedLine> loadSelectedLine(long accountId, long activityId) {
        EcSelectedLineDao dao = getDaoSession().getEcSelectedLineDao();
        return dao.queryBuilder()
                .where(EcSelectedLineDao.Properties.AccountId.eq(accountId),
                        EcSelectedLineDao.Properties.ActivityId.eq(activityId))
                .build().list();
    }

    /**
     * Bulk deletes the account's line selections in the activity whose line id is in the list.
     */
    void deleteSelectedLines(long accountId, long activityId, List<Long> lineIds) {
        EcSelectedLineDao dao = getDaoSession().getEcSelectedLineDao();
        dao.queryBuilder()
                .where(EcSelectedLineDao.Properties.AccountId.eq(accountId),
                        EcSelectedLineDao.Properties.ActivityId.eq(activityId),
                        EcSelectedLineDao.Properties.LineId.in(lineIds))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Returns List of EcLine by lineIdList
     */
    List<EcLine> loadLineByLineIds(List<Long> lineIdList) {
        // Rows whose LineId is in the list, in database order; unknown ids are skipped.
        final EcLineDao ecLineDao = getDaoSession().getEcLineDao();
        QueryBuilder<EcLine> qb = ecLineDao.queryBuilder();
        qb.where(EcLineDao.Properties.LineId.in(lineIdList));

        return qb.list();
    }

    /**
     * Builds a comma-separated list of the words' ids, for example "4,9,15", and returns the
     * dialog's lines that feature any of them through EC_LINE_FEATURED_WORD_MATCH. An empty word
     * list gives "IN ()", which SQLite accepts and which matches nothing.
     */
    List<EcLine> getLinesOfFeaturedWords(long dialogId, List<EcWord> words) {
        StringBuilder sb = new StringBuilder();
        for (int i=0; i<words.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(words.get(i).getWordId().longValue());
        }
        QueryBuilder<EcLine> qb = getDaoSession().getEcLineDao().queryBuilder();
        qb.where(new WhereCondition.StringCondition("T.LINE_ID IN (" +
                "SELECT L.LINE_ID FROM EC_LINE L LEFT JOIN EC_LINE_FEATURED_WORD_MATCH M ON L.LINE_ID=M.LINE_ID " +
                "WHERE L.DIALOG_ID = " + dialogId +
                " AND M.WORD_ID IN (" + sb.toString() + "))"));

        return qb.list();
    }

    /**
     * Same as getLinesOfFeaturedWords but joins EC_COURSE_LINE_FEATURED_WORD_MATCH, so lines
     * featured for any course qualify.
     */
    List<EcLine> getLinesOfCourseVideoFeaturedWords(long dialogId, List<EcWord> words) {
        StringBuilder sb = new StringBuilder();
        for (int i=0; i<words.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(words.get(i).getWordId().longValue());
        }
        QueryBuilder<EcLine> qb = getDaoSession().getEcLineDao().queryBuilder();
        qb.where(new WhereCondition.StringCondition("T.LINE_ID IN (" +
                "SELECT L.LINE_ID FROM EC_LINE L LEFT JOIN EC_COURSE_LINE_FEATURED_WORD_MATCH M ON L.LINE_ID=M.LINE_ID " +
                "WHERE L.DIALOG_ID = " + dialogId +
                " AND M.WORD_ID IN (" + sb.toString() + "))"));

        return qb.list();
    }

    public void updateDialogAccess(EcDialogAccess ecDialogAccess) {
        DaoSession daoSession = getDaoSession();
        EcDialogAccessDao ecDialogAccessDao = daoSession.getEcDialogAccessDao();

        // Writes the access row by its primary key.
        ecDialogAccessDao.update(ecDialogAccess);
    }

    public void updateCourseAccess(EcCourseAccess ecCourseAccess) {
        DaoSession daoSession = getDaoSession();
        EcCourseAccessDao ecCourseAccessDao = daoSession.getEcCourseAccessDao();

        // Writes the access row by its primary key.
        ecCourseAccessDao.update(ecCourseAccess);
    }

    /**
     * Emits the account's dialog access rows, optionally only those subject to the paywall, when
     * subscribed; the query runs on the subscribing thread.
     */
    Flowable<EcDialogAccess> getDialogAccess(final long accountId, final boolean subjectToPaywallOnly) {
        return Flowable.create(e -> {
                QueryBuilder<EcDialogAccess> qb = getDaoSession().getEcDialogAccessDao().queryBuilder();
                if (subjectToPaywallOnly) {
                    qb.where(EcDialogAccessDao.Properties.AccountId.eq(accountId),
                            EcDialogAccessDao.Properties.SubjectToPaywall.eq(true));
                } else {
                    qb.where(EcDialogAccessDao.Properties.AccountId.eq(accountId));
                }

                CloseableListIterator<EcDialogAccess> iterator = qb.listIterator();
                try {
                    // Rows are emitted only while downstream demand is outstanding. When nothing
                    // has been requested, the loop keeps polling without advancing the cursor, and
                    // cancellation ends the loop before onComplete.
                    while (!e.isCancelled() && iterator.hasNext()) {
                        if (e.requested() > 0) {
                            e.onNext(iterator.next());
                        }
                    }
                    e.onComplete();
                } finally {
                    // Closing in finally releases the cursor on completion, cancellation or error;
                    // an IOException from close is passed to the emitter as an error.
                    iterator.close();
                }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Course counterpart of getDialogAccess, with the same demand-driven loop and cursor handling.
     */
    Flowable<EcCourseAccess> getCourseAccess(final long accountId, final boolean subjectToPaywallOnly) {
        return Flowable.create(e -> {
            QueryBuilder<EcCourseAccess> qb = getDaoSession().getEcCourseAccessDao().queryBuilder();
            if (subjectToPaywallOnly) {
                qb.where(EcCourseAccessDao.Properties.AccountId.eq(accountId),
                        EcCourseAccessDao.Properties.SubjectToPaywall.eq(true));
            } else {
                qb.where(EcCourseAccessDao.Properties.AccountId.eq(accountId));
            }

            CloseableListIterator<EcCourseAccess> iterator = qb.listIterator();
            try {
                while (!e.isCancelled() && iterator.hasNext()) {
                    if (e.requested() > 0) {
                        e.onNext(iterator.next());
                    }
                }
                e.onComplete();
            } finally {
                iterator.close();
            }
        }, BackpressureStrategy.BUFFER);
    }

	void updateDialogRecommendationMatch(EcDialogRecommendationMatch match) {
		// Writes the match back by its primary key.
		getDaoSession().getEcDialogRecommendationMatchDao().update(match);
	}
}
