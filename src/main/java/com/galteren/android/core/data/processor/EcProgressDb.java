package com.galteren.android.core.data.processor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcException.Code;
import com.galteren.android.core.data.db.progress.DaoMaster;
import com.galteren.android.core.data.db.progress.DaoSession;
import com.galteren.android.core.data.db.progress.EcAccountLessonEligibility;
import com.galteren.android.core.data.db.progress.EcAccountLessonEligibilityDao;
import com.galteren.android.core.data.db.progress.EcAccountStatus;
import com.galteren.android.core.data.db.progress.EcAccountStatusDao;
import com.galteren.android.core.data.db.progress.EcActivityProgress;
import com.galteren.android.core.data.db.progress.EcActivityProgressDao;
import com.galteren.android.core.data.db.progress.EcActivitySummary;
import com.galteren.android.core.data.db.progress.EcActivitySummaryDao;
import com.galteren.android.core.data.db.progress.EcClassLeaderBoard;
import com.galteren.android.core.data.db.progress.EcClassLeaderBoardDao;
import com.galteren.android.core.data.db.progress.EcClassReport;
import com.galteren.android.core.data.db.progress.EcClassReportDao;
import com.galteren.android.core.data.db.progress.EcCompletedActivity;
import com.galteren.android.core.data.db.progress.EcCompletedActivityDao;
import com.galteren.android.core.data.db.progress.EcCourseProgress;
import com.galteren.android.core.data.db.progress.EcCourseProgressDao;
import com.galteren.android.core.data.db.progress.EcCourseUnitActivityProgressMatch;
import com.galteren.android.core.data.db.progress.EcCourseUnitActivityProgressMatchDao;
import com.galteren.android.core.data.db.progress.EcCourseUnitProgress;
import com.galteren.android.core.data.db.progress.EcCourseUnitProgressDao;
import com.galteren.android.core.data.db.progress.EcCourseUnitProgressMatch;
import com.galteren.android.core.data.db.progress.EcCourseUnitProgressMatchDao;
import com.galteren.android.core.data.db.progress.EcDialogActivityProgressMatch;
import com.galteren.android.core.data.db.progress.EcDialogActivityProgressMatchDao;
import com.galteren.android.core.data.db.progress.EcDialogPaywallHit;
import com.galteren.android.core.data.db.progress.EcDialogPaywallHitDao;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.data.db.progress.EcDialogProgressDao;
import com.galteren.android.core.data.db.progress.EcDialogShared;
import com.galteren.android.core.data.db.progress.EcDialogSharedDao;
import com.galteren.android.core.data.db.progress.EcEvent;
import com.galteren.android.core.data.db.progress.EcEventDao;
import com.galteren.android.core.data.db.progress.EcInfoExperiencePoints;
import com.galteren.android.core.data.db.progress.EcInfoExperiencePointsDao;
import com.galteren.android.core.data.db.progress.EcLearnedLine;
import com.galteren.android.core.data.db.progress.EcLearnedLineDao;
import com.galteren.android.core.data.db.progress.EcLearnedWord;
import com.galteren.android.core.data.db.progress.EcLearnedWordDao;
import com.galteren.android.core.data.db.progress.EcLessonEligibility;
import com.galteren.android.core.data.db.progress.EcLessonEligibilityDao;
import com.galteren.android.core.data.db.progress.EcPostOfficeEvent;
import com.galteren.android.core.data.db.progress.EcPostOfficeEventDao;
import com.galteren.android.core.data.db.progress.EcSpokenLine;
import com.galteren.android.core.data.db.progress.EcSpokenLineDao;
import com.galteren.android.core.data.db.progress.EcSpokenPhoneme;
import com.galteren.android.core.data.db.progress.EcSpokenPhonemeDao;
import com.galteren.android.core.data.db.progress.EcSpokenWord;
import com.galteren.android.core.data.db.progress.EcSpokenWordDao;
import com.galteren.android.core.data.db.progress.EcStaffStudentContactStatus;
import com.galteren.android.core.data.db.progress.EcStaffStudentContactStatusDao;
import com.galteren.android.core.data.db.progress.EcTrendingDialogNotif;
import com.galteren.android.core.data.db.progress.EcTrendingDialogNotifDao;
import com.galteren.android.core.data.db.progress.EcTutorAccount;
import com.galteren.android.core.data.db.progress.EcTutorAccountDao;
import com.galteren.android.core.data.db.progress.EcTutorCourseRecommendation;
import com.galteren.android.core.data.db.progress.EcTutorCourseRecommendationDao;
import com.galteren.android.core.data.db.progress.EcTutorDialogRecommendation;
import com.galteren.android.core.data.db.progress.EcTutorDialogRecommendationDao;
import com.galteren.android.core.data.db.progress.EcTutorPerformanceGroup;
import com.galteren.android.core.data.db.progress.EcTutorPerformanceGroupDao;
import com.galteren.android.core.data.db.progress.EcTutorProblemSentence;
import com.galteren.android.core.data.db.progress.EcTutorProblemSentenceDao;
import com.galteren.android.core.data.db.progress.EcTutorPrompt;
import com.galteren.android.core.data.db.progress.EcTutorPromptDao;
import com.galteren.android.core.data.db.progress.EcTutorReport;
import com.galteren.android.core.data.db.progress.EcTutorReportDao;
import com.galteren.android.core.data.db.progress.EcTutorSession;
import com.galteren.android.core.data.db.progress.EcTutorSessionCalendar;
import com.galteren.android.core.data.db.progress.EcTutorSessionCalendarDao;
import com.galteren.android.core.data.db.progress.EcTutorSessionContact;
import com.galteren.android.core.data.db.progress.EcTutorSessionContactDao;
import com.galteren.android.core.data.db.progress.EcTutorSessionCustomerRepAccount;
import com.galteren.android.core.data.db.progress.EcTutorSessionCustomerRepAccountDao;
import com.galteren.android.core.data.db.progress.EcTutorSessionDao;
import com.galteren.android.core.data.db.progress.EcTutorSessionRating;
import com.galteren.android.core.data.db.progress.EcTutorSessionRatingDao;
import com.galteren.android.core.data.db.progress.EcTutorSessionRatingRatingReasonMatch;
import com.galteren.android.core.data.db.progress.EcTutorSessionRatingRatingReasonMatchDao;
import com.galteren.android.core.data.db.progress.EcTutorSessionState;
import com.galteren.android.core.data.db.progress.EcTutorSessionStateDao;
import com.galteren.android.core.data.db.progress.EcTutorStudyWord;
import com.galteren.android.core.data.db.progress.EcTutorStudyWordDao;
import com.galteren.android.core.data.db.progress.EcWatchedLine;
import com.galteren.android.core.data.db.progress.EcWatchedLineDao;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EcLogger;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.query.CloseableListIterator;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The database implementation of progress data.
 * 
 * All dialog progress and activity progress data saving and loading are done on a separate database (different from the content database).
 */
public class EcProgressDb extends EcBaseDb {
  public static final String CONTENT_DB_NAME = "ec-progress-db";

  private static EcProgressDb instance;
  private static boolean isInited = false;
  private DaoMaster daoMaster;
  private DaoSession daoSession;
  private DaoMaster.OpenHelper dbHelper;

  // no public constructor
  private EcProgressDb() {

  }

  /**
   * Get singleton instance
   * 
   * @return singleton instance
   */
  public static EcProgressDb getInstance() {
    // Lazy creation is not synchronized, so concurrent first calls may each create an instance.
    if (instance == null) {
      instance = new EcProgressDb();
    }

    return instance;
  }

  /**
   * Initialize singleton instance.
   * 
   * @param context
   */
  public void init(Context context) {
    // The static flag makes repeated init calls no-ops until closeDb resets it.
    if (!isInited) {
      // The database is not opened yet; it opens lazily on the first getDaoMaster call.
      dbHelper = getDatabaseHelper(context, CONTENT_DB_NAME, null);

      isInited = true;
    }
  }

  /**
   * Get the dao master or create it on a writable database when it doesn't exist.
   * 
   * @return the dao master
   */
  private synchronized DaoMaster getDaoMaster() {
    // Synchronized so that only one DaoMaster and database handle are created even under
    // concurrent first use.
    if (daoMaster == null) {
      SQLiteDatabase db = dbHelper.getWritableDatabase();
      daoMaster = new DaoMaster(db);
    }
    return daoMaster;
  }

  /**
   * Get current database session or create a new one when it doesn't exist.
   * 
   * @return current database session
   */
  private DaoSession getDaoSession() {
    // Not synchronized; concurrent first calls may each create a session, and the last assignment
    // wins.
    if (daoSession == null) {
      daoSession = getDaoMaster().newSession();
    }
    return daoSession;
  }

