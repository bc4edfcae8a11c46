/*
 * Fetches a user's saved vocabulary words, word details, per-course word summaries and quizzes
 * from the report-card and bridge services, and mirrors them into the local content database.
 * Network methods build a query-parameter map, call the service, then hand the JSON to an inner
 * ContentPersistTx that upserts rows inside ecContentDb.callInTx and returns what it wrote. The
 * results are re-emitted one item at a time as an Observable. Cache methods skip the network and
 * read ecContentDb directly. Favorite and known changes are sent as progress events through
 * EcProgressManager rather than written here.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.content.EcMyWord;
import com.galteren.android.core.data.db.content.EcMyWordCourseMatch;
import com.galteren.android.core.data.db.content.EcMyWordsCourse;
import com.galteren.android.core.data.db.content.EcMyWordsSummary;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.data.db.progress.EcEvent;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants.QueryParamKey;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcMyWordsProcessor extends EcBaseProcessor {

    @Inject
    public EcMyWordsProcessor(Context context, EcBaseManager ecBaseManager) {
        super(context, ecBaseManager);
    }

    public Observable<EcMyWord> getMyWordsByWordHeadIds(List<Long> wordHeadIds) {
        Map<QueryParamKey, String> params = new HashMap<>();
        params.put(QueryParamKey.WORD_HEAD_IDS, formatWordHeadIdsParam(wordHeadIds));

        // The word-head ids become one comma-separated WORD_HEAD_IDS value, and persisting with
        // courseId 0 stores the words without linking any course. The account comes from
        // getCurrentUserAccountId, which is read when the pipeline is assembled, not when it runs.
        return Observable.fromCallable(() -> ecReportCardService.getMyWordsList(params))
                .flatMap(response -> persistMyWords(response, 0, getCurrentUserAccountId()));
    }

    public boolean getFavoritedStatusOfWord(long accountId, long wordHeadId){
        List<EcMyWord> ecMyWord = ecContentDb.loadMyWords(accountId, new ArrayList<Long>(Arrays.asList(wordHeadId)));

        // Only the first matching row is consulted. A null or empty result is treated as not
        // favorited rather than as an error.
        return ecMyWord != null && !ecMyWord.isEmpty() ? ecMyWord.get(0).getIsFavorite() : false;
    }

    public List<EcMyWord> getMyWordsByWordHeadIdsFromCache(List<Long> wordHeadIds) throws EcException {
        return ecContentDb.loadMyWords(getCurrentUserAccountId(), wordHeadIds);
    }

    public List<EcWord> loadEcWords(List<Long> lisWordsIds){
        return ecContentDb.loadWords(lisWordsIds);
    }

    public List<EcWord> loadEcWordsByHeadId(List<Long> listWordHeadId){
        return ecContentDb.loadWordsByHeadId(listWordHeadId);
    }

    public List<EcMyWord> getMyWordsWithProgress(long accountId, int filter, long courseId) throws EcException{
        return ecContentDb.getMyWordsWithProgress(getCurrentUserAccountId(), filter, courseId);
    }

    public Observable<Long> getWordsByWordIds(List<Long> listWordsId){
        List<EcMyWord> ecWords = ecContentDb.loadWordsByWordsId(listWordsId);

        return Observable.fromIterable(ecWords)
                .map(ecMyWord -> ecMyWord.getAccountId());
    }

    public Observable<EcMyWord> getMyWordsListFromCache(int filter, long courseId, int page, int pageSize,
                                      long accountId) throws EcException {
        List<EcMyWord> list;
        // A positive courseId selects the course-scoped query. Zero or a negative value reads all
        // of the account's words for the filter.
        if (courseId > 0){
            list = ecContentDb.loadMyWordsWithCourse(accountId, filter, courseId, page, pageSize);
        }else{
            list = ecContentDb.loadMyWords(accountId, filter, page, pageSize);
        }

        // The rows are collected into a list and then flattened again, so nothing is emitted until
        // the whole page has been read. Order is preserved, and null rows from the database are
        // dropped on the way.
        return Observable.fromIterable(list)
                .filter(word -> word != null)
                .toList()
                .toObservable()
                .flatMapIterable(result -> result);
    }

    public Observable<EcMyWord> getMyWordsMatchBasedOnFilterAndCourse(int filter, long courseId, List<Long> list,
                                                long accountId) throws EcException {

        List<EcMyWord> listWordHeadIds = ecContentDb.loadMyWordsMatchBasedOnFilterAndCourse(accountId,
                filter, courseId, list);

        return Observable.fromIterable(listWordHeadIds)
                .toList()
                .toObservable()
                .flatMapIterable(result -> result);

    }

    public Observable<EcMyWord> getMyWordsListFromNetwork(String sorting, long courseId, int page, int pageSize,
                                                          long accountId) {

        // Parameter building runs inside fromCallable, so it happens on subscription. An
        // EcException from the service is rethrown unchecked through Exceptions.propagate and
        // reaches the subscriber as onError.
        return Observable.fromCallable(()-> createParameters(sorting, courseId, page, pageSize))
                .map(params -> {
                    try {
                        return ecReportCardService.getMyWordsList(params);
                    } catch (EcException e) {
                        throw Exceptions.propagate(e);
                    }
                })
                .flatMap(response -> persistMyWords(response, courseId, accountId));

    }

    /**
     * The sorting value drives three keys at once; it must be non-null because getSortingParameter
     * calls equals on it. For example, "favorites" gives SORT=favorited and FILTERS=favorites,
     * "known" gives SORT=lastUpdated and FILTERS=known, and "ready" gives SORT=ready, FILTERS=all
     * and EXCLUDE=mastered.
     */
    private Map<QueryParamKey, String> createParameters(String sorting, long courseId, int page, int pageSize){

        Map<QueryParamKey, String> params = new HashMap<>();
        params.put(QueryParamKey.PAGE, Integer.toString(page));
        params.put(QueryParamKey.PAGE_SIZE, Integer.toString(pageSize));
        params.put(QueryParamKey.INCLUDE_MY_WORDS_COURSES, String.valueOf(true));
        params.put(QueryParamKey.SORT, getSortingParameter(sorting));
        params.put(QueryParamKey.SORT_DESC, "true");

        // The value "ready" is not sent as a filter itself. It is expressed as all words minus the
        // mastered ones.
        if(!sorting.equals("ready"))
            params.put(QueryParamKey.FILTERS, sorting);
        else{
            params.put(QueryParamKey.FILTERS, "all");
            params.put(QueryParamKey.EXCLUDE, "mastered");
        }

        // COURSE_ID is left out entirely when courseId is not positive, so the request is not
        // scoped to a course.
        if (courseId > 0)
            params.put(QueryParamKey.COURSE_ID, Long.toString(courseId));

        return params;
    }

    /**
     * Maps the two UI sort names the service spells differently. Any other value, including
     * "ready", is passed through unchanged.
     */
    private String getSortingParameter(String sorting){
        if(sorting.equals("favorites"))
            sorting = "favorited";
        else if(sorting.equals("known"))
            sorting = "lastUpdated";

        return sorting;
    }

    private Observable<EcMyWord> persistMyWords(JSONArray jsonArray, long courseId, long accountId) {
        // The whole response array is written in a single callInTx call. The returned list is then
        // flattened so each stored EcMyWord is emitted separately.
        return Observable.fromCallable(() -> ecContentDb.callInTx(new PersistMyWordsInTx(jsonArray, courseId, accountId)))
                .flatMapIterable(results -> results);
    }

    /**
     * Upserts each word object of a my-words response, optionally links it to a course, and
     * returns the stored rows in response order.
     */
    class PersistMyWordsInTx extends ContentPersistTx<List<EcMyWord>> {

        private JSONArray jsonArray;
        /**
         * Zero or a negative value means the words are saved without a course match.
         */
        private long courseId;
        private long accountId;

        public PersistMyWordsInTx(JSONArray jsonArray, long courseId, long accountId) {
            this.jsonArray = jsonArray;
            this.courseId = courseId;
            this.accountId= accountId;
        }

        @Override
        public List<EcMyWord> call() throws Exception {
            List<EcMyWord> ecMyWordsList = new ArrayList<EcMyWord>();
            int count = jsonArray.length();
            // Each array element must be a JSONObject, otherwise getJSONObject throws and the call
            // fails. A null result from parseAndPersistJson is skipped rather than added.
            for (int i = 0; i < count; i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                EcMyWord ecMyWords = parseAndPersistJson(accountId, courseId, json);
                if (ecMyWords != null) {
                    ecMyWordsList.add(ecMyWords);
                }
            }
            return ecMyWordsList;
        }

        private EcMyWord parseAndPersistJson(long accountId, long courseId, JSONObject json) throws JSONException,
                EcException {

            // The base word row is ensured first so its id can be attached to the my-word row
            // built below.
            long wordId= insertOrUpdateWord(json);

            // The lookup is by wordHeadID only. The flag set below is true when no row was found,
            // which selects the insert branch.
            EcMyWord ecMyWords = ecContentDb.loadMyWord(json.getLong("wordHeadID"));
            boolean exists = false;
            if (ecMyWords == null)
                exists = true;

            // The account id is written into the response object itself, so EcMyWord.create can
            // read it alongside the service fields.
            json.put("accountId", accountId);

            ecMyWords = EcMyWord.create(ecMyWords, wordId, json);
            if (exists) {
                // The inserted row is kept because its generated id is needed for the course
                // match. The update branch keeps the object returned by create.
                ecMyWords = ecContentDb.insertMyWord(ecMyWords);
            }
            else {
                ecContentDb.updateMyWord(ecMyWords);
            }

            // A match is only added for a positive courseId, and insertOrUpdateMatch skips pairs
            // that already exist, so repeated pages do not duplicate links.
            if(courseId > 0){
                insertOrUpdateMatch(ecMyWords.getMyWordId(), courseId);
            }

            return ecMyWords;
        }

        /**
         * Looks up the word by head id plus spelling. An existing row is reused unchanged,
         * otherwise a new one is inserted, and the id of whichever row results is returned.
         */
        private long insertOrUpdateWord(JSONObject json) throws JSONException{
            long wordId = 0;
            EcWord word = ecContentDb.loadWord(json.getLong("wordHeadID"), json.getString("word"));

            if (word == null) {
                word = EcWord.create(json.getLong("wordHeadID"), json.getString("word"));

                word = ecContentDb.insertWord(word);
                wordId = word.getWordId();
            } else {
                wordId = word.getWordId();
            }

            return wordId;
        }

        /**
         * Despite the name, this only ever inserts. An existing (myWordId, courseId) match is left
         * untouched.
         */
        private void insertOrUpdateMatch(long myWordId, long courseId) throws JSONException{
            EcMyWordCourseMatch myWordMatch = ecContentDb.loadMyWordsCourseMatch(myWordId, courseId);

            if (myWordMatch == null) {
                ecContentDb.insertMyWordCourseMatch(EcMyWordCourseMatch.create(myWordId, courseId));
            }
        }
    }

    public Observable<EcWord> getMyWordDetailsFromCache(long wordHeadId){
        List<EcWord> ecWord = ecContentDb.loadWordDetails(wordHeadId);

        // Null entries from the cache are filtered out so subscribers never receive a null word.
        return Observable.fromIterable(ecWord)
                .filter(word -> word != null);
    }

    public Observable<EcWord> getWordDetails(long wordHeadId)
            throws JSONException, EcException {
        // The service call maps the response to a JSONArray of detailed word objects, which is
        // persisted before the words are emitted. Service failures surface as onError through
        // Exceptions.propagate.
        return Observable.fromCallable(()-> createWordDetailsParameters(wordHeadId))
                .map(params -> {
                    try {
                        return ecBridgeService.getWordDetails(createWordDetailsParameters(wordHeadId));
                    } catch (EcException e) {
                        throw Exceptions.propagate(e);
                    }
                })
                .flatMap(response -> persistWordFromDetail(response));
    }

    /**
     * A single head id is sent through the same WORD_HEAD_IDS key that the list requests use for
     * comma-separated ids.
     */
    private Map<QueryParamKey, String> createWordDetailsParameters(long wordHeadId){
        Map<QueryParamKey, String> parameters = new HashMap<>();
        parameters.put(QueryParamKey.WORD_HEAD_IDS, Long.toString(wordHeadId));
        return parameters;
    }

    private Observable<EcWord> persistWordFromDetail(JSONArray jsonArray){
        return Observable.fromCallable(() -> ecContentDb.callInTx(new PersistWordDetailsInTx(jsonArray)))
                .flatMapIterable(results -> results);
    }

    /**
     * Upserts full word-detail objects from the bridge service inside one transaction and returns
     * them in response order.
     */
    class PersistWordDetailsInTx extends ContentPersistTx<List<EcWord>> {

        private JSONArray jsonArray;

        public PersistWordDetailsInTx(JSONArray jsonArray) {
            this.jsonArray = jsonArray;
        }

        @Override
        public List<EcWord> call() throws Exception {
            List<EcWord> ecMyWordsList = new ArrayList<EcWord>();
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                EcWord word = parseAndPersistJson(json);
                if (word != null) {
                    ecMyWordsList.add(word);
                }
            }
            return ecMyWordsList;
        }

        private EcWord parseAndPersistJson(JSONObject json) throws JSONException{
            // Here an existing word is matched by head id, root id and orthography, a stricter key
            // than insertOrUpdateWord uses. The flag is true when nothing matched, which selects
            // the insert.
            EcWord word = ecContentDb.loadWord(json.getLong("wordHeadID"), json.getLong("wordRootID"),
                    json.getString("orthography"));
            boolean exists = false;
            if(word == null)
                exists = true;

            // EcWord.create receives the existing row, or null, together with the JSON, and its
            // result is what gets inserted or updated and returned.
            word = EcWord.create(word, json, true);

            if(exists)
                ecContentDb.insertWord(word);
            else
                ecContentDb.updateWord(word);

            return word;
        }
    }

    public Observable<EcMyWordsSummary> getMyWordsSummaryFromCache(long courseId) throws EcException{
        List<EcMyWordsSummary> ecMyWordSummary = ecContentDb
                .loadMyWordsSummaryList(getCurrentUserAccountId(), courseId);

        return Observable.fromIterable(ecMyWordSummary)
                .filter(myWordsSummary -> myWordsSummary != null);
    }

    public Observable<EcMyWordsSummary> getMyWordsSummary(long courseId, long accountId)
            throws JSONException, EcException{
        // The summary service is called right away when this method runs, not on subscription, so
        // EcException and JSONException are thrown directly to the caller. Only the persistence
        // step is deferred.
        return parseMyWordsCount(ecReportCardService.getMyWordsSummaryV2(
                    createMyWordsCoursesParameters()), courseId, accountId)
                .filter(myWordsSummary -> myWordsSummary != null);
    }

    private Observable<EcMyWordsSummary> parseMyWordsCount(JSONObject reportCardResponse,
                               long courseId, long accountId) throws JSONException {

        // The defer delays the transaction until subscription. A null summary for the requested
        // course becomes an empty Observable, since an Observable cannot carry null.
        return Observable.defer(() -> {
            EcMyWordsSummary summary = ecContentDb.callInTx(
                    new PersistMyWordsSummaryInTx(reportCardResponse, courseId, accountId));
            return summary != null ? Observable.just(summary) : Observable.<EcMyWordsSummary>empty();
        });
    }

     /**
      * Stores the overall summary under courseId 0 and one summary plus course row per entry of
      * "courses". It then returns the summary for the courseId given to the constructor.
      */
     class PersistMyWordsSummaryInTx extends ContentPersistTx<EcMyWordsSummary> {

        private JSONObject jsonObject;
        private long courseId;
        private long accountId;

        public PersistMyWordsSummaryInTx(JSONObject jsonObject, long courseId, long accountId) {
            this.jsonObject = jsonObject;
            this.courseId = courseId;
            this.accountId= accountId;
        }

        @Override
        public EcMyWordsSummary call() throws Exception {
            return parseAndPersistJson(jsonObject);
        }

        private EcMyWordsSummary parseAndPersistJson(JSONObject jsonObject) throws JSONException, EcException {
            // save overall
            if(jsonObject.has("overall")) {
                JSONObject overallJsonObject = jsonObject.getJSONObject("overall");
                // Course id 0 is the slot for the account-wide totals, so asking for courseId 0
                // later returns this overall record.
                persistWordSummary(overallJsonObject, 0);
            }

            //save Courses
            if(jsonObject.has("courses")) {
                JSONArray courseArray = jsonObject.getJSONArray("courses");
                for(int i = 0 ; i < courseArray.length(); i++){
                    JSONObject courseObject = courseArray.getJSONObject(i);
                    // Each course entry must contain both "overall" and "courseId", otherwise
                    // getJSONObject or getLong throws and the transaction call fails.
                    JSONObject courseOverall = courseObject.getJSONObject("overall");
                    persistWordSummary(courseOverall, courseObject.getLong("courseId"));
                    persistCourse(courseObject);
                }
            }

            // Read back after all writes, so the result reflects this response. It can be null
            // when the requested course was not in the payload and no earlier row exists.
            return ecContentDb.loadMyWordsSummary(accountId, courseId);
        }

        /**
         * The course row is looked up by courseId alone, and the flag is true when none exists,
         * which selects the insert.
         */
        private void persistCourse(JSONObject courseObject) throws JSONException, EcException{
            EcMyWordsCourse myWordsCourse = ecContentDb.loadMyWordsCourse(
                    courseObject.getLong("courseId"));
            boolean exist = false;
            if(myWordsCourse == null)
                exist = true;

            myWordsCourse = EcMyWordsCourse.create(myWordsCourse, accountId, courseObject);
            if(exist)
                ecContentDb.insertMyWordsCourse(myWordsCourse);
            else
                ecContentDb.updateMyWordsCourse(myWordsCourse);
        }

        /**
         * Upserts one summary keyed by the account and the given courseId. The existing row, if
         * any, is passed to create, which builds the values to save.
         */
        private void persistWordSummary(JSONObject overAllSummary, long courseId) throws JSONException, EcException{
            EcMyWordsSummary myWordSummary = ecContentDb.loadMyWordsSummary(accountId, courseId);

            boolean exist = false;
            if(myWordSummary == null)
                exist = true;

            myWordSummary = EcMyWordsSummary.create(myWordSummary, overAllSummary, accountId, courseId);
            if(exist)
                ecContentDb.insertMyWordsSummary(myWordSummary);
            else
                ecContentDb.updatetMyWordsSummary(myWordSummary);
        }
    }


    public Observable<JSONObject> getMyWordsQuiz(final Long activityId, final List<Long> wordHeadList){
        final Map<QueryParamKey, String> params = createMyWordsQuizQueryParameters(activityId, wordHeadList);
        // The parameters are built eagerly on the calling thread, because asset size depends on
        // the current orientation. The network call itself waits for subscription.
        return Observable.fromCallable(()-> getMyWordsQuizFromNetwork(params));
    }

    /**
     * An EcException is printed and swallowed, so a failed request returns null instead of
     * throwing.
     */
    public JSONObject getMyWordsQuizFromNetwork(final Map<QueryParamKey, String> params){
        JSONObject response = null;
        try {
            response = ecBridgeService.getVocabQuiz(params);
        } catch (EcException e) {
            e.printStackTrace();
        }
        return response;
    }

    private Map<QueryParamKey, String> createMyWordsQuizQueryParameters(final Long activityId, final List<Long> wordHeadList){

        final Map<QueryParamKey, String> params = new HashMap<>();
        params.put(QueryParamKey.ACTIVITY_ID, String.valueOf(activityId));
        // Requests at most four distractors and one example per word, without personalization, and
        // includes mastered and dormant words.
        params.put(QueryParamKey.MAX_DISTRACTORS, String.valueOf(4));
        params.put(QueryParamKey.MAX_EXAMPLES, String.valueOf(1));
        params.put(QueryParamKey.PERSONALIZE, String.valueOf(false));
        params.put(QueryParamKey.INCLUDE_MASTERED_DORMANT, String.valueOf(true));
        params.put(QueryParamKey.USE_LARGE_ASSET, String.valueOf(false));
        params.put(QueryParamKey.WORD_HEAD_IDS, formatWordHeadIdsParam(wordHeadList));

        // Portrait orientation asks for small assets, and anything else asks for medium.
        String assetSize = Config.isOrientationPortrait(context)?
                "small": "medium";


        params.put(QueryParamKey.ASSET_SIZE, assetSize);

        return params;
    }


    /**
     * Joins ids with commas and no trailing separator, for example [3, 7, 9] becomes "3,7,9" and
     * an empty list becomes "".
     */
    private String formatWordHeadIdsParam(List<Long> wordHeadIds){
        StringBuilder wordPairsSb = new StringBuilder();
        for (int i = 0; i < wordHeadIds.size(); i++) {
            if (i == wordHeadIds.size() - 1)
                wordPairsSb.append(wordHeadIds.get(i));
            else
                wordPairsSb.append(String.valueOf(wordHeadIds.get(i)) + ',');
        }
        return wordPairsSb.toString();
    }

    public Observable<EcMyWordsCourse> getMyWordsCourses() throws JSONException, EcException {
        List<EcMyWordsCourse> myWordsCourseList = ecContentDb.loadMyWordsCourses(getCurrentUserAccountId());

        // Reads only the local cache for the current account, dropping null entries.
        return Observable.fromIterable(myWordsCourseList)
                .filter(myWordsCourse -> myWordsCourse != null);
    }

    /**
     * Asks for all courses rather than only my-words courses, filtering on mastered words and
     * applying the exclusion to the ready set.
     */
    private Map<QueryParamKey, String> createMyWordsCoursesParameters(){
        Map<QueryParamKey, String> params = new HashMap<>();
        params.put(QueryParamKey.ONLY_MY_WORDS_COURSES, String.valueOf(false));
        params.put(QueryParamKey.FILTERS, "mastered");
        params.put(QueryParamKey.APPLY_EXCLUSION_TO, "ready");
        return params;
    }

    private Observable<EcMyWordsCourse> persistMyWordsCourse(JSONObject response){
        return Observable.fromCallable(() -> ecContentDb.callInTx(new PersistMyWordsCoursesInTx(response)))
                .flatMapIterable(results -> results);
    }

    /**
     * Persists each course of a "courses" array together with its overall summary. It returns only
     * courses whose count is positive.
     */
    class PersistMyWordsCoursesInTx extends ContentPersistTx<List<EcMyWordsCourse>> {

        private JSONArray jsonArray;

        /**
         * The "courses" key is required, because getJSONArray throws JSONException at construction
         * time when it is missing.
         */
        public PersistMyWordsCoursesInTx(JSONObject jsonObject) throws JSONException {
            jsonArray = jsonObject.getJSONArray("courses");
        }

        @Override
        public List<EcMyWordsCourse> call() throws Exception {
            List<EcMyWordsCourse> ecMyWordsCourseList = new ArrayList<EcMyWordsCourse>();
            // The account is resolved once per transaction and used for every course row and
            // summary.
            long accountId = getCurrentUserAccountId();
            for (int i = 0, count = jsonArray.length(); i < count; i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                EcMyWordsCourse ecMyWordsCourse = parseAndPersistJson(accountId, json);
                // The "overall" value is copied into a fresh JSONObject by reparsing its string
                // form before being stored as this course's summary.
                JSONObject overallJsonObject = new JSONObject(json.get("overall").toString());
                parseAndPersistCourseSummary(overallJsonObject, accountId, json.getLong("courseId"));

                // Courses with a zero count are still saved, along with their summary, but are
                // left out of the returned list.
                if (ecMyWordsCourse != null && ecMyWordsCourse.getCount() > 0) {
                    ecMyWordsCourseList.add(ecMyWordsCourse);
                }
            }
            return ecMyWordsCourseList;
        }

        private EcMyWordsCourse parseAndPersistJson(long accountId, JSONObject json)
                throws JSONException, EcException {

            boolean exists = false;
            EcMyWordsCourse myWordsCourse = ecContentDb.loadMyWordsCourse(json.getLong("courseId"));
            if (myWordsCourse == null)
                exists = true;

            myWordsCourse = EcMyWordsCourse.create(myWordsCourse, accountId, json);

            if (exists)
                ecContentDb.insertMyWordsCourse(myWordsCourse);
            else
                ecContentDb.updateMyWordsCourse(myWordsCourse);

            return myWordsCourse;
        }

        /**
         * Same upsert as persistWordSummary in the summary transaction, keyed by account and
         * course id.
         */
        private void parseAndPersistCourseSummary(JSONObject jsonObject, long accountId, long courseId) throws JSONException {


            EcMyWordsSummary summary = ecContentDb.loadMyWordsSummary(accountId, courseId);
            boolean exist = false;

            if(summary == null)
                exist = true;

            summary = EcMyWordsSummary.create(summary, jsonObject, accountId, courseId);
            if(exist)
                ecContentDb.insertMyWordsSummary(summary);
            else
                ecContentDb.updatetMyWordsSummary(summary);
        }
    }

    public void updateFavoriteStatus(final boolean isFavorite, final long wordHeadId) throws EcException, JSONException {

        // The event is built for the current account and flushed immediately after queuing, so the
        // change is sent now rather than batched. The local cache is changed separately by
        // updateFavoriteStatusOnCache.
        final EcEvent event = EcProgressManager.getInstance().createMyWordFavoriteEvent(context, getCurrentUserAccountId(),
                isFavorite, wordHeadId);

        EcProgressManager.getInstance().queueEvent(context, event);
        EcProgressManager.getInstance().flushEvents(context);

    }

    public void updateKnownStatus(final boolean isKnown, final List<Long> wordsHeadId) throws EcException, JSONException {

        // One event is queued per head id, and a single flush follows the loop. An empty list
        // queues nothing but still flushes.
        for(long wordHeadId : wordsHeadId) {
            final EcEvent event = EcProgressManager.getInstance().createKnownMyWordEvent(context, getCurrentUserAccountId(),
                    isKnown, wordHeadId);

            EcProgressManager.getInstance().queueEvent(context, event);
        }

        EcProgressManager.getInstance().flushEvents(context);
    }

    public void updateFavoriteStatusOnCache(boolean isFavorite, long wordHeadId) throws EcException, JSONException {

        // Only the local database is changed here, with no progress event queued.
        ecContentDb.updateFavoriteStatusOnCache(isFavorite, wordHeadId);

    }


}
