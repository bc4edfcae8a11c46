package com.galteren.android.core.data.processor;

import com.galteren.android.core.data.db.content.DaoMaster;
import com.galteren.android.core.data.db.content.EcAccountClassGroup;
import com.galteren.android.core.data.db.content.EcAccountClassGroupDao;
import com.galteren.android.core.data.db.content.EcAccountClassMatchDao;
import com.galteren.android.core.data.db.content.EcAccountContactInformation;
import com.galteren.android.core.data.db.content.EcAccountContactInformationDao;
import com.galteren.android.core.data.db.content.EcAccountFeature;
import com.galteren.android.core.data.db.content.EcAccountFeatureDao;
import com.galteren.android.core.data.db.content.EcChatAccount;
import com.galteren.android.core.data.db.content.EcChatAccountDao;
import com.galteren.android.core.data.db.content.EcChatMessage;
import com.galteren.android.core.data.db.content.EcChatMessageDao;
import com.galteren.android.core.data.db.content.EcChatRoom;
import com.galteren.android.core.data.db.content.EcChatRoomDao;
import com.galteren.android.core.data.db.content.EcClassAnnouncement;
import com.galteren.android.core.data.db.content.EcClassDialogMatch;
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
import com.galteren.android.core.data.db.content.EcStudyLevel;
import com.galteren.android.core.data.db.content.EcStudyLevelDao;
import com.galteren.android.core.data.db.content.EcTeacher;
import com.galteren.android.core.data.db.content.EcTutorRatingReason;
import com.galteren.android.core.data.db.content.EcTutorRatingReasonDao;
import com.galteren.android.core.util.EcConstants;
import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EcContentDb extends EcBaseDb {

    private static boolean isInited = false;

    private DaoMaster daoMaster;
    EcAccountFeature loadAccountFeature(long accountFeatureId, String accountFeatureKey) {
        EcAccountFeatureDao ecAccountFeatureDao = getDaoSession().getEcAccountFeatureDao();
        QueryBuilder<EcAccountFeature> qb = ecAccountFeatureDao.queryBuilder();

        qb.where(EcAccountFeatureDao.Properties.AccountId.eq(accountFeatureId),EcAccountFeatureDao.Properties.Key.eq(accountFeatureKey));
        // unique() returns null when no row matches and throws when more than one row matches. The
        // account id and key pair therefore have to stay unique in this table.
        EcAccountFeature ecAccountFeature = qb.unique();
        return ecAccountFeature;
    }

    void upsertAccountFeature(EcAccountFeature ecAccountFeature) {
        EcAccountFeatureDao ecAccountFeatureDao = getDaoSession().getEcAccountFeatureDao();
        ecAccountFeatureDao.insertOrReplace(ecAccountFeature);
    }

    void deleteAccountFeaturesNotIn(long id, List<EcAccountFeature> ecAccountFeatures) {
        EcAccountFeatureDao ecAccountFeatureDao = getDaoSession().getEcAccountFeatureDao();
        QueryBuilder<EcAccountFeature> qb = ecAccountFeatureDao.queryBuilder();

        List<Long> ecAccountFeatureIds = new ArrayList<Long>();

        for(int i = 0, size = ecAccountFeatures.size(); i < size; i++) {
            EcAccountFeature ecFeature = ecAccountFeatures.get(i);
            ecAccountFeatureIds.add(ecFeature.getId());
        }

        // Keeps only the rows whose primary key is in the given list and deletes every other
        // feature row for this account. If the list is empty, every feature of the account is
        // removed.
        qb.where(EcAccountFeatureDao.Properties.AccountId.eq(id),EcAccountFeatureDao.Properties.Id.notIn(ecAccountFeatureIds));
        DeleteQuery<EcAccountFeature> deleteQuery = qb.buildDelete();
        // Runs as a single SQL DELETE, so entities already loaded into the session cache stay
        // attached and can still be returned by later loads; the database row is gone but the
        // cached object is not detached.
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }

    /**
     * Returns null when the account has no contact of this type.
     */
    public EcAccountContactInformation getActiveAccountcontactInformation(long id, EcConstants.ContactType contactType) {
        EcAccountContactInformationDao ecAccountContactInformationDao = getDaoSession().getEcAccountContactInformationDao();
        QueryBuilder<EcAccountContactInformation> qb = ecAccountContactInformationDao.queryBuilder();
        qb.where(EcAccountContactInformationDao.Properties.ContactType.eq(contactType.getValue()),EcAccountContactInformationDao.Properties.AccountId.eq(id));
        // Newest modification first, so the first element is the most recently changed contact of
        // this type. Rows with equal dates come back in no set order.
        qb.orderDesc(EcAccountContactInformationDao.Properties.DateModified);
        List<EcAccountContactInformation> ecAccountContactInformations = qb.list();

        if(ecAccountContactInformations != null && !ecAccountContactInformations.isEmpty()) {
            return ecAccountContactInformations.get(0);
        }

        return null;
    }

    /**
     * Clears the static flag even when no database was open, so the next use re-initialises. The
     * flag is shared by every instance of the class.
     */
    public void closeDb(){
        if(daoMaster != null && daoMaster.getDatabase() != null) {
            daoMaster.getDatabase().close();
        }

        isInited = false;
    }
    EcDialogRecommendation loadDialogRecommendation(String dialogRecommendationKey, long dialogRecommendationId) {
        EcDialogRecommendationDao ecDialogRecommendationDao = getDaoSession().getEcDialogRecommendationDao();
        QueryBuilder<EcDialogRecommendation> qb = ecDialogRecommendationDao.queryBuilder();
        qb.where(EcDialogRecommendationDao.Properties.AccountId.eq(dialogRecommendationId), EcDialogRecommendationDao.Properties.Key.eq(dialogRecommendationKey));
        // Throws if the account has two recommendations with the same key.
        EcDialogRecommendation ecDialogRecommendation = qb.unique();
        return ecDialogRecommendation;
    }

    void insertDialogRecommendation(EcDialogRecommendation ecDearningGoal) {
        EcDialogRecommendationDao ecDialogRecommendationDao = getDaoSession().getEcDialogRecommendationDao();
        // A plain insert fails on a primary key clash; callers check with the matching load first.
        ecDialogRecommendationDao.insert(ecDearningGoal);
    }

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
     * The match is filtered by id alone, with no account or recommendation filter, so every match
     * row in the table whose id is not listed is deleted. Passing an empty list clears the whole
     * table.
     */
    void deleteDialogRecommendationMatchNotIn(List<EcDialogRecommendationMatch> ecDearningGoalMitches) {
        EcDialogRecommendationMatchDao ecDearningGoalMitchDao = getDaoSession().getEcDialogRecommendationMatchDao();
        List<Long> idNotin = new ArrayList<>();
        for (EcDialogRecommendationMatch ecDearningGoalMitch : ecDearningGoalMitches) {
            idNotin.add(ecDearningGoalMitch.getId());
        }
        QueryBuilder<EcDialogRecommendationMatch> qb = ecDearningGoalMitchDao.queryBuilder();
        // With an empty id list this condition matches every row.
        qb.where(EcDialogRecommendationMatchDao.Properties.Id.notIn(idNotin));
        DeleteQuery<EcDialogRecommendationMatch> deleteQuery = qb.buildDelete();
        // A bulk delete like the ones above; cached entities are not detached.
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }

    EcTutorRatingReason loadRatingReason(long tutorRatingReasonId, String language) {
        EcTutorRatingReasonDao ecTutorRatingReasonDao = getDaoSession().getEcTutorRatingReasonDao();
        QueryBuilder<EcTutorRatingReason> qb = ecTutorRatingReasonDao.queryBuilder();
        qb.where(EcTutorRatingReasonDao.Properties.RatingReasonId.eq(tutorRatingReasonId), EcTutorRatingReasonDao.Properties.SiteLanguage.eq(language));
        EcTutorRatingReason ecTutorRatingReason = qb.unique();
        return ecTutorRatingReason;
    }

    /**
     * Looks up by reason id across all languages; unique() throws when the reason is stored in
     * more than one language, so callers holding a language use the two-argument overload.
     */
    EcTutorRatingReason loadRatingReason(long tutorRatingReasonId) {
        EcTutorRatingReasonDao ecTutorRatingReasonDao = getDaoSession().getEcTutorRatingReasonDao();
        QueryBuilder<EcTutorRatingReason> qb = ecTutorRatingReasonDao.queryBuilder();
        qb.where(EcTutorRatingReasonDao.Properties.RatingReasonId.eq(tutorRatingReasonId));
        EcTutorRatingReason ecTutorRatingReason = qb.unique();
        return ecTutorRatingReason;
    }

    List<EcTutorRatingReason> loadRatingReasons(String language) {
        EcTutorRatingReasonDao ecTutorRatingReasonDao = getDaoSession().getEcTutorRatingReasonDao();
        QueryBuilder<EcTutorRatingReason> qb = ecTutorRatingReasonDao.queryBuilder();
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
        // Sorted by level, lowest first.
        return getDaoSession().getEcStudyLevelDao().queryBuilder().orderAsc(EcStudyLevelDao.Properties.Level).list();
    }

    EcChatAccount loadChatAccount(long accountChatId) {
        EcChatAccountDao ecChatAccountDao = getDaoSession().getEcChatAccountDao();
        return ecChatAccountDao.queryBuilder().where(EcChatAccountDao.Properties.AccountId.eq(accountChatId)).unique();
    }

    void insertChatAccount(EcChatAccount ecChatAccount) {
        getDaoSession().getEcChatAccountDao().insert(ecChatAccount);
    }

    void updateChatAccount(EcChatAccount ecChatAccount) {
        getDaoSession().getEcChatAccountDao().update(ecChatAccount);
    }

    EcChatRoom loadChatRoom(long accountChatRoomId) {
        return getDaoSession().getEcChatRoomDao().queryBuilder().where(EcChatRoomDao.Properties.AccountId.eq(accountChatRoomId)).unique();
    }

    void insertChatRoom(EcChatRoom ecChatRoom) {
        getDaoSession().getEcChatRoomDao().insert(ecChatRoom);
    }

    void updateChatRoom(EcChatRoom ecChatRoom) {
        getDaoSession().getEcChatRoomDao().update(ecChatRoom);
    }

    EcChatMessage loadChatMessageWithProviderId(long accountChatRoomId, String providerMessageId) {
        return getDaoSession().getEcChatMessageDao().queryBuilder().where(EcChatMessageDao.Properties.AccountId.eq(accountChatRoomId),
                EcChatMessageDao.Properties.ProviderMessageId.eq(providerMessageId)).unique();
    }

    void insertChatMessage(EcChatMessage ecChatMessage) {
        getDaoSession().getEcChatMessageDao().insert(ecChatMessage);
    }

    void updateChatMessage(EcChatMessage ecChatMessage) {
        getDaoSession().getEcChatMessageDao().update(ecChatMessage);
    }

    /**
     * Newest messages first; offset counts rows skipped from the newest. For example, limit 20 and
     * offset 40 returns the third page of twenty.
     */
    List<EcChatMessage> loadChatMessages(long accountChatRoomid, int limit, int offset) {
        return getDaoSession()
                .getEcChatMessageDao()
                .queryBuilder()
                .where(EcChatMessageDao.Properties.AccountId.eq(accountChatRoomid))
                .orderDesc(EcChatMessageDao.Properties.DateSent)
                .offset(offset)
                .limit(limit)
                .build().list();
    }

    /**
     * Several messages can share a send time, so a list is taken and the first returned; a
     * unique() lookup would throw on such a duplicate. Returns null when none match.
     */
    EcChatMessage loadChatMessageWithDateSent(long accountChatRoomId, Date dateSent) {
        List<EcChatMessage> ecChatMessages = getDaoSession().getEcChatMessageDao().queryBuilder().where(EcChatMessageDao.Properties.AccountId.eq(accountChatRoomId),
                EcChatMessageDao.Properties.DateSent.eq(dateSent)).list();

        if(ecChatMessages != null && !ecChatMessages.isEmpty()) {
            return ecChatMessages.get(0);
        }

        return null;
    }

    public EcChatMessage loadChatMessageId(long id) {
        return getDaoSession()
                .getEcChatMessageDao()
                .queryBuilder()
                .where(EcChatMessageDao.Properties.Id.eq(id))
                .unique();
    }

    void insertGoalId(EcGoalId ecGoalId) {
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
     * Returns the first matching row or null. Duplicates for the same account and goal are
     * tolerated, unlike the unique() lookups.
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
     * The same lookup narrowed by dialog, for goals that hold several dialog rows.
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

    List<EcGoalId> loadGoalIds(long id) {
        EcGoalIdDao ecGoalIdDao = getDaoSession().getEcGoalIdDao();
        QueryBuilder<EcGoalId> qb = ecGoalIdDao.queryBuilder();
        qb.where(EcGoalIdDao.Properties.AccountId.eq(id));
        // Ordered by the stored sequence so callers keep the server's goal order.
        qb.orderAsc(EcGoalIdDao.Properties.Sequence);
        List<EcGoalId> ecDearningGoals = qb.list();

        return ecDearningGoals;
    }

    /**
     * Keeps the rows whose goal id, not primary key, is in the given list and deletes the
     * account's other goal rows. With an empty list, all goal rows of the account are removed.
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
        // Loads by primary key, so the argument is taken as the teacher row's key.
        return getDaoSession().getEcTeacherDao().load(accountTeacherId);
    }

    void insertTeacher(EcTeacher ecTeacher) {
        getDaoSession().getEcTeacherDao().insert(ecTeacher);
    }

    void updateTeacher(EcTeacher ecTeacher) {
        getDaoSession().getEcTeacherDao().update(ecTeacher);
    }

    EcClassGoal loadClassGoal(long accountClassGoalId) {
        // Matches on class id; throws if a class has more than one goal row.
        return getDaoSession().getEcClassGoalDao().queryBuilder().where(EcClassGoalDao.Properties.ClassId.eq(accountClassGoalId)).unique();
    }

    void insertClassGoal(EcClassGoal ecClassGoal) {
        getDaoSession().getEcClassGoalDao().insert(ecClassGoal);
    }

    void updateClassGoal(EcClassGoal ecClassGoal) {
        getDaoSession().getEcClassGoalDao().update(ecClassGoal);
    }

    EcClassAnnouncement loadClassAnnouncement(long accountClassAnnouncementId) {
        return getDaoSession().getEcClassAnnouncementDao().load(accountClassAnnouncementId);
    }

    void insertClassAnnouncement(EcClassAnnouncement ecClassAnnouncement) {
        getDaoSession().getEcClassAnnouncementDao().insert(ecClassAnnouncement);
    }

    void updateClassAnnouncement(EcClassAnnouncement ecClassAnnouncement) {
        getDaoSession().getEcClassAnnouncementDao().update(ecClassAnnouncement);
    }

    EcAccountClassGroup loadAccountClassGroup(long accountClassAnnouncementId, long accountClassGroupId) {
        // Matches account and class; throws if the student belongs to the class through more than
        // one group row.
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
        getDaoSession().getEcClassDialogMatchDao().update(ecClassDialogMatch);
    }

    /**
     * Deletes this student's class matches whose class id is not in classIds. An empty list
     * removes them all, the same result as deleteAccountClassMatches.
     */
    void deleteAccountClassMatchNotIn(long studentId, List<Long> classIds) {
        getDaoSession().getEcAccountClassMatchDao().queryBuilder()
                .where(EcAccountClassMatchDao.Properties.AccountId.eq(studentId),
                        EcAccountClassMatchDao.Properties.ClassId.notIn(classIds))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    void deleteAccountClassMatches(long studentId) {
        getDaoSession().getEcAccountClassMatchDao().queryBuilder()
                .where(EcAccountClassMatchDao.Properties.AccountId.eq(studentId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Filters on group id rather than class id, so a row is kept whenever its group is listed,
     * whatever its class.
     */
    void deleteAccountClassGroupNotIn(long studentId, List<Long> groupIdList) {
        getDaoSession().getEcAccountClassGroupDao().queryBuilder()
                .where(EcAccountClassGroupDao.Properties.AccountId.eq(studentId),
                        EcAccountClassGroupDao.Properties.GroupId.notIn(groupIdList))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    void deleteAccountClassGroups(long studentId) {
        getDaoSession().getEcAccountClassGroupDao().queryBuilder()
                .where(EcAccountClassGroupDao.Properties.AccountId.eq(studentId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * When several rows share the head id, the first row the query returns is used; no ordering is
     * set, so which row that is has no defined rule.
     */
    EcMyWord loadMyWord(long wordHeadId) {
        QueryBuilder<EcMyWord> qb = getDaoSession().getEcMyWordDao().queryBuilder();
        qb.where(EcMyWordDao.Properties.WordHeadId.eq(wordHeadId));
        List<EcMyWord> myWord = qb.list();

        if (myWord != null && !myWord.isEmpty()) return myWord.get(0);

        return null;
    }

    /**
     * Returns the same object, whose generated key greenDAO fills in on insert.
     */
    EcMyWord insertMyWord(EcMyWord ecMyWord) {
        getDaoSession().getEcMyWordDao().insert(ecMyWord);
        return ecMyWord;
    }

    void updateMyWord(EcMyWord ecMyWord) {
        getDaoSession().getEcMyWordDao().update(ecMyWord);
    }

    /**
     * Throws a NullPointerException when no cached word exists for wordHeadId, because loadMyWord
     * returns null in that case.
     */
    void updateFavoriteStatusOnCache(boolean isFavorite, long wordHeadId) {
        EcMyWord ecMyWord = loadMyWord(wordHeadId);
        ecMyWord.setIsFavorite(isFavorite);
        getDaoSession().getEcMyWordDao().update(ecMyWord);
    }

    List<EcMyWord> loadWordsByWordsId(List<Long> wordsId) {
        EcMyWordDao ecMyWordDao = getDaoSession().getEcMyWordDao();
        QueryBuilder<EcMyWord> qb = ecMyWordDao.queryBuilder();
        // An empty id list yields no rows.
        qb.where(EcMyWordDao.Properties.WordId.in(wordsId));
        return qb.list();
    }

}
