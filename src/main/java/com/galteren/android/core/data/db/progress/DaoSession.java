package com.galteren.android.core.data.db.progress;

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

    private final DaoConfig ecDialogProgressDaoConfig;
    private final DaoConfig ecDialogActivityProgressMatchDaoConfig;
    private final DaoConfig ecActivityProgressDaoConfig;
    private final DaoConfig ecWatchedLineDaoConfig;
    private final DaoConfig ecLearnedLineDaoConfig;
    private final DaoConfig ecSpokenLineDaoConfig;
    private final DaoConfig ecLearnedWordDaoConfig;
    private final DaoConfig ecSpokenWordDaoConfig;
    private final DaoConfig ecSpokenPhonemeDaoConfig;
    private final DaoConfig ecActivitySummaryDaoConfig;
    private final DaoConfig ecCourseProgressDaoConfig;
    private final DaoConfig ecCourseUnitProgressDaoConfig;
    private final DaoConfig ecCourseUnitProgressMatchDaoConfig;
    private final DaoConfig ecCourseUnitActivityProgressMatchDaoConfig;
    private final DaoConfig ecAccountLessonEligibilityDaoConfig;
    private final DaoConfig ecLessonEligibilityDaoConfig;
    private final DaoConfig ecInfoExperiencePointsDaoConfig;
    private final DaoConfig ecEventDaoConfig;
    private final DaoConfig ecDialogPaywallHitDaoConfig;
    private final DaoConfig ecDialogSharedDaoConfig;
    private final DaoConfig ecPostOfficeEventDaoConfig;
    private final DaoConfig ecTrendingDialogNotifDaoConfig;
    private final DaoConfig ecAccountStatusDaoConfig;
    private final DaoConfig ecTutorReportDaoConfig;
    private final DaoConfig ecTutorPerformanceGroupDaoConfig;
    private final DaoConfig ecTutorSessionDaoConfig;
    private final DaoConfig ecTutorSessionRatingDaoConfig;
    private final DaoConfig ecTutorSessionRatingRatingReasonMatchDaoConfig;
    private final DaoConfig ecTutorAccountDaoConfig;
    private final DaoConfig ecTutorStudyWordDaoConfig;
    private final DaoConfig ecTutorProblemSentenceDaoConfig;
    private final DaoConfig ecTutorPromptDaoConfig;
    private final DaoConfig ecTutorDialogRecommendationDaoConfig;
    private final DaoConfig ecTutorCourseRecommendationDaoConfig;
    private final DaoConfig ecTutorSessionContactDaoConfig;
    private final DaoConfig ecTutorSessionCalendarDaoConfig;
    private final DaoConfig ecTutorSessionCustomerRepAccountDaoConfig;
    private final DaoConfig ecTutorSessionStateDaoConfig;
    private final DaoConfig ecStaffStudentContactStatusDaoConfig;
    private final DaoConfig ecClassReportDaoConfig;
    private final DaoConfig ecClassLeaderBoardDaoConfig;
    private final DaoConfig ecCompletedActivityDaoConfig;

    private final EcDialogProgressDao ecDialogProgressDao;
    private final EcDialogActivityProgressMatchDao ecDialogActivityProgressMatchDao;
    private final EcActivityProgressDao ecActivityProgressDao;
    private final EcWatchedLineDao ecWatchedLineDao;
    private final EcLearnedLineDao ecLearnedLineDao;
    private final EcSpokenLineDao ecSpokenLineDao;
    private final EcLearnedWordDao ecLearnedWordDao;
    private final EcSpokenWordDao ecSpokenWordDao;
    private final EcSpokenPhonemeDao ecSpokenPhonemeDao;
    private final EcActivitySummaryDao ecActivitySummaryDao;
    private final EcCourseProgressDao ecCourseProgressDao;
    private final EcCourseUnitProgressDao ecCourseUnitProgressDao;
    private final EcCourseUnitProgressMatchDao ecCourseUnitProgressMatchDao;
    private final EcCourseUnitActivityProgressMatchDao ecCourseUnitActivityProgressMatchDao;
    private final EcAccountLessonEligibilityDao ecAccountLessonEligibilityDao;
    private final EcLessonEligibilityDao ecLessonEligibilityDao;
    private final EcInfoExperiencePointsDao ecInfoExperiencePointsDao;
    private final EcEventDao ecEventDao;
    private final EcDialogPaywallHitDao ecDialogPaywallHitDao;
    private final EcDialogSharedDao ecDialogSharedDao;
    private final EcPostOfficeEventDao ecPostOfficeEventDao;
    private final EcTrendingDialogNotifDao ecTrendingDialogNotifDao;
    private final EcAccountStatusDao ecAccountStatusDao;
    private final EcTutorReportDao ecTutorReportDao;
    private final EcTutorPerformanceGroupDao ecTutorPerformanceGroupDao;
    private final EcTutorSessionDao ecTutorSessionDao;
    private final EcTutorSessionRatingDao ecTutorSessionRatingDao;
    private final EcTutorSessionRatingRatingReasonMatchDao ecTutorSessionRatingRatingReasonMatchDao;
    private final EcTutorAccountDao ecTutorAccountDao;
    private final EcTutorStudyWordDao ecTutorStudyWordDao;
    private final EcTutorProblemSentenceDao ecTutorProblemSentenceDao;
    private final EcTutorPromptDao ecTutorPromptDao;
    private final EcTutorDialogRecommendationDao ecTutorDialogRecommendationDao;
    private final EcTutorCourseRecommendationDao ecTutorCourseRecommendationDao;
    private final EcTutorSessionContactDao ecTutorSessionContactDao;
    private final EcTutorSessionCalendarDao ecTutorSessionCalendarDao;
    private final EcTutorSessionCustomerRepAccountDao ecTutorSessionCustomerRepAccountDao;
    private final EcTutorSessionStateDao ecTutorSessionStateDao;
    private final EcStaffStudentContactStatusDao ecStaffStudentContactStatusDao;
    private final EcClassReportDao ecClassReportDao;
    private final EcClassLeaderBoardDao ecClassLeaderBoardDao;
    private final EcCompletedActivityDao ecCompletedActivityDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        ecDialogProgressDaoConfig = daoConfigMap.get(EcDialogProgressDao.class).clone();
        ecDialogProgressDaoConfig.initIdentityScope(type);

        ecDialogActivityProgressMatchDaoConfig = daoConfigMap.get(EcDialogActivityProgressMatchDao.class).clone();
        ecDialogActivityProgressMatchDaoConfig.initIdentityScope(type);

        ecActivityProgressDaoConfig = daoConfigMap.get(EcActivityProgressDao.class).clone();
        ecActivityProgressDaoConfig.initIdentityScope(type);

        ecWatchedLineDaoConfig = daoConfigMap.get(EcWatchedLineDao.class).clone();
        ecWatchedLineDaoConfig.initIdentityScope(type);

        ecLearnedLineDaoConfig = daoConfigMap.get(EcLearnedLineDao.class).clone();
        ecLearnedLineDaoConfig.initIdentityScope(type);

        ecSpokenLineDaoConfig = daoConfigMap.get(EcSpokenLineDao.class).clone();
        ecSpokenLineDaoConfig.initIdentityScope(type);

        ecLearnedWordDaoConfig = daoConfigMap.get(EcLearnedWordDao.class).clone();
        ecLearnedWordDaoConfig.initIdentityScope(type);

        ecSpokenWordDaoConfig = daoConfigMap.get(EcSpokenWordDao.class).clone();
        ecSpokenWordDaoConfig.initIdentityScope(type);

        ecSpokenPhonemeDaoConfig = daoConfigMap.get(EcSpokenPhonemeDao.class).clone();
        ecSpokenPhonemeDaoConfig.initIdentityScope(type);

        ecActivitySummaryDaoConfig = daoConfigMap.get(EcActivitySummaryDao.class).clone();
        ecActivitySummaryDaoConfig.initIdentityScope(type);

        ecCourseProgressDaoConfig = daoConfigMap.get(EcCourseProgressDao.class).clone();
        ecCourseProgressDaoConfig.initIdentityScope(type);

        ecCourseUnitProgressDaoConfig = daoConfigMap.get(EcCourseUnitProgressDao.class).clone();
        ecCourseUnitProgressDaoConfig.initIdentityScope(type);

        ecCourseUnitProgressMatchDaoConfig = daoConfigMap.get(EcCourseUnitProgressMatchDao.class).clone();
        ecCourseUnitProgressMatchDaoConfig.initIdentityScope(type);

        ecCourseUnitActivityProgressMatchDaoConfig = daoConfigMap.get(EcCourseUnitActivityProgressMatchDao.class).clone();
        ecCourseUnitActivityProgressMatchDaoConfig.initIdentityScope(type);

        ecAccountLessonEligibilityDaoConfig = daoConfigMap.get(EcAccountLessonEligibilityDao.class).clone();
        ecAccountLessonEligibilityDaoConfig.initIdentityScope(type);

        ecLessonEligibilityDaoConfig = daoConfigMap.get(EcLessonEligibilityDao.class).clone();
        ecLessonEligibilityDaoConfig.initIdentityScope(type);

        ecInfoExperiencePointsDaoConfig = daoConfigMap.get(EcInfoExperiencePointsDao.class).clone();
        ecInfoExperiencePointsDaoConfig.initIdentityScope(type);

        ecEventDaoConfig = daoConfigMap.get(EcEventDao.class).clone();
        ecEventDaoConfig.initIdentityScope(type);

        ecDialogPaywallHitDaoConfig = daoConfigMap.get(EcDialogPaywallHitDao.class).clone();
        ecDialogPaywallHitDaoConfig.initIdentityScope(type);

        ecDialogSharedDaoConfig = daoConfigMap.get(EcDialogSharedDao.class).clone();
        ecDialogSharedDaoConfig.initIdentityScope(type);

        ecPostOfficeEventDaoConfig = daoConfigMap.get(EcPostOfficeEventDao.class).clone();
        ecPostOfficeEventDaoConfig.initIdentityScope(type);

        ecTrendingDialogNotifDaoConfig = daoConfigMap.get(EcTrendingDialogNotifDao.class).clone();
        ecTrendingDialogNotifDaoConfig.initIdentityScope(type);

        ecAccountStatusDaoConfig = daoConfigMap.get(EcAccountStatusDao.class).clone();
        ecAccountStatusDaoConfig.initIdentityScope(type);

        ecTutorReportDaoConfig = daoConfigMap.get(EcTutorReportDao.class).clone();
        ecTutorReportDaoConfig.initIdentityScope(type);

        ecTutorPerformanceGroupDaoConfig = daoConfigMap.get(EcTutorPerformanceGroupDao.class).clone();
        ecTutorPerformanceGroupDaoConfig.initIdentityScope(type);

        ecTutorSessionDaoConfig = daoConfigMap.get(EcTutorSessionDao.class).clone();
        ecTutorSessionDaoConfig.initIdentityScope(type);

        ecTutorSessionRatingDaoConfig = daoConfigMap.get(EcTutorSessionRatingDao.class).clone();
        ecTutorSessionRatingDaoConfig.initIdentityScope(type);

        ecTutorSessionRatingRatingReasonMatchDaoConfig = daoConfigMap.get(EcTutorSessionRatingRatingReasonMatchDao.class).clone();
        ecTutorSessionRatingRatingReasonMatchDaoConfig.initIdentityScope(type);

        ecTutorAccountDaoConfig = daoConfigMap.get(EcTutorAccountDao.class).clone();
        ecTutorAccountDaoConfig.initIdentityScope(type);

        ecTutorStudyWordDaoConfig = daoConfigMap.get(EcTutorStudyWordDao.class).clone();
        ecTutorStudyWordDaoConfig.initIdentityScope(type);

        ecTutorProblemSentenceDaoConfig = daoConfigMap.get(EcTutorProblemSentenceDao.class).clone();
        ecTutorProblemSentenceDaoConfig.initIdentityScope(type);

        ecTutorPromptDaoConfig = daoConfigMap.get(EcTutorPromptDao.class).clone();
        ecTutorPromptDaoConfig.initIdentityScope(type);

        ecTutorDialogRecommendationDaoConfig = daoConfigMap.get(EcTutorDialogRecommendationDao.class).clone();
        ecTutorDialogRecommendationDaoConfig.initIdentityScope(type);

        ecTutorCourseRecommendationDaoConfig = daoConfigMap.get(EcTutorCourseRecommendationDao.class).clone();
        ecTutorCourseRecommendationDaoConfig.initIdentityScope(type);

        ecTutorSessionContactDaoConfig = daoConfigMap.get(EcTutorSessionContactDao.class).clone();
        ecTutorSessionContactDaoConfig.initIdentityScope(type);

        ecTutorSessionCalendarDaoConfig = daoConfigMap.get(EcTutorSessionCalendarDao.class).clone();
        ecTutorSessionCalendarDaoConfig.initIdentityScope(type);

        ecTutorSessionCustomerRepAccountDaoConfig = daoConfigMap.get(EcTutorSessionCustomerRepAccountDao.class).clone();
        ecTutorSessionCustomerRepAccountDaoConfig.initIdentityScope(type);

        ecTutorSessionStateDaoConfig = daoConfigMap.get(EcTutorSessionStateDao.class).clone();
        ecTutorSessionStateDaoConfig.initIdentityScope(type);

        ecStaffStudentContactStatusDaoConfig = daoConfigMap.get(EcStaffStudentContactStatusDao.class).clone();
        ecStaffStudentContactStatusDaoConfig.initIdentityScope(type);

        ecClassReportDaoConfig = daoConfigMap.get(EcClassReportDao.class).clone();
        ecClassReportDaoConfig.initIdentityScope(type);

        ecClassLeaderBoardDaoConfig = daoConfigMap.get(EcClassLeaderBoardDao.class).clone();
        ecClassLeaderBoardDaoConfig.initIdentityScope(type);

        ecCompletedActivityDaoConfig = daoConfigMap.get(EcCompletedActivityDao.class).clone();
        ecCompletedActivityDaoConfig.initIdentityScope(type);

        ecDialogProgressDao = new EcDialogProgressDao(ecDialogProgressDaoConfig, this);
        ecDialogActivityProgressMatchDao = new EcDialogActivityProgressMatchDao(ecDialogActivityProgressMatchDaoConfig, this);
        ecActivityProgressDao = new EcActivityProgressDao(ecActivityProgressDaoConfig, this);
        ecWatchedLineDao = new EcWatchedLineDao(ecWatchedLineDaoConfig, this);
        ecLearnedLineDao = new EcLearnedLineDao(ecLearnedLineDaoConfig, this);
        ecSpokenLineDao = new EcSpokenLineDao(ecSpokenLineDaoConfig, this);
        ecLearnedWordDao = new EcLearnedWordDao(ecLearnedWordDaoConfig, this);
        ecSpokenWordDao = new EcSpokenWordDao(ecSpokenWordDaoConfig, this);
        ecSpokenPhonemeDao = new EcSpokenPhonemeDao(ecSpokenPhonemeDaoConfig, this);
        ecActivitySummaryDao = new EcActivitySummaryDao(ecActivitySummaryDaoConfig, this);
        ecCourseProgressDao = new EcCourseProgressDao(ecCourseProgressDaoConfig, this);
        ecCourseUnitProgressDao = new EcCourseUnitProgressDao(ecCourseUnitProgressDaoConfig, this);
        ecCourseUnitProgressMatchDao = new EcCourseUnitProgressMatchDao(ecCourseUnitProgressMatchDaoConfig, this);
        ecCourseUnitActivityProgressMatchDao = new EcCourseUnitActivityProgressMatchDao(ecCourseUnitActivityProgressMatchDaoConfig, this);
        ecAccountLessonEligibilityDao = new EcAccountLessonEligibilityDao(ecAccountLessonEligibilityDaoConfig, this);
        ecLessonEligibilityDao = new EcLessonEligibilityDao(ecLessonEligibilityDaoConfig, this);
        ecInfoExperiencePointsDao = new EcInfoExperiencePointsDao(ecInfoExperiencePointsDaoConfig, this);
        ecEventDao = new EcEventDao(ecEventDaoConfig, this);
        ecDialogPaywallHitDao = new EcDialogPaywallHitDao(ecDialogPaywallHitDaoConfig, this);
        ecDialogSharedDao = new EcDialogSharedDao(ecDialogSharedDaoConfig, this);
        ecPostOfficeEventDao = new EcPostOfficeEventDao(ecPostOfficeEventDaoConfig, this);
        ecTrendingDialogNotifDao = new EcTrendingDialogNotifDao(ecTrendingDialogNotifDaoConfig, this);
        ecAccountStatusDao = new EcAccountStatusDao(ecAccountStatusDaoConfig, this);
        ecTutorReportDao = new EcTutorReportDao(ecTutorReportDaoConfig, this);
        ecTutorPerformanceGroupDao = new EcTutorPerformanceGroupDao(ecTutorPerformanceGroupDaoConfig, this);
        ecTutorSessionDao = new EcTutorSessionDao(ecTutorSessionDaoConfig, this);
        ecTutorSessionRatingDao = new EcTutorSessionRatingDao(ecTutorSessionRatingDaoConfig, this);
        ecTutorSessionRatingRatingReasonMatchDao = new EcTutorSessionRatingRatingReasonMatchDao(ecTutorSessionRatingRatingReasonMatchDaoConfig, this);
        ecTutorAccountDao = new EcTutorAccountDao(ecTutorAccountDaoConfig, this);
        ecTutorStudyWordDao = new EcTutorStudyWordDao(ecTutorStudyWordDaoConfig, this);
        ecTutorProblemSentenceDao = new EcTutorProblemSentenceDao(ecTutorProblemSentenceDaoConfig, this);
        ecTutorPromptDao = new EcTutorPromptDao(ecTutorPromptDaoConfig, this);
        ecTutorDialogRecommendationDao = new EcTutorDialogRecommendationDao(ecTutorDialogRecommendationDaoConfig, this);
        ecTutorCourseRecommendationDao = new EcTutorCourseRecommendationDao(ecTutorCourseRecommendationDaoConfig, this);
        ecTutorSessionContactDao = new EcTutorSessionContactDao(ecTutorSessionContactDaoConfig, this);
        ecTutorSessionCalendarDao = new EcTutorSessionCalendarDao(ecTutorSessionCalendarDaoConfig, this);
        ecTutorSessionCustomerRepAccountDao = new EcTutorSessionCustomerRepAccountDao(ecTutorSessionCustomerRepAccountDaoConfig, this);
        ecTutorSessionStateDao = new EcTutorSessionStateDao(ecTutorSessionStateDaoConfig, this);
        ecStaffStudentContactStatusDao = new EcStaffStudentContactStatusDao(ecStaffStudentContactStatusDaoConfig, this);
        ecClassReportDao = new EcClassReportDao(ecClassReportDaoConfig, this);
        ecClassLeaderBoardDao = new EcClassLeaderBoardDao(ecClassLeaderBoardDaoConfig, this);
        ecCompletedActivityDao = new EcCompletedActivityDao(ecCompletedActivityDaoConfig, this);

        registerDao(EcDialogProgress.class, ecDialogProgressDao);
        registerDao(EcDialogActivityProgressMatch.class, ecDialogActivityProgressMatchDao);
        registerDao(EcActivityProgress.class, ecActivityProgressDao);
        registerDao(EcWatchedLine.class, ecWatchedLineDao);
        registerDao(EcLearnedLine.class, ecLearnedLineDao);
        registerDao(EcSpokenLine.class, ecSpokenLineDao);
        registerDao(EcLearnedWord.class, ecLearnedWordDao);
        registerDao(EcSpokenWord.class, ecSpokenWordDao);
        registerDao(EcSpokenPhoneme.class, ecSpokenPhonemeDao);
        registerDao(EcActivitySummary.class, ecActivitySummaryDao);
        registerDao(EcCourseProgress.class, ecCourseProgressDao);
        registerDao(EcCourseUnitProgress.class, ecCourseUnitProgressDao);
        registerDao(EcCourseUnitProgressMatch.class, ecCourseUnitProgressMatchDao);
        registerDao(EcCourseUnitActivityProgressMatch.class, ecCourseUnitActivityProgressMatchDao);
        registerDao(EcAccountLessonEligibility.class, ecAccountLessonEligibilityDao);
        registerDao(EcLessonEligibility.class, ecLessonEligibilityDao);
        registerDao(EcInfoExperiencePoints.class, ecInfoExperiencePointsDao);
        registerDao(EcEvent.class, ecEventDao);
        registerDao(EcDialogPaywallHit.class, ecDialogPaywallHitDao);
        registerDao(EcDialogShared.class, ecDialogSharedDao);
        registerDao(EcPostOfficeEvent.class, ecPostOfficeEventDao);
        registerDao(EcTrendingDialogNotif.class, ecTrendingDialogNotifDao);
        registerDao(EcAccountStatus.class, ecAccountStatusDao);
        registerDao(EcTutorReport.class, ecTutorReportDao);
        registerDao(EcTutorPerformanceGroup.class, ecTutorPerformanceGroupDao);
        registerDao(EcTutorSession.class, ecTutorSessionDao);
        registerDao(EcTutorSessionRating.class, ecTutorSessionRatingDao);
        registerDao(EcTutorSessionRatingRatingReasonMatch.class, ecTutorSessionRatingRatingReasonMatchDao);
        registerDao(EcTutorAccount.class, ecTutorAccountDao);
        registerDao(EcTutorStudyWord.class, ecTutorStudyWordDao);
        registerDao(EcTutorProblemSentence.class, ecTutorProblemSentenceDao);
        registerDao(EcTutorPrompt.class, ecTutorPromptDao);
        registerDao(EcTutorDialogRecommendation.class, ecTutorDialogRecommendationDao);
        registerDao(EcTutorCourseRecommendation.class, ecTutorCourseRecommendationDao);
        registerDao(EcTutorSessionContact.class, ecTutorSessionContactDao);
        registerDao(EcTutorSessionCalendar.class, ecTutorSessionCalendarDao);
        registerDao(EcTutorSessionCustomerRepAccount.class, ecTutorSessionCustomerRepAccountDao);
        registerDao(EcTutorSessionState.class, ecTutorSessionStateDao);
        registerDao(EcStaffStudentContactStatus.class, ecStaffStudentContactStatusDao);
        registerDao(EcClassReport.class, ecClassReportDao);
        registerDao(EcClassLeaderBoard.class, ecClassLeaderBoardDao);
        registerDao(EcCompletedActivity.class, ecCompletedActivityDao);
    }
    
    public void clear() {
        ecDialogProgressDaoConfig.getIdentityScope().clear();
        ecDialogActivityProgressMatchDaoConfig.getIdentityScope().clear();
        ecActivityProgressDaoConfig.getIdentityScope().clear();
        ecWatchedLineDaoConfig.getIdentityScope().clear();
        ecLearnedLineDaoConfig.getIdentityScope().clear();
        ecSpokenLineDaoConfig.getIdentityScope().clear();
        ecLearnedWordDaoConfig.getIdentityScope().clear();
        ecSpokenWordDaoConfig.getIdentityScope().clear();
        ecSpokenPhonemeDaoConfig.getIdentityScope().clear();
        ecActivitySummaryDaoConfig.getIdentityScope().clear();
        ecCourseProgressDaoConfig.getIdentityScope().clear();
        ecCourseUnitProgressDaoConfig.getIdentityScope().clear();
        ecCourseUnitProgressMatchDaoConfig.getIdentityScope().clear();
        ecCourseUnitActivityProgressMatchDaoConfig.getIdentityScope().clear();
        ecAccountLessonEligibilityDaoConfig.getIdentityScope().clear();
        ecLessonEligibilityDaoConfig.getIdentityScope().clear();
        ecInfoExperiencePointsDaoConfig.getIdentityScope().clear();
        ecEventDaoConfig.getIdentityScope().clear();
        ecDialogPaywallHitDaoConfig.getIdentityScope().clear();
        ecDialogSharedDaoConfig.getIdentityScope().clear();
        ecPostOfficeEventDaoConfig.getIdentityScope().clear();
        ecTrendingDialogNotifDaoConfig.getIdentityScope().clear();
        ecAccountStatusDaoConfig.getIdentityScope().clear();
        ecTutorReportDaoConfig.getIdentityScope().clear();
        ecTutorPerformanceGroupDaoConfig.getIdentityScope().clear();
        ecTutorSessionDaoConfig.getIdentityScope().clear();
        ecTutorSessionRatingDaoConfig.getIdentityScope().clear();
        ecTutorSessionRatingRatingReasonMatchDaoConfig.getIdentityScope().clear();
        ecTutorAccountDaoConfig.getIdentityScope().clear();
        ecTutorStudyWordDaoConfig.getIdentityScope().clear();
        ecTutorProblemSentenceDaoConfig.getIdentityScope().clear();
        ecTutorPromptDaoConfig.getIdentityScope().clear();
        ecTutorDialogRecommendationDaoConfig.getIdentityScope().clear();
        ecTutorCourseRecommendationDaoConfig.getIdentityScope().clear();
        ecTutorSessionContactDaoConfig.getIdentityScope().clear();
        ecTutorSessionCalendarDaoConfig.getIdentityScope().clear();
        ecTutorSessionCustomerRepAccountDaoConfig.getIdentityScope().clear();
        ecTutorSessionStateDaoConfig.getIdentityScope().clear();
        ecStaffStudentContactStatusDaoConfig.getIdentityScope().clear();
        ecClassReportDaoConfig.getIdentityScope().clear();
        ecClassLeaderBoardDaoConfig.getIdentityScope().clear();
        ecCompletedActivityDaoConfig.getIdentityScope().clear();
    }

    public EcDialogProgressDao getEcDialogProgressDao() {
        return ecDialogProgressDao;
    }

    public EcDialogActivityProgressMatchDao getEcDialogActivityProgressMatchDao() {
        return ecDialogActivityProgressMatchDao;
    }

    public EcActivityProgressDao getEcActivityProgressDao() {
        return ecActivityProgressDao;
    }

    public EcWatchedLineDao getEcWatchedLineDao() {
        return ecWatchedLineDao;
    }

    public EcLearnedLineDao getEcLearnedLineDao() {
        return ecLearnedLineDao;
    }

    public EcSpokenLineDao getEcSpokenLineDao() {
        return ecSpokenLineDao;
    }

    public EcLearnedWordDao getEcLearnedWordDao() {
        return ecLearnedWordDao;
    }

    public EcSpokenWordDao getEcSpokenWordDao() {
        return ecSpokenWordDao;
    }

    public EcSpokenPhonemeDao getEcSpokenPhonemeDao() {
        return ecSpokenPhonemeDao;
    }

    public EcActivitySummaryDao getEcActivitySummaryDao() {
        return ecActivitySummaryDao;
    }

    public EcCourseProgressDao getEcCourseProgressDao() {
        return ecCourseProgressDao;
    }

    public EcCourseUnitProgressDao getEcCourseUnitProgressDao() {
        return ecCourseUnitProgressDao;
    }

    public EcCourseUnitProgressMatchDao getEcCourseUnitProgressMatchDao() {
        return ecCourseUnitProgressMatchDao;
    }

    public EcCourseUnitActivityProgressMatchDao getEcCourseUnitActivityProgressMatchDao() {
        return ecCourseUnitActivityProgressMatchDao;
    }

    public EcAccountLessonEligibilityDao getEcAccountLessonEligibilityDao() {
        return ecAccountLessonEligibilityDao;
    }

    public EcLessonEligibilityDao getEcLessonEligibilityDao() {
        return ecLessonEligibilityDao;
    }

    public EcInfoExperiencePointsDao getEcInfoExperiencePointsDao() {
        return ecInfoExperiencePointsDao;
    }

    public EcEventDao getEcEventDao() {
        return ecEventDao;
    }

    public EcDialogPaywallHitDao getEcDialogPaywallHitDao() {
        return ecDialogPaywallHitDao;
    }

    public EcDialogSharedDao getEcDialogSharedDao() {
        return ecDialogSharedDao;
    }

    public EcPostOfficeEventDao getEcPostOfficeEventDao() {
        return ecPostOfficeEventDao;
    }

    public EcTrendingDialogNotifDao getEcTrendingDialogNotifDao() {
        return ecTrendingDialogNotifDao;
    }

    public EcAccountStatusDao getEcAccountStatusDao() {
        return ecAccountStatusDao;
    }

    public EcTutorReportDao getEcTutorReportDao() {
        return ecTutorReportDao;
    }

    public EcTutorPerformanceGroupDao getEcTutorPerformanceGroupDao() {
        return ecTutorPerformanceGroupDao;
    }

    public EcTutorSessionDao getEcTutorSessionDao() {
        return ecTutorSessionDao;
    }

    public EcTutorSessionRatingDao getEcTutorSessionRatingDao() {
        return ecTutorSessionRatingDao;
    }

    public EcTutorSessionRatingRatingReasonMatchDao getEcTutorSessionRatingRatingReasonMatchDao() {
        return ecTutorSessionRatingRatingReasonMatchDao;
    }

    public EcTutorAccountDao getEcTutorAccountDao() {
        return ecTutorAccountDao;
    }

    public EcTutorStudyWordDao getEcTutorStudyWordDao() {
        return ecTutorStudyWordDao;
    }

    public EcTutorProblemSentenceDao getEcTutorProblemSentenceDao() {
        return ecTutorProblemSentenceDao;
    }

    public EcTutorPromptDao getEcTutorPromptDao() {
        return ecTutorPromptDao;
    }

    public EcTutorDialogRecommendationDao getEcTutorDialogRecommendationDao() {
        return ecTutorDialogRecommendationDao;
    }

    public EcTutorCourseRecommendationDao getEcTutorCourseRecommendationDao() {
        return ecTutorCourseRecommendationDao;
    }

    public EcTutorSessionContactDao getEcTutorSessionContactDao() {
        return ecTutorSessionContactDao;
    }

    public EcTutorSessionCalendarDao getEcTutorSessionCalendarDao() {
        return ecTutorSessionCalendarDao;
    }

    public EcTutorSessionCustomerRepAccountDao getEcTutorSessionCustomerRepAccountDao() {
        return ecTutorSessionCustomerRepAccountDao;
    }

    public EcTutorSessionStateDao getEcTutorSessionStateDao() {
        return ecTutorSessionStateDao;
    }

    public EcStaffStudentContactStatusDao getEcStaffStudentContactStatusDao() {
        return ecStaffStudentContactStatusDao;
    }

    public EcClassReportDao getEcClassReportDao() {
        return ecClassReportDao;
    }

    public EcClassLeaderBoardDao getEcClassLeaderBoardDao() {
        return ecClassLeaderBoardDao;
    }

    public EcCompletedActivityDao getEcCompletedActivityDao() {
        return ecCompletedActivityDao;
    }

}
