/*
 * Wraps the report-card REST endpoints in blocking calls that return parsed org.json values or
 * send writes, all through one shared singleton. Each endpoint method first checks connectivity
 * and throws an OFFLINE EcException, then builds the URL from the configured report-card root plus
 * a string resource, and hands off to a private worker whose retry count starts at 0. The workers
 * build a signed Scribe OAuthRequest with helpers inherited from EcOAuthRestService, turn a
 * non-200 status into an EcException (one 404 case aside), and parse any body. On failure they ask
 * the inherited retryOrThrow, and when it returns true they call themselves again with the count
 * raised by one, so the retry limit is decided there. The four methods that change selections
 * instead share postOrDeleteSelectedN, which sends once and rethrows.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.R;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcException.Code;
import com.galteren.android.core.ga.util.EcGaEventsUtil;
import com.galteren.android.core.ga.util.EcGaManager;
import com.galteren.android.core.newarchitecture.domain.exception.EcEmptyJsonException;
import com.galteren.android.core.newarchitecture.domain.exception.EcRuntimeException;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants.QueryParamKey;
import com.galteren.android.core.util.EcConstants.ResponseCode;
import com.galteren.android.core.util.NetworkHelper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Request;
import org.scribe.model.Response;
import org.scribe.model.Verb;

/**
 * Used to access the current report_card REST web service.
 *
 */
public class EcReportCardService extends EcOAuthRestService {

	/**
	 * The single shared instance, created lazily by getInstance and never reset in this class.
	 */
	private static EcReportCardService instance;

	private EcReportCardService() {
	}

	/**
	 * Returns the same instance on every call after the first; the constructor is private, so this
	 * is the only way to get one.
	 */
	public static EcReportCardService getInstance() {
		if (instance == null) {
			instance = new EcReportCardService();
		}
		return instance;
	}

	@Override
	public void init(Context param) {
		super.init(param);
	}

	/**
	 * Fetches the dialog progress macro list as a JSONArray; the parameter map becomes
	 * query-string entries of the GET.
	 */
	public JSONArray getDialogProgressesMacro(Context context, Map<QueryParamKey, String> parameters)
		throws EcException {
		// The connectivity check runs before any URL work, so an offline device gets Code.OFFLINE
		// with no request sent and without touching the retry path.
		if (NetworkHelper.verifyConnection(context) == false) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		// The class keeps no copy of the root; it is read from Config on each call and joined with
		// the resource path.
		String root = Config.getReportcardApiUrl(context);
		String url = root + context.getString(R.string.report_dialog_progress_macro_api);
		return getDialogProgressMacro(context, url, parameters, 0);
	}

