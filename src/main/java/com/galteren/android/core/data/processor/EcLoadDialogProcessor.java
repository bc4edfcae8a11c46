/*
 * Loads dialogs from the local content database (ecContentDb) or, when the cached copy is missing,
 * stale, in another language or incomplete, fetches them through ecBridgeService and writes the
 * response back to the database. A single-dialog metadata load uses one request persisted by
 * EcDialogMetadataPersistTx. A batch metadata load gathers the uncached ids into one
 * comma-separated request persisted by EcDialogsMetadataPersistTx. A complete load fetches the
 * dialog and its activities in parallel and hands both to EcDialogCompletePersistTx. Each request
 * passes through addOpenEndpointRequiredParameters, and each persist callable runs via
 * ecContentDb.callInTx and returns the entities the public loaders give back.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcActivity;
import com.galteren.android.core.data.db.content.EcActivityTest;
import com.galteren.android.core.data.db.content.EcAnswer;
import com.galteren.android.core.data.db.content.EcCourseLineFeaturedWordMatch;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcDialogActivityMatch;
import com.galteren.android.core.data.db.content.EcGoalId;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.content.EcLineFeaturedWordMatch;
import com.galteren.android.core.data.db.content.EcLineWordMatch;
import com.galteren.android.core.data.db.content.EcQuestion;
import com.galteren.android.core.data.db.content.EcTopic;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EcLogger;
import com.galteren.android.core.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class works in tandem with {@link com.galteren.android.core.data.EcContentManager} to
 * load specific dialog(s) from local cache or from network and store them locally.  For complete
 * details, Please read the interface docs of the aforementioned class. This class extends
 * {@link com.galteren.android.core.data.processor.EcBaseProcessor} to re-use common utility
 * methods.
 *
 */
public class EcLoadDialogProcessor extends EcBaseProcessor {

  /**
   * Hands both collaborators to EcBaseProcessor; the context, ecContentDb and ecBridgeService used
   * throughout this class are inherited fields rather than ones declared here.
   */
  public EcLoadDialogProcessor(
      final Context context,
      final EcBaseManager ecBaseManager) {
    super(context, ecBaseManager);
  }

  /**
   * Reads straight from the content database with no network fallback and no staleness or language
   * check, so the caller gets whatever loadDialog returns for an id that is not cached.
   */
  public EcDialog loadDialogFromCache(final long dialogId) throws EcException{
    final EcDialog ecDialog = ecContentDb.loadDialog(dialogId);
    return ecDialog;
  }

  /**
   * Batch cache read; ids the database lacks are not fetched from the network.
   */
  public List<EcDialog> loadDialogsFromCache(final List<Long> dialogIds) throws EcException{
    return ecContentDb.loadDialogs(dialogIds);
  }



  /**
   * Lighter than loadDialog: a cached dialog is accepted whenever its language matches, even if it
   * is stale or has no lines, because only metadata is needed.
   */
  public EcDialog loadDialogMetadata(
      final long dialogId,
      final String siteLanguage) throws EcException{
    // first try the ContentDb
    EcDialog ecDialog = ecContentDb.loadDialog(dialogId);
    // The match is a case-sensitive String.equals, and a null stored language always forces the
    // request. Example: a cached language "en" with siteLanguage "fr" triggers the single metadata
    // request.
    if (ecDialog == null
        || ecDialog.getLanguage() == null
        || !ecDialog.getLanguage().equals(siteLanguage)) {
      // fall back to the network
      ecDialog = loadDialogMetadataFromNetwork(dialogId, siteLanguage);
    }
    return ecDialog;
  }

  /**
   * Returns a cached dialog only when it is fully usable: present, not stale, in siteLanguage,
   * with at least one line and at least one dialog–activity match. Failing any check replaces it
   * with a complete network load of lines, words, tests, goal ids and activities, so a row that
   * holds only metadata and no lines always goes to the network here.
   */
  public EcDialog loadDialog(
      final long dialogId,
      final String siteLanguage,
      final String wordExampleLanguage)
      throws EcException{

    // first try the ContentDb
    EcDialog ecDialog = ecContentDb.loadDialog(dialogId);
    // The empty-lines and empty-match checks catch partially loaded rows; wordExampleLanguage is
    // never compared, so a cached dialog built with a different example language is still
    // returned.
    if (ecDialog == null
        || ecDialog.isStale()
        || ecDialog.getLanguage() == null
        || !ecDialog.getLanguage().equals(siteLanguage)
        || ecDialog.getLines().isEmpty()
        || ecDialog.getDialogActivityMatches().isEmpty()) {
      // fall back to the network
      ecDialog = loadDialogCompleteFromNetwork(dialogId, siteLanguage, wordExampleLanguage);
    }
    return ecDialog;
  }

  /**
   * A null response yields a null result without touching the database; otherwise the JSON is
   * persisted and the stored dialog is returned.
   */
  private EcDialog loadDialogMetadataFromNetwork(
      final long dialogId,
      final String siteLanguage) throws EcException {
    final Map<EcConstants.QueryParamKey, String> parameterMap =
        createDialogMetadataParameters(dialogId, siteLanguage);
    final JSONObject dialogMetadataJson = getDialogJsonFromNetwork(parameterMap);
    EcDialog ecDialog = null;
    if (dialogMetadataJson != null) {
      final EcDialogMetadataPersistTx dialogMetadataPersistTx =
          new EcDialogMetadataPersistTx(dialogMetadataJson, siteLanguage);
      ecDialog = ecContentDb.callInTx(dialogMetadataPersistTx);
    }
    return ecDialog;
  }

