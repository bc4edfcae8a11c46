package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.R;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.newarchitecture.data.entity.ChatTokenEntity;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatToken;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EcConstants.QueryParamKey;
import com.galteren.android.core.util.NetworkHelper;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Request;
import org.scribe.model.Response;
import org.scribe.model.Verb;

/**
 * Service used for the requests to the EC Tutor API.
 */
public class EcTutorService extends EcOAuthRestService {
    /**
     * The constructor is private, so instances come only from getInstance.
     */
    private EcTutorService() {
    }

    /** Tutor service singleton instance. */
    private static EcTutorService instance = null;

    /**
     * Returns an instance of the
     * {@link com.galteren.android.core.data.processor.EcTutorService}.
     *
     * @return an instance of the
     *         {@link com.galteren.android.core.data.processor.EcTutorService}
     *         .
     */
    public static EcTutorService getInstance() {
        // Lazy instantiate the tutor API instance;
        if (instance == null) {
            // This lazy creation is not synchronized. Two threads calling it for the first time at
            // once may each build an instance.
            instance = new EcTutorService();
        }
        return instance;
    }

    /**
     * This delegates entirely to the parent. The Context stored there is the one the no-Context
     * methods such as putStartChat and getTutorDetails use later.
     */
    @Override
    public void init(Context context) {
        // This must run before postAddTutorContactEvent, putStartChat, getRecommendedTutors or
        // getTutorDetails, because they read the context field set here.
        super.init(context);
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param tutorReq
     *            the query parameters for searching tutor session.
     * @return a JSON array containing the tutor sessions, followed by an object
     *         with the time to live and fetch timestamps.
     *
     * @throws EcException
     *             on retrieving tutor session.
     */
    public JSONArray searchSession(final Context context, final Map<QueryParamKey, String> tutorReq) throws EcException {
        JSONArray responseJson = null;

        // Verify if network connection exists
        if (!NetworkHelper.verifyConnection(context)) {
            // The connectivity check happens once, before the first attempt. Retries never repeat
            // it.
            throw new EcException(EcException.Code.OFFLINE, "Network not available.");
        }

        // Every endpoint URL is the configured tutor API root followed by a path from string
        // resources.
        final String root = Config.getTutorApiUrl(context);
        final String tutorSessionUrl = root + context.getString(R.string.tutor_session_api);
        // The retry counter starts at 0, and each retry passes the counter plus one.
        responseJson = searchSession(context, tutorSessionUrl, tutorReq, 0);

        return responseJson;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param url
     *            The url used in this request.
     * @param tutorReq
     *            the query parameters for searching tutor session.
     * @param retry
     *            The number of times this request has been retried.
     * @return a JSON array containing the tutor sessions, followed by an object
     *         with the time to live and fetch timestamps.
     *
     * @throws EcException
     *             on retrieving tutor session.
     */
    private JSONArray searchSession(final Context context,
                                    final String url,
                                    final Map<QueryParamKey, String> tutorReq,
                                    final int retry) throws EcException {
        // This stays null unless a response is parsed, or a retry returns a value.
        JSONArray responseJson = null;

        try {
            // The request is built again on every attempt, because each retry calls this method
            // afresh.
            Request request = new OAuthRequest(Verb.GET, url);
            // Each builder step returns the request it works on, and the result is reassigned
            // before the next step.
            request = setDefaultRequestProperties(request);
            request = addHeaderAcceptV1(request);
            request = addQueryStringParameters(request, tutorReq);
            // Authorization is applied last, after all headers and query parameters are set, so
            // that the OAuth signature covers the final request.
            authorizeRequest(request);

            final Response response = sendRequest(request);

            // Verify if a successful response was received, otherwise EcException will
            // be thrown.
            final int rawCode = response.getCode();
            // Only an exact 200 counts as success. Other 2xx codes such as 201 or 204 are treated
            // as failures and may be retried.
            if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
                // A non-200 status is turned into an EcException carrying the raw code and body.
                // The catch below then lets retryOrThrow decide by that code whether to retry.
                throw new EcException(rawCode, response.getBody());
            }

            // Creates required json object
            responseJson = new JSONArray(response.getBody());
            // Array responses cannot carry extra keys, so the cache timestamps go in a separate
            // object that is appended to the end of the array.
            final JSONObject ttlJson = new JSONObject();

            // The expiry time comes from the cache-control header of this response. The fetch time
            // is taken after parsing, so both values describe this one fetch.
            final long timeToLiveTimestamp =
                    parseTimeToLiveTimestamp(response.getHeader(getHeaderCacheControlKey()));

            ttlJson.put("timeToLiveTimestamp", timeToLiveTimestamp);
            ttlJson.put("timeFetchTimestamp", System.currentTimeMillis());
            // The timestamps are appended as one extra object after the last session. Callers must
            // treat the final element as metadata, not as a session. For example, two sessions
            // give an array of length 3 whose index 2 holds the timestamps.
            responseJson.put(responseJson.length(), ttlJson);
        } catch (final EcException e) {
            // When retryOrThrow returns true, the same request is sent again with the counter
            // raised by one. If it returns false without throwing, responseJson stays null and
            // null is returned.
            if (retryOrThrow(e.getRawCode(), "Failed retrieving session.", e, retry)) {
                responseJson = searchSession(context, url, tutorReq, retry + 1);
            }
        } catch (final JSONException e) {
            // A body that is not a JSON array is reported as UNHANDLED. The retry decision uses
            // the current counter, the same as for HTTP failures.
            if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing session from response.", e, retry)) {
                responseJson = searchSession(context, url, tutorReq, retry + 1);
            }
        } catch (final Exception e) {
            // Any other exception is handed to the overload without a code. The recursion ends
            // only when retryOrThrow stops returning true.
            if (retryOrThrow("Failed request for session.", e, retry)) {
                responseJson = searchSession(context, url, tutorReq, retry + 1);
            }
        }

        return responseJson;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param tutorReq
     *            the query parameters for posting a tutor session.
     *
     * @return a JSON object containing the results of the post.
     * @throws EcException
     *             on posting to tutor session.
     */
    public JSONObject postToSession(final Context context, final Map<QueryParamKey, String> tutorReq) throws EcException {
        // Verify if network connection exists
        if (!NetworkHelper.verifyConnection(context)) {
            throw new EcException(EcException.Code.OFFLINE, "Network not available.");
        }

        final String root = Config.getTutorApiUrl(context);
        final String tutorSessionUrl = root + context.getString(R.string.tutor_session_api);
        final JSONObject responseJson = postToSession(context, tutorSessionUrl, tutorReq, 0);

        return responseJson;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param url
     *            The url used in this request.
     * @param tutorReq
     *            the query parameters for posting to a session.
     * @param retry
     *            The number of times this request has been retried.
     *
     * @return a JSON object containing the results of the post.
     * @throws EcException
     *             on posting to tutor session.
     */
    private JSONObject postToSession(final Context context,
                                     final String url,
                                     final Map<QueryParamKey, String> tutorReq,
                                     final int retry) throws EcException {
        // This stays null if every attempt fails without retryOrThrow throwing.
        JSONObject responseJson = null;

        try {
            Request request = new OAuthRequest(Verb.POST, url);
            request = setDefaultRequestProperties(request);
            request = addHeaderAcceptV1(request);
            // The tutor request values are sent as query-string parameters even though this is a
            // POST. No body is set here.
            request = addQueryStringParameters(request, tutorReq);
            authorizeRequest(request);

            final Response response = sendRequest(request);

            // Verify if a successful response was received, otherwise EcException will
            // be thrown.
            final int rawCode = response.getCode();
            if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
                throw new EcException(rawCode, response.getBody());
            }

            // Creates required json object
            responseJson = new JSONObject(response.getBody());
            // Unlike the array endpoints, object responses get the timestamp keys written straight
            // into the parsed body. A server field with the same name is overwritten.
            final long timeToLiveTimestamp =
                    parseTimeToLiveTimestamp(response.getHeader(getHeaderCacheControlKey()));

            // These keys are put on the body object itself, so a server field called
            // timeToLiveTimestamp or timeFetchTimestamp is replaced.
            responseJson.put("timeToLiveTimestamp", timeToLiveTimestamp);
            responseJson.put("timeFetchTimestamp", System.currentTimeMillis());
        } catch (final EcException e) {
            // A retry re-sends the same POST, so the server may receive the same post more than
            // once.
            if (retryOrThrow(e.getRawCode(), "Failed post to session.", e, retry)) {
                responseJson = postToSession(context, url, tutorReq, retry + 1);
            }
        } catch (final JSONException e) {
            if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing session from response.", e, retry)) {
                responseJson = postToSession(context, url, tutorReq, retry + 1);
            }
        } catch (final Exception e) {
            if (retryOrThrow("Error on posting to session.", e, retry)) {
                responseJson = postToSession(context, url, tutorReq, retry + 1);
            }
        }

        return responseJson;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param tutorReq
     *            the query parameters for retrieving detailed session information.
     * @return a JSON object containing the details information provided by the
     *         server.
     *
     * @throws EcException
     *             on retrieving detailed session information.
     */
    public JSONObject getSession(final Context context, final Map<QueryParamKey, String> tutorReq) throws EcException {
        JSONObject responseJson = null;

        // Verify if network connection exists
        if (!NetworkHelper.verifyConnection(context)) {
            throw new EcException(EcException.Code.OFFLINE, "Network not available.");
        }

        final String root = Config.getTutorApiUrl(context);
        // The session id becomes the last path segment, giving the session API path, a slash, then
        // the id. If the key is absent, Map.get returns null and the text "null" is appended.
        final String sessionUrl =
                root + context.getString(R.string.tutor_session_api) + "/" + tutorReq.get(QueryParamKey.SESSION_ID);
        // SESSION_ID is taken off the caller's map after it has been put into the path, so it is
        // not also sent as a query parameter. The map passed in is changed, so a caller reusing it
        // for another request no longer has the session id.
        tutorReq.remove(QueryParamKey.SESSION_ID);
        responseJson = getSession(context, sessionUrl, tutorReq, 0);

        return responseJson;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param url
     *            The url used in this request.
     * @param tutorReq
     *            the query parameters for retrieving detailed session information.
     * @param retry
     *            The number of times this request has been retried.
     * @return a JSON object containing the details information provided by the
     *         server.
     *
     * @throws EcException
     *             on retrieving detailed session information.
     */
    private JSONObject getSession(final Context context,
                                  final String url,
                                  final Map<QueryParamKey, String> tutorReq,
                                  final int retry) throws EcException {
        JSONObject responseJson = null;

        try {
            Request request = new OAuthRequest(Verb.GET, url);
            request = setDefaultRequestProperties(request);
            request = addHeaderAcceptV1(request);
            request = addQueryStringParameters(request, tutorReq);
            authorizeRequest(request);

            final Response response = sendRequest(request);

            // Verify if a successful response was received, otherwise EcException will
            // be thrown.
            final int rawCode = response.getCode();
            if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
                throw new EcException(rawCode, response.getBody());
            }

            // The session detail is returned as parsed. No cache timestamps are added, unlike
            // getSessionById.
            responseJson = new JSONObject(response.getBody());
        } catch (final EcException e) {
            if (retryOrThrow(e.getRawCode(), "Failed retrieving detailed session.", e, retry)) {
                responseJson = getSession(context, url, tutorReq, retry + 1);
            }
        } catch (final JSONException e) {
            if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing detailed session from response.", e, retry)) {
                responseJson = getSession(context, url, tutorReq, retry + 1);
            }
        } catch (final Exception e) {
            if (retryOrThrow("Failed request for detailed session.", e, retry)) {
                responseJson = getSession(context, url, tutorReq, retry + 1);
            }
        }

        return responseJson;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param tutorReq
     *            the query parameters for get next session.
     * @return a JSON object containing the next session.
     *
     * @throws EcException
     *             on retrieving tutor session.
     */
    public JSONObject getNextSession(final Context context, final Map<QueryParamKey, String> tutorReq)
            throws EcException {
        JSONObject responseJson = null;

        // Verify if network connection exists
        if (!NetworkHelper.verifyConnection(context)) {
            throw new EcException(EcException.Code.OFFLINE, "Network not available.");
        }

        final String root = Config.getTutorApiUrl(context);
        // This uses its own resource path, not the session path.
        final String nextSessionUrl = root + context.getString(R.string.tutor_next_session_api);
        responseJson = getNextSession(context, nextSessionUrl, tutorReq, 0);

        return responseJson;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param url
     *            The url used in this request.
     * @param tutorReq
     *            the query parameters for getting next session.
     * @param retry
     *            The number of times this request has been retried.
     * @return a JSON object containing the next session.
     *
     * @throws EcException
     *             on retrieving tutor session.
     */
    private JSONObject getNextSession(final Context context,
                                      final String url,
                                      final Map<QueryParamKey, String> tutorReq,
                                      final int retry) throws EcException {
        JSONObject responseJson = null;

        try {
            Request request = new OAuthRequest(Verb.GET, url);
            request = setDefaultRequestProperties(request);
            request = addHeaderAcceptV1(request);
            request = addQueryStringParameters(request, tutorReq);
            authorizeRequest(request);

            final Response response = sendRequest(request);

            // Verify if a successful response was received, otherwise EcException will
            // be thrown.
            final int rawCode = response.getCode();
            if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
                throw new EcException(rawCode, response.getBody());
            }

            // The next-session body is returned as parsed, with no cache timestamps added.
            responseJson = new JSONObject(response.getBody());
        } catch (final EcException e) {
            if (retryOrThrow(e.getRawCode(), "Failed retrieving next session.", e, retry)) {
                responseJson = getNextSession(context, url, tutorReq, retry + 1);
            }
        } catch (final JSONException e) {
            if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing next session from response.", e, retry)) {
                responseJson = getNextSession(context, url, tutorReq, retry + 1);
            }
        } catch (final Exception e) {
            if (retryOrThrow("Failed request for next session.", e, retry)) {
                responseJson = getNextSession(context, url, tutorReq, retry + 1);
            }
        }
        return responseJson;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param tutorReq
     *            the query parameters for updating information.
     *
     * @throws EcException
     *             on updating tutor contact information.
     */
    public void putContact(final Context context, final Map<QueryParamKey, String> tutorReq) throws EcException {
        // Verify if network connection exists
        if (!NetworkHelper.verifyConnection(context)) {
            throw new EcException(EcException.Code.OFFLINE, "Network not available.");
        }

        final String root = Config.getTutorApiUrl(context);
        final String contactUrl = root + context.getString(R.string.tutor_contact_api);
        // Nothing is returned. Success is simply that no exception is thrown.
        putContact(context, contactUrl, tutorReq, 0);
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param url
     *            The url used in this request.
     * @param tutorReq
     *            the query parameters for updating contact information.
     * @param retry
     *            The number of times this request has been retried.
     *
     * @throws EcException
     *             on updating tutor contact information.
     */
    private void putContact(final Context context,
                            final String url,
                            final Map<QueryParamKey, String> tutorReq,
                            final int retry) throws EcException {
        // There is no result value. If retryOrThrow returns false, the method returns normally and
        // the caller cannot tell that from success.
        try {
            Request request = new OAuthRequest(Verb.PUT, url);
            request = setDefaultRequestProperties(request);
            request = addHeaderAcceptV1(request);
            request = addQueryStringParameters(request, tutorReq);
            authorizeRequest(request);

            final Response response = sendRequest(request);

            // Verify if a successful response was received, otherwise EcException will
            // be thrown.
            final int rawCode = response.getCode();
            if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
                throw new EcException(rawCode, response.getBody());
            }
        } catch (final EcException e) {
            if (retryOrThrow(e.getRawCode(), "Failed updating contact information.", e, retry)) {
                putContact(context, url, tutorReq, retry + 1);
            }
        } catch (final JSONException e) {
            if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing session from put contact response.", e, retry)) {
                putContact(context, url, tutorReq, retry + 1);
            }
        } catch (final Exception e) {
            if (retryOrThrow("Error on updating contact information.", e, retry)) {
                putContact(context, url, tutorReq, retry + 1);
            }
        }
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @return a JSON object containing the account status eligibility.
     * @throws EcException
     *             on retrieving account information.
     */
    public JSONObject getAccountStatusEligibility(final Context context) throws EcException {
        // This stays null when the request fails and retryOrThrow does not throw.
        JSONObject jsonObject = null;

        // Verify if network connection exists
        if (!NetworkHelper.verifyConnection(context)) {
            throw new EcException(EcException.Code.OFFLINE, "Network not available.");
        }

        final String root = Config.getTutorApiUrl(context);
        final String accountUrl = root + context.getString(R.string.tutor_status_account_eligibility_api);
        jsonObject = getAccountStatusEligibility(context, accountUrl, 0);

        return jsonObject;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param url
     *            The url used in this request.
     * @param retry
     *            The number of times this request has been retried.
     * @return a JSON object containing the account status eligibility.
     * @throws EcException
     *             on retrieving account information.
     */
    private JSONObject getAccountStatusEligibility(final Context context,
                                                   final String url,
                                                   final int retry) throws EcException {
        JSONObject jsonObject = null;

        try {
            Request request = new OAuthRequest(Verb.GET, url);
            request = setDefaultRequestProperties(request);
            request = addHeaderAcceptV1(request);
            // This endpoint takes no query parameters, so only the default properties and the
            // Accept header are set before signing.
            authorizeRequest(request);

            final Response response = sendRequest(request);

            // Verify if a successful response was received, otherwise EcException will
            // be thrown.
            final int rawCode = response.getCode();
            if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
                throw new EcException(rawCode, response.getBody());
            }

            jsonObject = new JSONObject(response.getBody());

        } catch (final EcException e) {
            if (retryOrThrow(e.getRawCode(), "Failed retrieving account status eligibility.", e, retry)) {
                jsonObject = getAccountStatusEligibility(context, url, retry + 1);
            }
        } catch (final JSONException e) {
            if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing account status eligibility from response.", e, retry)) {
                jsonObject = getAccountStatusEligibility(context, url, retry + 1);
            }
        } catch (final Exception e) {
            if (retryOrThrow("Failed request for account status eligibility.", e, retry)) {
                jsonObject = getAccountStatusEligibility(context, url, retry + 1);
            }
        }

        return jsonObject;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @return a JSON object containing the account status.
     * @throws EcException
     *             on retrieving account information.
     */
    public JSONObject getAccountStatus(final Context context) throws EcException {
        JSONObject jsonObject = null;

        // Verify if network connection exists
        if (!NetworkHelper.verifyConnection(context)) {
            throw new EcException(EcException.Code.OFFLINE, "Network not available.");
        }

        final String root = Config.getTutorApiUrl(context);
        final String accountUrl = root + context.getString(R.string.tutor_status_account_api);
        jsonObject = getAccountStatus(context, accountUrl, 0);

        return jsonObject;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param url
     *            The url used in this request.
     * @param retry
     *            The number of times this request has been retried.
     * @return a JSON object containing the account status.
     * @throws EcException
     *             on retrieving account information.
     */
    private JSONObject getAccountStatus(final Context context,
                                        final String url,
                                        final int retry) throws EcException {
        JSONObject jsonObject = null;

        try {
            Request request = new OAuthRequest(Verb.GET, url);
            request = setDefaultRequestProperties(request);
            request = addHeaderAcceptV1(request);
            // Like the eligibility call, no query parameters are added.
            authorizeRequest(request);

            final Response response = sendRequest(request);

            // Verify if a successful response was received, otherwise EcException will
            // be thrown.
            final int rawCode = response.getCode();
            if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
                throw new EcException(rawCode, response.getBody());
            }

            jsonObject = new JSONObject(response.getBody());

        } catch (final EcException e) {
            if (retryOrThrow(e.getRawCode(), "Failed retrieving account status." , e, retry)) {
                jsonObject = getAccountStatus(context, url, retry + 1);
            }
        } catch (final JSONException e) {
            if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing account status from response." , e, retry)) {
                jsonObject = getAccountStatus(context, url, retry + 1);
            }
        } catch (final Exception e) {
            if (retryOrThrow("Failed request for account status.", e, retry)) {
                jsonObject = getAccountStatus(context, url, retry + 1);
            }
        }

        return jsonObject;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param tutorReq
     *            the query parameters for time slot request.
     * @return a JSON array containing the tutor available time slots for the
     *         current student.
     * @throws EcException
     *             on retrieving time slots information.
     */
    public JSONArray getTimeSlots(final Context context, final Map<QueryParamKey, String> tutorReq) throws EcException {
        // This is null if all attempts fail without an exception.
        JSONArray jsonArray = null;

        // Verify if network connection exists
        if (!NetworkHelper.verifyConnection(context)) {
            throw new EcException(EcException.Code.OFFLINE, "Network not available.");
        }

        final String root = Config.getTutorApiUrl(context);
        final String timeSlotsUrl = root + context.getString(R.string.tutor_timeslot_api);
        jsonArray = getTimeSlots(context, timeSlotsUrl, tutorReq, 0);

        return jsonArray;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param tutorReq
     *            the query parameters for the available timeslot request.
     * @return the number of tutor available time slots.
     * @throws EcException
     *             on retrieving time slots information.
     */
    public Integer getTutorAvailableTimeSlots(final Context context, final Map<QueryParamKey, String> tutorReq) throws EcException {
        Integer availableTimeSlots = null;

        // Verify if network connection exists
        if (!NetworkHelper.verifyConnection(context)) {
            throw new EcException(EcException.Code.OFFLINE, "Network not available.");
        }

        final String root = Config.getTutorApiUrl(context);
        final String tutorAvailableTimeSlotsUrl = root + context.getString(R.string.tutor_available_timeslot_api);
        // Although this public method is named for time slots, it returns a single count parsed
        // from a plain-number body.
        availableTimeSlots = getTutorAvailableSlotCount(context, tutorAvailableTimeSlotsUrl, tutorReq, 0);

        return availableTimeSlots;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param url
     *            The url used in this request.
     * @param tutorReq
     *            The query parameters for time slots information.
     * @param retry
     *            The number of times this request has been retried.
     * @return the number of tutor available time slots.
     * @throws EcException
     *             on retrieving time slots information.
     */
    private Integer getTutorAvailableSlotCount(final Context context,
                                               final String url,
                                               final Map<QueryParamKey, String> tutorReq,
                                               final int retry) throws EcException {
        // The value stays null when retryOrThrow declines without throwing, so callers unboxing it
        // to int can get a NullPointerException.
        Integer availableTimeSlots = null;

        try {
            Request request = new OAuthRequest(Verb.GET, url);
            request = setDefaultRequestProperties(request);
            request = addHeaderAcceptV1(request);
            request = addQueryStringParameters(request, tutorReq);
            authorizeRequest(request);

            final Response response = sendRequest(request);

            // Verify if a successful response was received, otherwise EcException will
            // be thrown.
            final int rawCode = response.getCode();
            if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
                throw new EcException(rawCode, response.getBody());
            }
            // The body must be a bare integer. Text such as "3" parses, but JSON like {"count":3}
            // or surrounding whitespace throws NumberFormatException, which the generic catch
            // handles.
            availableTimeSlots = Integer.parseInt(response.getBody());
        } catch (final EcException e) {
            if (retryOrThrow(e.getRawCode(), "Failed retrieving tutor available timeslots.", e, retry)) {
                availableTimeSlots = getTutorAvailableSlotCount(context, url, tutorReq, retry + 1);
            }
        } catch (final JSONException e) {
            if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing tutor available timeslots from json response.", e, retry)) {
                availableTimeSlots = getTutorAvailableSlotCount(context, url, tutorReq, retry + 1);
            }
        } catch (final Exception e) {
            if (retryOrThrow("Failed request for tutor available  timeslots.", e, retry)) {
                availableTimeSlots = getTutorAvailableSlotCount(context, url, tutorReq, retry + 1);
            }
        }

        return availableTimeSlots;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param url
     *            The url used in this request.
     * @param tutorReq
     *            The query parameters for time slots information.
     * @param retry
     *            The number of times this request has been retried.
     * @return a JSON array containing the tutor available time slots for the
     *         current student.
     * @throws EcException
     *             on retrieving time slots information.
     */
    private JSONArray getTimeSlots(final Context context,
                                   final String url,
                                   final Map<QueryParamKey, String> tutorReq,
                                   final int retry) throws EcException {
        JSONArray jsonArray = null;

        try {
            Request request = new OAuthRequest(Verb.GET, url);
            request = setDefaultRequestProperties(request);
            request = addHeaderAcceptV1(request);
            request = addQueryStringParameters(request, tutorReq);
            authorizeRequest(request);

            final Response response = sendRequest(request);

            // Verify if a successful response was received, otherwise EcException will
            // be thrown.
            final int rawCode = response.getCode();
            if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
                throw new EcException(rawCode, response.getBody());
            }

            // The time slots are returned as parsed, with no timestamps object appended.
            jsonArray = new JSONArray(response.getBody());
        } catch (final EcException e) {
            if (retryOrThrow(e.getRawCode(), "Failed retrieving timeslots.", e, retry)) {
                jsonArray = getTimeSlots(context, url, tutorReq, retry + 1);
            }
        } catch (final JSONException e) {
            if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing timeslots from json response.", e, retry)) {
                jsonArray = getTimeSlots(context, url, tutorReq, retry + 1);
            }
        } catch (final Exception e) {
            if (retryOrThrow("Failed request for timeslots.", e, retry)) {
                jsonArray = getTimeSlots(context, url, tutorReq, retry + 1);
            }
        }

        return jsonArray;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param tutorRequestParams
     *            The query parameters for the student recent dialogs.
     * @return a JSON array containing the recent dialogs of the student.
     * @throws EcException
     *             on retrieving the student recent dialogs.
     */
    public JSONArray getStudentRecentDialogs(final Context context, final Map<QueryParamKey, String> tutorRequestParams) throws EcException {
        JSONArray jsonArray = null;

        // Verify if network connection exists
        if (!NetworkHelper.verifyConnection(context)) {
            throw new EcException(EcException.Code.OFFLINE, "Network not available.");
        }

        final String root = Config.getTutorApiUrl(context);
        // The recent dialogs use the dialog_golive resource path under the tutor API root.
        final String dialogUrl = root + context.getString(R.string.dialog_golive);
        jsonArray = getStudentRecentDialogs(context, dialogUrl, tutorRequestParams, 0);

        return jsonArray;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param url
     *            The url used in this request.
     * @param tutorReq
     *            The query parameters for the student recent dialogs.
     * @param retry
     *            The number of times this request has been retried.
     * @return a JSON array containing the recent dialogs of the student.
     * @throws EcException
     *             on retrieving the student recent dialogs.
     */
    private JSONArray getStudentRecentDialogs(final Context context,
                                              final String url,
                                              final Map<QueryParamKey, String> tutorReq,
                                              final int retry) throws EcException {
        JSONArray jsonArray = null;

        try {
            Request request = new OAuthRequest(Verb.GET, url);
            request = setDefaultRequestProperties(request);
            request = addHeaderAcceptV1(request);
            request = addQueryStringParameters(request, tutorReq);
            authorizeRequest(request);

            final Response response = sendRequest(request);

            // Verify if a successful response was received, otherwise EcException will
            // be thrown.
            final int rawCode = response.getCode();
            if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
                throw new EcException(rawCode, response.getBody());
            }

            // The array is returned as parsed, without a timestamps element.
            jsonArray = new JSONArray(response.getBody());
        } catch (final EcException e) {
            if (retryOrThrow(e.getRawCode(), "Failed retrieving Student Recent Dialogs.", e, retry)) {
                jsonArray = getTimeSlots(context, url, tutorReq, retry + 1);
            }
        } catch (final JSONException e) {
            if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing Student Recent Dialogs from json response.", e, retry)) {
                jsonArray = getTimeSlots(context, url, tutorReq, retry + 1);
            }
        } catch (final Exception e) {
            if (retryOrThrow("Failed request for Student Recent Dialogs.", e, retry)) {
                jsonArray = getTimeSlots(context, url, tutorReq, retry + 1);
            }
        }

        return jsonArray;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param tutorReq
     *            The query parameters for the report request.
     * @return a JSON object containing the report information for the student.
     * @throws EcException
     *             on retrieving the tutor report.
     */
    public JSONObject getReport(final Context context, final Map<QueryParamKey, String> tutorReq) throws EcException {
        JSONObject responseJson = null;

        // Verify if network connection exists
        if (!NetworkHelper.verifyConnection(context)) {
            throw new EcException(EcException.Code.OFFLINE, "Network not available.");
        }

        // This check only tests that the key is present. A present but null or empty value still
        // reaches Long.parseLong and throws NumberFormatException, not EcException.
        if (!tutorReq.containsKey(QueryParamKey.REPORT_ID)) {
            throw new EcException(EcException.Code.ASSERT, "reportID is needed for retrieving tutor report.");
        }

        // Long.parseLong runs before the key is removed. A non-numeric report id throws
        // NumberFormatException here and leaves the map unchanged.
        final long reportId = Long.parseLong(tutorReq.get(QueryParamKey.REPORT_ID));

        // The report id is already in the path, so it is removed to keep it out of the query
        // string. This changes the caller's map.
        tutorReq.remove(QueryParamKey.REPORT_ID);

        final String root = Config.getTutorApiUrl(context);
        final String reportUrl = root + context.getString(R.string.tutor_report_api) + "/" + reportId;
        responseJson = getReport(context, reportUrl, tutorReq, 0);

        return responseJson;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param url
     *            The url used in this request.
     * @param tutorReq
     *            The query parameters for the report request.
     * @param retry
     *            The number of times this request has been retried.
     * @return a JSON object containing the report information for the student.
     * @throws EcException
     *             on retrieving the tutor report.
     */
    private JSONObject getReport(final Context context,
                                 final String url,
                                 final Map<QueryParamKey, String> tutorReq,
                                 final int retry) throws EcException {
        JSONObject responseJson = null;

        try {
            Request request = new OAuthRequest(Verb.GET, url);
            request = setDefaultRequestProperties(request);
            // The report uses the version 2 Accept header, while most endpoints here use version
            // 1.
            request = addHeaderAcceptV2(request);
            request = addQueryStringParameters(request, tutorReq);
            authorizeRequest(request);

            final Response response = sendRequest(request);

            // Verify if a successful response was received, otherwise EcException will
            // be thrown.
            final int rawCode = response.getCode();
            if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
                throw new EcException(rawCode, response.getBody());
            }

            // Creates required json object
            responseJson = new JSONObject(response.getBody());
            final long timeToLiveTimestamp =
                    parseTimeToLiveTimestamp(response.getHeader(getHeaderCacheControlKey()));

            // The report body is tagged with expiry and fetch times in the same way as the session
            // responses.
            responseJson.put("timeToLiveTimestamp", timeToLiveTimestamp);
            responseJson.put("timeFetchTimestamp", System.currentTimeMillis());
        } catch (final EcException e) {
            if (retryOrThrow(e.getRawCode(), "Failed retrieving report.", e, retry)) {
                responseJson = getReport(context, url, tutorReq, retry + 1);
            }
        } catch (final JSONException e) {
            if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing report from json response.", e, retry)) {
                responseJson = getReport(context, url, tutorReq, retry + 1);
            }
        } catch (final Exception e) {
            if (retryOrThrow("Failed request for report.", e, retry)) {
                responseJson = getReport(context, url, tutorReq, retry + 1);
            }
        }

        return responseJson;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param tutorReq
     *            the query parameters for the put to cancel request.
     * @return a boolean if the system actually canceled the tutor session.
     * @throws EcException
     *             on cancelling the tutor session.
     */
    public Boolean putToCancel(final Context context, final Map<QueryParamKey, String> tutorReq) throws EcException {
        // This starts as false so the result is false, not null, when no attempt succeeds and
        // retryOrThrow does not throw.
        Boolean cancelPut = false;

        // Verify if network connection exists
        if (!NetworkHelper.verifyConnection(context)) {
            throw new EcException(EcException.Code.OFFLINE, "Network not available.");
        }

        final String root = Config.getTutorApiUrl(context);
        // The session id is put into the formatted resource string through the Resources format
        // arguments, not appended as a path segment.
        final String cancelUrl = root + context.getResources().getString(R.string.tutor_cancel_session_api,
                tutorReq.get(QueryParamKey.SESSION_ID));
        // The id has already been placed in the URL, so it is removed to keep it out of the query
        // string. This changes the caller's map.
        tutorReq.remove(QueryParamKey.SESSION_ID);
        cancelPut = putToCancel(context, cancelUrl, tutorReq, 0);

        return cancelPut;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param url
     *            The url used in this request.
     * @param tutorReq
     *            The query parameters for the cancel request.
     * @param retry
     *            The number of times this request has been retried.
     * @return a boolean if the system actually canceled the tutor session.
     * @throws EcException
     *             on cancelling the tutor session.
     */
    private Boolean putToCancel(final Context context,
                                final String url,
                                final Map<QueryParamKey, String> tutorReq,
                                final int retry) throws EcException {
        // True only when some attempt gets a 200 response.
        Boolean cancelSession = false;

        try {
            Request request = new OAuthRequest(Verb.PUT, url);
            request = setDefaultRequestProperties(request);
            request = addHeaderAcceptV1(request);
            request = addQueryStringParameters(request, tutorReq);
            authorizeRequest(request);

            final Response response = sendRequest(request);

            // Verify if a successful response was received, otherwise EcException will
            // be thrown.
            final int rawCode = response.getCode();
            if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
                throw new EcException(rawCode, response.getBody());
            }

            // Success is decided by the 200 status alone. The response body is not read.
            cancelSession = true;
        } catch (final EcException e) {
            if (retryOrThrow(e.getRawCode(), "Failed cancel schedule.", e, retry)) {
                // A retried cancel sends the PUT again. The result of the last attempt is what is
                // returned.
                cancelSession = putToCancel(context, url, tutorReq, retry + 1);
            }
        } catch (final JSONException e) {
            if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing cancel schedule from json response." , e, retry)) {
                cancelSession = putToCancel(context, url, tutorReq, retry + 1);
            }
        } catch (final Exception e) {
            if (retryOrThrow("Failed request for report.", e, retry)) {
                cancelSession = putToCancel(context, url, tutorReq, retry + 1);
            }
        }
        return cancelSession;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param tutorReq
     *            the query parameters for put to reschedule request.
     * @return a JSON object containing the information of the tutor session rescheduled.
     * @throws EcException
     *             on rescheduling the tutor session.
     */
    public JSONObject putToReschedule(final Context context, final Map<QueryParamKey, String> tutorReq) throws EcException {
        JSONObject responseJson = null;

        // Verify if network connection exists
        if (!NetworkHelper.verifyConnection(context)) {
            throw new EcException(EcException.Code.OFFLINE, "Network not available.");
        }

        final String root = Config.getTutorApiUrl(context);
        // The session id is passed as a format argument to the reschedule path resource.
        final String rescheduleUrl = root + context.getResources()
                .getString(R.string.tutor_reschedule_session_api, tutorReq.get(QueryParamKey.SESSION_ID));
        // The id is removed so it appears only in the path. This changes the caller's map.
        tutorReq.remove(QueryParamKey.SESSION_ID);
        responseJson = putToReschedule(context, rescheduleUrl, tutorReq, 0);

        return responseJson;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param url
     *            The url used in this request.
     * @param tutorReq
     *            The query parameters for the reschedule request.
     * @param retry
     *            The number of times this request has been retried.
     * @return a JSON object containing the information of the tutor session rescheduled.
     * @throws EcException
     *             on rescheduling the tutor session.
     */
    private JSONObject putToReschedule(final Context context,
                                       final String url,
                                       final Map<QueryParamKey, String> tutorReq,
                                       final int retry) throws EcException {
        JSONObject responseJson = null;

        try {
            // This is a PUT with the parameters in the query string.
            Request request = new OAuthRequest(Verb.PUT, url);
            request = setDefaultRequestProperties(request);
            request = addHeaderAcceptV1(request);
            request = addQueryStringParameters(request, tutorReq);
            authorizeRequest(request);

            final Response response = sendRequest(request);

            // Verify if a successful response was received, otherwise EcException will
            // be thrown.
            final int rawCode = response.getCode();
            if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
                throw new EcException(rawCode, response.getBody());
            }

            // Creates required json object
            responseJson = new JSONObject(response.getBody());
            final long timeToLiveTimestamp =
                    parseTimeToLiveTimestamp(response.getHeader(getHeaderCacheControlKey()));

            // The rescheduled session is tagged with expiry and fetch times, the same way as
            // getSessionById.
            responseJson.put("timeToLiveTimestamp", timeToLiveTimestamp);
            responseJson.put("timeFetchTimestamp", System.currentTimeMillis());
        } catch (final EcException e) {
            if (retryOrThrow(e.getRawCode(), "Failed retrieving report.", e, retry)) {
                responseJson = putToReschedule(context, url, tutorReq, retry + 1);
            }
        } catch (final JSONException e) {
            if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing report from json response.", e, retry)) {
                responseJson = putToReschedule(context, url, tutorReq, retry + 1);
            }
        } catch (final Exception e) {
            if (retryOrThrow("Failed request for report.", e, retry)) {
                responseJson = putToReschedule(context, url, tutorReq, retry + 1);
            }
        }
        return responseJson;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param tutorReq
     *            the query parameters for getting the latest session.
     * @return a JSON array containing the latest tutor sessions, followed by an
     *         object with the time to live and fetch timestamps.
     *
     * @throws EcException
     *             on retrieving tutor session.
     */
    public JSONArray getLatestSessionFromNetwork(final Context context, final Map<QueryParamKey, String> tutorReq)
            throws EcException {
        JSONArray responseJson = null;

        // Verify if network connection exists
        if (!NetworkHelper.verifyConnection(context)) {
            throw new EcException(EcException.Code.OFFLINE, "Network not available.");
        }

        final String root = Config.getTutorApiUrl(context);
        // This uses the same path as searchSession. Only the query parameters given by the caller
        // make the difference.
        final String tutorSessionUrl = root + context.getResources().getString(R.string.tutor_session_api);
        responseJson = getLatestSessionFromNetwork(context, tutorSessionUrl, tutorReq, 0);

        return responseJson;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param url
     *            The url used in this request.
     * @param tutorReq
     *            the query parameters for getting the latest session.
     * @param retry
     *            The number of times this request has been retried.
     * @return a JSON array containing the latest tutor sessions, followed by an
     *         object with the time to live and fetch timestamps.
     *
     * @throws EcException
     *             on retrieving tutor session.
     */
    private JSONArray getLatestSessionFromNetwork(final Context context,
                                                  final String url,
                                                  final Map<QueryParamKey, String> tutorReq,
                                                  final int retry) throws EcException {
        JSONArray responseJson = null;

        try {
            Request request = new OAuthRequest(Verb.GET, url);
            request = setDefaultRequestProperties(request);
            request = addHeaderAcceptV1(request);
            request = addQueryStringParameters(request, tutorReq);
            authorizeRequest(request);

            final Response response = sendRequest(request);

            // Verify if a successful response was received, otherwise EcException will
            // be thrown.
            final int rawCode = response.getCode();
            if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
                throw new EcException(rawCode, response.getBody());
            }

            // Creates required json object
            responseJson = new JSONArray(response.getBody());
            // The cache metadata is kept in its own object because the payload is an array.
            final JSONObject ttlJson = new JSONObject();

            final long timeToLiveTimestamp =
                    parseTimeToLiveTimestamp(response.getHeader(getHeaderCacheControlKey()));

            ttlJson.put("timeToLiveTimestamp", timeToLiveTimestamp);
            ttlJson.put("timeFetchTimestamp", System.currentTimeMillis());
            // As in searchSession, the timestamps object is always the last element. An empty
            // server array becomes a one-element array holding only the timestamps.
            responseJson.put(responseJson.length(), ttlJson);
        } catch (final EcException e) {
            if (retryOrThrow(e.getRawCode(), "Failed retrieving latest sessions.", e, retry)) {
                responseJson = getLatestSessionFromNetwork(context, url, tutorReq, retry + 1);
            }
        } catch (final JSONException e) {
            if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing latest sessions from json response.", e, retry)) {
                responseJson = getLatestSessionFromNetwork(context, url, tutorReq, retry + 1);
            }
        } catch (final Exception e) {
            if (retryOrThrow("Failed request for latest session.", e, retry)) {
                responseJson = getLatestSessionFromNetwork(context, url, tutorReq, retry + 1);
            }
        }

        return responseJson;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param tutorReq
     *            the query parameters for the session request, including the session id.
     * @return a JSON object containing the requested tutor session.
     *
     * @throws EcException
     *             on retrieving tutor session.
     */
    public JSONObject getSessionById(final Context context, final Map<QueryParamKey, String> tutorReq) throws EcException {
        JSONObject responseJson = null;

        // Verify if network connection exists
        if (!NetworkHelper.verifyConnection(context)) {
            throw new EcException(EcException.Code.OFFLINE, "Network not available.");
        }

        final String root = Config.getTutorApiUrl(context);
        // The session id is appended after a slash. A missing id gives the text "null".
        final String sessionUrl = root + context.getResources().getString(R.string.tutor_session_api)
                + "/" + tutorReq.get(QueryParamKey.SESSION_ID);
        // The id is removed so it is not sent twice. This changes the caller's map.
        tutorReq.remove(QueryParamKey.SESSION_ID);
        responseJson = getSessionById(context, sessionUrl, tutorReq, 0);

        return responseJson;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param url
     *            The url used in this request.
     * @param tutorReq
     *            the query parameters for the session request.
     * @param retry
     *            The number of times this request has been retried.
     * @return a JSON object containing the requested tutor session.
     *
     * @throws EcException
     *             on retrieving tutor session.
     */
    private JSONObject getSessionById(final Context context,
                                      final String url,
                                      final Map<QueryParamKey, String> tutorReq,
                                      final int retry) throws EcException {
        JSONObject responseJson = null;

        try {
            Request request = new OAuthRequest(Verb.GET, url);
            request = setDefaultRequestProperties(request);
            request = addHeaderAcceptV1(request);
            request = addQueryStringParameters(request, tutorReq);
            authorizeRequest(request);

            final Response response = sendRequest(request);

            // Verify if a successful response was received, otherwise EcException will
            // be thrown.
            final int rawCode = response.getCode();
            if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
                throw new EcException(rawCode, response.getBody());
            }

            // Creates required json object
            responseJson = new JSONObject(response.getBody());
            final long timeToLiveTimestamp =
                    parseTimeToLiveTimestamp(response.getHeader(getHeaderCacheControlKey()));

            // The session object is tagged with its cache expiry and its fetch time so callers can
            // tell when it is stale.
            responseJson.put("timeToLiveTimestamp", timeToLiveTimestamp);
            responseJson.put("timeFetchTimestamp", System.currentTimeMillis());
        } catch (final EcException e) {
            if (retryOrThrow(e.getRawCode(), "Failed retrieving session.", e, retry)) {
                responseJson = getSessionById(context, url, tutorReq, retry + 1);
            }
        } catch (final JSONException e) {
            if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing session from json response.", e, retry)) {
                responseJson = getSessionById(context, url, tutorReq, retry + 1);
            }
        } catch (final Exception e) {
            if (retryOrThrow("Failed request for session.", e, retry)) {
                responseJson = getSessionById(context, url, tutorReq, retry + 1);
            }
        }

        return responseJson;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param tutorReq
     *            the query parameters for posting a session rating.
     *
     * @throws EcException
     *             on posting a tutor session rating.
     */
    public void postRating(final Context context, final Map<QueryParamKey, String> tutorReq) throws EcException {
        // Verify if network connection exists
        if (!NetworkHelper.verifyConnection(context)) {
            throw new EcException(EcException.Code.OFFLINE, "Network not available.");
        }

        final String root = Config.getTutorApiUrl(context);
        // The rating URL is the rating path, a slash, then the session id.
        final String ratingUrl =
                root + context.getResources().getString(R.string.tutor_session_rating_api)
                        + "/" + tutorReq.get(QueryParamKey.SESSION_ID);
        // The session id is removed after being placed in the path, so only the remaining entries
        // become query parameters.
        tutorReq.remove(QueryParamKey.SESSION_ID);
        postRating(context, ratingUrl, tutorReq, 0);
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param url
     *            The url used in this request.
     * @param tutorReq
     *            the query parameters for posting a session rating.
     * @param retry
     *            The number of times this request has been retried.
     * @throws EcException
     *             on posting a tutor session rating.
     */
    private void postRating(final Context context,
                            final String url,
                            final Map<QueryParamKey, String> tutorReq,
                            final int retry) throws EcException {
        try {
            // This is a POST whose data travels as query parameters.
            Request request = new OAuthRequest(Verb.POST, url);
            request = setDefaultRequestProperties(request);
            request = addHeaderAcceptV1(request);
            request = addQueryStringParameters(request, tutorReq);
            authorizeRequest(request);

            final Response response = sendRequest(request);

            // Verify if a successful response was received, otherwise EcException will
            // be thrown.
            final int rawCode = response.getCode();
            if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
                throw new EcException(rawCode, response.getBody());
            }
        } catch (final EcException e) {
            // If the server got the first POST, a retry may post the rating again.
            if (retryOrThrow(e.getRawCode(), "Failed posting session rating.", e, retry)) {
                postRating(context, url, tutorReq, retry + 1);
            }
        } catch (final JSONException e) {
            if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing session rating from json response.", e, retry)) {
                postRating(context, url, tutorReq, retry + 1);
            }
        } catch (final Exception e) {
            if (retryOrThrow("Failed request for session rating.", e, retry)) {
                postRating(context, url, tutorReq, retry + 1);
            }
        }
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param tutorReq
     *            the query parameters for session rating reasons.
     *
     * @return a JSON array containing the session rating reasons.
     *
     * @throws EcException
     *             on retrieving a session rating reasons.
     */
    public JSONArray getRatingReasons(final Context context, final Map<QueryParamKey, String> tutorReq) throws EcException {
        // Verify if network connection exists
        if (!NetworkHelper.verifyConnection(context)) {
            throw new EcException(EcException.Code.OFFLINE, "Network not available.");
        }

        final String root = Config.getTutorApiUrl(context);
        final String ratingReasonsUrl =
                root + context.getResources().getString(R.string.tutor_rating_reasons_api);
        final JSONArray ratingReasonsArray = getRatingReasons(context, ratingReasonsUrl, tutorReq, 0);

        return ratingReasonsArray;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param url
     *            The url used in this request.
     * @param tutorReq
     *            the query parameters for getting session rating reasons.
     * @param retry
     *            The number of times this request has been retried.
     *
     * @return a JSON array containing the session rating reasons.
     *
     * @throws EcException
     *             on retrieving a session rating reasons.
     */
    private JSONArray getRatingReasons(final Context context,
                                       final String url,
                                       final Map<QueryParamKey, String> tutorReq,
                                       final int retry) throws EcException {
        JSONArray responseJson = null;

        try {
            Request request = new OAuthRequest(Verb.GET, url);
            request = setDefaultRequestProperties(request);
            request = addHeaderAcceptV1(request);
            request = addQueryStringParameters(request, tutorReq);
            authorizeRequest(request);

            final Response response = sendRequest(request);

            // Verify if a successful response was received, otherwise EcException will
            // be thrown.
            final int rawCode = response.getCode();
            if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
                throw new EcException(rawCode, response.getBody());
            }

            // The reasons array is returned without a timestamps element.
            responseJson = new JSONArray(response.getBody());
        } catch (final EcException e) {
            if (retryOrThrow(e.getRawCode(), "Failed retrieving session rating reasons.", e, retry)) {
                responseJson = getRatingReasons(context, url, tutorReq, retry + 1);
            }
        } catch (final JSONException e) {
            if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing session rating reasons from json response.", e, retry)) {
                responseJson = getRatingReasons(context, url, tutorReq, retry + 1);
            }
        } catch (final Exception e) {
            if (retryOrThrow("Failed request for session rating reasons.", e, retry)) {
                responseJson = getRatingReasons(context, url, tutorReq, retry + 1);
            }
        }

        return responseJson;
    }

