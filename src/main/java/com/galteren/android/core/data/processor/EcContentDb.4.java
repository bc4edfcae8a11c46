package com.galteren.android.core.data.processor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.DaoMaster;
import com.galteren.android.core.data.db.content.DaoSession;
import com.galteren.android.core.data.db.content.EcAccountClassMatch;
import com.galteren.android.core.data.db.content.EcAccountClassMatchDao;
import com.galteren.android.core.data.db.content.EcAccountCourseMatch;
import com.galteren.android.core.data.db.content.EcAccountCourseMatchDao;
import com.galteren.android.core.data.db.content.EcClassCourseMatch;
import com.galteren.android.core.data.db.content.EcClassCourseMatchDao;
import com.galteren.android.core.data.db.content.EcClassDialogMatch;
import com.galteren.android.core.data.db.content.EcClassDialogMatchDao;
import com.galteren.android.core.data.db.content.EcCourse;
import com.galteren.android.core.data.db.content.EcCourseAccess;
import com.galteren.android.core.data.db.content.EcCourseAccessDao;
import com.galteren.android.core.data.db.content.EcCourseCourseUnitMatch;
import com.galteren.android.core.data.db.content.EcCourseCourseUnitMatchDao;
import com.galteren.android.core.data.db.content.EcCourseDao;
import com.galteren.android.core.data.db.content.EcCourseUnit;
import com.galteren.android.core.data.db.content.EcCourseUnitActivityMatch;
import com.galteren.android.core.data.db.content.EcCourseUnitActivityMatchDao;
import com.galteren.android.core.data.db.content.EcCourseUnitDao;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcDialogAccess;
import com.galteren.android.core.data.db.content.EcDialogAccessDao;
import com.galteren.android.core.data.db.content.EcInAppPurchase;
import com.galteren.android.core.data.db.content.EcInAppPurchaseDao;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EcLogger;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.query.CloseableListIterator;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

public class EcContentDb extends EcBaseDb {

    /**
     * Returns the object that was passed in, after the DAO has inserted it.
     */
    EcInAppPurchase insertInAppPurchase(EcInAppPurchase ecInAppPurchase) {
        EcInAppPurchaseDao ecInAppPurchaseDao = getDaoSession().getEcInAppPurchaseDao();
        ecInAppPurchaseDao.insert(ecInAppPurchase);
        return ecInAppPurchase;
    }

    EcInAppPurchase loadInAppPurchase(long inAppPurchaseId) {
        EcInAppPurchaseDao ecInAppPurchaseDao = getDaoSession().getEcInAppPurchaseDao();
        return ecInAppPurchaseDao.load(inAppPurchaseId);
    }

    EcInAppPurchase updateInAppPurchase(EcInAppPurchase ecInAppPurchase) {
        EcInAppPurchaseDao ecInAppPurchaseDao = getDaoSession().getEcInAppPurchaseDao();
        ecInAppPurchaseDao.update(ecInAppPurchase);
        return ecInAppPurchase;
    }

    EcInAppPurchase upsertInAppPurchase(EcInAppPurchase ecInAppPurchase) {
        // Inserts the row, or replaces the row that has the same primary key, and returns the same
        // object.
        getDaoSession().insertOrReplace(ecInAppPurchase);
        return ecInAppPurchase;
    }

    EcInAppPurchase loadInAppPurchase(final long accountId,
                                      final String invoiceNumber,
                                      final String paymentMethodName) throws EcException {
        EcInAppPurchaseDao ecInAppPurchaseDao = getDaoSession().getEcInAppPurchaseDao();
        QueryBuilder<EcInAppPurchase> qb = ecInAppPurchaseDao.queryBuilder();
        qb.where(EcInAppPurchaseDao.Properties.AccountId.eq(accountId));
        qb.where(EcInAppPurchaseDao.Properties.InvoiceNumber.eq(invoiceNumber));
        // Payment method names are stored and compared in upper case. Locale.US keeps the case
        // change the same on every device, so a lookup still finds a row saved under another
        // default locale.
        qb.where(EcInAppPurchaseDao.Properties.PaymentMethod.eq(paymentMethodName.toUpperCase(Locale.US)));
        // The order does not change which row comes back, because unique() accepts at most one
        // row.
        qb.orderAsc(EcInAppPurchaseDao.Properties.InvoiceNumber);
        Query<EcInAppPurchase> query = qb.build();
        try {
            // unique() returns null when no row matches. It throws DaoException when more than one
            // row matches, and that is reported as an ASSERT EcException so a duplicate invoice is
            // not hidden.
            EcInAppPurchase ecInAppPurchase = query.unique();
            return ecInAppPurchase;
        } catch (DaoException e) {
            throw new EcException(EcException.Code.ASSERT,
                    "Expecting in app purchase to be unique.",
                    e);
        }
    }