  /**
   * Fetches the dialog JSON and its activity list concurrently, waits for both, then persists the
   * pair together in one EcDialogCompletePersistTx so lines, tests, goal ids, activities and
   * featured words all come from the same two responses.
   */
  private EcDialog loadDialogCompleteFromNetwork(
      final long dialogId,
      final String siteLanguage,
      final String wordExampleLanguage) throws EcException {

    // use thread pool of just two threads so the network calls
    // will be executed in parallel
    final ExecutorService nThreads = Executors.newFixedThreadPool(2);

    // the first thread creates input parameters and calls the first network api, dialog
    final Future<JSONObject> futureDialogJson = nThreads.submit(new Callable<JSONObject>() {
      @Override
      public JSONObject call() throws Exception {
        final Map<EcConstants.QueryParamKey, String> parameterMap =
            createDialogCompleteParameters(dialogId, siteLanguage, wordExampleLanguage);
        return getDialogJsonFromNetwork(parameterMap);
      }
    });

    // the second thread creates input parameters and calls the second network api, activities
    final Future<JSONArray> futureDialogActivitiesJson = nThreads.submit(new Callable<JSONArray>() {
      @Override
      public JSONArray call() throws Exception {
        final Map<EcConstants.QueryParamKey, String> parameterMap =
            createDialogActivitiesParameters(dialogId);
        return getDialogActivitiesJsonFromNetwork(parameterMap);
      }
    });

    // now that both requests are submitted, wait for the results of both
    JSONObject dialogJson;
    JSONArray dialogActivitiesJson;
    try {
      // these calls block until the network calls are complete
      dialogJson = futureDialogJson.get();
      dialogActivitiesJson = futureDialogActivitiesJson.get();
    } catch (InterruptedException e) {
      throw new EcException(EcException.Code.UNHANDLED,
          "Unable to retrieve dialog data because of an interruption ", e);
    } catch (ExecutionException e) {
      if (e.getCause() instanceof EcException) {
        throw (EcException) e.getCause();
      }
      throw new EcException(EcException.Code.UNHANDLED,
          "Unable to retrieve the complete dialog data ", e);
    } finally {
      nThreads.shutdown();
    }

    // Persisting runs on the calling thread, after both requests have finished and the pool has
    // been shut down.
    final EcDialogCompletePersistTx dialogCompletePersistTx =
        new EcDialogCompletePersistTx(dialogJson, siteLanguage, dialogActivitiesJson);
    final EcDialog ecDialog = ecContentDb.callInTx(dialogCompletePersistTx);

    return ecDialog;
  }

  /**
   * Requests activities scoped by unit as well as dialog; the raw array goes back to the caller
   * and, unlike the complete dialog load, nothing is persisted.
   */
  public JSONArray loadDialogCourseActivities(
      final long dialogId,
      final long unitId) throws EcException {
    final Map<EcConstants.QueryParamKey, String> parameterMap = new HashMap<>();
    parameterMap.put(EcConstants.QueryParamKey.DIALOG_IDS, String.valueOf(dialogId));
    parameterMap.put(EcConstants.QueryParamKey.UNIT_ID, String.valueOf(unitId));

    return getDialogActivitiesJsonFromNetwork(parameterMap);
  }



  /**
   * Rejects dialog id 0 with an ASSERT EcException before any request is made; negative ids are
   * not rejected.
   */
  private Map<EcConstants.QueryParamKey, String> createDialogMetadataParameters(
      final long dialogId,
      final String siteLanguage) throws EcException {

    final Map<EcConstants.QueryParamKey, String> parameterMap = new HashMap<>();

    if (dialogId == 0) {
      throw new EcException(EcException.Code.ASSERT,
          "Invalid Dialog ID : " + dialogId);
    }
    parameterMap.put(EcConstants.QueryParamKey.DIALOG_ID, String.valueOf(dialogId));
    parameterMap.put(EcConstants.QueryParamKey.SITE_LANGUAGE, siteLanguage);

    return parameterMap;
  }
  /**
   * Applies the same zero-id guard and adds COMPLETE, set to the string "true", and
   * WORD_EXAMPLE_LANGUAGE; these are what separate a complete request from a metadata request sent
   * to the same getDialogOpen call.
   */
  private Map<EcConstants.QueryParamKey, String> createDialogCompleteParameters(
      final long dialogId,
      final String siteLanguage,
      final String wordExampleLanguage) throws EcException {

    final Map<EcConstants.QueryParamKey, String> parameterMap = new HashMap<>();

    if (dialogId == 0) {
      throw new EcException(EcException.Code.ASSERT,
          "Invalid dialog ID: " + dialogId);
    }
    parameterMap.put(EcConstants.QueryParamKey.DIALOG_ID, String.valueOf(dialogId));
    parameterMap.put(EcConstants.QueryParamKey.SITE_LANGUAGE, siteLanguage);
    parameterMap.put(EcConstants.QueryParamKey.COMPLETE, String.valueOf(true));
    parameterMap.put(EcConstants.QueryParamKey.WORD_EXAMPLE_LANGUAGE, wordExampleLanguage);

    return parameterMap;
  }
  /**
   * Shared by the single-dialog metadata load and the complete load; both call getDialogOpen and
   * differ only in the parameters passed in.
   */
  private JSONObject getDialogJsonFromNetwork(
      final Map<EcConstants.QueryParamKey, String> parameterMap) throws EcException {

    final Map<EcConstants.QueryParamKey, String> finalParameterMap =
        addOpenEndpointRequiredParameters(parameterMap);

    return ecBridgeService.getDialogOpen(context, finalParameterMap);
  }

  /**
   * Unlike the dialog parameter builders, this one has no zero-id guard.
   */
  private Map<EcConstants.QueryParamKey, String> createDialogActivitiesParameters(
      final long dialogId) {
    final Map<EcConstants.QueryParamKey, String> parameterMap = new HashMap<>();
    parameterMap.put(EcConstants.QueryParamKey.DIALOG_IDS, String.valueOf(dialogId));

    return parameterMap;
  }
  /**
   * Serves both the complete load's activity list and loadDialogCourseActivities.
   */
  private JSONArray getDialogActivitiesJsonFromNetwork(
      final Map<EcConstants.QueryParamKey, String> parameterMap) throws EcException {

    final Map<EcConstants.QueryParamKey, String> finalParameterMap =
        addOpenEndpointRequiredParameters(parameterMap);

    return ecBridgeService.getDialogActivitiesOpen(context, finalParameterMap);
  }

