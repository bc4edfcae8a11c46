/*
 * Builds query parameters for searches of the current user's accessed dialogs or courses, sends
 * them to the bridge service and turns the returned JSON array into a list of ids. Each search
 * method fills the difficulty, progress, paging and sort keys, then passes the map to its matching
 * network method. That method reads each array element as a long. Both network methods return
 * null, not an empty list, when the response is null or has no elements, and they wrap a parse
 * failure in an EcException.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.util.EcConstants.QueryParamKey;
import com.galteren.android.core.util.EcConstants.SessionStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class AccessedContentProcessor extends EcBaseProcessor {

    public AccessedContentProcessor(Context context, EcBaseManager ecBaseManager) {
        super(context, ecBaseManager);
    }

    /**
     * difficultyLevel must be non-null because its range CSV is always read. goalId and progress
     * are optional, and their keys are left out of the map when they are null.
     */
    public List<Long> searchUserDialogAccess(EcDialog.DifficultyLevel difficultyLevel, Long goalId, String progress, int page, int size) throws EcException {
        Map<QueryParamKey, String> params = new HashMap<QueryParamKey, String>();
        params.put(QueryParamKey.DIFFICULTY, difficultyLevel.getRangeCSV());
        if(progress != null) {
            // A progress equal to the COMPLETED status string, ignoring case, is sent as
            // "GoLiveReady". Any other non-null value is sent unchanged.
            if(progress.equalsIgnoreCase(SessionStatus.COMPLETED.toString())) {
                params.put(QueryParamKey.PROGRESS, "GoLiveReady");
            } else {
                params.put(QueryParamKey.PROGRESS, progress);
            }
        }
        if(goalId!=null) {
            params.put(QueryParamKey.GOAL_ID, Long.toString(goalId));
        }
        params.put(QueryParamKey.PAGE, Integer.toString(page));
        params.put(QueryParamKey.PAGE_SIZE, Integer.toString(size));
        // Both searches send the same fixed sort value, and page and size are sent as given
        // without range checks.
        params.put(QueryParamKey.SORT_BY, Integer.toString(6));

        return searchVideoContentFromNetwork(params);
    }

    // Search Accessed Courses Params
    public List<Long> searchUserCourseAccess(EcDialog.DifficultyLevel difficultyLevel, String progress, int page, int size) throws EcException {
        Map<QueryParamKey, String> params = new HashMap<QueryParamKey, String>();
        params.put(QueryParamKey.DIFFICULTY, difficultyLevel.getRangeCSV());
        // Unlike the dialog search, a null progress here is replaced with "All", so the PROGRESS
        // key is always sent. COMPLETED is not remapped.
        if(progress != null) {
            params.put(QueryParamKey.PROGRESS, progress);
        }
        else {
            params.put(QueryParamKey.PROGRESS, "All");
        }
        params.put(QueryParamKey.PAGE, Integer.toString(page));
        params.put(QueryParamKey.PAGE_SIZE, Integer.toString(size));
        params.put(QueryParamKey.SORT_BY, Integer.toString(6));

        return searchCourseContentFromNetwork(params);
    }

    public List<Long> searchVideoContentFromNetwork(Map<QueryParamKey, String> parameters) throws EcException {
        JSONArray dialogIdsJson = ecBridgeService.searchVideoContentAccess(context, parameters);

        // If there is results, add them to the dialog list.
        if (dialogIdsJson != null && dialogIdsJson.length() > 0) {
            try {
                List<Long> dialogIds = new ArrayList<Long>();
                for(int i = 0; i < dialogIdsJson.length(); i++) {
                    // If any element cannot be read as a long, the whole list is dropped and the
                    // failure surfaces as an UNHANDLED EcException.
                    dialogIds.add(dialogIdsJson.getLong(i));
                }
                return dialogIds;
            } catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED, "Unable to parse dialog ids", e);
            }
        }

        return null;
    }

    public List<Long> searchCourseContentFromNetwork(Map<QueryParamKey, String> parameters) throws EcException {
        // Follows the same steps as the video search but calls the course endpoint. Here the
        // dialogIds names hold course ids.
        JSONArray dialogIdsJson = ecBridgeService.searchCourseContentAccess(context, parameters);

        // If there is results, add them to the course list.
        if (dialogIdsJson != null && dialogIdsJson.length() > 0) {
            try {
                List<Long> dialogIds = new ArrayList<Long>();
                for(int i = 0; i < dialogIdsJson.length(); i++) {
                    dialogIds.add(dialogIdsJson.getLong(i));
                }
                return dialogIds;
            } catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED, "Unable to parse course ids", e);
            }
        }

        return null;
    }
}
