package com.galteren.android.core.data.processor;

import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.DaoSession;
import com.galteren.android.core.data.db.content.EcAccountClassMatch;
import com.galteren.android.core.data.db.content.EcAccountClassMatchDao;
import com.galteren.android.core.data.db.content.EcAccountCourseMatch;
import com.galteren.android.core.data.db.content.EcAccountCourseMatchDao;
import com.galteren.android.core.data.db.content.EcActivity;
import com.galteren.android.core.data.db.content.EcActivityDao;
import com.galteren.android.core.data.db.content.EcActivityTestQuestionMatch;
import com.galteren.android.core.data.db.content.EcActivityTestQuestionMatchDao;
import com.galteren.android.core.data.db.content.EcClassCourseMatch;
import com.galteren.android.core.data.db.content.EcClassCourseMatchDao;
import com.galteren.android.core.data.db.content.EcClassDialogMatch;
import com.galteren.android.core.data.db.content.EcClassDialogMatchDao;
import com.galteren.android.core.data.db.content.EcDialogActivityMatch;
import com.galteren.android.core.data.db.content.EcDialogActivityMatchDao;
import com.galteren.android.core.data.db.content.EcDialogOfTheDay;
import com.galteren.android.core.data.db.content.EcDialogOfTheDayDao;
import com.galteren.android.core.data.db.content.EcLineFeaturedWordMatch;
import com.galteren.android.core.data.db.content.EcLineFeaturedWordMatchDao;
import com.galteren.android.core.data.db.content.EcLineWordMatch;
import com.galteren.android.core.data.db.content.EcLineWordMatchDao;
import com.galteren.android.core.data.db.content.EcQuestionAnswerMatch;
import com.galteren.android.core.data.db.content.EcQuestionAnswerMatchDao;
import com.galteren.android.core.util.EcLogger;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import java.util.Date;
import java.util.List;

/**
 * Data access for content tables, mostly link ("match") entities that join accounts, classes,
 * courses, dialogs, activities, questions, answers and words. Each method gets its DAO from the
 * session on every call and hands back the same entity or list it was given, so callers can chain
 * on the argument.
 */
public class EcContentDb extends EcBaseDb {
  private DaoSession daoSession;