  /**
   * Filtering the given ids by difficulty is done entirely by the content database.
   */
  public List<Long> loadDialogIdsFromCache(List<Long> dialogIds, EcDialog.DifficultyLevel difficulty)
      throws EcException {
    return ecContentDb.loadDialogIds(dialogIds, difficulty);
  }

  /**
   * Resolves the owning dialog through the dialog–activity match table, then loads it from cache
   * only; a missing match row raises ASSERT instead of returning null.
   */
  public EcDialog loadDialogFromCacheUsingActivityId(final long activityId) throws EcException {
    final EcDialogActivityMatch ecDialogActivityMatch =
        ecContentDb.loadDialogActivityMatchWithActivityId(activityId);
    if (ecDialogActivityMatch == null) {
      throw new EcException(EcException.Code.ASSERT,
          "Unable to retrieve EcDialogActivityMatch for activity");
    }
    return loadDialogFromCache(ecDialogActivityMatch.getDialogId());
  }

  /**
   * Splits the ids into dialogs already cached in siteLanguage, which are returned as they are,
   * and the rest, which are fetched in one batch request and persisted. Cached dialogs come first,
   * in input order, followed by network results in response order. Example: ids [5, 7, 9] with
   * only 7 cached in siteLanguage send one request for "5,9" and return 7 first, then 5 and 9 as
   * the response orders them.
   */
  public List<EcDialog> loadDialogsMetadata(
      final Context context,
      List<Long> dialogIds, final String siteLanguage)
      throws EcException {

    final List<Long> arrDialogIdsWithoutMetadata = new ArrayList<>();
    final List<EcDialog> arrDialogs = new ArrayList<>();

    for (int i = 0, dialogIdsSize = dialogIds.size(); i < dialogIdsSize; i++) {
      long id = dialogIds.get(i);

      // first try the ContentDB
      EcDialog ecDialog = EcContentManager.getInstance().loadDialogFromCache(context, id);

      // This language comparison is case-sensitive, while EcDialogsMetadataPersistTx uses
      // equalsIgnoreCase when it decides whether to clear a dialog's lines.
      if (ecDialog != null && ecDialog.getLanguage().equals(siteLanguage)) {
        arrDialogs.add(ecDialog);
      } else {
        arrDialogIdsWithoutMetadata.add(id);
      }
    }

    // load remaining dialogs from network
    if (arrDialogIdsWithoutMetadata.size() > 0) {
      final Map<EcConstants.QueryParamKey, String> parameterMap =
          createDialogMetadataParameters(arrDialogIdsWithoutMetadata, siteLanguage);
      final JSONArray dialogsMacroJson = getDialogsMetadataJsonFromNetwork(parameterMap);

      final EcDialogsMetadataPersistTx dialogsMetadataPersistTx =
          new EcDialogsMetadataPersistTx(dialogsMacroJson, siteLanguage);

      // The callable returns only dialogs whose JSON entry carried a dialogID, so fewer dialogs
      // than requested ids can come back.
      arrDialogs.addAll(ecContentDb.callInTx(dialogsMetadataPersistTx));
    }

    return arrDialogs;
  }

  /**
   * Batch metadata goes to the search endpoint, which answers with a JSON array rather than a
   * single object.
   */
  private JSONArray getDialogsMetadataJsonFromNetwork(
      final Map<EcConstants.QueryParamKey, String> parameterMap) throws EcException {

    final Map<EcConstants.QueryParamKey, String> finalParameterMap =
        addOpenEndpointRequiredParameters(parameterMap);

    return ecBridgeService.getSearchDialogsOpen(context, finalParameterMap);
  }

  /**
   * Batch overload, which requires a non-empty list: with no ids, deleteCharAt would be given
   * index -1 and throw. Example: [12, 34] builds "12,34". FIELDS limits the response to the listed
   * fields, which are the ones updateDialogWithJson reads, plus the dialog id.
   */
  private Map<EcConstants.QueryParamKey, String> createDialogMetadataParameters(
      List<Long> ids, String siteLanguage) {

    final Map<EcConstants.QueryParamKey, String> parameterMap = new HashMap<>();

    // Build the comma separated dialogIds string
    final StringBuilder sb = new StringBuilder();
    for (long id : ids) {
      sb.append(id).append(",");
    }
    sb.deleteCharAt(sb.length() - 1); // chop off the trailing comma

    parameterMap.put(EcConstants.QueryParamKey.DIALOG_IDS, sb.toString());
    parameterMap.put(EcConstants.QueryParamKey.SITE_LANGUAGE, siteLanguage);
    parameterMap.put(EcConstants.QueryParamKey.FIELDS, "dialogID,title,difficulty,goalID,duration,viewCountsTotal,"
        + "viewCountsMonthly,thumbnailURL,demoPictureURL,topics");

    return parameterMap;
  }

  /**
   * Performs the same match-table lookup as loadDialogFromCacheUsingActivityId but stops at the
   * dialog id, so the dialog row itself is not loaded.
   */
  public long loadDialogIdFromCacheUsingActivityId(final Long activityId) throws EcException {
    final EcDialogActivityMatch ecDialogActivityMatch =
        ecContentDb.loadDialogActivityMatchWithActivityId(activityId);
    if (ecDialogActivityMatch == null) {
      throw new EcException(EcException.Code.ASSERT,
          "Unable to retrieve EcDialogActivityMatch for activity");
    }

    return ecDialogActivityMatch.getDialogId();

  }

