package com.galteren.android.core.data.processor;

import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.DaoSession;
import com.galteren.android.core.data.db.content.EcAccountClassMatch;
import com.galteren.android.core.data.db.content.EcAccountClassMatchDao;
import com.galteren.android.core.data.db.content.EcAccountCourseMatch;
import com.galteren.android.core.data.db.content.EcAccountCourseMatchDao;
import com.galteren.android.core.data.db.content.EcClassCourseMatch;
import com.galteren.android.core.data.db.content.EcClassCourseMatchDao;
import com.galteren.android.core.data.db.content.EcClassDialogMatch;
import com.galteren.android.core.data.db.content.EcClassDialogMatchDao;
import com.galteren.android.core.data.db.content.EcCourseLineFeaturedWordMatch;
import com.galteren.android.core.data.db.content.EcCourseLineFeaturedWordMatchDao;
import com.galteren.android.core.data.db.content.EcDialogSearch;
import com.galteren.android.core.data.db.content.EcDialogSearchDialogMatch;
import com.galteren.android.core.data.db.content.EcPreference;
import com.galteren.android.core.data.db.content.EcPreferenceDao;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.query.CloseableListIterator;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Query and write helpers over the content database, reached through the DAO session from
 * EcBaseDb. Most loaders return an empty list rather than null, and several raw SQL conditions
 * refer to table and column names directly. Those names must stay in step with the generated DAO
 * schema.
 */
public class EcContentDb extends EcBaseDb {

    List<Long> loadAccountCourseIdsWithoutMetadata(long accountId) throws EcException {
        DaoSession daoSession = getDaoSession();
        EcAccountCourseMatchDao ecAccountCourseMatchDao = daoSession.getEcAccountCourseMatchDao();
        EcClassCourseMatchDao ecClassCourseMatchDao = daoSession.getEcClassCourseMatchDao();

        QueryBuilder<EcAccountCourseMatch> accountCourseMatchQb = ecAccountCourseMatchDao.queryBuilder();
        // Selects courses matched directly to the account that have no row in EC_COURSE yet. The
        // account ID is a long, so the concatenated SQL holds only digits and an optional minus
        // sign.
        accountCourseMatchQb.where(
                new WhereCondition.StringCondition(
                "ACCOUNT_ID=" + Long.toString(accountId) +
                " AND COURSE_ID NOT IN (SELECT COURSE_ID FROM EC_COURSE)"));

        List<Long> courseIds = new ArrayList<>();
        // The iterator holds an open cursor, so it is closed in finally even if reading a row
        // throws. A close failure is turned into an EcException, which replaces any exception
        // already thrown from the loop.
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

        // Courses reachable through classes that are not already matched to the account directly.
        QueryBuilder<EcClassCourseMatch> classCourseMatchQb = ecClassCourseMatchDao.queryBuilder();
        // Course IDs matched to the account directly are excluded so that an ID found in both
        // tables is returned once, from the first query. Duplicates can still occur when several
        // classes share one course, since this query does not filter by account or class and adds
        // every matching row.
        classCourseMatchQb.where(
                new WhereCondition.StringCondition(
                "COURSE_ID NOT IN (SELECT COURSE_ID FROM EC_COURSE) " +
                "AND COURSE_ID NOT IN (SELECT COURSE_ID FROM EC_ACCOUNT_COURSE_MATCH " +
                "WHERE ACCOUNT_ID=" + accountId + ")"));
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

        // The first list holds direct account courses and the second holds class courses, in that
        // order. An account with no matches of either kind gets an empty list.
        return courseIds;
    }

