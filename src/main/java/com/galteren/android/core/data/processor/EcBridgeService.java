package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.R;
import com.galteren.android.core.auth.AuthProvider;
import com.galteren.android.core.auth.ScribeRequest;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.ga.util.EcGaEventsUtil;
import com.galteren.android.core.ga.util.EcGaManager;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.ECStringUtils;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.NetworkHelper;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Request;
import org.scribe.model.Response;
import org.scribe.model.Token;
import org.scribe.model.Verb;

/**
 * This class is the implementation of the services required to request server
 * data using the EC Bridge API.
 */
public class EcBridgeService extends EcOAuthRestService {

	/**
	 * Holds the one shared service. It is null until the first getInstance call, and every later
	 * call returns this same object, so the inherited state, including the context field read by
	 * the methods that take no Context parameter, is shared by all callers.
	 */
	private static EcBridgeService instance;

	/**
	 * Private so that instances come only from getInstance.
	 */
	private EcBridgeService() {
		// Singleton
	}

	/**
	 * Creates the service on the first call and returns that same object on every later call. It
	 * never calls init; that set-up is a separate call the user of the returned object has to
	 * make.
	 */
	public static EcBridgeService getInstance() {
		if (instance == null) {
			instance = new EcBridgeService();
		}
		return instance;
	}

	/**
	 * Forwards the context unchanged to the superclass. Methods such as getGoals, getVocabQuiz,
	 * getDialogsMetadata and the class lookups take no Context argument and read the inherited
	 * context field instead, so they depend on whatever state the superclass holds after this
	 * call.
	 */
	@Override
	public void init(Context context) {
		super.init(context);
	}
	
	/**
	 * Retrieve the user information on login. If the identity is not found,
	 * the request is sent again without the identity id.
	 */
	public JSONObject postLogin(Context context, Map<EcConstants.QueryParamKey,String> parameters) throws EcException {
		
		// The connectivity check runs once per public call, and the worker's retries do not repeat
		// it. An OFFLINE EcException thrown here never reaches retryOrThrow, so an offline device
		// fails at once and no attempt is sent.
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		
		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		// The root is forced to the secure scheme by makeHttps before the login resource is
		// appended. Account creation and the Google and Facebook logins do the same, while logout,
		// reset password and arrival append their resources to the root unchanged.
		String url = ECStringUtils.makeHttps(root) + context.getString(R.string.identity_login);
		
		JSONObject responseJson = null;
		try {
			// The first pass sends the caller's map as given, including IDENTITY_ID when present,
			// and starts the worker's retry count at 0.
			responseJson = postLogin(url, parameters, new Integer(0));
		} catch (EcException e) {
			// Only the identity-not-found code earns a second pass. It removes IDENTITY_ID from
			// the caller's own map, so the caller sees the key gone afterwards, and restarts the
			// worker at count 0 with a full set of retries. Example: a map {A, B, IDENTITY_ID}
			// that fails with this code is resent as {A, B}. Any other EcException is rethrown as
			// it is, and a failure of the second pass escapes unchanged.
			if(e.getCode() == EcException.Code.HTTP_404_IDENTITY_IDENTITYNOTFOUND) {
				if(parameters.containsKey(EcConstants.QueryParamKey.IDENTITY_ID)) {
					parameters.remove(EcConstants.QueryParamKey.IDENTITY_ID);
				}
				responseJson = postLogin(url, parameters, new Integer(0));
			} else {
				throw e;
			}
		}
		return responseJson;
	}
	