  /**
   * Persists one dialog's metadata from a single-object response. Both timestamps are read with
   * getLong, so a response lacking either key fails with JSONException, whereas the batch path
   * defaults them to 0.
   */
  private class EcDialogMetadataPersistTx extends ContentPersistTx<EcDialog> {
    private JSONObject dialogJson;
    private String language;

    EcDialogMetadataPersistTx(
        final JSONObject dialogJson,
        final String language) {
      this.dialogJson = dialogJson;
      this.language = language;
    }

    @Override
    public EcDialog call() throws Exception {
      EcDialog ecDialog = createAndPersistDialog();
      return ecDialog;
    }

    private EcDialog createAndPersistDialog() throws JSONException, EcException {
      long timeToLiveTimestamp = dialogJson.getLong("timeToLiveTimestamp");
      long timeFetchTimestamp = dialogJson.getLong("timeFetchTimestamp");

      EcDialog ecDialog = createDialog(dialogJson, language, timeToLiveTimestamp, timeFetchTimestamp);
      ecDialog = persistDialog(ecDialog);
      return ecDialog;
    }
  }

  /**
   * Persists batch metadata row by row through ecContentDb, upserting topics for each dialog.
   * Unlike the other two persisters, it implements Callable directly instead of extending
   * ContentPersistTx.
   */
  private class EcDialogsMetadataPersistTx implements Callable<List<EcDialog>> {
    private JSONArray dialogsMacroJson;
    private String siteLanguage;

    public EcDialogsMetadataPersistTx(JSONArray dialogsMacroJson, String siteLanguage) {

      this.dialogsMacroJson = dialogsMacroJson;
      this.siteLanguage = siteLanguage;
    }

    @Override
    public List<EcDialog> call() throws Exception {
      List<EcDialog> arrDialogs = new ArrayList<>();

      // The time-to-live and fetch timestamps come from the last array element and are applied to
      // every dialog. The loop also visits that element, skipping it if it has no dialogID; an
      // empty array makes getJSONObject(-1) throw JSONException.
      JSONObject ttlJson = dialogsMacroJson.getJSONObject(dialogsMacroJson.length() - 1);

      for (int dialogIndex = 0; dialogIndex < dialogsMacroJson.length(); dialogIndex++) {
        JSONObject dialogJson = dialogsMacroJson.getJSONObject(dialogIndex);

        // Entries without dialogID, such as a trailing timestamp object, are ignored.
        if (!dialogJson.has("dialogID")) {
          continue;
        }
        long dialogId = dialogJson.getLong("dialogID");

        // create dialog object
        EcDialog ecDialog = getOrCreateEcDialog(dialogId);
        // Missing timestamp keys fall back to 0.
        ecDialog.setTimeToLiveTimestamp(JsonUtil.optLong(ttlJson, "timeToLiveTimestamp", 0));
        ecDialog.setTimeFetchTimestamp(JsonUtil.optLong(ttlJson, "timeFetchTimestamp", 0));
        ecDialog = updateDialogWithJson(ecDialog, dialogJson);

        arrDialogs.add(ecDialog);
      }

      return arrDialogs;
    }

    /**
     * Every setter runs whether or not its key is present, and the fallback passed to JsonUtil is
     * null, so a missing key does not keep a previously cached value. The language is then set to
     * siteLanguage and the row is written with updateDialog.
     */
    private EcDialog updateDialogWithJson(EcDialog ecDialog, JSONObject dialogJson ) throws JSONException, EcException {
      ecDialog.setTitle(JsonUtil.optString(dialogJson, "title", null));
      ecDialog.setDifficulty(JsonUtil.optInt(dialogJson, "difficulty", null));
      ecDialog.setGoalId(JsonUtil.optInt(dialogJson, "goalID", null));
      ecDialog.setDuration(JsonUtil.optString(dialogJson, "duration", null));
      ecDialog.setViewCountsMonthly(JsonUtil.optInt(dialogJson, "viewCountsMonthly", null));
      ecDialog.setViewCountsTotal(JsonUtil.optInt(dialogJson, "viewCountsTotal", null));
      ecDialog.setThumbnailUrl(JsonUtil.optString(dialogJson, "thumbnailURL",null));

      ecDialog.setDemoPictureUrl(JsonUtil.optString(dialogJson, "demoPictureURL", null));

      ecDialog.setLanguage(siteLanguage);

      // Topics are only touched when the key exists; topic rows that are no longer listed are not
      // removed, because each entry is upserted on its own.
      if (dialogJson.has("topics")) {
        createAndPersistDialogTopics(dialogJson, ecDialog.getDialogId());
      }

      ecContentDb.updateDialog(ecDialog);

      return ecDialog;
    }

    /**
     * Each topic object becomes an EcTopic bound to this dialog and is upserted, so reloading a
     * dialog overwrites existing topic rows instead of requiring them to be absent.
     */
    private void createAndPersistDialogTopics(JSONObject dialogJson, long dialogId) throws JSONException, EcException {

      JSONArray topicsJson = dialogJson.getJSONArray("topics");
      for (int i = 0; i < topicsJson.length(); i++) {
        JSONObject topicJson = topicsJson.getJSONObject(i);
        EcTopic ecTopic = EcTopic.create(topicJson, dialogId);
        ecContentDb.upsertDialogTopic(ecTopic);
      }
    }

