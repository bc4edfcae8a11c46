package com.galteren.android.core.data.processor;

import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcAccount;
import com.galteren.android.core.data.db.content.EcAccountClassMatch;
import com.galteren.android.core.data.db.content.EcAccountClassMatchDao;
import com.galteren.android.core.data.db.content.EcAccountContactInformation;
import com.galteren.android.core.data.db.content.EcAccountContactInformationDao;
import com.galteren.android.core.data.db.content.EcAccountCourseMatch;
import com.galteren.android.core.data.db.content.EcAccountCourseMatchDao;
import com.galteren.android.core.data.db.content.EcAccountDao;
import com.galteren.android.core.data.db.content.EcAccountRoleTypeMatch;
import com.galteren.android.core.data.db.content.EcAccountRoleTypeMatchDao;
import com.galteren.android.core.data.db.content.EcActivity;
import com.galteren.android.core.data.db.content.EcActivityChildMatch;
import com.galteren.android.core.data.db.content.EcActivityChildMatchDao;
import com.galteren.android.core.data.db.content.EcActivityDao;
import com.galteren.android.core.data.db.content.EcClassCourseMatch;
import com.galteren.android.core.data.db.content.EcClassCourseMatchDao;
import com.galteren.android.core.data.db.content.EcClassDialogMatch;
import com.galteren.android.core.data.db.content.EcClassDialogMatchDao;
import com.galteren.android.core.data.db.content.EcCourse;
import com.galteren.android.core.data.db.content.EcCourseCourseUnitMatch;
import com.galteren.android.core.data.db.content.EcCourseCourseUnitMatchDao;
import com.galteren.android.core.data.db.content.EcCourseDao;
import com.galteren.android.core.data.db.content.EcCourseLineFeaturedWordMatch;
import com.galteren.android.core.data.db.content.EcCourseLineFeaturedWordMatchDao;
import com.galteren.android.core.data.db.content.EcCourseUnitActivityMatch;
import com.galteren.android.core.data.db.content.EcCourseUnitActivityMatchDao;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcDialogActivityMatch;
import com.galteren.android.core.data.db.content.EcDialogActivityMatchDao;
import com.galteren.android.core.data.db.content.EcDialogDao;
import com.galteren.android.core.data.db.content.EcDialogSearch;
import com.galteren.android.core.data.db.content.EcDialogSearchDao;
import com.galteren.android.core.data.db.content.EcDialogSearchDialogMatch;
import com.galteren.android.core.data.db.content.EcGoal;
import com.galteren.android.core.data.db.content.EcGoalDao;
import com.galteren.android.core.util.EcConstants;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.query.CloseableListIterator;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EcContentDb extends EcBaseDb {



    List<Long> getCourseClassIds(long accountId, long courseId) throws EcException {
        EcAccountClassMatchDao ecAccountClassMatchDao = getDaoSession().getEcAccountClassMatchDao();
        List<Long> classIds = new ArrayList<Long>();

        QueryBuilder<EcAccountClassMatch> queryBuilder = ecAccountClassMatchDao.queryBuilder();
         // The subquery limits the result to classes linked to this course, and the outer
         // condition keeps only this account's rows. Both ids are concatenated as numbers, so the
         // SQL stays valid for any long value.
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
                // The iterator is closed only when the loop completes normally; a DaoException
                // thrown while iterating leaves it open.
                iterator.close();

        } catch (DaoException e) {
            throw new EcException(EcException.Code.ASSERT, "Unable to query class ids for a given course.", e);
        } catch (IOException e) {
            throw new EcException(EcException.Code.ASSERT, "Unable to close iterator for class ids query for a given course.", e);
        }
        return classIds;
    }

    List<Long> getDialogClassIds(long accountId, long dialogId) throws EcException {
        EcAccountClassMatchDao ecAccountClassMatchDao = getDaoSession().getEcAccountClassMatchDao();
        List<Long> classIds = new ArrayList<Long>();

        QueryBuilder<EcAccountClassMatch> queryBuilder = ecAccountClassMatchDao.queryBuilder();
        // Same shape as the course query, but the subquery reads the class-dialog match table. The
        // alias CCM is kept here even though it names that table.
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
            // As above, the close is skipped if iteration throws, unlike the finally-based methods
            // below.
            iterator.close();

        } catch (DaoException e) {
            throw new EcException(EcException.Code.ASSERT, "Unable to query class ids for a given dialog.", e);
        } catch (IOException e) {
            throw new EcException(EcException.Code.ASSERT, "Unable to close iterator for class ids query for a given dialog.", e);
        }
        return classIds;
    }

    public void insertAccountContactInformation(EcAccountContactInformation accountContactInformation) {
        EcAccountContactInformationDao ecAccountContactInformationDao = getDaoSession().getEcAccountContactInformationDao();
        ecAccountContactInformationDao.insert(accountContactInformation);
    }

    public void updateAccountContactInformation(EcAccountContactInformation accountContactInformation) {
        EcAccountContactInformationDao ecAccountContactInformationDao = getDaoSession().getEcAccountContactInformationDao();
        ecAccountContactInformationDao.update(accountContactInformation);
    }

    void deleteAccountCourseMatchNotIn(List<Long> courseIdsNotForDelete) {
        EcAccountCourseMatchDao ecAccountCourseMatchDao = getDaoSession().getEcAccountCourseMatchDao();
        QueryBuilder<EcAccountCourseMatch> qb = ecAccountCourseMatchDao.queryBuilder();
        qb.where(EcAccountCourseMatchDao.Properties.CourseId.notIn(courseIdsNotForDelete));
        // Only builds the delete query; nothing here executes it, so no rows are removed by this
        // call. The built query would remove every course match whose course id is outside the
        // given list.
        qb.buildDelete();
    }

    List<Long> loadClassCourseIds(long accountId, EcDialog.DifficultyLevel difficultyLevel, int offset, int limit){
        EcCourseDao ecCourseDao = getDaoSession().getEcCourseDao();

        QueryBuilder<EcCourse> qb = ecCourseDao.queryBuilder();
        // LEFT JOIN can yield account classes with no course, producing a null COURSE_ID; the IS
        // NOT NULL filter drops those so the IN list never contains null.
        String strWhere = "COURSE_ID IN " +
                "(SELECT CCM.COURSE_ID " +
                "FROM EC_ACCOUNT_CLASS_MATCH ACM " +
                "LEFT JOIN EC_CLASS_COURSE_MATCH CCM " +
                "ON ACM.CLASS_ID=CCM.CLASS_ID " +
                "WHERE ACM.ACCOUNT_ID=" + accountId + " AND CCM.COURSE_ID IS NOT NULL)";

        // ALL adds no difficulty filter, so every course linked to the account's classes is
        // returned. Any other level restricts DIFFICULTY to the comma-separated values from
        // getRangeCSV.
        if (difficultyLevel != EcDialog.DifficultyLevel.ALL){
            strWhere += " AND DIFFICULTY IN (" + difficultyLevel.getRangeCSV() + ")";
        }
        qb.where(new WhereCondition.StringCondition(strWhere));
        List<Long> courseIds = new ArrayList<>();
        // The offset and limit parameters are not applied to this query, and this iterator is
        // never closed.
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
        qb.where(EcCourseDao.Properties.CourseId.in(courseIds));

        return qb.list();
    }

    EcAccountContactInformation getAccountContactInformation(long id) {
        EcAccountContactInformationDao ecAccountContactInformationDao = getDaoSession().getEcAccountContactInformationDao();
        QueryBuilder<EcAccountContactInformation> qb = ecAccountContactInformationDao.queryBuilder();
        qb.where(EcAccountContactInformationDao.Properties.AccountContactInformationId.eq(id));
        return qb.unique();
    }

    EcAccountContactInformation getAccountContactInformationByType(EcConstants.ContactType type) {
        EcAccountContactInformationDao ecAccountContactInformationDao = getDaoSession().getEcAccountContactInformationDao();
        QueryBuilder<EcAccountContactInformation> qb = ecAccountContactInformationDao.queryBuilder();
        // Several contacts can share a type; the query has no ordering, so which row comes first
        // is up to the database.
        qb.where(EcAccountContactInformationDao.Properties.ContactType.eq(type.getValue()));
        EcAccountContactInformation ecAccountContactInformation = null;
        List<EcAccountContactInformation> contacts = qb.list();
        if (contacts != null && !contacts.isEmpty()){
            ecAccountContactInformation = contacts.get(0);
        }
        return  ecAccountContactInformation;
    }

    List<Long> getNextDialogList(String conditionId) throws EcException {
        EcDialogSearchDao ecDialogSearchDao = getDaoSession().getEcDialogSearchDao();
        QueryBuilder<EcDialogSearch> qb = ecDialogSearchDao.queryBuilder();
        // Each search row keyed by conditionId contributes all its dialog matches in list order.
        // Duplicate dialog ids across rows are kept.
        qb.where(EcDialogSearchDao.Properties.Key.eq(conditionId));
        List<Long> ids = new ArrayList<>();
        CloseableListIterator<EcDialogSearch> iterator = qb.listIterator();

        try {
            // Closing in finally releases the cursor even when reading a row or its matches
            // throws. A close failure then surfaces as EcException and replaces any earlier
            // exception.
            while (iterator.hasNext()) {
                EcDialogSearch ecDialogSearch = iterator.next();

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

    public EcAccount getLastActiveAccount() throws EcException {
        EcAccountDao ecAccountDao = getDaoSession().getEcAccountDao();
        QueryBuilder<EcAccount> qb = ecAccountDao.queryBuilder();
        // The newest LastVisitDate sorts first, and limit 1 fetches only that row. With no
        // accounts, the method returns null.
        qb.orderDesc(EcAccountDao.Properties.LastVisitDate);
        qb.limit(1);
        List<EcAccount> ecAccountList = qb.list();
        EcAccount ecAccount = null;

        if (ecAccountList != null && !ecAccountList.isEmpty()){
            ecAccount = ecAccountList.get(0);
        }

        return ecAccount;
    }

    List<Long> getClassDialogIds(long accountId, EcDialog.DifficultyLevel difficultyLevel) throws EcException {
        EcClassDialogMatchDao ecClassDialogMatchDao = getDaoSession().getEcClassDialogMatchDao();
        List<Long> ids = new ArrayList<Long>();

        QueryBuilder<EcClassDialogMatch> qb = ecClassDialogMatchDao.queryBuilder();

        // T is the alias this query builder gives the class-dialog match table. Each dialog's
        // difficulty is looked up through a scalar subquery. A dialog with no EC_DIALOG row yields
        // NULL there and is excluded. The account id is quoted as text here, unlike the other
        // methods.
        qb.where(new WhereCondition.StringCondition(
                "T.CLASS_ID " +
                "IN (SELECT ACM.CLASS_ID FROM EC_ACCOUNT_CLASS_MATCH ACM WHERE ACM.ACCOUNT_ID='" + Long.toString(accountId) + "')" +
                " AND (SELECT D.DIFFICULTY IN (" + difficultyLevel.getRangeCSV() + ") FROM EC_DIALOG D WHERE D.DIALOG_ID=T.DIALOG_ID)"));

        CloseableListIterator<EcClassDialogMatch> iterator = qb.listIterator();

        try {
            // A dialog in several of the account's classes appears once per class, so the list may
            // hold duplicates.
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

    List<EcCourseLineFeaturedWordMatch> loadCourseLineFeaturedWorMatchesNotIn(List<Long> wordHeadIds, long dialogId, long courseId) {
        EcCourseLineFeaturedWordMatchDao ecCourseLineFeaturedWordMatchDao = getDaoSession().getEcCourseLineFeaturedWordMatchDao();
        QueryBuilder<EcCourseLineFeaturedWordMatch> qb = ecCourseLineFeaturedWordMatchDao.queryBuilder();
        // Returns the featured-word rows for one dialog and course whose word head is outside
        // wordHeadIds; the rows are ANDed.
        qb.where(
                EcCourseLineFeaturedWordMatchDao.Properties.WordHeadId.notIn(wordHeadIds),
                EcCourseLineFeaturedWordMatchDao.Properties.DialogId.eq(dialogId),
                EcCourseLineFeaturedWordMatchDao.Properties.CourseId.eq(courseId)
        );
        return qb.list();
    }

    void insertActivities(List<EcActivity> ecActivities) {
        EcActivityDao ecActivityDao = getDaoSession().getEcActivityDao();
        // Inserts the whole list in a single transaction; if any insert fails, none of them are
        // kept.
        ecActivityDao.insertInTx(ecActivities);
    }

    void updateActivities(List<EcActivity> ecActivities) {
        EcActivityDao ecActivityDao = getDaoSession().getEcActivityDao();
        // Updates all entities in one transaction, so a failure rolls back the whole batch.
        ecActivityDao.updateInTx(ecActivities);
    }

    EcCourseCourseUnitMatch loadCourseCourseUnitMatch(long courseUnitId, long courseId){
        EcCourseCourseUnitMatchDao ecCourseCourseUnitMatchDao = getDaoSession().getEcCourseCourseUnitMatchDao();
        QueryBuilder<EcCourseCourseUnitMatch> qb = ecCourseCourseUnitMatchDao.queryBuilder();

        // Limit 1 makes this a lookup for an existing pair; the result is null when no match
        // exists.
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

    EcCourseUnitActivityMatch loadCourseUnitActivityMatch(long activityId, long courseUnitId) {
        EcCourseUnitActivityMatchDao ecCourseUnitActivityMatchDao = getDaoSession().getEcCourseUnitActivityMatchDao();
        QueryBuilder<EcCourseUnitActivityMatch> qb = ecCourseUnitActivityMatchDao.queryBuilder();

        // Existence lookup for one activity and course-unit pair; the result is null when no row
        // matches.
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

    EcActivityChildMatch loadActivityChildMatch(long activityId, long activityChildId) {
        EcActivityChildMatchDao ecActivityChildMatchDao = getDaoSession().getEcActivityChildMatchDao();
        QueryBuilder<EcActivityChildMatch> qb = ecActivityChildMatchDao.queryBuilder();

        // Existence lookup for one parent and child activity pair; the result is null when absent.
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
        EcDialogActivityMatchDao ecDialogActivityMatchDao = getDaoSession().getEcDialogActivityMatchDao();
        ecDialogActivityMatchDao.insert(ecActivity);
    }

    public List<EcClassDialogMatch> loadClassDialogMatches(long classId) {
        EcClassDialogMatchDao ecClassDialogMatchDao = getDaoSession().getEcClassDialogMatchDao();
        QueryBuilder<EcClassDialogMatch> qb = ecClassDialogMatchDao.queryBuilder();
        qb.where(
                EcClassDialogMatchDao.Properties.ClassId.eq(classId)
        );
        return qb.list();
    }

    public List<EcClassCourseMatch> loadClassCourseMatches(long classId) {
        EcClassCourseMatchDao ecClassCourseMatchDao = getDaoSession().getEcClassCourseMatchDao();
        QueryBuilder<EcClassCourseMatch> qb = ecClassCourseMatchDao.queryBuilder();
        qb.where(
                EcClassCourseMatchDao.Properties.ClassId.eq(classId)
        );
        return qb.list();
    }

    List<Long> loadCourseIdsFromCache(List<Long> courseIdList, EcDialog.DifficultyLevel difficultyLevel) throws EcException {
        EcCourseDao ecCourseDao = getDaoSession().getEcCourseDao();
        QueryBuilder<EcCourse> qb = ecCourseDao.queryBuilder();
        // Both conditions must hold: the id is in the given list and the difficulty is in the
        // level's value set.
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

        // A null level is treated like ALL here, so only the id filter applies. Other methods in
        // this class dereference the level without this guard.
        if (difficultyLevel == null || difficultyLevel == EcDialog.DifficultyLevel.ALL){
            qb.where(EcDialogDao.Properties.DialogId.in(dialogIds));
        }else {
            // Difficulty values come from toCollection, the same range used as CSV elsewhere.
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
        EcAccountRoleTypeMatchDao ecAccountRoleTypeMatchDao = getDaoSession().getEcAccountRoleTypeMatchDao();
        ecAccountRoleTypeMatchDao.delete(accountRoleTypeMatch);
    }

    void insertGoal(EcGoal ecGoal) {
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

    EcGoal loadGoal(String siteLanguage, long goalId){
        EcGoalDao ecGoalDao = getDaoSession().getEcGoalDao();
        QueryBuilder<EcGoal> qb = ecGoalDao.queryBuilder();
        // Goals are keyed by id and site language together; if more than one row matches, the
        // first is returned, or null if none.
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
        // Ids with no row in this language are silently omitted, so the result can be shorter than
        // goalIds.
        qb.where(EcGoalDao.Properties.GoalId.in(goalIds), EcGoalDao.Properties.SiteLanguage.eq(siteLanguage));
        return qb.list();
    }


}
