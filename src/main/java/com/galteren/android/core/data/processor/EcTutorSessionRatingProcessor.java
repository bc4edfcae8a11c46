/*
 * Reads a stored tutor session rating from the progress database and submits new ratings to the
 * tutor service. Submission first requires a non-anonymous account, then validates the input and
 * builds the request parameters, then posts them. rateSession writes nothing to the local database
 * itself.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcException.Code;
import com.galteren.android.core.data.db.progress.EcTutorSessionRating;
import com.galteren.android.core.util.EcConstants.QueryParamKey;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Provides logic and methods which can be used to load rating of a Tutor Session.
 * It also allows rating the Tutor Session.
 *
 */
public class EcTutorSessionRatingProcessor extends EcBaseProcessor {

    public EcTutorSessionRatingProcessor(Context context, EcBaseManager ecBaseManager) {
        super(context, ecBaseManager);
    }

    /**
     * The lookup uses the session id alone, without the current account id that the other session
     * processors add.
     */
    public EcTutorSessionRating getSessionRating(long sessionId) throws EcException  {
        EcTutorSessionRating ecTutorSessionRating = ecProgressDb.loadTutorSessionRating(sessionId);
        return ecTutorSessionRating;
    }

    public void rateSession(long sessionId, int rating, String remarks, List<Long> ratingReasonIds) throws EcException {
        // The account check comes first, so invalid input is reported only after it passes.
        checkNonAnonymousAccountRequired();
        Map<QueryParamKey, String> params = createPostSessionRatingParameters(sessionId, rating, remarks, ratingReasonIds);
        ecTutorService.postRating(context, params);
    }

    private Map<QueryParamKey, String> createPostSessionRatingParameters(long sessionId, int rating, String remarks, List<Long> ratingReasonIds) throws EcException {
        // Validation runs before the map is built; an invalid session id or rating throws
        // EcException and nothing is posted.
        validateSessionId(sessionId);
        validateRatingValue(rating);
        Map<QueryParamKey, String> params = new HashMap<>();
        params.put(QueryParamKey.SESSION_ID, Long.toString(sessionId));
        params.put(QueryParamKey.RATING, Integer.toString(rating));

        // Null or empty remarks are left out of the request instead of being sent as an empty
        // value.
        if (remarks != null && !remarks.isEmpty()) {
            params.put(QueryParamKey.RATING_REMARKS, remarks);
        }

        // ratingReasonIds must not be null, since isEmpty is called on it directly; an empty list
        // leaves the parameter out. Example: ids [3, 7, 12] become "3,7,12".
        if (!ratingReasonIds.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            int size = ratingReasonIds.size();
            for (int index = 0; index < size; index++) {
                sb.append(ratingReasonIds.get(index)).append(",");
            }
            // The loop has run at least once here, so the builder always ends with a trailing
            // comma.
            if (sb.length() > 0) {
                // Remove the last ','
                sb.deleteCharAt(sb.length() - 1);
            }
            params.put(QueryParamKey.RATING_REASON_IDS, sb.toString());
        }

        return params;
    }


    private static void validateSessionId(long sessionId) throws EcException {
        // Only zero is rejected; negative ids pass this check.
        if (sessionId == 0) {
            throw new EcException(Code.ASSERT, "Invalid sessionID value : " + sessionId);
        }
    }

    private static void validateRatingValue(int ratingValue) throws EcException {
        // Accepts 1 to 5 inclusive; for example, 0 or 6 throws.
        if (ratingValue < 1 || ratingValue > 5) {
            throw new EcException(Code.ASSERT, "Invalid rating value : " + ratingValue);
        }
    }
}
