package com.galteren.android.core.data.processor;

import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.DaoSession;
import com.galteren.android.core.data.db.content.EcAccountClassMatch;
import com.galteren.android.core.data.db.content.EcAccountClassMatchDao;
import com.galteren.android.core.data.db.content.EcAccountCourseMatch;
import com.galteren.android.core.data.db.content.EcAccountCourseMatchDao;
import com.galteren.android.core.data.db.content.EcActivityChildMatch;
import com.galteren.android.core.data.db.content.EcActivityChildMatchDao;
import com.galteren.android.core.data.db.content.EcClassCourseMatch;
import com.galteren.android.core.data.db.content.EcClassCourseMatchDao;
import com.galteren.android.core.data.db.content.EcClassDialogMatch;
import com.galteren.android.core.data.db.content.EcClassDialogMatchDao;
import com.galteren.android.core.data.db.content.EcCourse;
import com.galteren.android.core.data.db.content.EcCourseCourseUnitMatch;
import com.galteren.android.core.data.db.content.EcCourseCourseUnitMatchDao;
import com.galteren.android.core.data.db.content.EcCourseDao;
import com.galteren.android.core.data.db.content.EcCourseUnitActivityMatch;
import com.galteren.android.core.data.db.content.EcCourseUnitActivityMatchDao;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcDialogActivityMatch;
import com.galteren.android.core.data.db.content.EcDialogActivityMatchDao;
import com.galteren.android.core.util.EcLogger;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.query.CloseableListIterator;
import de.greenrobot.dao.query.CountQuery;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EcContentDb extends EcBaseDb {

    /**
     * Load a list of EcCourse
     */
    List<EcCourse> loadCourses(long accountId, String siteLanguage) {
        EcAccountCourseMatchDao ecAccountCourseMatchDao = getDaoSession().getEcAccountCourseMatchDao();
        QueryBuilder<EcAccountCourseMatch> ecCourseQb = ecAccountCourseMatchDao.queryBuilder();
        ecCourseQb.where(
                EcAccountCourseMatchDao.Properties.AccountId.eq(accountId));

        List<EcCourse> courses = new ArrayList<>();

        // Courses whose metadata row has not been stored yet come back as null relations and are
        // skipped. The result can therefore be shorter than the number of account course matches.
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

        final DaoSession daoSession = getDaoSession();
        final EcAccountClassMatchDao ecAccountClassMatchDao = daoSession.getEcAccountClassMatchDao();
        final EcAccountCourseMatchDao ecAccountCourseMatchDao = daoSession.getEcAccountCourseMatchDao();

        List<Long> ids = new ArrayList<>();

        QueryBuilder<EcAccountClassMatch> ecAccountClassMatch = ecAccountClassMatchDao.queryBuilder();
        ecAccountClassMatch.where(
                EcAccountClassMatchDao.Properties.AccountId.eq(accountId));
        Query<EcAccountClassMatch> queryAccountClassMatch = ecAccountClassMatch.build();

        List<Long> excludedCourseIds = new ArrayList<>();

        for (EcAccountClassMatch accountClassMatch : queryAccountClassMatch.list()) {
            // Calls getEcClass() on every match. A match whose class row is missing would make
            // this line fail.
            for (EcClassCourseMatch classCourseMatch : accountClassMatch.getEcClass().getClassCourseMatches()) {
                excludedCourseIds.add(classCourseMatch.getCourseId());
            }
        }

        QueryBuilder<EcAccountCourseMatch> ecCourseQb = ecAccountCourseMatchDao.queryBuilder();
        // The course ids that belong to any of the account's classes are excluded, so only courses
        // the account holds directly remain. If the account has no classes, the exclusion list is
        // empty.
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
        EcCourseDao ecCourseDao = getDaoSession().getEcCourseDao();
        QueryBuilder<EcCourse> coursesQb = ecCourseDao.queryBuilder();

        if (difficulty != EcDialog.DifficultyLevel.ALL) {
            // The subquery collects every course reachable through the account's classes. The LEFT
            // JOIN can produce rows with a null COURSE_ID for classes that have no courses, so
            // those rows are filtered out. When a level is chosen, the difficulty filter is added
            // to the same condition.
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

        // The limit is set first; when page is 0 no offset is set. Page 3 with pageSize 10 starts
        // at row 30.
        coursesQb.limit(pageSize);

        if (page != 0) {
            coursesQb.offset(page * pageSize);
        }

        return coursesQb.list();
    }

    /**
     * Returns the course ids of all classes the account belongs to. A course shared by two classes
     * appears twice.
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
        final EcAccountCourseMatchDao ecAccountCourseMatchDao = getDaoSession().getEcAccountCourseMatchDao();
        QueryBuilder<EcAccountCourseMatch> accountCourseMatchQb = ecAccountCourseMatchDao.queryBuilder();
        accountCourseMatchQb.where(
                EcAccountCourseMatchDao.Properties.AccountId.eq(accountId));
        CountQuery<EcAccountCourseMatch> query = accountCourseMatchQb.buildCount();
        // Uses a count query, so no account course rows are loaded just to test whether any exist.
        return query.count() > 0;
    }

    /**
     * Check if there are any class courses
     */
    boolean hasClassCourses(long accountId) {
        final EcClassCourseMatchDao ecClassCourseMatchDao = getDaoSession().getEcClassCourseMatchDao();
        QueryBuilder<EcClassCourseMatch> qb = ecClassCourseMatchDao.queryBuilder();
        // Counts class course matches whose class is assigned to the account, using a subquery
        // instead of loading the classes.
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
        final DaoSession daoSession = getDaoSession();
        final EcAccountClassMatchDao ecAccountClassMatchDao = daoSession.getEcAccountClassMatchDao();
        final EcClassDialogMatchDao ecClassDialogMatchDao = daoSession.getEcClassDialogMatchDao();

        QueryBuilder<EcAccountClassMatch> accountCourseMatchQb = ecAccountClassMatchDao.queryBuilder();
        accountCourseMatchQb.where(EcAccountClassMatchDao.Properties.AccountId.eq(accountId));
        Query<EcAccountClassMatch> query = accountCourseMatchQb.build();

        // load all assigned ecClassIds
        List<Long> classIds = new ArrayList<>();
        // Gathers the account's class ids so the dialog count can be done in a single IN query. An
        // account with no classes yields an empty IN list.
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

        final EcClassDialogMatchDao ecClassDialogMatchDao = getDaoSession().getEcClassDialogMatchDao();

        List<EcDialog> dialogs = new ArrayList<>();

        QueryBuilder<EcClassDialogMatch> qb = ecClassDialogMatchDao.queryBuilder();
        // Raw SQL against the query builder's base table alias T. The first clause keeps dialog
        // matches whose class belongs to the account. The second is a correlated subquery that
        // yields true only when the dialog's difficulty is in the level's range list. The account
        // id is quoted, so it is compared as text against ACCOUNT_ID.
        qb.where(new WhereCondition.StringCondition(
                "T.CLASS_ID " +
                        "IN (SELECT ACM.CLASS_ID " +
                        "FROM EC_ACCOUNT_CLASS_MATCH ACM " +
                        "WHERE ACM.ACCOUNT_ID='" + Long.toString(accountId) + "') " +
                        "AND (SELECT D.DIFFICULTY IN (" + difficulty.getRangeCSV() + ") " +
                        "FROM EC_DIALOG D " +
                        "WHERE D.DIALOG_ID=T.DIALOG_ID)"));

        qb.limit(pageSize);
        // The offset is always applied. Pages are zero-based, so page 2 with pageSize 20 skips 40
        // rows and returns rows 40 to 59.
        qb.offset(page * pageSize);
        CloseableListIterator<EcClassDialogMatch> iterator = qb.listIterator();

        try {
            while (iterator.hasNext()) {
                long id = iterator.next().getDialogId();
                // Each dialog is loaded with its own call. Matches whose dialog is not in the
                // cache are dropped, so a page can hold fewer than pageSize dialogs.
                EcDialog ecDialog = loadDialog(id);
                if (ecDialog != null) {
                    dialogs.add(ecDialog);
                }
            }
        } finally {
            // The iterator is closed even when loading fails. If close() itself throws, the
            // resulting EcException replaces any exception already propagating from the loop.
            try {
                iterator.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw new EcException(EcException.Code.UNHANDLED, "Unable to close CloseableIterator", e);
            }
        }

        return dialogs;
    }

    void insertActivityChildMatch(EcActivityChildMatch match) {
        final EcActivityChildMatchDao ecActivityChildMatchDao = getDaoSession().getEcActivityChildMatchDao();
        ecActivityChildMatchDao.insert(match);
    }

    void insertActivityChildMatches(List<EcActivityChildMatch> ecActivityChildMatches) {
        final EcActivityChildMatchDao ecActivityChildMatchDao = getDaoSession().getEcActivityChildMatchDao();
        // Inserts the whole list in one transaction, so a failure leaves none of the rows
        // inserted.
        ecActivityChildMatchDao.insertInTx(ecActivityChildMatches);
    }

    void updateActivityChildMatches(List<EcActivityChildMatch> ecActivityChildMatches) {
        final EcActivityChildMatchDao ecActivityChildMatchDao = getDaoSession().getEcActivityChildMatchDao();
        // Updates every row in one transaction.
        ecActivityChildMatchDao.updateInTx(ecActivityChildMatches);
    }

    EcDialogActivityMatch loadDialogActivityMatchWithActivityId(long activityId) throws EcException {
        final EcDialogActivityMatchDao ecDialogActivityMatchDao = getDaoSession().getEcDialogActivityMatchDao();
        QueryBuilder<EcDialogActivityMatch> dialogActivityMatchQb = ecDialogActivityMatchDao.queryBuilder();
        dialogActivityMatchQb.where(
                EcDialogActivityMatchDao.Properties.ActivityId.eq(activityId));
        try {
            // unique() returns null when nothing matches and throws DaoException when more than
            // one row matches. That second case is reported as an ASSERT EcException, and the
            // DaoException cause is not kept.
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
        final EcDialogActivityMatchDao ecDialogActivityMatchDao = getDaoSession().getEcDialogActivityMatchDao();
        QueryBuilder<EcDialogActivityMatch> dialogActivityMatchQb = ecDialogActivityMatchDao.queryBuilder();
        dialogActivityMatchQb.where(
                EcDialogActivityMatchDao.Properties.ActivityId.eq(activityId),
                EcDialogActivityMatchDao.Properties.DialogId.eq(dialogId));
        try {
            // The same uniqueness rule applies to the pair of dialog id and activity id.
            return dialogActivityMatchQb.build().unique();
        } catch (DaoException e) {
            throw new EcException(EcException.Code.ASSERT, "Expected EcDialogActivityMatch to be unique.");
        }
    }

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
                // A failure to close is only logged here, so the rows already collected are still
                // returned.
                courseUnitActivityMatchesIterator.close();
            } catch (IOException e) {
                EcLogger.error(this, "Failed to close courseUnitActivityMatchesIterator.");
            }
        }
        return ecCourseUnitActivityMatches;
    }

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
                // A close failure is logged and not rethrown, so the matches already read are
                // still returned.
                courseCourseUnitMatchesIterator.close();
            } catch (IOException e) {
                EcLogger.error(this, "Failed to close courseCourseUnitMatchesIterator.");
            }
        }
        return ecCourseCourseUnitMatches;
    }

    void insertCourseUnitActivityMatches(List<EcCourseUnitActivityMatch> ecCourseUnitActivityMatches) {
        final EcCourseUnitActivityMatchDao ecCourseUnitActivityMatchDao = getDaoSession().getEcCourseUnitActivityMatchDao();
        // Inserts the list in a single transaction.
        ecCourseUnitActivityMatchDao.insertInTx(ecCourseUnitActivityMatches);
    }

    void updateCourseUnitActivityMatches(List<EcCourseUnitActivityMatch> ecCourseUnitActivityMatches) {
        final EcCourseUnitActivityMatchDao ecCourseUnitActivityMatchDao = getDaoSession().getEcCourseUnitActivityMatchDao();
        ecCourseUnitActivityMatchDao.updateInTx(ecCourseUnitActivityMatches);
    }

    List<EcCourse> loadCoursesMetadata(List<Long> courseIds, EcDialog.DifficultyLevel difficulty) {
        final EcCourseDao ecCourseDao = getDaoSession().getEcCourseDao();
        QueryBuilder<EcCourse> courseQb = ecCourseDao.queryBuilder();

        // Both conditions are applied to CourseId. The second compares course ids against the
        // difficulty's collection, not against the DIFFICULTY column.
        courseQb.where(EcCourseDao.Properties.CourseId.in(courseIds),
                EcCourseDao.Properties.CourseId.in(difficulty.toCollection()));

        return courseQb.list();
    }

    /**
     * Returns the next account Course without metadata.
     *
     * @return the course id, or null if every course has metadata
     */
    Long getNextAccountCourseWithoutMetadata(long accountId) throws EcException {
        final EcAccountCourseMatchDao ecAccountCourseMatchDao = getDaoSession().getEcAccountCourseMatchDao();

        long courseId = -1;

        final QueryBuilder<EcAccountCourseMatch> courseMatchQb = ecAccountCourseMatchDao.queryBuilder();
        courseMatchQb.where(EcAccountCourseMatchDao.Properties.AccountId.eq(accountId));

        CloseableListIterator<EcAccountCourseMatch> iterator = null;
        // Stays null until the query is built and listIterator() returns, so an exception thrown
        // before that point would leave the finally block calling close() on null.
        try {
            iterator = courseMatchQb.build().listIterator();
            // -1 means no course has been found yet. The scan stops at the first account course
            // whose EcCourse relation resolves to null, so the remaining rows are never read.
            while (iterator.hasNext() && courseId == -1) {
                final EcAccountCourseMatch courseMatch = iterator.next();
                if (courseMatch.getEcCourse() == null) {
                    courseId = courseMatch.getCourseId();
                }
            }
        } finally {
            try {
                iterator.close();
            } catch (IOException e) {
                throw new EcException(EcException.Code.ASSERT, "Unable to close greenDAO iterator.", e);
            }
        }

        // Turns the -1 sentinel into null for callers. Any other value is autoboxed into a Long.
        return courseId == -1 ? null : courseId;
    }

    /**
     * Returns the next account Class Course without metadata.
     *
     * @return the course id, or null if every class course has metadata
     */
    Long getNextAccountClassCourseWithoutMetadata(long accountId) throws EcException {
        final EcAccountClassMatchDao ecAccountClassMatchDao = getDaoSession().getEcAccountClassMatchDao();

        long courseId = -1;

        final QueryBuilder<EcAccountClassMatch> classMatchQb = ecAccountClassMatchDao.queryBuilder();
        classMatchQb.where(EcAccountClassMatchDao.Properties.AccountId.eq(accountId));

        CloseableListIterator<EcAccountClassMatch> iterator = null;
        try {
            iterator = classMatchQb.build().listIterator();
            // The loop stops as soon as courseId changes from -1. Within one class, though, the
            // inner loop runs to the end, so if several courses lack metadata the id kept is the
            // last such course in that class, not the first.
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
        final EcAccountClassMatchDao ecAccountClassMatchDao = getDaoSession().getEcAccountClassMatchDao();

        long dialogId = -1;

        final QueryBuilder<EcAccountClassMatch> classMatchQb = ecAccountClassMatchDao.queryBuilder();
        classMatchQb.where(EcAccountClassMatchDao.Properties.AccountId.eq(accountId));

        CloseableListIterator<EcAccountClassMatch> iterator = null;
        try {
            iterator = classMatchQb.build().listIterator();
            // Same rule as for class courses: scanning stops after the first class that has a
            // dialog without metadata, and the id kept is the last such dialog in that class.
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

}