	/**
	 * Runs one email login attempt plus its retries. It builds a plain scribe Request, not an
	 * OAuthRequest, never calls authorizeRequest, and asks for the V4 representation. The Integer
	 * count is boxed anew for each retry; only its value is read.
	 */
	private JSONObject postLogin(String url, Map<EcConstants.QueryParamKey,String> parameters, Integer retryCount) throws EcException {			
		
		JSONObject responseJson = null;
		try {
			// A fresh request is built on every call, so a retry never resends an object from a
			// failed attempt or stacks headers and parameters from an earlier one.
			Request request = new Request(Verb.POST, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV4(request);
			request = addQueryStringParameters(request, parameters);
			// Timing for the key timeForLoginRequest starts after the request is built and just
			// before the send. The success path stops it with the parsed response, and each catch
			// stops it with an error code, but only after any nested retry has returned.
			EcGaManager.getInstance().startSpeedGaTrackingEvent("timeForLoginRequest", "LoginRequest",
					EcGaEventsUtil.getGaLoginRequestEvent("EmailAddress"));
			// sendRequest is the inherited transport step; anything it throws lands in one of the
			// three catches below according to its type.
			Response response = sendRequest(request);
			int rawCode = response.getCode();		
			
			// Every status other than 200, including other 2xx codes, becomes an EcException
			// holding the raw code and the body. It is thrown inside the try, so it lands in the
			// first catch below together with any EcException raised by sendRequest itself.
			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}
						
			// Parsing follows the status check, so a 200 whose body is not a JSON object reaches
			// the JSONException catch rather than the status path.
			responseJson = new JSONObject(response.getBody());
			EcGaManager.getInstance().stopSpeedGaTrackingEvent(responseJson, "timeForLoginRequest");
		} catch (EcException e) { 
			// retryOrThrow judges the raw status and the current count. On true, the worker calls
			// itself with the count plus one and keeps that call's result; on false, responseJson
			// stays null. The timing stop underneath runs only after the nested attempt finishes,
			// so after a successful retry the same key receives the nested success stop and then
			// this failure stop.
			if (retryOrThrow(e.getRawCode(),
					"Failed post login request.", e, retryCount)) {	
				responseJson = postLogin(url, parameters, new Integer(retryCount + 1));
			}
			// The error code given to analytics comes from getMatchingCode applied to the raw
			// status together with the exception.
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeForLoginRequest",
					EcException.Code.getMatchingCode(e.getRawCode(), e));
		} catch (JSONException e) {
			// A body that fails to parse is reported to retryOrThrow as UNHANDLED, since no status
			// code describes it; a true answer repeats the whole request, not just the parse.
			if(retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing post login response json.", e, retryCount)) {
				responseJson = postLogin(url, parameters, new Integer(retryCount + 1));
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeForLoginRequest",
					EcException.Code.UNHANDLED);
		} catch (Exception e) {
			// Failures that are neither EcException nor JSONException go to the overload without a
			// status code, and the analytics code is matched from the exception alone.
			if(retryOrThrow("Failed sending post login request.", e, retryCount )) {
				responseJson = postLogin(url, parameters, new Integer(retryCount + 1));
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeForLoginRequest",
					EcException.Code.getMatchingCode(e));
		}
		// Null when a failure was not retried and retryOrThrow returned without throwing; the
		// public postLogin hands this null straight to its caller.
		return responseJson;
	}
	
	/**
	 * Logout the user from the application.
	 */
	public void postLogout(Context context) throws EcException{
		
		// Same offline guard as the other public calls; logout then sends no parameters at all.
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}

		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		// Unlike login, the root is used as configured, without makeHttps, before oauth_logout is
		// appended.
		String url = root + context.getString(R.string.oauth_logout);		

		// The null map is handed through to addQueryStringParameters, so that helper receives null
		// here rather than an empty map.
		postLogout(context, url, null, 0);
	}
	
	/**
	 * Signs and sends the logout request with the retry scheme of the other workers. Nothing is
	 * returned, so success is simply the absence of an exception.
	 */
	private void postLogout(Context context, String url, Map<EcConstants.QueryParamKey,String> parameters, Integer retryCount) throws EcException {			
		
		try {
			Request request = new OAuthRequest(Verb.POST, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, parameters);
			// Signing goes through the authorizer from AuthProvider with the request wrapped in
			// ScribeRequest, not through authorizeRequest as the other signed calls do. It runs
			// after the query parameters are added, so the signed request already holds them.
			AuthProvider.getInstance().getAuthorizer().authorize(new ScribeRequest(request));
			Response response = sendRequest(request);
			int rawCode = response.getCode();		
			
			// The body is never parsed here; a 200 status alone counts as a completed logout.
			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}		
			
		} catch (EcException e) { 
			// Each retry rebuilds and re-signs a new OAuthRequest, so no signature is reused
			// across attempts. With no JSON step there are only two failure paths.
			if (retryOrThrow(e.getRawCode(),
					"Failed post logout response json.", e, retryCount)) {	
				postLogout(context, url, parameters, retryCount + 1);
			}
		} catch (Exception e) {
			if(retryOrThrow("Failed sending post logout request.", e, retryCount )) {
				postLogout(context, url, parameters, retryCount + 1);
			}
		}
	}
	
	/**
	 * Create an account for the user.
	 */
	public JSONObject postAccount(Context context, Map<EcConstants.QueryParamKey,String> parameters) throws EcException {
		
		// Account creation makes one pass only; unlike the logins it has no second attempt for
		// identity-not-found.
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}

		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		// makeHttps forces the secure scheme for account creation, matching the login endpoints.
		String url = ECStringUtils.makeHttps(root) + context.getString(R.string.identity_account);
		
		return postAccount(context, url, parameters, 0);
	}
	
	/**
	 * Worker for account creation: a signed OAuthRequest with the V1 Accept header and the
	 * parameters in the query string, whose result is parsed as a JSON object.
	 */
	private JSONObject postAccount(Context context, String url, Map<EcConstants.QueryParamKey,String> parameters, Integer retryCount) throws EcException {			
		
		JSONObject responseJson = null;
		try {
			Request request = new OAuthRequest(Verb.POST, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, parameters);
			// authorizeRequest runs after every header and query parameter is in place, so the
			// signing step sees the final request.
			authorizeRequest(request);
			Response response = sendRequest(request);
			int rawCode = response.getCode();		
			
			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}
						
			// Reached only on a 200; the parsed object is returned as is, with no cache timestamps
			// added.
			responseJson = new JSONObject(response.getBody());
		} catch (EcException e) { 
			if (retryOrThrow(e.getRawCode(),
					"Failed post account request.", e, retryCount)) {	
				responseJson = postAccount(context, url, parameters, retryCount + 1);
			}
		} catch (JSONException e) {
			if(retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing post account response json.", e, retryCount)) {
				responseJson = postAccount(context, url, parameters, retryCount + 1);
			}
		} catch (Exception e) {
			if(retryOrThrow("Failed sending post account request.", e, retryCount )) {
				responseJson = postAccount(context, url, parameters, retryCount + 1);
			}
		}
		// Null when retryOrThrow declined a retry without throwing.
		return responseJson;
	}
	
	/**
	 * Retrieve the user information on a Google login.
	 */
	public JSONObject postLoginGoogle(Context context, Map<EcConstants.QueryParamKey, String> parameters) throws EcException {
		
		// Google login follows the same two-pass scheme as postLogin, differing in its resource,
		// analytics key and event label.
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}

		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		String url = ECStringUtils.makeHttps(root) + context.getString(R.string.identity_googlelogin);
		
		JSONObject responseJson = null;
		try {
			responseJson = postLoginGoogle(context, url, parameters, new Integer(0));			
		} catch (EcException e) {
			// Identity-not-found again strips IDENTITY_ID from the caller's map and restarts the
			// worker at count 0; a second failure of any kind escapes to the caller.
			if(e.getCode() == EcException.Code.HTTP_404_IDENTITY_IDENTITYNOTFOUND) {
				if(parameters.containsKey(EcConstants.QueryParamKey.IDENTITY_ID)) {
					parameters.remove(EcConstants.QueryParamKey.IDENTITY_ID);
				}
				responseJson = postLoginGoogle(context, url, parameters, new Integer(0));
			} else {
				throw e;
			}
		}
		return responseJson;
	}

	/**
	 * Google login worker: an OAuthRequest with the V4 Accept header that is sent without any
	 * authorize step, timed under timeForGoogleLoginRequest with the Google login event.
	 */
	private JSONObject postLoginGoogle(Context context, String url, Map<EcConstants.QueryParamKey,String> parameters, Integer retryCount) throws EcException {			
		
		JSONObject responseJson = null;
		try {
			Request request = new OAuthRequest(Verb.POST, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV4(request);
			request = addQueryStringParameters(request, parameters);
			// Timing starts after the request is assembled and stops after the body is parsed, so
			// it covers the round trip and the parse but not request building.
			EcGaManager.getInstance().startSpeedGaTrackingEvent("timeForGoogleLoginRequest", "LoginGoogleRequest",
					EcGaEventsUtil.getGaLoginRequestEvent("Google"));
			Response response = sendRequest(request);			
			int rawCode = response.getCode();		

			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}
						
			responseJson = new JSONObject(response.getBody());
			// The success stop passes the parsed response to the analytics manager; the failure
			// stops below pass an error code instead.
			EcGaManager.getInstance().stopSpeedGaTrackingEvent(responseJson, "timeForGoogleLoginRequest");
		} catch (EcException e) { 
			if (retryOrThrow(e.getRawCode(),
					"Failed post login Google request.", e, retryCount)) {	
				// A retry is timed by its own start and stop, and the failure stop below still
				// runs once that retry returns.
				responseJson = postLoginGoogle(context, url, parameters, new Integer(retryCount + 1));
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeForGoogleLoginRequest",
					EcException.Code.getMatchingCode(e.getRawCode(), e));
		} catch (JSONException e) {
			if(retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing post login Google response json.", e, retryCount)) {
				responseJson = postLoginGoogle(context, url, parameters, new Integer(retryCount + 1));
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeForGoogleLoginRequest",
					EcException.Code.UNHANDLED);
		} catch (Exception e) {
			if(retryOrThrow("Failed sending post login Google request.", e, retryCount )) {
				responseJson = postLoginGoogle(context, url, parameters, new Integer(retryCount + 1));
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeForGoogleLoginRequest",
					EcException.Code.getMatchingCode(e));
		}
		return responseJson;
	}
	
	/**
	 * Retrieve the user information on a Facebook login.
	 */
	public JSONObject postLoginFacebook(Context context, Map<EcConstants.QueryParamKey, String> parameters) throws EcException {
		
		// Facebook login: same two-pass structure as the email and Google logins, differing only
		// in resource, analytics key and event label.
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}

		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		String url = ECStringUtils.makeHttps(root) + context.getString(R.string.identity_fblogin);

		JSONObject responseJson = null;
		try {
			responseJson = postLoginFacebook(context, url, parameters, new Integer(0));
		} catch (EcException e) {
			// Only this code causes IDENTITY_ID to be removed from the caller's map and a fresh
			// run at count 0; other codes are rethrown unchanged.
			if(e.getCode() == EcException.Code.HTTP_404_IDENTITY_IDENTITYNOTFOUND) {
				if(parameters.containsKey(EcConstants.QueryParamKey.IDENTITY_ID)) {
					parameters.remove(EcConstants.QueryParamKey.IDENTITY_ID);
				}				
				responseJson = postLoginFacebook(context, url, parameters, new Integer(0));
			} else {
				throw e;
			}
		}
		return responseJson;
	}

	/**
	 * Facebook worker: an OAuthRequest with the V4 Accept header and no authorize step, timed
	 * under timeForFacebookLoginRequest.
	 */
	private JSONObject postLoginFacebook(Context context, String url, Map<EcConstants.QueryParamKey,String> parameters, Integer retryCount) throws EcException {			
		
		JSONObject responseJson = null;
		try {
			Request request = new OAuthRequest(Verb.POST, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV4(request);
			request = addQueryStringParameters(request, parameters);
			EcGaManager.getInstance().startSpeedGaTrackingEvent("timeForFacebookLoginRequest", "LoginFacebookRequest",
					EcGaEventsUtil.getGaLoginRequestEvent("Facebook"));
			Response response = sendRequest(request);
			int rawCode = response.getCode();		
			
			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}
						
			responseJson = new JSONObject(response.getBody());
			EcGaManager.getInstance().stopSpeedGaTrackingEvent(responseJson, "timeForFacebookLoginRequest");
		} catch (EcException e) { 
			if (retryOrThrow(e.getRawCode(),
					"Failed post login facebook request.", e, retryCount)) {	
				responseJson = postLoginFacebook(context, url, parameters, new Integer(retryCount + 1));
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeForFacebookLoginRequest",
					EcException.Code.getMatchingCode(e.getRawCode(), e));
		} catch (JSONException e) {
			if(retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing post login facebook response json.", e, retryCount)) {
				responseJson = postLoginFacebook(context, url, parameters, new Integer(retryCount + 1));
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeForFacebookLoginRequest",
					EcException.Code.UNHANDLED);
		} catch (Exception e) {
			if(retryOrThrow("Failed sending post login facebook request.", e, retryCount )) {
				responseJson = postLoginFacebook(context, url, parameters, new Integer(retryCount + 1));
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeForFacebookLoginRequest",
					EcException.Code.getMatchingCode(e));
		}
		return responseJson;
	}
	
	/**
	 * Requests a password reset for the user.
	 */
	public void postResetPassword(Context context, Map<EcConstants.QueryParamKey,String> parameters, Token token) throws EcException {
		
		// Reset password sends its parameters on a signed POST and returns nothing; the token
		// argument is passed unchanged into every attempt.
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}

		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		// The root is used without makeHttps here, as for logout.
		String url = root + context.getString(R.string.oauth_resetpassword);

		postResetPassword(context, url, parameters, new Integer(0), token);
	}

	/**
	 * Signed POST with the V1 Accept header; success is a 200 status and the body is ignored.
	 */
	private void postResetPassword(Context context, String url, Map<EcConstants.QueryParamKey,String> parameters, Integer retryCount, Token token) throws EcException { 
		
		try {
			Request request = new OAuthRequest(Verb.POST, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			Response response = sendRequest(request);
			int rawCode = response.getCode();		
			
			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}		
			
		} catch (EcException e) { 
			// Transport and status failures share retryOrThrow; with no parse step there is no
			// JSONException branch.
			if (retryOrThrow(e.getRawCode(),
					"Failed post reset password request.", e, retryCount)) {	
				postResetPassword(context, url, parameters, new Integer(retryCount + 1), token);
			}
		} catch (Exception e) {
			if(retryOrThrow("Failed sending post reset password request.", e, retryCount )) {
				postResetPassword(context, url, parameters, new Integer(retryCount + 1), token);
			}
		}
	}	
	
	/**
	 * Sends an arrival signal using the provided parameters.
	 */
	public JSONObject postIdentityArrivalId(Context context, Map<EcConstants.QueryParamKey, String> parameters) throws EcException {
		
		// Arrival signal: a signed POST to identity_arrival on the unchanged root, returning the
		// parsed JSON object.
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}

		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		String url = root + context.getString(R.string.identity_arrival);

		return postIdentityArrivalId(context, url, parameters, 0);
	}
	
	/**
	 * Takes a primitive int count, unlike the Integer-count login workers; the recursion still
	 * passes the count plus one.
	 */
	private JSONObject postIdentityArrivalId(Context context, String url, Map<EcConstants.QueryParamKey, String> parameters, int retryCount) throws EcException {
		
		JSONObject responseJson = null;
		try {
			Request request = new OAuthRequest(Verb.POST, url);

			request = setDefaultRequestProperties(request);
			// Query parameters are added before the Accept header here, where most workers add the
			// header first; both happen before authorizeRequest.
			request = addQueryStringParameters(request, parameters);
			request = addHeaderAcceptV1(request);
			authorizeRequest(request);
			Response response = sendRequest(request);
			int rawCode = response.getCode();		
			
			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}
			
			responseJson = new JSONObject(response.getBody());
		} catch (EcException e) { 
			if (retryOrThrow(e.getRawCode(),
					"Failed posting arrival id in services.", e, retryCount)) {	
				responseJson = postIdentityArrivalId(context, url, parameters, retryCount + 1);
			}			
		} catch (Exception e) {
			if(retryOrThrow("Failed posting arrival id in services.", e, retryCount )) {
				responseJson = postIdentityArrivalId(context, url, parameters, retryCount + 1);
			}
		}
		return responseJson;
	}
	
	/**
	 * Retrieves the actual dialog content from the open endpoint,
	 * without user authorization.
	 */
	public JSONObject getDialogOpen(Context context, Map<EcConstants.QueryParamKey, String> parameters) throws EcException {
		
		// Open dialog fetch: uses getBridgeApiUrl rather than the default root used by the
		// identity calls, and the worker sends no authorization.
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}

		String root = com.galteren.android.core.util.Config.getBridgeApiUrl(context);
		// DIALOG_ID becomes the last path segment. Example: an id of 42 gives root + dialog_api +
		// "/42". A missing key yields the text null in the path, because string concatenation
		// renders null that way.
		String url = root + context.getString(R.string.dialog_api) + "/" + parameters.get(EcConstants.QueryParamKey.DIALOG_ID);
		// The dialog id is recorded in EcGaManager before the timing event for this fetch starts.
		EcGaManager.getInstance().setEcGaDialogId(parameters.get(EcConstants.QueryParamKey.DIALOG_ID));
		// Removing the id from the caller's map keeps it out of the query string, since it already
		// sits in the path; the caller's map loses the key as a side effect.
		parameters.remove(EcConstants.QueryParamKey.DIALOG_ID);
		return getDialogOpen(url, parameters, 0);
	}
	
	/**
	 * Open worker: a plain Request with the open V1 Accept header and no authorize step, timed
	 * under timeToFetchDialogContent.
	 */
	private JSONObject getDialogOpen(String url, Map<EcConstants.QueryParamKey, String> parameters, int retryCount) throws EcException {
		
		JSONObject responseJson = null;
		try {
			Request request = new Request(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptOpenV1(request);
			request = addQueryStringParameters(request, parameters);
			EcGaManager.getInstance().startSpeedGaTrackingEvent("timeToFetchDialogContent", "DialogRequest",
					EcGaEventsUtil.getGaDialogRequestEvent());
			Response response = sendRequest(request);
			int rawCode = response.getCode();					
			
			// A non-200 answer becomes an EcException with the raw code, handled by the first
			// catch below.
			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}
			
			// convert response to JSON
			responseJson = new JSONObject(response.getBody());
			// parseTimeToLiveTimestamp turns the cache-control header, read under the inherited
			// header key, into a long stored as timeToLiveTimestamp, and the current time in epoch
			// milliseconds is stored as timeFetchTimestamp. Both are put on the response object,
			// replacing any same-named keys the server returned.
			long timeToLiveTs = parseTimeToLiveTimestamp(response.getHeader(getHeaderCacheControlKey()));
			responseJson.put("timeToLiveTimestamp", timeToLiveTs);
			responseJson.put("timeFetchTimestamp", System.currentTimeMillis());				
			// This success stop passes only the key, not the response.
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeToFetchDialogContent");
		} catch (EcException e) {
			// On a retry the nested call starts the same timing key again; this failure stop then
			// runs after it has finished.
			if (retryOrThrow(e.getRawCode(), "Failed get dialog open endpoint request.", e, retryCount)) {
				responseJson = getDialogOpen(url, parameters, retryCount + 1);
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeToFetchDialogContent",
					EcException.Code.getMatchingCode(e.getRawCode(), e));
		} catch (JSONException e) {
			if(retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing get dialog open endpoint response json.", e, retryCount)) {
				responseJson = getDialogOpen(url, parameters, retryCount + 1);
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeToFetchDialogContent",
					EcException.Code.UNHANDLED);
		} catch (Exception e) {
			if(retryOrThrow("Failed sending get dialog open endpoint request.", e, retryCount)) {
				responseJson = getDialogOpen(url, parameters, retryCount + 1);
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeToFetchDialogContent",
					EcException.Code.getMatchingCode(e));
		}
		return responseJson;
	}	
	
	/**
	 * Retrieves the actual dialog content. This service is restricted
	 * meaning the request is authorized with the credentials of the
	 * requesting user.
	 */
	public JSONObject getDialog(Context context, Map<EcConstants.QueryParamKey, String> parameters) throws EcException {
		
		// Authorized dialog fetch: same URL and DIALOG_ID handling as getDialogOpen, but the
		// worker signs the request and uses the V1 Accept header.
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}

		String root = com.galteren.android.core.util.Config.getBridgeApiUrl(context);
		String url = root + context.getString(R.string.dialog_api) + "/" + parameters.get(EcConstants.QueryParamKey.DIALOG_ID);
		EcGaManager.getInstance().setEcGaDialogId(parameters.get(EcConstants.QueryParamKey.DIALOG_ID));
		// The caller's map loses DIALOG_ID here as well, after it has been placed in the path.
		parameters.remove(EcConstants.QueryParamKey.DIALOG_ID);
		return getDialog(context, url, parameters, 0);
	}
	
	private JSONObject getDialog(Context context, String url, Map<EcConstants.QueryParamKey, String> parameters, int retryCount) throws EcException {
			
		JSONObject responseJson = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, parameters);
			// Signing precedes the timing start, so the measured span begins at the send.
			authorizeRequest(request);
			EcGaManager.getInstance().startSpeedGaTrackingEvent("timeToFetchDialogContent", "DialogRequest",
					EcGaEventsUtil.getGaDialogRequestEvent());
			Response response = sendRequest(request);
			int rawCode = response.getCode();		
			
			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}
			
			// convert response to JSON
			responseJson = new JSONObject(response.getBody());
			// Same cache stamping as the open variant: the header-derived timeToLiveTimestamp and
			// the current time are put into the returned object.
			long timeToLiveTs = parseTimeToLiveTimestamp(response.getHeader(getHeaderCacheControlKey()));
			responseJson.put("timeToLiveTimestamp", timeToLiveTs);
			responseJson.put("timeFetchTimestamp", System.currentTimeMillis());			
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeToFetchDialogContent");
		} catch (EcException e) {
			if (retryOrThrow(e.getRawCode(), "Failed get dialog request.", e, retryCount)) {
				responseJson = getDialog(context, url, parameters, retryCount + 1);
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeToFetchDialogContent",
					EcException.Code.getMatchingCode(e.getRawCode(), e));
		} catch (JSONException e) {
			if(retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing get dialog response json.", e, retryCount)) {
				responseJson = getDialog(context, url, parameters, retryCount + 1);
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeToFetchDialogContent",
					EcException.Code.UNHANDLED);
		} catch (Exception e) {
			if(retryOrThrow("Failed sending get dialog request.", e, retryCount)) {
				responseJson = getDialog(context, url, parameters, new Integer(retryCount + 1));
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeToFetchDialogContent",
					EcException.Code.getMatchingCode(e));
		}
		return responseJson;
	}	
	
	/**
	 * Open dialog activities: the URL is getBridgeApiUrl plus activity_api with no path id, and
	 * the body is parsed as a JSON array.
	 */
	public JSONArray getDialogActivitiesOpen(Context context, Map<EcConstants.QueryParamKey, String> parameters) throws EcException {
		
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}

		String root = com.galteren.android.core.util.Config.getBridgeApiUrl(context);
		String url = root + context.getString(R.string.activity_api);		
		return getDialogActivitiesOpen(url, parameters, 0);
	}
	
	/**
	 * Plain Request, open V1 Accept, no authorize step and no timing or cache stamping; the array
	 * is returned exactly as parsed.
	 */
	private JSONArray getDialogActivitiesOpen(String url, Map<EcConstants.QueryParamKey, String> parameters, int retryCount) throws EcException {
		
		JSONArray responseJson = null;
		try {
			Request request = new Request(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptOpenV1(request);
			request = addQueryStringParameters(request, parameters);
			Response response = sendRequest(request);
			int rawCode = response.getCode();		
			
			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}
			
			// convert response to JSON
			responseJson = new JSONArray(response.getBody());
		} catch (EcException e) {
			if (retryOrThrow(e.getRawCode(), "Failed get dialog activities open endpoint request.", e, retryCount)) {
				responseJson = getDialogActivitiesOpen(url, parameters, retryCount + 1);
			}
		} catch (JSONException e) {
			if(retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing get dialog activities open endpoint response json.", e, retryCount)) {
				responseJson = getDialogActivitiesOpen(url, parameters, retryCount + 1);
			}
		} catch (Exception e) {
			if(retryOrThrow("Failed sending get dialog activities open endpoint request.", e, retryCount)) {
				responseJson = getDialogActivitiesOpen(url, parameters, retryCount + 1);
			}
		}
		return responseJson;
	}	
	
	/**
	 * Signed counterpart of getDialogActivitiesOpen with the same URL; only the worker differs.
	 */
	public JSONArray getDialogActivities(Context context, Map<EcConstants.QueryParamKey, String> parameters) throws EcException {
		
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}

		String root = com.galteren.android.core.util.Config.getBridgeApiUrl(context);
		String url = root + context.getString(R.string.activity_api);		
		return getDialogActivities(context, url, parameters, 0);
	}
	
	private JSONArray getDialogActivities(Context context, String url, Map<EcConstants.QueryParamKey, String> parameters, int retryCount) throws EcException {
		
		JSONArray responseJson = null;
		try {
			// OAuthRequest signed with authorizeRequest and sent with the V1 Accept header; the
			// array is returned as parsed.
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			
			Response response = sendRequest(request);
			int rawCode = response.getCode();	
			
			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}
			
			// convert response to JSON
			responseJson = new JSONArray(response.getBody());
		} catch (EcException e) {
			if (retryOrThrow(e.getRawCode(), "Failed get dialog activities request.", e, retryCount)) {
				responseJson = getDialogActivities(context, url, parameters, retryCount + 1);
			}
		} catch (JSONException e) {
			if(retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing get dialog activities response json.", e, retryCount)) {
				responseJson = getDialogActivities(context, url, parameters, retryCount + 1);
			}
		} catch (Exception e) {
			if(retryOrThrow("Failed sending get dialog activities request.", e, retryCount)) {
				responseJson = getDialogActivities(context, url, parameters, retryCount + 1);
			}
		}
		return responseJson;
	}
	
	/**
	 * This service call is used by searching through the list of dialogs on the
	 * open endpoint, without user authorization.
	 */
	public JSONArray getSearchDialogsOpen(Context context, Map<EcConstants.QueryParamKey, String> parameters) throws EcException {
		
		// Open dialog search: getBridgeApiUrl plus dialog_api with no id, so the query parameters
		// alone shape the search.
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}

		String root = com.galteren.android.core.util.Config.getBridgeApiUrl(context);
		String url = root + context.getString(R.string.dialog_api);		

		return getSearchDialogsOpen(url, parameters, 0);
	}
	
	/**
	 * Open search worker: the body is decrypted into an array, which then gets a trailing
	 * timestamp object.
	 */
	private JSONArray getSearchDialogsOpen(String url, Map<EcConstants.QueryParamKey, String> parameters, int retryCount) throws EcException {
		
		JSONArray responseJson = null;
		try {
			Request request = new Request(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptOpenV1(request);
			request = addQueryStringParameters(request, parameters);
			Response response = sendRequest(request);
			int rawCode = response.getCode();		
			
			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}
			
			// convert response to JSON
			responseJson = decryptResponseJsonArray(response.getBody());
			// The body went through decryptResponseJsonArray instead of a direct parse, unlike the
			// signed search. The cache header is then converted for the trailing entry built
			// below.
			long timeToLiveTs = parseTimeToLiveTimestamp(response.getHeader(getHeaderCacheControlKey()));
			JSONObject json = new JSONObject();
			json.put("timeToLiveTimestamp", timeToLiveTs);
			json.put("timeFetchTimestamp", System.currentTimeMillis());			
			// put at index length() appends, so the timestamp object becomes the last element.
			// Example: 5 dialogs occupy indexes 0 to 4, the stamp lands at index 5, and the length
			// becomes 6; callers reading dialogs must stop before the last entry.
			responseJson.put(responseJson.length(), json);
		} catch (EcException e) {
			if (retryOrThrow(e.getRawCode(), "Failed get dialog search open endpoint request.", e, retryCount)) {
				responseJson = getSearchDialogsOpen(url, parameters, retryCount + 1);
			}
		} catch (JSONException e) {
			if(retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing get dialog search open endpoint response json.", e, retryCount)) {
				responseJson = getSearchDialogsOpen(url, parameters, retryCount + 1);
			}
		} catch (Exception e) {
			if(retryOrThrow("Failed sending get dialog search open endpoint request.", e, retryCount)) {
				responseJson = getSearchDialogsOpen(url, parameters, retryCount + 1);
			}
		}
		return responseJson;
	}
	
	/**
	 * This service call is used by searching through the list of dialogs.
	 * It requires identity authorization.
	 */
	public JSONArray getSearchDialogs(Context context, Map<EcConstants.QueryParamKey, String> parameters) throws EcException {
		
		// Signed dialog search uses getBridgeApiDefaultUrl, while the open search uses
		// getBridgeApiUrl.
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}

		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		String url = root + context.getString(R.string.dialog_api);		

		return getSearchDialogs(context, url, parameters, 0);
	}
	
	/**
	 * Signed search worker: a direct JSON array parse, then the same trailing timestamp entry as
	 * the open search.
	 */
	private JSONArray getSearchDialogs(Context context, String url, Map<EcConstants.QueryParamKey, String> parameters, int retryCount) throws EcException {
		
		JSONArray responseJson = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			
			Response response = sendRequest(request);
			int rawCode = response.getCode();		
			
			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}
			
			// convert response to JSON
			responseJson = new JSONArray(response.getBody());
			long timeToLiveTs = parseTimeToLiveTimestamp(response.getHeader(getHeaderCacheControlKey()));
			JSONObject json = new JSONObject();
			json.put("timeToLiveTimestamp", timeToLiveTs);
			json.put("timeFetchTimestamp", System.currentTimeMillis());			
			// Appends the stamp after the last dialog; an empty result becomes a one-element array
			// holding only the stamp.
			responseJson.put(responseJson.length(), json);
		} catch (EcException e) {
			if (retryOrThrow(e.getRawCode(), "Failed get dialog search request.", e, retryCount)) {
				responseJson = getSearchDialogs(context, url, parameters, retryCount + 1);
			}
		} catch (JSONException e) {
			if(retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing get dialog search response json.", e, retryCount)) {
				responseJson = getSearchDialogs(context, url, parameters, retryCount + 1);
			}
		} catch (Exception e) {
			if(retryOrThrow("Failed sending get dialog search request.", e, retryCount)) {
				responseJson = getSearchDialogs(context, url, parameters, retryCount + 1);
			}
		}
		return responseJson;
	}
	
	/**
	 * Get the course and dialog ids which are included in the user's subscription.
	 */
	public JSONObject getContentAccess(Context context, 
			Map<EcConstants.QueryParamKey,String> parameters) throws EcException {
		
		// Content access: a signed GET on commerce_myenglish under the default root, with the
		// caller's parameters in the query string.
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		
		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		String url = root + context.getString(R.string.commerce_myenglish);
		
		return getContentAccess(context, url, parameters, 0);
	}

	private JSONObject getContentAccess(Context context, String url, Map<EcConstants.QueryParamKey, String> parameters, int retryCount) throws EcException {			

		JSONObject responseJson = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			// Timed under timeToFetchContentAccessContent but labeled with the dialog request
			// event from EcGaEventsUtil.
			EcGaManager.getInstance().startSpeedGaTrackingEvent("timeToFetchContentAccessContent", "ContentAccessRequest",
					EcGaEventsUtil.getGaDialogRequestEvent());
			Response response = sendRequest(request);
			int rawCode = response.getCode();		

			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}

			// convert response to JSON
			responseJson = new JSONObject(response.getBody());
			// The success stop passes only the key; the failure stops below add an error code.
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeToFetchContentAccessContent");
		} catch (EcException e) {
			if (retryOrThrow(e.getRawCode(), "Failed get content access request.", e, retryCount)) {
				responseJson = getContentAccess(context, url, parameters, retryCount + 1);
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeToFetchContentAccessContent",
					EcException.Code.getMatchingCode(e.getRawCode(), e));
		} catch (JSONException e) {
			if(retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing get content access response json.", e, retryCount)) {
				responseJson = getContentAccess(context, url, parameters, retryCount + 1);
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeToFetchContentAccessContent",
					EcException.Code.UNHANDLED);
		} catch (Exception e) {
			if(retryOrThrow("Failed sending get content access request.", e, retryCount)) {
				responseJson = getContentAccess(context, url, parameters, retryCount + 1);
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeToFetchContentAccessContent",
					EcException.Code.getMatchingCode(e));
		}
		return responseJson;
	}
	
	/**
	 * This service call is used to load the in-app purchase receipts.
	 */
	public JSONArray loadInAppPurchases(Context context, Map<EcConstants.QueryParamKey,String> parameters) throws EcException {
		
		// Lists in-app purchase receipts from getBridgeApiUrl plus
		// commerce_api_purchasemobilereceipt; validation posts to the same resource under the
		// default root.
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		
		String root = com.galteren.android.core.util.Config.getBridgeApiUrl(context);
		String url = root + context.getString(R.string.commerce_api_purchasemobilereceipt);
		
		return loadInAppPurchases(context, url, parameters, 0);
	}

	/**
	 * Signed GET worker returning the receipts as a parsed JSON array.
	 */
	private JSONArray loadInAppPurchases(Context context, String url, Map<EcConstants.QueryParamKey, String> parameters, int retryCount) throws EcException {			

		JSONArray responseJson = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			Response response = sendRequest(request);
			int rawCode = response.getCode();		

			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}

			// convert response to JSON
			responseJson = new JSONArray(response.getBody());
		} catch (EcException e) {
			if (retryOrThrow(e.getRawCode(), "Failed get in app purchases request.", e, retryCount)) {
				responseJson = loadInAppPurchases(context, url, parameters, retryCount + 1);
			}
		} catch (JSONException e) {
			if(retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing get in app purchases response json.", e, retryCount)) {
				responseJson = loadInAppPurchases(context, url, parameters, retryCount + 1);
			}
		} catch (Exception e) {
			if(retryOrThrow("Failed sending get in app purchases request.", e, retryCount)) {
				responseJson = loadInAppPurchases(context, url, parameters, retryCount + 1);
			}
		}
		return responseJson;
	}
	
	/**
	 * This service call is used to validate an in-app purchase by posting
	 * its receipt as JSON payload.
	 */
	public JSONObject validateInAppPurchase(Context context, Map<EcConstants.QueryParamKey,String> parameters, String receipt) throws EcException {
		
		// Validation posts the receipt string as the body; the parameters still travel in the
		// query string.
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		
		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		String url = root + context.getString(R.string.commerce_api_purchasemobilereceipt);
		
		return validateInAppPurchase(context, url, parameters, receipt, 0);
	}

	private JSONObject validateInAppPurchase(Context context, String url, Map<EcConstants.QueryParamKey, String> parameters, String receipt, int retryCount) throws EcException {			

		JSONObject responseJson = null;
		try {
			// Headers, query parameters and the JSON payload are all set before authorizeRequest,
			// so the signing step sees the finished request. The receipt is sent as given, with no
			// check that it is valid JSON.
			Request request = new OAuthRequest(Verb.POST, url);	
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, parameters);
			request = addHeaderContentTypeApplicationJson(request);
			request.addPayload(receipt);
			authorizeRequest(request);
			Response response = sendRequest(request);
			int rawCode = response.getCode();		

			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}

			// convert response to JSON
			responseJson = new JSONObject(response.getBody());
		} catch (EcException e) {
			if (retryOrThrow(e.getRawCode(), "Failed validate in app purchase request.", e, retryCount)) {
				responseJson = validateInAppPurchase(context, url, parameters, receipt, retryCount + 1);
			}
		} catch (JSONException e) {
			if(retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing validate in app purchase response json.", e, retryCount)) {
				responseJson = validateInAppPurchase(context, url, parameters, receipt, retryCount + 1);
			}
		} catch (Exception e) {
			if(retryOrThrow("Failed sending validate in app purchase request.", e, retryCount)) {
				responseJson = validateInAppPurchase(context, url, parameters, receipt, retryCount + 1);
			}
		}
		return responseJson;
	}	
	
	/**
	 * This service call is used to retrieve the application license key,
	 * decrypting the response.
	 */
	public String loadApplicationLicenseKey(Context context, Map<EcConstants.QueryParamKey,String> parameters, String applicationName, String applicationVersionName) throws EcException {
		
		// License key lookup: the application name becomes the last path segment after a slash,
		// and a null name puts the text null in the path.
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		
		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		String url = root + context.getString(R.string.commerce_api_purchasemobilekey) + "/" + applicationName;
		
		return loadApplicationLicenseKey(context, url, parameters, 0);
	}

	/**
	 * Signed GET whose 200 body is decrypted to a plain string rather than parsed as JSON.
	 */
	private String loadApplicationLicenseKey(Context context, String url, Map<EcConstants.QueryParamKey, String> parameters, int retryCount) throws EcException {			

		String responseString = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request );
			request = addHeaderAcceptV1(request );
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			Response response = sendRequest(request);
			int rawCode = response.getCode();		

			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				// The body is decrypted only once the status is 200; decryptString then turns it
				// into the returned key.
				throw new EcException(rawCode, response.getBody());
			}

			// decrypt response body
			responseString = decryptString(response.getBody());
		} catch (EcException e) {
			if (retryOrThrow(e.getRawCode(), "Failed get application license key request.", e, retryCount)) {
				responseString = loadApplicationLicenseKey(context, url, parameters, retryCount + 1);
			}
		} catch (JSONException e) {
			if(retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing application license key response json.", e, retryCount)) {
				responseString = loadApplicationLicenseKey(context, url, parameters, retryCount + 1);
			}
		} catch (Exception e) {
			if(retryOrThrow("Failed sending get application license key request.", e, retryCount)) {
				responseString = loadApplicationLicenseKey(context, url, parameters, retryCount + 1);
			}
		}
		// Null when a failure was neither retried nor thrown.
		return responseString;
	}
	
	/**
	 * Validate the user's access token to make sure it is not expired.
	 */
	public boolean validateToken(Context context, Token token) throws EcException {
		
		// Checks the access token with a signed GET on oauth_validate under the default root.
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		
		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		String url = root + context.getString(R.string.oauth_validate);		

		return validateToken(context, url, token, 0);
	}

	private boolean validateToken(Context context, String url, Token token, int retryCount) throws EcException {			

		boolean isTokenValid = false;
		try {
			// No query parameters are added; the request carries only default properties, the V1
			// Accept header and the signature from authorizeRequest.
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			authorizeRequest(request);
			Response response = sendRequest(request);
			int rawCode = response.getCode();	
			
			// Three status outcomes: 200 sets true; 401 raises an EcException inside the try; any
			// other status leaves false and raises nothing, so such codes are never retried.
			if (rawCode == EcConstants.ResponseCode.HTTP_200.getValue()) {
				isTokenValid = true;
			} else if (rawCode == EcConstants.ResponseCode.HTTP_401.getValue()) {
				throw new EcException(EcException.Code.HTTP_401_INVALID_ACCESS_TOKEN, "Access token is invalid.");
			}
		} catch (EcException e) {
			// The 401 exception raised above lands here. It is rethrown only when its raw code
			// equals 401; any other EcException raised in the try is dropped, false is returned
			// and no retry happens. Which raw code the exception built from
			// HTTP_401_INVALID_ACCESS_TOKEN carries is decided by the EcException constructor.
			if(e.getRawCode() == EcConstants.ResponseCode.HTTP_401.getValue()) {
				throw e;
			}
		} catch (Exception e) {
			// Only failures that are not EcException consult retryOrThrow; a true answer repeats
			// the whole validation with the count raised.
			if(retryOrThrow("Failed token validation request.", e, retryCount)) {
				isTokenValid = validateToken(context, url, token, retryCount + 1);
			}
		}
		return isTokenValid;
	}
	
	/**
	 * This service call is used to retrieve the complete details of a course.
	 */
	public JSONObject getCourse(Context context, Map<EcConstants.QueryParamKey,String> parameters) throws EcException {
		
		// Complete course: a signed GET with the course id as the last path segment.
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		
		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		// COURSE_ID goes into the path but stays in the map, so it is also sent as a query
		// parameter, unlike DIALOG_ID and ACCOUNT_ID, which other methods remove after use.
		String url = root + context.getString(R.string.course_api_complete) + "/" + parameters.get(EcConstants.QueryParamKey.COURSE_ID);
		
		return getCourse(context, url, parameters, 0);
	}

	private JSONObject getCourse(Context context, String url, Map<EcConstants.QueryParamKey, String> parameters, int retryCount) throws EcException {			

		JSONObject json = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addQueryStringParameters(request, parameters);
			// V2 Accept header, where most signed calls use V1.
			request = addHeaderAcceptV2(request);
			authorizeRequest(request);
			// Timing starts after signing, under timeFetchCourseContent, labeled with the course
			// id read from the parameter map.
			EcGaManager.getInstance().startSpeedGaTrackingEvent("timeFetchCourseContent", "CourseRequest",
					EcGaEventsUtil.getGaCourseRequestEvent(parameters.get(EcConstants.QueryParamKey.COURSE_ID)));
			Response response = sendRequest(request);
			
			int rawCode = response.getCode();		

			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}

			// convert response to JSON
			json = new JSONObject(response.getBody());
			long timeToLiveTs = parseTimeToLiveTimestamp(response.getHeader(getHeaderCacheControlKey()));
			// JSONObject.put returns the same object, so the reassignment keeps json pointing at
			// the parsed response with the stamps added.
			json = json.put("timeToLiveTimestamp", timeToLiveTs);
			json = json.put("timeFetchTimestamp", System.currentTimeMillis());
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeFetchCourseContent");
		} catch (EcException e) {
			if(retryOrThrow(e.getRawCode(), "Failed get course request.", e, retryCount)) {
				json = getCourse(context, url, parameters, retryCount + 1);
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeFetchCourseContent",
					EcException.Code.getMatchingCode(e.getRawCode(), e));
		} catch (JSONException e) {
			if(retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing course response json.", e, retryCount)) {
				json = getCourse(context, url, parameters, retryCount + 1);
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeFetchCourseContent",
					EcException.Code.UNHANDLED);
		} catch (Exception e) {
			if(retryOrThrow("Failed sending get course request.", e, retryCount)) {
				json = getCourse(context, url, parameters, retryCount + 1);
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeFetchCourseContent",
					EcException.Code.getMatchingCode(e));
		}
		return json;
	}
	
	/**
	 * This service call is used to retrieve the unit details within a course.
	 */
	public JSONArray getCourseUnits(Context context, Map<EcConstants.QueryParamKey,String> parameters) throws EcException {
		
		// Course units: a signed GET on search_course_unit_api with the parameters in the query
		// string and no path id.
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		
		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		String url = root + context.getString(R.string.search_course_unit_api);		
		
		return getCourseUnits(context, url, parameters, 0);
	}

	/**
	 * Signed worker that parses the body as an array.
	 */
	private JSONArray getCourseUnits(Context context, String url, Map<EcConstants.QueryParamKey, String> parameters, int retryCount) throws EcException {			

		JSONArray json = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addQueryStringParameters(request, parameters);
			request = addHeaderAcceptV1(request);
			authorizeRequest(request);
			Response response = sendRequest(request);
			
			int rawCode = response.getCode();		

			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}

			// convert response to JSON
			json = new JSONArray(response.getBody());
		} catch (EcException e) {
			if(retryOrThrow(e.getRawCode(), "Failed get course request.", e, retryCount)) {
				json = getCourseUnits(context, url, parameters, retryCount + 1);
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeFetchCourseContent",
					EcException.Code.getMatchingCode(e.getRawCode(), e));
		} catch (JSONException e) {
			if(retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing course response json.", e, retryCount)) {
				json = getCourseUnits(context, url, parameters, retryCount + 1);
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeFetchCourseContent",
					EcException.Code.UNHANDLED);
		} catch (Exception e) {
			if(retryOrThrow("Failed sending get course request.", e, retryCount)) {
				json = getCourseUnits(context, url, parameters, retryCount + 1);
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeFetchCourseContent",
					EcException.Code.getMatchingCode(e));
		}
		return json;
	}
	
	/**
	 * This service call is used to retrieve the complete course details from
	 * the open endpoint, decrypting the response.
	 */
	public JSONObject getCourseOpen(Context context, Map<EcConstants.QueryParamKey,String> parameters) throws EcException {
		
		// Open course fetch: same path as getCourse, but under getBridgeApiUrl and with a
		// decrypted body.
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		
		String root = com.galteren.android.core.util.Config.getBridgeApiUrl(context);
		String url = root + context.getString(R.string.course_api_complete) + "/" + parameters.get(EcConstants.QueryParamKey.COURSE_ID);
		
		return getCourseOpen(context, url, parameters, 0);
	}

	private JSONObject getCourseOpen(Context context, String url, Map<EcConstants.QueryParamKey, String> parameters, int retryCount) throws EcException {			

		JSONObject json = null;
		try {
			// An OAuthRequest with the open V2 Accept header that is never passed to
			// authorizeRequest.
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addQueryStringParameters(request, parameters);
			request = addHeaderAcceptOpenV2(request);
			EcGaManager.getInstance().startSpeedGaTrackingEvent("timeFetchCourseContent", "CourseRequest",
					EcGaEventsUtil.getGaCourseRequestEvent(parameters.get(EcConstants.QueryParamKey.COURSE_ID)));
			Response response = sendRequest(request);
			
			int rawCode = response.getCode();		

			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}

			// convert response to JSON
			json = decryptResponseJsonObject(response.getBody());
			// The body was decrypted into an object by decryptResponseJsonObject before this
			// stamping, where getCourse parses it directly.
			long timeToLiveTs = parseTimeToLiveTimestamp(response.getHeader(getHeaderCacheControlKey()));
			json = json.put("timeToLiveTimestamp", timeToLiveTs);
			json = json.put("timeFetchTimestamp", System.currentTimeMillis());
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeFetchCourseContent");
		} catch (EcException e) {
			if(retryOrThrow(e.getRawCode(), "Failed get course request.", e, retryCount)) {
				json = getCourseOpen(context, url, parameters, retryCount + 1);
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeFetchCourseContent",
					EcException.Code.getMatchingCode(e.getRawCode(), e));
		} catch (JSONException e) {
			if(retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing course response json.", e, retryCount)) {
				json = getCourseOpen(context, url, parameters, retryCount + 1);
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeFetchCourseContent",
					EcException.Code.UNHANDLED);
		} catch (Exception e) {
			if(retryOrThrow("Failed sending get course request.", e, retryCount)) {
				json = getCourseOpen(context, url, parameters, retryCount + 1);
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeFetchCourseContent",
					EcException.Code.getMatchingCode(e));
		}
		return json;
	}
	
	/**
	 * Retrieve the account information for the given account id.
	 */
	public JSONObject getAccountInfoFromNetwork(Context context, Map<EcConstants.QueryParamKey, String> accountInfoParameters) throws EcException {

		// Account info: ACCOUNT_ID is moved from the caller's map into the path after
		// identity_account and a slash.
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		
		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		String url = root + context.getString(R.string.identity_account) + "/" + 
				accountInfoParameters.get(EcConstants.QueryParamKey.ACCOUNT_ID);
		// The key is removed from the caller's map so it is not sent again as a query parameter.
		accountInfoParameters.remove(EcConstants.QueryParamKey.ACCOUNT_ID);
		
		return getAccountInfo(context, url, accountInfoParameters, 0);		
	}

	/**
	 * Signed GET worker returning the account object as parsed.
	 */
	private JSONObject getAccountInfo(Context context, String url, Map<EcConstants.QueryParamKey, String> accountInfoParameters, int retryCount) throws EcException {

		JSONObject responseJson = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, accountInfoParameters);
			authorizeRequest(request);
			Response response = sendRequest(request);
			int rawCode = response.getCode();		

			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}

			// convert response to JSON
			responseJson = new JSONObject(response.getBody());

		} catch (EcException e) {
			if(retryOrThrow(e.getRawCode(), "Failed get account info request.", e, retryCount)) {
				responseJson = getAccountInfo(context, url, accountInfoParameters, retryCount + 1);
			}
		} catch (JSONException e) {
			if(retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing get account info response json.", e, retryCount)) {
				responseJson = getAccountInfo(context, url, accountInfoParameters, retryCount + 1);
			}
		} catch (Exception e) {
			if(retryOrThrow("Failed sending get account info request.", e, retryCount)) {
				responseJson = getAccountInfo(context, url, accountInfoParameters, retryCount + 1);
			}
		}
		return responseJson;
	}
	
	/**
	 * Fetches commerce_myenglish under getBridgeApiUrl with no parameters; getContentAccess
	 * reaches the same resource under the default root with parameters.
	 */
	public JSONObject getMyEnglishComplete(Context context) throws EcException {
		
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		
		String root = com.galteren.android.core.util.Config.getBridgeApiUrl(context);
		String url = root + context.getString(R.string.commerce_myenglish);		

		return getMyEnglishComplete(context, url, 0);
	}

	/**
	 * Signed GET with the V1 Accept header and no query string.
	 */
	private JSONObject getMyEnglishComplete(Context context, String url, int retryCount) throws EcException {			

		JSONObject json = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			authorizeRequest(request);
			Response response = sendRequest(request);
			
			int rawCode = response.getCode();		

			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}

			// convert response to JSON
			json = new JSONObject(response.getBody());
		} catch (EcException e) {
			if(retryOrThrow(e.getRawCode(), "Failed get dialog progress request.", e, retryCount)) {
				json = getMyEnglishComplete(context, url, retryCount + 1);
			}
		} catch (JSONException e) {
			if(retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing get dialog progress response json.", e, retryCount)) {
				json = getMyEnglishComplete(context, url, retryCount + 1);
			}
		} catch (Exception e) {
			if(retryOrThrow("Failed sending get dialog progress request.", e, retryCount)) {
				json = getMyEnglishComplete(context, url, retryCount + 1);
			}
		}
		return json;
	}

	/**
	 * This retrieves the courses meta data. The cache timestamps are
	 * appended as the last element of the returned array.
	 */
	public JSONArray getCoursesMetaData(Context context, Map<EcConstants.QueryParamKey,String> parameters) throws EcException {
		
		// Course metadata: a signed GET on course_api_meta under getBridgeApiUrl; the returned
		// array ends with a stamp entry.
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		
		String root = com.galteren.android.core.util.Config.getBridgeApiUrl(context);
		String url = root + context.getString(R.string.course_api_meta);
		
		return getCoursesMetaData(context, url, parameters, 0);		
	}

	private JSONArray getCoursesMetaData(Context context, String url, Map<EcConstants.QueryParamKey, String> parameters, int retryCount) throws EcException {			

		JSONArray json = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addQueryStringParameters(request, parameters);
			request = addHeaderAcceptV1(request);
			// Connect and read timeouts are raised to 120 seconds each on this request only, so a
			// slow metadata response may take up to two minutes per stage before the resulting
			// exception reaches the retry path.
			request.setConnectTimeout(120, TimeUnit.SECONDS);
			request.setReadTimeout(120, TimeUnit.SECONDS);
			// The event label is built from the COURSE_IDS value, which is null when the key is
			// absent.
			EcGaManager.getInstance().startSpeedGaTrackingEvent("timeFetchCoursesMetadata", "CourseRequest",
					EcGaEventsUtil.getGaCourseRequestEvent(parameters.get(EcConstants.QueryParamKey.COURSE_IDS)));
			// Signing comes after the timeouts and the timing start here, and just before the
			// send.
			authorizeRequest(request);
			Response response = sendRequest(request);
			int rawCode = response.getCode();		

			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}

			// convert response to JSON
			json = new JSONArray(response.getBody());
			JSONObject expJson = new JSONObject();
			long timeToLiveTs = parseTimeToLiveTimestamp(response.getHeader(getHeaderCacheControlKey()));
			expJson.put("timeToLiveTimestamp", timeToLiveTs);
			expJson.put("timeFetchTimestamp", System.currentTimeMillis());			
			// Appends the stamp object after the last course entry, as in the dialog searches.
			json.put(json.length(), expJson);
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeFetchCoursesMetadata");
		} catch (EcException e) {
			if(retryOrThrow(e.getRawCode(), "Failed get courses metadata request.", e, retryCount)) {
				json = getCoursesMetaData(context, url, parameters, retryCount + 1);
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeFetchCoursesMetadata",
					EcException.Code.getMatchingCode(e.getRawCode(), e));
		} catch (JSONException e) {
			if(retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing get courses metadata response json.", e, retryCount)) {
				json = getCoursesMetaData(context, url, parameters, retryCount + 1);
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeFetchCoursesMetadata",
					EcException.Code.UNHANDLED);
		} catch (Exception e) {
			if(retryOrThrow("Failed sending get courses metadata request.", e, retryCount)) {
				json = getCoursesMetaData(context, url, parameters, retryCount + 1);
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeFetchCoursesMetadata",
					EcException.Code.getMatchingCode(e));
		}
		return json;
	}

	/**
	 * Extracts the max-age value in seconds from a cache-control header. Null or empty input gives
	 * 0, and so does a header without max-age. Example: "public, max-age=3600" yields 3600. Digits
	 * beyond the range of long make parseLong throw NumberFormatException, which is not caught
	 * here.
	 */
	private long parseCacheTimeToLive(String cacheControl) {

		long timeToLive = 0L;

		if (cacheControl != null && !cacheControl.isEmpty()) {

			// find locates the first max-age=digits anywhere in the header. The leading and
			// trailing word-character runs may match nothing, and the greedy digit group takes the
			// whole number, so max-age=600 yields 600, not 6.
			Pattern pattern = Pattern.compile("\\w{0,}max-age=(\\d+)\\w{0,}");	
			Matcher matcher = pattern.matcher(cacheControl);

			if(matcher.find()) {
				timeToLive = Long.parseLong(matcher.group(1));
			}
		}
		return timeToLive;
	}

	/**
	 * Open course metadata: same URL as getCoursesMetaData; the worker decrypts the body and sends
	 * no authorization.
	 */
	public JSONArray getCoursesMetaDataOpen(Context context, Map<EcConstants.QueryParamKey,String> parameters) throws EcException {

		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}

		String root = com.galteren.android.core.util.Config.getBridgeApiUrl(context);
		String url = root + context.getString(R.string.course_api_meta);

		return getCoursesMetaDataOpen(context, url, parameters, 0);		
	}

	private JSONArray getCoursesMetaDataOpen(Context context, String url, Map<EcConstants.QueryParamKey, String> parameters, int retryCount) throws EcException {			

		JSONArray json = null;
		try {
			// An OAuthRequest with the open V1 Accept header and the same 120-second timeouts,
			// never passed to authorizeRequest.
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addQueryStringParameters(request, parameters);
			request = addHeaderAcceptOpenV1(request);
			request.setConnectTimeout(120, TimeUnit.SECONDS);
			request.setReadTimeout(120, TimeUnit.SECONDS);
			EcGaManager.getInstance().startSpeedGaTrackingEvent("timeFetchCoursesMetadata", "CourseRequest",
					EcGaEventsUtil.getGaCourseRequestEvent(parameters.get(EcConstants.QueryParamKey.COURSE_IDS)));
			Response response = sendRequest(request);	
			int rawCode = response.getCode();		

			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}

			// convert response to JSON
			json = decryptResponseJsonArray(response.getBody());
			// The decrypted array receives the same trailing stamp object as the signed metadata
			// call.
			JSONObject expJson = new JSONObject();
			long timeToLiveTs = parseTimeToLiveTimestamp(response.getHeader(getHeaderCacheControlKey()));
			expJson.put("timeToLiveTimestamp", timeToLiveTs);
			expJson.put("timeFetchTimestamp", System.currentTimeMillis());			
			json.put(json.length(), expJson);
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeFetchCoursesMetadata");
		} catch (EcException e) {
			if(retryOrThrow(e.getRawCode(), "Failed get courses metadata request.", e, retryCount)) {
				json = getCoursesMetaDataOpen(context, url, parameters, retryCount + 1);
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeFetchCoursesMetadata",
					EcException.Code.getMatchingCode(e.getRawCode(), e));
		} catch (JSONException e) {
			if(retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing get courses metadata response json.", e, retryCount)) {
				json = getCoursesMetaDataOpen(context, url, parameters, retryCount + 1);
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeFetchCoursesMetadata",
					EcException.Code.UNHANDLED);
		} catch (Exception e) {
			if(retryOrThrow("Failed sending get courses metadata request.", e, retryCount)) {
				json = getCoursesMetaDataOpen(context, url, parameters, retryCount + 1);
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeFetchCoursesMetadata",
					EcException.Code.getMatchingCode(e));
		}
		return json;
	}
	
	/**
	 * This service call retrieves the dialog meta-data.
	 */
	public JSONArray getDialogsMetadata(Map<EcConstants.QueryParamKey, String> parameters) throws EcException {
		
		// Dialog metadata reads the inherited context field for both the connectivity check and
		// the URL, since no Context is passed.
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		
		String root = com.galteren.android.core.util.Config.getBridgeApiUrl(context);
		String url = root + context.getString(R.string.dialog_api);
		
		return getDialogsMetaData(context, url, parameters, 0);
	}
	
	/**
	 * Signed GET on dialog_api returning the array as parsed, with no stamp appended, unlike the
	 * dialog searches on the same resource.
	 */
	private JSONArray getDialogsMetaData(Context context, String url, Map<EcConstants.QueryParamKey, String> parameters, int retryCount) throws EcException {			

		JSONArray json = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addQueryStringParameters(request, parameters);
			request = addHeaderAcceptV1(request);
			authorizeRequest(request);
			Response response = sendRequest(request);
			
			int rawCode = response.getCode();		

			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}

			// convert response to JSON
			json = new JSONArray(response.getBody());
		} catch (EcException e) {
			if(retryOrThrow(e.getRawCode(), "Failed get dialogs metadata request.", e, retryCount)) {
				json = getDialogsMetaData(context, url, parameters, retryCount + 1);
			}
		} catch (JSONException e) {
			if(retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing get dialogs metadata response json.", e, retryCount)) {
				json = getDialogsMetaData(context, url, parameters, retryCount + 1);
			}
		} catch (Exception e) {
			if(retryOrThrow("Failed sending get dialogs metadata request.", e, retryCount)) {
				json = getDialogsMetaData(context, url, parameters, retryCount + 1);
			}
		}
		return json;
	}	
	
	/**
	 * This service call is the PUT version to allow services to modify account info based on the
	 * account id provided.
	 */
	public void putAccount(Context context, Map<EcConstants.QueryParamKey, String> parameters) throws EcException {
		
		// Updates account data with a signed PUT whose values travel as query parameters.
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		
		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		String url = root + context.getString(R.string.account_api);

		// A missing ACCOUNT_ID raises an ASSERT EcException before any request is built, after the
		// connectivity check.
		if(!parameters.containsKey(EcConstants.QueryParamKey.ACCOUNT_ID)) {
			throw new EcException(EcException.Code.ASSERT, "Account ID is needed for PUT account method");
		}
		
		// The id is appended directly to account_api with no slash, so any separator must already
		// end that resource string. The key is then removed from the caller's map.
		url = url + parameters.get(EcConstants.QueryParamKey.ACCOUNT_ID);
		parameters.remove(EcConstants.QueryParamKey.ACCOUNT_ID);
		
		putAccount(context, url, parameters, 0);
	}

	/**
	 * Signed PUT with the V1 Accept header; the response body is never read, and a 200 status
	 * alone is success.
	 */
	private void putAccount(Context context, String url, Map<EcConstants.QueryParamKey, String> parameters, int retryCount) throws EcException {	
		
		try {
			Request request = new OAuthRequest(Verb.PUT, url);
			request = setDefaultRequestProperties(request);
			request = addQueryStringParameters(request, parameters);
			request = addHeaderAcceptV1(request);
			authorizeRequest(request);
			Response response = sendRequest(request);
			
			int rawCode = response.getCode();		

			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}
			// no need for parsing of response
		} catch (EcException e) {
			if(retryOrThrow(e.getRawCode(), "Failed setting native language in services.", e, retryCount)) {
				putAccount(context, url, parameters, retryCount + 1);
			}
		} catch (Exception e) {
			if(retryOrThrow("Failed setting native language in services.", e, retryCount)) {
				putAccount(context, url, parameters, retryCount + 1);
			}
		}		
	}	
	
	/**
	 * This service will load the promo video url of a course or dialog.
	 */
	public JSONObject loadPromoVideoUrl(Context context, Map<EcConstants.QueryParamKey,String> parameters) throws EcException  {
		
		// Promo video URL: a signed GET on promovideo_api with the parameters in the query string;
		// the result is the parsed object.
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		
		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		String url = root + context.getString(R.string.promovideo_api);
		
		return loadPromoVideoUrl(context, url, parameters, 0);
	}
	
	private JSONObject loadPromoVideoUrl(Context context, String url, Map<EcConstants.QueryParamKey, String> parameters, int retryCount) throws EcException {
		
		JSONObject responseJson = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			Response response = sendRequest(request);
			
			int rawCode = response.getCode();			
			
			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}
			
			// convert response to JSON
			responseJson = new JSONObject(response.getBody());
		} catch (EcException e) {
			if (retryOrThrow(e.getRawCode(), "Failed to get promo video url request.", e, retryCount)) {
				responseJson = loadPromoVideoUrl(context, url, parameters, retryCount + 1);
			}
		} catch (JSONException e) {
			if(retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing promo video url response json.", e, retryCount)) {
				responseJson = loadPromoVideoUrl(context, url, parameters, retryCount + 1);
			}
		} catch (Exception e) {
			if(retryOrThrow("Failed sending get promo video url request.", e, retryCount)) {
				responseJson = loadPromoVideoUrl(context, url, parameters, retryCount + 1);
			}
		}
		return responseJson;		
	}
	
	/**
	 * This service call is used to get the dialogs of the day.
	 */
	public JSONArray getDialogsOfTheDay(Context context, Map<EcConstants.QueryParamKey,String> parameters) throws EcException {
		
		// Dialogs of the day: a signed GET on commerce_dialog_of_the_day_api under the default
		// root.
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		
		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		String url = root + context.getString(R.string.commerce_dialog_of_the_day_api);
		
		return getDialogsOfTheDay(context, url, parameters, 0);
	}

	private JSONArray getDialogsOfTheDay(Context context, String url, Map<EcConstants.QueryParamKey, String> parameters, int retryCount) throws EcException {			

		JSONArray responseJson = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			Response response = sendRequest(request);
			int rawCode = response.getCode();		

			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}

			// convert response to JSON
			responseJson = new JSONArray(response.getBody());
		} catch (EcException e) {
			if (retryOrThrow(e.getRawCode(), "Failed get dialogs of the day request.", e, retryCount)) {
				responseJson = getDialogsOfTheDay(context, url, parameters, retryCount + 1);
			}
		} catch (JSONException e) {
			if(retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing get dialogs of the day response json.", e, retryCount)) {
				responseJson = getDialogsOfTheDay(context, url, parameters, retryCount + 1);
			}
		} catch (Exception e) {
			if(retryOrThrow("Failed sending get dialogs of the day request.", e, retryCount)) {
				responseJson = getDialogsOfTheDay(context, url, parameters, retryCount + 1);
			}
		}
		return responseJson;
	}
	
	/**
	 * This service call is implemented to retrieve the list of products.
	 */
	public JSONArray getProductList(Context context, Map<EcConstants.QueryParamKey,String> parameters) throws EcException {
		
		// Product list: a signed GET on commerce_product_mobile_api, parsed as an array.
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		
		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		String url = root + context.getString(R.string.commerce_product_mobile_api);
		
		return getProductList(context, url, parameters, 0);
	}

	private JSONArray getProductList(Context context, String url, Map<EcConstants.QueryParamKey, String> parameters, int retryCount) throws EcException {			

		JSONArray json = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			Response response = sendRequest(request);
			
			int rawCode = response.getCode();		

			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}

			// convert response to JSON
			json = new JSONArray(response.getBody());
		} catch (EcException e) {
			if(retryOrThrow(e.getRawCode(), "Failed get product list request.", e, retryCount)) {
				json = getProductList(context, url, parameters, retryCount + 1);
			}
		} catch (JSONException e) {
			if(retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing of product list json.", e, retryCount)) {
				json = getProductList(context, url, parameters, retryCount + 1);
			}
		} catch (Exception e) {
			if(retryOrThrow("Failed sending get product list request.", e, retryCount)) {
				json = getProductList(context, url, parameters, retryCount + 1);
			}
		}
		return json;
	}
	
	/**
	 * Goal list: reads the inherited context field and sends a signed GET to content_goal_api.
	 */
	public JSONArray getGoals(Map<EcConstants.QueryParamKey, String> parameters) throws EcException {
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		
		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		String url = root + context.getString(R.string.content_goal_api);		
		
		return getGoals(context, url, parameters, 0);
	}
	
	/**
	 * A signed GET-to-array worker that does not depend on which resource the URL names, which is
	 * how getGoalsInformation reuses it.
	 */
	private JSONArray getGoals(Context context, String url, Map<EcConstants.QueryParamKey, String> parameters, int retryCount) throws EcException {
		JSONArray json = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			Response response = sendRequest(request);
			
			int rawCode = response.getCode();		

			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}

			// convert response to JSON
			json = new JSONArray(response.getBody());
		} catch (EcException e) {
			if(retryOrThrow(e.getRawCode(), "Failed get goal list request.", e, retryCount)) {
				json = getGoals(context, url, parameters, retryCount + 1);
			}
		} catch (JSONException e) {
			if(retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing of goal list json.", e, retryCount)) {
				json = getGoals(context, url, parameters, retryCount + 1);
			}
		} catch (Exception e) {
			if(retryOrThrow("Failed sending get goal list request.", e, retryCount)) {
				json = getGoals(context, url, parameters, retryCount + 1);
			}
		}
		return json;
	}
	
	/**
	 * Goal information reuses the private getGoals worker with the content_goals_info_api URL;
	 * only the resource differs.
	 */
	public JSONArray getGoalsInformation(Map<EcConstants.QueryParamKey, String> parameters)
			throws EcException {
		if (!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}

		String root = com.galteren.android.core.util.Config
				.getBridgeApiDefaultUrl(context);
		String url = root + context.getString(R.string.content_goals_info_api);

		return getGoals(context, url, parameters, 0);
	}
	
	/**
	 * Study levels takes the context and the starting retry count from the caller and makes no
	 * connectivity check, so an offline device goes straight to sendRequest.
	 */
	public JSONArray getStudyLevels(Context context, Map<EcConstants.QueryParamKey, String> parameters, int retryCount) throws EcException {
		
		// The URL is rebuilt on every call from the default root and identity_studylevel_options.
		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		String url = root + context.getString(R.string.identity_studylevel_options);
		JSONArray json = null;
		
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			
			Response response = sendRequest(request);			
			int rawCode = response.getCode();		
			
			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}
			// to JSON
			json = new JSONArray(response.getBody());
		} catch (EcException e) {
			if (retryOrThrow(e.getRawCode(), "Failed get study level list request.", e, retryCount)) {
				json = getDialogRecommendation(context, url, parameters, retryCount + 1);
			}
		} catch (JSONException e) {
			if(retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing of study level list json.", e, retryCount)) {
				json = getDialogRecommendation(context, url, parameters, retryCount + 1);
			}
		} catch (Exception e) {
			if(retryOrThrow("Failed sending get study level list request.", e, retryCount)) {
				json = getDialogRecommendation(context, url, parameters, retryCount + 1);
			}
		}
		return json;
	}
	
	/**
	 * Recommendations for one account: the id is formatted into the content_recommendation_account
	 * resource with String.format.
	 */
	public JSONObject getDialogRecommendationForUser(long accountId, Map<EcConstants.QueryParamKey, String> parameters) throws EcException {
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		
		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		String url = root + String.format(context.getString(R.string.content_recommendation_account), accountId);
		
		// The worker starts with a count of 3 where the other public calls start at 0, so
		// retryOrThrow sees 3 on the first failure.
		return getDialogRecommendationForUser(context, url, parameters, 3);
	}
	
	/**
	 * Signed GET returning the recommendation object as parsed.
	 */
	private JSONObject getDialogRecommendationForUser(Context context, String url, Map<EcConstants.QueryParamKey, String> parameters, int retryCount) throws EcException {
		JSONObject json = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			Response response = sendRequest(request);
			
			int rawCode = response.getCode();		

			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}

			// convert response to JSON
			json = new JSONObject(response.getBody());
		} catch (EcException e) {
			if(retryOrThrow(e.getRawCode(), "Failed recommendation list request.", e, retryCount)) {
				json = getDialogRecommendationForUser(context, url, parameters, retryCount + 1);
			}
		} catch (JSONException e) {
			if(retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing of recommendation list json.", e, retryCount)) {
				json = getDialogRecommendationForUser(context, url, parameters, retryCount + 1);
			}
		} catch (Exception e) {
			if(retryOrThrow("Failed sending get recommendation list request.", e, retryCount)) {
				json = getDialogRecommendationForUser(context, url, parameters, retryCount + 1);
			}
		}
		return json;
	}
	
	/**
	 * Dialog recommendations: a signed GET on content_dialog_recommendation, using the inherited
	 * context field.
	 */
	public JSONArray getDialogRecommendation(Map<EcConstants.QueryParamKey, String> parameters) throws EcException {
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		
		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		String url = root + context.getString(R.string.content_dialog_recommendation);		
		
		return getDialogRecommendation(context, url, parameters, 0);
	}
	
	private JSONArray getDialogRecommendation(Context context, String url, Map<EcConstants.QueryParamKey, String> parameters, int retryCount) throws EcException {
		JSONArray json = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			Response response = sendRequest(request);
			
			int rawCode = response.getCode();		

			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}

			// convert response to JSON
			json = new JSONArray(response.getBody());
		} catch (EcException e) {
			if(retryOrThrow(e.getRawCode(), "Failed get goal list request.", e, retryCount)) {
				json = getDialogRecommendation(context, url, parameters, retryCount + 1);
			}
		} catch (JSONException e) {
			if(retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing of goal list json.", e, retryCount)) {
				json = getDialogRecommendation(context, url, parameters, retryCount + 1);
			}
		} catch (Exception e) {
			if(retryOrThrow("Failed sending get goal list request.", e, retryCount)) {
				json = getDialogRecommendation(context, url, parameters, retryCount + 1);
			}
		}
		return json;
	}
	
	/**
	 * Retrieves the account features, these are specific features
	 * where the user either has enabled or disabled.
	 */
	public JSONArray getAccountFeature(long accountId) throws EcException {
		
		// No connectivity check and no retry: the account id is formatted into account_features
		// and the request is sent once.
		String root = Config.getBridgeApiDefaultUrl(context);
		String url = root + String.format(context.getString(R.string.account_features), accountId);	
		
		return getAccountFeature(url);
	}
	
	/**
	 * Signed GET with the V4 Accept header. Status failures are rethrown as they are; parse
	 * failures and any other exception are wrapped in an UNHANDLED EcException with the cause
	 * attached, so the caller gets either an array or an EcException, never null.
	 */
	private JSONArray getAccountFeature(String url) throws EcException {
		
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV4(request);
			authorizeRequest(request);
			Response response = sendRequest(request);
			int rawCode = response.getCode();		
			
			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}

			JSONArray responseJson = new JSONArray(response.getBody());															
			return responseJson;
		} catch (EcException e) { 
			throw e;
		} catch (JSONException e) {
			throw new EcException(EcException.Code.UNHANDLED, "Unable to parse Account Feature", e);
		} catch (Exception e) {
			throw new EcException(EcException.Code.UNHANDLED, "Account Feature request failed", e);
		} 
	}
	
	/**
	 * Refreshes the login of the user with the given access token.
	 */
	public JSONObject postLoginRefresh(Token accessToken, 
			Context context, Map<EcConstants.QueryParamKey,String> parameters) throws EcException {
					
		// Login refresh: a signed POST on identity_login_refresh, with a second pass on
		// identity-not-found.
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		
		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		String url = root + context.getString(R.string.identity_login_refresh);
		
		JSONObject responseJson = null;
		
		try {
			responseJson = postLoginRefresh(accessToken, url, parameters, 0);
		} catch (EcException e) {
			// Unlike the logins, the second pass resends the same map unchanged, since no
			// IDENTITY_ID is removed here.
			if(e.getCode() == EcException.Code.HTTP_404_IDENTITY_IDENTITYNOTFOUND) {
				responseJson = postLoginRefresh(accessToken, url, parameters, 0);
			} else {
				throw e;
			}
		}
		return responseJson;
	}
	
	/**
	 * Signed POST with the V4 Accept header and the parameters in the query string; returns the
	 * parsed object.
	 */
	private JSONObject postLoginRefresh(Token accessToken, String url, Map<EcConstants.QueryParamKey,String> parameters, Integer retryCount) throws EcException {			
		
		JSONObject responseJson = null;
		try {
			Request request = new OAuthRequest(Verb.POST, url);	
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV4(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			
			Response response = sendRequest(request);													
			int rawCode = response.getCode();		
			
			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}
						
			responseJson = new JSONObject(response.getBody());						
		} catch (EcException e) { 
			if (retryOrThrow(e.getRawCode(),
					"Failed post login refresh request.", e, retryCount)) {	
				responseJson = postLoginRefresh(accessToken, url, parameters, new Integer(retryCount + 1));
			} 
		} catch (JSONException e) {
			if(retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing post login refresh response json.", e, retryCount)) {
				responseJson = postLoginRefresh(accessToken, url, parameters, new Integer(retryCount + 1));
			}
		} catch (Exception e) {			
			if(retryOrThrow("Failed sending post login refresh request.", e, retryCount)) {
				responseJson = postLoginRefresh(accessToken, url, parameters, new Integer(retryCount + 1));				
			}
		}
		return responseJson;
	}
	
	/**
	 * Retrieves a refreshed access token from the authorize refresh endpoint.
	 */
	public String postJwtLoginRefresh(Context context) throws EcException {
					
		// JWT refresh: a signed POST on identity_authorize_refresh, returning the body as the new
		// token.
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		
		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		String url = root + context.getString(R.string.identity_authorize_refresh);
		
		String refreshedToken = null;
		try {
			refreshedToken = postJwtLoginRefresh(url, 0);
		} catch (EcException e) {
			// On identity-not-found the identical request is repeated once with a fresh count.
			if(e.getCode() == EcException.Code.HTTP_404_IDENTITY_IDENTITYNOTFOUND) {
				refreshedToken = postJwtLoginRefresh(url, 0);
			} else {
				throw e;
			}
		}
		return refreshedToken;
	}
	
	/**
	 * Signed POST with the V4 Accept header and no parameters; the body is not parsed.
	 */
	private String postJwtLoginRefresh(String url, Integer retryCount) throws EcException {			
		
		String accessToken = null;
		try {
			Request request = new OAuthRequest(Verb.POST, url);	
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV4(request);
			authorizeRequest(request);
			
			Response response = sendRequest(request);													
			int rawCode = response.getCode();		
			
			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}
						
			// The whole 200 body is returned verbatim as the token string, with no trimming or
			// JSON decoding.
			accessToken = response.getBody();						
		} catch (EcException e) { 
			if (retryOrThrow(e.getRawCode(),
					"Failed post login refresh request.", e, retryCount)) {	
				accessToken = postJwtLoginRefresh(url, new Integer(retryCount + 1));
			}
		} catch (JSONException e) {
			if(retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing post login refresh response json.", e, retryCount)) {
				accessToken = postJwtLoginRefresh(url, new Integer(retryCount + 1));
			}
		} catch (Exception e) {			
			if(retryOrThrow("Failed sending post login refresh request.", e, retryCount)) {
				accessToken = postJwtLoginRefresh(url, new Integer(retryCount + 1));				
			}
		}
		return accessToken;
	}
	
	/**
	 * This service will load the vocabulary quiz.
	 */
	public JSONObject getVocabQuiz(Map<EcConstants.QueryParamKey, String> parameters) throws EcException  {
		
		// Vocabulary quiz: the path content/vocabularyQuiz is a literal appended to the default
		// root instead of a string resource.
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		
		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		String url = root + "content/vocabularyQuiz";
		
		return getVocabQuiz(context, url, parameters, 0);
	}
	
	/**
	 * Signed GET with the V1 Accept header, returning the parsed object.
	 */
	private JSONObject getVocabQuiz(Context context, String url, Map<EcConstants.QueryParamKey, String> parameters, int retryCount) throws EcException {
		
		JSONObject responseJson = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			Response response = sendRequest(request);
			
			int rawCode = response.getCode();			
			
			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}
			
			// convert response to JSON
			responseJson = new JSONObject(response.getBody());
		} catch (EcException e) {
			if (retryOrThrow(e.getRawCode(), "Failed get dialog request.", e, retryCount)) {
				responseJson = getVocabQuiz(context, url, parameters, retryCount + 1);
			}
		} catch (JSONException e) {
			if(retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing get dialog response json.", e, retryCount)) {
				responseJson = getVocabQuiz(context, url, parameters, retryCount + 1);
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeToFetchDialogContent",
					EcException.Code.UNHANDLED);
		} catch (Exception e) {
			if(retryOrThrow("Failed sending get dialog request.", e, retryCount)) {
				responseJson = getVocabQuiz(context, url, parameters, retryCount + 1);
			}
		}
		return responseJson;
	}
	
	/**
	 * This will load the account information based on the account
	 * id provided in the parameters.
	 */
	public JSONObject getAccount(Map<EcConstants.QueryParamKey, String> parameters) throws EcException  {
		
		// Account lookup by ACCOUNT_ID: the id goes into the path after identity_account and a
		// slash and is removed from the caller's map, as in getAccountInfoFromNetwork.
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		
		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		String url = root + context.getString(R.string.identity_account) + "/" + parameters.get(EcConstants.QueryParamKey.ACCOUNT_ID);
		
		parameters.remove(EcConstants.QueryParamKey.ACCOUNT_ID);
		
		return getAccount(context, url, parameters, 0);
	}
	
	/**
	 * Signed GET with the V1 Accept header, returning the account object as parsed.
	 */
	private JSONObject getAccount(Context context, String url, Map<EcConstants.QueryParamKey, String> parameters, int retryCount) throws EcException {
		
		JSONObject responseJson = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			Response response = sendRequest(request);			
			int rawCode = response.getCode();			
			
			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}
			
			// convert response to JSON
			responseJson = new JSONObject(response.getBody());
		} catch (EcException e) {
			if (retryOrThrow(e.getRawCode(), "Failed get account request.", e, retryCount)) {
				responseJson = getAccount(context, url, parameters, retryCount + 1);
			}
		} catch (JSONException e) {
			if(retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing get account response json.", e, retryCount)) {
				responseJson = getAccount(context, url, parameters, retryCount + 1);
			}
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeToFetchDialogContent",
					EcException.Code.UNHANDLED);
		} catch (Exception e) {
			if(retryOrThrow("Failed sending get account request.", e, retryCount)) {
				responseJson = getAccount(context, url, parameters, retryCount + 1);
			}
		}
		return responseJson;
	}
	
	/**
	 * Searches the videos included in the user's content access.
	 */
	public JSONArray searchVideoContentAccess(Context context, 
			Map<EcConstants.QueryParamKey,String> parameters) throws EcException {
		
		// Video search within content access; shares the searchContentAccess worker with the
		// course search and differs only in the resource.
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		
		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		String url = root + context.getString(R.string.commerce_myenglish_videos);
		
		return searchContentAccess(context, url, parameters, 0);
	}
	
	/**
	 * Searches the courses included in the user's content access.
	 */
	public JSONArray searchCourseContentAccess(Context context, 
			Map<EcConstants.QueryParamKey,String> parameters) throws EcException {
		
		// Course search within content access, using commerce_myenglish_courses.
		if(!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE, "Network not available.");
		}
		
		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		String url = root + context.getString(R.string.commerce_myenglish_courses);
		
		return searchContentAccess(context, url, parameters, 0);
	}
	
	/**
	 * Signed GET with the V2 Accept header returning the parsed array; the URL alone decides which
	 * search runs.
	 */
	private JSONArray searchContentAccess(Context context, String url, Map<EcConstants.QueryParamKey, String> parameters, int retryCount) throws EcException {			

		JSONArray responseJson = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV2(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			Response response = sendRequest(request);			
			int rawCode = response.getCode();		

			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}

			// convert response to JSON
			responseJson = new JSONArray(response.getBody());
			EcGaManager.getInstance().stopSpeedGaTrackingEvent("timeToFetchContentAccessContent");
		} catch (EcException e) {
			if (retryOrThrow(e.getRawCode(), "Failed get content access request.", e, retryCount)) {
				responseJson = searchContentAccess(context, url, parameters, retryCount + 1);
			}
		} catch (JSONException e) {
			if(retryOrThrow(EcException.Code.UNHANDLED, "Failed parsing get content access response json.", e, retryCount)) {
				responseJson = searchContentAccess(context, url, parameters, retryCount + 1);
			}
		} catch (Exception e) {
			if(retryOrThrow("Failed sending get content access request.", e, retryCount)) {
				responseJson = searchContentAccess(context, url, parameters, retryCount + 1);
			}
		}
		return responseJson;
	}

	/**
	 * Goal ids: same URL as getGoals, content_goal_api under the default root, sent by its own
	 * worker with identical steps.
	 */
	public JSONArray getGoalIds(
			Map<EcConstants.QueryParamKey, String> parameters)
			throws EcException {

		if (!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE,
					"Network not available.");
		}
		
		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		String url = root + context.getString(R.string.content_goal_api);		
		
		return getGoalIds(context, url, parameters, 0);
	}

	/**
	 * Signed GET with the V1 Accept header, parsed as an array.
	 */
	private JSONArray getGoalIds(Context context, String url,
			Map<EcConstants.QueryParamKey, String> parameters,
			int retryCount) throws EcException {

		JSONArray json = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			Response response = sendRequest(request);

			int rawCode = response.getCode();

			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}

			// convert response to JSON
			json = new JSONArray(response.getBody());

		} catch (EcException e) {
			if (retryOrThrow(e.getRawCode(),
					"Failed get goal list request.", e, retryCount)) {
				json = getGoalIds(context, url, parameters,
						retryCount + 1);
			}
		} catch (JSONException e) {
			if (retryOrThrow(EcException.Code.UNHANDLED,
					"Failed parsing of goal list json.", e, retryCount)) {
				json = getGoalIds(context, url, parameters,
						retryCount + 1);
			}
		} catch (Exception e) {
			if (retryOrThrow("Failed sending get goal list request.", e, retryCount)) {
				json = getGoalIds(context, url, parameters,
						retryCount + 1);
			}
		}
		
		return json;
	}
	
	public JSONArray getStudentClasses(
			Map<EcConstants.QueryParamKey, String> parameters)
			throws EcException {

		// Student classes: ACCOUNT_ID is parsed to a long and formatted into
		// identity_class_student through getString's format arguments.
		if (!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE,
					"Network not available.");
		}
		
		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		// Long.parseLong throws NumberFormatException when the key is absent (null) or not
		// numeric. That exception is not an EcException and escapes unwrapped, before any request
		// is built.
		long accountId = Long.parseLong(parameters.get(EcConstants.QueryParamKey.ACCOUNT_ID)); 
		String url = root + context.getString(R.string.identity_class_student, accountId);
		
		// Removed only after a successful parse, so a bad id leaves the caller's map untouched.
		parameters.remove(EcConstants.QueryParamKey.ACCOUNT_ID);
		
		return getStudentClasses(url, parameters, 0);
	}

	/**
	 * Signed GET with the V1 Accept header returning the class list array.
	 */
	private JSONArray getStudentClasses(String url,
			Map<EcConstants.QueryParamKey, String> parameters,
			int retryCount) throws EcException {

		JSONArray json = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			Response response = sendRequest(request);

			int rawCode = response.getCode();

			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}

			// convert response to JSON
			json = new JSONArray(response.getBody());

		} catch (EcException e) {
			if (retryOrThrow(e.getRawCode(),
					"Failed get student class list request.", e, retryCount)) {
				json = getStudentClasses(url, parameters,
						retryCount + 1);
			}
		} catch (JSONException e) {
			if (retryOrThrow(EcException.Code.UNHANDLED,
					"Failed parsing of student class list json.", e, retryCount)) {
				json = getStudentClasses(url, parameters,
						retryCount + 1);
			}
		} catch (Exception e) {
			if (retryOrThrow("Failed sending get student class list request.", e, retryCount)) {
				json = getStudentClasses(url, parameters,
						retryCount + 1);
			}
		}
		
		return json;
	}
	
	public JSONObject getClass(
			Map<EcConstants.QueryParamKey, String> parameters)
			throws EcException {

		// Class lookup: CLASS_ID is appended directly to identity_class with no slash and no
		// parsing, so a missing key gives the text null in the path.
		if (!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE,
					"Network not available.");
		}
		
		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		String url = root + context.getString(R.string.identity_class)
				+ parameters.get(EcConstants.QueryParamKey.CLASS_ID);

		parameters.remove(EcConstants.QueryParamKey.CLASS_ID);
		
		return getClass(url, parameters, 0);
	}

	/**
	 * Signed GET with the V1 Accept header returning the class object as parsed.
	 */
	private JSONObject getClass(String url,
			Map<EcConstants.QueryParamKey, String> parameters,
			int retryCount) throws EcException {

		JSONObject json = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			Response response = sendRequest(request);

			int rawCode = response.getCode();

			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}

			// convert response to JSON
			json = new JSONObject(response.getBody());

		} catch (EcException e) {
			if (retryOrThrow(e.getRawCode(),
					"Failed get student class list request.", e, retryCount)) {
				json = getClass(url, parameters,
						retryCount + 1);
			}
		} catch (JSONException e) {
			if (retryOrThrow(EcException.Code.UNHANDLED,
					"Failed parsing of student class list json.", e, retryCount)) {
				json = getClass(url, parameters,
						retryCount + 1);
			}
		} catch (Exception e) {
			if (retryOrThrow("Failed sending get student class list request.", e, retryCount)) {
				json = getClass(url, parameters,
						retryCount + 1);
			}
		}
		
		return json;
	}
	
	public JSONArray getClassAnnouncement(
			Map<EcConstants.QueryParamKey, String> parameters)
			throws EcException {

		// Class announcements: CLASS_ID is parsed to a long and formatted into
		// identity_class_announcement; an absent or non-numeric id throws NumberFormatException
		// before any request.
		if (!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE,
					"Network not available.");
		}
		
		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		String url = root + context.getString(R.string.identity_class_announcement, 
				Long.parseLong(parameters.get(EcConstants.QueryParamKey.CLASS_ID)));

		parameters.remove(EcConstants.QueryParamKey.CLASS_ID);
		
		return getClassAnnouncement(url, parameters, 0);
	}

	/**
	 * Signed GET with the V1 Accept header returning the announcements array.
	 */
	private JSONArray getClassAnnouncement(String url,
			Map<EcConstants.QueryParamKey, String> parameters,
			int retryCount) throws EcException {

		JSONArray json = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			Response response = sendRequest(request);

			int rawCode = response.getCode();

			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}

			// convert response to JSON
			json = new JSONArray(response.getBody());

		} catch (EcException e) {
			if (retryOrThrow(e.getRawCode(),
					"Failed get class announcement request.", e, retryCount)) {
				json = getClassAnnouncement(url, parameters,
						retryCount + 1);
			}
		} catch (JSONException e) {
			if (retryOrThrow(EcException.Code.UNHANDLED,
					"Failed parsing of class announcement json.", e, retryCount)) {
				json = getClassAnnouncement(url, parameters,
						retryCount + 1);
			}
		} catch (Exception e) {
			if (retryOrThrow("Failed sending get class announcement request.", e, retryCount)) {
				json = getClassAnnouncement(url, parameters,
						retryCount + 1);
			}
		}
		
		return json;
	}
	
	public JSONArray getClassGroups(
			Map<EcConstants.QueryParamKey, String> parameters)
			throws EcException {

		// Class groups: keyed by ACCOUNT_ID, which is parsed and formatted into
		// identity_class_group, then removed from the caller's map.
		if (!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE,
					"Network not available.");
		}
		
		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		long accountId = Long.parseLong(parameters.get(EcConstants.QueryParamKey.ACCOUNT_ID)); 
		String url = root + context.getString(R.string.identity_class_group, accountId);
		
		parameters.remove(EcConstants.QueryParamKey.ACCOUNT_ID);
		
		return getClassGroups(url, parameters, 0);
	}

	/**
	 * Signed GET with the V1 Accept header returning the groups array.
	 */
	private JSONArray getClassGroups(String url,
			Map<EcConstants.QueryParamKey, String> parameters,
			int retryCount) throws EcException {

		JSONArray json = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			Response response = sendRequest(request);

			int rawCode = response.getCode();

			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}

			// convert response to JSON
			json = new JSONArray(response.getBody());

		} catch (EcException e) {
			if (retryOrThrow(e.getRawCode(),
					"Failed get class groups request.", e, retryCount)) {
				json = getClassGroups(url, parameters,
						retryCount + 1);
			}
		} catch (JSONException e) {
			if (retryOrThrow(EcException.Code.UNHANDLED,
					"Failed parsing of class groups json.", e, retryCount)) {
				json = getClassGroups(url, parameters,
						retryCount + 1);
			}
		} catch (Exception e) {
			if (retryOrThrow("Failed sending get class groups request.", e, retryCount)) {
				json = getClassGroups(url, parameters,
						retryCount + 1);
			}
		}
		
		return json;
	}
	
	public JSONArray getClassDialogs(
			Map<EcConstants.QueryParamKey, String> parameters)
			throws EcException {

		// Class dialogs: CLASS_ID is parsed and formatted into identity_class_dialog; the worker
		// uses the V2 Accept header.
		if (!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE,
					"Network not available.");
		}
		
		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		long classId = Long.parseLong(parameters.get(EcConstants.QueryParamKey.CLASS_ID)); 
		String url = root + context.getString(R.string.identity_class_dialog, classId);
		
		parameters.remove(EcConstants.QueryParamKey.CLASS_ID);
		
		return getClassDialogs(url, parameters, 0);
	}

	/**
	 * Signed GET with the V2 Accept header returning the dialog array.
	 */
	private JSONArray getClassDialogs(String url,
			Map<EcConstants.QueryParamKey, String> parameters,
			int retryCount) throws EcException {

		JSONArray json = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV2(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);

			Response response = sendRequest(request);

			int rawCode = response.getCode();

			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}

			// convert response to JSON
			json = new JSONArray(response.getBody());

		} catch (EcException e) {
			if (retryOrThrow(e.getRawCode(),
					"Failed get class dialogs request.", e, retryCount)) {
				json = getClassDialogs(url, parameters,
						retryCount + 1);
			}
		} catch (JSONException e) {
			if (retryOrThrow(EcException.Code.UNHANDLED,
					"Failed parsing of class dialogs json.", e, retryCount)) {
				json = getClassDialogs(url, parameters,
						retryCount + 1);
			}
		} catch (Exception e) {
			if (retryOrThrow("Failed sending get class dialogs request.", e, retryCount)) {
				json = getClassDialogs(url, parameters,
						retryCount + 1);
			}
		}
		
		return json;
	}
	
	public JSONArray getClassCourses(
			Map<EcConstants.QueryParamKey, String> parameters)
			throws EcException {

		// Class courses: same shape as getClassDialogs, with identity_class_course.
		if (!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE,
					"Network not available.");
		}
		
		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		long classId = Long.parseLong(parameters.get(EcConstants.QueryParamKey.CLASS_ID)); 
		String url = root + context.getString(R.string.identity_class_course, classId);
		
		parameters.remove(EcConstants.QueryParamKey.CLASS_ID);
		
		return getClassCourses(url, parameters, 0);
	}

	/**
	 * Signed GET with the V2 Accept header returning the course array.
	 */
	private JSONArray getClassCourses(String url,
			Map<EcConstants.QueryParamKey, String> parameters,
			int retryCount) throws EcException {

		JSONArray json = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV2(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);

			Response response = sendRequest(request);

			int rawCode = response.getCode();

			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}

			// convert response to JSON
			json = new JSONArray(response.getBody());

		} catch (EcException e) {
			if (retryOrThrow(e.getRawCode(),
					"Failed get class courses request.", e, retryCount)) {
				json = getClassCourses(url, parameters,
						retryCount + 1);
			}
		} catch (JSONException e) {
			if (retryOrThrow(EcException.Code.UNHANDLED,
					"Failed parsing of class courses json.", e, retryCount)) {
				json = getClassCourses(url, parameters,
						retryCount + 1);
			}
		} catch (Exception e) {
			if (retryOrThrow("Failed sending get class courses request.", e, retryCount)) {
				json = getClassCourses(url, parameters,
						retryCount + 1);
			}
		}
		
		return json;
	}
	
	
	/**
	 * Retrieves the word details.
	 */
	public JSONArray getWordDetails(Map<EcConstants.QueryParamKey, String> parameters)
			throws EcException {
		// Word details: a signed GET on word_details; the worker unwraps the first inner array.
		if (!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE,
					"Network not available.");
		}
		String root = com.galteren.android.core.util.Config
				.getBridgeApiDefaultUrl(context);
		String url = root + context.getString(R.string.word_details);

		return getWordDetails(url, parameters, 0);
	}

	/**
	 * Method helper to perform the request for the word details and return
	 * the first array of the response.
	 */
	private JSONArray getWordDetails(String url,
			Map<EcConstants.QueryParamKey, String> parameters, int retryCount)
			throws EcException {
		// Holds the first element of the body's outer array. Example: a body [[a, b], [c]] yields
		// [a, b]. An empty outer array, or a first element that is not an array, raises
		// JSONException and goes to retryOrThrow as UNHANDLED.
		JSONArray json = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV1(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			Response response = sendRequest(request);
			int rawCode = response.getCode();
			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}
			// convert to json
			json = (new JSONArray(response.getBody().toString())).getJSONArray(0);
		} catch (EcException e) {
			if (retryOrThrow(e.getRawCode(),
					"Failed processing request for my words list.", e,
					retryCount)) {
				json = getWordDetails(url,
						parameters, retryCount + 1);
			}
		} catch (JSONException e) {
			if (retryOrThrow(EcException.Code.UNHANDLED,
					"Failed parsing  my words detail response json.", e,
					retryCount)) {
				json = getWordDetails(url,
						parameters, retryCount + 1);
			}
		} catch (Exception e) {
			if (retryOrThrow("Failed sending request for  my words detail.", e,
					retryCount)) {
				json = getWordDetails(url, parameters,
						retryCount + 1);
			}
		}
		return json;

	}
	
	/**
	 * Retrieves the my words courses from the course selector service.
	 */
	public JSONArray getMyWordsCourses(long accountId, Map<EcConstants.QueryParamKey, String> parameters)
			throws EcException {
		// My words courses: the account id is formatted into my_words_course_selector through
		// getString's format arguments.
		if (!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE,
					"Network not available.");
		}
		String root = Config
				.getBridgeApiDefaultUrl(context);
		String url = root + context.getString(R.string.my_words_course_selector, accountId);
		return getMyWordsCourses(url, parameters, 0);
	}

	/**
	 * Method helper to perform the request and ready the response for getting the course from course selector service.
	 */
	private JSONArray getMyWordsCourses(String url,
			Map<EcConstants.QueryParamKey, String> parameters, int retryCount)
			throws EcException {
		// Signed GET with the V2 Accept header; the whole body is parsed as one array.
		JSONArray json = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV2(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			Response response = sendRequest(request);
			int rawCode = response.getCode();
			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}
			// convert to json
			json = (new JSONArray(response.getBody().toString()));
		} catch (EcException e) {
			if (retryOrThrow(e.getRawCode(),
					"Failed processing request for getting my words courses.", e,
					retryCount)) {
				json = getMyWordsCourses(url,
						parameters, retryCount + 1);
			}
		} catch (JSONException e) {
			if (retryOrThrow(EcException.Code.UNHANDLED,
					"Failed parsing for getting my words courses.", e,
					retryCount)) {
				json = getMyWordsCourses(url,
						parameters, retryCount + 1);
			}
		} catch (Exception e) {
			if (retryOrThrow("Failed sending request for getting my words courses.", e,
					retryCount)) {
				json = getMyWordsCourses(url, parameters,
						retryCount + 1);
			}
		}
		return json;

	}
	
	/**
	 * Retrieves the points reference.
	 */
	public JSONArray getPointsReference(Context context, Map<EcConstants.QueryParamKey, String> parameters)
			throws EcException {
		// Points reference: a signed GET on reference_api under the default root.
		if (!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE,
					"Network not available.");
		}
		String root = Config
				.getBridgeApiDefaultUrl(context);
		String url = root + context.getString(R.string.reference_api);
		return getPointsReference(url, parameters, 0);
	}

	/**
	 * Method helper to perform the request and ready the response for getting the points reference.
	 */
	private JSONArray getPointsReference(String url,
			Map<EcConstants.QueryParamKey, String> parameters, int retryCount)
			throws EcException {
		// Signed GET with the V2 Accept header returning the reference array.
		JSONArray json = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV2(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			Response response = sendRequest(request);
			int rawCode = response.getCode();
			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}
			// convert to json
			json = (new JSONArray(response.getBody().toString()));
		} catch (EcException e) {
			if (retryOrThrow(e.getRawCode(),
					"Failed processing request for getting points reference.", e,
					retryCount)) {
				json = getPointsReference(url,
						parameters, retryCount + 1);
			}
		} catch (JSONException e) {
			if (retryOrThrow(EcException.Code.UNHANDLED,
					"Failed parsing points reference json.", e,
					retryCount)) {
				json = getPointsReference(url,
						parameters, retryCount + 1);
			}
		} catch (Exception e) {
			if (retryOrThrow("Failed sending request for points reference.", e,
					retryCount)) {
				json = getPointsReference(url, parameters,
						retryCount + 1);
			}
		}
		return json;
	}
	
	/**
	 * Retrieves the commerce content access
	 */
	public JSONArray getCommerceContentAccess(Context context, Map<EcConstants.QueryParamKey, String> parameters)
			throws EcException {
		// Commerce content access: ACCOUNT_ID is parsed and formatted into
		// commerce_content_access, then removed from the caller's map.
		if (!NetworkHelper.verifyConnection(context)) {
			throw new EcException(EcException.Code.OFFLINE,
					"Network not available.");
		}
		
		String root = com.galteren.android.core.util.Config.getBridgeApiDefaultUrl(context);
		long accountId = Long.parseLong(parameters.get(EcConstants.QueryParamKey.ACCOUNT_ID)); 
		String url = root + context.getString(R.string.commerce_content_access, accountId);
		
		parameters.remove(EcConstants.QueryParamKey.ACCOUNT_ID);
		
		return getCommerceContentAccess(url, parameters, 0);
	}

	/**
	 * Method helper to perform the request and ready the response for commerce content access service.
	 */
	private JSONArray getCommerceContentAccess(String url,
			Map<EcConstants.QueryParamKey, String> parameters, int retryCount)
			throws EcException {
		// Signed GET with the V2 Accept header; the body is parsed as an array and returned.
		JSONArray json = null;
		try {
			Request request = new OAuthRequest(Verb.GET, url);
			request = setDefaultRequestProperties(request);
			request = addHeaderAcceptV2(request);
			request = addQueryStringParameters(request, parameters);
			authorizeRequest(request);
			Response response = sendRequest(request);
			int rawCode = response.getCode();
			if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
				throw new EcException(rawCode, response.getBody());
			}
			// convert to json
			json = (new JSONArray(response.getBody().toString()));
		} catch (EcException e) {
			if (retryOrThrow(e.getRawCode(),
					"Failed processing request for getting commerce content access.", e,
					retryCount)) {
				json = getCommerceContentAccess(url,
						parameters, retryCount + 1);
			}
		} catch (JSONException e) {
			if (retryOrThrow(EcException.Code.UNHANDLED,
					"Failed parsing  commerce content access json.", e,
					retryCount)) {
				json = getCommerceContentAccess(url,
						parameters, retryCount + 1);
			}
		} catch (Exception e) {
			if (retryOrThrow("Failed sending request for  commerce content access.", e,
					retryCount)) {
				json = getCommerceContentAccess(url, parameters,
						retryCount + 1);
			}
		}
		// Null when a failure was not retried and retryOrThrow did not throw.
		return json;
	}
}
