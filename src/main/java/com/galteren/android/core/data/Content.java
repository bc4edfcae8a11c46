package com.galteren.android.core.data;

import android.content.Context;
import android.util.TimingLogger;

import com.galteren.android.core.R;
import com.galteren.android.core.account.AccountAccess;
import com.galteren.android.core.data.db.ProgressDB;
import com.galteren.android.core.data.db.ReflectionDB;
import com.galteren.android.core.data.models.AbstractModel;
import com.galteren.android.core.data.models.Actions;
import com.galteren.android.core.data.models.InternalModels;
import com.galteren.android.core.data.models.Models;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.ContextRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Static accessors for content stored in the local databases.
 */
@Deprecated
public class Content {

  /**
   * Tries the local database first and only reads it again when the network load reports success;
   * returns null otherwise.
   */
  public static Models.Course getCourse(Context context, int courseId, boolean noNetworkHit) {
    Models.Course course = getCourseOrNull(context, courseId);

    if (course == null && Loader.loadCourseFromNetwork(context, courseId, noNetworkHit)) {
      course = getCourseOrNull(context, courseId);
    }

    return course;
  }

  public static Integer getActiveClass(Context ctx) throws JSONException {
    // Always returns 0 regardless of the stored account state.
    return 0;
  }

  /**
   * Returns the courses cached in the database.
   */
  public static List<Models.Course> getOwnedCourses(Context context) {
    List<Models.Course> existingCourses = getCachedCourses(context);
    // The retry repeats the same database read, so an empty cache stays empty.
    if (existingCourses == null || existingCourses.size() <= 0) {
      existingCourses = getCachedCourses(context);
    }
    return existingCourses;
  }

  /**
   * Returns the courses cached in the database; the active class ID is not used.
   */
  public static List<Models.Course> getOwnedCourses(Context context, int activeClassId) {
    List<Models.Course> existingCourses = getCachedCourses(context);
    if (existingCourses == null || existingCourses.size() <= 0) {
      existingCourses = getCachedCourses(context);
    }
    return existingCourses;
  }