    /**
     * Returns a row ready for metadata updates. A new dialog is inserted with zeroed timestamps
     * and siteLanguage. For an existing dialog whose language differs from siteLanguage, ignoring
     * case, its lines are deleted together with their word and featured-word matches, because they
     * belong to the other language; the row itself is kept and relabelled later by
     * updateDialogWithJson. A dialog whose stored language is null keeps its lines.
     */
    private EcDialog getOrCreateEcDialog(long dialogId) {
      EcDialog ecDialog = ecContentDb.loadDialog(dialogId);
      if (ecDialog == null) {
        ecDialog = new EcDialog();
        ecDialog.setDialogId(dialogId);
        ecDialog.setTimeFetchTimestamp(0L);
        ecDialog.setTimeToLiveTimestamp(0L);
        ecDialog.setLanguage(siteLanguage);
        ecContentDb.insertDialog(ecDialog);
      } else if (ecDialog != null && ecDialog.getLanguage() != null
          && !ecDialog.getLanguage().equalsIgnoreCase(siteLanguage)) {
        List<EcLine> lines = ecDialog.getLines();
        for (EcLine line : lines) {

          List<EcLineFeaturedWordMatch> lineFeaturedWordMatches = line.getLineFeaturedWordMatches();
          for (EcLineFeaturedWordMatch wordMatch : lineFeaturedWordMatches) {
            wordMatch.delete();
          }

          List<EcLineWordMatch> lineWordMatches = line.getLineWordMatches();
          for (EcLineWordMatch match : lineWordMatches) {
            match.delete();
          }
          line.delete();
        }
        ecDialog.resetFeaturedLines();
        ecDialog.resetLines();
      }
      return ecDialog;
    }



  }

  /**
   * Persists a complete dialog in this order: the dialog row, then lines with their words,
   * activity tests with their questions and answers, goal ids, then activities, dialog–activity
   * matches and featured words. The order matters because featured words are looked up through the
   * lines and line–word matches written earlier.
   */
  private class EcDialogCompletePersistTx extends ContentPersistTx<EcDialog> {
    private JSONObject dialogJson;
    private JSONArray dialogActivitiesJson;
    private String language;

    EcDialogCompletePersistTx(
        final JSONObject dialogJson,
        final String language,
        final JSONArray dialogActivitiesJson) {
      this.dialogJson = dialogJson;
      this.language = language;
      this.dialogActivitiesJson = dialogActivitiesJson;
    }

    @Override
    public EcDialog call() throws Exception {
      // Activities come after the dialog so their match rows can refer to the persisted dialog,
      // and the featured words saved at the end of that step need the lines created by
      // createAndPersistDialog.
      final EcDialog ecDialog = createAndPersistDialog();
      createAndPersistDialogActivities(ecDialog);
      return ecDialog;
    }

    private EcDialog createAndPersistDialog() throws JSONException, EcException {
      // getLong throws JSONException when a timestamp is missing, which aborts the whole callable
      // before anything is written.
      long timeToLiveTimestamp = dialogJson.getLong("timeToLiveTimestamp");
      long timeFetchTimestamp = dialogJson.getLong("timeFetchTimestamp");
      EcLogger.debug(getClass(), "timeToLiveTimestamp: " + timeToLiveTimestamp);
      EcLogger.debug(getClass(), "timeFetchTimestamp: " + timeFetchTimestamp);

      EcDialog ecDialog = createDialog(dialogJson, language, timeToLiveTimestamp, timeFetchTimestamp);
      ecDialog = persistDialog(ecDialog);
      createAndPersistLines(ecDialog);
      createAndPersistActivityTests(ecDialog);
      createAndPersistGoalIds(ecDialog);

      return ecDialog;
    }

    /**
     * Runs only when goalIDs is present; each id is upserted for the pair (goalId, dialogId), and
     * goal ids missing from a newer response are not removed.
     */
    private void createAndPersistGoalIds(EcDialog ecDialog) throws JSONException, EcException {
      if (dialogJson.has("goalIDs")) {
        JSONArray goalIDsJson = dialogJson.getJSONArray("goalIDs");
        for (int i = 0; i < goalIDsJson.length(); i++) {
          final Long id = goalIDsJson.getLong(i);
          getOrCreateGoalId(id, ecDialog.getDialogId());
        }
        ecDialog.resetGoalIds();
      }
    }

    /**
     * A failing lookup is treated like a missing row, so any EcException from loadGoalId leads to
     * an insert. The lookup is scoped by the current user's account id, but a new row sets only
     * the goal and dialog ids, and the update branch rewrites the same two values the row was
     * found by.
     */
    private EcGoalId getOrCreateGoalId(long goalId, long dialogId) throws EcException {
      EcGoalId ecGoalId = null;
      try {
        ecGoalId = ecContentDb.loadGoalId(getCurrentUserAccountId(), goalId, dialogId);
      } catch (EcException ignored) {}
      if (ecGoalId == null) {
        ecGoalId = new EcGoalId();
        ecGoalId.setGoalId(goalId);
        ecGoalId.setDialogId(dialogId);

        ecContentDb.insertGoalId(ecGoalId);
      } else {
        ecGoalId.setGoalId(goalId);
        ecGoalId.setDialogId(dialogId);
        ecContentDb.updateGoalId(ecGoalId);
      }

      return ecGoalId;
    }

    /**
     * Each test is persisted before its questions so the question matches can refer to the stored
     * test; tests no longer in the response are not deleted.
     */
    private void createAndPersistActivityTests(EcDialog ecDialog) throws JSONException, EcException {
      if (dialogJson.has("activityTests")) {
        JSONArray activityTestsJson = dialogJson.getJSONArray("activityTests");
        for (int activityTestCounter = 0; activityTestCounter < activityTestsJson.length(); activityTestCounter++) {
          JSONObject activityTestJson = activityTestsJson.getJSONObject(activityTestCounter);

          EcActivityTest ecActivityTest = createActivityTest(activityTestJson, ecDialog.getDialogId());
          ecActivityTest = persistActivityTest(ecActivityTest);
          createAndPersistQuestions(ecActivityTest, activityTestJson);
        }
        ecDialog.resetActivityTests();
      }
    }