  /**
   * Get database helper.
   * 
   * @param context to be able to access database when methods of the returned helper object are invoked
   * @param databaseName
   * @param cursorFactory
   * @return
   */
  private DaoMaster.OpenHelper getDatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory cursorFactory) {

    // The cursorFactory argument is ignored, and null is always passed.
    return new DaoMaster.OpenHelper(context, databaseName, null) {

      @Override
      public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	EcProgressDbMigrator dbMigrator = new EcProgressDbMigrator();
    	// Schema changes are delegated to the migrator chain instead of greenDAO's default
    	// drop-and-recreate.
    	dbMigrator.startMigrationChain(db, oldVersion, newVersion);
      }

    };
  }

  /**
   * Load the most recent dialogs (progress macro) following a dialog reference in which sorting is descending by session time key.
   * 
   * @param ecDialogProgressLast evaluate dialogs older than this dialog i.e. progress.getSessionTimeKey < ecDialogProgressLast.getSessionTimeKey
   * @param ecDialogProgressLimit limit the query up to this dialog as the least
   * @param accountId
   * @param progressStatus filter the dialogs to only those with the specified progressStatus
   * @param pageSize the size of the list that will be returned
   * @return a list of dialog progresses
   */
  List<EcDialogProgress> loadDialogProgressMacroRecentDown(EcDialogProgress ecDialogProgressLast, EcDialogProgress ecDialogProgressLimit, long accountId, EcConstants.ProgressStatus progressStatus, int pageSize) {
    EcDialogProgressDao ecDialogProgressDao = getDaoSession().getEcDialogProgressDao();
    QueryBuilder<EcDialogProgress> qb = ecDialogProgressDao.queryBuilder();
    qb.where(EcDialogProgressDao.Properties.AccountId.eq(accountId));
    // select only progress with amount started
    qb.where(new WhereCondition.StringCondition("T.progress is not null"));
    if (ecDialogProgressLast != null) {
      // Strictly older than the cursor row, so the cursor itself is not repeated on the next page.
      qb.where(EcDialogProgressDao.Properties.SessionTimeKey.lt(ecDialogProgressLast.getSessionTimeKey()));
    }
    if (progressStatus != null) {
      // A status filter also drops rows whose progress is exactly 0.0, beyond the not-null check
      // above.
      qb.where(EcDialogProgressDao.Properties.ProgressStatus.eq(progressStatus.getValue()), EcDialogProgressDao.Properties.Progress.notEq(0.0));
    }
    if (ecDialogProgressLimit != null) {
      // Strictly newer than the limit row, so the limit row itself is excluded.
      qb.where(EcDialogProgressDao.Properties.SessionTimeKey.gt(ecDialogProgressLimit.getSessionTimeKey()));
    }
    qb.orderDesc(EcDialogProgressDao.Properties.SessionTimeKey);
    qb.limit(pageSize);

    return qb.list();
  }

  /**
   * Load the most recent dialog IDs (progress macro) following a dialog reference in which sorting is descending by session time key.
   *
   * @param ecDialogProgressLast evaluate dialogs older than this dialog i.e. progress.getSessionTimeKey < ecDialogProgressLast.getSessionTimeKey
   * @param accountId
   * @param progressStatus filter the dialogs to only those with the specified progressStatus
   * @param pageSize the size of the list that will be returned
   * @return a list of dialog IDs
   * @throws EcException
   */
  List<Long> loadDialogIdsProgressMacroRecentDown(EcDialogProgress ecDialogProgressLast, long accountId, EcConstants.ProgressStatus progressStatus, int pageSize) throws EcException {
    EcDialogProgressDao ecDialogProgressDao = getDaoSession().getEcDialogProgressDao();
    QueryBuilder<EcDialogProgress> qb = ecDialogProgressDao.queryBuilder();
    qb.where(EcDialogProgressDao.Properties.AccountId.eq(accountId));
    // select only progress with amount started
    qb.where(new WhereCondition.StringCondition("T.progress is not null"));
    if (progressStatus != null) {
      qb.where(EcDialogProgressDao.Properties.ProgressStatus.eq(progressStatus.getValue()), EcDialogProgressDao.Properties.Progress.notEq(0.0));
    }
    if (ecDialogProgressLast != null) {
      qb.where(EcDialogProgressDao.Properties.SessionTimeKey.lt(ecDialogProgressLast.getSessionTimeKey()));
    }
    qb.orderDesc(EcDialogProgressDao.Properties.SessionTimeKey);
    qb.limit(pageSize);
    
    Query<EcDialogProgress> query = qb.build();
    List<Long> ids = new ArrayList<Long>();
    // The iterator holds an open cursor, so it must be closed in finally even if iteration throws.
    CloseableListIterator<EcDialogProgress> iterator = query.listIterator();
    try {
      while (iterator.hasNext()) {
        EcDialogProgress ecDialogProgress = iterator.next();
        ids.add(ecDialogProgress.getDialogId());
      }
    }
    finally {
      try {
        iterator.close();
      } catch (IOException e) {
        // An IOException thrown on close inside finally replaces any exception from the loop.
        throw new EcException(Code.ASSERT, "Unable to close CloseableIterator for loadDialogIdsProgressMacroRecentDown", e);
      }
    }
    
    return ids;
  }

  /**
   * Load the most recent dialogs (progress macro) following a dialog reference in which sorting is descending by session time key.
   * 
   * @param ecDialogProgressLast evaluate dialogs older than this dialog i.e. progress.getSessionTimeKey < ecDialogProgressLast.getSessionTimeKey
   * @param accountId
   * @param pageSize the size of the list that will be returned
   * @return a list of dialog progresses
   */
  List<EcDialogProgress> loadDialogProgressMacroRecentDown(EcDialogProgress ecDialogProgressLast, long accountId, int pageSize) {
    return loadDialogProgressMacroRecentDown(ecDialogProgressLast, null, accountId, null, pageSize);
  }

  /**
   * Load the most recent dialogs following a dialog reference in which sorting is ascending by session time key.
   * 
   * @param ecDialogProgressFirst set this to the first dialog in the list being displayed e.g. when loading later dialog progress below or to the right of the first row displayed
   * @param accountId
   * @param progressStatus filter the dialogs to only those with the specified progressStatus
   * @param pageSize the size of the list that will be returned
   * @return a list of dialog progresses
   */
  List<EcDialogProgress> loadDialogProgressMacroRecentUp(EcDialogProgress ecDialogProgressFirst, long accountId, EcConstants.ProgressStatus progressStatus, int pageSize) {
    EcDialogProgressDao ecDialogProgressDao = getDaoSession().getEcDialogProgressDao();
    QueryBuilder<EcDialogProgress> qb = ecDialogProgressDao.queryBuilder();
    // The account filter sits inside each branch below, together with status.
    qb.where(new WhereCondition.StringCondition("T.progress is not null"));  // filter out empty progress
    if (ecDialogProgressFirst != null) {
      // progressStatus is dereferenced on both branches, so a null status throws
      // NullPointerException here.
      qb.where(EcDialogProgressDao.Properties.AccountId.eq(accountId), EcDialogProgressDao.Properties.ProgressStatus.eq(progressStatus.getValue()), EcDialogProgressDao.Properties.SessionTimeKey.gt(ecDialogProgressFirst.getSessionTimeKey()));
    }
    else {
      qb.where(EcDialogProgressDao.Properties.AccountId.eq(accountId), EcDialogProgressDao.Properties.ProgressStatus.eq(progressStatus.getValue()));
    }
    qb.orderAsc(EcDialogProgressDao.Properties.SessionTimeKey);
    qb.limit(pageSize);
    Query<EcDialogProgress> query = qb.build();
    return loadDialogProgressMacroRecent(query);
  }

  /**
   * Load dialog progress macro recent using a query.
   * 
   * @param query
   * @return result of the query
   */
  List<EcDialogProgress> loadDialogProgressMacroRecent(Query<EcDialogProgress> query) {
    CloseableListIterator<EcDialogProgress> ecDialogProgressesClosaeable = query.listIterator();

    List<EcDialogProgress> ecDialogProgresses = new ArrayList<EcDialogProgress>();
    try {
      while (ecDialogProgressesClosaeable.hasNext()) {
        ecDialogProgresses.add(ecDialogProgressesClosaeable.next());
      }
    }
    finally {
      try {
        ecDialogProgressesClosaeable.close();
      } catch (IOException e) {
        // A close failure is only logged. The rows already read are still returned.
        EcLogger.error(this, "Failed to close dialog progress macro recent list.");
      }
    }

    return ecDialogProgresses;
  }

  /**
   * Load a dialog progress using its id.
   * 
   * @param ecDialogProgressId
   * @return
   */
  EcDialogProgress loadDialogProgress(long ecDialogProgressId) {
    EcDialogProgressDao ecDialogProgressDao = getDaoSession().getEcDialogProgressDao();
    return ecDialogProgressDao.load(ecDialogProgressId);
  }

  /**
   * Insert a dialog progress to the database.
   * 
   * @param ecDialogProgress
   * @return the inserted dialog progress
   */
  EcDialogProgress insertDialogProgress(EcDialogProgress ecDialogProgress) {
    EcDialogProgressDao ecDialogProgressDao = getDaoSession().getEcDialogProgressDao();
    ecDialogProgressDao.insert(ecDialogProgress);
    return ecDialogProgress;
  }

  /**
   * Saving tracked data into the table db.
   * 
   * @param ecDialogProgress
   * @return the updated dialog progress
   */
  EcDialogProgress updateDialogProgress(EcDialogProgress ecDialogProgress) {
    EcDialogProgressDao ecDialogProgressDao = getDaoSession().getEcDialogProgressDao();
    ecDialogProgressDao.update(ecDialogProgress);
    return ecDialogProgress;
  }

  /**
   * Insert or replace a dialog progress in the database.
   * 
   * @param ecDialogProgress
   * @return the inserted or replaced dialog progress
   */
  EcDialogProgress upsertDialogProgress(EcDialogProgress ecDialogProgress) {
    DaoSession daoSession = getDaoSession();
    daoSession.insertOrReplace(ecDialogProgress);
    return ecDialogProgress;
  }

  /**
   * Load a dialog progress using its ID.
   * 
   * @param dialogId
   * @param accountId
   * @return
   * @throws EcException
   */
  EcDialogProgress loadDialogProgress(long dialogId, long accountId) throws EcException {
    EcDialogProgressDao ecDialogProgressDao = getDaoSession().getEcDialogProgressDao();
    QueryBuilder<EcDialogProgress> qb = ecDialogProgressDao.queryBuilder();
    qb.where(EcDialogProgressDao.Properties.DialogId.eq(dialogId), EcDialogProgressDao.Properties.AccountId.eq(accountId));
    Query<EcDialogProgress> query = qb.build();
    EcDialogProgress ecDialogProgress;
    try {
      // unique() returns null when nothing matches and throws DaoException when more than one row
      // matches. The exception becomes an ASSERT EcException.
      ecDialogProgress = query.unique();
    }
    catch (DaoException e) {
      throw new EcException(Code.ASSERT, "Expecting dialog progress to be unique.", e);
    }
    return ecDialogProgress;
  }

  /**
   * Load the number of dialogs completed by the specified account ID
   * 
   * @param accountId
   * @return the number of completed dialogs
   */
  long countCompletedDialogs(long accountId) {
    EcDialogProgressDao ecDialogProgressDao = getDaoSession().getEcDialogProgressDao();
    QueryBuilder<EcDialogProgress> qb = ecDialogProgressDao.queryBuilder();
    qb.where(EcDialogProgressDao.Properties.AccountId.eq(accountId), EcDialogProgressDao.Properties.ProgressStatus.eq(EcConstants.ProgressStatus.COMPLETED.getValue()));
    return qb.count();
  }

  /**
   * Load the number of activities completed or started by the specified account ID
   *
   * @param accountId
   * @return the number of completed and started activities
   */
  long countCompletedAndStartedActivity(long accountId) {
    EcActivityProgressDao ecActivityProgressDao = getDaoSession().getEcActivityProgressDao();
    QueryBuilder<EcActivityProgress> qb = ecActivityProgressDao.queryBuilder();
    // The account must match, and the status must be either completed or started.
    qb.where(EcActivityProgressDao.Properties.AccountId.eq(accountId), qb.or(EcActivityProgressDao.Properties.ProgressStatus.eq(EcConstants.ProgressStatus.COMPLETED.getValue()), EcActivityProgressDao.Properties.ProgressStatus.eq(EcConstants.ProgressStatus.STARTED.getValue())));
    return qb.count();
  }

  /**
   * insert (but not update nor upsert) the relationship between a dialog and its associated activities
   * 
   * @param ecDialogActivityProgressMatch
   * @return ecDialogActivityProgressMatch
   */
  EcDialogActivityProgressMatch insertDialogActivityProgressMatch(EcDialogActivityProgressMatch ecDialogActivityProgressMatch) {
    EcDialogActivityProgressMatchDao ecDialogActivityProgressMatchDao = getDaoSession().getEcDialogActivityProgressMatchDao();
    ecDialogActivityProgressMatchDao.insert(ecDialogActivityProgressMatch);
    return ecDialogActivityProgressMatch;
  }

  EcDialogActivityProgressMatch loadDialogActivityProgressMatch(long id) {
    EcDialogActivityProgressMatchDao ecDialogActivityProgressMatchDao = getDaoSession().getEcDialogActivityProgressMatchDao();
    return ecDialogActivityProgressMatchDao.load(id);
  }

  EcDialogActivityProgressMatch updateDialogActivityProgressMatch(EcDialogActivityProgressMatch ecDialogActivityProgressMatch) {
    EcDialogActivityProgressMatchDao ecDialogActivityProgressMatchDao = getDaoSession().getEcDialogActivityProgressMatchDao();
    ecDialogActivityProgressMatchDao.update(ecDialogActivityProgressMatch);
    return ecDialogActivityProgressMatch;
  }

  /**
   * Upsert the relationship between a dialog progress and its associated activits.
   * 
   * @param ecDialogActivityProgressMatch
   * @return ecDialogActivityProgressMatch
   */
  EcDialogActivityProgressMatch upsertDialogActivityProgressMatch(EcDialogActivityProgressMatch ecDialogActivityProgressMatch) {
    DaoSession daoSession = getDaoSession();
    daoSession.insertOrReplace(ecDialogActivityProgressMatch);
    return ecDialogActivityProgressMatch;
  }

  /**
   * Insert or replace the relationship between a dialog progress and its associated activities.
   * 
   * @param ecDialogActivityProgressMatches
   * @return ecDialogActivityProgressMatches
   */
  List<EcDialogActivityProgressMatch> upsertDialogActivityProgressMatchesInTx(final List<EcDialogActivityProgressMatch> ecDialogActivityProgressMatches) {
    DaoSession daoSession = getDaoSession();
    final EcDialogActivityProgressMatchDao ecDialogActivityProgressMatchDao = daoSession.getEcDialogActivityProgressMatchDao();

    // All upserts commit together. A failure on one item rolls back the whole list.
    daoSession.runInTx(new Runnable() {
      public void run() {
        for (EcDialogActivityProgressMatch ecDialogActivityProgressMatch : ecDialogActivityProgressMatches) {
          ecDialogActivityProgressMatchDao.insertOrReplace(ecDialogActivityProgressMatch);
        }
      }
    });

    return ecDialogActivityProgressMatches;
  }

  /**
   * Insert activity progress.
   * 
   * @param ecActivityProgress
   * @return
   */
  EcActivityProgress insertActivityProgress(EcActivityProgress ecActivityProgress) {
    EcActivityProgressDao ecActivityProgressDao = getDaoSession().getEcActivityProgressDao();
    ecActivityProgressDao.insert(ecActivityProgress);
    return ecActivityProgress;
  }

  /**
   * Load ActivityProgress using its ID.
   *
   * @param activityProgressId Activity progress ID of the activity progress to load.
   * @return
   */
  EcActivityProgress loadActivityProgress(long activityProgressId){
    EcActivityProgressDao ecActivityProgressDao = getDaoSession().getEcActivityProgressDao();
    return ecActivityProgressDao.load(activityProgressId);
  }

  /**
   * Update activity progress.
   * 
   * @param ecActivityProgress
   * @return
   */
  EcActivityProgress updateActivityProgress(EcActivityProgress ecActivityProgress) {
    EcActivityProgressDao ecActivityProgressDao = getDaoSession().getEcActivityProgressDao();
    ecActivityProgressDao.update(ecActivityProgress);
    return ecActivityProgress;
  }

  /**
   * Upsert activity progress.
   * 
   * @param ecActivityProgress
   * @return
   */
  EcActivityProgress upsertActivityProgress(EcActivityProgress ecActivityProgress) {
    DaoSession daoSession = getDaoSession();
    daoSession.insertOrReplace(ecActivityProgress);
    return ecActivityProgress;
  }
  
  /**
   * Load an activity progress by its ID.
   * @param activityId
   * @param activityTypeId
   * @param accountId
   * @return activity progress object
   */
  EcActivityProgress loadActivityProgress(long activityId, int activityTypeId, long accountId) throws EcException {
    EcActivityProgressDao ecActivityProgressDao = getDaoSession().getEcActivityProgressDao();
    QueryBuilder<EcActivityProgress> qb = ecActivityProgressDao.queryBuilder();
    qb.where(EcActivityProgressDao.Properties.ActivityId.eq(activityId), EcActivityProgressDao.Properties.TypeId.eq(activityTypeId), EcActivityProgressDao.Properties.AccountId.eq(accountId));
    Query<EcActivityProgress> query = qb.build();
    EcActivityProgress ecActivityProgress = null;
    try {
      // All three keys must match; a duplicate row surfaces as an ASSERT EcException rather than
      // an arbitrary pick.
      ecActivityProgress = query.unique();
    }
    catch (DaoException e) {
      throw new EcException(Code.ASSERT, "Expecting activity progress to be unique.", e);
    }

    return ecActivityProgress;
  }

  /**
   * Load a watched line by its ID.
   * 
   * @param ecWatchedLineId
   * @return watched line object
   */
  EcWatchedLine loadWatchedLine(long ecWatchedLineId) {
    EcWatchedLineDao ecWatchedLineDao = getDaoSession().getEcWatchedLineDao();
    return ecWatchedLineDao.load(ecWatchedLineId);
  }

  /**
   * Insert a watched line in local progress database.
   * 
   * @param ecWatchedLine watched line data to be inserted.
   * @return watched line with ID
   */
  EcWatchedLine insertWatchedLine(EcWatchedLine ecWatchedLine) {
    EcWatchedLineDao ecWatchedLineDao = getDaoSession().getEcWatchedLineDao();
    ecWatchedLineDao.insert(ecWatchedLine);
    return ecWatchedLine;
  }

  /**
   * Save updates in a watched line in the database.
   * 
   * @param ecWatchedLine
   * @return watched line including updated data
   */
  EcWatchedLine updateWatchedLine(EcWatchedLine ecWatchedLine) {
    EcWatchedLineDao ecWatchedLineDao = getDaoSession().getEcWatchedLineDao();
    ecWatchedLineDao.update(ecWatchedLine);
    return ecWatchedLine;
  }

  /**
   * Insert or replace a watched line into the database.
   * 
   * @param ecWatchedLine
   * @return watched line including upserted data
   */
  EcWatchedLine upsertWatchedLine(EcWatchedLine ecWatchedLine) {
    DaoSession daoSession = getDaoSession();
    daoSession.insertOrReplace(ecWatchedLine);
    return ecWatchedLine;
  }

  /**
   * Load a watched line using its line ID and activity progress ID.
   * 
   * @param lineId
   * @param activityProgressId
   * @return watched line object
   */
  EcWatchedLine loadWatchedLine(long lineId, long activityProgressId) throws EcException {
    EcWatchedLineDao ecWatchedLineDao = getDaoSession().getEcWatchedLineDao();
    QueryBuilder<EcWatchedLine> qb = ecWatchedLineDao.queryBuilder();
    qb.where(EcWatchedLineDao.Properties.LineId.eq(lineId), EcWatchedLineDao.Properties.ActivityProgressId.eq(activityProgressId));
    Query<EcWatchedLine> query = qb.build();
    EcWatchedLine ecWatchedLine = null;
    try {
      ecWatchedLine = query.unique();
    }
    catch (DaoException e) {
      throw new EcException(Code.ASSERT, "Expecting watched line to be unique.", e);
    }

    return ecWatchedLine;
  }

  /**
   * Load a learned line by its ID.
   * 
   * @param ecLearnedLineId
   * @return learned line object
   */
  EcLearnedLine loadLearnedLine(long ecLearnedLineId) {
    EcLearnedLineDao ecLearnedLineDao = getDaoSession().getEcLearnedLineDao();
    return ecLearnedLineDao.load(ecLearnedLineId);
  }

  /**
   * Insert a learned line in local progress database.
   * 
   * @param ecLearnedLine learned line data to be inserted.
   * @return learned line with ID
   */
  EcLearnedLine insertLearnedLine(EcLearnedLine ecLearnedLine) {
    EcLearnedLineDao ecLearnedLineDao = getDaoSession().getEcLearnedLineDao();
    ecLearnedLineDao.insert(ecLearnedLine);
    return ecLearnedLine;
  }

  /**
   * Save updates in a learned line in the database.
   * 
   * @param ecLearnedLine
   * @return learned line including updated data
   */
  EcLearnedLine updateLearnedLine(EcLearnedLine ecLearnedLine) {
    EcLearnedLineDao ecLearnedLineDao = getDaoSession().getEcLearnedLineDao();
    ecLearnedLineDao.update(ecLearnedLine);
    return ecLearnedLine;
  }

  /**
   * Upsert a learned line in local progress database
   * 
   * @param ecLearnedLine learned line data to be upserted (inserted or replaced)
   * @return learned line with ID
   */
  EcLearnedLine upsertLearnedLine(EcLearnedLine ecLearnedLine) {
    DaoSession daoSession = getDaoSession();
    daoSession.insertOrReplace(ecLearnedLine);
    return ecLearnedLine;
  }

  /**
   * Load a learned line using its line ID and activity progress ID.
   * 
   * @param lineId
   * @param activityProgressId
   * @return learned line object
   */
  EcLearnedLine loadLearnedLine(long lineId, long activityProgressId) throws EcException {
    EcLearnedLineDao ecLearnedLineDao = getDaoSession().getEcLearnedLineDao();
    QueryBuilder<EcLearnedLine> qb = ecLearnedLineDao.queryBuilder();
    qb.where(EcLearnedLineDao.Properties.LineId.eq(lineId), EcLearnedLineDao.Properties.ActivityProgressId.eq(activityProgressId));
    Query<EcLearnedLine> query = qb.build();
    EcLearnedLine ecLearnedLine = null;
    try {
      ecLearnedLine = query.unique();
    }
    catch (DaoException e) {
      throw new EcException(Code.ASSERT, "Expecting learned line to be unique.", e);
    }

    return ecLearnedLine;
  }

  /**
   * Load a spoken line by its ID.
   * 
   * @param ecSpokenLineId
   * @return spoken line object
   */
  EcSpokenLine loadSpokenLine(long ecSpokenLineId) {
    EcSpokenLineDao ecSpokenLineDao = getDaoSession().getEcSpokenLineDao();
    return ecSpokenLineDao.load(ecSpokenLineId);
  }

  /**
   * Insert a spoken line in local progress database.
   * 
   * @param ecSpokenLine spoken line data to be inserted.
   * @return spoken line with ID
   */
  EcSpokenLine insertSpokenLine(EcSpokenLine ecSpokenLine) {
    EcSpokenLineDao ecSpokenLineDao = getDaoSession().getEcSpokenLineDao();
    ecSpokenLineDao.insert(ecSpokenLine);
    return ecSpokenLine;
  }

  /**
   * Save updates in a spoken line in the database.
   * 
   * @param ecSpokenLine
   * @return spoken line including updated data
   */
  EcSpokenLine updateSpokenLine(EcSpokenLine ecSpokenLine) {
    EcSpokenLineDao ecSpokenLineDao = getDaoSession().getEcSpokenLineDao();
    ecSpokenLineDao.update(ecSpokenLine);
    return ecSpokenLine;
  }

  /**
   * Upsert a spoken line in local progress database
   * 
   * @param ecSpokenLine spoken line data to be upserted (inserted or replaced)
   * @return spoken line with ID
   */
  EcSpokenLine upsertSpokenLine(EcSpokenLine ecSpokenLine) {
    DaoSession daoSession = getDaoSession();
    daoSession.insertOrReplace(ecSpokenLine);
    return ecSpokenLine;
  }

  /**
   * Load a spoken line using its line ID and activity progress ID.
   * 
   * @param lineId
   * @param activityProgressId
   * @return spoken line object
   */
  EcSpokenLine loadSpokenLine(long lineId, long activityProgressId) throws EcException {
    EcSpokenLineDao ecSpokenLineDao = getDaoSession().getEcSpokenLineDao();
    QueryBuilder<EcSpokenLine> qb = ecSpokenLineDao.queryBuilder();
    qb.where(EcSpokenLineDao.Properties.LineId.eq(lineId), EcSpokenLineDao.Properties.ActivityProgressId.eq(activityProgressId));
    Query<EcSpokenLine> query = qb.build();
    EcSpokenLine ecSpokenLine = null;
    try {
      ecSpokenLine = query.unique();
    }
    catch (DaoException e) {
      throw new EcException(Code.ASSERT, "Expecting spoken line to be unique.", e);
    }

    return ecSpokenLine;
  }

  /**
   * Load a learned word by its ID.
   * 
   * @param ecLearnedWordId
   * @return learned word object
   */
  EcLearnedWord loadLearnedWord(long ecLearnedWordId) {
    EcLearnedWordDao ecLearnedWordDao = getDaoSession().getEcLearnedWordDao();
    return ecLearnedWordDao.load(ecLearnedWordId);
  }

  /**
   * Insert a learned word in local progress database.
   * 
   * @param ecLearnedWord learned word data to be inserted.
   * @return learned word with ID
   */
  EcLearnedWord insertLearnedWord(EcLearnedWord ecLearnedWord) {
    EcLearnedWordDao ecLearnedWordDao = getDaoSession().getEcLearnedWordDao();
    ecLearnedWordDao.insert(ecLearnedWord);
    return ecLearnedWord;
  }

  /**
   * Save updates in a learned word in the database.
   * 
   * @param ecLearnedWord
   * @return learned word including updated data
   */
  EcLearnedWord updateLearnedWord(EcLearnedWord ecLearnedWord) {
    EcLearnedWordDao ecLearnedWordDao = getDaoSession().getEcLearnedWordDao();
    ecLearnedWordDao.update(ecLearnedWord);
    return ecLearnedWord;
  }

  /**
   * Upsert a learned word in local progress database
   * 
   * @param ecLearnedWord learned word data to be upserted (inserted or replaced)
   * @return learned word with ID
   */
  EcLearnedWord upsertLearnedWord(EcLearnedWord ecLearnedWord) {
    DaoSession daoSession = getDaoSession();
    daoSession.insertOrReplace(ecLearnedWord);
    return ecLearnedWord;
  }

  /**
   * Load a learned word using its learned line ID, word root ID, word head ID and optionally its word instance ID.
   * 
   * @param learnedLineId
   * @param wordRootId
   * @param wordHeadId
   * @param wordInstanceId used as a filter only when not null
   * @return learned word object
   */
  EcLearnedWord loadLearnedWord(long learnedLineId, long wordRootId, long wordHeadId, Long wordInstanceId) throws EcException {
    EcLearnedWordDao ecLearnedWordDao = getDaoSession().getEcLearnedWordDao();    
    QueryBuilder<EcLearnedWord> qb = ecLearnedWordDao.queryBuilder();
    // A null instance id drops that filter, so several instances of the same word can match and
    // unique() throws.
    if (wordInstanceId != null) {
      qb.where(EcLearnedWordDao.Properties.LearnedLineId.eq(learnedLineId), EcLearnedWordDao.Properties.WordRootId.eq(wordRootId), EcLearnedWordDao.Properties.WordHeadId.eq(wordHeadId),
          EcLearnedWordDao.Properties.WordInstanceID.eq(wordInstanceId));
    }
    else {
      qb.where(EcLearnedWordDao.Properties.LearnedLineId.eq(learnedLineId), EcLearnedWordDao.Properties.WordRootId.eq(wordRootId), EcLearnedWordDao.Properties.WordHeadId.eq(wordHeadId));
    }
    Query<EcLearnedWord> query = qb.build();
    EcLearnedWord ecLearnedWord = null;
    try {
      ecLearnedWord = query.unique();
    }
    catch (DaoException e) {
      throw new EcException(Code.ASSERT, "Expecting learned word to be unique.", e);
    }

    return ecLearnedWord;
  }

  /**
   * Load a spoken word by its ID.
   * 
   * @param ecSpokenWordId
   * @return spoken word object
   */
  EcSpokenWord loadSpokenWord(long ecSpokenWordId) {
    EcSpokenWordDao ecSpokenWordDao = getDaoSession().getEcSpokenWordDao();
    return ecSpokenWordDao.load(ecSpokenWordId);
  }

  /**
   * Insert a spoken word in local progress database.
   * 
   * @param ecSpokenWord spoken word data to be inserted.
   * @return spoken word with ID
   */
  EcSpokenWord insertSpokenWord(EcSpokenWord ecSpokenWord) {
    EcSpokenWordDao ecSpokenWordDao = getDaoSession().getEcSpokenWordDao();
    ecSpokenWordDao.insert(ecSpokenWord);
    return ecSpokenWord;
  }

  /**
   * Save updates in a spoken word in the database.
   * 
   * @param ecSpokenWord
   * @return spoken word including updated data
   */
  EcSpokenWord updateSpokenWord(EcSpokenWord ecSpokenWord) {
    EcSpokenWordDao ecSpokenWordDao = getDaoSession().getEcSpokenWordDao();
    ecSpokenWordDao.update(ecSpokenWord);
    return ecSpokenWord;
  }

  /**
   * Upsert a spoken word in local progress database
   * 
   * @param ecSpokenWord spoken word data to be upserted (inserted or replaced)
   * @return spoken word with ID
   */
  EcSpokenWord upsertSpokenWord(EcSpokenWord ecSpokenWord) {
    DaoSession daoSession = getDaoSession();
    daoSession.insertOrReplace(ecSpokenWord);
    return ecSpokenWord;
  }

  /**
   * Load a spoken word using its unique constraint values.
   * 
   * @param wordInstanceId
   * @param wordRootId
   * @param spokenLineId
   * @param sequence
   * @return
   * @throws EcException
   */
  EcSpokenWord loadSpokenWord(long wordInstanceId, long wordRootId, long spokenLineId, int sequence) throws EcException {
    EcSpokenWordDao ecSpokenWordDao = getDaoSession().getEcSpokenWordDao();
    QueryBuilder<EcSpokenWord> qb = ecSpokenWordDao.queryBuilder();
    qb.where(EcSpokenWordDao.Properties.WordInstanceId.eq(wordInstanceId), EcSpokenWordDao.Properties.WordRootId.eq(wordRootId), EcSpokenWordDao.Properties.SpokenLineId.eq(spokenLineId), EcSpokenWordDao.Properties.Sequence.eq(sequence));
    Query<EcSpokenWord> query = qb.build();
    EcSpokenWord ecSpokenWord = null;
    try {
      // Duplicates are tolerated here: the first row is taken instead of calling unique().
      List<EcSpokenWord> words = query.list();
      if (words.size() > 0)
        ecSpokenWord = words.get(0);
    }
    catch (DaoException e) {
      throw new EcException(Code.ASSERT, "Expecting spoken word to be unique.", e);
    }

    return ecSpokenWord;
  }

  /**
   * Load a dialog paywall hit by its ID.
   * 
   * @param ecDialogPaywallHitId
   * @return dialog paywall hit object
   */
  EcDialogPaywallHit loadDialogPaywallHit(long ecDialogPaywallHitId) {
    EcDialogPaywallHitDao ecDialogPaywallHitDao = getDaoSession().getEcDialogPaywallHitDao();
    return ecDialogPaywallHitDao.load(ecDialogPaywallHitId);
  }

  /**
   * Insert a dialog paywall hit in local progress database.
   * 
   * @param ecDialogPaywallHit dialog paywall hit data to be inserted.
   * @return dialog paywall hit with ID
   */
  EcDialogPaywallHit insertDialogPaywallHit(EcDialogPaywallHit ecDialogPaywallHit) {
    EcDialogPaywallHitDao ecDialogPaywallHitDao = getDaoSession().getEcDialogPaywallHitDao();
    ecDialogPaywallHitDao.insert(ecDialogPaywallHit);
    return ecDialogPaywallHit;
  }

  /**
   * Save updates in a dialog paywall hit in the database.
   * 
   * @param ecDialogPaywallHit
   * @return dialog paywall hit including updated data
   */
  EcDialogPaywallHit updateDialogPaywallHit(EcDialogPaywallHit ecDialogPaywallHit) {
    EcDialogPaywallHitDao ecDialogPaywallHitDao = getDaoSession().getEcDialogPaywallHitDao();
    ecDialogPaywallHitDao.update(ecDialogPaywallHit);
    return ecDialogPaywallHit;
  }

  /**
   * Upsert a dialog paywall hit in local progress database
   * 
   * @param ecDialogPaywallHit dialog paywall hit data to be upserted (inserted or replaced)
   * @return dialog paywall hit with ID
   */
  EcDialogPaywallHit upsertDialogPaywallHit(EcDialogPaywallHit ecDialogPaywallHit) {
    DaoSession daoSession = getDaoSession();
    daoSession.insertOrReplace(ecDialogPaywallHit);
    return ecDialogPaywallHit;
  }

  /**
   * Load active dialog paywall hits using the account ID.
   * 
   * @param accountId of the account associated with the dialog paywall hits
   * @return dialog paywall hit objects
   */
  List<EcDialogPaywallHit> loadActiveDialogPaywallHits(long accountId) {
    EcDialogPaywallHitDao ecDialogPaywallHitDao = getDaoSession().getEcDialogPaywallHitDao();
    QueryBuilder<EcDialogPaywallHit> qb = ecDialogPaywallHitDao.queryBuilder();
    qb.where(EcDialogPaywallHitDao.Properties.AccountId.eq(accountId), EcDialogPaywallHitDao.Properties.Active.eq(true));
    Query<EcDialogPaywallHit> query = qb.build();
    return query.list();
  }

  /**
   * Load dialog paywall hits of the account ID hit on or after the given date.
   * 
   * @param accountId of the account associated with the dialog paywall hits
   * @param fromDate earliest hit timestamp to include
   * @return dialog paywall hit objects
   */
  List<EcDialogPaywallHit> loadDialogPaywallHits(long accountId, Date fromDate) {
    EcDialogPaywallHitDao ecDialogPaywallHitDao = getDaoSession().getEcDialogPaywallHitDao();
    QueryBuilder<EcDialogPaywallHit> qb = ecDialogPaywallHitDao.queryBuilder();
    qb.where(EcDialogPaywallHitDao.Properties.AccountId.eq(accountId), EcDialogPaywallHitDao.Properties.HitTimestamp.ge(fromDate));
    Query<EcDialogPaywallHit> query = qb.build();
    return query.list();
  }

  /**
   * Load dialog paywall hits using the account ID and dialog ID.
   * 
   * @param accountId of the account associated with the dialog paywall hit
   * @param dialogId
   * @return dialog paywall hit objects
   */
  List<EcDialogPaywallHit> loadDialogPaywallHits(long accountId, long dialogId) {
    EcDialogPaywallHitDao ecDialogPaywallHitDao = getDaoSession().getEcDialogPaywallHitDao();
    QueryBuilder<EcDialogPaywallHit> qb = ecDialogPaywallHitDao.queryBuilder();
    qb.where(EcDialogPaywallHitDao.Properties.AccountId.eq(accountId), EcDialogPaywallHitDao.Properties.DialogId.eq(dialogId));
    Query<EcDialogPaywallHit> query = qb.build();
    return query.list();
  }

  /**
   * Load the dialog paywall hit using its dialog ID and account ID.
   * 
   * @param dialogId
   * @param accountId
   * @return
   * @throws EcException
   */
  EcDialogPaywallHit loadDialogPaywallHit(long dialogId, long accountId) throws EcException {
    EcDialogPaywallHitDao ecDialogPaywallHitDao = getDaoSession().getEcDialogPaywallHitDao();
    QueryBuilder<EcDialogPaywallHit> qb = ecDialogPaywallHitDao.queryBuilder();
    qb.where(EcDialogPaywallHitDao.Properties.DialogId.eq(dialogId), EcDialogPaywallHitDao.Properties.AccountId.eq(accountId));
    Query<EcDialogPaywallHit> query = qb.build();
    EcDialogPaywallHit ecDialogPaywallHit;
    try {
      ecDialogPaywallHit = query.unique();
    }
    catch (DaoException e) {
      throw new EcException(Code.ASSERT, "Expecting dialog paywall hit to be unique.", e);
    }

    return ecDialogPaywallHit;
  }

  /**
   * Insert or replace the dialog paywall hit object in database.
   * 
   * @param ecDialogPaywallHits
   * @return ecDialogPaywallHits
   */
  List<EcDialogPaywallHit> upsertDialogPaywallHitsInTx(final List<EcDialogPaywallHit> ecDialogPaywallHits) {
    DaoSession daoSession = getDaoSession();
    final EcDialogPaywallHitDao ecDialogPaywallHitDao = daoSession.getEcDialogPaywallHitDao();

    // Same all-or-nothing commit as the match upserts.
    daoSession.runInTx(new Runnable() {
      public void run() {
        for (EcDialogPaywallHit ecDialogPaywallHit : ecDialogPaywallHits) {
          ecDialogPaywallHitDao.insertOrReplace(ecDialogPaywallHit);
        }
      }
    });

    return ecDialogPaywallHits;
  }

  /**
   * Create a runnable within a transaction.
   * 
   * @param runner to put inside a database transaction
   */
  void runInTx(Runnable runner) {
    DaoSession daoSession = getDaoSession();
    daoSession.runInTx(runner);
  }

  /**
   * call a runnable within a transaction.
   * 
   * @param callable to put inside a database transaction
   */
  <V> V callInTx(Callable<V> callable) throws EcException {
    DaoSession daoSession = getDaoSession();
    try {
      // Any checked or runtime exception from the callable is wrapped, and the transaction is
      // rolled back by greenDAO.
      return daoSession.callInTx(callable);
    }
    catch (Exception e) {
      throw new EcException(Code.UNHANDLED, "Failed callInTx.", e);
    }
  }

  /**
   * Load a course progress using its course ID and account ID.
   * 
   * @param courseId
   * @param accountId
   * @return course progress object
   */
  EcCourseProgress loadCourseProgress(long courseId, long accountId) throws EcException {
    EcCourseProgressDao ecCourseProgressDao = getDaoSession().getEcCourseProgressDao();
    QueryBuilder<EcCourseProgress> qb = ecCourseProgressDao.queryBuilder();
    qb.where(EcCourseProgressDao.Properties.CourseId.eq(courseId), EcCourseProgressDao.Properties.AccountId.eq(accountId));
    qb.orderDesc(EcCourseProgressDao.Properties.SessionTimeKey);
    Query<EcCourseProgress> query = qb.build();
    EcCourseProgress ecCourseProgress;
    try {
      // unique() throws when more than one row matches, so the descending order only decides
      // nothing here. Two rows for the same course and account become an ASSERT EcException.
      ecCourseProgress = query.unique();
    }
    catch (DaoException e) {
      throw new EcException(Code.ASSERT, "Expecting course progress to be unique.", e);
    }
    return ecCourseProgress;
  }

  /**
   * Insert course progress.
   * 
   * @param ecCourseProgres
   * @return course progress
   */
  EcCourseProgress insertCourseProgress(EcCourseProgress ecCourseProgres) {
    EcCourseProgressDao ecCourseProgressDao = getDaoSession().getEcCourseProgressDao();
    ecCourseProgressDao.insert(ecCourseProgres);
    return ecCourseProgres;
  }

  /**
   * Upsert course progress.
   * 
   * @param ecCourseProgres
   * @return course progress
   */
  EcCourseProgress upsertCourseProgress(EcCourseProgress ecCourseProgres) {
    EcCourseProgressDao ecCourseProgressDao = getDaoSession().getEcCourseProgressDao();
    ecCourseProgressDao.insertOrReplace(ecCourseProgres);
    return ecCourseProgres;
  }

  /**
   * Update course progress.
   * 
   * @param ecCourseProgres
   * @return course progress
   */
  EcCourseProgress updateCourseProgress(EcCourseProgress ecCourseProgres) {
    EcCourseProgressDao ecCourseProgressDao = getDaoSession().getEcCourseProgressDao();
    ecCourseProgressDao.update(ecCourseProgres);
    return ecCourseProgres;
  }

  /**
   * Load an ecCourseUnitProgress using its ID, course ID, and account ID.
   * 
   * @return course unit progress object
   */
  EcCourseUnitProgress loadCourseUnitProgress(long unitId, long courseId, long accountId) throws EcException {
    EcCourseUnitProgressDao ecCourseUnitProgressDao = getDaoSession().getEcCourseUnitProgressDao();
    QueryBuilder<EcCourseUnitProgress> qb = ecCourseUnitProgressDao.queryBuilder();
    qb.where(EcCourseUnitProgressDao.Properties.CourseId.eq(courseId), EcCourseUnitProgressDao.Properties.UnitId.eq(unitId), EcCourseUnitProgressDao.Properties.AccountId.eq(accountId));
    Query<EcCourseUnitProgress> query = qb.build();
    EcCourseUnitProgress ecCourseUntiProgress;
    try {
      ecCourseUntiProgress = query.unique();
    }
    catch (DaoException e) {
      throw new EcException(Code.ASSERT, "Expecting course unit progress to be unique.", e);
    }
    return ecCourseUntiProgress;
  }

  /**
   * Insert course unit progress.
   * 
   * @param ecCourseUnitProgress
   * @return course unit progress
   */
  EcCourseUnitProgress insertCourseUnitProgress(EcCourseUnitProgress ecCourseUnitProgress) {
    EcCourseUnitProgressDao ecCourseUnitProgressDao = getDaoSession().getEcCourseUnitProgressDao();
    ecCourseUnitProgressDao.insert(ecCourseUnitProgress);
    return ecCourseUnitProgress;
  }

  /**
   * Upsert an ecCourseUnitProgress.
   * 
   * @param ecCourseUnitProgress
   * @return course unit progress
   */
  EcCourseUnitProgress upsertCourseUnitProgress(EcCourseUnitProgress ecCourseUnitProgress) {
    EcCourseUnitProgressDao ecCourseUnitProgressDao = getDaoSession().getEcCourseUnitProgressDao();
    ecCourseUnitProgressDao.insertOrReplace(ecCourseUnitProgress);
    return ecCourseUnitProgress;
  }

  /**
   * Update an ecCourseUnitProgress.
   * 
   * @param ecCourseUnitProgress
   * @return course unit progress
   */
  EcCourseUnitProgress updateCourseUnitProgress(EcCourseUnitProgress ecCourseUnitProgress) {
    EcCourseUnitProgressDao ecCourseUnitProgressDao = getDaoSession().getEcCourseUnitProgressDao();
    ecCourseUnitProgressDao.update(ecCourseUnitProgress);
    return ecCourseUnitProgress;
  }

  /**
   * update the relationship between an ecCourseUnitProgress and its associated activities
   * 
   * @param ecCourseUnitActivityProgressMatch
   * @return ecCourseUnitActivityProgressMatch
   */
  EcCourseUnitActivityProgressMatch updateCourseUnitActivityProgressMatch(EcCourseUnitActivityProgressMatch ecCourseUnitActivityProgressMatch) {
    EcCourseUnitActivityProgressMatchDao ecCourseUnitActivityProgressMatchDao = getDaoSession().getEcCourseUnitActivityProgressMatchDao();
    ecCourseUnitActivityProgressMatchDao.update(ecCourseUnitActivityProgressMatch);
    return ecCourseUnitActivityProgressMatch;
  }

  /**
   * insert the relationship between a ecCourseUnitProgress and its associated activities
   * 
   * @param ecCourseUnitActivityProgressMatch
   * @return ecCourseUnitActivityProgressMatch
   */
  EcCourseUnitActivityProgressMatch insertCourseUnitActivityProgressMatch(EcCourseUnitActivityProgressMatch ecCourseUnitActivityProgressMatch) {
    EcCourseUnitActivityProgressMatchDao ecCourseUnitActivityProgressMatchDao = getDaoSession().getEcCourseUnitActivityProgressMatchDao();
    ecCourseUnitActivityProgressMatchDao.insert(ecCourseUnitActivityProgressMatch);
    return ecCourseUnitActivityProgressMatch;
  }

  /**
   * upsert the relationship between a ecCourseUnitProgress and its associated activities
   * 
   * @param ecCourseUnitActivityProgressMatch
   * @return ecCourseUnitActivityProgressMatch
   */
  EcCourseUnitActivityProgressMatch upsertCourseUnitActivityProgressMatch(EcCourseUnitActivityProgressMatch ecCourseUnitActivityProgressMatch) {
    EcCourseUnitActivityProgressMatchDao ecCourseUnitActivityProgressMatchDao = getDaoSession().getEcCourseUnitActivityProgressMatchDao();
    ecCourseUnitActivityProgressMatchDao.insertOrReplace(ecCourseUnitActivityProgressMatch);
    return ecCourseUnitActivityProgressMatch;
  }

  /**
   * insert a course unit progress match
   * 
   * @param ecCourseUnitProgressMatch
   * @return ecCourseUnitProgressMatch
   */
  EcCourseUnitProgressMatch insertCourseUnitProgressMatch(EcCourseUnitProgressMatch ecCourseUnitProgressMatch) {
    EcCourseUnitProgressMatchDao ecCourseUnitProgressMatchDao = getDaoSession().getEcCourseUnitProgressMatchDao();
    ecCourseUnitProgressMatchDao.insert(ecCourseUnitProgressMatch);
    return ecCourseUnitProgressMatch;
  }

  /**
   * upsert a course unit progress match
   * 
   * @param ecCourseUnitProgressMatch
   * @return ecCourseUnitProgressMatch
   */
  EcCourseUnitProgressMatch upsertCourseUnitProgressMatch(EcCourseUnitProgressMatch ecCourseUnitProgressMatch) {
    EcCourseUnitProgressMatchDao ecCourseUnitProgressMatchDao = getDaoSession().getEcCourseUnitProgressMatchDao();
    ecCourseUnitProgressMatchDao.insertOrReplace(ecCourseUnitProgressMatch);
    return ecCourseUnitProgressMatch;
  }

  /**
   * Loads all Course Progresses that are currently in device cache (does not call API). Results are ordered in descending order by SessionTimeKey.
   * 
   * @param context
   * @param fromDate
   * @param page current page to retrieve
   * @param pageSize
   * @param accountId
   * @return list of course progress objects; accounts may not have accompanying course Progresses
   * @throws EcException if more than 1 ecCourseProgress for account id
   */
  List<EcCourseProgress> loadLaterCourseProgressMacroFromCache(Context context, Date fromDate, int page, int pageSize, long accountId) throws EcException {
    EcCourseProgressDao ecCourseProgressDao = getDaoSession().getEcCourseProgressDao();
    QueryBuilder<EcCourseProgress> qb = ecCourseProgressDao.queryBuilder();
    qb.where(EcCourseProgressDao.Properties.SessionTimeKey.gt(fromDate), EcCourseProgressDao.Properties.AccountId.eq(accountId));
    qb.orderDesc(EcCourseProgressDao.Properties.SessionTimeKey);
    // Skips whole pages: page 2 with pageSize 10 starts at row 20.
    qb.offset(pageSize * page);
    qb.limit(pageSize);
    Query<EcCourseProgress> query = qb.build();
    try {
      return query.list();
    }
    catch (DaoException e) {
      throw new EcException(Code.ASSERT, "Expecting course unit progress to be unique.", e);
    }
  }

  /**
   * Loads all Course Progresses that are currently in device cache (does not call API). Results are ordered in descending order by SessionTimeKey.
   * 
   * @param context
   * @param fromDate
   * @param page current page to retrieve
   * @param pageSize
   * @param accountId
   * @return list of course progress objects; accounts may not have accompanying course Progresses
   * @throws EcException if more than 1 ecCourseProgress for account id
   */
  List<EcCourseProgress> loadEarlierCourseProgressMacroFromCache(Context context, Date fromDate, int page, int pageSize, long accountId) throws EcException {
    EcCourseProgressDao ecCourseProgressDao = getDaoSession().getEcCourseProgressDao();
    QueryBuilder<EcCourseProgress> qb = ecCourseProgressDao.queryBuilder();
    qb.where(EcCourseProgressDao.Properties.SessionTimeKey.lt(fromDate), EcCourseProgressDao.Properties.AccountId.eq(accountId));
    qb.orderDesc(EcCourseProgressDao.Properties.SessionTimeKey);
    // Skips whole pages: page 2 with pageSize 10 starts at row 20.
    qb.offset(pageSize * page);
    qb.limit(pageSize);
    Query<EcCourseProgress> query = qb.build();
    try {
      return query.list();
    }
    catch (DaoException e) {
      throw new EcException(Code.ASSERT, "Expecting course unit progress to be unique.", e);
    }
  }

  /**
   * Loads the next Course Progress after fromDate (exclusive) that is currently in device cache (does not call API). Results are ordered ascending and only the first is included.
   * 
   * @param context
   * @param fromDate
   * @param accountId
   * @return the next course progress, or null if there is none
   * @throws EcException if more than 1 ecCourseProgress for account id
   */
  EcCourseProgress loadLaterCourseProgressMacroFromCache(Context context, Date fromDate, long accountId) throws EcException {
    EcCourseProgressDao ecCourseProgressDao = getDaoSession().getEcCourseProgressDao();
    QueryBuilder<EcCourseProgress> qb = ecCourseProgressDao.queryBuilder();
    qb.where(EcCourseProgressDao.Properties.SessionTimeKey.gt(fromDate), EcCourseProgressDao.Properties.AccountId.eq(accountId));
    qb.orderAsc(EcCourseProgressDao.Properties.SessionTimeKey);
    qb.limit(1);
    Query<EcCourseProgress> query = qb.build();
    EcCourseProgress ecCourseProgress = null;
    try {
      List<EcCourseProgress> ecCourseProgresses = query.list();
      if (ecCourseProgresses != null && ecCourseProgresses.size() > 0) {
        ecCourseProgress = ecCourseProgresses.get(0);
      }
    }
    catch (DaoException e) {
      throw new EcException(Code.ASSERT, "Expecting course unit progress to be unique.", e);
    }
    return ecCourseProgress;
  }

  /**
   * Loads the previous Course Progresses from fromDate (exclusive) that are currently in device cache (does not call API). Results are ordered descending and only the first is included; the first
   * Course Progress is immediately before fromDate.
   * 
   * @param context
   * @param fromDate
   * @param accountId
   * @return the previous course progress, or null if there is none
   * @throws EcException if more than 1 ecCourseProgress for account id
   */
  EcCourseProgress loadEarlierCourseProgressMacroFromCache(Context context, Date fromDate, long accountId) throws EcException {
    EcCourseProgressDao ecCourseProgressDao = getDaoSession().getEcCourseProgressDao();
    QueryBuilder<EcCourseProgress> qb = ecCourseProgressDao.queryBuilder();
    qb.where(EcCourseProgressDao.Properties.SessionTimeKey.lt(fromDate), EcCourseProgressDao.Properties.AccountId.eq(accountId));
    qb.orderDesc(EcCourseProgressDao.Properties.SessionTimeKey);
    qb.limit(1);
    Query<EcCourseProgress> query = qb.build();
    EcCourseProgress ecCourseProgress = null;
    try {
      List<EcCourseProgress> ecCourseProgresses = query.list();
      if (ecCourseProgresses != null && ecCourseProgresses.size() > 0) {
        ecCourseProgress = ecCourseProgresses.get(0);
      }
    }
    catch (DaoException e) {
      throw new EcException(Code.ASSERT, "Expecting course unit progress to be unique.", e);
    }
    return ecCourseProgress;
  }

  /**
   * Loads the previous Dialog Progresses from fromDate (exclusive) that are currently in device cache (does not call API). Results are ordered descending and only the first is included; the first
   * Dialog Progress is immediately before fromDate.
   * 
   * @param fromDate
   * @param accountId
   * @return previous Dialog Progress from fromDate
   * @throws EcException if more than 1 ecDialogProgress for account id
   */
  EcDialogProgress loadEarlierDialogProgressMacroFromCache(Date fromDate, long accountId) throws EcException {
    EcDialogProgressDao ecDialogProgressDao = getDaoSession().getEcDialogProgressDao();
    QueryBuilder<EcDialogProgress> qb = ecDialogProgressDao.queryBuilder();
    qb.where(EcDialogProgressDao.Properties.SessionTimeKey.lt(fromDate), EcDialogProgressDao.Properties.AccountId.eq(accountId));
    qb.orderDesc(EcDialogProgressDao.Properties.SessionTimeKey);
    qb.limit(1);
    Query<EcDialogProgress> query = qb.build();
    EcDialogProgress ecDialogProgress = null;
    try {
      List<EcDialogProgress> ecDialogProgresses = query.list();
      if (ecDialogProgresses != null && ecDialogProgresses.size() > 0) {
        ecDialogProgress = ecDialogProgresses.get(0);
      }
    }
    catch (DaoException e) {
      throw new EcException(Code.ASSERT, "An error occured while trying to retriev earlier dialog progress macro from cache.", e);
    }
    return ecDialogProgress;
  }    
  
  /**
   * Loads the next Dialog Progress after fromDate (exclusive) that is currently in device cache (does not call API). Results are ordered ascending and only the first is included.
   * 
   * @param fromDate
   * @param accountId
   * @return next Dialog Progress from fromDate
   * @throws EcException if more than 1 ecDialogProgress for account id
   */
  EcDialogProgress loadLaterDialogProgressMacroFromCache(Date fromDate, long accountId) throws EcException {
    EcDialogProgressDao ecDialogProgressDao = getDaoSession().getEcDialogProgressDao();
    QueryBuilder<EcDialogProgress> qb = ecDialogProgressDao.queryBuilder();
    qb.where(EcDialogProgressDao.Properties.SessionTimeKey.gt(fromDate), EcDialogProgressDao.Properties.AccountId.eq(accountId));
    qb.orderAsc(EcDialogProgressDao.Properties.SessionTimeKey);
    qb.limit(1);
    Query<EcDialogProgress> query = qb.build();
    EcDialogProgress ecDialogProgress = null;
    try {
      List<EcDialogProgress> ecDialogProgresses = query.list();
      if (ecDialogProgresses != null && ecDialogProgresses.size() > 0) {
        ecDialogProgress = ecDialogProgresses.get(0);
      }
    }
    catch (DaoException e) {
      throw new EcException(Code.ASSERT, "An error occured while trying to retrieve later dialog progress macro from cache.", e);
    }
    return ecDialogProgress;
  }  
  
  /**
   * Load all course progresses from the cache using the status
   * 
   * @param accountId
   * @param progressStatus
   * @return list of course progresses
   * @throws EcException
   */
  List<EcCourseProgress> loadCourseProgressesFromCache(long accountId, EcConstants.ProgressStatus progressStatus) throws EcException {
    // Page 0 with Integer.MAX_VALUE as the size returns every matching row. The offset is 0 *
    // MAX_VALUE = 0, so nothing overflows.
    return loadCourseProgressesFromCache(accountId, progressStatus, 0, Integer.MAX_VALUE);
  }

  /**
   * Load all course progress using paging after load the list from the cache
   * 
   * @param accountId
   * @param progressStatus
   * @param page
   * @param pageSize
   * @return
   * @throws EcException
   */
  List<EcCourseProgress> loadCourseProgressesFromCache(long accountId, EcConstants.ProgressStatus progressStatus, int page, int pageSize) throws EcException {
    EcCourseProgressDao ecCourseProgressDao = getDaoSession().getEcCourseProgressDao();
    QueryBuilder<EcCourseProgress> qb = ecCourseProgressDao.queryBuilder();
    qb.where(EcCourseProgressDao.Properties.AccountId.eq(accountId), EcCourseProgressDao.Properties.ProgressStatus.eq(progressStatus.getValue()));
    qb.limit(pageSize);
    qb.offset(pageSize * page);
    qb.orderDesc(EcCourseProgressDao.Properties.SessionTimeKey);
    Query<EcCourseProgress> query = qb.build();
    try {
      return query.list();
    }
    catch (DaoException e) {
      throw new EcException(Code.ASSERT, "An error occured while trying to retrieve a list of EcCourseProgress.", e);
    }
  }

  /**
   * Load all course progresses from the cache using the course ids, status ordered by session date.
   * 
   * @param accountId
   * @param courseIds
   * @param progressStatus
   * @param page
   * @param pageSize
   * @return
   * @throws EcException
   */
  List<EcCourseProgress> loadCourseProgressesFromCache(long accountId, List<Long> courseIds, EcConstants.ProgressStatus progressStatus, int page, int pageSize) throws EcException {
    EcCourseProgressDao ecCourseProgressDao = getDaoSession().getEcCourseProgressDao();
    QueryBuilder<EcCourseProgress> qb = ecCourseProgressDao.queryBuilder();
    qb.where(EcCourseProgressDao.Properties.AccountId.eq(accountId), EcCourseProgressDao.Properties.ProgressStatus.eq(progressStatus.getValue()), EcCourseProgressDao.Properties.CourseId.in(courseIds));
    qb.limit(pageSize);
    qb.offset(pageSize * page);
    qb.orderDesc(EcCourseProgressDao.Properties.SessionTimeKey);
    return qb.list();
  }

  /**
   * Insert a new ec event to the event table
   * 
   * @param event Event to be saved
   */
  void insertEcEvent(EcEvent event) {
    EcEventDao ecEventDao = getDaoSession().getEcEventDao();
    ecEventDao.insert(event);
  }

  /**
   * Returns the next 10 pending EcEvent
   * 
   * @return a list of 10 EcEvents to be processed
   * @throws EcException
   */
  List<EcEvent> loadEcEventsNextBatch(long accountId) throws EcException {
    EcEventDao ecEventDao = getDaoSession().getEcEventDao();
    QueryBuilder<EcEvent> qb = ecEventDao.queryBuilder();
    qb.where(EcEventDao.Properties.Status.eq(EcConstants.EventStatus.PENDING.getValue()), EcEventDao.Properties.AccountId.eq(accountId));
    qb.orderAsc(EcEventDao.Properties.EventId);
    // Batches of at most 10, oldest event id first, so events are processed in insertion order.
    qb.limit(10);
    Query<EcEvent> query = qb.build();
    try {
      return query.list();
    }
    catch (DaoException e) {
      throw new EcException(Code.ASSERT, "An error occured while trying to retrieve events next batch.", e);
    }
  }

  /**
   * Updated the EcEvent statuses
   * 
   * @param events list of EcEvents to update
   */
  void updateEcEvents(List<EcEvent> events) {
    EcEventDao ecEventDao = getDaoSession().getEcEventDao();
    ecEventDao.updateInTx(events);
  }

  /**
   * Updated the provided EcEvent status
   * 
   * @param events event to update
   */
  void updateEcEvent(EcEvent events) {
    EcEventDao ecEventDao = getDaoSession().getEcEventDao();
    // updateInTx with a single entity still runs in its own transaction.
    ecEventDao.updateInTx(events);
  }

  /**
   * Retrieves recent dialog progresses using the account id
   * 
   * @param context
   * @param accountId
   * @param page
   * @param pageSize
   * @throws EcException
   */
  List<EcDialogProgress> loadDialogProgressMacroRecentFromCache(Context context, long accountId, int page, int pageSize) throws EcException {
    EcDialogProgressDao ecDialogProgressDao = getDaoSession().getEcDialogProgressDao();
    QueryBuilder<EcDialogProgress> qb = ecDialogProgressDao.queryBuilder();
    qb.where(EcDialogProgressDao.Properties.AccountId.eq(accountId));
    qb.orderDesc(EcDialogProgressDao.Properties.SessionTimeKey);
    qb.limit(pageSize);
    qb.offset(page * pageSize);
    Query<EcDialogProgress> query = qb.build();
    try {
      return query.list();
    }
    catch (DaoException e) {
      throw new EcException(Code.ASSERT, "An error occured while trying to retriev earlier dialog progress macro from cache.", e);
    }
  }

  EcActivityProgress loadActivityProgress(long activityId, long accountId) throws EcException {
    EcActivityProgressDao ecActivityProgressDao = getDaoSession().getEcActivityProgressDao();
    QueryBuilder<EcActivityProgress> activityProgressQb = ecActivityProgressDao.queryBuilder();
    activityProgressQb.where(EcActivityProgressDao.Properties.AccountId.eq(accountId), EcActivityProgressDao.Properties.ActivityId.eq(activityId));
    Query<EcActivityProgress> query = activityProgressQb.build();
    EcActivityProgress ecActivityProgress = null;
    try {
      List<EcActivityProgress> activityProgressList = query.list();
      // When several rows match across types, the first row the database returns is used, and no
      // order is set.
      if (activityProgressList != null && !activityProgressList.isEmpty()) {
        ecActivityProgress = activityProgressList.get(0);
      }
    }
    catch (DaoException e) {
      throw new EcException(Code.ASSERT, "Expected ActivityProgress for account id is unique. ", e);
    }
    catch (IndexOutOfBoundsException e) {
      e.printStackTrace();
    }
    return ecActivityProgress;
  }

  /**
   * Load all course progresses for the user, with a certain status found in the given course ids
   * 
   * @param accountId
   * @param progressStatus
   * @param courseIds
   * @return list of course progress
   */
  List<EcCourseProgress> loadCourseProgressesFromCache(long accountId, EcConstants.ProgressStatus progressStatus, List<Long> courseIds) {
    EcCourseProgressDao ecCourseProgressDao = getDaoSession().getEcCourseProgressDao();
    QueryBuilder<EcCourseProgress> courseProgressDao = ecCourseProgressDao.queryBuilder();
    courseProgressDao.where(EcCourseProgressDao.Properties.AccountId.eq(accountId), EcCourseProgressDao.Properties.ProgressStatus.eq(progressStatus.getValue()), EcCourseProgressDao.Properties.CourseId.in(courseIds));
    courseProgressDao.orderDesc(EcCourseProgressDao.Properties.SessionTimeKey);
    return courseProgressDao.list();
  }

  /**
   * Load dialog progresses using the account id, progress status and dialog ids
   * 
   * @param accountId id of the account
   * @param progressStatus status of the dialog progresses to fetch
   * @param dialogIds list of dialog ids
   * @param page the page number
   * @param pageSize max number of result to fetch
   * @return a list of dialog progresses
   */
  List<EcDialogProgress> loadDialogProgressesOrderbySession(long accountId, EcConstants.ProgressStatus progressStatus, List<Long> dialogIds, int page, int pageSize) {
    EcDialogProgressDao ecDialogProgressDao = getDaoSession().getEcDialogProgressDao();
    QueryBuilder<EcDialogProgress> dialogProgressQb = ecDialogProgressDao.queryBuilder();
    dialogProgressQb.where(EcDialogProgressDao.Properties.AccountId.eq(accountId), EcDialogProgressDao.Properties.DialogId.in(dialogIds), EcDialogProgressDao.Properties.ProgressStatus.eq(progressStatus.getValue()));
    dialogProgressQb.orderDesc(EcDialogProgressDao.Properties.SessionTimeKey);
    dialogProgressQb.limit(pageSize);
    dialogProgressQb.offset(page * pageSize);
    return dialogProgressQb.list();
  }

  /**
   * Load course progresses using the account id and course ids
   * 
   * @param courseIds a list of course ids
   * @param accountId
   * @return a map of course progress
   */
  Map<Long, EcCourseProgress> loadCoursesProgressMapFromCache(List<Long> courseIds, long accountId) throws EcException {
    EcCourseProgressDao ecCourseProgressDao = getDaoSession().getEcCourseProgressDao();
    QueryBuilder<EcCourseProgress> courseProgressQb = ecCourseProgressDao.queryBuilder();
    courseProgressQb.where(EcCourseProgressDao.Properties.AccountId.eq(accountId), EcCourseProgressDao.Properties.CourseId.in(courseIds));
    courseProgressQb.orderAsc(EcCourseProgressDao.Properties.SessionTimeKey);
    Map<Long, EcCourseProgress> progressMap = new HashMap<>();
    CloseableListIterator<EcCourseProgress> iterator = courseProgressQb.build().listIterator();
    try {
      while (iterator.hasNext()) {
        EcCourseProgress courseProgress = iterator.next();
        // Ordering is ascending by session time, so later rows overwrite earlier ones. Each course
        // keeps its most recent progress.
        progressMap.put(courseProgress.getCourseId(), courseProgress);
      }
    }
    finally {
      try {
        iterator.close();
      } catch (IOException e) {
        throw new EcException(Code.ASSERT, "Unable to close greenDAO iterator.", e);
      }
    }
    return progressMap;
  }

  /**
   * Load course progress using the account id, ordering the result by the session date
   * 
   * @param accountId
   * @param courseIds
   * @param page the page number
   * @param pageSize max number of result to fetch
   * @return
   */
  List<EcCourseProgress> loadCoursesProgressOrderbySession(long accountId, List<Long> courseIds, int page, int pageSize) {
    EcCourseProgressDao ecCourseProgressDao = getDaoSession().getEcCourseProgressDao();
    QueryBuilder<EcCourseProgress> courseProgressQb = ecCourseProgressDao.queryBuilder();
    courseProgressQb.where(EcCourseProgressDao.Properties.AccountId.eq(accountId), EcCourseProgressDao.Properties.CourseId.in(courseIds));
    courseProgressQb.orderDesc(EcCourseProgressDao.Properties.SessionTimeKey);
    courseProgressQb.limit(pageSize);
    courseProgressQb.offset(page * pageSize);
    return courseProgressQb.list();
  }

  /**
   * Load course progress using the account id, progress status, ordering the result by the session date
   * 
   * @param accountId
   * @param progressStatus
   * @param courseIds
   * @param page the page number
   * @param pageSize max number of result to fetch
   * @return course progress records
   */
  List<EcCourseProgress> loadCoursesProgressOrderbySession(long accountId, EcConstants.ProgressStatus progressStatus, List<Long> courseIds, int page, int pageSize) {
    EcCourseProgressDao ecCourseProgressDao = getDaoSession().getEcCourseProgressDao();
    QueryBuilder<EcCourseProgress> courseProgressQb = ecCourseProgressDao.queryBuilder();
    courseProgressQb.where(EcCourseProgressDao.Properties.AccountId.eq(accountId), EcCourseProgressDao.Properties.CourseId.in(courseIds), EcCourseProgressDao.Properties.ProgressStatus.eq(progressStatus.getValue()));
    courseProgressQb.orderDesc(EcCourseProgressDao.Properties.SessionTimeKey);
    courseProgressQb.limit(pageSize);
    courseProgressQb.offset(page * pageSize);
    return courseProgressQb.list();
  }

  /**
   * Retrieve the course ids with no progress
   * 
   * @param accountId
   * @param courseIds
   * @return
   * @throws EcException
   */
  List<Long> loadCoursesIdsWithoutProgress(long accountId, List<Long> courseIds) throws EcException {
    EcCourseProgressDao ecCourseProgressDao = getDaoSession().getEcCourseProgressDao();
    QueryBuilder<EcCourseProgress> courseProgressQb = ecCourseProgressDao.queryBuilder();
    courseProgressQb.where(EcCourseProgressDao.Properties.AccountId.eq(accountId), EcCourseProgressDao.Properties.CourseId.in(courseIds));
    courseProgressQb.orderDesc(EcCourseProgressDao.Properties.SessionTimeKey);
    List<Long> courseIdsWithoutProgress = new ArrayList<Long>();
    CloseableListIterator<EcCourseProgress> iterator = courseProgressQb.listIterator();
    try {
      List<Long> courseIdsWithProgress = new ArrayList<Long>();
      while (iterator.hasNext()) {
        EcCourseProgress progress = iterator.next();
        courseIdsWithProgress.add(progress.getCourseId());
      }

      // get the difference
      if (!courseIdsWithProgress.isEmpty()) {
        for (long id : courseIds) {
          // indexOf boxes the long and compares with Long.equals, so matching is by value. Each
          // lookup is a linear scan.
          int indexExists = courseIdsWithProgress.indexOf(id);
          if (indexExists == -1) {
            courseIdsWithoutProgress.add(id);
          }
        }
      }
      else {
        // Returns the input list itself, so an empty input gives back that same empty list.
        courseIdsWithoutProgress = courseIds;
      }
    }
    finally {
      try {
        iterator.close();
      } catch (IOException e) {
        throw new EcException(Code.ASSERT, "Unable to properly close greenDAO iterator. ", e);
      }
    }
    return courseIdsWithoutProgress;
  }

  /**
   * Load the dialog progresses using the account id and dialog ids. The result is ordered by session tim ekey
   * 
   * @param accountId
   * @param dialogIds
   * @return a list of dialog progresses
   */
  List<EcDialogProgress> loadDialogProgressesOrderbySession(long accountId, List<Long> dialogIds, int page, int pageSize) {
    EcDialogProgressDao ecDialogProgressDao = getDaoSession().getEcDialogProgressDao();
    QueryBuilder<EcDialogProgress> dialogProgressQb = ecDialogProgressDao.queryBuilder();
    dialogProgressQb.where(EcDialogProgressDao.Properties.AccountId.eq(accountId), EcDialogProgressDao.Properties.DialogId.in(dialogIds));
    dialogProgressQb.orderDesc(EcDialogProgressDao.Properties.SessionTimeKey);
    dialogProgressQb.limit(pageSize);
    dialogProgressQb.offset(page * pageSize);
    return dialogProgressQb.list();
  }
  
  List<EcDialogProgress> loadClassDialogProgressesOrderbySession(long accountId, List<Long> dialogIds, int page, int pageSize, boolean excludeNoProgress) {
    EcDialogProgressDao ecDialogProgressDao = getDaoSession().getEcDialogProgressDao();
    QueryBuilder<EcDialogProgress> dialogProgressQb = ecDialogProgressDao.queryBuilder();
    dialogProgressQb.where(EcDialogProgressDao.Properties.AccountId.eq(accountId), EcDialogProgressDao.Properties.DialogId.in(dialogIds));
    if (excludeNoProgress) {
      // Both conditions are ANDed. Rows with null or zero progress are dropped.
      dialogProgressQb.where(EcDialogProgressDao.Properties.Progress.isNotNull(), EcDialogProgressDao.Properties.Progress.gt(0));
    }
    // "progress is not null asc" puts rows without progress first: false (0) sorts before true
    // (1). Within each group, the newest session comes first.
    dialogProgressQb.orderRaw("T.progress is not null asc, T.session_time_key desc");
    dialogProgressQb.limit(pageSize);
    dialogProgressQb.offset(page * pageSize);
    return dialogProgressQb.list();
  }

  /**
   * Batch delete a list of events
   * 
   * @param entities list of events to delete
   */
  void deleteEvents(List<EcEvent> entities) {
    EcEventDao ecEventDao = getDaoSession().getEcEventDao();
    ecEventDao.deleteInTx(entities);
  }

  /**
   * Deletes an event
   * 
   * @param entitie event to delete
   */
  void deleteEvent(EcEvent entitie) {
    EcEventDao ecEventDao = getDaoSession().getEcEventDao();
    ecEventDao.delete(entitie);
  }

  /**
   * Loads a spoken phoneme
   * 
   * @param spokenWordId id of the spoken word the phoneme belongs to
   * @param sequence sequence of the phoneme
   * @return a spoken phoneme if it is found, otherwise null
   * @throws EcException
   */
  EcSpokenPhoneme loadSpokenPhoneme(Long spokenWordId, int sequence) throws EcException {
    EcSpokenPhonemeDao ecSpokenPhonemeDao = getDaoSession().getEcSpokenPhonemeDao();
    QueryBuilder<EcSpokenPhoneme> qb = ecSpokenPhonemeDao.queryBuilder();
    qb.where(EcSpokenPhonemeDao.Properties.SpokenWordId.eq(spokenWordId), EcSpokenPhonemeDao.Properties.Sequence.eq(sequence));
    try {
      EcSpokenPhoneme spokenPhoneme = qb.unique();
      return spokenPhoneme;
    }
    catch (de.greenrobot.dao.DaoException e) {
      throw new EcException(Code.ASSERT, "Unable to load spoken phoneme.", e);
    }
  }

  /**
   * Insert or replace a spoken phoneme in local progress database.
   * 
   * @param spokenPhoneme spoken phoneme data to be upserted.
   */
  void upsertSpokenPhoneme(EcSpokenPhoneme spokenPhoneme) {
    EcSpokenPhonemeDao ecSpokenPhonemeDao = getDaoSession().getEcSpokenPhonemeDao();
    ecSpokenPhonemeDao.insertOrReplace(spokenPhoneme);
  }

  /**
   * Load the actvitiy summary using the account id
   * 
   * @param accountId
   * @return an activity summary with the matching account id
   */
  EcActivitySummary loadActivitySummary(long accountId) {
    EcActivitySummaryDao ecActivitySummaryDao = getDaoSession().getEcActivitySummaryDao();
    QueryBuilder<EcActivitySummary> qb = ecActivitySummaryDao.queryBuilder();
    qb.where(EcActivitySummaryDao.Properties.AccountId.eq(accountId));
    // unique() throws DaoException, unwrapped, when the account has more than one summary row.
    return qb.unique();
  }

  /**
   * Inserts a new activity summary
   * 
   * @param ecActivitySummary
   */
  void insertActivitySummary(EcActivitySummary ecActivitySummary) {
    EcActivitySummaryDao ecActivitySummaryDao = getDaoSession().getEcActivitySummaryDao();
    ecActivitySummaryDao.insert(ecActivitySummary);
  }

  /**
   * Updates the provided activity summary.
   * 
   * @param ecActivitySummary
   */
  void updateActivitySummary(EcActivitySummary ecActivitySummary) {
    EcActivitySummaryDao ecActivitySummaryDao = getDaoSession().getEcActivitySummaryDao();
    ecActivitySummaryDao.update(ecActivitySummary);
  }

  /**
   * Check if a dialog has ever been shared before
   * 
   * @param dialogId id of the dialog
   * @param accountId the user who shared the dialog
   * @return true if the user shared the dialog before and false if it's not
   */
  boolean wasShared(long dialogId, long accountId) {
    QueryBuilder<EcDialogShared> qb = getDaoSession().getEcDialogSharedDao().queryBuilder();
    qb.where(EcDialogSharedDao.Properties.DialogId.eq(dialogId), EcDialogSharedDao.Properties.AccountId.eq(accountId));
    boolean shared = false;
    // Any number of shared rows counts as shared, so duplicates are harmless here.
    if (qb.count() > 0) {
      shared = true;
    }

    return shared;
  }

  /**
   * Load shared dialog using the account id and the dialog id
   * 
   * @param dialogId id of the shared dialog
   * @param accountId account of the one who shared it
   * @return a shared dialog info
   */
  EcDialogShared loadDialogShared(long dialogId, long accountId) {
    EcDialogSharedDao ecDialogSharedDao = getDaoSession().getEcDialogSharedDao();
    QueryBuilder<EcDialogShared> qb = ecDialogSharedDao.queryBuilder();
    qb.where(EcDialogSharedDao.Properties.DialogId.eq(dialogId), EcDialogSharedDao.Properties.AccountId.eq(accountId));
    return qb.unique();
  }

  /**
   * Inserts a shared dialog
   * 
   * @param ecSharedDialog
   */
  void insertDialogShared(EcDialogShared ecSharedDialog) {
    EcDialogSharedDao ecDialogSharedDao = getDaoSession().getEcDialogSharedDao();
    ecDialogSharedDao.insert(ecSharedDialog);
  }

  /**
   * Updates the provided shared dialog
   * 
   * @param ecSharedDialog
   */
  void updateSharedDialog(EcDialogShared ecSharedDialog) {
    EcDialogSharedDao ecDialogSharedDao = getDaoSession().getEcDialogSharedDao();
    ecDialogSharedDao.update(ecSharedDialog);
  }

  /**
   * Retrieve the number of unused credits from dialogs shared within the last 30 days
   * 
   * @param accountId account used for sharing
   * @return number of premium credits
   */
  int getDialogCredit(long accountId) {
    EcDialogSharedDao ecDialogSharedDao = getDaoSession().getEcDialogSharedDao();
    Date dateValid = getStartValidDate();
    QueryBuilder<EcDialogShared> qb = ecDialogSharedDao.queryBuilder();
    // notEq(true) keeps rows whose CreditUsed is false. SQL comparison drops rows where it is
    // NULL.
    qb.where(EcDialogSharedDao.Properties.AccountId.eq(accountId), EcDialogSharedDao.Properties.DateShared.ge(dateValid), EcDialogSharedDao.Properties.CreditUsed.notEq(true));
    // The count is a long cast to int; it would wrap past Integer.MAX_VALUE.
    int numberOfCredit = (int) qb.count();
    return numberOfCredit;
  }

  /**
   * Return the date that is 30 days ago. This is used to assess the validity of a shared dialog.
   * 
   * @return the date that is 30 days ago.
   */
  private Date getStartValidDate() {
    Calendar cal = new GregorianCalendar();
    cal.setTime(new Date());
    // Calendar arithmetic in the default time zone. Shared dates at or after exactly 30 days ago,
    // by wall time, still count.
    cal.add(Calendar.DATE, -30);
    return cal.getTime();
  }

  /**
   * Decrements the number of premium credits. It uses the first shared dialog as the credit to be used
   * 
   * @param accountId
   */
  public void decrementDialogCredit(long accountId) {
    EcDialogSharedDao ecDialogSharedDao = getDaoSession().getEcDialogSharedDao();
    QueryBuilder<EcDialogShared> qb = ecDialogSharedDao.queryBuilder();
    qb.where(EcDialogSharedDao.Properties.AccountId.eq(accountId), EcDialogSharedDao.Properties.DateShared.ge(getStartValidDate()), EcDialogSharedDao.Properties.CreditUsed.notEq(true));
    // The oldest valid share is consumed first, so credits closest to expiring are spent before
    // newer ones.
    qb.orderAsc(EcDialogSharedDao.Properties.DateShared);
    qb.limit(1);
    List<EcDialogShared> ecDialogSharedList = qb.list();
    // With no unused valid share, nothing changes and no error is raised.
    if (ecDialogSharedList != null && !ecDialogSharedList.isEmpty()) {
      EcDialogShared ecDialogShared = ecDialogSharedList.get(0);
      ecDialogShared.setCreditUsed(true);
      updateSharedDialog(ecDialogShared);
    }
  }

  /**
   * Retrieves a list of dialog progress macro of dialogs the user has not shared yet
   * 
   * @param accountId
   * @param ecDialogProgressLast
   * @param pageSize
   * @return
   */
  List<EcDialogProgress> loadShareableDialogProgressMacroRecentDownFromCache(long accountId, EcDialogProgress ecDialogProgressLast, int pageSize) {
    EcDialogProgressDao ecDialogProgressDao = getDaoSession().getEcDialogProgressDao();
    QueryBuilder<EcDialogProgress> qb = ecDialogProgressDao.queryBuilder();
    if (ecDialogProgressLast != null) {
      qb.where(EcDialogProgressDao.Properties.AccountId.eq(accountId), EcDialogProgressDao.Properties.SessionTimeKey.lt(ecDialogProgressLast.getSessionTimeKey()),
          new WhereCondition.StringCondition("(SELECT 1 FROM EC_DIALOG_SHARED AS EDS WHERE EDS.ACCOUNT_ID=" + accountId + " AND EDS.DIALOG_ID=T.DIALOG_ID) IS NULL"));
    }
    else {
      qb.where(EcDialogProgressDao.Properties.AccountId.eq(accountId),
          new WhereCondition.StringCondition("(SELECT 1 FROM EC_DIALOG_SHARED AS EDS WHERE EDS.ACCOUNT_ID=" + accountId + " AND EDS.DIALOG_ID=T.DIALOG_ID) IS NULL"));
    }
    qb.orderDesc(EcDialogProgressDao.Properties.SessionTimeKey);
    qb.limit(pageSize);
    Query<EcDialogProgress> query = qb.build();
    return loadDialogProgressMacroRecent(query);
  }

  /**
   * Retrieves a list of dialog progress macro of dialogs the user has not shared yet. This also excludes the dialog to be shared.
   * 
   * @param accountId
   * @param ecDialogProgressLast
   * @param excludeDialogId dialog id to exclude
   * @param pageSize
   * @return
   */
  List<EcDialogProgress> loadShareableDialogProgressMacroRecentDownFromCache(long accountId, EcDialogProgress ecDialogProgressLast, long excludeDialogId, int pageSize) {
    EcDialogProgressDao ecDialogProgressDao = getDaoSession().getEcDialogProgressDao();
    QueryBuilder<EcDialogProgress> qb = ecDialogProgressDao.queryBuilder();
    if (ecDialogProgressLast != null) {
      qb.where(EcDialogProgressDao.Properties.AccountId.eq(accountId), EcDialogProgressDao.Properties.SessionTimeKey.lt(ecDialogProgressLast.getSessionTimeKey()), EcDialogProgressDao.Properties.DialogId.notEq(excludeDialogId),
          new WhereCondition.StringCondition("(SELECT 1 FROM EC_DIALOG_SHARED AS EDS WHERE EDS.ACCOUNT_ID=" + accountId + " AND EDS.DIALOG_ID=T.DIALOG_ID) IS NULL"));
    }
    else {
      qb.where(EcDialogProgressDao.Properties.AccountId.eq(accountId), EcDialogProgressDao.Properties.DialogId.notEq(excludeDialogId),
          new WhereCondition.StringCondition("(SELECT 1 FROM EC_DIALOG_SHARED AS EDS WHERE EDS.ACCOUNT_ID=" + accountId + " AND EDS.DIALOG_ID=T.DIALOG_ID) IS NULL"));
    }
    qb.orderDesc(EcDialogProgressDao.Properties.SessionTimeKey);
    qb.limit(pageSize);
    Query<EcDialogProgress> query = qb.build();
    return loadDialogProgressMacroRecent(query);
  }

  /**
   * Save the post office event to the database
   * 
   * @param event
   */
  void insertPostOfficeEvent(EcPostOfficeEvent event) {
    EcPostOfficeEventDao ecPostOfficeEventDao = getDaoSession().getEcPostOfficeEventDao();
    ecPostOfficeEventDao.insert(event);

  }

  /**
   * Remove an Post Office Event from the database
   * 
   * @param event
   */
  void deletePostOfficeEvent(EcPostOfficeEvent event) {
    EcPostOfficeEventDao ecPostOfficeEventDao = getDaoSession().getEcPostOfficeEventDao();
    ecPostOfficeEventDao.delete(event);
  }

  /**
   * Return all the queued post office events of the account
   * 
   * @param accountId
   * @return
   */
  List<EcPostOfficeEvent> getQueuedPostOfficeEvents(long accountId) {
    EcPostOfficeEventDao ecPostOfficeEventDao = getDaoSession().getEcPostOfficeEventDao();
    QueryBuilder<EcPostOfficeEvent> qb = ecPostOfficeEventDao.queryBuilder();
    qb.where(EcPostOfficeEventDao.Properties.AccountId.eq(accountId));
    return qb.list();
  }

  /**
   * Load the ordered dialog ids using the date session, progress status and the dialog ids. The returned list is also limited by pageSize.
   * 
   * @param accountId
   * @param classDialogIds dialog ids
   * @param sessionTimeKey
   * @param progress
   * @param pageSize
   * @return
   * @throws EcException
   */
  List<Long> getDialogIdsOrderBySession(long accountId, List<Long> classDialogIds, Date sessionTimeKey, EcConstants.ProgressStatus progress, int pageSize) throws EcException {
    EcDialogProgressDao ecDialogProgressDao = getDaoSession().getEcDialogProgressDao();
    List<Long> ids = new ArrayList<Long>();
    QueryBuilder<EcDialogProgress> qb = ecDialogProgressDao.queryBuilder();
    qb.where(EcDialogProgressDao.Properties.AccountId.eq(accountId), EcDialogProgressDao.Properties.DialogId.in(classDialogIds), EcDialogProgressDao.Properties.ProgressStatus.eq(progress.getValue()));
    // A null date means no upper bound.
    if (sessionTimeKey != null) {
      qb.where(EcDialogProgressDao.Properties.SessionTimeKey.lt(sessionTimeKey));
    }
    qb.orderDesc(EcDialogProgressDao.Properties.SessionTimeKey);
    qb.limit(pageSize);
    CloseableListIterator<EcDialogProgress> iterator = qb.listIterator();
    try {
      while (iterator.hasNext()) {
        EcDialogProgress ecDialogProgress = iterator.next();
        ids.add(ecDialogProgress.getDialogId());
      }
    }
    finally {
      try {
        iterator.close();
      } catch (IOException e) {
        e.printStackTrace();
        throw new EcException(Code.UNHANDLED, "Unable to close CloseableIterator.", e);
      }
    }

    return ids;
  }

  /**
   * Load the dialog ids with no progress
   * 
   * @param accountId
   * @param classDialogIds
   * @return
   * @throws EcException
   */
  List<Long> loadDialogIdsWithoutProgress(long accountId, List<Long> classDialogIds) throws EcException {
    EcDialogProgressDao ecDialogProgressDao = getDaoSession().getEcDialogProgressDao();
    List<Long> ids = new ArrayList<Long>();
    QueryBuilder<EcDialogProgress> qb = ecDialogProgressDao.queryBuilder();
    qb.where(EcDialogProgressDao.Properties.AccountId.eq(accountId), EcDialogProgressDao.Properties.DialogId.in(classDialogIds));
    qb.orderDesc(EcDialogProgressDao.Properties.SessionTimeKey);
    List<Long> dialogIdsWithProgress = new ArrayList<Long>();
    CloseableListIterator<EcDialogProgress> iterator = qb.listIterator();
    try {
      while (iterator.hasNext()) {
        EcDialogProgress ecDialogProgress = iterator.next();
        dialogIdsWithProgress.add(ecDialogProgress.getDialogId());
      }
    }
    finally {
      try {
        iterator.close();
      } catch (IOException e) {
        e.printStackTrace();
        throw new EcException(Code.UNHANDLED, "Unable to close CloseableIterator.", e);
      }
    }

    // Output keeps the order of classDialogIds. Duplicates in the input are repeated in the
    // output.
    for (int i = 0; i < classDialogIds.size(); i++) {
      long id = classDialogIds.get(i);
      // contains is a linear scan. The loop costs the number of classDialogIds times the number of
      // progress rows.
      if (!dialogIdsWithProgress.contains(id)) {
        ids.add(id);
      }
    }

    return ids;
  }

  /**
   * Load dialog ids in order with progress
   * 
   * @param accountId
   * @param dialogIds
   * @param pageSize
   * @return
   * @throws EcException
   */
  List<Long> loadDialogIdsWithProgressOrderBySession(long accountId, List<Long> dialogIds, int pageSize) throws EcException {
    return loadDialogIdsWithProgressOrderBySession(accountId, dialogIds, null, pageSize);
  }

  /**
   * Load dialog ids in order with progress
   * 
   * @param accountId
   * @param dialogIds
   * @param page
   * @param pageSize
   * @return
   * @throws EcException
   */
  List<Long> loadDialogIdsWithProgressOrderBySession(long accountId, List<Long> dialogIds, int page, int pageSize) throws EcException {
    return loadDialogIdsWithProgressOrderBySession(accountId, dialogIds, null, page, pageSize);
  }

  /**
   * Load dialog ids in order with progress
   * 
   * @param accountId
   * @param dialogIds
   * @param sessionTimeKey
   * @param pageSize
   * @return
   * @throws EcException
   */
  List<Long> loadDialogIdsWithProgressOrderBySession(long accountId, List<Long> dialogIds, Date sessionTimeKey, int pageSize) throws EcException {
    return loadDialogIdsWithProgressOrderBySession(accountId, dialogIds, sessionTimeKey, 0, pageSize);
  }

  /**
   * Load dialog ids in order with progress
   * 
   * @param accountId
   * @param dialogIds
   * @param sessionTimeKey
   * @param page
   * @param pageSize
   * @return
   * @throws EcException
   */
  List<Long> loadDialogIdsWithProgressOrderBySession(long accountId, List<Long> dialogIds, Date sessionTimeKey, int page, int pageSize) throws EcException {
    EcDialogProgressDao ecDialogProgressDao = getDaoSession().getEcDialogProgressDao();
    List<Long> ids = new ArrayList<Long>();
    QueryBuilder<EcDialogProgress> qb = ecDialogProgressDao.queryBuilder();
    qb.where(EcDialogProgressDao.Properties.AccountId.eq(accountId), EcDialogProgressDao.Properties.DialogId.in(dialogIds));
    // A null date means no upper bound, so paging starts from the newest progress.
    if (sessionTimeKey != null) {
      qb.where(EcDialogProgressDao.Properties.SessionTimeKey.lt(sessionTimeKey));
    }
    qb.orderDesc(EcDialogProgressDao.Properties.SessionTimeKey);
    // The offset is set before the limit, but both apply together. Page 1, size 20 returns rows 20
    // to 39.
    qb.offset(page * pageSize);
    qb.limit(pageSize);
    CloseableListIterator<EcDialogProgress> iterator = qb.listIterator();
    try {
      while (iterator.hasNext()) {
        EcDialogProgress ecDialogProgress = iterator.next();
        ids.add(ecDialogProgress.getDialogId());
      }
    }
    finally {
      try {
        iterator.close();
      } catch (IOException e) {
        e.printStackTrace();
        throw new EcException(Code.UNHANDLED, "Unable to close CloseableIterator.", e);
      }
    }

    return ids;
  }

  boolean isLockForTrendingNotif(long dialogId, long accountId) {
    EcTrendingDialogNotifDao ecTrendingDialogNotifDao = getDaoSession().getEcTrendingDialogNotifDao();
    QueryBuilder<EcTrendingDialogNotif> qb = ecTrendingDialogNotifDao.queryBuilder();
    // Seven days in milliseconds is 604,800,000. A notification shown within the last week counts
    // as a lock.
    qb.where(EcTrendingDialogNotifDao.Properties.AccountId.eq(accountId), EcTrendingDialogNotifDao.Properties.DialogId.eq(dialogId), EcTrendingDialogNotifDao.Properties.DateShown.ge(System.currentTimeMillis() - TimeUnit.MILLISECONDS.convert(7, TimeUnit.DAYS)));
    return qb.count() > 0;
  }

  void insertTrendingDialogNotif(EcTrendingDialogNotif ecTrendingDialogNotif) {
    EcTrendingDialogNotifDao ecTrendingDialogNotifDao = getDaoSession().getEcTrendingDialogNotifDao();
    ecTrendingDialogNotifDao.insert(ecTrendingDialogNotif);
  }

  /**
   * Delete a dialog progress entity
   * 
   * @param ecDialogProgress
   */
  void deleteDialogProgress(EcDialogProgress ecDialogProgress) {
    EcDialogProgressDao ecDialogProgressDao = getDaoSession().getEcDialogProgressDao();
    ecDialogProgressDao.delete(ecDialogProgress);
  }

  EcTrendingDialogNotif getTrendingDialogNotif(long accountId, long dialogId) {
    EcTrendingDialogNotifDao ecTrendingDialogNotifDao = getDaoSession().getEcTrendingDialogNotifDao();
    QueryBuilder<EcTrendingDialogNotif> qb = ecTrendingDialogNotifDao.queryBuilder();
    qb.where(EcTrendingDialogNotifDao.Properties.AccountId.eq(accountId), EcTrendingDialogNotifDao.Properties.DialogId.eq(dialogId));
    EcTrendingDialogNotif ecTrendingDialogNotif = null;
    List<EcTrendingDialogNotif> ecTrendingDialogNotifList = qb.list();
    // Duplicates are tolerated: the first row the database returns is used.
    if (ecTrendingDialogNotifList != null && !ecTrendingDialogNotifList.isEmpty()) {
      ecTrendingDialogNotif = ecTrendingDialogNotifList.get(0);
    }
    return ecTrendingDialogNotif;
  }

  void updateTrendingDialogNotif(EcTrendingDialogNotif ecTrendingDialogNotif) {
    EcTrendingDialogNotifDao ecTrendingDialogNotifDao = getDaoSession().getEcTrendingDialogNotifDao();
    ecTrendingDialogNotifDao.update(ecTrendingDialogNotif);
  }

  /**
   * Load the EcInfoExperiencePoints entity
   * 
   * @param infoExperiencePointsId
   * @return EcInfoExperiencePoints entity
   */
  EcInfoExperiencePoints loadInfoExperiencePoints(long infoExperiencePointsId) {
    EcInfoExperiencePointsDao ecInfoExperiencePointsDao = getDaoSession().getEcInfoExperiencePointsDao();
    QueryBuilder<EcInfoExperiencePoints> qb = ecInfoExperiencePointsDao.queryBuilder();
    qb.where(EcInfoExperiencePointsDao.Properties.InfoExperiencePointsId.eq(infoExperiencePointsId));
    return qb.unique();
  }

  /**
   * Insert a EcInfoExperiencePoints entity
   * 
   * @param entity
   */
  void insertInfoExperiencePoints(EcInfoExperiencePoints entity) {
    EcInfoExperiencePointsDao ecInfoExperiencePointsDao = getDaoSession().getEcInfoExperiencePointsDao();
    ecInfoExperiencePointsDao.insert(entity);
  }

  /**
   * Update the EcInfoExperiencePoints entity
   * 
   * @param entity
   */
  void updateInfoExperiencePoints(EcInfoExperiencePoints entity) {
    EcInfoExperiencePointsDao ecInfoExperiencePointsDao = getDaoSession().getEcInfoExperiencePointsDao();
    ecInfoExperiencePointsDao.update(entity);
  }

  /**
   * Load the EcAccountLessonEligibility entity
   * 
   * @param accountId
   * @return EcAccountLessonEligibility entity
   */
  EcAccountLessonEligibility loadAccountLessonEligibility(long accountId) {
    EcAccountLessonEligibilityDao ecAccountLessonEligibilityDao = getDaoSession().getEcAccountLessonEligibilityDao();
    // Account id is the primary key of this table.
    return ecAccountLessonEligibilityDao.load(accountId);
  }

  /**
   * Insert EcAccountLessonEligibility entity
   * 
   * @param entity
   */
  void insertAccountLessonEligibility(EcAccountLessonEligibility entity) {
    EcAccountLessonEligibilityDao ecAccountLessonEligibilityDao = getDaoSession().getEcAccountLessonEligibilityDao();
    ecAccountLessonEligibilityDao.insert(entity);
  }

  /**
   * Update the EcAccountLessonEligibility entity
   * 
   * @param entity
   */
  void updateAccountLessonEligibility(EcAccountLessonEligibility entity) {
    EcAccountLessonEligibilityDao ecAccountLessonEligibilityDao = getDaoSession().getEcAccountLessonEligibilityDao();
    ecAccountLessonEligibilityDao.update(entity);
  }

  /**
   * Load the EcLessonEligibility entity using the session type and account id
   * 
   * @param sessionType
   * @param accountId
   * @return EcLessonEligibility entity
   */
  EcLessonEligibility loadLessonEligibility(EcConstants.SessionType sessionType, long accountId) {
    EcLessonEligibilityDao ecLessonEligibilityDao = getDaoSession().getEcLessonEligibilityDao();
    QueryBuilder<EcLessonEligibility> qb = ecLessonEligibilityDao.queryBuilder();
    qb.where(EcLessonEligibilityDao.Properties.AccountId.eq(accountId), EcLessonEligibilityDao.Properties.SessionType.eq(sessionType.getMachineName()));
    return qb.unique();
  }

  /**
   * Insert EcLessonEligibility entity
   * 
   * @param entity
   */
  void insertLessonEligibility(EcLessonEligibility entity) {
    EcLessonEligibilityDao ecLessonEligibilityDao = getDaoSession().getEcLessonEligibilityDao();
    ecLessonEligibilityDao.insert(entity);
  }

  /**
   * Update the EcLessonEligibility entity
   * 
   * @param entity
   */
  void updateLessonEligibility(EcLessonEligibility entity) {
    EcLessonEligibilityDao ecLessonEligibilityDao = getDaoSession().getEcLessonEligibilityDao();
    ecLessonEligibilityDao.update(entity);
  }

  /**
   * Load the EcAccountStatus using the account id
   * 
   * @param accountId
   * @return EcAccountStatus entity
   */
  EcAccountStatus loadAccountStatus(long accountId) {
    EcAccountStatusDao ecAccountStatusDao = getDaoSession().getEcAccountStatusDao();
    // Account id is the primary key of this table.
    return ecAccountStatusDao.load(accountId);
  }

  /**
   * Insert the EcAccountStatus entity
   * 
   * @param entity
   */
  void insertAccountStatus(EcAccountStatus entity) {
    EcAccountStatusDao ecAccountStatusDao = getDaoSession().getEcAccountStatusDao();
    ecAccountStatusDao.insert(entity);
  }

  /**
   * Update the EcAccountStatus entity
   * 
   * @param entity
   */
  void updateAccountStatus(EcAccountStatus entity) {
    EcAccountStatusDao ecAccountStatusDao = getDaoSession().getEcAccountStatusDao();
    ecAccountStatusDao.update(entity);
  }

  /**
   * Load tutor performance group
   * 
   * @param value The tutor performance type
   * @param reportId
   * @return tutor performance group
   */
  EcTutorPerformanceGroup loadPerformanceGroup(int value, long reportId) {
    EcTutorPerformanceGroupDao ecTutorPerformanceGroupDao = getDaoSession().getEcTutorPerformanceGroupDao();
    QueryBuilder<EcTutorPerformanceGroup> qb = ecTutorPerformanceGroupDao.queryBuilder();
    qb.where(EcTutorPerformanceGroupDao.Properties.Type.eq(value), EcTutorPerformanceGroupDao.Properties.ReportId.eq(reportId));
    return qb.unique();
  }

  /**
   * Update the tutor report
   * 
   * @param ecTutorReport
   */
  void updateTutorReport(EcTutorReport ecTutorReport) {
    EcTutorReportDao ecTutorReportDao = getDaoSession().getEcTutorReportDao();
    ecTutorReportDao.update(ecTutorReport);
  }

  /**
   * Insert the tutor report
   * 
   * @param ecTutorReport
   */
  void insertTutorReport(EcTutorReport ecTutorReport) {
    EcTutorReportDao ecTutorReportDao = getDaoSession().getEcTutorReportDao();
    ecTutorReportDao.insert(ecTutorReport);
  }

  /**
   * Load the tutor report using the report id
   * 
   * @param reportId
   * @return tutor report entity
   */
  EcTutorReport loadTutorReport(long reportId) {
    EcTutorReportDao ecTutorReportDao = getDaoSession().getEcTutorReportDao();
    QueryBuilder<EcTutorReport> qb = ecTutorReportDao.queryBuilder();
    qb.where(EcTutorReportDao.Properties.ReportId.eq(reportId));
    return qb.unique();
  }

  /**
   * Load the tutor report using the report id and site language
   * 
   * @param reportId
   * @param siteLanguage
   * @return tutor report entity
   */
  EcTutorReport loadTutorReport(long reportId, String siteLanguage) {
    EcTutorReportDao ecTutorReportDao = getDaoSession().getEcTutorReportDao();
    QueryBuilder<EcTutorReport> qb = ecTutorReportDao.queryBuilder();
    qb.where(EcTutorReportDao.Properties.ReportId.eq(reportId));
    qb.where(EcTutorReportDao.Properties.SiteLanguage.eq(siteLanguage));
    return qb.unique();

  }

  /**
   * Update the performance group
   * 
   * @param group
   */
  void updatePerformanceGroup(EcTutorPerformanceGroup group) {
    EcTutorPerformanceGroupDao ecTutorPerformanceGroupDao = getDaoSession().getEcTutorPerformanceGroupDao();
    ecTutorPerformanceGroupDao.update(group);
  }

  /**
   * Insert the performance group
   * 
   * @param group
   */
  void insertPerformanceGroup(EcTutorPerformanceGroup group) {
    EcTutorPerformanceGroupDao ecTutorPerformanceGroupDao = getDaoSession().getEcTutorPerformanceGroupDao();
    ecTutorPerformanceGroupDao.insert(group);
  }

  /**
   * Load the tutor report through its session id
   * 
   * @param sessionId
   * @return tutor report entity
   */
  public EcTutorReport loadTutorReportBySession(long sessionId) {
    EcTutorReportDao ecTutorReportDao = getDaoSession().getEcTutorReportDao();
    QueryBuilder<EcTutorReport> qb = ecTutorReportDao.queryBuilder();
    qb.where(EcTutorReportDao.Properties.SessionId.eq(sessionId));
    return qb.unique();
  }

  /**
   * Returns a list of course ids recommended by the tutor using the account id
   * 
   * @param accountId
   * @return the list of course ids
   */
  List<Long> loadRecommendedCourseIds(long accountId) {
    EcTutorReportDao ecTutorReportDao = getDaoSession().getEcTutorReportDao();
    QueryBuilder<EcTutorReport> qb = ecTutorReportDao.queryBuilder();
    qb.where(EcTutorReportDao.Properties.AccountId.eq(accountId));
    List<Long> courseIds = new ArrayList<Long>();
    CloseableListIterator<EcTutorReport> iterator = qb.listIterator();
    try {
      while (iterator.hasNext()) {
        // One id per report, in database order. Duplicates and null values returned by the getter
        // are kept.
        courseIds.add(iterator.next().getGoalRecommendationCourseId());
      }

    }
    finally {
      try {
        iterator.close();
      } catch (IOException e) {
        // A close failure is only printed, and the ids are still returned.
        e.printStackTrace();
      }
    }
    return courseIds;
  }

  /**
   * List course ids with progresses in a descending order using the session time key of EcCourseProgress entity as the sort criteria
   * 
   * @param courseIds - the course ids
   * @param page - the current page result if any
   * @param pageSize - the max number of result to be returned
   * @param accountId
   * @return list of course ids
   * @throws EcException
   */
  List<Long> loadCourseIdsWithProgressOrderBySessionTimeKey(List<Long> courseIds, int page, int pageSize, long accountId) throws EcException {
    EcCourseProgressDao ecCourseProgressDao = getDaoSession().getEcCourseProgressDao();
    QueryBuilder<EcCourseProgress> qb = ecCourseProgressDao.queryBuilder();
    qb.where(EcCourseProgressDao.Properties.CourseId.in(courseIds), EcCourseProgressDao.Properties.AccountId.eq(accountId));
    qb.orderDesc(EcCourseProgressDao.Properties.SessionTimeKey);
    qb.offset(page * pageSize);
    qb.limit(pageSize);
    List<Long> ids = new ArrayList<Long>();
    CloseableListIterator<EcCourseProgress> iterator = qb.listIterator();
    try {
      while (iterator.hasNext()) {
        EcCourseProgress progress = iterator.next();
        ids.add(progress.getCourseId());
      }
    }
    finally {
      try {
        iterator.close();
      } catch (IOException e) {
        throw new EcException(Code.UNHANDLED, "Unable to properly close iterator for EcCourseProgress", e);
      }
    }
    return ids;
  }

  /**
   * Load the course ids with progress ordered by session time key
   * 
   * @param status
   * @param courseIds
   * @param page
   * @param pageSize
   * @return
   * @throws EcException
   */
  List<Long> loadCourseIdsWithProgressOrderBySessionTimeKey(EcConstants.ProgressStatus status, List<Long> courseIds, int page, int pageSize) throws EcException {
    EcCourseProgressDao ecCourseProgressDao = getDaoSession().getEcCourseProgressDao();
    QueryBuilder<EcCourseProgress> qb = ecCourseProgressDao.queryBuilder();
    // With no account filter, every account's course progress matches.
    if (status == null) {
      qb.where(EcCourseProgressDao.Properties.CourseId.in(courseIds));
    }
    else {
      qb.where(EcCourseProgressDao.Properties.CourseId.in(courseIds), EcCourseProgressDao.Properties.ProgressStatus.eq(status.getValue()));
    }
    qb.orderDesc(EcCourseProgressDao.Properties.SessionTimeKey);
    qb.offset(page * pageSize);
    qb.limit(pageSize);
    List<Long> ids = new ArrayList<Long>();
    CloseableListIterator<EcCourseProgress> iterator = qb.listIterator();
    try {
      while (iterator.hasNext()) {
        EcCourseProgress progress = iterator.next();
        ids.add(progress.getCourseId());
      }
    }
    finally {
      try {
        iterator.close();
      } catch (IOException e) {
        throw new EcException(Code.UNHANDLED, "Unable to properly close iterator for EcCourseProgress.", e);
      }
    }
    return ids;
  }

  /**
   * Load the recommended dialog ids using the account id
   * 
   * @param accountId
   * @return a list of recommended dialog ids
   */
  List<Long> loadRecommendedDialogIds(long accountId) throws EcException {
    EcTutorDialogRecommendationDao ecTutorDialogRecommendationDao = getDaoSession().getEcTutorDialogRecommendationDao();
    QueryBuilder<EcTutorDialogRecommendation> qb = ecTutorDialogRecommendationDao.queryBuilder();
    // The condition is the subquery value itself. Rows whose report belongs to this account get 1,
    // which is true. Other rows get NULL and are filtered out.
    qb.where(new WhereCondition.StringCondition("(select 1 from ec_tutor_report as etr where etr.report_id=T.report_id and etr.account_id=" + Long.toString(accountId) + " )"));
    List<Long> dialogIds = new ArrayList<Long>();
    CloseableListIterator<EcTutorDialogRecommendation> iterator = qb.listIterator();
    try {
      while (iterator.hasNext()) {
        dialogIds.add(iterator.next().getDialogId());
      }
    }
    finally {
      try {
        iterator.close();
      } catch (IOException e) {
        throw new EcException(Code.UNHANDLED, "Unable to properly close iterator for EcTutorRecommendedDialogMatch.", e);
      }
    }
    return dialogIds;
  }

  /**
   * Load dialog ids in order with progress status
   * 
   * @param progressStatus
   * @param dialogIds
   * @param page
   * @param pageSize
   * @return
   * @throws EcException
   */
  public List<Long> loadDialogIdsWithProgressOrderBySessionTimeKey(EcConstants.ProgressStatus progressStatus, List<Long> dialogIds, int page, int pageSize) throws EcException {
    EcDialogProgressDao ecDialogProgressDao = getDaoSession().getEcDialogProgressDao();
    QueryBuilder<EcDialogProgress> qb = ecDialogProgressDao.queryBuilder();
    // No account filter here: progress from every account on the device is included.
    if (progressStatus == null) {
      qb.where(EcDialogProgressDao.Properties.DialogId.in(dialogIds));
    }
    else {
      qb.where(EcDialogProgressDao.Properties.DialogId.in(dialogIds), EcDialogProgressDao.Properties.ProgressStatus.eq(progressStatus.getValue()));
    }
    qb.orderDesc(EcDialogProgressDao.Properties.SessionTimeKey);
    qb.offset(page * pageSize);
    qb.limit(pageSize);
    List<Long> ids = new ArrayList<Long>();
    CloseableListIterator<EcDialogProgress> iterator = qb.listIterator();
    try {
      while (iterator.hasNext()) {
        EcDialogProgress progress = iterator.next();
        ids.add(progress.getDialogId());
      }
    }
    finally {
      try {
        iterator.close();
      } catch (IOException e) {
        throw new EcException(Code.UNHANDLED, "Unable to properly close iterator for EcDialogProgress.", e);
      }
    }
    return ids;
  }

  /**
   * Returns the completed coaching session of the particular user
   * 
   * @param accountId
   * @return
   */
  public EcTutorSession loadCompletedLtSession(long accountId) {
    EcTutorSessionDao ecTutorSessionDao = getDaoSession().getEcTutorSessionDao();
    QueryBuilder<EcTutorSession> qb = ecTutorSessionDao.queryBuilder();
    qb.where(
        EcTutorSessionDao.Properties.AccountId.eq(accountId),
        EcTutorSessionDao.Properties.SessionType.eq(EcConstants.SessionType.LT.getMachineName()),
        EcTutorSessionDao.Properties.Status.eq(EcConstants.SessionStatus.COMPLETED.getValue())
    );
    List<EcTutorSession> list = qb.list();
    // No order is set, so with several completed sessions the database picks which one comes
    // first.
    return list != null && !list.isEmpty() ? list.get(0) : null;
  }

  /**
   * Returns the latest coaching session with a status shown in the UI. Make sure to check the result for null value.
   * 
   * @param accountId
   * @return a coaching session record
   */
  EcTutorSession loadLatestLtSession(long accountId) {
    EcTutorSessionDao ecTutorSessionDao = getDaoSession().getEcTutorSessionDao();
    QueryBuilder<EcTutorSession> qb = ecTutorSessionDao.queryBuilder();
    qb.where(EcTutorSessionDao.Properties.AccountId.eq(accountId), EcTutorSessionDao.Properties.SessionType.eq(EcConstants.SessionType.LT.getMachineName()));
    List<Integer> statusValues = new ArrayList<Integer>();
    // Statuses are expanded to their int values because the column stores ints.
    for (EcConstants.SessionStatus sessionStatus : EcConstants.SessionStatus.getStatusSetForUiDisplay()) {
      statusValues.add(sessionStatus.getValue());
    }
    qb.where(EcTutorSessionDao.Properties.Status.in(statusValues));
    // Newest creation date first; the limit of 1 yields the latest session.
    qb.orderDesc(EcTutorSessionDao.Properties.DateCreated);
    qb.limit(1);
    List<EcTutorSession> sessions = qb.list();
    return sessions != null && !sessions.isEmpty() ? sessions.get(0) : null;
  }

  /**
   * Return the oldest coaching session record using the account id. Only sessions with a status shown in the UI are considered.
   * 
   * @param accountId
   * @return The oldest coaching session record. Return null if no record found.
   */
  EcTutorSession loadOldesLtSessionFromCache(long accountId) {
    EcTutorSessionDao ecTutorSessionDao = getDaoSession().getEcTutorSessionDao();
    QueryBuilder<EcTutorSession> qb = ecTutorSessionDao.queryBuilder();
    qb.where(EcTutorSessionDao.Properties.AccountId.eq(accountId), EcTutorSessionDao.Properties.SessionType.eq(EcConstants.SessionType.LT.getMachineName()));
    List<Integer> statusValues = new ArrayList<Integer>();
    for (EcConstants.SessionStatus sessionStatus : EcConstants.SessionStatus.getStatusSetForUiDisplay()) {
      statusValues.add(sessionStatus.getValue());
    }
    qb.where(EcTutorSessionDao.Properties.Status.in(statusValues));
    // Ascending order with a limit of 1 yields the oldest session.
    qb.orderAsc(EcTutorSessionDao.Properties.DateCreated);
    qb.limit(1);
    List<EcTutorSession> sessions = qb.list();
    return sessions != null && !sessions.isEmpty() ? sessions.get(0) : null;
  }

  /**
   * Inserts a new tutor session
   * 
   * @param ecTutorSession the tutor session
   */
  void insertTutorSession(EcTutorSession ecTutorSession) {
    EcTutorSessionDao ecTutorSessionDao = getDaoSession().getEcTutorSessionDao();
    ecTutorSessionDao.insert(ecTutorSession);
  }

  /**
   * Update a tutor session
   * 
   * @param ecTutorSession the tutor session
   */
  void updateTutorSession(EcTutorSession ecTutorSession) {
    EcTutorSessionDao ecTutorSessionDao = getDaoSession().getEcTutorSessionDao();
    ecTutorSessionDao.update(ecTutorSession);
  }

  /**
   * Load the tutor session using the account id and session id
   * 
   * @param accountId
   * @param sessionId
   * @return the tutor session
   */
  EcTutorSession loadTutorSession(long accountId, long sessionId) {
    return loadTutorSession(accountId, sessionId, null);
  }

  /**
   * Load the tutor session from the cache using the account id and session id, optionally filtered by the go live dialog id
   * 
   * @param accountId
   * @param sessionId
   * @param goLiveDialogId if not null, this will be used to filter the result
   * @return the tutor session
   */
  EcTutorSession loadTutorSession(long accountId, long sessionId, Long goLiveDialogId) {
    EcTutorSessionDao ecTutorSessionDao = getDaoSession().getEcTutorSessionDao();
    QueryBuilder<EcTutorSession> qb = ecTutorSessionDao.queryBuilder();
    if (goLiveDialogId != null) {
      qb.where(EcTutorSessionDao.Properties.SessionId.eq(sessionId), EcTutorSessionDao.Properties.AccountId.eq(accountId), EcTutorSessionDao.Properties.DialogGoLive.eq(goLiveDialogId));
    }
    else {
      qb.where(EcTutorSessionDao.Properties.SessionId.eq(sessionId), EcTutorSessionDao.Properties.AccountId.eq(accountId));
    }

    // unique() throws DaoException here, unwrapped, when more than one session matches.
    return qb.unique();
  }

  /**
   * Get a tutor session using the live dialog id
   * 
   * @param sessionType the type of the session; if not null, used to filter the result
   * @param accountId
   * @param goLiveDialogId dialog used during the live dialog session
   * @return the tutor session
   */
  EcTutorSession loadTutorSessionByDialogId(String sessionType, long accountId, long goLiveDialogId) {
    EcTutorSessionDao ecTutorSessionDao = getDaoSession().getEcTutorSessionDao();
    QueryBuilder<EcTutorSession> qb = ecTutorSessionDao.queryBuilder();

    if (sessionType != null) {
      qb.where(EcTutorSessionDao.Properties.AccountId.eq(accountId), EcTutorSessionDao.Properties.DialogGoLive.eq(goLiveDialogId), EcTutorSessionDao.Properties.SessionType.eq(sessionType));
    }
    else {
      qb.where(EcTutorSessionDao.Properties.AccountId.eq(accountId), EcTutorSessionDao.Properties.DialogGoLive.eq(goLiveDialogId));
    }
    // With no type given, sessions of every type for the dialog compete, and more than one makes
    // unique() throw.
    return qb.unique();
  }

  /**
   * Loads a tutor session study word
   * 
   * @param studyWordId study word paramater id
   * @return a study word
   */
  EcTutorStudyWord loadTutorStudyWord(long studyWordId) {
    EcTutorStudyWordDao ecTutorStudyWordDao = getDaoSession().getEcTutorStudyWordDao();
    return ecTutorStudyWordDao.load(studyWordId);
  }

  /**
   * Inserts a new tutor session study word
   * 
   * @param ecTutorStudyWord the study word
   */
  void inserTutorStudyWord(EcTutorStudyWord ecTutorStudyWord) {
    EcTutorStudyWordDao ecTutorStudyWordDao = getDaoSession().getEcTutorStudyWordDao();
    ecTutorStudyWordDao.insert(ecTutorStudyWord);
  }

  /**
   * Update the tutor study word
   * 
   * @param ecTutorStudyWord
   */
  void updateTutorStudyWord(EcTutorStudyWord ecTutorStudyWord) {
    EcTutorStudyWordDao ecTutorStudyWordDao = getDaoSession().getEcTutorStudyWordDao();
    ecTutorStudyWordDao.update(ecTutorStudyWord);
  }

  /**
   * Loads a tutor session problem sentence
   * 
   * @param problemSentenceId problem sentence parameter id
   * @return a problem sentence
   */
  EcTutorProblemSentence loadTutorProblemSentence(long problemSentenceId) {
    EcTutorProblemSentenceDao ecTutorProblemSentenceDao = getDaoSession().getEcTutorProblemSentenceDao();
    return ecTutorProblemSentenceDao.load(problemSentenceId);
  }

  /**
   * Inserts a new tutor session problem sentence
   * 
   * @param ecTutorProblemSentence the problem sentence
   */
  void insertTutorProblemSentence(EcTutorProblemSentence ecTutorProblemSentence) {
    EcTutorProblemSentenceDao ecTutorProblemSentenceDao = getDaoSession().getEcTutorProblemSentenceDao();
    ecTutorProblemSentenceDao.insert(ecTutorProblemSentence);
  }

  /**
   * Update a tutor problem sentence
   * 
   * @param ecTutorProblemSentence
   */
  void updateTutorProblemSentence(EcTutorProblemSentence ecTutorProblemSentence) {
    EcTutorProblemSentenceDao ecTutorProblemSentenceDao = getDaoSession().getEcTutorProblemSentenceDao();
    ecTutorProblemSentenceDao.update(ecTutorProblemSentence);
  }

  /**
   * Load the tutor prompt entity
   * 
   * @param reportSentencePromptId
   * @param sentencePromptId
   * @return a tutor prompt entity
   */
  EcTutorPrompt loadEcTutorPrompt(long reportSentencePromptId, long sentencePromptId) {
    EcTutorPromptDao ecTutorPromptDao = getDaoSession().getEcTutorPromptDao();
    QueryBuilder<EcTutorPrompt> qb = ecTutorPromptDao.queryBuilder();
    qb.where(EcTutorPromptDao.Properties.ReportSentencePromptId.eq(reportSentencePromptId), EcTutorPromptDao.Properties.SentencePromptId.eq(sentencePromptId));
    return qb.unique();
  }

  /**
   * Insert the tutor prompt entity
   * 
   * @param ecTutorPrompt
   */
  void insertTutorPrompt(EcTutorPrompt ecTutorPrompt) {
    EcTutorPromptDao ecTutorPromptDao = getDaoSession().getEcTutorPromptDao();
    ecTutorPromptDao.insert(ecTutorPrompt);
  }

  /**
   * Update the ec tutor prompt
   * 
   * @param ecTutorPrompt
   */
  void updateTutorPrompt(EcTutorPrompt ecTutorPrompt) {
    EcTutorPromptDao ecTutorPromptDao = getDaoSession().getEcTutorPromptDao();
    ecTutorPromptDao.update(ecTutorPrompt);
  }

  /**
   * Load tutor dialog recommendation using the report id, the type and dialog id
   * 
   * @param reportId
   * @param type
   * @param dialogId
   * @return a tutor dialog recommendation entity
   */
  EcTutorDialogRecommendation loadTutorDialogRecommendation(long reportId, int type, long dialogId) {
    EcTutorDialogRecommendationDao ecTutorDialogRecommendationDao = getDaoSession().getEcTutorDialogRecommendationDao();
    QueryBuilder<EcTutorDialogRecommendation> qb = ecTutorDialogRecommendationDao.queryBuilder();
    qb.where(EcTutorDialogRecommendationDao.Properties.ReportId.eq(reportId), EcTutorDialogRecommendationDao.Properties.Type.eq(type), EcTutorDialogRecommendationDao.Properties.DialogId.eq(dialogId));
    return qb.unique();
  }

  /**
   * Insert the tutor dialog reommendation
   * 
   * @param ecTutorDialogRecommendation
   */
  void insertTutorDialogRecommendation(EcTutorDialogRecommendation ecTutorDialogRecommendation) {
    EcTutorDialogRecommendationDao ecTutorDialogRecommendationDao = getDaoSession().getEcTutorDialogRecommendationDao();
    ecTutorDialogRecommendationDao.insert(ecTutorDialogRecommendation);
  }

  /**
   * Update the tutor dialog recommendation
   * 
   * @param ecTutorDialogRecommendation
   */
  void updateTutorDialogRecommendation(EcTutorDialogRecommendation ecTutorDialogRecommendation) {
    EcTutorDialogRecommendationDao ecTutorDialogRecommendationDao = getDaoSession().getEcTutorDialogRecommendationDao();
    ecTutorDialogRecommendationDao.update(ecTutorDialogRecommendation);
  }

  /**
   * Load tutor course recommendation using the report id, course id and type
   * 
   * @param reportId
   * @param courseId
   * @param type
   * @return a tutor course recommendation entity
   */
  EcTutorCourseRecommendation loadTutorCourseRecommendation(long reportId, long courseId, int type) {
    EcTutorCourseRecommendationDao ecTutorCourseRecommendationDao = getDaoSession().getEcTutorCourseRecommendationDao();
    QueryBuilder<EcTutorCourseRecommendation> qb = ecTutorCourseRecommendationDao.queryBuilder();
    qb.where(EcTutorCourseRecommendationDao.Properties.ReportId.eq(reportId), EcTutorCourseRecommendationDao.Properties.CourseId.eq(courseId), EcTutorCourseRecommendationDao.Properties.Type.eq(type));
    Query<EcTutorCourseRecommendation> query = qb.build();
    EcTutorCourseRecommendation ecCourse = null;
    try {
      ecCourse = query.unique();
    }
    catch (DaoException e) {
      // A duplicate is only logged and null is returned, so callers cannot tell a duplicate from a
      // missing row.
      EcLogger.error(this, "More than 1 recommended course.");
    }
    return ecCourse;
  }

  /**
   * Load tutor account using the tutor account id
   * 
   * @param tutorAccountId
   * @return
   */
  EcTutorAccount loadTutorAccount(long tutorAccountId) {
    EcTutorAccountDao ecTutorAccountDao = getDaoSession().getEcTutorAccountDao();
    QueryBuilder<EcTutorAccount> qb = ecTutorAccountDao.queryBuilder();
    qb.where(EcTutorAccountDao.Properties.TutorAccountId.eq(tutorAccountId));
    Query<EcTutorAccount> query = qb.build();
    EcTutorAccount ecTutorAccount = null;
    try {
      ecTutorAccount = query.unique();
    }
    catch (DaoException e) {
      // Duplicates are logged and reported as null, the same as no row.
      EcLogger.error(this, "More than 1 tutor account.");
    }
    return ecTutorAccount;
  }

  /**
   * Insert the tutor recommended course
   * 
   * @param ecTutorCourseRecommendation
   */
  void insertTutorRecommendedCourse(EcTutorCourseRecommendation ecTutorCourseRecommendation) {
    EcTutorCourseRecommendationDao ecTutorCourseRecommendationDao = getDaoSession().getEcTutorCourseRecommendationDao();
    ecTutorCourseRecommendationDao.insert(ecTutorCourseRecommendation);
  }

  /**
   * Update the tutor recommended course
   * 
   * @param ecTutorCourseRecommendation
   */
  void updateTutorRecommendedCourse(EcTutorCourseRecommendation ecTutorCourseRecommendation) {
    EcTutorCourseRecommendationDao ecTutorCourseRecommendationDao = getDaoSession().getEcTutorCourseRecommendationDao();
    ecTutorCourseRecommendationDao.update(ecTutorCourseRecommendation);
  }

  /**
   * Insert tutor account
   * 
   * @param ecTutorAccount
   */
  void insertTutorAccount(EcTutorAccount ecTutorAccount) {
    EcTutorAccountDao ecTutorAccountDao = getDaoSession().getEcTutorAccountDao();
    ecTutorAccountDao.insert(ecTutorAccount);
  }

  /**
   * Update tutor account
   * 
   * @param ecTutorAccount
   */
  void updateTutorAccount(EcTutorAccount ecTutorAccount) {
    EcTutorAccountDao ecTutorAccountDao = getDaoSession().getEcTutorAccountDao();
    ecTutorAccountDao.update(ecTutorAccount);
  }

  /**
   * Close the progress database connection and set the init status to false.
   */
  public void closeDb() {
    if (daoMaster != null && daoMaster.getDatabase() != null) {
      daoMaster.getDatabase().close();
    }
    // Dropped with the closed database, so the next init() and getDaoMaster open it afresh.
    daoMaster = null;
    daoSession = null;
    isInited = false;
  }

  /**
   * Get the sessions using the account id. The result can be filtered using the session type, status and goLiveId.
   * 
   * @param accountId
   * @param sessionTypes
   * @param sessionStatuses
   * @param goLiveDialogId if not null, this will be used to filter the result
   * @param page current page
   * @param pageSize maximum number of sessions to return
   * @param descending sort the result by date descending if true else ascending
   * @return a list of tutor sessions
   */
  List<EcTutorSession> getLatestSessionsFromCache(long accountId, EnumSet<EcConstants.SessionType> sessionTypes, EnumSet<EcConstants.SessionStatus> sessionStatuses, Long goLiveDialogId, int page, int pageSize, boolean descending) {
    EcTutorSessionDao ecTutorSessionDao = getDaoSession().getEcTutorSessionDao();
    QueryBuilder<EcTutorSession> qb = ecTutorSessionDao.queryBuilder();
    qb.where(EcTutorSessionDao.Properties.AccountId.eq(accountId));
    // A set of three or more types applies no type filter, so all session types come back. An
    // empty or null set does the same.
    if (sessionTypes != null && !sessionTypes.isEmpty() && sessionTypes.size() < 3) {
      List<String> machineNames = new ArrayList<String>();
      for (EcConstants.SessionType sessionType : sessionTypes) {
        machineNames.add(sessionType.getMachineName());
      }
      qb.where(EcTutorSessionDao.Properties.SessionType.in(machineNames));
    }
    // A null status set falls back to the statuses shown in the UI. An explicitly empty set
    // applies no status filter at all.
    if (sessionStatuses == null) {
      sessionStatuses = EcConstants.SessionStatus.getStatusSetForUiDisplay();
    }
    if (!sessionStatuses.isEmpty()) {
      List<Integer> values = new ArrayList<Integer>();
      for (EcConstants.SessionStatus sessionStatus : sessionStatuses) {
        values.add(sessionStatus.getValue());
      }
      qb.where(EcTutorSessionDao.Properties.Status.in(values));
    }
    if (goLiveDialogId != null) {
      qb.where(EcTutorSessionDao.Properties.DialogGoLive.eq(goLiveDialogId));
    }

    if (descending) {
      qb.orderDesc(EcTutorSessionDao.Properties.Schedule);
    }
    else {
      qb.orderAsc(EcTutorSessionDao.Properties.Schedule);
    }

    qb.limit(pageSize);
    qb.offset(pageSize * page);
    List<EcTutorSession> ecTutorSessionList = qb.list();
    return ecTutorSessionList;
  }

  /**
   * If the goLive dialog id has scheduled go live session
   * 
   * @param dialogId id of the goLive dialog
   * @return true if it is, otherwise false
   */
  boolean hasScheduledGL(long dialogId) {
    EcTutorSessionDao ecTutorSessionDao = getDaoSession().getEcTutorSessionDao();
    QueryBuilder<EcTutorSession> qb = ecTutorSessionDao.queryBuilder();
    qb.where(EcTutorSessionDao.Properties.SessionType.eq(EcConstants.SessionType.GL.getMachineName()), EcTutorSessionDao.Properties.DialogGoLive.eq(dialogId));
    // The query has no account filter, so any account's go-live session counts.
    return qb.count() == 0 ? false : true;
  }

  /**
   * Loads a tutor session rating entity using the session id
   * 
   * @param sessionId
   * @return tutor session rating entity
   */
  EcTutorSessionRating loadTutorSessionRating(long sessionId) {
    EcTutorSessionRatingDao ecTutorSessionRatingDao = getDaoSession().getEcTutorSessionRatingDao();
    QueryBuilder<EcTutorSessionRating> qb = ecTutorSessionRatingDao.queryBuilder();
    qb.where(EcTutorSessionRatingDao.Properties.SessionId.eq(sessionId));
    return qb.unique();
  }

  /**
   * Inserts a new tutor session rating
   * 
   * @param ecTutorSessionRating
   */
  void insertTutorSessionRating(EcTutorSessionRating ecTutorSessionRating) {
    EcTutorSessionRatingDao ecTutorSessionRatingDao = getDaoSession().getEcTutorSessionRatingDao();
    ecTutorSessionRatingDao.insert(ecTutorSessionRating);
  }

  /**
   * Updates the session rating
   * 
   * @param ecTutorSessionRating
   */
  void updateTutorSessionRating(EcTutorSessionRating ecTutorSessionRating) {
    EcTutorSessionRatingDao ecTutorSessionRatingDao = getDaoSession().getEcTutorSessionRatingDao();
    ecTutorSessionRatingDao.update(ecTutorSessionRating);
  }

  /**
   * Loads a match rating entity using the session rating id and rating reason id
   * 
   * @param sessionRatingId
   * @param reason
   * @return the match rating entity
   */
  EcTutorSessionRatingRatingReasonMatch loadTutorSessionRatingRatingReasonMatch(long sessionRatingId, long reason) {
    EcTutorSessionRatingRatingReasonMatchDao ecTutorSessionRatingRatingReasonMatchDao = getDaoSession().getEcTutorSessionRatingRatingReasonMatchDao();
    QueryBuilder<EcTutorSessionRatingRatingReasonMatch> qb = ecTutorSessionRatingRatingReasonMatchDao.queryBuilder();
    qb.where(EcTutorSessionRatingRatingReasonMatchDao.Properties.RatingReasonId.eq(reason), EcTutorSessionRatingRatingReasonMatchDao.Properties.SessionRatingId.eq(sessionRatingId));
    return qb.unique();
  }

  /**
   * Insert a session rating reason match
   * 
   * @param ecTutorSessionRatingReason
   */
  void insertTutorSessionRatingRatingReasonMatch(EcTutorSessionRatingRatingReasonMatch ecTutorSessionRatingReason) {
    EcTutorSessionRatingRatingReasonMatchDao ecTutorSessionRatingRatingReasonMatchDao = getDaoSession().getEcTutorSessionRatingRatingReasonMatchDao();
    ecTutorSessionRatingRatingReasonMatchDao.insert(ecTutorSessionRatingReason);
  }

  /**
   * Delete ec tutor session rating reason match entity where its id is currently not part of the list of id
   * 
   * @param ecTutorSessionRatingReasonList list of session rating reason match entity
   */
  void deleteTutorSessionRatingRatingReasonMatchesNotIn(List<EcTutorSessionRatingRatingReasonMatch> ecTutorSessionRatingReasonList) {
    EcTutorSessionRatingRatingReasonMatchDao ecTutorSessionRatingRatingReasonMatchDao = getDaoSession().getEcTutorSessionRatingRatingReasonMatchDao();
    List<Long> matchIds = new ArrayList<Long>();
    List<Long> ratingIds = new ArrayList<Long>();
    for (int i = 0, size = ecTutorSessionRatingReasonList.size(); i < size; i++) {
      EcTutorSessionRatingRatingReasonMatch match = ecTutorSessionRatingReasonList.get(i);
      matchIds.add(match.getSessionRatingRatingReasonId());
      ratingIds.add(match.getSessionRatingId());
    }
    QueryBuilder<EcTutorSessionRatingRatingReasonMatch> qb = ecTutorSessionRatingRatingReasonMatchDao.queryBuilder();
    // Only match rows of the session ratings in the list whose id is missing from the list are
    // removed. An empty list leaves empty IN and NOT IN lists, which greenDAO renders as-is.
    qb.where(EcTutorSessionRatingRatingReasonMatchDao.Properties.SessionRatingId.in(ratingIds), EcTutorSessionRatingRatingReasonMatchDao.Properties.SessionRatingRatingReasonId.notIn(matchIds));
    // Bulk delete by SQL; cached entity instances stay attached in the session and are not
    // detached.
    qb.buildDelete().executeDeleteWithoutDetachingEntities();
  }

  /**
   * Update all the session state badge_seen field using query
   * 
   * @param accountId
   */
  void updateAllSessionStateBadgeSeen(long accountId) {
    EcTutorSessionStateDao ecTutorSessionStateDao = getDaoSession().getEcTutorSessionStateDao();
    QueryBuilder<EcTutorSessionState> qb = ecTutorSessionStateDao.queryBuilder();
    qb.where(EcTutorSessionStateDao.Properties.BadgeSeen.eq(false), EcTutorSessionStateDao.Properties.AccountId.eq(accountId));
    Query<EcTutorSessionState> query = qb.build();
    updateAllSessionStateBadgeSeen(query);
  }

  /**
   * Batch update of session state using the query result. The update is done inside a transaction.
   * 
   * @param query result that will be updated
   */
  void updateAllSessionStateBadgeSeen(Query<EcTutorSessionState> query) {
    List<EcTutorSessionState> badgeSeenSessionStates = new ArrayList<EcTutorSessionState>();
    CloseableListIterator<EcTutorSessionState> sessionStateIterator = query.listIterator();
    try {
      while (sessionStateIterator.hasNext()) {
        EcTutorSessionState ecTutorSessionState = sessionStateIterator.next();
        ecTutorSessionState.setBadgeSeen(true);
        badgeSeenSessionStates.add(ecTutorSessionState);
      }
    }
    finally {
      try {
        sessionStateIterator.close();
      } catch (IOException e) {
        // A close failure is only logged, and the collected rows are still updated.
        EcLogger.error(this, "Failed to close sessionStateIterator.");
      }
    }
    // Runs after the cursor is closed, so the updates never overlap an open read cursor.
    updateSessionStateInTx(badgeSeenSessionStates);
  }

  /**
   * Batch updates a list of session states(inside a transaction)
   * 
   * @param ecTutorSessionStates
   * @return
   */
  private List<EcTutorSessionState> updateSessionStateInTx(List<EcTutorSessionState> ecTutorSessionStates) {
    EcTutorSessionStateDao ecTutorSessionStateDao = getDaoSession().getEcTutorSessionStateDao();
    ecTutorSessionStateDao.updateInTx(ecTutorSessionStates);
    return ecTutorSessionStates;
  }

  /**
   * Loads a tutor session state entity using the lesson id and session type
   * 
   * @param lessonId
   * @param sessionType
   * @return tutor session state entity
   */
  EcTutorSessionState loadTutorSessionState(long lessonId, String sessionType) {
    EcTutorSessionStateDao ecTutorSessionStateDao = getDaoSession().getEcTutorSessionStateDao();
    QueryBuilder<EcTutorSessionState> qb = ecTutorSessionStateDao.queryBuilder();
    qb.where(EcTutorSessionStateDao.Properties.LessonId.eq(lessonId), EcTutorSessionStateDao.Properties.SessionType.eq(sessionType));
    return qb.unique();
  }

  /**
   * If all session state badge has been seen, return true. This queries the db and returns the count instead of iterating all the data.
   * 
   * @param accountId
   * @return
   */
  boolean hasAllSessionStateBadgesSeen(long accountId) {
    EcTutorSessionStateDao ecTutorSessionStateDao = getDaoSession().getEcTutorSessionStateDao();
    QueryBuilder<EcTutorSessionState> qb = ecTutorSessionStateDao.queryBuilder();
    qb.where(EcTutorSessionStateDao.Properties.BadgeSeen.eq(false), EcTutorSessionStateDao.Properties.AccountId.eq(accountId));
    // Returns true when no unseen badges exist for the account, including when it has no session
    // states at all.
    return qb.count() > 0 ? false : true;
  }

  /**
   * If the session status badge is seen
   * 
   * @param lessonId
   * @param sessionType
   * @return true if it is otherwise false
   */
  boolean sessionStateBadgeSeen(long lessonId, String sessionType) {
    EcTutorSessionStateDao ecTutorSessionStateDao = getDaoSession().getEcTutorSessionStateDao();
    QueryBuilder<EcTutorSessionState> qb = ecTutorSessionStateDao.queryBuilder();
    qb.where(EcTutorSessionStateDao.Properties.BadgeSeen.eq(true), EcTutorSessionStateDao.Properties.LessonId.eq(lessonId), EcTutorSessionStateDao.Properties.SessionType.eq(sessionType));
    long count = qb.count();
    if (count > 0) {
      return true;
    }
    return false;
  }

  /**
   * Loads a tutor session calendar using the session id, account id and schedule
   * 
   * @param accountId
   * @param sessionId
   * @param schedule
   * @return tutor session calendar entity
   */
  EcTutorSessionCalendar loadTutorSessionCalendar(long accountId, long sessionId, Date schedule) {
    EcTutorSessionCalendarDao ecTutorSessionCalendarDao = getDaoSession().getEcTutorSessionCalendarDao();
    QueryBuilder<EcTutorSessionCalendar> qb = ecTutorSessionCalendarDao.queryBuilder();
    qb.where(EcTutorSessionCalendarDao.Properties.SessionId.eq(sessionId), EcTutorSessionCalendarDao.Properties.AccountId.eq(accountId), EcTutorSessionCalendarDao.Properties.Schedule.eq(schedule));
    return qb.unique();
  }

  /**
   * Inserts a new tutor session state entity
   * 
   * @param ecTutorSessionState
   */
  void insertTutorSessionState(EcTutorSessionState ecTutorSessionState) {
    EcTutorSessionStateDao ecTutorSessionStateDao = getDaoSession().getEcTutorSessionStateDao();
    ecTutorSessionStateDao.insert(ecTutorSessionState);
  }

  /**
   * Updates a tutor session state entity
   * 
   * @param ecTutorSessionState
   */
  void updateTutorSessionState(EcTutorSessionState ecTutorSessionState) {
    EcTutorSessionStateDao ecTutorSessionStateDao = getDaoSession().getEcTutorSessionStateDao();
    ecTutorSessionStateDao.update(ecTutorSessionState);
  }

  /**
   * Inserts a new tutor session calendar entity (insert or replace)
   * 
   * @param ecTutorSessionCalendar
   */
  void insertTutorSessionCalendar(EcTutorSessionCalendar ecTutorSessionCalendar) {
    EcTutorSessionCalendarDao ecTutorSessionCalendarDao = getDaoSession().getEcTutorSessionCalendarDao();
    // Replaces by primary key, so repeated inserts with the same id overwrite the row.
    ecTutorSessionCalendarDao.insertOrReplace(ecTutorSessionCalendar);
  }

  /**
   * Selects a tutor session contact entity using the session id, account id and tutor account id
   * 
   * @param accountId
   * @param sessionId
   * @param tutorAccountId
   * @return tutor session contact entity
   */
  EcTutorSessionContact loadTutorSessionContact(long accountId, long sessionId, long tutorAccountId) {
    EcTutorSessionContactDao ecTutorSessionContactDao = getDaoSession().getEcTutorSessionContactDao();
    QueryBuilder<EcTutorSessionContact> qb = ecTutorSessionContactDao.queryBuilder();
    qb.where(EcTutorSessionContactDao.Properties.SessionId.eq(sessionId), EcTutorSessionContactDao.Properties.AccountId.eq(accountId), EcTutorSessionContactDao.Properties.TutorAccountID.eq(tutorAccountId));
    return qb.unique();
  }

  /**
   * Insert or replace a tutor session contact entity
   * 
   * @param ecTutorSessionContact
   */
  void insertTutorSessionContact(EcTutorSessionContact ecTutorSessionContact) {
    EcTutorSessionContactDao ecTutorSessionContactDao = getDaoSession().getEcTutorSessionContactDao();
    // Replaces by primary key rather than failing on duplicates.
    ecTutorSessionContactDao.insertOrReplace(ecTutorSessionContact);
  }

  /**
   * Deletes a tutor session contact entity
   * 
   * @param ecTutorSessionContact
   */
  void deleteTutorSessionContact(EcTutorSessionContact ecTutorSessionContact) {
    getDaoSession().getEcTutorSessionContactDao().delete(ecTutorSessionContact);
  }

  /**
   * Loads the EcTutorSessionCustomerRepAccount entity using csr account id and account id
   * 
   * @param accountId
   * @param csrAccountId
   * @return tutor session customer rep account entity
   */
  EcTutorSessionCustomerRepAccount loadCustomerRepAccount(long accountId, long csrAccountId) {
    EcTutorSessionCustomerRepAccountDao ecTutorSessionCustomerRepAccountDao = getDaoSession().getEcTutorSessionCustomerRepAccountDao();
    QueryBuilder<EcTutorSessionCustomerRepAccount> qb = ecTutorSessionCustomerRepAccountDao.queryBuilder();
    qb.where(EcTutorSessionCustomerRepAccountDao.Properties.AccountId.eq(accountId), EcTutorSessionCustomerRepAccountDao.Properties.CsrAccountID.eq(csrAccountId));
    Query<EcTutorSessionCustomerRepAccount> query = qb.build();
    EcTutorSessionCustomerRepAccount ecTutorSessionCustomerRepAccount = null;
    try {
      ecTutorSessionCustomerRepAccount = query.unique();
    }
    catch (DaoException e) {
      // Duplicate CSR accounts give null after logging.
      EcLogger.error(this, "More than 1 CSR account.");
    }
    return ecTutorSessionCustomerRepAccount;
  }

  /**
   * Insert a tutor session customer rep account
   * 
   * @param ecTutorSessionCustomerRepAccount
   */
  void insertCustomerRepAccount(EcTutorSessionCustomerRepAccount ecTutorSessionCustomerRepAccount) {
    EcTutorSessionCustomerRepAccountDao ecTutorSessionCustomerRepAccountDao = getDaoSession().getEcTutorSessionCustomerRepAccountDao();
    ecTutorSessionCustomerRepAccountDao.insert(ecTutorSessionCustomerRepAccount);
  }

  /**
   * Update a tutor session customer rep account
   * 
   * @param ecTutorSessionCustomerRepAccount
   */
  void updateCustomerRepAccount(EcTutorSessionCustomerRepAccount ecTutorSessionCustomerRepAccount) {
    EcTutorSessionCustomerRepAccountDao ecTutorSessionCustomerRepAccountDao = getDaoSession().getEcTutorSessionCustomerRepAccountDao();

    ecTutorSessionCustomerRepAccountDao.update(ecTutorSessionCustomerRepAccount);
  }

  /**
   * Deletes a tutor session
   * 
   * @param ecTutorSession
   */
  void deleteTutorSession(EcTutorSession ecTutorSession) {
    getDaoSession().getEcTutorSessionDao().delete(ecTutorSession);
  }

  /**
   * Loads the staff student contact status entity using the student account id, staff id and type
   * 
   * @param accountId
   * @param staffId
   * @param type
   * @return the staff student contact status
   */
  EcStaffStudentContactStatus loadStaffStudentContactStatus(long accountId, long staffId, String type) {
    EcStaffStudentContactStatusDao ecStaffStudentContactStatusDao = getDaoSession().getEcStaffStudentContactStatusDao();
    QueryBuilder<EcStaffStudentContactStatus> qb = ecStaffStudentContactStatusDao.queryBuilder();
    qb.where(EcStaffStudentContactStatusDao.Properties.StudentAccountId.eq(accountId), EcStaffStudentContactStatusDao.Properties.StaffId.eq(staffId), EcStaffStudentContactStatusDao.Properties.ContactType.eq(type));
    Query<EcStaffStudentContactStatus> query = qb.build();
    EcStaffStudentContactStatus ecStaffStudentContactStatus = null;
    try {
      ecStaffStudentContactStatus = query.unique();
    }
    catch (DaoException e) {
      // Duplicate contact statuses give null after logging.
      EcLogger.error(this, "More than 1 STAFF CONTACT STATUS.");
    }
    return ecStaffStudentContactStatus;
  }

  /**
   * Inserts a new staff student contact status entity
   * 
   * @param ecStaffStudentContactStatus
   */
  void insertStaffStudentContactStatus(EcStaffStudentContactStatus ecStaffStudentContactStatus) {
    EcStaffStudentContactStatusDao ecStaffStudentContactStatusDao = getDaoSession().getEcStaffStudentContactStatusDao();
    ecStaffStudentContactStatusDao.insert(ecStaffStudentContactStatus);
  }

  /**
   * Update staff student contact status entity
   * 
   * @param ecStaffStudentContactStatus
   */
  void updateStaffStudentContactStatus(EcStaffStudentContactStatus ecStaffStudentContactStatus) {
    EcStaffStudentContactStatusDao ecStaffStudentContactStatusDao = getDaoSession().getEcStaffStudentContactStatusDao();
    ecStaffStudentContactStatusDao.update(ecStaffStudentContactStatus);
  }

  /**
   * Load a class leader board entry using the class id, ranking, type and date range
   * 
   * @param classId
   * @param ranking
   * @param type
   * @param startDate
   * @param endDate
   * @return the first matching leader board entry, or null
   */
  EcClassLeaderBoard loadClassLeaderBoard(long classId, int ranking, int type, Date startDate, Date endDate) {
    QueryBuilder<EcClassLeaderBoard> qb = getDaoSession().getEcClassLeaderBoardDao().queryBuilder();
    qb.where(EcClassLeaderBoardDao.Properties.ClassId.eq(classId), EcClassLeaderBoardDao.Properties.Ranking.eq(ranking), EcClassLeaderBoardDao.Properties.Type.eq(type), EcClassLeaderBoardDao.Properties.StartDate.eq(startDate), EcClassLeaderBoardDao.Properties.EndDate.eq(endDate));
    List<EcClassLeaderBoard> ecClassLeaderBoardList = qb.list();
    // Duplicate leaderboard rows are tolerated: the first row the database returns is used.
    return ecClassLeaderBoardList != null && !ecClassLeaderBoardList.isEmpty() ? ecClassLeaderBoardList.get(0) : null;
  }

  /**
   * Insert a class leader board entry
   * 
   * @param ecClassLeaderBoard
   */
  void insertClassLeaderBoard(EcClassLeaderBoard ecClassLeaderBoard) {
    getDaoSession().getEcClassLeaderBoardDao().insert(ecClassLeaderBoard);
  }

  /**
   * Update a class leader board entry
   * 
   * @param ecClassLeaderBoard
   */
  void updateClassLeaderBoard(EcClassLeaderBoard ecClassLeaderBoard) {
    getDaoSession().getEcClassLeaderBoardDao().update(ecClassLeaderBoard);
  }

  /**
   * Insert or replace the completed total for an activity
   * 
   * @param completedActivity the completed total of an activity.
   * @throws EcException
   */
  void upsertCompletedActivities(final EcCompletedActivity completedActivity) throws EcException {
    final EcCompletedActivityDao dao = getDaoSession().getEcCompletedActivityDao();
    // The lookup happens before the transaction opens, so the insert-or-update choice is based on
    // a read outside it.
    final EcCompletedActivity loaded = loadCompletedActivity(completedActivity.getAccountId(), completedActivity.getActivityTypeID());
    
    // Uses the daoSession field directly instead of getDaoSession(). The
    // getDaoEcCompletedActivityDao call above has already created the session, so the field is
    // non-null by the time this line runs.
    daoSession.runInTx(new Runnable() {
      @Override
      public void run() {
        if (loaded != null) {
          loaded.setCompletedActivities(completedActivity.getCompletedActivities());
          dao.update(loaded);
        }
        else {
          dao.insert(completedActivity);
        }
      }
    });    
  }

  /**
   * Load a completed activity using the account id and activity type id. Duplicate entries are deleted before failing.
   * 
   * @param accountId id of the account
   * @param activityTypeId id of the activity
   * @return the completed activity entity
   * @throws EcException
   */
  EcCompletedActivity loadCompletedActivity(Long accountId, Long activityTypeId) throws EcException {
    EcCompletedActivityDao dao = getDaoSession().getEcCompletedActivityDao();
    QueryBuilder<EcCompletedActivity> qb = dao.queryBuilder();
    qb.where(EcCompletedActivityDao.Properties.AccountId.eq(accountId), EcCompletedActivityDao.Properties.ActivityTypeID.eq(activityTypeId));
    try {
      EcCompletedActivity loaded = qb.unique();
      return loaded;
    }
    catch (DaoException e) {
      // Deletes every duplicate row for this account and activity type, then throws. The next load
      // finds no row, and the next upsert inserts a fresh one.
      qb.buildDelete().executeDeleteWithoutDetachingEntities();
      throw new EcException(Code.ASSERT, "Expecting EcCompletedActivity to be unique.", e);
    }
  }

  /**
   * Load an entity for the class report using the account id, class id and date range
   * 
   * @param accountId id of the account
   * @param classId id of the class
   * @param startDate start date of the filter
   * @param endDate end date of the filter
   * @return a EcClassReport entity
   */
  EcClassReport loadClassReport(long accountId, long classId, Date startDate, Date endDate) {
    QueryBuilder<EcClassReport> qb = getDaoSession().getEcClassReportDao().queryBuilder();
    qb.where(EcClassReportDao.Properties.AccountId.eq(accountId), EcClassReportDao.Properties.ClassId.eq(classId), EcClassReportDao.Properties.StartDate.eq(startDate), EcClassReportDao.Properties.EndDate.eq(endDate));
    List<EcClassReport> reports = qb.list();
    // Duplicate reports are tolerated: the first row wins.
    return reports != null && !reports.isEmpty() ? reports.get(0) : null;
  }

  /**
   * Update a class report entity
   * 
   * @param ecClassReport report to update
   */
  void updateClassReport(EcClassReport ecClassReport) {
    getDaoSession().getEcClassReportDao().update(ecClassReport);
  }

  /**
   * Insert an entity for the class report
   * 
   * @param ecClassReport report to insert
   */
  void insertClassReport(EcClassReport ecClassReport) {
    getDaoSession().getEcClassReportDao().insert(ecClassReport);
  }

  /**
   * Mark all event errors to pending to force retries
   */
  void markAllEventErrorAsPending(){
    EcEventDao dao = getDaoSession().getEcEventDao();
    QueryBuilder<EcEvent> qb = dao.queryBuilder();
    qb.where(EcEventDao.Properties.Status.eq(EcConstants.EventStatus.ERROR.getValue()));
    CloseableListIterator<EcEvent> iterator = qb.listIterator();
    try{
      while (iterator.hasNext()){
        EcEvent ecEvent = iterator.next();
        ecEvent.setStatus(EcConstants.EventStatus.PENDING.getValue());
        // Each row is updated while the read cursor is still open, one statement per event, with
        // no enclosing transaction.
        dao.update(ecEvent);
      }
    }
    finally{
      try{
        iterator.close();
      }
      catch (IOException e){
        e.printStackTrace();
      }
    }
  }
}