  /**
   * Clears the cached content and progress data (when courses are cached), then returns the cached courses.
   */
  public static List<Models.Course> getOwnedCoursesThenDeleteOldDataWhenClassChanges(Context context, int activeClassId) {
    // Deletion only runs when the cached course list is non-null; it is not conditioned on the
    // class ID, which is ignored.
    List<Models.Course> existingCourses = getCachedCourses(context);
    if (existingCourses != null) {
      ReflectionDB refDB = ReflectionDB.getInstance(context);
      ReflectionDB progressDB = ProgressDB.getInstance(context);
      try {
        // The priority quiz queue is cleared before the database wipes so no stale quiz IDs
        // survive the reset.
        Loader.priorityQuizzes = new LinkedList<>();
        refDB.deleteContentDataWhenActiveClassChanged();
        progressDB.deleteProgressDataWhenActiveClassChanged();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Reads again after the deletes so the caller sees the post-cleanup state.
    return getCachedCourses(context);
  }

  public static List<Models.Course> getCachedCourses(Context context) {
    return ReflectionDB.getInstance(context).retrieveAll(Models.Course.class);
  }

  /**
   * Retrieves a course from our library.  If the course isn't available, it will be loaded from the network seamlessly.
   *
   * @param context  The Context object.
   * @param courseId The course ID to retrieve.
   * @return The Course object associated with the given course ID, or null if an error occurred.
   */
  public static Models.Course getCourse(Context context, int courseId) {
    return getCourse(context, courseId, false);
  }

  /**
   * Retrieves a quiz from our library.  If the quiz isn't available, it will be loaded from the network seamlessly.
   *
   * @param context  The Context object.
   * @param quizId   The quiz ID to retrieve.
   * @param courseId The course ID owning the quiz (necessary occasionally to download quiz contents).
   * @return The Quiz object associated with the given quiz ID, or null if an error occurred.
   */
  public static InternalModels.VocabQuiz getQuiz(Context context, int quizId, int courseId) {
    InternalModels.VocabQuiz quiz = getQuizOrNull(context, quizId);
    if (quiz == null) {
      ReflectionDB refDb = ReflectionDB.getInstance(context);
      try {
        // The quiz's activity row is passed as found; if that row is also missing it is handed on
        // as null.
        Loader.loadVocabQuiz(context, refDb.retrieveById(Models.ECActivity.class, quizId), courseId);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      // Reads again after the load attempt; still null if the load failed or threw JSONException.
      quiz = getQuizOrNull(context, quizId);
    }

    return quiz;
  }

  public static InternalModels.VocabQuiz getQuizOrNull(Context context, int quizId) {
    return ReflectionDB.getInstance(context).retrieveById(InternalModels.VocabQuiz.class, quizId);
  }

  public static boolean hasQuiz(Context context, int quizId) {
    return getQuizOrNull(context, quizId) != null;
  }

  public static boolean hasCourse(Context context, int courseId) {
    return getCourseOrNull(context, courseId) != null;
  }

  private static Models.Course getCourseOrNull(Context context, int courseId) {
    Models.Course course = ReflectionDB.getInstance(context).retrieveById(Models.Course.class, courseId);
    return course;
  }

  private static Models.Dialog getDialogOrNull(Context context, int dialogId) {
    Models.Dialog dialog = ReflectionDB.getInstance(context).retrieveById(Models.Dialog.class, dialogId);
    return dialog;
  }

  public static boolean hasDialog(Context context, int dialogId) {
    return getDialogOrNull(context, dialogId) != null;
  }

  public static Models.Dialog getDialog(Context context, int dialogId) {
    Models.Dialog dialog = getDialogOrNull(context, dialogId);

    if (dialog == null) {
      // Media is cached only when the dialog really appears in the database after a successful
      // load.
      if (Loader.loadSingleDialog(context, dialogId)) {
        dialog = getDialogOrNull(context, dialogId);
        if (dialog != null) {
          Loader.cacheMediaForDialog(context, dialogId);
        }
      }
    }

    return dialog;
  }

  public static Models.Dialog getDialogWithActivities(Context context, int dialogId) {
    TimingLogger timings = new TimingLogger("TIMING", "Get Dialog w/ Activities");
    timings.addSplit("Before");

    Models.Dialog dialog = getDialogOrNull(context, dialogId);

    // Reloads only a dialog that is already stored but lacks one of watch, learn or speak; a
    // dialog missing entirely is returned as null without a network attempt.
    if (!Content.hasWLSActivities(context, dialogId)) {
      if (dialog != null) {
        if (Loader.loadSingleDialog(context, dialogId)) {
          dialog = getDialogOrNull(context, dialogId);
          // Media caching is skipped when the next-video option is enabled.
          if (dialog != null && !Config.getEnableNextVideo(context)) {
            Loader.cacheMediaForDialog(context, dialogId);
          }
        }
      }
    }
    timings.addSplit("After");
    timings.dumpToLog();
    return dialog;
  }

  public static Models.DialogMetaData getDialogMetaData(Context context, int dialogId) {
    Models.DialogMetaData metaData = ReflectionDB.getInstance(context).retrieveById(Models.DialogMetaData.class, dialogId);
    if (metaData == null) {
      try {
        // Any load failure is logged and leaves the result null.
        metaData = Loader.loadDialogMetaData(context, dialogId);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return metaData;
  }

  // Private methods...
  private static Map<String, Models.ECActivity> WLSActivities(Context context, int dialogID) throws Exception {
    Map<String, Models.ECActivity> modes;

    ReflectionDB db = ReflectionDB.getInstance(context);
    Models.Dialog dialog = db.retrieveById(Models.Dialog.class, dialogID);
    if (dialog == null) {
      // Thrown so callers can tell an unknown dialog apart from a dialog without that activity,
      // which yields null instead.
      throw new Exception("Dialog with id " + dialogID + " cannot be found in the database.");
    }

    List<Models.ECActivity> activities = db.retrieveAll(Models.ECActivity.class,
        new String[]{"childId"},
        new String[]{Integer.toString(dialogID)},
        "id",
        false);

    modes = new HashMap<String, Models.ECActivity>(3);
    for (Models.ECActivity activity : activities) {
      // The quiz check comes first, so an activity that is both a quiz and a dialog is filed only
      // as "QUIZ".
      if (activity.isQuiz(context)) {
        modes.put("QUIZ", activity);
      } else if (activity.isDialog(context)) {
        ContextRunnable action = activity.getAction(context);
        if (action instanceof Actions.WatchAction) {
          modes.put("WATCH", activity);
        } else if (action instanceof Actions.LearnAction) {
          modes.put("LEARN", activity);
        } else if (action instanceof Actions.SpeakAction) {
          modes.put("SPEAK", activity);
        }
      }
    }
    return modes;
  }

  /**
   * Retrieves the Watch activity for a particular dialog.
   */
  public static Models.ECActivity getWatchActivity(Context context, int dialogID) throws Exception {
    // Each getter rebuilds the whole map, so fetching several modes repeats the database query per
    // mode.
    return WLSActivities(context, dialogID).get("WATCH");
  }

  /**
   * Retrieves the Learn activity for a particular dialog.
   */
  public static Models.ECActivity getLearnActivity(Context context, int dialogID) throws Exception {
    return WLSActivities(context, dialogID).get("LEARN");
  }

  /**
   * Retrieves the Speak activity for a particular dialog.
   */
  public static Models.ECActivity getSpeakActivity(Context context, int dialogID) throws Exception {
    return WLSActivities(context, dialogID).get("SPEAK");
  }

  /**
   * Retrieves the Quiz activity for a particular dialog.
   */
  public static Models.ECActivity getQuizActivity(Context context, int dialogID) throws Exception {
    return WLSActivities(context, dialogID).get("QUIZ");
  }

  /**
   * Resets content library by effectively deleting all data and starting over.
   */
  public static void reset(Context context) {
    ReflectionDB.reset(context);
    ProgressDB.reset(context);
    // Logs out after both databases are wiped, so no cached content remains for the next account.
    AccountAccess.logout(context, false);
  }

  /**
   * Resets progressDB by effectively deleting all data and starting over.
   */
  public static void resetProgressDB(Context context) {
    ProgressDB.reset(context);
  }

  /**
   * Resets reflectionDB by effectively deleting all data and starting over.
   */
  public static void resetReflectionDB(Context context) {
    ReflectionDB.reset(context);
  }

  /**
   * Resets account access data
   */
  public static void resetAccountAccess(Context context) {
    AccountAccess.logout(context, false);
  }

  /**
   * Sets the number of dialogs cached on the device
   *
   * @param cacheSize number of dialogs
   */
  public static void setDialogCacheSize(int cacheSize) {
    Loader.setDialogCacheSize(cacheSize);
  }


  /**
   * Returns true if the first page results with a difficulty level of all
   * for both {goalID, sortby: popular or new} are in the database and not expired
   *
   * @param context
   * @param goalID
   */
  public static boolean getDialogsPresentInDB(Context context, Integer goalID) {
    boolean result = true;
    // Checks both sort orders, popular (true) and most recent (false); fails as soon as either one
    // is missing or expired.
    boolean[] typeArr = {true, false};
    for (boolean t : typeArr) {
      // Page 0 and size 25 must match what the screens request, otherwise the key string will
      // differ and never be found.
      if (Content.isServiceKeyAleadyInDb(context, goalID, DifficultyLevel.ALL, 0, 25, t) == false) {
        result = false;
        break;
      }
    }
    return result;
  }


  /**
   * Retrieves dialogs for goalID, PopularNow, according to the difficultyLevel, pageNum and pageSize arguments
   *
   * @param ctx             Context the app's context
   * @param goalID          Integer which is the ID that represents the goal whose dialogs you want to retrieve
   * @param difficultyLevel DifficultyLevel which is the Enum that represents the difficulty level of dialog you want to retrieve
   * @param pageNum         Integer corresponding to page number of the dialogs you want to retrieve
   * @param pageSize        Integer corresponding to the number of dialogs you want returned
   * @return List of Dialog objects
   */
  public static List<Models.Dialog> getPopularNowDialogs(Context ctx, Integer goalID, DifficultyLevel difficultyLevel, Integer pageNum, Integer pageSize) {
    Integer sortby = 4;
    return getDialogs(ctx, goalID, sortby, difficultyLevel, pageNum, pageSize);
  }


  /**
   * Retrieves dialogs for goalID, MostRecent, according to the difficultyLevel, pageNum and pageSize arguments
   *
   * @param ctx             Context the app's context
   * @param goalID          Integer which is the ID that represents the goal whose dialogs you want to retrieve
   * @param difficultyLevel DifficultyLevel which is the Enum that represents the difficulty level of dialog you want to retrieve
   * @param pageNum         Integer corresponding to page number of the dialogs you want to retrieve
   * @param pageSize        Integer corresponding to the number of dialogs you want returned
   * @return List of Dialog objects
   */
  public static List<Models.Dialog> getMostRecentDialogs(Context ctx, Integer goalID, DifficultyLevel difficultyLevel, Integer pageNum, Integer pageSize) {
    Integer sortby = 2;
    return getDialogs(ctx, goalID, sortby, difficultyLevel, pageNum, pageSize);
  }

  /**
   * @param ctx             Context the app's context
   * @param goalID          Integer which is the ID that represents the goal whose dialogs you want to retrieve
   * @param sortBy          Integer This is your sort argument (2 == recent, 4 == popular)
   * @param difficultyLevel DifficultyLevel which is the Enum that represents the difficulty level of dialog you want to retrieve
   * @param pageNum         Integer corresponding to page number of the dialogs you want to retrieve
   * @param pageSize        Integer corresponding to the number of dialogs you want returned
   * @return List of Dialog objects
   */
  private static List<Models.Dialog> getDialogs(Context ctx, Integer goalID, Integer sortBy, DifficultyLevel difficultyLevel, Integer pageNum, Integer pageSize) {
    List<Models.Dialog> dialogs = null;
    String dialogsUri = ctx.getString(R.string.dialog_api);
    String sKey = createServiceKey(dialogsUri, goalID, sortBy, difficultyLevel, null, pageNum, pageSize);
    Models.ServiceKey serviceKey = getServiceKeyFromDB(ctx, sKey);
    // An expired key is handed to the loader so it can refresh the existing row rather than create
    // a new one.
    if (serviceKey == null || serviceKey.hasExpired()) {
      // need to get data from web service OR update database
      Loader.loadDialogsInServiceKey(ctx, serviceKey, sKey, goalID, sortBy, difficultyLevel, pageNum, pageSize);
    }
//get dialogs again from database
    serviceKey = getServiceKeyFromDB(ctx, sKey);
    // Null means the load did not produce a service key; an empty list means the key exists with
    // no dialogs.
    if (serviceKey == null) {
      dialogs = null;
    } else {
      dialogs = new ArrayList<Models.Dialog>();
      for (AbstractModel o : serviceKey.getDialogs(ctx)) {
        // Assumes every model linked to a dialog service key is a Dialog; any other type throws
        // ClassCastException.
        Models.Dialog dialog = (Models.Dialog) o;
        dialogs.add(dialog);
      }
    }
    return dialogs;
  }

  /**
   * Retrieves dialogs for key passed in argument
   *
   * @param ctx  Context the app's context
   * @param sKey String the service key
   * @return List of Dialog objects
   */
  public static List<Models.Dialog> getDialogsToPlayNext(Context ctx, String sKey) {
    List<Models.Dialog> dialogs = null;
    Models.ServiceKey serviceKey = getServiceKeyFromDB(ctx, sKey);
    if (serviceKey == null) {
      dialogs = null;
    } else {
      dialogs = new ArrayList<Models.Dialog>();
      for (AbstractModel o : serviceKey.getDialogs(ctx)) {
        Models.Dialog dialog = (Models.Dialog) o;
        dialogs.add(dialog);
      }
    }
    return dialogs;
  }

  private static Models.ServiceKey getServiceKeyFromDB(Context ctx, String key) {
    ReflectionDB reflectionDB = ReflectionDB.getInstance(ctx);
    return reflectionDB.retrieve(Models.ServiceKey.class, "key", key);
  }

  /**
   * Returns true if service key is already in db and not expired
   *
   * @param ctx             Context the app's context
   * @param goalID          Integer which is the ID that represents the goal whose dialogs you want to retrieve
   * @param difficultyLevel DifficultyLevel which is the Enum that represents the difficulty level of dialog you want to retrieve
   * @param pageNum         Integer corresponding to page number of the dialogs you want to retrieve
   * @param pageSize        Integer corresponding to the number of dialogs you want returned
   * @param isPopular       true for popular dialogs, false for most recent
   * @return boolean
   */
  public static boolean isServiceKeyAleadyInDb(Context ctx, Integer goalID, DifficultyLevel difficultyLevel, Integer pageNum, Integer pageSize, boolean isPopular) {
    Integer sortBy = 2;
    if (isPopular) {
      sortBy = 4;
    }
    String dialogsUri = ctx.getString(R.string.dialog_api);
    String sKey = createServiceKey(dialogsUri, goalID, sortBy, difficultyLevel, null, pageNum, pageSize);

    Models.ServiceKey serviceKey = getServiceKeyFromDB(ctx, sKey);
    return !(serviceKey == null || serviceKey.hasExpired());
  }

  /**
   * Builds the cache lookup string; any change to its format orphans every stored key. Null
   * arguments appear as the text "null", and siteLanguage is always null from this class. Example:
   * goal 7, sortBy 4, BEGINNER, page 0, size 25 gives "<uri with _ for
   * />_goalID_7_sortBy_4_difficultyLevel_[1,2]_siteLanguage_null_page_0_pageSize_25".
   */
  public static String createServiceKey(String dialogsUri, Integer goalID, Integer sortBy, DifficultyLevel difficultyLevel, String siteLanguage, Integer pageNum, Integer pageSize) {
    StringBuffer sb = new StringBuffer();
    sb.append(dialogsUri.replace("/", "_"));
    sb.append("_" + "goalID" + "_" + goalID);
    sb.append("_" + "sortBy" + "_" + sortBy);
    sb.append("_" + "difficultyLevel" + "_" + "[" + difficultyLevel.getRangeCSV() + "]");
    sb.append("_" + "siteLanguage" + "_" + siteLanguage);
    sb.append("_" + "page" + "_" + pageNum);
    sb.append("_" + "pageSize" + "_" + pageSize);
    return sb.toString();
  }

  /**
   * Retrieves dialog service key from db if it exists on the client
   *
   * @param context Context
   * @param key     String the service key
   * @return the Dialog service key
   */
  public static Models.DialogServiceKey getDialogServiceKey(Context context, String key) {
    Models.DialogServiceKey dsk = ReflectionDB
        .getInstance(context)
        .retrieve(Models.DialogServiceKey.class, "key", key);
    return dsk;
  }

  /**
   * Retrieves the id of the last dialog service key in the db
   *
   * @param context Context
   * @return the Dialog service key's id if available in db, otherwise returns 0
   */
  public static int getDialogServiceKeyMaxId(Context context) {
    List<Models.DialogServiceKey> dsk = ReflectionDB.getInstance(context).retrieveAll(Models.DialogServiceKey.class);
    // Assumes retrieveAll returns rows in ascending id order, so the last element carries the
    // highest id; an empty table yields 0.
    return (dsk.size()==0)?0:dsk.get(dsk.size() - 1).getId();
  }

  /**
   * Retrieves a topic from ReflectionDB
   *
   * @param context Context the application context
   * @param goalID  integer corresponding to the goal ID
   * @return Topic
   */
  public static Models.Topic getTopic(Context context, int goalID) {
    Models.Topic t = ReflectionDB
        .getInstance(context)
        .retrieveById(Models.Topic.class, goalID);
    return t;
  }

  /**
   * Insert all topics into the Topic table
   *
   * @param context Context the application context
   * @param topics  List of Topic from Webservice
   */
  public static void insertTopicToDB(Context context, List<Models.Topic> topics) {
    ReflectionDB reflectionDB = ReflectionDB.getInstance(context);
    for (Models.Topic t : topics) {
      reflectionDB.insert(t);
    }
  }

  private static List<Models.Dialog> getTopicDialogsFromDB(
      ReflectionDB reflectionDB, int[] diffArr, boolean isPopular,
      int goalID, String sort, String sKey) {
    List<Models.Dialog> dialogs = reflectionDB.retrieveAllDialogsByDifficulty(
        Models.Dialog.class,
        new String[]{"difficulty"},
        diffArr,
        isPopular,
        false,
        goalID,
        sort,
        sKey);
    return dialogs;
  }

  /**
   * Each level maps to the numeric difficulty values stored on dialogs; ALL covers 1 through 7.
   */
  public enum DifficultyLevel {
    BEGINNER(new int[]{1, 2}),
    INTERMEDIATE(new int[]{3, 4}),
    ADVANCED(new int[]{5, 6, 7}),
    ALL(new int[]{1, 2, 3, 4, 5, 6, 7});

    private int[] value;

    private DifficultyLevel(int[] value) {
      this.value = value;
    }

    private int[] getValue() {
      return value;
    }

    public String getRangeCSV() {
      // Capacity is one digit per value plus commas, e.g. ADVANCED gives "5,6,7" with length 5;
      // values above 9 only grow the buffer.
      StringBuffer sb = new StringBuffer(value.length * 2 - 1);
      for (int i = 0; i < value.length; ++i) {
        sb.append(value[i]);
        if (i < value.length - 1) {
          sb.append(",");
        }
      }
      return sb.toString();
    }

    // 1 = beginner, 2 = intermediate, 3 = advanced, 4 = all; anything else falls back to beginner
    public static int[] getDiffRange(int x) {
      int[] val;
      switch (x) {
        case 1:
          val = BEGINNER.getValue();
          break;
        case 2:
          val = INTERMEDIATE.getValue();
          break;
        case 3:
          val = ADVANCED.getValue();
          break;
        case 4:
          val = ALL.getValue();
          break;
        default:
          val = BEGINNER.getValue();
          break;
      }
      return val;
    }
  }

  public static boolean hasActivities(Context ctx, int dialogID) {
    ReflectionDB db = ReflectionDB.getInstance(ctx);
    Models.Dialog dialog = db.retrieveById(Models.Dialog.class, dialogID);
    // A missing dialog is only logged; its activities are still queried and the result is decided
    // by them alone.
    if (dialog == null) {
      try {
        throw new Exception("Dialog with id " + dialogID + " cannot be found in the database.");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    List<Models.ECActivity> activities = db.retrieveAll(Models.ECActivity.class,
        new String[]{"childId"},
        new String[]{Integer.toString(dialogID)},
        "id",
        false);

    return (activities.size() != 0) ? true : false;
  }

  public static boolean hasWLSActivities(Context ctx, int dialogID) {
    TimingLogger mainLroupTimer = new TimingLogger("TIMING", "Has WLS Activities");
    ReflectionDB db = ReflectionDB.getInstance(ctx);
    Models.Dialog dialog = db.retrieveById(Models.Dialog.class, dialogID);
    if (dialog == null) {
      try {
        throw new Exception("Dialog with id " + dialogID + " cannot be found in the database.");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    mainLroupTimer.addSplit("Before retrieve all");
    List<Models.ECActivity> activities = db.retrieveAll(Models.ECActivity.class,
        new String[]{"childId"},
        new String[]{Integer.toString(dialogID)},
        "id",
        false);
    mainLroupTimer.addSplit("After retrieve all");
    boolean hasDialogWatch = false;
    boolean hasDialogLearn = false;
    boolean hasDialogSpeak = false;
    mainLroupTimer.addSplit("Before Checking dialog activities");
    // Requires all three of learn, speak and watch among the child activities; a quiz alone does
    // not count.
    for (Models.ECActivity activity : activities) {
      if (activity.isDialogLearn(ctx) && !hasDialogLearn) {
        hasDialogLearn = true;
      }
      if (activity.isDialogSpeak(ctx) && !hasDialogSpeak) {
        hasDialogSpeak = true;
      }
      if (activity.isDialogWatch(ctx) && !hasDialogWatch) {
        hasDialogWatch = true;
      }
    }
    mainLroupTimer.addSplit("After Checking dialog activities");
    mainLroupTimer.dumpToLog();
    return (hasDialogLearn && hasDialogSpeak && hasDialogWatch) ? true : false;
  }

  /**
   * Returns d only when it was newly inserted; an existing dialog yields null, and when stale it
   * is overwritten with d while keeping its stored status and last-access date.
   */
  public static Models.Dialog checkDialogInDBOrNull(Context ctx, ReflectionDB reflectionDB, Models.Dialog d, Models.DialogServiceKey dsk) {
    Models.Dialog tempDialog = reflectionDB.retrieveById(Models.Dialog.class, d.getId());
    if (tempDialog == null) {
      reflectionDB.insert(d);
      if (dsk != null) {
        reflectionDB.addLink(dsk, dsk.getId(), d.getId());
      }
    } else {
      if (tempDialog.isStale(ctx, tempDialog)) {
        try {
          d.setDialogStatus(tempDialog.getDialogStatus());
          d.setDateLastAccessed(tempDialog.getDateLastAccessed());
          reflectionDB.update(d, "id");
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      // Null tells the caller the dialog was already present, whether or not it was refreshed.
      d = null;
    }
    return d;
  }

  public static List<Models.Dialog> getInProgressDialogs(Context context) {
    ReflectionDB reflectionDB = ReflectionDB.getInstance(context);
    // Status "0" selects in-progress dialogs and "1" selects completed ones, newest access first.
    List<Models.Dialog> dialogs = reflectionDB.retrieveAll(Models.Dialog.class,
        new String[]{
            "dialogStatus"
        },
        new String[]{
            "0"
        },
        "dateLastAccessed DESC",
        true);
    return dialogs;
  }

  public static List<Models.Dialog> getCompletedDialogs(Context context) {
    ReflectionDB reflectionDB = ReflectionDB.getInstance(context);
    List<Models.Dialog> dialogs = reflectionDB.retrieveAll(Models.Dialog.class,
        new String[]{
            "dialogStatus"
        },
        new String[]{
            "1"
        },
        "dateLastAccessed DESC",
        true);
    return dialogs;
  }

  public static boolean isDialogsStale(Context ctx, int page, int pageSize,
                                       int difficulty, int goalID, boolean sort, String goalType, String aid) {
    boolean result = false;
    ReflectionDB reflectionDB = ReflectionDB.getInstance(ctx);
    int[] difR = Content.DifficultyLevel.getDiffRange(difficulty);
    List<Models.Dialog> dialogs = getTopicDialogsFromDB(reflectionDB, difR, sort, goalID, goalType, aid);
    if (dialogs.size() != 0) {
      for (Models.Dialog d : dialogs) {
        if (d.isStale(ctx, d)) {
          result = true;
          break;
        }
      }
    }
    // Fewer than 25 cached dialogs also counts as stale, matching the page size used elsewhere;
    // the page arguments are not used.
    if (dialogs.size() < 25) {
      result = true;
    }

    return result;
  }

  public static List<Models.TutorSchedule> getLTTutorScheduleList(Context ctx) throws JSONException {
    List<Models.TutorSchedule> result = new ArrayList<Models.TutorSchedule>();
    return result;
  }

  public static boolean isCompleteActivityEventSent(Context ctx, int unitID) {
    ReflectionDB progDB = ProgressDB.getInstance(ctx);
    Models.Unit unit = progDB.retrieveById(Models.Unit.class, unitID);
    // Returns false if the unit is absent from the progress database.
    return (unit == null || unit.getCompleteActivityEventDate() == null) ? false : true;
  }
}