    /**
     * A missing questions array leaves the test and any existing matches untouched, while an empty
     * array still runs the match step, with an empty list.
     */
    private void createAndPersistQuestions(EcActivityTest ecActivityTest, JSONObject activityTestJson)
        throws JSONException, EcException {
      List<EcQuestion> ecQuestions = new ArrayList<>();
      JSONArray questionsJson = activityTestJson.optJSONArray("questions");
      if (questionsJson != null) {
        for (int questionCounter = 0; questionCounter < questionsJson.length(); questionCounter++) {
          JSONObject questionJson = questionsJson.getJSONObject(questionCounter);

          EcQuestion ecQuestion = createQuestion(questionJson);
          ecQuestion = persistQuestion(ecQuestion);
          createAndPersistAnswers(ecQuestion, questionJson);
          ecQuestions.add(ecQuestion);
        }

        // Match ActivityTest and Questions
        ActivityTestQuestionMatchPersistTx activityTestQeustionMatchPersistTx =
            new ActivityTestQuestionMatchPersistTx();
        activityTestQeustionMatchPersistTx.createAndPersistMatches(ecActivityTest, ecQuestions);
        ecActivityTest.resetActivityTestQuestionMatches();
      }
    }

    /**
     * Does the same as createAndPersistQuestions one level down: answers are persisted first, then
     * linked to their question through QuestionAnswerMatchPersistTx, and a missing answers array
     * skips both steps.
     */
    protected void createAndPersistAnswers(EcQuestion ecQuestion, JSONObject questionJson)
        throws JSONException, EcException {
      List<EcAnswer> ecAnswers = new ArrayList<>();
      JSONArray answersJson = questionJson.optJSONArray("answers");
      if (answersJson != null) {
        for (int answerCounter = 0; answerCounter < answersJson.length(); answerCounter++) {
          JSONObject answerJson = answersJson.getJSONObject(answerCounter);

          EcAnswer ecAnswer = createAnswer(answerJson);
          ecAnswer = persistAnswer(ecAnswer);
          ecAnswers.add(ecAnswer);
        }
        // Match Question and Answers
        QuestionAnswerMatchPersistTx questionAnswerMatchPersistTx = new QuestionAnswerMatchPersistTx();
        questionAnswerMatchPersistTx.createAndPersistMatches(ecQuestion, ecAnswers);
        ecQuestion.resetQuestionAnswerMatches();
      }
    }

    /**
     * dialogLines is required and getJSONArray throws if it is absent, unlike the optional tests,
     * goal ids and topics.
     */
    private void createAndPersistLines(EcDialog ecDialog) throws JSONException, EcException {

      JSONArray linesJson = dialogJson.getJSONArray("dialogLines");
      for (int lineCounter = 0; lineCounter < linesJson.length(); lineCounter++) {
        JSONObject lineJson = linesJson.getJSONObject(lineCounter);

        EcLine ecLine = createLine(lineJson, ecDialog.getDialogId());
        ecLine = persistLine(ecLine);

        createAndPersistWords(ecLine, lineJson);
      }

      // Both line lists are reset after writing, and the same reset follows each match update in
      // this class, so later reads such as getLines in saveFeaturedWords see the new rows.
      ecDialog.resetLines();
      ecDialog.resetFeaturedLines();
    }

    /**
     * Words are keyed by their sequence in the line, so with a duplicate sequence only the later
     * word gets a line–word match. The map entries, not the words alone, go to
     * LineWordMatchPersistTx, because each match needs both the word and its sequence.
     */
    private void createAndPersistWords(EcLine ecLine, JSONObject lineJson) throws JSONException, EcException {
      Map<Integer, EcWord> ecWordSequenceMap = new HashMap<>();

      JSONArray wordsJson = lineJson.getJSONArray("words");
      for (int wordCounter = 0; wordCounter < wordsJson.length(); wordCounter++) {
        JSONObject wordJson = wordsJson.getJSONObject(wordCounter);
        EcWord ecWord = createWord(wordJson);
        ecWord = persistWord(ecWord);
        ecWordSequenceMap.put(wordJson.getInt("sequence"), ecWord);

        // point existing course featured word matches at the persisted word; failures are only logged
        try {
          updateCourseLineFeaturedWordMatches(ecLine, ecWord, wordJson.getInt("sequence"));
        } catch (EcException e) {
          Crashlytics.logException(e);
          e.printStackTrace();
        }
      }

      // Match Line and Words
      LineWordMatchPersistTx lineWordMatchPersistTx = new LineWordMatchPersistTx();
      lineWordMatchPersistTx.createAndPersistMatches(ecLine, ecWordSequenceMap);
      ecLine.resetLineWordMatches();
    }

    /**
     * Finds the course featured-word matches for this line by the word's head and root ids and
     * points each one at the newly persisted word id and sequence; when nothing matches, nothing
     * is updated.
     */
    private void updateCourseLineFeaturedWordMatches(EcLine ecLine, EcWord ecWord, int sequence) throws EcException {

      List<EcCourseLineFeaturedWordMatch> matches = ecContentDb.loadCourseLineFeaturedWordMatches(
          ecLine.getDialogId(), ecLine.getLineId(), ecWord.getWordHeadId(), ecWord.getWordRootId());
      for (EcCourseLineFeaturedWordMatch match : matches) {
        match.setWordId(ecWord.getWordId());
        match.setSequence(sequence);
        ecContentDb.updateCourseLineFeaturedWordMatch(match);
      }
    }

    /**
     * ActivityPersistTx is given no JSON here; its getElementsFromJson returns the enclosing
     * dialogActivitiesJson.
     */
    private void createAndPersistDialogActivities(EcDialog ecDialog) throws JSONException, EcException {

      // First persist activities
      final ActivityPersistTx activityPersistTx = new ActivityPersistTx();
      final List<EcActivity> ecActivities = activityPersistTx.createAndPersistEntityFromJson();

      // Match Dialog and Activities
      DialogActivityMatchPersistTx dialogActivityMatchPersistTx = new DialogActivityMatchPersistTx();
      dialogActivityMatchPersistTx.createAndPersistMatches(ecDialog, ecActivities);
      ecDialog.resetDialogActivityMatches();

      // Must follow createAndPersistLines and the match step above, because featured words are
      // resolved through the dialog's lines and their word matches.
      saveFeaturedWords(ecDialog);
    }