    /**
     * Returns dialog IDs from classes the account belongs to whose dialogs have no row in
     * EC_DIALOG yet. A dialog shared by several of the account's classes appears once per class.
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
     * This mirrors loadAccountCourseIdsWithoutMetadata with IN in place of NOT IN, so each course
     * ID falls into exactly one of the two results. A change to one query needs the same change in
     * the other.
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
        // As in the metadata-less variant, class course rows are not limited to the account's
        // classes. Only direct matches of the account are excluded here.
        classCourseMatchQb.where(
                new WhereCondition.StringCondition(
                        "COURSE_ID IN (SELECT COURSE_ID FROM EC_COURSE) " +
                        "AND COURSE_ID NOT IN (SELECT COURSE_ID FROM EC_ACCOUNT_COURSE_MATCH " +
                        "WHERE ACCOUNT_ID=" + accountId + ")"));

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
     * unique() throws a DaoException if more than one row matches all five keys, and returns null
     * when none does.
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
        EcCourseLineFeaturedWordMatchDao ecCourseLineFeaturedWordMatchDao = getDaoSession().getEcCourseLineFeaturedWordMatchDao();
        ecCourseLineFeaturedWordMatchDao.insert(ecCourseLineFeaturedWordMatch);
    }

    void insertCourseLineFeaturedWordMatches(List<EcCourseLineFeaturedWordMatch> ecCourseLineFeaturedWordMatches) {
        EcCourseLineFeaturedWordMatchDao ecCourseLineFeaturedWordMatchDao = getDaoSession().getEcCourseLineFeaturedWordMatchDao();
        ecCourseLineFeaturedWordMatchDao.insertInTx(ecCourseLineFeaturedWordMatches);
    }

    void updateCourseLineFeaturedWordMatch(EcCourseLineFeaturedWordMatch ecCourseLineFeaturedWordMatch) {
        EcCourseLineFeaturedWordMatchDao ecCourseLineFeaturedWordMatchDao = getDaoSession().getEcCourseLineFeaturedWordMatchDao();
        ecCourseLineFeaturedWordMatchDao.update(ecCourseLineFeaturedWordMatch);
    }

    void updateCourseLineFeaturedWordMatches(List<EcCourseLineFeaturedWordMatch> ecCourseLineFeaturedWordMatches) {
        EcCourseLineFeaturedWordMatchDao ecCourseLineFeaturedWordMatchDao = getDaoSession().getEcCourseLineFeaturedWordMatchDao();
        ecCourseLineFeaturedWordMatchDao.updateInTx(ecCourseLineFeaturedWordMatches);
    }

    void deleteCourseLineFeaturedWordMatches(List<EcCourseLineFeaturedWordMatch> ecCourseLineFeaturedWordMatches) {
        EcCourseLineFeaturedWordMatchDao ecCourseLineFeaturedWordMatchDao = getDaoSession().getEcCourseLineFeaturedWordMatchDao();
        ecCourseLineFeaturedWordMatchDao.deleteInTx(ecCourseLineFeaturedWordMatches);
    }

    /**
     * With an empty wordHeadIds, NOT IN () is true for every row, so all featured-word matches of
     * the dialog and course are deleted. executeDeleteWithoutDetachingEntities leaves any cached
     * entities in the session, so a later load may still return deleted rows.
     */
    void deleteCourseLineFeaturedWorMatchesNotIn(List<Long> wordHeadIds, long dialogId, long courseId) {
        EcCourseLineFeaturedWordMatchDao ecCourseLineFeaturedWordMatchDao = getDaoSession().getEcCourseLineFeaturedWordMatchDao();
        QueryBuilder<EcCourseLineFeaturedWordMatch> courseLineFeaturedWordBuilderQb = ecCourseLineFeaturedWordMatchDao.queryBuilder();
        courseLineFeaturedWordBuilderQb.where(EcCourseLineFeaturedWordMatchDao.Properties.WordHeadId.notIn(wordHeadIds),
                EcCourseLineFeaturedWordMatchDao.Properties.DialogId.eq(dialogId),
                EcCourseLineFeaturedWordMatchDao.Properties.CourseId.eq(courseId));
        courseLineFeaturedWordBuilderQb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Unlike loadCourseLineFeaturedWordMatch, this lookup ignores the course ID, so it can return
     * matches from several courses. Query failures are rethrown as EcException.
     */
    List<EcCourseLineFeaturedWordMatch> loadCourseLineFeaturedWordMatches(
            long dialogId,
            long lineId,
            long wordHeadId,
            long wordRootId)
            throws EcException
    {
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
        // The null check ensures callers always receive a list, never null.
        if (ecCourseLineFeaturedWordMatches == null) {
            ecCourseLineFeaturedWordMatches = Collections.emptyList();
        }
        return ecCourseLineFeaturedWordMatches;
    }

    /**
     * Returns the class's stored dialog matches whose dialog ID is absent from the given list,
     * which marks them for deletion. An empty input list selects every match of the class. Only
     * the dialog ID of each input entry is compared.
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
     * Same rule as loadClassDialogMatchesNotIn, applied to course matches. An empty input list
     * returns every course match of the class.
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
        EcClassCourseMatchDao ecClassCourseMatchDao = getDaoSession().getEcClassCourseMatchDao();
        ecClassCourseMatchDao.deleteInTx(ecClassCourseMatchesForDelete);
    }

    void deleteClassDialogMatchesInTx(List<EcClassDialogMatch> ecClassDialogMatchesForDelete) {
        EcClassDialogMatchDao ecClassDialogMatchDao = getDaoSession().getEcClassDialogMatchDao();
        ecClassDialogMatchDao.deleteInTx(ecClassDialogMatchesForDelete);
    }

    /**
     * Child match rows are deleted before the search row itself. An unknown key does nothing.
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
     * uniqueOrThrow throws when no row matches and also when several do. In both cases the default
     * is returned, so a duplicated key reads as missing.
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
     * insertOrReplace overwrites a row that has the same primary key. Whether it replaces an
     * existing account and key pair depends on how EcPreference keys are defined.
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

    void clearPreference(long accountId) {
        EcPreferenceDao ecPreferenceDao = getDaoSession().getEcPreferenceDao();
        QueryBuilder<EcPreference> queryBuilder = ecPreferenceDao.queryBuilder();
        queryBuilder.where(EcPreferenceDao.Properties.AccountId.eq(accountId));
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    void removePreference(long accountId, String key) {
        EcPreferenceDao ecPreferenceDao = getDaoSession().getEcPreferenceDao();
        QueryBuilder<EcPreference> queryBuilder = ecPreferenceDao.queryBuilder();
        queryBuilder.where(EcPreferenceDao.Properties.AccountId.eq(accountId),
                EcPreferenceDao.Properties.Key.eq(key));
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * The result is true only when exactly one row exists for the account and key. Zero rows or
     * duplicate rows both give false.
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
     * Counts class course rows for this course, limited to courses reachable through any class of
     * the account. The IS NOT NULL test drops classes from the LEFT JOIN that have no courses.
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
     * An empty classIds removes every class match of the account, as NOT IN () matches all rows.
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
}