    void removeInAppPurchase(final long accountId,
                             final String invoiceNumber,
                             final String paymenMethodName) throws EcException {
        EcInAppPurchaseDao ecInAppPurchaseDao = getDaoSession().getEcInAppPurchaseDao();
        QueryBuilder<EcInAppPurchase> qb = ecInAppPurchaseDao.queryBuilder();
        qb.where(EcInAppPurchaseDao.Properties.AccountId.eq(accountId),
                EcInAppPurchaseDao.Properties.InvoiceNumber.eq(invoiceNumber),
                EcInAppPurchaseDao.Properties.PaymentMethod.eq(paymenMethodName.toUpperCase(Locale.US)));

        try {
            // The rows are deleted in SQL only. Any EcInAppPurchase objects already loaded into
            // the session stay attached and may still be served after the delete.
            qb.buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (DaoException e) {
            throw new EcException(EcException.Code.ASSERT,
                    "Unable to remove in app purchase from current user.",
                    e);
        }
    }

    EcInAppPurchase loadLastInAppSubscriptionPurchase(final long accountId,
                                                      final String paymentMethodName) {
        EcInAppPurchaseDao ecInAppPurchaseDao = getDaoSession().getEcInAppPurchaseDao();
        QueryBuilder<EcInAppPurchase> qb = ecInAppPurchaseDao.queryBuilder();

        qb.where(EcInAppPurchaseDao.Properties.AccountId.eq(accountId),
            EcInAppPurchaseDao.Properties.PaymentMethod.eq(paymentMethodName.toUpperCase(Locale.US)),
            EcInAppPurchaseDao.Properties.Type.eq(EcConstants.PurchaseType.SUBSCRIPTION.getValue()));
        // Newest purchase first, so the first row from the iterator is the latest subscription
        // purchase for this account and payment method.
        qb.orderDesc(EcInAppPurchaseDao.Properties.PurchaseDate);

        // The iterator holds an open cursor, so it is closed in the finally block even when
        // reading the row throws. A failed close is only logged, and the row already read is still
        // returned.
        CloseableListIterator<EcInAppPurchase> failedInAppSubscriptionPurchasesIterator = qb.listIterator();
        EcInAppPurchase ecInAppPurchase = null;
        try {
            // Only the first row is read. The result is null when the account has no matching
            // subscription purchase.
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

    EcInAppPurchase loadLastFailedInAppSubscriptionPurchase(final long accountId,
                                             final String paymentMethodName) {
        EcInAppPurchaseDao ecInAppPurchaseDao = getDaoSession().getEcInAppPurchaseDao();
        QueryBuilder<EcInAppPurchase> qb = ecInAppPurchaseDao.queryBuilder();

        // Same as the method above, but only purchases whose validation status is FAILED count, so
        // the newest failed one is returned, or null if there is none.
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

    List<EcInAppPurchase> loadInAppSubscriptionPurchases(final long accountId) {
        EcInAppPurchaseDao ecInAppPurchaseDao = getDaoSession().getEcInAppPurchaseDao();
        QueryBuilder<EcInAppPurchase> qb = ecInAppPurchaseDao.queryBuilder();

        qb.where(EcInAppPurchaseDao.Properties.AccountId.eq(accountId),
                EcInAppPurchaseDao.Properties.Type.eq(EcConstants.PurchaseType.SUBSCRIPTION.getValue()));
        // All of the account's subscription purchases, newest first, for every payment method. The
        // list is empty when there are none.
        qb.orderDesc(EcInAppPurchaseDao.Properties.PurchaseDate);

        Query<EcInAppPurchase> query = qb.build();
        return query.list();
    }

    void runInTx(Runnable runner) {
        getDaoSession().runInTx(runner);
    }

    <V> V callInTx(Callable<V> callable) throws EcException {
        try {
            // Any exception from the callable or the transaction is wrapped as UNHANDLED, so
            // callers only need to handle EcException.
            return getDaoSession().callInTx(callable);
        } catch (Exception e) {
            throw new EcException(EcException.Code.UNHANDLED, "Failed callInTx.", e);
        }
    }

    private DaoMaster.OpenHelper getDatabaseHelper(Context context,
                                                   String databaseName,
                                                   SQLiteDatabase.CursorFactory cursorFactory) {
        // The helper is always built with a null cursor factory, whatever value the cursorFactory
        // parameter holds.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, databaseName, null) {
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Version upgrades are passed to the migrator chain with the old and new version
                // numbers, instead of the DaoMaster default upgrade.
                new EcContentDbMigrator().startMigrationChain(db, oldVersion, newVersion);
            }
        };
        return helper;
    }

    /**
     * Knows how to locate and load the EC Course requested.
     */
    EcCourse loadCourse(final long courseId) {

        EcCourseDao ecCourseDao = getDaoSession().getEcCourseDao();

        QueryBuilder<EcCourse> qb = ecCourseDao.queryBuilder();
        qb.where(EcCourseDao.Properties.CourseId.eq(courseId));

        Query<EcCourse> query = qb.build();
        EcCourse ecCourse = null;
        try {
            // A missing course gives null. More than one row with this course id is only logged,
            // and null is returned in that case too, so callers cannot tell a duplicate from a
            // missing course.
            ecCourse = query.unique();
        } catch (DaoException e) {
            EcLogger.error(this, "More than 1 course.");
        }

        return ecCourse;
    }

    void insertCourse(EcCourse ecCourse) {
        EcCourseDao ecCourseDao = getDaoSession().getEcCourseDao();
        ecCourseDao.insert(ecCourse);
    }

    void updateCourse(EcCourse ecCourse) {
        EcCourseDao ecCourseDao = getDaoSession().getEcCourseDao();
        ecCourseDao.update(ecCourse);
    }

    EcCourseUnit loadCourseUnit(final long courseUnitId) {

        EcCourseUnitDao ecCourseUnitDao = getDaoSession().getEcCourseUnitDao();

        QueryBuilder<EcCourseUnit> qb = ecCourseUnitDao.queryBuilder();
        qb.where(EcCourseUnitDao.Properties.CourseUnitId.eq(courseUnitId));

        Query<EcCourseUnit> query = qb.build();
        EcCourseUnit ecCourseUnit = null;
        try {
            // Same rule as loadCourse: null both when the unit is missing and when it is
            // duplicated, with the duplicate only logged.
            ecCourseUnit = query.unique();
        } catch (DaoException e) {
            EcLogger.error(this, "More than 1 course unit.");
        }

        return ecCourseUnit;
    }

    void insertCourseUnit(EcCourseUnit ecCourseUnit) {
        EcCourseUnitDao ecCourseUnitDao = getDaoSession().getEcCourseUnitDao();
        ecCourseUnitDao.insert(ecCourseUnit);
    }

    void insertCourseUnits(List<EcCourseUnit> ecCourseUnits) {
        EcCourseUnitDao ecCourseUnitDao = getDaoSession().getEcCourseUnitDao();
        // insertInTx writes the whole list in one transaction.
        ecCourseUnitDao.insertInTx(ecCourseUnits);
    }

    void updateCourseUnit(EcCourseUnit ecCourseUnit) {
        EcCourseUnitDao ecCourseUnitDao = getDaoSession().getEcCourseUnitDao();
        ecCourseUnitDao.update(ecCourseUnit);
    }

    void updateCourseUnits(List<EcCourseUnit> ecCourseUnits) {
        EcCourseUnitDao ecCourseUnitDao = getDaoSession().getEcCourseUnitDao();
        // All units are updated in one transaction.
        ecCourseUnitDao.updateInTx(ecCourseUnits);
    }

    void insertCourseCourseUnitMatch(EcCourseCourseUnitMatch ecCourseCourseUnitMatch) {
        EcCourseCourseUnitMatchDao ecCourseCourseUnitMatchDao = getDaoSession().getEcCourseCourseUnitMatchDao();
        ecCourseCourseUnitMatchDao.insert(ecCourseCourseUnitMatch);
    }

    void insertCourseCourseUnitMatches(List<EcCourseCourseUnitMatch> ecCourseCourseUnitMatches) {
        EcCourseCourseUnitMatchDao ecCourseCourseUnitMatchDao = getDaoSession().getEcCourseCourseUnitMatchDao();
        ecCourseCourseUnitMatchDao.insertInTx(ecCourseCourseUnitMatches);
    }

    void updateCourseCourseUnitMatches(List<EcCourseCourseUnitMatch> ecCourseCourseUnitMatches) {
        EcCourseCourseUnitMatchDao ecCourseCourseUnitMatchDao = getDaoSession().getEcCourseCourseUnitMatchDao();
        ecCourseCourseUnitMatchDao.updateInTx(ecCourseCourseUnitMatches);
    }

    void updateCourseCourseUnitMatch(EcCourseCourseUnitMatch ecCourseCourseUnitMatch) {
        EcCourseCourseUnitMatchDao ecCourseCourseUnitMatchDao = getDaoSession().getEcCourseCourseUnitMatchDao();
        ecCourseCourseUnitMatchDao.update(ecCourseCourseUnitMatch);
    }

    void insertCourseUnitActivity(EcCourseUnitActivityMatch ecCourseUnitActivityMatch) {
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

    EcCourseAccess loadCourseAccess(final long courseId, final long accountId) {
        EcCourseAccessDao ecCourseAccessDao = getDaoSession().getEcCourseAccessDao();
        QueryBuilder<EcCourseAccess> qb = ecCourseAccessDao.queryBuilder();
        qb.where(EcCourseAccessDao.Properties.CourseId.eq(courseId),
                EcCourseAccessDao.Properties.AccountId.eq(accountId));

        Query<EcCourseAccess> query = qb.build();
        EcCourseAccess ecCourseAccess = null;
        try {
            // null when the account has no access row for the course. Duplicates are logged with
            // the cause and also give null.
            ecCourseAccess = query.unique();
        } catch (DaoException e) {
            EcLogger.error(this, "More than 1 course access.", e);
        }
        return ecCourseAccess;
    }

    void insertCourseAccess(EcCourseAccess ecCourseAccess) {
        EcCourseAccessDao ecCourseAccessDao = getDaoSession().getEcCourseAccessDao();
        ecCourseAccessDao.insert(ecCourseAccess);
    }

    EcDialogAccess loadDialogAccess(final long dialogId, final long accountId) {
        EcDialogAccessDao ecDialogAccessDao = getDaoSession().getEcDialogAccessDao();
        QueryBuilder<EcDialogAccess> qb = ecDialogAccessDao.queryBuilder();
        qb.where(EcDialogAccessDao.Properties.DialogId.eq(dialogId),
                EcDialogAccessDao.Properties.AccountId.eq(accountId));

        Query<EcDialogAccess> query = qb.build();
        EcDialogAccess ecDialogAccess = null;
        try {
            // null when there is no access row, and also null when there is more than one, which
            // is only logged.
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

    List<EcDialogAccess> insertDialogAccessesInTx(final List<EcDialogAccess> ecDialogAccesses) {
        DaoSession daoSession = getDaoSession();
        final EcDialogAccessDao ecDialogAccessDao = daoSession.getEcDialogAccessDao();
        // Uses insert-or-replace, so an access row whose key already exists is overwritten rather
        // than failing the batch. The loop runs in one transaction, so the list is stored as a
        // whole.
        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                for (EcDialogAccess ecDialogAccess : ecDialogAccesses) {
                    ecDialogAccessDao.insertOrReplace(ecDialogAccess);
                }
            }
        });

        // Returns the list it was given.
        return ecDialogAccesses;
    }

    List<EcCourseAccess> insertCourseAccessesInTx(final List<EcCourseAccess> ecCourseAccesses) {
        DaoSession daoSession = getDaoSession();
        daoSession.getEcDialogAccessDao();
        final EcCourseAccessDao ecCourseAccessDao = daoSession.getEcCourseAccessDao();
        // Each access row is inserted or replaced inside one transaction, with the same rules as
        // insertDialogAccessesInTx.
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

    List<EcCourse> loadCoursesExcludeOnClass(final long accountId,
                                       final String siteLanguage)
            throws EcException {
        // Loads every course matched to the account, at every difficulty, in a single page.
        return loadCoursesExcludeOnClass(accountId,
                siteLanguage,
                EcDialog.DifficultyLevel.ALL);
    }

    List<EcCourse> loadCoursesExcludeOnClass(final long accountId,
                                             final String siteLanguage,
                                             final EcDialog.DifficultyLevel difficulty)
            throws EcException {
        // siteLanguage is not passed on, so it has no effect on the result.
        return loadCoursesExcludeOnClass(accountId,
                difficulty,
                0,
                Integer.MAX_VALUE);
    }

    List<EcCourse> loadCoursesExcludeOnClass(final long accountId,
                                             final EcDialog.DifficultyLevel difficulty,
                                             final int page,
                                             final int pageSize)
            throws EcException {

        EcCourseDao ecCourseDao = getDaoSession().getEcCourseDao();
        QueryBuilder<EcCourse> courseQb = ecCourseDao.queryBuilder();
        if (difficulty != EcDialog.DifficultyLevel.ALL) {
            // With a set difficulty, a course must have a DIFFICULTY value in the level's range
            // and also be matched to the account. The range comes from getRangeCSV() and is pasted
            // into the SQL as the body of an IN list, so it must read as a comma-separated list of
            // SQL values.
            courseQb.where(new WhereCondition.StringCondition(
                    "DIFFICULTY IN (" + difficulty.getRangeCSV() + ") " +
                            "AND COURSE_ID IN " +
                            "(SELECT CCM.COURSE_ID " +
                            "FROM EC_ACCOUNT_COURSE_MATCH CCM " +
                            "WHERE CCM.ACCOUNT_ID=" + accountId + ")"));
        } else {
            // With DifficultyLevel.ALL, difficulty puts no limit on the list, and a course is kept
            // only if the account has a row for it in EC_ACCOUNT_COURSE_MATCH.
            courseQb.where(new WhereCondition.StringCondition(
                    "COURSE_ID IN " +
                            "(SELECT CCM.COURSE_ID " +
                            "FROM EC_ACCOUNT_COURSE_MATCH CCM " +
                            "WHERE CCM.ACCOUNT_ID=" + accountId + ")"));
        }
        courseQb.limit(pageSize);
        // Rows are skipped by whole pages, so page 2 with a page size of 20 starts at row 40. The
        // overload above passes page 0 with Integer.MAX_VALUE, so the offset is 0 and every
        // matching course is returned in one list.
        courseQb.offset(page * pageSize);
        return courseQb.list();
    }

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
        // First the course ids of every class the account belongs to are gathered.
        QueryBuilder<EcAccountClassMatch> ecAccountClassMatch = ecAccountClassMatchDao.queryBuilder();
        ecAccountClassMatch.where(EcAccountClassMatchDao.Properties.AccountId.eq(accountId));
        Query<EcAccountClassMatch> queryAccountClassMatch = ecAccountClassMatch.build();
        // Courses that belong to one of the account's classes are left out.
        List<Long> excludedCourseIds = new ArrayList<Long>();
        for (EcAccountClassMatch accountClassMatch : queryAccountClassMatch.list()) {
            // Each class loads its course matches through the entity relation. An account in
            // several classes can add the same course id more than once; repeats do not change the
            // notIn result.
            for (EcClassCourseMatch classCourseMatch : accountClassMatch.getEcClass().getClassCourseMatches()) {
                excludedCourseIds.add(classCourseMatch.getCourseId());
            }
        }
        QueryBuilder<EcAccountCourseMatch> ecCourseQb = ecAccountCourseMatchDao.queryBuilder();
        // This keeps the account's course matches whose course id is not in any of the account's
        // classes. When the account has no classes, the exclusion list is empty and the notIn
        // condition is given no values.
        ecCourseQb.where(EcAccountCourseMatchDao.Properties.CourseId.notIn(excludedCourseIds),
                EcAccountCourseMatchDao.Properties.AccountId.eq(accountId));
        // The limit and offset here page through the account-course match rows, not through
        // EcCourse rows, so a page holds at most pageSize course ids.
        ecCourseQb.limit(pageSize);
        ecCourseQb.offset(page * pageSize);
        List<Long> courses = new ArrayList<Long>();
        for (EcAccountCourseMatch accountCourseMatch : ecCourseQb.list()) {
            courses.add(accountCourseMatch.getCourseId());
        }

        return courses;
    }
}