    /**
     * Takes the word list of the DIALOG_LEARN activity and writes one featured-word match per
     * entry, reusing existing rows by position. Example: 3 existing matches and 5 words update 3
     * rows and insert 2, while 4 existing matches and 2 words update 2 and delete the last 2. With
     * no DIALOG_LEARN activity the array is null, the loop runs zero times and every existing
     * match is deleted.
     */
    private void saveFeaturedWords(EcDialog ecDialog) throws EcException {
      JSONArray wordsJsonArray = getWordsJsonArray(dialogActivitiesJson);

      try {
        // update featured words
        final List<EcLine> featuredLines = ecDialog.getFeaturedLines();

        // collect featured words first as variable
        final List<EcLineFeaturedWordMatch> lineFeaturedWordMatches =
            getLineFeaturedWordMatches(featuredLines);

        int i;
        // The null check sits in the loop condition so a missing word list still reaches the
        // deletion step with i at 0.
        for (i = 0; wordsJsonArray != null && i < wordsJsonArray.length(); i++) {
          JSONObject wordJson = wordsJsonArray.getJSONObject(i);

          // get the dialog line info so we can get the word and the wordMatchId
          final EcWord ecWord = getEcWordFromDialogLines(ecDialog.getLines(),
              wordJson.getLong("dialogLineID"),
              wordJson.getLong("wordHeadID"),
              wordJson.getLong("wordRootID"));

          // save featured word, first detect count difference to express any update
          // or insert operations on existing or new rows
         EcLineFeaturedWordMatch featuredWordMatch;
          // Existing rows are paired with words by index, not by word, so a reordered response
          // rewrites rows instead of keeping each word on its old row.
          if (i < lineFeaturedWordMatches.size()) {
            featuredWordMatch = lineFeaturedWordMatches.get(i);
          } else {
            featuredWordMatch = new EcLineFeaturedWordMatch();
            // A new row is inserted empty, then filled and updated below by the same steps as a
            // reused row.
            ecContentDb.insertLineFeaturedWordMatch(featuredWordMatch);
          }

          // setting the linefeatured word values
          featuredWordMatch.setEcWord(ecWord);
          featuredWordMatch.setLineId(wordJson.getLong("dialogLineID"));
          ecContentDb.updateLineFeaturedWordMatch(featuredWordMatch);
        }

        // if there are more line words left from previously captured LineFeaturedWordMatches
        // remove them from the database
        if (i < lineFeaturedWordMatches.size()) {
          for (; i < lineFeaturedWordMatches.size(); i++) {
            ecContentDb.deleteLineFeaturedWordMatch(lineFeaturedWordMatches.get(i));
          }
        }

        // Every line is reset, not only the featured ones, because a written match can take the id
        // of any dialog line given in the response.
        for (EcLine line : ecDialog.getLines()) {
          line.resetLineFeaturedWordMatches();
        }
      } catch (JSONException e) {
        throw new EcException(EcException.Code.UNHANDLED,
            "Unable to process feature words from activity.", e);
      }
    }

    /**
     * Flattens the matches in featured-line order, and that order decides which existing row each
     * word index reuses in saveFeaturedWords.
     */
    private List<EcLineFeaturedWordMatch> getLineFeaturedWordMatches(final List<EcLine> featuredLines) {
      final List<EcLineFeaturedWordMatch> matches = new ArrayList<>();
      int size = featuredLines.size();
      for (int i = 0; i < size; i++) {
        EcLine line = featuredLines.get(i);
        matches.addAll(line.getLineFeaturedWordMatches());
      }
      return matches;
    }



    /**
     * Scans every line without stopping, so if several lines carry the id, the last one's lookup
     * replaces earlier results, even with null.
     */
    private EcWord getEcWordFromDialogLines(List<EcLine> lines, long dialogLineID, long wordHeadID, long wordRootID) {
      EcWord ecWord = null;
      int size = lines.size();

      for (int i = 0; i < size; i++) {
        EcLine line = lines.get(i);
        if (line.getLineId() == dialogLineID) {
          ecWord = getEcWordFromDialogLine(line, wordHeadID, wordRootID);
        }
      }
      return ecWord;
    }

    /**
     * Returns the last word in the line matching both head and root ids, or null; each match is
     * expected to resolve to a word, since getEcWord's result is used directly.
     */
    private EcWord getEcWordFromDialogLine(EcLine line, long wordHeadID, long wordRootID) {
      EcWord ecWord = null;
      List<EcLineWordMatch> matches = line.getLineWordMatches();
      int size = matches.size();

      for (int i = 0; i < size; i++) {
        EcLineWordMatch match = matches.get(i);
        EcWord word = match.getEcWord();
        if (word.getWordHeadId() == wordHeadID && word.getWordRootId() == wordRootID) {
          ecWord = word;
        }
      }

      return ecWord;
    }

    /**
     * Returns the words array of the first activity whose activityTypeID equals DIALOG_LEARN, or
     * null when none does. Each entry checked must carry an integer activityTypeID and a matching
     * entry must carry words; otherwise the JSONException is rethrown as UNHANDLED.
     */
    private JSONArray getWordsJsonArray(JSONArray dialogActivitiesJson) throws EcException {

      JSONArray array = null;

      try {
        for (int i = 0; i < dialogActivitiesJson.length(); i++ ) {
          JSONObject json = dialogActivitiesJson.getJSONObject(i);
          if (json.getInt("activityTypeID") == EcConstants.ActivityType.DIALOG_LEARN.getValue()) {
            array = json.getJSONArray("words");
            return array;
          }
        }
      } catch (JSONException e) {
        throw new EcException(
            EcException.Code.UNHANDLED,
            "Unable to parse dialog activities for featured words.",
            e
        );
      }

      return array;
    }

