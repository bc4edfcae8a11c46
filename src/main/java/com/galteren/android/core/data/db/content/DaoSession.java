package com.galteren.android.core.data.db.content;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig ecGoalDaoConfig;
    private final DaoConfig ecLoginDaoConfig;
    private final DaoConfig ecAccountDaoConfig;
    private final DaoConfig ecAccountFeatureDaoConfig;
    private final DaoConfig ecAccountContactInformationDaoConfig;
    private final DaoConfig ecAccountRoleTypeMatchDaoConfig;
    private final DaoConfig ecRoleTypeDaoConfig;
    private final DaoConfig ecAccountPartnerMatchDaoConfig;
    private final DaoConfig ecPartnerDaoConfig;
    private final DaoConfig ecAccountChannelMatchDaoConfig;
    private final DaoConfig ecChannelDaoConfig;
    private final DaoConfig ecAccountClassMatchDaoConfig;
    private final DaoConfig ecClassDaoConfig;
    private final DaoConfig ecPreferenceDaoConfig;
    private final DaoConfig ecActivityDaoConfig;
    private final DaoConfig ecCourseDaoConfig;
    private final DaoConfig ecCourseCourseUnitMatchDaoConfig;
    private final DaoConfig ecCourseUnitDaoConfig;
    private final DaoConfig ecCourseUnitActivityMatchDaoConfig;
    private final DaoConfig ecCourseLineFeaturedWordMatchDaoConfig;
    private final DaoConfig ecAccountCourseMatchDaoConfig;
    private final DaoConfig ecDialogSearchDaoConfig;
    private final DaoConfig ecDialogSearchDialogMatchDaoConfig;
    private final DaoConfig ecDialogDaoConfig;
    private final DaoConfig ecDialogActivityMatchDaoConfig;
    private final DaoConfig ecLineDaoConfig;
    private final DaoConfig ecLineWordMatchDaoConfig;
    private final DaoConfig ecLineFeaturedWordMatchDaoConfig;
    private final DaoConfig ecWordDaoConfig;
    private final DaoConfig ecClassDialogMatchDaoConfig;
    private final DaoConfig ecClassCourseMatchDaoConfig;
    private final DaoConfig ecDialogAccessDaoConfig;
    private final DaoConfig ecCourseAccessDaoConfig;
    private final DaoConfig ecActivityChildMatchDaoConfig;
    private final DaoConfig ecInAppPurchaseDaoConfig;
    private final DaoConfig ecDialogOfTheDayDaoConfig;
    private final DaoConfig ecDialogRecommendationDaoConfig;
    private final DaoConfig ecDialogRecommendationMatchDaoConfig;
    private final DaoConfig ecTutorRatingReasonDaoConfig;
    private final DaoConfig ecActivityTestDaoConfig;
    private final DaoConfig ecQuestionDaoConfig;
    private final DaoConfig ecAnswerDaoConfig;
    private final DaoConfig ecActivityTestQuestionMatchDaoConfig;
    private final DaoConfig ecQuestionAnswerMatchDaoConfig;
    private final DaoConfig ecStudyLevelDaoConfig;
    private final DaoConfig ecStudyLevelScoreDaoConfig;
    private final DaoConfig ecChatAccountDaoConfig;
    private final DaoConfig ecChatRoomDaoConfig;
    private final DaoConfig ecChatMessageDaoConfig;
    private final DaoConfig ecGoalIdDaoConfig;
    private final DaoConfig ecTopicDaoConfig;
    private final DaoConfig ecTeacherDaoConfig;
    private final DaoConfig ecClassAnnouncementDaoConfig;
    private final DaoConfig ecAccountClassGroupDaoConfig;
    private final DaoConfig ecClassGoalDaoConfig;
    private final DaoConfig ecMyWordDaoConfig;
    private final DaoConfig ecMyWordsSummaryDaoConfig;
    private final DaoConfig ecMyWordsCourseDaoConfig;
    private final DaoConfig ecMyWordCourseMatchDaoConfig;
    private final DaoConfig ecSelectedWordDaoConfig;
    private final DaoConfig ecSelectedLineDaoConfig;

    private final EcGoalDao ecGoalDao;
    private final EcLoginDao ecLoginDao;
    private final EcAccountDao ecAccountDao;
    private final EcAccountFeatureDao ecAccountFeatureDao;
    private final EcAccountContactInformationDao ecAccountContactInformationDao;
    private final EcAccountRoleTypeMatchDao ecAccountRoleTypeMatchDao;
    private final EcRoleTypeDao ecRoleTypeDao;
    private final EcAccountPartnerMatchDao ecAccountPartnerMatchDao;
    private final EcPartnerDao ecPartnerDao;
    private final EcAccountChannelMatchDao ecAccountChannelMatchDao;
    private final EcChannelDao ecChannelDao;
    private final EcAccountClassMatchDao ecAccountClassMatchDao;
    private final EcClassDao ecClassDao;
    private final EcPreferenceDao ecPreferenceDao;
    private final EcActivityDao ecActivityDao;
    private final EcCourseDao ecCourseDao;
    private final EcCourseCourseUnitMatchDao ecCourseCourseUnitMatchDao;
    private final EcCourseUnitDao ecCourseUnitDao;
    private final EcCourseUnitActivityMatchDao ecCourseUnitActivityMatchDao;
    private final EcCourseLineFeaturedWordMatchDao ecCourseLineFeaturedWordMatchDao;
    private final EcAccountCourseMatchDao ecAccountCourseMatchDao;
    private final EcDialogSearchDao ecDialogSearchDao;
    private final EcDialogSearchDialogMatchDao ecDialogSearchDialogMatchDao;
    private final EcDialogDao ecDialogDao;
    private final EcDialogActivityMatchDao ecDialogActivityMatchDao;
    private final EcLineDao ecLineDao;
    private final EcLineWordMatchDao ecLineWordMatchDao;
    private final EcLineFeaturedWordMatchDao ecLineFeaturedWordMatchDao;
    private final EcWordDao ecWordDao;
    private final EcClassDialogMatchDao ecClassDialogMatchDao;
    private final EcClassCourseMatchDao ecClassCourseMatchDao;
    private final EcDialogAccessDao ecDialogAccessDao;
    private final EcCourseAccessDao ecCourseAccessDao;
    private final EcActivityChildMatchDao ecActivityChildMatchDao;
    private final EcInAppPurchaseDao ecInAppPurchaseDao;
    private final EcDialogOfTheDayDao ecDialogOfTheDayDao;
    private final EcDialogRecommendationDao ecDialogRecommendationDao;
    private final EcDialogRecommendationMatchDao ecDialogRecommendationMatchDao;
    private final EcTutorRatingReasonDao ecTutorRatingReasonDao;
    private final EcActivityTestDao ecActivityTestDao;
    private final EcQuestionDao ecQuestionDao;
    private final EcAnswerDao ecAnswerDao;
    private final EcActivityTestQuestionMatchDao ecActivityTestQuestionMatchDao;
    private final EcQuestionAnswerMatchDao ecQuestionAnswerMatchDao;
    private final EcStudyLevelDao ecStudyLevelDao;
    private final EcStudyLevelScoreDao ecStudyLevelScoreDao;
    private final EcChatAccountDao ecChatAccountDao;
    private final EcChatRoomDao ecChatRoomDao;
    private final EcChatMessageDao ecChatMessageDao;
    private final EcGoalIdDao ecGoalIdDao;
    private final EcTopicDao ecTopicDao;
    private final EcTeacherDao ecTeacherDao;
    private final EcClassAnnouncementDao ecClassAnnouncementDao;
    private final EcAccountClassGroupDao ecAccountClassGroupDao;
    private final EcClassGoalDao ecClassGoalDao;
    private final EcMyWordDao ecMyWordDao;
    private final EcMyWordsSummaryDao ecMyWordsSummaryDao;
    private final EcMyWordsCourseDao ecMyWordsCourseDao;
    private final EcMyWordCourseMatchDao ecMyWordCourseMatchDao;
    private final EcSelectedWordDao ecSelectedWordDao;
    private final EcSelectedLineDao ecSelectedLineDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        ecGoalDaoConfig = daoConfigMap.get(EcGoalDao.class).clone();
        ecGoalDaoConfig.initIdentityScope(type);

        ecLoginDaoConfig = daoConfigMap.get(EcLoginDao.class).clone();
        ecLoginDaoConfig.initIdentityScope(type);

        ecAccountDaoConfig = daoConfigMap.get(EcAccountDao.class).clone();
        ecAccountDaoConfig.initIdentityScope(type);

        ecAccountFeatureDaoConfig = daoConfigMap.get(EcAccountFeatureDao.class).clone();
        ecAccountFeatureDaoConfig.initIdentityScope(type);

        ecAccountContactInformationDaoConfig = daoConfigMap.get(EcAccountContactInformationDao.class).clone();
        ecAccountContactInformationDaoConfig.initIdentityScope(type);

        ecAccountRoleTypeMatchDaoConfig = daoConfigMap.get(EcAccountRoleTypeMatchDao.class).clone();
        ecAccountRoleTypeMatchDaoConfig.initIdentityScope(type);

        ecRoleTypeDaoConfig = daoConfigMap.get(EcRoleTypeDao.class).clone();
        ecRoleTypeDaoConfig.initIdentityScope(type);

        ecAccountPartnerMatchDaoConfig = daoConfigMap.get(EcAccountPartnerMatchDao.class).clone();
        ecAccountPartnerMatchDaoConfig.initIdentityScope(type);

        ecPartnerDaoConfig = daoConfigMap.get(EcPartnerDao.class).clone();
        ecPartnerDaoConfig.initIdentityScope(type);

        ecAccountChannelMatchDaoConfig = daoConfigMap.get(EcAccountChannelMatchDao.class).clone();
        ecAccountChannelMatchDaoConfig.initIdentityScope(type);

        ecChannelDaoConfig = daoConfigMap.get(EcChannelDao.class).clone();
        ecChannelDaoConfig.initIdentityScope(type);

        ecAccountClassMatchDaoConfig = daoConfigMap.get(EcAccountClassMatchDao.class).clone();
        ecAccountClassMatchDaoConfig.initIdentityScope(type);

        ecClassDaoConfig = daoConfigMap.get(EcClassDao.class).clone();
        ecClassDaoConfig.initIdentityScope(type);

        ecPreferenceDaoConfig = daoConfigMap.get(EcPreferenceDao.class).clone();
        ecPreferenceDaoConfig.initIdentityScope(type);

        ecActivityDaoConfig = daoConfigMap.get(EcActivityDao.class).clone();
        ecActivityDaoConfig.initIdentityScope(type);

        ecCourseDaoConfig = daoConfigMap.get(EcCourseDao.class).clone();
        ecCourseDaoConfig.initIdentityScope(type);

        ecCourseCourseUnitMatchDaoConfig = daoConfigMap.get(EcCourseCourseUnitMatchDao.class).clone();
        ecCourseCourseUnitMatchDaoConfig.initIdentityScope(type);

        ecCourseUnitDaoConfig = daoConfigMap.get(EcCourseUnitDao.class).clone();
        ecCourseUnitDaoConfig.initIdentityScope(type);

        ecCourseUnitActivityMatchDaoConfig = daoConfigMap.get(EcCourseUnitActivityMatchDao.class).clone();
        ecCourseUnitActivityMatchDaoConfig.initIdentityScope(type);

        ecCourseLineFeaturedWordMatchDaoConfig = daoConfigMap.get(EcCourseLineFeaturedWordMatchDao.class).clone();
        ecCourseLineFeaturedWordMatchDaoConfig.initIdentityScope(type);

        ecAccountCourseMatchDaoConfig = daoConfigMap.get(EcAccountCourseMatchDao.class).clone();
        ecAccountCourseMatchDaoConfig.initIdentityScope(type);

        ecDialogSearchDaoConfig = daoConfigMap.get(EcDialogSearchDao.class).clone();
        ecDialogSearchDaoConfig.initIdentityScope(type);

        ecDialogSearchDialogMatchDaoConfig = daoConfigMap.get(EcDialogSearchDialogMatchDao.class).clone();
        ecDialogSearchDialogMatchDaoConfig.initIdentityScope(type);

        ecDialogDaoConfig = daoConfigMap.get(EcDialogDao.class).clone();
        ecDialogDaoConfig.initIdentityScope(type);

        ecDialogActivityMatchDaoConfig = daoConfigMap.get(EcDialogActivityMatchDao.class).clone();
        ecDialogActivityMatchDaoConfig.initIdentityScope(type);

        ecLineDaoConfig = daoConfigMap.get(EcLineDao.class).clone();
        ecLineDaoConfig.initIdentityScope(type);

        ecLineWordMatchDaoConfig = daoConfigMap.get(EcLineWordMatchDao.class).clone();
        ecLineWordMatchDaoConfig.initIdentityScope(type);

        ecLineFeaturedWordMatchDaoConfig = daoConfigMap.get(EcLineFeaturedWordMatchDao.class).clone();
        ecLineFeaturedWordMatchDaoConfig.initIdentityScope(type);

        ecWordDaoConfig = daoConfigMap.get(EcWordDao.class).clone();
        ecWordDaoConfig.initIdentityScope(type);

        ecClassDialogMatchDaoConfig = daoConfigMap.get(EcClassDialogMatchDao.class).clone();
        ecClassDialogMatchDaoConfig.initIdentityScope(type);

        ecClassCourseMatchDaoConfig = daoConfigMap.get(EcClassCourseMatchDao.class).clone();
        ecClassCourseMatchDaoConfig.initIdentityScope(type);

        ecDialogAccessDaoConfig = daoConfigMap.get(EcDialogAccessDao.class).clone();
        ecDialogAccessDaoConfig.initIdentityScope(type);

        ecCourseAccessDaoConfig = daoConfigMap.get(EcCourseAccessDao.class).clone();
        ecCourseAccessDaoConfig.initIdentityScope(type);

        ecActivityChildMatchDaoConfig = daoConfigMap.get(EcActivityChildMatchDao.class).clone();
        ecActivityChildMatchDaoConfig.initIdentityScope(type);

        ecInAppPurchaseDaoConfig = daoConfigMap.get(EcInAppPurchaseDao.class).clone();
        ecInAppPurchaseDaoConfig.initIdentityScope(type);

        ecDialogOfTheDayDaoConfig = daoConfigMap.get(EcDialogOfTheDayDao.class).clone();
        ecDialogOfTheDayDaoConfig.initIdentityScope(type);

        ecDialogRecommendationDaoConfig = daoConfigMap.get(EcDialogRecommendationDao.class).clone();
        ecDialogRecommendationDaoConfig.initIdentityScope(type);

        ecDialogRecommendationMatchDaoConfig = daoConfigMap.get(EcDialogRecommendationMatchDao.class).clone();
        ecDialogRecommendationMatchDaoConfig.initIdentityScope(type);

        ecTutorRatingReasonDaoConfig = daoConfigMap.get(EcTutorRatingReasonDao.class).clone();
        ecTutorRatingReasonDaoConfig.initIdentityScope(type);

        ecActivityTestDaoConfig = daoConfigMap.get(EcActivityTestDao.class).clone();
        ecActivityTestDaoConfig.initIdentityScope(type);

        ecQuestionDaoConfig = daoConfigMap.get(EcQuestionDao.class).clone();
        ecQuestionDaoConfig.initIdentityScope(type);

        ecAnswerDaoConfig = daoConfigMap.get(EcAnswerDao.class).clone();
        ecAnswerDaoConfig.initIdentityScope(type);

        ecActivityTestQuestionMatchDaoConfig = daoConfigMap.get(EcActivityTestQuestionMatchDao.class).clone();
        ecActivityTestQuestionMatchDaoConfig.initIdentityScope(type);

        ecQuestionAnswerMatchDaoConfig = daoConfigMap.get(EcQuestionAnswerMatchDao.class).clone();
        ecQuestionAnswerMatchDaoConfig.initIdentityScope(type);

        ecStudyLevelDaoConfig = daoConfigMap.get(EcStudyLevelDao.class).clone();
        ecStudyLevelDaoConfig.initIdentityScope(type);

        ecStudyLevelScoreDaoConfig = daoConfigMap.get(EcStudyLevelScoreDao.class).clone();
        ecStudyLevelScoreDaoConfig.initIdentityScope(type);

        ecChatAccountDaoConfig = daoConfigMap.get(EcChatAccountDao.class).clone();
        ecChatAccountDaoConfig.initIdentityScope(type);

        ecChatRoomDaoConfig = daoConfigMap.get(EcChatRoomDao.class).clone();
        ecChatRoomDaoConfig.initIdentityScope(type);

        ecChatMessageDaoConfig = daoConfigMap.get(EcChatMessageDao.class).clone();
        ecChatMessageDaoConfig.initIdentityScope(type);

        ecGoalIdDaoConfig = daoConfigMap.get(EcGoalIdDao.class).clone();
        ecGoalIdDaoConfig.initIdentityScope(type);

        ecTopicDaoConfig = daoConfigMap.get(EcTopicDao.class).clone();
        ecTopicDaoConfig.initIdentityScope(type);

        ecTeacherDaoConfig = daoConfigMap.get(EcTeacherDao.class).clone();
        ecTeacherDaoConfig.initIdentityScope(type);

        ecClassAnnouncementDaoConfig = daoConfigMap.get(EcClassAnnouncementDao.class).clone();
        ecClassAnnouncementDaoConfig.initIdentityScope(type);

        ecAccountClassGroupDaoConfig = daoConfigMap.get(EcAccountClassGroupDao.class).clone();
        ecAccountClassGroupDaoConfig.initIdentityScope(type);

        ecClassGoalDaoConfig = daoConfigMap.get(EcClassGoalDao.class).clone();
        ecClassGoalDaoConfig.initIdentityScope(type);

        ecMyWordDaoConfig = daoConfigMap.get(EcMyWordDao.class).clone();
        ecMyWordDaoConfig.initIdentityScope(type);

        ecMyWordsSummaryDaoConfig = daoConfigMap.get(EcMyWordsSummaryDao.class).clone();
        ecMyWordsSummaryDaoConfig.initIdentityScope(type);

        ecMyWordsCourseDaoConfig = daoConfigMap.get(EcMyWordsCourseDao.class).clone();
        ecMyWordsCourseDaoConfig.initIdentityScope(type);

        ecMyWordCourseMatchDaoConfig = daoConfigMap.get(EcMyWordCourseMatchDao.class).clone();
        ecMyWordCourseMatchDaoConfig.initIdentityScope(type);

        ecSelectedWordDaoConfig = daoConfigMap.get(EcSelectedWordDao.class).clone();
        ecSelectedWordDaoConfig.initIdentityScope(type);

        ecSelectedLineDaoConfig = daoConfigMap.get(EcSelectedLineDao.class).clone();
        ecSelectedLineDaoConfig.initIdentityScope(type);

        ecGoalDao = new EcGoalDao(ecGoalDaoConfig, this);
        ecLoginDao = new EcLoginDao(ecLoginDaoConfig, this);
        ecAccountDao = new EcAccountDao(ecAccountDaoConfig, this);
        ecAccountFeatureDao = new EcAccountFeatureDao(ecAccountFeatureDaoConfig, this);
        ecAccountContactInformationDao = new EcAccountContactInformationDao(ecAccountContactInformationDaoConfig, this);
        ecAccountRoleTypeMatchDao = new EcAccountRoleTypeMatchDao(ecAccountRoleTypeMatchDaoConfig, this);
        ecRoleTypeDao = new EcRoleTypeDao(ecRoleTypeDaoConfig, this);
        ecAccountPartnerMatchDao = new EcAccountPartnerMatchDao(ecAccountPartnerMatchDaoConfig, this);
        ecPartnerDao = new EcPartnerDao(ecPartnerDaoConfig, this);
        ecAccountChannelMatchDao = new EcAccountChannelMatchDao(ecAccountChannelMatchDaoConfig, this);
        ecChannelDao = new EcChannelDao(ecChannelDaoConfig, this);
        ecAccountClassMatchDao = new EcAccountClassMatchDao(ecAccountClassMatchDaoConfig, this);
        ecClassDao = new EcClassDao(ecClassDaoConfig, this);
        ecPreferenceDao = new EcPreferenceDao(ecPreferenceDaoConfig, this);
        ecActivityDao = new EcActivityDao(ecActivityDaoConfig, this);
        ecCourseDao = new EcCourseDao(ecCourseDaoConfig, this);
        ecCourseCourseUnitMatchDao = new EcCourseCourseUnitMatchDao(ecCourseCourseUnitMatchDaoConfig, this);
        ecCourseUnitDao = new EcCourseUnitDao(ecCourseUnitDaoConfig, this);
        ecCourseUnitActivityMatchDao = new EcCourseUnitActivityMatchDao(ecCourseUnitActivityMatchDaoConfig, this);
        ecCourseLineFeaturedWordMatchDao = new EcCourseLineFeaturedWordMatchDao(ecCourseLineFeaturedWordMatchDaoConfig, this);
        ecAccountCourseMatchDao = new EcAccountCourseMatchDao(ecAccountCourseMatchDaoConfig, this);
        ecDialogSearchDao = new EcDialogSearchDao(ecDialogSearchDaoConfig, this);
        ecDialogSearchDialogMatchDao = new EcDialogSearchDialogMatchDao(ecDialogSearchDialogMatchDaoConfig, this);
        ecDialogDao = new EcDialogDao(ecDialogDaoConfig, this);
        ecDialogActivityMatchDao = new EcDialogActivityMatchDao(ecDialogActivityMatchDaoConfig, this);
        ecLineDao = new EcLineDao(ecLineDaoConfig, this);
        ecLineWordMatchDao = new EcLineWordMatchDao(ecLineWordMatchDaoConfig, this);
        ecLineFeaturedWordMatchDao = new EcLineFeaturedWordMatchDao(ecLineFeaturedWordMatchDaoConfig, this);
        ecWordDao = new EcWordDao(ecWordDaoConfig, this);
        ecClassDialogMatchDao = new EcClassDialogMatchDao(ecClassDialogMatchDaoConfig, this);
        ecClassCourseMatchDao = new EcClassCourseMatchDao(ecClassCourseMatchDaoConfig, this);
        ecDialogAccessDao = new EcDialogAccessDao(ecDialogAccessDaoConfig, this);
        ecCourseAccessDao = new EcCourseAccessDao(ecCourseAccessDaoConfig, this);
        ecActivityChildMatchDao = new EcActivityChildMatchDao(ecActivityChildMatchDaoConfig, this);
        ecInAppPurchaseDao = new EcInAppPurchaseDao(ecInAppPurchaseDaoConfig, this);
        ecDialogOfTheDayDao = new EcDialogOfTheDayDao(ecDialogOfTheDayDaoConfig, this);
        ecDialogRecommendationDao = new EcDialogRecommendationDao(ecDialogRecommendationDaoConfig, this);
        ecDialogRecommendationMatchDao = new EcDialogRecommendationMatchDao(ecDialogRecommendationMatchDaoConfig, this);
        ecTutorRatingReasonDao = new EcTutorRatingReasonDao(ecTutorRatingReasonDaoConfig, this);
        ecActivityTestDao = new EcActivityTestDao(ecActivityTestDaoConfig, this);
        ecQuestionDao = new EcQuestionDao(ecQuestionDaoConfig, this);
        ecAnswerDao = new EcAnswerDao(ecAnswerDaoConfig, this);
        ecActivityTestQuestionMatchDao = new EcActivityTestQuestionMatchDao(ecActivityTestQuestionMatchDaoConfig, this);
        ecQuestionAnswerMatchDao = new EcQuestionAnswerMatchDao(ecQuestionAnswerMatchDaoConfig, this);
        ecStudyLevelDao = new EcStudyLevelDao(ecStudyLevelDaoConfig, this);
        ecStudyLevelScoreDao = new EcStudyLevelScoreDao(ecStudyLevelScoreDaoConfig, this);
        ecChatAccountDao = new EcChatAccountDao(ecChatAccountDaoConfig, this);
        ecChatRoomDao = new EcChatRoomDao(ecChatRoomDaoConfig, this);
        ecChatMessageDao = new EcChatMessageDao(ecChatMessageDaoConfig, this);
        ecGoalIdDao = new EcGoalIdDao(ecGoalIdDaoConfig, this);
        ecTopicDao = new EcTopicDao(ecTopicDaoConfig, this);
        ecTeacherDao = new EcTeacherDao(ecTeacherDaoConfig, this);
        ecClassAnnouncementDao = new EcClassAnnouncementDao(ecClassAnnouncementDaoConfig, this);
        ecAccountClassGroupDao = new EcAccountClassGroupDao(ecAccountClassGroupDaoConfig, this);
        ecClassGoalDao = new EcClassGoalDao(ecClassGoalDaoConfig, this);
        ecMyWordDao = new EcMyWordDao(ecMyWordDaoConfig, this);
        ecMyWordsSummaryDao = new EcMyWordsSummaryDao(ecMyWordsSummaryDaoConfig, this);
        ecMyWordsCourseDao = new EcMyWordsCourseDao(ecMyWordsCourseDaoConfig, this);
        ecMyWordCourseMatchDao = new EcMyWordCourseMatchDao(ecMyWordCourseMatchDaoConfig, this);
        ecSelectedWordDao = new EcSelectedWordDao(ecSelectedWordDaoConfig, this);
        ecSelectedLineDao = new EcSelectedLineDao(ecSelectedLineDaoConfig, this);

        registerDao(EcGoal.class, ecGoalDao);
        registerDao(EcLogin.class, ecLoginDao);
        registerDao(EcAccount.class, ecAccountDao);
        registerDao(EcAccountFeature.class, ecAccountFeatureDao);
        registerDao(EcAccountContactInformation.class, ecAccountContactInformationDao);
        registerDao(EcAccountRoleTypeMatch.class, ecAccountRoleTypeMatchDao);
        registerDao(EcRoleType.class, ecRoleTypeDao);
        registerDao(EcAccountPartnerMatch.class, ecAccountPartnerMatchDao);
        registerDao(EcPartner.class, ecPartnerDao);
        registerDao(EcAccountChannelMatch.class, ecAccountChannelMatchDao);
        registerDao(EcChannel.class, ecChannelDao);
        registerDao(EcAccountClassMatch.class, ecAccountClassMatchDao);
        registerDao(EcClass.class, ecClassDao);
        registerDao(EcPreference.class, ecPreferenceDao);
        registerDao(EcActivity.class, ecActivityDao);
        registerDao(EcCourse.class, ecCourseDao);
        registerDao(EcCourseCourseUnitMatch.class, ecCourseCourseUnitMatchDao);
        registerDao(EcCourseUnit.class, ecCourseUnitDao);
        registerDao(EcCourseUnitActivityMatch.class, ecCourseUnitActivityMatchDao);
        registerDao(EcCourseLineFeaturedWordMatch.class, ecCourseLineFeaturedWordMatchDao);
        registerDao(EcAccountCourseMatch.class, ecAccountCourseMatchDao);
        registerDao(EcDialogSearch.class, ecDialogSearchDao);
        registerDao(EcDialogSearchDialogMatch.class, ecDialogSearchDialogMatchDao);
        registerDao(EcDialog.class, ecDialogDao);
        registerDao(EcDialogActivityMatch.class, ecDialogActivityMatchDao);
        registerDao(EcLine.class, ecLineDao);
        registerDao(EcLineWordMatch.class, ecLineWordMatchDao);
        registerDao(EcLineFeaturedWordMatch.class, ecLineFeaturedWordMatchDao);
        registerDao(EcWord.class, ecWordDao);
        registerDao(EcClassDialogMatch.class, ecClassDialogMatchDao);
        registerDao(EcClassCourseMatch.class, ecClassCourseMatchDao);
        registerDao(EcDialogAccess.class, ecDialogAccessDao);
        registerDao(EcCourseAccess.class, ecCourseAccessDao);
        registerDao(EcActivityChildMatch.class, ecActivityChildMatchDao);
        registerDao(EcInAppPurchase.class, ecInAppPurchaseDao);
        registerDao(EcDialogOfTheDay.class, ecDialogOfTheDayDao);
        registerDao(EcDialogRecommendation.class, ecDialogRecommendationDao);
        registerDao(EcDialogRecommendationMatch.class, ecDialogRecommendationMatchDao);
        registerDao(EcTutorRatingReason.class, ecTutorRatingReasonDao);
        registerDao(EcActivityTest.class, ecActivityTestDao);
        registerDao(EcQuestion.class, ecQuestionDao);
        registerDao(EcAnswer.class, ecAnswerDao);
        registerDao(EcActivityTestQuestionMatch.class, ecActivityTestQuestionMatchDao);
        registerDao(EcQuestionAnswerMatch.class, ecQuestionAnswerMatchDao);
        registerDao(EcStudyLevel.class, ecStudyLevelDao);
        registerDao(EcStudyLevelScore.class, ecStudyLevelScoreDao);
        registerDao(EcChatAccount.class, ecChatAccountDao);
        registerDao(EcChatRoom.class, ecChatRoomDao);
        registerDao(EcChatMessage.class, ecChatMessageDao);
        registerDao(EcGoalId.class, ecGoalIdDao);
        registerDao(EcTopic.class, ecTopicDao);
        registerDao(EcTeacher.class, ecTeacherDao);
        registerDao(EcClassAnnouncement.class, ecClassAnnouncementDao);
        registerDao(EcAccountClassGroup.class, ecAccountClassGroupDao);
        registerDao(EcClassGoal.class, ecClassGoalDao);
        registerDao(EcMyWord.class, ecMyWordDao);
        registerDao(EcMyWordsSummary.class, ecMyWordsSummaryDao);
        registerDao(EcMyWordsCourse.class, ecMyWordsCourseDao);
        registerDao(EcMyWordCourseMatch.class, ecMyWordCourseMatchDao);
        registerDao(EcSelectedWord.class, ecSelectedWordDao);
        registerDao(EcSelectedLine.class, ecSelectedLineDao);
    }
    
    public void clear() {
        ecGoalDaoConfig.getIdentityScope().clear();
        ecLoginDaoConfig.getIdentityScope().clear();
        ecAccountDaoConfig.getIdentityScope().clear();
        ecAccountFeatureDaoConfig.getIdentityScope().clear();
        ecAccountContactInformationDaoConfig.getIdentityScope().clear();
        ecAccountRoleTypeMatchDaoConfig.getIdentityScope().clear();
        ecRoleTypeDaoConfig.getIdentityScope().clear();
        ecAccountPartnerMatchDaoConfig.getIdentityScope().clear();
        ecPartnerDaoConfig.getIdentityScope().clear();
        ecAccountChannelMatchDaoConfig.getIdentityScope().clear();
        ecChannelDaoConfig.getIdentityScope().clear();
        ecAccountClassMatchDaoConfig.getIdentityScope().clear();
        ecClassDaoConfig.getIdentityScope().clear();
        ecPreferenceDaoConfig.getIdentityScope().clear();
        ecActivityDaoConfig.getIdentityScope().clear();
        ecCourseDaoConfig.getIdentityScope().clear();
        ecCourseCourseUnitMatchDaoConfig.getIdentityScope().clear();
        ecCourseUnitDaoConfig.getIdentityScope().clear();
        ecCourseUnitActivityMatchDaoConfig.getIdentityScope().clear();
        ecCourseLineFeaturedWordMatchDaoConfig.getIdentityScope().clear();
        ecAccountCourseMatchDaoConfig.getIdentityScope().clear();
        ecDialogSearchDaoConfig.getIdentityScope().clear();
        ecDialogSearchDialogMatchDaoConfig.getIdentityScope().clear();
        ecDialogDaoConfig.getIdentityScope().clear();
        ecDialogActivityMatchDaoConfig.getIdentityScope().clear();
        ecLineDaoConfig.getIdentityScope().clear();
        ecLineWordMatchDaoConfig.getIdentityScope().clear();
        ecLineFeaturedWordMatchDaoConfig.getIdentityScope().clear();
        ecWordDaoConfig.getIdentityScope().clear();
        ecClassDialogMatchDaoConfig.getIdentityScope().clear();
        ecClassCourseMatchDaoConfig.getIdentityScope().clear();
        ecDialogAccessDaoConfig.getIdentityScope().clear();
        ecCourseAccessDaoConfig.getIdentityScope().clear();
        ecActivityChildMatchDaoConfig.getIdentityScope().clear();
        ecInAppPurchaseDaoConfig.getIdentityScope().clear();
        ecDialogOfTheDayDaoConfig.getIdentityScope().clear();
        ecDialogRecommendationDaoConfig.getIdentityScope().clear();
        ecDialogRecommendationMatchDaoConfig.getIdentityScope().clear();
        ecTutorRatingReasonDaoConfig.getIdentityScope().clear();
        ecActivityTestDaoConfig.getIdentityScope().clear();
        ecQuestionDaoConfig.getIdentityScope().clear();
        ecAnswerDaoConfig.getIdentityScope().clear();
        ecActivityTestQuestionMatchDaoConfig.getIdentityScope().clear();
        ecQuestionAnswerMatchDaoConfig.getIdentityScope().clear();
        ecStudyLevelDaoConfig.getIdentityScope().clear();
        ecStudyLevelScoreDaoConfig.getIdentityScope().clear();
        ecChatAccountDaoConfig.getIdentityScope().clear();
        ecChatRoomDaoConfig.getIdentityScope().clear();
        ecChatMessageDaoConfig.getIdentityScope().clear();
        ecGoalIdDaoConfig.getIdentityScope().clear();
        ecTopicDaoConfig.getIdentityScope().clear();
        ecTeacherDaoConfig.getIdentityScope().clear();
        ecClassAnnouncementDaoConfig.getIdentityScope().clear();
        ecAccountClassGroupDaoConfig.getIdentityScope().clear();
        ecClassGoalDaoConfig.getIdentityScope().clear();
        ecMyWordDaoConfig.getIdentityScope().clear();
        ecMyWordsSummaryDaoConfig.getIdentityScope().clear();
        ecMyWordsCourseDaoConfig.getIdentityScope().clear();
        ecMyWordCourseMatchDaoConfig.getIdentityScope().clear();
        ecSelectedWordDaoConfig.getIdentityScope().clear();
        ecSelectedLineDaoConfig.getIdentityScope().clear();
    }

    public EcGoalDao getEcGoalDao() {
        return ecGoalDao;
    }

    public EcLoginDao getEcLoginDao() {
        return ecLoginDao;
    }

    public EcAccountDao getEcAccountDao() {
        return ecAccountDao;
    }

    public EcAccountFeatureDao getEcAccountFeatureDao() {
        return ecAccountFeatureDao;
    }

    public EcAccountContactInformationDao getEcAccountContactInformationDao() {
        return ecAccountContactInformationDao;
    }

    public EcAccountRoleTypeMatchDao getEcAccountRoleTypeMatchDao() {
        return ecAccountRoleTypeMatchDao;
    }

    public EcRoleTypeDao getEcRoleTypeDao() {
        return ecRoleTypeDao;
    }

    public EcAccountPartnerMatchDao getEcAccountPartnerMatchDao() {
        return ecAccountPartnerMatchDao;
    }

    public EcPartnerDao getEcPartnerDao() {
        return ecPartnerDao;
    }

    public EcAccountChannelMatchDao getEcAccountChannelMatchDao() {
        return ecAccountChannelMatchDao;
    }

    public EcChannelDao getEcChannelDao() {
        return ecChannelDao;
    }

    public EcAccountClassMatchDao getEcAccountClassMatchDao() {
        return ecAccountClassMatchDao;
    }

    public EcClassDao getEcClassDao() {
        return ecClassDao;
    }

    public EcPreferenceDao getEcPreferenceDao() {
        return ecPreferenceDao;
    }

    public EcActivityDao getEcActivityDao() {
        return ecActivityDao;
    }

    public EcCourseDao getEcCourseDao() {
        return ecCourseDao;
    }

    public EcCourseCourseUnitMatchDao getEcCourseCourseUnitMatchDao() {
        return ecCourseCourseUnitMatchDao;
    }

    public EcCourseUnitDao getEcCourseUnitDao() {
        return ecCourseUnitDao;
    }

    public EcCourseUnitActivityMatchDao getEcCourseUnitActivityMatchDao() {
        return ecCourseUnitActivityMatchDao;
    }

    public EcCourseLineFeaturedWordMatchDao getEcCourseLineFeaturedWordMatchDao() {
        return ecCourseLineFeaturedWordMatchDao;
    }

    public EcAccountCourseMatchDao getEcAccountCourseMatchDao() {
        return ecAccountCourseMatchDao;
    }

    public EcDialogSearchDao getEcDialogSearchDao() {
        return ecDialogSearchDao;
    }

    public EcDialogSearchDialogMatchDao getEcDialogSearchDialogMatchDao() {
        return ecDialogSearchDialogMatchDao;
    }

    public EcDialogDao getEcDialogDao() {
        return ecDialogDao;
    }

    public EcDialogActivityMatchDao getEcDialogActivityMatchDao() {
        return ecDialogActivityMatchDao;
    }

    public EcLineDao getEcLineDao() {
        return ecLineDao;
    }

    public EcLineWordMatchDao getEcLineWordMatchDao() {
        return ecLineWordMatchDao;
    }

    public EcLineFeaturedWordMatchDao getEcLineFeaturedWordMatchDao() {
        return ecLineFeaturedWordMatchDao;
    }

    public EcWordDao getEcWordDao() {
        return ecWordDao;
    }

    public EcClassDialogMatchDao getEcClassDialogMatchDao() {
        return ecClassDialogMatchDao;
    }

    public EcClassCourseMatchDao getEcClassCourseMatchDao() {
        return ecClassCourseMatchDao;
    }

    public EcDialogAccessDao getEcDialogAccessDao() {
        return ecDialogAccessDao;
    }

    public EcCourseAccessDao getEcCourseAccessDao() {
        return ecCourseAccessDao;
    }

    public EcActivityChildMatchDao getEcActivityChildMatchDao() {
        return ecActivityChildMatchDao;
    }

    public EcInAppPurchaseDao getEcInAppPurchaseDao() {
        return ecInAppPurchaseDao;
    }

    public EcDialogOfTheDayDao getEcDialogOfTheDayDao() {
        return ecDialogOfTheDayDao;
    }

    public EcDialogRecommendationDao getEcDialogRecommendationDao() {
        return ecDialogRecommendationDao;
    }

    public EcDialogRecommendationMatchDao getEcDialogRecommendationMatchDao() {
        return ecDialogRecommendationMatchDao;
    }

    public EcTutorRatingReasonDao getEcTutorRatingReasonDao() {
        return ecTutorRatingReasonDao;
    }

    public EcActivityTestDao getEcActivityTestDao() {
        return ecActivityTestDao;
    }

    public EcQuestionDao getEcQuestionDao() {
        return ecQuestionDao;
    }

    public EcAnswerDao getEcAnswerDao() {
        return ecAnswerDao;
    }

    public EcActivityTestQuestionMatchDao getEcActivityTestQuestionMatchDao() {
        return ecActivityTestQuestionMatchDao;
    }

    public EcQuestionAnswerMatchDao getEcQuestionAnswerMatchDao() {
        return ecQuestionAnswerMatchDao;
    }

    public EcStudyLevelDao getEcStudyLevelDao() {
        return ecStudyLevelDao;
    }

    public EcStudyLevelScoreDao getEcStudyLevelScoreDao() {
        return ecStudyLevelScoreDao;
    }

    public EcChatAccountDao getEcChatAccountDao() {
        return ecChatAccountDao;
    }

    public EcChatRoomDao getEcChatRoomDao() {
        return ecChatRoomDao;
    }

    public EcChatMessageDao getEcChatMessageDao() {
        return ecChatMessageDao;
    }

    public EcGoalIdDao getEcGoalIdDao() {
        return ecGoalIdDao;
    }

    public EcTopicDao getEcTopicDao() {
        return ecTopicDao;
    }

    public EcTeacherDao getEcTeacherDao() {
        return ecTeacherDao;
    }

    public EcClassAnnouncementDao getEcClassAnnouncementDao() {
        return ecClassAnnouncementDao;
    }

    public EcAccountClassGroupDao getEcAccountClassGroupDao() {
        return ecAccountClassGroupDao;
    }

    public EcClassGoalDao getEcClassGoalDao() {
        return ecClassGoalDao;
    }

    public EcMyWordDao getEcMyWordDao() {
        return ecMyWordDao;
    }

    public EcMyWordsSummaryDao getEcMyWordsSummaryDao() {
        return ecMyWordsSummaryDao;
    }

    public EcMyWordsCourseDao getEcMyWordsCourseDao() {
        return ecMyWordsCourseDao;
    }

    public EcMyWordCourseMatchDao getEcMyWordCourseMatchDao() {
        return ecMyWordCourseMatchDao;
    }

    public EcSelectedWordDao getEcSelectedWordDao() {
        return ecSelectedWordDao;
    }

    public EcSelectedLineDao getEcSelectedLineDao() {
        return ecSelectedLineDao;
    }

}