    /**
     * Uses the {@link Context} given to {@link #init(Context)}.
     *
     * @param tutorReq
     *            the query parameters for posting an add tutor to contact list event.
     *
     * @throws EcException
     *             when posting to add tutor to contact list event.
     */
    public void postAddTutorContactEvent(final Map<QueryParamKey, String> tutorReq) throws EcException {
        // Verify if network connection exists
        if (!NetworkHelper.verifyConnection(context)) {
            // The stored context from init is used. Before init runs, that field may be unset.
            throw new EcException(EcException.Code.OFFLINE, "Network not available.");
        }

        final String root = Config.getTutorApiUrl(context);
        // This is the same contact path as getStaffStudentContactFromNetwork. POST here versus GET
        // there selects the operation.
        final String ratingUrl = root + context.getResources().getString(R.string.tutor_staff_student_contact_api);
        postAddTutorContactEvent(context, ratingUrl, tutorReq, 0);
    }

    /**
     * Helper method used to post an add tutor to contact list event.
     *
     * @param context
     *            The application {@link Context}.
     * @param url
     *            The url used in this request.
     * @param tutorReq
     *            the query parameters for posting an add tutor to contact list event.
     * @param retry
     *            The number of times this request has been retried.
     *
     * @throws EcException
     *             when posting to add tutor to contact list event.
     */
    private void postAddTutorContactEvent(final Context context,
                                          final String url,
                                          final Map<QueryParamKey, String> tutorReq,
                                          final int retry) throws EcException {
        try {
            Request request = new OAuthRequest(Verb.POST, url);
            request = setDefaultRequestProperties(request);
            request = addHeaderAcceptV1(request);
            request = addQueryStringParameters(request, tutorReq);
            authorizeRequest(request);

            final Response response = sendRequest(request);

            // Verify if a successful response was received, otherwise EcException will
            // be thrown.
            final int rawCode = response.getCode();
            if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
                throw new EcException(rawCode, response.getBody());
            }
        } catch (final EcException e) {
            if (retryOrThrow(e.getRawCode(), "Failed posting add to tutor contact event.", e, retry)) {
                postAddTutorContactEvent(context, url, tutorReq, retry + 1);
            }
        } catch (final JSONException e) {
            if (retryOrThrow(EcException.Code.UNHANDLED, "Failed posting add to tutor contact event.", e, retry)) {
                postAddTutorContactEvent(context, url, tutorReq, retry + 1);
            }
        } catch (final Exception e) {
            if (retryOrThrow("Failed request for posting add to tutor contact event", e, retry)) {
                postAddTutorContactEvent(context, url, tutorReq, retry + 1);
            }
        }
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param tutorReq
     *            the query parameters for getting the staff student contact
     *            status.
     *
     * @return a JSon array containing the staff student contact status.
     * @throws EcException
     *             when retrieving a student contact status from tutor.
     */
    public JSONArray getStaffStudentContactFromNetwork(final Context context,
                                                       final Map<QueryParamKey, String> tutorReq) throws EcException {
        // Verify if network connection exists
        if (!NetworkHelper.verifyConnection(context)) {
            throw new EcException(EcException.Code.OFFLINE, "Network not available.");
        }

        final String root = Config.getTutorApiUrl(context);
        // The same contact path as postAddTutorContactEvent is read with GET.
        final String ratingUrl = root + context.getResources().getString(R.string.tutor_staff_student_contact_api);
        final JSONArray ratingReasonsArray = getStaffStudentContactFromNetwork(context, ratingUrl, tutorReq, 0);

        return ratingReasonsArray;
    }