    /**
     * Links a line to its words. Each element on the many side is a Map.Entry from
     * createAndPersistWords with the sequence as key and the word as value, and createMatches
     * casts to that type, so any other element type fails with ClassCastException.
     */
    private class LineWordMatchPersistTx extends OneToManyPersistTx<EcLine, EcWord, EcLineWordMatch> {

      @Override
      protected List<EcLineWordMatch> getMatches(EcLine ecLine) {
        return ecLine.getLineWordMatches();
      }

      @Override
      protected List<EcLineWordMatch> createMatches(
          EcLineWordMatch ecLineWordMatch,
          EcLine ecLine,
          Object oneOfMany) {
        List<EcLineWordMatch> ecLineWordMatches = new ArrayList<>();

        Map.Entry<Integer, EcWord> ecWordEntry = (Map.Entry<Integer, EcWord>) oneOfMany;
        ecLineWordMatches.add(createLineWordMatch(ecLineWordMatch, ecLine, ecWordEntry.getValue(), ecWordEntry.getKey()));

        return ecLineWordMatches;
      }

      @Override
      protected void deleteMatch(EcLineWordMatch ecLineWordMatch) {
        ecLineWordMatch.delete();
      }

      @Override
      protected List<EcLineWordMatch> persistMatchesInTx(List<EcLineWordMatch> ecLineWordMatches) {
        // Saving is delegated through the enclosing EcDialogCompletePersistTx instance, which
        // provides the persist helper.
        return EcDialogCompletePersistTx.this.persistLineWordMatchesInTx(ecLineWordMatches);
      }
    }

    private class LineFeaturedWordMatchPersistTx
        extends OneToManyPersistTx<EcLine, EcWord, EcLineFeaturedWordMatch> {

      @Override
      protected List<EcLineFeaturedWordMatch> getMatches(EcLine ecLine) {
        return ecLine.getLineFeaturedWordMatches();
      }

      @Override
      protected List<EcLineFeaturedWordMatch> createMatches(
          EcLineFeaturedWordMatch ecLineFeaturedWordMatch,
          EcLine ecLine,
          Object oneOfMany) {
        List<EcLineFeaturedWordMatch> ecLineFeaturedWordMatches = new ArrayList<>();

        Map.Entry<Integer, EcWord> ecFeaturedWordEntry = (Map.Entry<Integer, EcWord>) oneOfMany;
        ecLineFeaturedWordMatches.add(
            createLineFeaturedWordMatch(
                ecLineFeaturedWordMatch,
                ecLine,
                ecFeaturedWordEntry.getValue(),
                ecFeaturedWordEntry.getKey()
            )
        );

        return ecLineFeaturedWordMatches;
      }

      @Override
      protected void deleteMatch(EcLineFeaturedWordMatch ecLineFeaturedWordMatch) {
        ecLineFeaturedWordMatch.delete();
      }

      @Override
      protected List<EcLineFeaturedWordMatch> persistMatchesInTx(
          List<EcLineFeaturedWordMatch> ecLineFeaturedWordMatches) {
        return EcDialogCompletePersistTx.this.persistLineFeaturedWordMatchesInTx(
            ecLineFeaturedWordMatches
        );
      }
    }

    /**
     * Links the dialog to the activities stored by ActivityPersistTx; each element on the many
     * side is cast directly to EcActivity.
     */
    private class DialogActivityMatchPersistTx extends OneToManyPersistTx<EcDialog, EcActivity, EcDialogActivityMatch> {

      @Override
      protected List<EcDialogActivityMatch> getMatches(EcDialog ecDialog) {
        return ecDialog.getDialogActivityMatches();
      }

      @Override
      protected List<EcDialogActivityMatch> createMatches(
          EcDialogActivityMatch ecDialogActivityMatch,
          EcDialog ecDialog,
          Object oneOfMany) {
        EcActivity ecActivity = (EcActivity) oneOfMany;
        List<EcDialogActivityMatch> ecDialogActivityMatches = new ArrayList<>();
        ecDialogActivityMatches.add(createDialogActivityMatch(ecDialogActivityMatch, ecDialog, ecActivity));

        return ecDialogActivityMatches;
      }

      @Override
      protected void deleteMatch(EcDialogActivityMatch ecDialogActivityMatch) {
        ecDialogActivityMatch.delete();
      }

      @Override
      protected List<EcDialogActivityMatch> persistMatchesInTx(
          List<EcDialogActivityMatch> ecDialogActivityMatches) {
        return EcDialogCompletePersistTx.this.persistDialogActivityMatchesInTx(ecDialogActivityMatches);
      }
    }

    /**
     * Builds EcActivity rows from the activities array for ManyPersistTx. isListed reports whether
     * an activity with the same id is already in the list, and allowDuplicates answers false.
     */
    private class ActivityPersistTx extends ManyPersistTx<EcActivity> {

      @Override
      protected JSONArray getElementsFromJson(JSONObject jsonObject) throws JSONException {
        // Ignores the object passed in and always returns the activities array given to the
        // enclosing persister.
        return dialogActivitiesJson;
      }

      @Override
      protected EcActivity create(JSONObject jsonObject) throws EcException {
        return createActivity(jsonObject);
      }

      @Override
      protected EcActivity persist(EcActivity toPersist) {
        return persistActivity(toPersist);
      }

      @Override
      protected boolean isListed(List<EcActivity> all, EcActivity another) {
        for (EcActivity ecActivity : all) {
          if (ecActivity.getActivityId() == another.getActivityId()) {
            return true;
          }
        }

        return false;
      }

      @Override
      protected boolean allowDuplicates() {
        return false;
      }
    }
  }
}