  /**
   * Insert an activity / test question match {@link EcActivityTestQuestionMatch} into the database.
   *
   * @param ecActivityTestQuestionMatch
   */
  EcActivityTestQuestionMatch insertActivityTestQuestionMatch(
          EcActivityTestQuestionMatch ecActivityTestQuestionMatch) {
    EcActivityTestQuestionMatchDao ecActivityTestQuestionMatchDao =
            getDaoSession().getEcActivityTestQuestionMatchDao();
    // A plain insert, so an entity whose primary key is already stored makes this throw instead of
    // replacing the row. Use the upsert method for data that may already exist.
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
    // Successive where() calls on one QueryBuilder are ANDed, so only a row matching both ids is
    // found.
    qb.where(EcActivityTestQuestionMatchDao.Properties.ActivityId.eq(activityId));
    qb.where(EcActivityTestQuestionMatchDao
            .Properties.ActivityDataQuestionId.eq(activityDataQuestionId));
    Query<EcActivityTestQuestionMatch> query = qb.build();
    // This stays null unless unique() finds exactly one row, which gives the "none or more than
    // one" result the Javadoc describes.
    EcActivityTestQuestionMatch ecActivityTestQuestionMatch = null;
    try {
      // The greenDAO unique() call returns null when no row matches and throws DaoException when
      // more than one does. Here the duplicate case is only logged, so a null result can mean
      // "none" or "ambiguous". Callers cannot tell the two apart.
      ecActivityTestQuestionMatch = query.unique();
    } catch (DaoException dex) {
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
    // The row is located by the entity's primary key, and every column is overwritten with the
    // entity's current values.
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
    // All replacements run in one transaction. If any entity fails, none of the batch is kept. An
    // empty list commits nothing and returns the same empty list.
    daoSession.runInTx(new Runnable() {
      @Override
      public void run() {
        for (EcActivityTestQuestionMatch ecActivityTestQuestionMatch :
                ecActivityTestQuestionMatches) {
          // insertOrReplace keys on the primary key. An entity whose key is already stored
          // overwrites that row entirely, and one without a stored key is added.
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
    EcQuestionAnswerMatchDao ecQuestionAnswerMatchDao =
            getDaoSession().getEcQuestionAnswerMatchDao();
    // A plain insert, so a key that is already stored throws instead of replacing the row.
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
    qb.where(EcQuestionAnswerMatchDao.Properties.ActivityDataQuestionId
            .eq(activityDataQuestionId));
    qb.where(EcQuestionAnswerMatchDao.Properties.ActivityDataAnswerId.eq(activityDataAnswerId));
    Query<EcQuestionAnswerMatch> query = qb.build();
    EcQuestionAnswerMatch ecQuestionAnswerMatch = null;
    try {
      // Same none-or-ambiguous null result as the activity/question lookup. Duplicates are logged
      // only.
      ecQuestionAnswerMatch = query.unique();
    } catch (DaoException dex) {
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
    // This loop is one transaction for the whole list, so a failure part way through keeps none of
    // the replaced question/answer rows.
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
    EcLineWordMatchDao ecLineWordMatchDao = getDaoSession().getEcLineWordMatchDao();
    // A plain insert, so a key that is already stored throws instead of replacing the row.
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
    // load() looks up by primary key and returns null when no row has this id.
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
    // This loop is one transaction for the whole list of line/word rows, so it is all or nothing.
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
    EcLineFeaturedWordMatchDao ecLineFeaturedWordMatchDao =
            getDaoSession().getEcLineFeaturedWordMatchDao();
    // A plain insert, so a key that is already stored throws instead of replacing the row.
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
    return ecLineFeaturedWordMatchDao.load(id);
  }

  /**
   * Delete the ecLineFeaturedWordMatch object from database.
   * @param ecLineFeaturedWordMatch The ecLineFeaturedWordMatch object to delete.
   */
  void deleteLineFeaturedWordMatch(EcLineFeaturedWordMatch ecLineFeaturedWordMatch) {
    EcLineFeaturedWordMatchDao ecLineFeaturedWordMatchDao =
            getDaoSession().getEcLineFeaturedWordMatchDao();
    // The row is deleted by the entity's primary key. Other fields of the passed object are not
    // used to find it.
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
    // This loop is one transaction for the whole list of featured word rows, so it is all or
    // nothing.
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
    EcActivityDao ecActivityDao = getDaoSession().getEcActivityDao();
    // A plain insert, so a key that is already stored throws. upsertActivity replaces the row
    // instead.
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
    // Returns null when no activity has this id.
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
    // This goes through the session rather than the activity DAO. The session picks the DAO from
    // the entity's class, and the effect is the same insert-or-replace by primary key.
    getDaoSession().insertOrReplace(ecActivity);
    return ecActivity;
  }
  /**
   * Insert a dialog / Activity {@link EcDialogActivityMatch} into the database.
   *
   * @param ecDialogActivityMatch
   */
  EcDialogActivityMatch insertDialogActivityMatch(EcDialogActivityMatch ecDialogActivityMatch) {
    EcDialogActivityMatchDao ecDialogActivityMatchDao =
            getDaoSession().getEcDialogActivityMatchDao();
    // A plain insert, so a key that is already stored throws instead of replacing the row.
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
    // insertInTx inserts the whole list in one transaction, so one failing entity leaves none of
    // them inserted.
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
    // updateInTx writes each entity by its primary key within one transaction. Entities whose key
    // has no stored row change nothing.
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
    // This loop is one transaction for the whole list of dialog/activity rows, so it is all or
    // nothing.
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
    qb.where(EcAccountCourseMatchDao.Properties.AccountId.eq(accountId));
    qb.where(EcAccountCourseMatchDao.Properties.CourseId.eq(courseId));
    Query<EcAccountCourseMatch> query = qb.build();
    EcAccountCourseMatch ecAccountCourseMatch = null;
    try {
      // Returns null for no match and for duplicate account/course rows alike. The Javadoc
      // mentions only the first case.
      ecAccountCourseMatch = query.unique();
    } catch (DaoException dex) {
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
    // This uses plain insert, not insertOrReplace. A key that is already stored, or a duplicate
    // within the list, makes the insert throw, and the whole transaction is rolled back, so no
    // entity from the list is saved.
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
    qb.where(EcAccountClassMatchDao.Properties.AccountId.eq(accountId));
    qb.where(EcAccountClassMatchDao.Properties.ClassId.eq(classId));
    Query<EcAccountClassMatch> query = qb.build();
    EcAccountClassMatch ecAccountClassMatch = null;
    try {
      // Returns null for no match and for duplicate account/class rows alike.
      ecAccountClassMatch = query.unique();
    } catch (DaoException dex) {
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
    // Same all-or-nothing insert as the account/course batch. A clashing row aborts every insert
    // in this list.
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
    qb.where(EcClassDialogMatchDao.Properties.ClassId.eq(classId));
    qb.where(EcClassDialogMatchDao.Properties.DialogId.eq(dialogId));
    Query<EcClassDialogMatch> query = qb.build();
    EcClassDialogMatch ecClassDialogMatch = null;
    try {
      // Returns null for no match and for duplicate rows. Both ids are logged to help trace the
      // duplicate pair.
      ecClassDialogMatch = query.unique();
    } catch (DaoException dex) {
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
    // Same all-or-nothing insert. A duplicate class/dialog row rolls back the batch.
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
    qb.where(EcClassCourseMatchDao.Properties.ClassId.eq(classId));
    qb.where(EcClassCourseMatchDao.Properties.CourseId.eq(courseId));
    Query<EcClassCourseMatch> query = qb.build();
    EcClassCourseMatch ecClassCourseMatch = null;
    try {
      // Returns null for no match and for duplicate class/course rows alike.
      ecClassCourseMatch = query.unique();
    } catch (DaoException dex) {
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
    // Same all-or-nothing insert. A duplicate class/course row rolls back the batch.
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
    // The dialog of the day is replaced by primary key. Uniqueness of dialog, date and language is
    // not enforced here, so saving a second entity with a different key for the same combination
    // makes later lookups throw.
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
    // Returns null when no dialog of the day has this id.
    return ecDialogOfTheDayDao.load(dialogOfTheDayId);
  }

  /**
   * Delete all the dialog of the day entities
   */
  void deleteAllDialogsOfTheDay() {
    EcDialogOfTheDayDao ecDialogOfTheDayDao = getDaoSession().getEcDialogOfTheDayDao();
    // This empties the whole dialog of the day table, active and inactive rows alike, for every
    // language and date.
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
    // All four conditions are ANDed. Only an active row for this dialog, language and date is
    // found, and an inactive duplicate does not trigger the uniqueness exception.
    queryBuilder.where(EcDialogOfTheDayDao.Properties.DialogId.eq(dialogId));
    queryBuilder.where(EcDialogOfTheDayDao.Properties.Active.eq(true));
    // A null language builds an "= null" comparison, which in SQL matches no row, so the result is
    // null rather than rows with no language.
    queryBuilder.where(EcDialogOfTheDayDao.Properties.Language.eq(language));
    // Date is compared for equality, so the caller must pass exactly the value that was stored,
    // including its time part. A value that differs only by time of day will not match.
    queryBuilder.where(EcDialogOfTheDayDao.Properties.Date.eq(date));
    Query<EcDialogOfTheDay> query = queryBuilder.build();
    EcDialogOfTheDay ecDialogOfTheDay = null;
    try {
      // Unlike the other lookups, a duplicate here is turned into a checked EcException instead of
      // being logged. Callers must handle ambiguity explicitly, while no match still returns null.
      ecDialogOfTheDay = query.unique();
    } catch (final DaoException dex) {
      throw new EcException(EcException.Code.ASSERT,
              "Expecting dialog of the day to be unique.", dex);
    }
    return ecDialogOfTheDay;
  }
}