    /**
     * Helper method used to retrieve a staff student contact status from tutor.
     *
     * @param context
     *            The application {@link Context}.
     * @param url
     *            The url used in this request.
     * @param tutorReq
     *            the query parameters for getting a staff student contact status.
     * @param retry
     *            The number of times this request has been retried.
     *
     * @return a JSon array containing the staff student contact status.
     * @throws EcException
     *             when retrieving a student contact status from tutor.
     */
    private JSONArray getStaffStudentContactFromNetwork(final Context context,
                                                        final String url,
                                                        final Map<QueryParamKey, String> tutorReq,
                                                        final int retry) throws EcException {
        JSONArray responseJson = null;

        try {
            Request request = new OAuthRequest(Verb.GET, url);
            request = setDefaultRequestProperties(request);
            request = addHeaderAcceptV1(request);
            request = addQueryStringParameters(request, tutorReq);
            authorizeRequest(request);

            final Response response = sendRequest(request);

            // Verify if a successful response was received, otherwise EcException will
            // be thrown.
            final int rawCode = response.getCode();
            if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
                throw new EcException(rawCode, response.getBody());
            }

            // The contact status array is returned as parsed.
            responseJson = new JSONArray(response.getBody());
        } catch (final EcException e) {
            if (retryOrThrow(e.getRawCode(), "Failed retrieving staff student contact status.", e, retry)) {
                responseJson = getStaffStudentContactFromNetwork(context, url, tutorReq, retry + 1);
            }
        } catch (final JSONException e) {
            if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing staff student contact status from json response.", e, retry)) {
                responseJson = getStaffStudentContactFromNetwork(context, url, tutorReq, retry + 1);
            }
        } catch (final Exception e) {
            if (retryOrThrow("Failed request for staff student contact status.", e, retry)) {
                responseJson = getStaffStudentContactFromNetwork(context, url, tutorReq, retry + 1);
            }
        }

        return responseJson;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @return the number of chat tutors present.
     *
     * @throws EcException
     *             on retrieving chat present tutors count information.
     */
    public Integer getChatStaffPresentCountFromNetwork(final Context context) throws EcException {
        // This starts at 0 and is replaced by the private call's result.
        Integer chatTutorsCount = 0;

        // Verify if network connection exists
        if (!NetworkHelper.verifyConnection(context)) {
            throw new EcException(EcException.Code.OFFLINE, "Network not available.");
        }

        final String root = Config.getTutorApiUrl(context);
        final String chatTutorsCountUrl =
                root + context.getResources().getString(R.string.tutor_chat_staff_present_count_api);
        chatTutorsCount = getChatStaffPresentCountFromNetwork(context, chatTutorsCountUrl, 0);

        return chatTutorsCount;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param url
     *            The url used in this request.
     * @param retry
     *            The number of times this request has been retried.
     * @return the number of chat tutors present.
     *
     * @throws EcException
     *             on retrieving chat present tutors count information.
     */
    private Integer getChatStaffPresentCountFromNetwork(final Context context,
                                                        final String url,
                                                        final int retry) throws EcException {
        // This default of 0 is returned when no attempt succeeds and retryOrThrow does not throw.
        Integer tutorsPresent = 0;

        try {
            Request request = new OAuthRequest(Verb.GET, url);
            request = setDefaultRequestProperties(request);
            request = addHeaderAcceptV1(request);
            authorizeRequest(request);

            final Response response = sendRequest(request);

            // Verify if a successful response was received, otherwise EcException will
            // be thrown.
            final int rawCode = response.getCode();
            if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
                throw new EcException(rawCode, response.getBody());
            }

            // The body must be a bare integer. A parse failure is a NumberFormatException and goes
            // to the generic catch below, because this method has no JSONException branch.
            tutorsPresent = Integer.parseInt(response.getBody());
        } catch (final EcException e) {
            if (retryOrThrow(e.getRawCode(), "Failed retrieving chat present tutors.", e, retry)) {
                tutorsPresent = getChatStaffPresentCountFromNetwork(context, url, retry + 1);
            }
        } catch (final Exception e) {
            if (retryOrThrow("Failed request for chat present tutors.", e, retry)) {
                tutorsPresent = getChatStaffPresentCountFromNetwork(context, url, retry + 1);
            }

        }

        return tutorsPresent;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param tutorReq
     *            the query parameters for retrieving the chat account.
     * @return JSONObject of the current students chat account
     *
     * @throws EcException
     *             on retrieving chat account information.
     */
    public JSONObject getChatAccount(final Context context, final Map<QueryParamKey, String> tutorReq) throws EcException {
        JSONObject responseJson = null;

        // Verify if network connection exists
        if (!NetworkHelper.verifyConnection(context)) {
            throw new EcException(EcException.Code.OFFLINE, "Network not available.");
        }

        final String root = Config.getTutorApiUrl(context);
        // Both getChatAccount and postChatAccount use this same path. The HTTP method selects the
        // operation.
        final String chatOauthUrl = root + context.getResources().getString(R.string.tutor_chat_account);
        responseJson = getChatAccount(context, chatOauthUrl, tutorReq, 0);

        return responseJson;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param url
     *            The url used in this request.
     * @param tutorReq
     *            the query parameters for retrieving the chat account.
     * @param retry
     *            The number of times this request has been retried.
     * @return JSONObject of the current students chat account
     *
     * @throws EcException
     *             on retrieving chat account information.
     */
    private JSONObject getChatAccount(final Context context,
                                      final String url,
                                      final Map<QueryParamKey, String> tutorReq,
                                      final int retry) throws EcException {
        JSONObject responseJson = null;

        try {
            Request request = new OAuthRequest(Verb.GET, url);
            request = setDefaultRequestProperties(request);
            request = addHeaderAcceptV1(request);
            request = addQueryStringParameters(request, tutorReq);
            authorizeRequest(request);

            final Response response = sendRequest(request);

            // Verify if a successful response was received, otherwise EcException will
            // be thrown.
            final int rawCode = response.getCode();
            if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
                throw new EcException(rawCode, response.getBody());
            }

            responseJson = new JSONObject(response.getBody());
        } catch (final EcException e) {
            if (retryOrThrow(e.getRawCode(), "Failed retrieving chat account.", e, retry)) {
                responseJson = getChatAccount(context, url, tutorReq, retry + 1);
            }
        } catch (final JSONException e) {
            if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing chat account from json response.", e, retry)) {
                responseJson = getChatAccount(context, url, tutorReq, retry + 1);
            }
        } catch (final Exception e) {
            if (retryOrThrow("Failed request for chat account.", e, retry)) {
                responseJson = getChatAccount(context, url, tutorReq, retry + 1);
            }
        }

        return responseJson;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @return JSONObject of the posted chat account.
     *
     * @throws EcException
     *             on retrieving chat account information.
     */
    public JSONObject postChatAccount(final Context context) throws EcException {
        JSONObject responseJson = null;

        // Verify if network connection exists
        if (!NetworkHelper.verifyConnection(context)) {
            throw new EcException(EcException.Code.OFFLINE, "Network not available.");
        }

        final String root = Config.getTutorApiUrl(context);
        // This is the same path as getChatAccount, used here with POST and no parameters.
        final String chatOauthUrl = root + context.getResources().getString(R.string.tutor_chat_account);
        responseJson = postChatAccount(context, chatOauthUrl, 0);

        return responseJson;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param url
     *            The url used in this request.
     * @param retry
     *            The number of times this request has been retried.
     * @return JSONObject of the posted chat account.
     *
     * @throws EcException
     *             on retrieving chat account information.
     */
    private JSONObject postChatAccount(final Context context,
                                       final String url,
                                       final int retry) throws EcException {
        JSONObject responseJson = null;

        try {
            Request request = new OAuthRequest(Verb.POST, url);
            request = setDefaultRequestProperties(request);
            request = addHeaderAcceptV1(request);
            // No query parameters are sent. The server works out the account from the signed
            // request alone.
            authorizeRequest(request);

            final Response response = sendRequest(request);

            // Verify if a successful response was received, otherwise EcException will
            // be thrown.
            final int rawCode = response.getCode();
            if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
                throw new EcException(rawCode, response.getBody());
            }

            responseJson = new JSONObject(response.getBody());
        } catch (final EcException e) {
            if (retryOrThrow(e.getRawCode(), "Failed retrieving chat account.", e, retry)) {
                responseJson = postChatAccount(context, url, retry + 1);
            }
        } catch (final JSONException e) {
            if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing chat account from json response.", e, retry)) {
                responseJson = postChatAccount(context, url, retry + 1);
            }
        } catch (final Exception e) {
            if (retryOrThrow("Failed request for chat account.", e, retry)) {
                responseJson = postChatAccount(context, url, retry + 1);
            }
        }

        return responseJson;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @return JSONObject of the chat room information.
     *
     * @throws EcException
     *             on retrieving chat room information.
     */
    public JSONObject getChatRoom(final Context context) throws EcException {
        JSONObject responseJson = null;

        // Verify if network connection exists
        if (!NetworkHelper.verifyConnection(context)) {
            throw new EcException(EcException.Code.OFFLINE, "Network not available.");
        }

        final String root = Config.getTutorApiUrl(context);
        // Both getChatRoom and postChatRoom use this path.
        final String chatOauthUrl = root + context.getResources().getString(R.string.tutor_chat);
        responseJson = getChatRoom(context, chatOauthUrl, 0);

        return responseJson;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param url
     *            The url used in this request.
     * @param retry
     *            The number of times this request has been retried.
     * @return JSONObject of the chat room information.
     *
     * @throws EcException
     *             on retrieving chat room information.
     */
    private JSONObject getChatRoom(final Context context,
                                   final String url,
                                   final int retry) throws EcException {
        JSONObject responseJson = null;

        try {
            Request request = new OAuthRequest(Verb.GET, url);
            request = setDefaultRequestProperties(request);
            request = addHeaderAcceptV1(request);
            authorizeRequest(request);

            final Response response = sendRequest(request);

            // Verify if a successful response was received, otherwise EcException will
            // be thrown.
            final int rawCode = response.getCode();
            if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
                throw new EcException(rawCode, response.getBody());
            }

            responseJson = new JSONObject(response.getBody());
        } catch (final EcException e) {
            if (retryOrThrow(e.getRawCode(), "Failed retrieving chat account.", e, retry)) {
                responseJson = getChatRoom(context, url, retry + 1);
            }
        } catch (final JSONException e) {
            if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing chat account from json response.", e, retry)) {
                responseJson = getChatRoom(context, url, retry + 1);
            }
        } catch (final Exception e) {
            if (retryOrThrow("Failed request for chat account.", e, retry)) {
                responseJson = getChatRoom(context, url, retry + 1);
            }
        }

        return responseJson;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param tutorReq
     *            the query parameters for posting a chat room request.
     * @return JSONObject of the posted chat room.
     *
     * @throws EcException
     *             on retrieving chat room information.
     */
    public JSONObject postChatRoom(final Context context, final Map<QueryParamKey, String> tutorReq) throws EcException {
        JSONObject responseJson = null;

        // Verify if network connection exists
        if (!NetworkHelper.verifyConnection(context)) {
            throw new EcException(EcException.Code.OFFLINE, "Network not available.");
        }

        final String root = Config.getTutorApiUrl(context);
        // This is the same path as getChatRoom, used with POST and the given parameters.
        final String chatOauthUrl = root + context.getResources().getString(R.string.tutor_chat);
        responseJson = postChatRoom(context, chatOauthUrl, tutorReq, 0);

        return responseJson;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param url
     *            The url used in this request.
     * @param tutorReq
     *            the query parameters for posting a chat room request.
     * @param retry
     *            The number of times this request has been retried.
     * @return JSONObject of the posted chat room.
     *
     * @throws EcException
     *             on retrieving chat room information.
     */
    private JSONObject postChatRoom(final Context context,
                                    final String url,
                                    final Map<QueryParamKey, String> tutorReq,
                                    final int retry) throws EcException {
        JSONObject responseJson = null;

        try {
            Request request = new OAuthRequest(Verb.POST, url);
            request = setDefaultRequestProperties(request);
            request = addHeaderAcceptV1(request);
            request = addQueryStringParameters(request, tutorReq);
            authorizeRequest(request);

            final Response response = sendRequest(request);

            // Verify if a successful response was received, otherwise EcException will
            // be thrown.
            final int rawCode = response.getCode();
            if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
                throw new EcException(rawCode, response.getBody());
            }

            responseJson = new JSONObject(response.getBody());
        } catch (final EcException e) {
            if (retryOrThrow(e.getRawCode(), "Failed retrieving chat account.", e, retry)) {
                responseJson = postChatRoom(context, url, tutorReq, retry + 1);
            }
        } catch (final JSONException e) {
            if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing chat account from json response.", e, retry)) {
                responseJson = postChatRoom(context, url, tutorReq, retry + 1);
            }
        } catch (final Exception e) {
            if (retryOrThrow("Failed request for chat account.", e, retry)) {
                responseJson = postChatRoom(context, url, tutorReq, retry + 1);
            }
        }

        return responseJson;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @return a {@link ChatToken} object which represented by a json response.
     *
     * @throws EcException
     *             on retrieving chat configuration.
     */
    public ChatToken getChatToken(final Context context) throws EcException {
        ChatToken chatToken = null;

        // Verify if network connection exists
        if (!NetworkHelper.verifyConnection(context)) {
            throw new EcException(EcException.Code.OFFLINE, "Network not available.");
        }

        final String root = Config.getTutorApiUrl(context);
        // This shares the configuration path with getChatConfiguration. Here the body is wrapped
        // in a ChatTokenEntity instead of being returned as raw JSON.
        final String chatOauthUrl =
                root + context.getResources().getString(R.string.tutor_chat_configuration);
        chatToken = getChatToken(context, chatOauthUrl, 0);

        return chatToken;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param url
     *            The url used in this request.
     * @param retry
     *            The number of times this request has been retried.
     * @return a {@link ChatToken} object which represented by a json response.
     *
     * @throws EcException
     *             on retrieving chat configuration.
     */
    private ChatToken getChatToken(final Context context,
                                   final String url,
                                   final int retry) throws EcException {
        // This stays null when retries are refused without an exception.
        ChatToken chatToken = null;

        try {
            Request request = new OAuthRequest(Verb.GET, url);
            request = setDefaultRequestProperties(request);
            request = addHeaderAcceptV1(request);
            authorizeRequest(request);

            final Response response = sendRequest(request);

            // Verify if a successful response was received, otherwise EcException will
            // be thrown.
            final int rawCode = response.getCode();
            if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
                throw new EcException(rawCode, response.getBody());
            }

            // The raw body is given to ChatTokenEntity. Its constructor's exceptions fall into the
            // catches below.
            chatToken = new ChatTokenEntity(response.getBody());
        } catch (final EcException e) {
            if (retryOrThrow(e.getRawCode(), "Failed retrieving chat account.", e, retry)) {
                chatToken = getChatToken(context, url, retry + 1);
            }
        } catch (final JSONException e) {
            if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing chat account from json response.", e, retry)) {
                chatToken = getChatToken(context, url, retry + 1);
            }
        } catch (final Exception e) {
            if (retryOrThrow("Failed request for chat account.", e, retry)) {
                chatToken = getChatToken(context, url, retry + 1);
            }
        }

        return chatToken;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @return a JSON with the chat configuration.
     *
     * @throws EcException
     *             on retrieving chat configuration.
     */
    public JSONObject getChatConfiguration(final Context context) throws EcException {
        JSONObject responseJson = null;

        // Verify if network connection exists
        if (!NetworkHelper.verifyConnection(context)) {
            throw new EcException(EcException.Code.OFFLINE, "Network not available.");
        }

        final String root = Config.getTutorApiUrl(context);
        final String chatOauthUrl =
                root + context.getResources().getString(R.string.tutor_chat_configuration);
        responseJson = getChatConfiguration(context, chatOauthUrl, 0);

        return responseJson;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param url
     *            The url used in this request.
     * @param retry
     *            The number of times this request has been retried.
     * @return a JSON with the chat configuration.
     *
     * @throws EcException
     *             on retrieving chat configuration.
     */
    private JSONObject getChatConfiguration(final Context context,
                                            final String url,
                                            final int retry) throws EcException {
        JSONObject responseJson = null;

        try {
            Request request = new OAuthRequest(Verb.GET, url);
            request = setDefaultRequestProperties(request);
            request = addHeaderAcceptV1(request);
            authorizeRequest(request);

            final Response response = sendRequest(request);

            // Verify if a successful response was received, otherwise EcException will
            // be thrown.
            final int rawCode = response.getCode();
            if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
                throw new EcException(rawCode, response.getBody());
            }

            // The configuration is returned as a plain JSONObject. getChatToken reads the same
            // URL.
            responseJson = new JSONObject(response.getBody());
        } catch (final EcException e) {
            if (retryOrThrow(e.getRawCode(), "Failed retrieving chat configuration.", e, retry)) {
                responseJson = getChatConfiguration(context, url, retry + 1);
            }
        } catch (final JSONException e) {
            if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing chat configuration from json response.", e, retry)) {
                responseJson = getChatConfiguration(context, url, retry + 1);
            }
        } catch (final Exception e) {
            if (retryOrThrow("Failed request for chat configuration.", e, retry)) {
                responseJson = getChatConfiguration(context, url, retry + 1);
            }
        }

        return responseJson;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @return the number of present chat tutors.
     *
     * @throws EcException
     *             on retrieving present chat tutors count information.
     */
    public int getChatStaffPresentCount(final Context context) throws EcException {
        // Verify if network connection exists
        if (!NetworkHelper.verifyConnection(context)) {
            throw new EcException(EcException.Code.OFFLINE, "Network not available.");
        }

        final String root = Config.getTutorApiUrl(context);
        // This uses the resource tutor_chat_staff_present_count, which is separate from
        // tutor_chat_staff_present_count_api used by getChatStaffPresentCountFromNetwork.
        final String chatOauthUrl =
                root + context.getResources().getString(R.string.tutor_chat_staff_present_count);
        final int tutorPresentCount = getChatStaffPresentCount(context, chatOauthUrl, 0);

        return tutorPresentCount;
    }

    /**
     * @param context
     *            The application {@link Context}.
     * @param url
     *            The url used in this request.
     * @param retry
     *            The number of times this request has been retried.
     * @return the number of present chat tutors, or 0 if it could not be retrieved.
     *
     * @throws EcException
     *             on retrieving present chat tutors count information.
     */
    private int getChatStaffPresentCount(final Context context,
                                         final String url,
                                         final int retry) throws EcException {
        try {
            Request request = new OAuthRequest(Verb.GET, url);
            request = setDefaultRequestProperties(request);
            request = addHeaderAcceptV1(request);
            authorizeRequest(request);

            final Response response = sendRequest(request);

            // Verify if a successful response was received, otherwise EcException will
            // be thrown.
            final int rawCode = response.getCode();
            if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
                throw new EcException(rawCode, response.getBody());
            }

            // The count returns straight from the try block. Every other path ends at the final
            // return of 0.
            return Integer.parseInt(response.getBody());
        } catch (final EcException e) {
            if (retryOrThrow(e.getRawCode(), "Failed retrieving present chat staff count.", e, retry)) {
                // The retried value is returned directly, so a later success replaces the failed
                // attempt.
                return getChatStaffPresentCount(context, url, retry + 1);
            }
        } catch (final JSONException e) {
            if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing present chat staff count from response.", e, retry)) {
                return getChatStaffPresentCount(context, url, retry + 1);
            }
        } catch (final Exception e) {
            if (retryOrThrow("Failed request for present chat staff count.", e, retry)) {
                return getChatStaffPresentCount(context, url, retry + 1);
            }
        }
        // This is reached only when retryOrThrow returns false without throwing. The caller then
        // cannot tell a failure from a real count of zero.
        return 0;
    }

    /**
     * Uses the {@link Context} given to {@link #init(Context)}.
     *
     * @param tutorReq
     *            the query parameters containing the chat id.
     *
     * @throws EcException
     *             when posting to put start chat event.
     */
    public void putStartChat(final Map<QueryParamKey, String> tutorReq) throws EcException {
        // Verify if network connection exists
        if (!NetworkHelper.verifyConnection(context)) {
            throw new EcException(EcException.Code.OFFLINE, "Network not available.");
        }

        final String root = Config.getTutorApiUrl(context);

        // Put start chat url
        final String ratingUrl = root + String
                .format(context.getResources().getString(R.string.tutor_chat_start),
                        Integer.parseInt(tutorReq.get(QueryParamKey.CHAT_ID)));
        // Only the URL is passed on. The tutorReq entries are not added as query parameters.
        putStartChat(context, ratingUrl, 0);
    }

    /**
     * Helper method used to send a {@link Request} to
     * {@link Verb#PUT} start chat to tutor api.
     *
     * @param context
     *            The application {@link Context}.
     * @param url
     *            The url used in this request.
     * @param retry
     *            The number of times this request has been retried.
     *
     * @throws EcException
     *             when posting to put start chat event.
     */
    private void putStartChat(final Context context,
                              final String url,
                              final int retry) throws EcException {
        try {
            Request request = new OAuthRequest(Verb.PUT, url);
            request = setDefaultRequestProperties(request);
            request = addHeaderAcceptV1(request);
            // This PUT has no parameters or body, only the default properties and the Accept
            // header.
            authorizeRequest(request);

            final Response response = sendRequest(request);

            // Verify if a successful response was received, otherwise EcException will
            // be thrown.
            final int rawCode = response.getCode();
            if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
                throw new EcException(rawCode, response.getBody());
            }
        } catch (final EcException e) {
            if (retryOrThrow(e.getRawCode(), "Failed put start chat.", e, retry)) {
                putStartChat(context, url, retry + 1);
            }
        } catch (final JSONException e) {
            if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing put start chat.", e, retry)) {
                putStartChat(context, url, retry + 1);
            }
        } catch (final Exception e) {
            if (retryOrThrow("Failed parsing put start chat.", e, retry)) {
                putStartChat(context, url, retry + 1);
            }
        }
    }

    /**
     * Uses the {@link Context} given to {@link #init(Context)}.
     *
     * @param tutorReq
     *                The query parameters for the recommended tutors request.
     *
     * @return JSONArray that contains details about recommended tutors
     *         otherwise an exception will be thrown
     *
     * @throws EcException
     *                     on retrieving recommended tutors.
     */
    public JSONArray getRecommendedTutors(final Map<QueryParamKey, String> tutorReq) throws EcException {
        JSONArray responseJson = null;

        if (!NetworkHelper.verifyConnection(context)) {
            throw new EcException(EcException.Code.OFFLINE, "Network not available.");
        }

        final String root = Config.getTutorApiUrl(context);
        final String recommendedTutorApiUrl = root + context.getString(R.string.recommended_tutor);
        // The stored context from init supplies both the root URL and the resource path.
        responseJson = getRecommendedTutors(recommendedTutorApiUrl, tutorReq, 0);

        return responseJson;
    }

    /**
     * @param url
     *                The url used in this request.
     *
     * @param tutorReq
     *                The query parameters for the recommended tutors request.
     * @param retry
     *                The number of times this request has been retried.
     * @return recommendedTutors
     *               JSONArray of recommended tutors
     *
     * @throws EcException
     *                 on retrieving recommended tutors.
     */
    private JSONArray getRecommendedTutors(final String url,
                                           final Map<QueryParamKey, String> tutorReq,
                                           final int retry) throws EcException {
        JSONArray responseJson = null;

        try {
            Request request = new OAuthRequest(Verb.GET, url);
            // Recommended tutors use their own request-property setup in place of the default one,
            // together with the version 2 Accept header.
            request = setRecommendedTutorRequestProperties(request);
            request = addHeaderAcceptV2(request);
            request = addQueryStringParameters(request, tutorReq);
            authorizeRequest(request);

            final Response response = sendRequest(request);

            // Verify if a successful response was received, otherwise EcException will
            // be thrown.
            final int rawCode = response.getCode();
            if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
                throw new EcException(rawCode, response.getBody());
            }

            responseJson = new JSONArray(response.getBody());

        } catch (final EcException e) {
            if (retryOrThrow(e.getRawCode(), "Failed retrieving recommended tutors.", e, retry)) {
                responseJson = getRecommendedTutors(url, tutorReq, retry + 1);
            }
        } catch (final JSONException e) {
            if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing recommended tutors from json response.", e, retry)) {
                responseJson = getRecommendedTutors(url, tutorReq, retry + 1);
            }
        } catch (final Exception e) {
            if (retryOrThrow("Failed request for recommended tutors.", e, retry)) {
                responseJson = getRecommendedTutors(url, tutorReq, retry + 1);
            }
        }

        return responseJson;
    }

    /**
     * Uses the {@link Context} given to {@link #init(Context)}.
     *
     * @param tutorReq
     *            The query parameters for the tutor details request, including
     *            the tutor account id.
     *
     * @return JSONObject, details about the tutor
     * @throws EcException
     *             on retrieving tutor details.
     */
    public JSONObject getTutorDetails(final Map<QueryParamKey, String> tutorReq) throws EcException {
        JSONObject responseJson = null;

        if (!NetworkHelper.verifyConnection(context)) {
            throw new EcException(EcException.Code.OFFLINE, "Network not available.");
        }

        final String root = Config.getTutorApiUrl(context);
        // The tutor id must be numeric. A missing value throws NumberFormatException before the
        // network call.
        final Long tutorId = Long.parseLong(tutorReq.get(QueryParamKey.TUTOR_ACCOUNT_ID));
        // The id is given as a format argument to the tutor_account resource string.
        final String tutorDetailsApiUrl = root + context.getString(R.string.tutor_account, tutorId);
        // The id is removed after it is placed in the path, so the rest of the map becomes the
        // query string. This changes the caller's map.
        tutorReq.remove(QueryParamKey.TUTOR_ACCOUNT_ID);

        responseJson = getTutorDetails(tutorDetailsApiUrl, tutorReq, 0);

        return responseJson;
    }

    /**
     * @param url
     *                The url used in this request.
     *
     * @param tutorReq
     *                The query parameters for the tutor details request.
     * @param retry
     *                The number of times this request has been retried.
     * @return JSONObject
     *               details about the tutor
     *
     * @throws EcException
     *                 on retrieving tutor details.
     */
    private JSONObject getTutorDetails(final String url,
                                       final Map<QueryParamKey, String> tutorReq,
                                       final int retry) throws EcException {
        JSONObject responseJson = null;

        try {
            Request request = new OAuthRequest(Verb.GET, url);
            request = setDefaultRequestProperties(request);
            request = addHeaderAcceptV1(request);
            request = addQueryStringParameters(request, tutorReq);
            authorizeRequest(request);

            final Response response = sendRequest(request);

            // Verify if a successful response was received, otherwise EcException will
            // be thrown.
            final int rawCode = response.getCode();
            if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
                throw new EcException(rawCode, response.getBody());
            }

            responseJson = new JSONObject(response.getBody());
        } catch (final EcException e) {
            if (retryOrThrow(e.getRawCode(), "Failed retrieving tutor details.", e, retry)) {
                responseJson = getTutorDetails(url, tutorReq, retry + 1);
            }
        } catch (final JSONException e) {
            if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing tutor details from json response.", e, retry)) {
                responseJson = getTutorDetails(url, tutorReq, retry + 1);
            }
        } catch (final Exception e) {
            if (retryOrThrow("Failed request for tutor details.", e, retry)) {
                responseJson = getTutorDetails(url, tutorReq, retry + 1);
            }
        }

        return responseJson;
    }
}
