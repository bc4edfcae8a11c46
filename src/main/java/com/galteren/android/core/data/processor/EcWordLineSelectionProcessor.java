/*
 * Keeps a user's selected words and dialog lines for an activity in step between the report-card
 * service and the local content database. Each kind has a cache read, a server read that caches
 * every returned id, a post and a delete that send the ids as one comma-joined parameter, and
 * separate cache-only add and delete methods. Server calls and cache updates are separate, so
 * callers must pair, say, postSelectedWords with postSelectedWordsToCache themselves. The current
 * account id is looked up on each call and scopes every cache row.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.content.EcSelectedLine;
import com.galteren.android.core.data.db.content.EcSelectedWord;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.util.EcConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class EcWordLineSelectionProcessor extends EcBaseProcessor {
    public EcWordLineSelectionProcessor(Context context, EcBaseManager ecBaseManager) {
        super(context, ecBaseManager);
    }
    /************************************************************************
     *********************SELECT/DELETE WORDS********************************
     ***********************************************************************/
    /**
     * Loads the words the current user selected for the activity from the
     * local cache
     *
     * @throws EcException
     */
    public List<EcSelectedWord> getSelectedWordsFromCache(long activityId) throws EcException {
        // Reads only the local database for the current account; no service call is made.
        return ecContentDb.loadSelectedWords(getCurrentUserAccountId(), activityId);
    }

    /**
     * Gets the list of words that the user manually selected in the word
     * selection screen
     *
     * @throws EcException
     * @throws JSONException
     */
    public List<EcSelectedWord> getSelectedWords(long activityId) throws EcException, JSONException	{
        long accountId = getCurrentUserAccountId();

        // The response is a JSON array of word head ids, which persistSelectedWords turns into
        // cached rows.
        JSONArray jsonArray = ecReportCardService.getSelectedWords(activityId);

        return persistSelectedWords(accountId, activityId, jsonArray);
    }

    /**
     * Returns one EcSelectedWord per array entry, in array order, reusing an existing cached row
     * or creating and upserting a new one. Cached selections not present in the array are left as
     * they are. A non-numeric entry makes getLong throw JSONException, and rows inserted before it
     * stay in the cache.
     */
    private List<EcSelectedWord> persistSelectedWords(long accountId, long activityId, JSONArray jsonArray) throws JSONException {
        List<EcSelectedWord> selectedWords = new ArrayList<EcSelectedWord>();
        for(int i=0; i< jsonArray.length(); i++) {
            Long wordHeadId = jsonArray.getLong(i);
            EcSelectedWord selectedWord = ecContentDb.loadSelectedWord(accountId, wordHeadId, activityId);
            if(selectedWord == null) {
                selectedWord = EcSelectedWord.create(accountId, activityId, wordHeadId);
                ecContentDb.upsertSelectedWord(selectedWord);
            }
            selectedWords.add(selectedWord);
        }
        return selectedWords;
    }

    /**
     * Posts word head ids of words selected by the user
     *
     * @throws Exception
     */
    public void postSelectedWords(long activityId, List<Long> wordHeadIds) throws Exception {
        // Ids travel as one WORD_HEAD_IDS value built by formatListIdsParam, so [3, 8] is sent as
        // "3,8".
        Map<EcConstants.QueryParamKey, String> parameters = new HashMap<EcConstants.QueryParamKey, String>();
        parameters.put(EcConstants.QueryParamKey.WORD_HEAD_IDS,
                formatListIdsParam(wordHeadIds));

        ecReportCardService.postSelectedWords(activityId, parameters);
    }

    /**
     * Cache-side counterpart of postSelectedWords: inserts a row for each id not yet cached for
     * this account and activity. Ids already present are skipped, so repeating the call adds no
     * duplicates.
     */
    public void postSelectedWordsToCache(long activityId, List<Long> wordHeadIds) throws Exception {
        long accountId = getCurrentUserAccountId();
        for(int i=0; i < wordHeadIds.size(); i++) {
            Long wordHeadId = wordHeadIds.get(i);
            EcSelectedWord selectedWord = ecContentDb.loadSelectedWord(accountId, wordHeadId, activityId);
            if(selectedWord == null) {
                selectedWord = EcSelectedWord.create(accountId, activityId, wordHeadId);
                ecContentDb.upsertSelectedWord(selectedWord);
            }
        }
    }

    public void deleteSelectedWords(long activityId, List<Long> wordHeadIds) throws EcException{
        Map<EcConstants.QueryParamKey, String> parameters = new HashMap<EcConstants.QueryParamKey, String>();
        parameters.put(EcConstants.QueryParamKey.WORD_HEAD_IDS, formatListIdsParam(wordHeadIds));
        ecReportCardService.deleteSelectedWords(activityId, parameters);
    }

    /**
     * Removes the listed ids from the local cache only; the service is not contacted.
     */
    public void deleteSelectedWordsToCache(long activityId, List<Long> wordHeadIds) throws Exception {
        long accountId = getCurrentUserAccountId();
        this.ecContentDb.deleteSelectedWords(accountId, activityId, wordHeadIds);
    }

    /**
     * Joins ids with commas and no spaces: [5, 7, 9] becomes "5,7,9", [5] becomes "5", and an
     * empty list yields an empty string. A null element is written as "null".
     */
    private String formatListIdsParam(List<Long> wordHeadIds){
        StringBuilder sb = new StringBuilder();
        for(int i =0; i < wordHeadIds.size(); i++) {
            //don't add the comma after the last element
            if(i == wordHeadIds.size() - 1) {
                sb.append(wordHeadIds.get(i));
            }
            else{
                sb.append(String.valueOf(wordHeadIds.get(i)) + ",");
            }
        }
        return sb.toString();
    }

    /************************************************************************
     ***********************GET/POST LINES***********************************
     ***********************************************************************/

    public List<EcLine> getLineByLineIdsFromCache(List<Long> linedIds) throws EcException {
        // Looks lines up by id in the local database only.
        return ecContentDb.loadLineByLineIds(linedIds);
    }
    /**
     * Returns a list of lines that include words selected by the user
     *
     * @throws EcException
     */
    public List<EcLine> loadLineByFeaturedWords(long dialog, List<EcWord> ecWords) throws EcException{
        // Passes the dialog id and word list straight to the content database; unlike the
        // course-video variant below, it declares EcException.
        return ecContentDb.getLinesOfFeaturedWords(dialog, ecWords);
    }

    public List<EcLine> loadLineByCourseVideoFeaturedWords(long dialog, List<EcWord> ecWords) {
        return ecContentDb.getLinesOfCourseVideoFeaturedWords(dialog, ecWords);
    }

    public List<EcSelectedLine> getUserSelectedLinesCache(long activityId) throws EcException {
        return ecContentDb.loadSelectedLine(getCurrentUserAccountId(), activityId);
    }

    /**
     * Mirror of getSelectedWords for dialog lines: fetches the line ids chosen on the server and
     * caches each one through persistSelectedLines.
     */
    public List<EcSelectedLine> getUserSelectedLines(long activityId) throws EcException, JSONException {
        long accountId = getCurrentUserAccountId();
        JSONArray jsonArray = ecReportCardService.getUserSelectedDialogLines(activityId);

        return persistSelectedLines(accountId, activityId, jsonArray);
    }

    /**
     * Same reuse-or-create rule as persistSelectedWords, keyed by account, line id and activity,
     * and it also returns rows in array order.
     */
    private List<EcSelectedLine> persistSelectedLines(long accountId, long activityId, JSONArray jsonArray) throws JSONException {
        List<EcSelectedLine> selectedLines = new ArrayList<EcSelectedLine>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Long lineId = jsonArray.getLong(i);
            EcSelectedLine selectedLine = ecContentDb.loadSelectedLine(accountId, lineId.longValue(), activityId);
            if (selectedLine == null) {
                selectedLine = EcSelectedLine.create(accountId, activityId, lineId);
                ecContentDb.upsertSelectedLine(selectedLine);
            }
            selectedLines.add(selectedLine);
        }
        return selectedLines;
    }

    public void postSelectedLines(long activityId, List<Long> lineIds) throws Exception{
        Map<EcConstants.QueryParamKey, String> parameters = new HashMap<EcConstants.QueryParamKey, String>();
        // Line ids go under DIALOG_LINE_IDS, in the same comma-joined form used for words.
        parameters.put(EcConstants.QueryParamKey.DIALOG_LINE_IDS, formatListIdsParam(lineIds));

        ecReportCardService.postSelectedDialogLines(activityId, parameters);
    }

    /**
     * Inserts cache rows for line ids not yet stored and leaves existing ones untouched.
     */
    public void postSelectedLinesToCache(long activityId, List<Long> lineIds) throws Exception {
        long accountId = getCurrentUserAccountId();
        for(int i=0; i< lineIds.size(); i++) {
            Long lineId = lineIds.get(i);
            EcSelectedLine selectedLine = ecContentDb.loadSelectedLine(accountId, lineId.longValue(), activityId);
            if(selectedLine == null) {
                selectedLine = EcSelectedLine.create(accountId, activityId, lineId);
                ecContentDb.upsertSelectedLine(selectedLine);
            }
        }
    }

    public void deleteSelectedLines(long activityId, List<Long> lineIds) throws EcException{
        Map<EcConstants.QueryParamKey, String> parameters = new HashMap<EcConstants.QueryParamKey, String>();
        parameters.put(EcConstants.QueryParamKey.DIALOG_LINE_IDS,formatListIdsParam(lineIds));
        ecReportCardService.deleteSelectedDialogLine(activityId, parameters);
    }

    /**
     * Deletes the listed lines from the local cache only, scoped to the current account and
     * activity.
     */
    public void deleteSelectedLineToCache(long activityId, List<Long> lineIds) throws Exception{
        long accountId = getCurrentUserAccountId();
        this.ecContentDb.deleteSelectedLines(accountId, activityId, lineIds);
    }
}