	/**
	 * Builds, signs and sends one GET; on failure asks retryOrThrow whether to try again and, if
	 * so, returns the result of a fresh recursive attempt with the same url and parameters. If
	 * retryOrThrow returns false without throwing, null comes back, since responseJson is assigned
	 * only after a successful parse.
	 */
	private JSONArray getDialogProgressMacro(Context context, String url, Map<QueryParamKey, String> parameters, int retryCount)
		throws EcException {
		JSONArray responseJson = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			// Each helper returns the request it worked on, so the result is reassigned before the
			// next step; signing comes after every header and query parameter is added, since an
			// OAuth 1.0 signature covers the query-string parameters.
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			Response response = sendRequest(request);
			int rawCode = response.getCode();
			// Any status other than 200, other 2xx codes included, becomes an EcException carrying
			// the raw code and body, which lands in the first catch; a 500 with body "err" becomes
			// EcException(500, "err") and 500 is what retryOrThrow sees.
			if (rawCode != ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}
			// There is no blank-body check here: an empty body reaches the parser, fails with
			// JSONException and takes the UNHANDLED branch.
			responseJson = new JSONArray(response.getBody());
		} catch (EcException ex) {
			// The EcException branch passes the HTTP code so retryOrThrow can decide per status;
			// the pre-increment means the first retry runs with a count of 1.
			if (retryOrThrow(ex.getRawCode(), "Failed get dialog progress macro request.", ex, retryCount)) {
				responseJson = getDialogProgressMacro(context, url, parameters, ++retryCount);
			}
		} catch (JSONException ex) {
			// A parse error has no HTTP code of its own, so Code.UNHANDLED is passed whatever
			// status was received.
			if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing get dialog progress macro response json.", ex, retryCount)) {
				responseJson = getDialogProgressMacro(context, url, parameters, ++retryCount);
			}
		} catch (Exception ex) {
			// Transport failures and any other exception use the overload without a code.
			if (retryOrThrow("Failed sending get dialog progress macro request.", ex, retryCount)) {
				responseJson = getDialogProgressMacro(context, url, parameters, ++retryCount);
			}
		}
		return responseJson;
	}

	/**
	 * Same flow as getDialogProgressesMacro, against the recent dialog progress resource.
	 */
	public JSONArray getDialogProgressRecent(Context context, Map<QueryParamKey, String> parameters)
		throws EcException {
		if (NetworkHelper.verifyConnection(context) == false) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		String root = Config.getReportcardApiUrl(context);
		String url = root + context.getString(R.string.report_dialog_progress_macro_recent_api);
		return getDialogProgressRecent(context, url, parameters, 0);
	}

	private JSONArray getDialogProgressRecent(Context context, String url, Map<QueryParamKey, String> parameters, int retryCount)
		throws EcException {
		JSONArray responseJson = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			Response response = sendRequest(request);
			int rawCode = response.getCode();
			if (rawCode != ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}
			// A 200 with a null or whitespace-only body is turned into a plain Exception, so it is
			// handled by the generic branch below with its "sending" message rather than by the
			// JSON branch.
			if (response.getBody() == null || response.getBody().trim().isEmpty()) {
				throw new Exception("Response succeeded with 200 but response body is empty.");
			}
			responseJson = new JSONArray(response.getBody());
		} catch (EcException ex) {
			if (retryOrThrow(ex.getRawCode(), "Failed get dialog progress recent request.", ex, retryCount)) {
				responseJson = getDialogProgressRecent(context, url, parameters, ++retryCount);
			}
		} catch (JSONException ex) {
			if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing get dialog progress recent response json.", ex, retryCount)) {
				responseJson = getDialogProgressRecent(context, url, parameters, ++retryCount);
			}
		} catch (Exception ex) {
			if (retryOrThrow("Failed sending get dialog progress recent request.", ex, retryCount)) {
				responseJson = getDialogProgressRecent(context, url, parameters, ++retryCount);
			}
		}
		return responseJson;
	}

	/**
	 * Returns a single JSONObject rather than an array; otherwise it follows the same offline
	 * check and URL pattern.
	 */
	@Deprecated
	public JSONObject getInfoExperiencePoints(Context context, Map<QueryParamKey, String> parameters)
		throws EcException {
		if (NetworkHelper.verifyConnection(context) == false) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}

		String root = Config.getReportcardApiUrl(context);
		String url = root + context.getString(R.string.info_experience_points_api);
		return getInfoExperiencePoints(context, url, parameters, 0);
	}

	private JSONObject getInfoExperiencePoints(Context context, String url, Map<QueryParamKey, String> parameters, int retryCount)
		throws EcException {
		JSONObject responseJson = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			Response response = sendRequest(request);
			int rawCode = response.getCode();
			// Status 304 and every other non-200 code throw the same EcException with the raw
			// code; only 200 reaches the body check.
			if (rawCode == ResponseCode.HTTP_200.getValue()) {
				// success - fall out
			} else if (rawCode == ResponseCode.HTTP_304.getValue()) {
				throw new EcException(rawCode, response.getBody());
			} else {
				throw new EcException(rawCode, response.getBody());
			}
			if (response.getBody() == null || response.getBody().trim().isEmpty()) {
				throw new Exception("Response succeeded with 200 but response body is empty.");
			}
			// Parsed as a JSONObject, so a body holding a JSON array fails here with
			// JSONException.
			responseJson = new JSONObject(response.getBody());
		} catch (EcException ex) {
			if (retryOrThrow(ex.getRawCode(), "Failed to get Info Experience Points.", ex, retryCount)) {
				responseJson = getInfoExperiencePoints(context, url, parameters, ++retryCount);
			}
		} catch (JSONException ex) {
			if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing get Info Experience Points response json.", ex, retryCount)) {
				responseJson = getInfoExperiencePoints(context, url, parameters, ++retryCount);
			}
		} catch (Exception ex) {
			if (retryOrThrow("Failed sending get Info Experience Points request.", ex, retryCount)) {
				responseJson = getInfoExperiencePoints(context, url, parameters, ++retryCount);
			}
		}
		return responseJson;
	}

	/**
	 *
	 * @param parameters QueryParamKey.DIALOG_ID
	 */
	public JSONObject getDialogProgress(Context context, Map<QueryParamKey, String> parameters)
		throws EcException {
		if (NetworkHelper.verifyConnection(context) == false) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		String root = Config.getReportcardApiUrl(context);
		// The dialog id is placed in the path: DIALOG_ID "17" gives root + base + "/17/progress",
		// and a missing id is concatenated as the text "null". The map is still passed unchanged
		// to the worker, so it also feeds the query string.
		String url =
			root
				+ context.getString(R.string.report_dialog_progress_base_api) + "/"
				+ parameters.get(QueryParamKey.DIALOG_ID) + "/progress";
		return getDialogProgress(context, url, parameters, 0);
	}

	private JSONObject getDialogProgress(Context context, String url, Map<QueryParamKey, String> parameters, int retryCount)
		throws EcException {
		JSONObject responseJson = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			// This worker sends the V2 accept header, where the macro and recent calls send V1.
			request = addHeaderAcceptV2(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			Response response = sendRequest(request);
			int rawCode = response.getCode();
			if (rawCode == ResponseCode.HTTP_200.getValue()) {
				// success - fall out
			} else if (rawCode == ResponseCode.HTTP_304.getValue()) {
				throw new EcException(rawCode, response.getBody());
			} else {
				throw new EcException(rawCode, response.getBody());
			}
			if (response.getBody() == null || response.getBody().trim().isEmpty()) {
				throw new Exception("Response succeeded with 200 but response body is empty.");
			}
			responseJson = new JSONObject(response.getBody());
		} catch (EcException ex) {
			if (retryOrThrow(ex.getRawCode(), "Failed get dialog progress request.", ex, retryCount)) {
				responseJson = getDialogProgress(context, url, parameters, ++retryCount);
			}
		} catch (JSONException ex) {
			if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing get dialog progress response json.", ex, retryCount)) {
				responseJson = getDialogProgress(context, url, parameters, ++retryCount);
			}
		} catch (Exception ex) {
			if (retryOrThrow("Failed sending get dialog progress request.", ex, retryCount)) {
				responseJson = getDialogProgress(context, url, parameters, ++retryCount);
			}
		}
		return responseJson;
	}

	/**
	 * Fetches per-dialog activity progress from its own resource, starting the worker at
	 * retryCount 0.
	 */
	public JSONArray getDialogActivityProgressesMacro(Context context, Map<QueryParamKey, String> parameters)
		throws EcException {
		if (NetworkHelper.verifyConnection(context) == false) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		String root = Config.getReportcardApiUrl(context);
		String url = root + context.getString(R.string.report_activity_per_dialog_progress_api);
		return getDialogActivityProgress(context, url, parameters, 0);
	}

	/**
	 * One attempt is a V1 GET whose non-200 status becomes an EcException and whose body is parsed
	 * as a JSONArray without a blank-body check.
	 */
	private JSONArray getDialogActivityProgress(Context context, String url, Map<QueryParamKey, String> parameters, int retryCount)
		throws EcException {
		JSONArray responseJson = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			Response response = sendRequest(request);
			int rawCode = response.getCode();
			if (rawCode != ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}
			responseJson = new JSONArray(response.getBody());
		} catch (EcException ex) {
			if (retryOrThrow(ex.getRawCode(), "Failed get dialog progress macro request.", ex, retryCount)) {
				responseJson = getDialogProgressMacro(context, url, parameters, ++retryCount);
			}
		} catch (JSONException ex) {
			if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing get dialog progress macro response json.", ex, retryCount)) {
				responseJson = getDialogProgressMacro(context, url, parameters, ++retryCount);
			}
		} catch (Exception ex) {
			if (retryOrThrow("Failed sending get dialog progress macro request.", ex, retryCount)) {
				responseJson = getDialogProgressMacro(context, url, parameters, ++retryCount);
			}
		}
		return responseJson;
	}

	/**
	 * Fetches recent course progress; COURSE_ID in the map also labels the timing event sent to
	 * analytics.
	 */
	public JSONArray getRecentCourseProgress(Context context, Map<QueryParamKey, String> parameters)
		throws EcException {
		if (NetworkHelper.verifyConnection(context) == false) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		String root = Config.getReportcardApiUrl(context);
		String url = root + context.getString(R.string.report_course_progress_macro_recent_api);
		return getRecentCourseProgress(context, url, parameters, 0);
	}

	private JSONArray getRecentCourseProgress(Context context, String url, Map<QueryParamKey, String> parameters, int retryCount)
		throws EcException {
		JSONArray responseJson = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, parameters);
			// Connect and read timeouts are set to 300 seconds each for this request only, so one
			// attempt can block the calling thread for about five minutes per phase.
			request.setConnectTimeout(300, TimeUnit.SECONDS);
			request.setReadTimeout(300, TimeUnit.SECONDS);
			// A speed-tracking event keyed "timeFetchRecentCourseProgress" starts before signing
			// and sending; every exit below stops it under the same key, so the keys must be
			// changed together.
			EcGaManager.getInstance().startSpeedGaTrackingEvent(
				"timeFetchRecentCourseProgress",
				"RecentCourseProgressRequest",
				EcGaEventsUtil.getGaCourseRequestEvent(parameters.get(QueryParamKey.COURSE_ID)));
			authorizeRequest(request);

			Response response = sendRequest(request);
			int rawCode = response.getCode();
			if (rawCode == ResponseCode.HTTP_200.getValue()) {
				// success - fall out
			} else if (rawCode == ResponseCode.HTTP_304.getValue()) {
				throw new EcException(rawCode, response.getBody());
			} else {
				throw new EcException(rawCode, response.getBody());
			}
			if (response.getBody() == null || response.getBody().trim().isEmpty()) {
				// A null or blank 200 body throws EcEmptyJsonException, unlike the plain Exception
				// used by the other workers in this class.
				throw new EcEmptyJsonException("Response succeeded with 200 but response body is empty.");
			}
			responseJson = new JSONArray(response.getBody());
			// The success path stops the timer without a code, and is reached only after the parse
			// succeeds.
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeFetchRecentCourseProgress");

		} catch (EcException ex) {
			if (retryOrThrow(ex.getRawCode(), "Failed get dialog progress request.", ex, retryCount)) {
				responseJson = getRecentCourseProgress(context, url, parameters, ++retryCount);
			}
			// This stop runs after any recursive retry has returned: with one retry, the inner
			// attempt starts and stops the same key before this outer stop records the failure
			// code. If retryOrThrow throws, this line is not reached.
			EcGaManager.getInstance().stopSpeedGaTrackingEvent(
				"timeFetchRecentCourseProgress",
				Code.getMatchingCode(ex.getRawCode(), ex));

		} catch (JSONException ex) {
			if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing get dialog progress response json.", ex, retryCount)) {
				responseJson = getRecentCourseProgress(context, url, parameters, ++retryCount);
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent(
				"timeFetchRecentCourseProgress",
				EcException.Code.UNHANDLED);
		} catch (Exception ex) {
			if (retryOrThrow("Failed sending get dialog progress request.", ex, retryCount)) {
				responseJson = getRecentCourseProgress(context, url, parameters, ++retryCount);
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent(
				"timeFetchRecentCourseProgress",
				Code.getMatchingCode(ex));
		}
		return responseJson;
	}

	/**
	 *
	 * @param parameters QueryParamKey.COURSE_ID
	 */
	public JSONArray getCourseProgress(Context context, Map<QueryParamKey, String> parameters)
		throws EcException {
		if (NetworkHelper.verifyConnection(context) == false) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		String root = Config.getReportcardApiUrl(context);
		// COURSE_ID becomes the last path segment: COURSE_ID "5" gives root + base + "/5". The
		// same map is also sent as query parameters and labels the timing event.
		String url =
			root + context.getString(R.string.report_course_progress_base_api) + "/"
				+ parameters.get(QueryParamKey.COURSE_ID);
		return getCourseProgress(context, url, parameters, 0);
	}

	private JSONArray getCourseProgress(Context context, String url, Map<QueryParamKey, String> parameters, int retryCount)
		throws EcException {
		JSONArray responseJson = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);

			// Here the timing event starts after signing, just before sending, so unlike
			// getRecentCourseProgress the signing time is not measured.
			EcGaManager.getInstance().startSpeedGaTrackingEvent(
				"timeFetchCourseProgress",
				"CourseProgressRequest",
				EcGaEventsUtil.getGaCourseRequestEvent(parameters.get(QueryParamKey.COURSE_ID))
			);

			Response response = sendRequest(request);
			int rawCode = response.getCode();
			if (rawCode == ResponseCode.HTTP_200.getValue()) {
				// success - fall out
			} else if (rawCode == ResponseCode.HTTP_304.getValue()) {
				throw new EcException(rawCode, response.getBody());
			} else {
				throw new EcException(rawCode, response.getBody());
			}
			// A blank 200 body throws a plain Exception, which reaches the generic branch and
			// stops the timer with Code.getMatchingCode(ex).
			if (response.getBody() == null || response.getBody().trim().isEmpty()) {
				throw new Exception("Response succeeded with 200 but response body is empty.");
			}
			responseJson = new JSONArray(response.getBody());
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeFetchCourseProgress");

		} catch (EcException ex) {
			if (retryOrThrow(ex.getRawCode(), "Failed get dialog progress request.", ex, retryCount)) {
				responseJson = getCourseProgress(context, url, parameters, ++retryCount);
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent(
				"timeFetchCourseProgress",
				Code.getMatchingCode(ex.getRawCode(), ex));

		} catch (JSONException ex) {
			// JSONException needs to forwarded to EcException, even regardless of the actual error
			// code we received from the web service.
			if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing get dialog progress response json.", ex, retryCount)) {
				responseJson = getCourseProgress(context, url, parameters, ++retryCount);
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeFetchCourseProgress", EcException.Code.UNHANDLED);
		} catch (Exception ex) {
			if (retryOrThrow("Failed sending get dialog progress request.", ex, retryCount)) {
				responseJson = getCourseProgress(context, url, parameters, ++retryCount);
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent(
				"timeFetchCourseProgress",
				Code.getMatchingCode(ex));
		}
		return responseJson;
	}

	/**
	 * Sends a batch of events as a JSON text body; nothing is returned, so success is shown only
	 * by the absence of an exception.
	 */
	public void postEvents(Context context, String eventsJsonArrayString)
		throws EcException {
		if (NetworkHelper.verifyConnection(context) == false) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		// Only the exact string "[]" is skipped; "[ ]" or a pretty-printed empty array is still
		// posted, and a null argument throws NullPointerException here. The offline check runs
		// first, so an empty batch still throws OFFLINE with no connection.
		if (!eventsJsonArrayString.equals("[]")) {
			String root = Config.getReportcardApiUrl(context);
			String url = root + context.getString(R.string.report_event_api);
			postEvents(context, url, eventsJsonArrayString, 0);
		}
	}

	/**
	 * POSTs the string unchanged as the payload with a JSON content type; each retry resends the
	 * identical payload to the same url.
	 */
	private void postEvents(Context context, String url, String eventsJsonArrayString, int retryCount)
		throws EcException {
		try {
			Request request = new OAuthRequest(Verb.POST, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addHeaderContentTypeApplicationJson(request);
			request.addPayload(eventsJsonArrayString);
			authorizeRequest(request);
			Response response = sendRequest(request);
			int rawCode = response.getCode();
			if (rawCode != ResponseCode.HTTP_200.getValue()) {
				// The status and body are stored as a Crashlytics custom key before throwing, so a
				// later crash report carries the last failure; each failure overwrites the
				// previous value.
				Crashlytics.setString("PostEvents | Http Error", rawCode + " | " + response.getBody());
				throw new EcException(rawCode, response.getBody());
			}

		} catch (EcException ex) {
			// The raw code is also put into the message, for example "(503)" for a 503 response.
			if (retryOrThrow(ex.getRawCode(), "Failed post progress events request. (" + ex.getRawCode() + ")", ex, retryCount)) {
				postEvents(context, url, eventsJsonArrayString, ++retryCount);
			}
		} catch (JSONException ex) {
			if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing progress events response json.", ex, retryCount)) {
				postEvents(context, url, eventsJsonArrayString, ++retryCount);
			}
		} catch (Exception ex) {
			if (retryOrThrow("Failed sending post progress events request.", ex, retryCount)) {
				postEvents(context, url, eventsJsonArrayString, ++retryCount);
			}
		}
	}

	/**
	 * Fetches the course macro progress list, with the same flow as getDialogProgressesMacro
	 * against its own resource.
	 */
	public JSONArray getCourseMacroProgress(Context context, Map<QueryParamKey, String> parameters)
		throws EcException {
		if (NetworkHelper.verifyConnection(context) == false) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		String root = Config.getReportcardApiUrl(context);
		String url = root + context.getString(R.string.report_course_progress_macro_api);
		return getCourseMacroProgress(context, url, parameters, 0);
	}

	private JSONArray getCourseMacroProgress(Context context, String url, Map<QueryParamKey, String> parameters, int retryCount)
		throws EcException {
		JSONArray json = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);

			Response response = sendRequest(request);
			int rawCode = response.getCode();
			if (rawCode != ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}
			// getBody() already returns a String, so toString() changes nothing; a null body fails
			// here with NullPointerException and is handled by the generic Exception branch.
			json = new JSONArray(response.getBody().toString());
		} catch (EcException ex) {
			if (retryOrThrow(ex.getRawCode(), "Failed post progress events request.", ex, retryCount)) {
				json = getCourseMacroProgress(context, url, parameters, ++retryCount);
			}
		} catch (JSONException ex) {
			if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing progress events response json.", ex, retryCount)) {
				json = getCourseMacroProgress(context, url, parameters, ++retryCount);
			}
		} catch (Exception ex) {
			if (retryOrThrow("Failed sending post progress events request.", ex, retryCount)) {
				json = getCourseMacroProgress(context, url, parameters, ++retryCount);
			}
		}
		return json;
	}

	/**
	 * From here on the public methods read the inherited context field instead of taking a
	 * Context, so they depend on that field being set on the shared instance.
	 */
	public JSONObject getCompletedActivity(Map<QueryParamKey, String> parameters)
		throws EcException {
		if (NetworkHelper.verifyConnection(context) == false) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		String root = Config.getReportcardApiUrl(context);
		String url = root + context.getString(R.string.report_activity_summary_completed);
		// Shares the worker with getActivitySummary, so only the resource differs and the result
		// is the first object of the returned array.
		return getActivitySummary(url, parameters, 0);
	}

	public JSONObject getActivitySummary(Map<QueryParamKey, String> parameters)
		throws EcException {
		if (NetworkHelper.verifyConnection(context) == false) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		String root = Config.getReportcardApiUrl(context);
		String url = root + context.getString(R.string.report_activity_summary);
		return getActivitySummary(url, parameters, 0);
	}

	/**
	 * Gets the whole array through getActivitySummaries, passing the caller's retry count on, then
	 * keeps element 0. An empty array throws EcRuntimeException with code 0 before any indexing,
	 * and an element 0 that is not an object raises JSONException, rethrown as Code.ASSERT.
	 */
	private JSONObject getActivitySummary(String url, Map<QueryParamKey, String> parameters, int retryCount)
		throws EcException {
		JSONArray jsonArray = getActivitySummaries(url, parameters, retryCount);
		if (jsonArray.length() <= 0) {
			throw new EcRuntimeException(0, "Service return empty json array.");
		}
		try {
			return jsonArray.getJSONObject(0);
		} catch (JSONException ex) {
			throw new EcException(Code.ASSERT, "Unable to retrieve the first json object", ex);
		}
	}

	/**
	 * Retrieves all activities.
	 */
	public JSONArray getActivities(Map<QueryParamKey, String> parameters)
		throws EcException {
		// Returns the whole array from the summary resource, where getActivitySummary returns only
		// its first element.
		if (NetworkHelper.verifyConnection(context) == false) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		String root = Config.getReportcardApiUrl(context);
		String url = root + context.getString(R.string.report_activity_summary);
		return getActivitySummaries(url, parameters, 0);
	}

	/**
	 * One V1 GET on the given url with the map as query string, parsed as a JSONArray, with the
	 * usual retryOrThrow recursion on failure.
	 */
	private JSONArray getActivitySummaries(String url, Map<QueryParamKey, String> parameters, int retryCount)
		throws EcException {
		JSONArray json = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			Response response = sendRequest(request);
			int rawCode = response.getCode();
			if (rawCode != ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}
			json = new JSONArray(response.getBody().toString());
		} catch (EcRuntimeException ex) {
			throw new EcRuntimeException(0, "Service return empty json array.");
		} catch (EcException ex) {
			if (retryOrThrow(ex.getRawCode(), "Failed processing request for activity summary.", ex, retryCount)) {
				json = getActivitySummaries(url, parameters, ++retryCount);
			}
		} catch (JSONException ex) {
			if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing activity summary response json.", ex, retryCount)) {
				json = getActivitySummaries(url, parameters, ++retryCount);
			}
		} catch (Exception ex) {
			if (retryOrThrow("Failed sending request for activity summary.", ex, retryCount)) {
				json = getActivitySummaries(url, parameters, ++retryCount);
			}
		}
		return json;
	}

	/**
	 *
	 * @param parameters QueryParamKey.CLASS_ID
	 */
	public JSONObject getClassReport(Map<QueryParamKey, String> parameters)
		throws EcException {
		if (NetworkHelper.verifyConnection(context) == false) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		String root = Config.getReportcardApiUrl(context);
		// CLASS_ID must hold a decimal long: "42" becomes 42 and is formatted into the
		// report_class_id resource. A missing or non-numeric value throws NumberFormatException,
		// which is not an EcException.
		long classId = Long.parseLong(parameters.get(QueryParamKey.CLASS_ID));
		String url = root + context.getString(R.string.report_class_id, classId);
		// CLASS_ID is removed from the caller's own map once it is in the path, so it is not also
		// sent as a query parameter; a caller that reuses the map will find the key gone.
		parameters.remove(QueryParamKey.CLASS_ID);
		return getClassReport(url, parameters, 0);
	}

	/**
	 * Sends the V2 accept header and expects an array, of which only the first object is returned.
	 */
	private JSONObject getClassReport(String url, Map<QueryParamKey, String> parameters, int retryCount)
		throws EcException {
		JSONObject json = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV2(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			Response response = sendRequest(request);
			int rawCode = response.getCode();
			if (rawCode != ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}
			JSONArray jsonArray = new JSONArray(response.getBody().toString());
			// An empty array is thrown as an EcException with Code.HTTP_404_NOT_FOUND and caught
			// by the EcException branch just below, so it goes through retryOrThrow like an HTTP
			// failure.
			if (jsonArray.length() <= 0) {
				throw new EcException(Code.HTTP_404_NOT_FOUND, "Empty json array");
			}
			json = jsonArray.getJSONObject(0);
		} catch (EcException ex) {
			if (retryOrThrow(ex.getRawCode(), "Failed processing request for class report.", ex, retryCount)) {
				json = getClassReport(url, parameters, ++retryCount);
			}
		} catch (JSONException ex) {
			if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing class report response json.", ex, retryCount)) {
				json = getClassReport(url, parameters, ++retryCount);
			}
		} catch (Exception ex) {
			if (retryOrThrow("Failed sending request for class report.", ex, retryCount)) {
				json = getClassReport(url, parameters, ++retryCount);
			}
		}
		return json;
	}

	/**
	 *
	 * @param parameters QueryParamKey.CLASS_ID
	 */
	public JSONArray getClassLeaderBoard(Map<QueryParamKey, String> parameters)
		throws EcException {
		if (NetworkHelper.verifyConnection(context) == false) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		String root = Config.getReportcardApiUrl(context);
		// Same CLASS_ID handling as getClassReport: parsed as a long, formatted into the same
		// report_class_id resource, then removed from the caller's map.
		long classId = Long.parseLong(parameters.get(QueryParamKey.CLASS_ID));
		String url = root + context.getString(R.string.report_class_id, classId);
		parameters.remove(QueryParamKey.CLASS_ID);
		return getClassLeaderBoard(url, parameters, 0);
	}

	/**
	 * Same resource and V2 accept header as getClassReport, but the whole array is returned
	 * instead of its first element.
	 */
	private JSONArray getClassLeaderBoard(String url, Map<QueryParamKey, String> parameters, int retryCount)
		throws EcException {
		JSONArray json = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV2(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			Response response = sendRequest(request);
			int rawCode = response.getCode();
			if (rawCode != ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}
			json = new JSONArray(response.getBody().toString());
		} catch (EcException ex) {
			if (retryOrThrow(ex.getRawCode(), "Failed processing request for class leader board.", ex, retryCount)) {
				json = getClassLeaderBoard(url, parameters, ++retryCount);
			}
		} catch (JSONException ex) {
			if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing class leader board response json.", ex, retryCount)) {
				json = getClassLeaderBoard(url, parameters, ++retryCount);
			}
		} catch (Exception ex) {
			if (retryOrThrow("Failed sending request for class leader board.", ex, retryCount)) {
				json = getClassLeaderBoard(url, parameters, ++retryCount);
			}
		}
		return json;
	}

	/**
	 *
	 * @param parameters QueryParamKey.CLASS_ID
	 */
	public JSONObject getClassGoal(Map<QueryParamKey, String> parameters)
		throws EcException {
		if (NetworkHelper.verifyConnection(context) == false) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		String root = Config.getReportcardApiUrl(context);
		long classId = Long.parseLong(parameters.get(QueryParamKey.CLASS_ID));
		// The class id goes into the report_class_goal_summary resource, and the key is removed
		// from the caller's map as in getClassReport.
		String url = root + context.getString(R.string.report_class_goal_summary, classId);
		parameters.remove(QueryParamKey.CLASS_ID);
		return getClassGoal(url, parameters, 0);
	}

	/**
	 * Expects a JSON object body under the V1 accept header; an array body fails parsing and takes
	 * the UNHANDLED branch.
	 */
	private JSONObject getClassGoal(String url, Map<QueryParamKey, String> parameters, int retryCount)
		throws EcException {
		JSONObject json = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			Response response = sendRequest(request);
			int rawCode = response.getCode();
			if (rawCode != ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}
			json = new JSONObject(response.getBody().toString());
		} catch (EcException ex) {
			if (retryOrThrow(ex.getRawCode(), "Failed processing request for class goal.", ex, retryCount)) {
				json = getClassGoal(url, parameters, ++retryCount);
			}
		} catch (JSONException ex) {
			if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing class goal response json.", ex, retryCount)) {
				json = getClassGoal(url, parameters, ++retryCount);
			}
		} catch (Exception ex) {
			if (retryOrThrow("Failed sending request for class goal.", ex, retryCount)) {
				json = getClassGoal(url, parameters, ++retryCount);
			}
		}
		return json;
	}

	/**
	 * Takes no parameters, so the request carries no query string.
	 */
	public JSONObject getMyWordsSummary()
		throws EcException {
		if (NetworkHelper.verifyConnection(context) == false) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		String root = Config.getReportcardApiUrl(context);
		String url = root + context.getString(R.string.my_words_summary);
		return getMyWordsSummary(url, 0);
	}

	private JSONObject getMyWordsSummary(String url, int retryCount)
		throws EcException {
		JSONObject json = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			authorizeRequest(request);
			Response response = sendRequest(request);
			int rawCode = response.getCode();
			if (rawCode != ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}
			json = new JSONObject(response.getBody().toString());
		} catch (EcException ex) {
			if (retryOrThrow(ex.getRawCode(), "Failed processing request for my words summary.", ex, retryCount)) {
				json = getMyWordsSummary(url, ++retryCount);
			}
		} catch (JSONException ex) {
			if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing my words summary response json.", ex, retryCount)) {
				json = getMyWordsSummary(url, ++retryCount);
			}
		} catch (Exception ex) {
			if (retryOrThrow("Failed sending request for my words summary.", ex, retryCount)) {
				json = getMyWordsSummary(url, ++retryCount);
			}
		}
		return json;
	}

	/**
	 * Retrieves basic info about my words
	 */
	public JSONObject getMyWordsSummaryV2(Map<QueryParamKey, String> parameters)
		throws EcException {
		// Uses the same my_words_summary resource as getMyWordsSummary, but its worker sends the
		// V2 accept header and the given query parameters.
		if (NetworkHelper.verifyConnection(context) == false) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		String root = Config.getReportcardApiUrl(context);
		String url = root + context.getString(R.string.my_words_summary);
		return getMyWordsSummaryV2(url, parameters, 0);
	}

	private JSONObject getMyWordsSummaryV2(String url, Map<QueryParamKey, String> parameters, int retryCount)
		throws EcException {
		JSONObject jsonObject = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV2(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			Response response = sendRequest(request);
			int rawCode = response.getCode();
			if (rawCode != ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}
			jsonObject = new JSONObject(response.getBody().toString());
		} catch (EcException ex) {
			if (retryOrThrow(ex.getRawCode(), "Failed processing request for my words summary.", ex, retryCount)) {
				jsonObject = getMyWordsSummaryV2(url, parameters, ++retryCount);
			}
		} catch (JSONException ex) {
			if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing my words summary response json.", ex, retryCount)) {
				jsonObject = getMyWordsSummaryV2(url, parameters, ++retryCount);
			}
		} catch (Exception ex) {
			if (retryOrThrow("Failed sending request for my words summary.", ex, retryCount)) {
				jsonObject = getMyWordsSummaryV2(url, parameters, ++retryCount);
			}
		}
		return jsonObject;
	}

	public JSONArray getMyWordsList(Map<QueryParamKey, String> parameters)
		throws EcException {
		if (NetworkHelper.verifyConnection(context) == false) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		String root = Config.getReportcardApiUrl(context);
		String url = root + context.getString(R.string.my_words_list);
		return getMyWordsList(url, parameters, 0);
	}

	private JSONArray getMyWordsList(String url, Map<QueryParamKey, String> parameters, int retryCount)
		throws EcException {
		JSONArray json = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			Response response = sendRequest(request);
			int rawCode = response.getCode();
			// With PAGE "0", a 404 yields an empty JSONArray and no exception; a 404 with PAGE
			// "1", with no PAGE, or with a null map takes the EcException path. The null checks
			// come first, so a null map or an absent PAGE does not throw here.
			if (rawCode == ResponseCode.HTTP_404.getValue() && parameters != null && parameters.get(QueryParamKey.PAGE) != null && parameters.get(QueryParamKey.PAGE).equals("0")) {
				// HTTP_404 on the first page is not treated as an error;
				// the result is an empty json array
				json = new JSONArray();
			} else if (rawCode != ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			} else {
				json = new JSONArray(response.getBody().toString());
			}
		} catch (EcException ex) {
			if (retryOrThrow(ex.getRawCode(), "Failed processing request for my words list.", ex, retryCount)) {
				json = getMyWordsList(url, parameters, ++retryCount);
			}
		} catch (JSONException ex) {
			if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing  my words list response json.", ex, retryCount)) {
				json = getMyWordsList(url, parameters, ++retryCount);
			}
		} catch (Exception ex) {
			if (retryOrThrow("Failed sending request for  my words list.", ex, retryCount)) {
				json = getMyWordsList(url, parameters, ++retryCount);
			}
		}
		return json;
	}

	/**
	 * Removes the user selected dialog lines.
	 *
	 * @param activityId the activity id
	 * @param parameters query parameters of the request
	 */
	public void deleteSelectedDialogLine(long activityId, Map<QueryParamKey, String> parameters)
		throws EcException {
		if (NetworkHelper.verifyConnection(context) == false) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		String root = Config.getReportcardApiUrl(context);
		// String.format puts activityId into the dialog_lines_rest resource, which also serves the
		// POST and GET calls for dialog lines below.
		String url = root + String.format(context.getString(R.string.dialog_lines_rest), activityId);
		// No retry count is passed, because postOrDeleteSelectedN sends exactly once.
		postOrDeleteSelectedN(Verb.DELETE, url, parameters);
	}

	/**
	 * Removes the specified words from the words being learnt.
	 *
	 * @param activityId the activity id
	 * @param parameters query parameters of the request
	 */
	public void deleteSelectedWords(long activityId, Map<QueryParamKey, String> parameters)
		throws EcException {
		if (NetworkHelper.verifyConnection(context) == false) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		String root = Config.getReportcardApiUrl(context);
		// The learn_words_rest resource is shared with postSelectedWords and getSelectedWords;
		// only the verb differs.
		String url = root + String.format(context.getString(R.string.learn_words_rest), activityId);
		postOrDeleteSelectedN(Verb.DELETE, url, parameters);
	}

	/**
	 * Sets lines as user selected
	 *
	 * @param activityId the activity id
	 * @param parameters query parameters of the request
	 */
	public void postSelectedDialogLines(long activityId, Map<QueryParamKey, String> parameters)
		throws EcException {
		if (NetworkHelper.verifyConnection(context) == false) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		String root = Config.getReportcardApiUrl(context);
		String url = root + String.format(context.getString(R.string.dialog_lines_rest), activityId);
		postOrDeleteSelectedN(Verb.POST, url, parameters);
	}

	/**
	 * Adds the words to the being learnt list
	 *
	 * @param activityId is the activity id
	 * @param parameters query parameters of the request
	 */
	public void postSelectedWords(long activityId, Map<QueryParamKey, String> parameters)
		throws EcException {
		if (NetworkHelper.verifyConnection(context) == false) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		String root = Config.getReportcardApiUrl(context);
		String url = root + String.format(context.getString(R.string.learn_words_rest), activityId);
		postOrDeleteSelectedN(Verb.POST, url, parameters);

	}

	/**
	 * Sends one request with the given verb and query parameters and no body, with no retry. A
	 * non-200 EcException is rethrown unchanged, and any other failure is wrapped as
	 * Code.UNHANDLED with the verb and url in the message, for example "Unable to execute DELETE
	 * to " followed by the url.
	 */
	private void postOrDeleteSelectedN(Verb verb, String url, Map<QueryParamKey, String> parameters)
		throws EcException {
		try {
			Request request = new OAuthRequest(verb, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			Response response = sendRequest(request);
			int rawCode = response.getCode();
			if (rawCode != ResponseCode.HTTP_200.getValue()) {
				// Uses the same "PostEvents | Http Error" Crashlytics key as postEvents, so a
				// failure here overwrites one recorded there.
				Crashlytics.setString("PostEvents | Http Error", rawCode + " | " + response.getBody());
				throw new EcException(rawCode, response.getBody());
			}
		} catch (EcException ex) {
			// Rethrown as-is so the generic branch below does not wrap it a second time.
			throw ex;
		} catch (Exception ex) {
			throw new EcException(EcException.Code.UNHANDLED, "Unable to execute " + verb.toString() + " to " + url, ex);
		}
	}

	/**
	 * Reads with GET the same learn_words_rest resource that postSelectedWords and
	 * deleteSelectedWords write to.
	 */
	public JSONArray getSelectedWords(long activityId)
		throws EcException {
		if (NetworkHelper.verifyConnection(context) == false) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		String root = Config.getReportcardApiUrl(context);
		String url = root + String.format(context.getString(R.string.learn_words_rest), activityId);
		return getSelectedNIds(url, 0);
	}

	public JSONArray getUserSelectedDialogLines(long activityId)
		throws EcException {
		if (NetworkHelper.verifyConnection(context) == false) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		String root = Config.getReportcardApiUrl(context);
		String url = root + String.format(context.getString(R.string.dialog_lines_rest), activityId);
		return getSelectedNIds(url, 0);
	}

	/**
	 * A V1 GET with no query string, parsed as a JSONArray, with the usual retryOrThrow recursion
	 * on failure.
	 */
	private JSONArray getSelectedNIds(String url, int retryCount)
		throws EcException {
		JSONArray json = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			authorizeRequest(request);
			Response response = sendRequest(request);
			int rawCode = response.getCode();
			if (rawCode != ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}
			json = new JSONArray(response.getBody().toString());
		} catch (EcException ex) {
			if (retryOrThrow(ex.getRawCode(), "Failed processing request for getting learn selected ids.", ex, retryCount)) {
				json = getSelectedNIds(url, ++retryCount);
			}
		} catch (JSONException ex) {
			if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing learn selected ids response json.", ex, retryCount)) {
				json = getSelectedNIds(url, ++retryCount);
			}
		} catch (Exception ex) {
			if (retryOrThrow("Failed sending request for learn selected ids.", ex, retryCount)) {
				json = getSelectedNIds(url, ++retryCount);
			}
		}
		return json;
	}

	public JSONArray getAccountLearnedWords(long accountId, long activityId)
		throws EcException {
		if (NetworkHelper.verifyConnection(context) == false) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		String root = Config.getReportcardApiUrl(context);
		// The format arguments go in order, accountId first and activityId second, so the
		// resource's placeholders must follow that order.
		String url = root + String.format(context.getString(R.string.account_learned_words_rest), accountId, activityId);
		return getAccountLearnedWords(url, 0);
	}

	/**
	 * Same single GET and parse as getSelectedNIds, with its own failure messages passed to
	 * retryOrThrow.
	 */
	private JSONArray getAccountLearnedWords(String url, int retryCount)
		throws EcException {
		JSONArray json = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			authorizeRequest(request);
			Response response = sendRequest(request);
			int rawCode = response.getCode();
			if (rawCode != ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}
			json = new JSONArray(response.getBody().toString());
		} catch (EcException ex) {
			if (retryOrThrow(ex.getRawCode(), "Failed processing request for getting account learned words.", ex, retryCount)) {
				json = getAccountLearnedWords(url, ++retryCount);
			}
		} catch (JSONException ex) {
			if (retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing account learned words json.", ex, retryCount)) {
				json = getAccountLearnedWords(url, ++retryCount);
			}
		} catch (Exception ex) {
			if (retryOrThrow("Failed sending request for account learned words.", ex, retryCount)) {
				json = getAccountLearnedWords(url, ++retryCount);
			}
		}
		return json;
	}
}
