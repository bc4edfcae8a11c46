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

/**
 * Single access point to the content database. Call init once with a Context before any other
 * method, because every query reaches the database through the helper that init creates.
 */
public class EcContentDb extends EcBaseDb {

    public static final String CONTENT_DB_NAME = "ec-content-db";

    private static boolean isInited;

    private static EcContentDb instance;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    private DaoMaster.OpenHelper dbHelper;

    private EcContentDb() {
    }

    /**
     * Lazily creates the one shared instance; all callers then work on the same DaoMaster and
     * DaoSession.
     */
    public static EcContentDb getInstance() {
        if (EcContentDb.instance == null) {
            EcContentDb.instance = new EcContentDb();
        }
        return EcContentDb.instance;
    }

    /**
     * The helper is created only on the first call. Later calls reuse it whatever Context they
     * pass, and only make sure the DaoMaster exists.
     */
    public void init(Context context) {
        if (!EcContentDb.isInited) {
            this.dbHelper = this.getDatabaseHelper(context, CONTENT_DB_NAME, null);
            EcContentDb.isInited = true;
        }
        // Opening the database here, rather than on first use, means a schema problem found by
        // checkMissingColumns surfaces during init.
        this.getDaoMaster();
    }

    /**
     * The first call opens the writable database and checks it before the DaoMaster is built. If
     * the check throws, daoMaster stays null, so the next call runs the same check again.
     */
    private synchronized DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            // This must run before the DaoMaster is created, so a database missing the column is
            // never wrapped and handed out.
            this.checkMissingColumns(db);
            daoMaster = new DaoMaster(db);
        }
        return daoMaster;
    }

    /**
     * Probes for a column the generated code relies on. Querying a column that does not exist
     * makes SQLite throw, and that exception propagates to the caller. The cursor is only opened
     * to test the schema, and the finally block closes it whether or not the query succeeded.
     */
    private synchronized void checkMissingColumns(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            cursor = db.query("EC_LOGIN", new String[]{"IS_NEW_REGISTRATION"}, null, null, null, null, null);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * One DaoSession is created on first use and shared by every method, so entities loaded
     * through it are the same cached objects across calls.
     */
    private DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = this.getDaoMaster().newSession();
        }
        return daoSession;
    }

    /**
     * Empties the dialog, course, line and word tables by recreating them. The login, account,
     * role, partner and question tables are left untouched.
     */
    void clearDialogsAndActivityHierarchy() {
        DaoMaster daoMaster = this.getDaoMaster();

        // Drop dialog and activity tables.
        EcActivityDao.dropTable(daoMaster.getDatabase(), true);
        // Passing true makes each drop skip a table that does not exist, so a partly cleared
        // database can be cleared again.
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
        // Passing true makes each create skip a table that already exists. All drops run before
        // any create, so every table listed comes back empty.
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
        EcLoginDao ecLoginDao = getDaoSession().getEcLoginDao();
        return ecLoginDao.load(ecLoginId);
    }

    /**
     * Insert the specified login in the database.
     */
    EcLogin insertLogin(EcLogin ecLogin) {
        EcLoginDao ecLoginDao = getDaoSession().getEcLoginDao();
        ecLoginDao.insert(ecLogin);
        return ecLogin;
    }

    /**
     * Updates the database with the specified EcLogin.
     */
    public EcLogin updateLogin(EcLogin ecLogin) {
        EcLoginDao ecLoginDao = getDaoSession().getEcLoginDao();
        ecLoginDao.update(ecLogin);
        return ecLogin;
    }

    /**
     * insertOrReplace writes the row whether or not its key already exists, replacing the whole
     * row if it does.
     */
    EcLogin upsertLogin(EcLogin ecLogin) {
        this.getDaoSession().insertOrReplace(ecLogin);
        return ecLogin;
    }

    /**
     * Returns the single anonymous login, or null if none exists. If duplicates exist, all but the
     * one with the lowest LoginId are deleted, and the query is run again to return the survivor.
     */
    public EcLogin loadLoginTypeAnonymous() {
        EcLoginDao ecLoginDao = getDaoSession().getEcLoginDao();

        QueryBuilder<EcLogin> qb = ecLoginDao.queryBuilder();
        qb.where(EcLoginDao.Properties.Type.eq(EcConstants.LoginType.ANONYMOUS.getValue()));
        // The ascending order decides which duplicate survives: the first row, which has the
        // lowest LoginId, is the one kept.
        qb.orderAsc(EcLoginDao.Properties.LoginId);
        Query<EcLogin> query = qb.build();
        EcLogin ecLogin;
        try {
            ecLogin = query.unique();
        } catch (DaoException daoException) {
            EcLogger.error(this, "More than 1 ANONYMOUS LOGIN. Deleting all ANONYMOUS LOGINs except for the first.");
            this.deleteAllLoginsByQueryExceptFirst(query);
            // After the cleanup at most one row matches, so this second unique() call is expected
            // to succeed.
            ecLogin = query.unique();
        }
        return ecLogin;
    }

    /**
     * Load the login associated with the account with the specified email.
     */
    EcLogin loadLoginByEmail(String email) throws EcException {
        EcAccount ecAccount = this.loadAccountByEmail(email);
        return ecAccount != null ? ecAccount.getEcLogin() : null;
    }

    /**
     * Load the login associated with the facebook account with the specified facebookId.
     */
    EcLogin loadLoginByFacebookId(long facebookId) throws EcException {
        EcAccount ecAccount = this.loadAccountByFacebookId(facebookId);
        return ecAccount != null ? ecAccount.getEcLogin() : null;
    }

    /**
     * Load the login associated with the account with the specified googleEmail.
     */
    EcLogin loadLoginByGoogleEmail(String googleEmail) throws EcException {
        EcAccount ecAccount = this.loadAccountByGoogleEmail(googleEmail);
        return ecAccount != null ? ecAccount.getEcLogin() : null;
    }

    /**
     * Gets whether another login has the same identity id as the specified login.
     */
    boolean hasSameIdentityId(EcLogin ecLogin) {
        EcLoginDao ecLoginDao = getDaoSession().getEcLoginDao();

        QueryBuilder<EcLogin> qb = ecLoginDao.queryBuilder();
        qb.where(EcLoginDao.Properties.IdentityId.eq(ecLogin.getIdentityId()));
        CountQuery<EcLogin> query = qb.buildCount();
        return query.count() > 1;
    }

    /**
     * Collects every row after the first and deletes them in a single transaction. Reading
     * finishes and the iterator is closed before anything is deleted, so rows are never removed
     * while the cursor is still open. An empty result deletes nothing.
     */
    private void deleteAllLoginsByQueryExceptFirst(Query<EcLogin> query) {
        List<EcLogin> ecLoginsToDelete = new ArrayList<EcLogin>();
        CloseableListIterator<EcLogin> ecLogins = query.listIterator();
        try {
            if (ecLogins.hasNext()) {
                // The first row is skipped so that the lowest-ordered login is kept.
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

    /**
     * Works the same way as loadLoginTypeAnonymous, but for one account. Duplicates beyond the
     * lowest LoginId are removed, then the query is run again.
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
        // The login is reloaded only when it was non-null and the detach succeeded. Once detached,
        // load misses the session cache and builds a fresh object from the database. Otherwise the
        // same object is returned unchanged.
        return ((ecLogin != null) && ecLoginDao.detach(ecLogin)) ? this.loadLogin(ecLogin.getLoginId()) : ecLogin;
    }

    public EcLogin detachLogin(EcLogin ecLogin) {
        EcLoginDao ecLoginDao = getDaoSession().getEcLoginDao();
        if (ecLogin != null) {
            ecLoginDao.detach(ecLogin);
        }
        return ecLogin;
    }

    /**
     * Returns the single active login, or null. When more than one login is active, the error is
     * not passed on: every active login is made inactive instead, and null is returned.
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
            this.makeAllLoginsInactive(query);
        }
        return activeEcLogin;
    }

    public void makeAllLoginsInactive() {
        EcLoginDao ecLoginDao = getDaoSession().getEcLoginDao();
        QueryBuilder<EcLogin> qb = ecLoginDao.queryBuilder();
        qb.where(EcLoginDao.Properties.IsActive.eq(true));
        Query<EcLogin> query = qb.build();
        this.makeAllLoginsInactive(query);

    }

    /**
     * Clears the active flag on every login the query returns, then writes all of them in one
     * transaction after the iterator is closed. An empty result writes nothing.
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
        EcAccountDao ecAccountDao = getDaoSession().getEcAccountDao();
        return ecAccountDao.load(ecAccountId);
    }

    /**
     * Insert the specified account in the database.
     */
    EcAccount insertAccount(EcAccount ecAccount) {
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

    EcAccount upsertAccount(EcAccount ecAccount) {
        this.getDaoSession().insertOrReplace(ecAccount);
        return ecAccount;
    }

    /**
     * This replaces the whole row keyed by the entity's id.
     */
    EcStudyLevel upsertStudyLevel(EcStudyLevel studyLevel) {
        this.getDaoSession().insertOrReplace(studyLevel);
        return studyLevel;
    }

    EcStudyLevelScore upsertStudyLevelScore(EcStudyLevelScore score) {
        this.getDaoSession().insertOrReplace(score);
        return score;
    }

    /**
     * Load the account associated with the specified email.
     */
    EcAccount loadAccountByEmail(String email) throws EcException {
        EcAccountDao ecAccountDao = getDaoSession().getEcAccountDao();

        QueryBuilder<EcAccount> qb = ecAccountDao.queryBuilder();
        qb.where(EcAccountDao.Properties.Email.eq(email));
        try {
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
        EcRoleTypeDao ecRoleTypeDao = getDaoSession().getEcRoleTypeDao();
        return ecRoleTypeDao.load(ecAccountId);
    }

    /**
     * Insert the specified roleType in the database.
     */
    EcRoleType insertRoleType(EcRoleType ecRoleType) {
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
        EcAccountRoleTypeMatchDao ecAccountRoleTypeMatchDao = getDaoSession().getEcAccountRoleTypeMatchDao();

        ecAccountRoleTypeMatchDao.insert(ecAccountRoleTypeMatch);
        return ecAccountRoleTypeMatch;
    }

    /**
     * Returns the account role type match corresponding to the specified id.
     */
    EcAccountRoleTypeMatch loadAccountRoleTypeMatch(long id) {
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
        EcQuestionDao ecQuestionDao = getDaoSession().getEcQuestionDao();
        return ecQuestionDao.load(ecActivityDataQuestionId);
    }

}
