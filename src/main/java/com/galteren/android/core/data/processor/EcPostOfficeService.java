/*
 * Singleton client for the post office API: the public methods check connectivity, build a URL
 * from the configured API root plus a string resource, and hand off to a private recursive helper
 * that starts at retry count zero. Every helper builds an OAuth request the same way (default
 * properties, version-1 Accept header, query-string parameters, then authorization), treats any
 * status other than 200 as an EcException, and on failure asks retryOrThrow whether to call itself
 * again with the count raised by one. Contact information can be posted, put, or sent to a
 * standard endpoint; events are posted; active contacts are fetched with GET.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.R;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants;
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
 * This services can send events to Post office using the API.
 */
public class EcPostOfficeService extends EcOAuthRestService {

    /**
     * Shared by all callers of getInstance; created on the first call and reused afterwards.
     */
    private static EcPostOfficeService instance;

    private EcPostOfficeService() {
    }

    public static EcPostOfficeService getInstance() {
        if (instance == null) {
            instance = new EcPostOfficeService();
        }
        return instance;
    }


    /**
     * Adds nothing to the parent's initialization; it only delegates.
     */
    @Override
    public void init(Context context) {
        super.init(context);
    }

    /**
     * Posts contact information to the post office.
     *
     * @throws EcException
     */
    public org.json.JSONObject postContactInformation(Context ctx, Map<EcConstants.QueryParamKey, String> params) throws EcException {
        // The connectivity check happens once, before the first attempt; retries made by the
        // helper do not check it again.
        if (!NetworkHelper.verifyConnection(ctx)) {
            throw new EcException(EcException.Code.OFFLINE, "Network not available.");
        }

        String root = Config.getPostOfficeApiUrl(ctx);
        String url = root + ctx.getString(R.string.postoffice_contact_information);
        // Same endpoint as putContactInformation; the false flag makes the helper use POST instead
        // of PUT.
        return sendContactInformation(ctx, url, params, 0, false);
    }

    /**
     * Sends a phone number to the post office standard contact information endpoint.
     *
     * @throws EcException
     */
    public void postContactInformationStandard(Context ctx, Map<EcConstants.QueryParamKey, String> params) throws EcException {
        // Unlike the other contact methods, this returns nothing, because sendPhoneNumber ignores
        // the response body.
        if (!NetworkHelper.verifyConnection(ctx)) {
            throw new EcException(EcException.Code.OFFLINE, "Network not available.");
        }

        String root = Config.getPostOfficeApiUrl(ctx);
        String url = root + ctx.getString(R.string.postoffice_contact_information_standard);
        sendPhoneNumber(ctx, url, params, 0);
    }

    /**
     * Updates contact information at the post office with a PUT request.
     *
     * @throws EcException
     */
    public org.json.JSONObject putContactInformation(Context ctx, Map<EcConstants.QueryParamKey, String> params) throws EcException {

        if (!NetworkHelper.verifyConnection(ctx)) {
            throw new EcException(EcException.Code.OFFLINE, "Network not available.");
        }

        String root = Config.getPostOfficeApiUrl(ctx);
        String url = root + ctx.getString(R.string.postoffice_contact_information);
        // The true flag switches the verb to PUT against the same URL that postContactInformation
        // uses.
        return sendContactInformation(ctx, url, params, 0, true);
    }

    /**
     * Sends a phone number to the post office, retrying on failure.
     *
     * @throws EcException
     */
    private void sendPhoneNumber(Context ctx, String url, Map<EcConstants.QueryParamKey, String> params, int retryCount) throws EcException {
        try {
            // create API request
            Request request = new OAuthRequest(Verb.POST, url);
            // Properties, the Accept header and the query parameters are all added before
            // authorizeRequest, so the request is complete when it is authorized.
            request = setDefaultRequestProperties(request);
            request = addHeaderAcceptV1(request);
            request = addQueryStringParameters(request, params);

            authorizeRequest(request);

            Response response = sendRequest(request);

            int rawCode = response.getCode();

            // Only an exact 200 counts as success, so 201 or 204 also go through the retry path.
            if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
                throw new EcException(rawCode, response.getBody());
            }

        } catch (EcException e) {
            // When retryOrThrow returns true, the call is repeated with retryCount plus one; with
            // no return value, a failed final attempt that does not throw simply ends the method.
            if (retryOrThrow(e.getRawCode(), "Unable to send contact information.", e, retryCount)) {
                sendPhoneNumber(ctx, url, params, retryCount + 1);
            }
        } catch (Exception e) {
            // Handles any other exception, such as a transport failure, with the retryOrThrow
            // overload that takes no status code.
            if (retryOrThrow("Failed sending contact information.", e, retryCount)) {
                sendPhoneNumber(ctx, url, params, retryCount + 1);
            }
        }
    }


    /**
     * Sends contact information with a POST or PUT request, retrying on failure.
     *
     * @throws EcException
     */
    private org.json.JSONObject sendContactInformation(Context ctx, String url, Map<EcConstants.QueryParamKey, String> params, int retryCount, boolean isPut) throws EcException {
        // Stays null when no attempt succeeds and retryOrThrow returns false instead of throwing.
        org.json.JSONObject responseJson = null;
        try {
            // create API request
            Request request = new OAuthRequest(isPut ? Verb.PUT : Verb.POST, url);
            request = setDefaultRequestProperties(request);
            request = addHeaderAcceptV1(request);
            request = addQueryStringParameters(request, params);

            authorizeRequest(request);

            Response response = sendRequest(request);

            int rawCode = response.getCode();

            if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
                throw new EcException(rawCode, response.getBody());
            }

            // There is no empty-body check here, so an empty 200 response makes the JSONObject
            // constructor throw JSONException, which is then retried like a parse error.
            responseJson = new JSONObject(response.getBody());
        } catch (EcException e) {
            if (retryOrThrow(e.getRawCode(), "Unable to send contact information.", e, retryCount)) {
                // The recursive result replaces responseJson, so a later successful attempt's JSON
                // is what the outermost call returns.
                responseJson = sendContactInformation(ctx, url, params, retryCount + 1, isPut);
            }
        } catch (JSONException e) {
            // A parse failure is reported as UNHANDLED, so retryOrThrow decides from that code
            // rather than from an HTTP status.
            if (retryOrThrow(EcException.Code.UNHANDLED, "Unable to parse response from contact information.", e, retryCount)) {
                responseJson = sendContactInformation(ctx, url, params, retryCount + 1, isPut);
            }
        } catch (Exception e) {
            if (retryOrThrow("Failed sending contact information.", e, retryCount)) {
                responseJson = sendContactInformation(ctx, url, params, retryCount + 1, isPut);
            }
        }

        return responseJson;
    }

    /**
     * Posts a post office event.
     *
     * @throws EcException
     */
    public org.json.JSONObject postEvent(Map<EcConstants.QueryParamKey, String> params) throws EcException {

        // Uses the inherited context field instead of a Context argument, unlike the other public
        // methods.
        if (!NetworkHelper.verifyConnection(context)) {
            throw new EcException(EcException.Code.OFFLINE, "Network not available.");
        }


        String root = Config.getPostOfficeApiUrl(context);
        String url = root + context.getString(R.string.postoffice_event);
        // Calls the private overload of the same name, starting at retry count zero.
        return postEvent(context, url, params, 0);

    }

    /**
     * Posts a post office event, retrying on failure.
     *
     * @throws EcException
     */
    private org.json.JSONObject postEvent(Context ctx, String url, Map<EcConstants.QueryParamKey, String> params, int retryCount) throws EcException {
        org.json.JSONObject responseJson = null;
        try {
            // create API request
            Request request = new OAuthRequest(Verb.POST, url);
            request = setDefaultRequestProperties(request);
            request = addHeaderAcceptV1(request);
            request = addQueryStringParameters(request, params);

            authorizeRequest(request);

            Response response = sendRequest(request);

            int rawCode = response.getCode();

            if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
                throw new EcException(rawCode, response.getBody());
            }

            // An empty 200 body yields an empty JSONObject instead of a parse error, so success
            // never returns null here.
            if (!response.getBody().isEmpty()) {
                responseJson = new JSONObject(response.getBody());
            } else {
                responseJson = new JSONObject();
            }
        } catch (EcException e) {
            // A non-200 status is passed to retryOrThrow with its raw code, for example 401 or
            // 500.
            if (retryOrThrow(e.getRawCode(), "Unable to send post office events.", e, retryCount)) {
                responseJson = postEvent(ctx, url, params, retryCount + 1);
            }
        } catch (JSONException e) {
            if (retryOrThrow(EcException.Code.UNHANDLED, "Unable to parse response from post office events.", e, retryCount)) {
                responseJson = postEvent(ctx, url, params, retryCount + 1);
            }
        } catch (Exception e) {
            if (retryOrThrow("Failed sending post office events.", e, retryCount)) {
                responseJson = postEvent(ctx, url, params, retryCount + 1);
            }
        }

        return responseJson;
    }

    /**
     * Fetches the account's active contact information as a JSON array.
     */
    public JSONArray getActiveContactInformation(Context ctx, Map<EcConstants.QueryParamKey, String> params) throws EcException {
        if (!NetworkHelper.verifyConnection(ctx)) {
            throw new EcException(EcException.Code.OFFLINE, "Network not available.");
        }

        String root = Config.getPostOfficeApiUrl(ctx);
        // The account id becomes a path segment, for example root + resource path + "/42" for
        // ACCOUNT_ID "42".
        String url = root + ctx.getString(R.string.postoffice_contact_information_account) + "/" + params.get(EcConstants.QueryParamKey.ACCOUNT_ID);
        // Removes the id so it is not sent again as a query parameter; this changes the map the
        // caller passed in.
        params.remove(EcConstants.QueryParamKey.ACCOUNT_ID);

        return getActiveContactInformation(ctx, url, params, 0);
    }

    /**
     * Same request and retry pattern as the other helpers, but uses GET and parses the body as a
     * JSONArray.
     */
    private JSONArray getActiveContactInformation(Context ctx, String url, Map<EcConstants.QueryParamKey, String> params, int retryCount) throws EcException {
        JSONArray jsonArray = null;
        try {
            // create API request
            Request request = new OAuthRequest(Verb.GET, url);
            request = setDefaultRequestProperties(request);
            request = addHeaderAcceptV1(request);
            request = addQueryStringParameters(request, params);

            authorizeRequest(request);

            Response response = sendRequest(request);

            int rawCode = response.getCode();

            if (rawCode != EcConstants.ResponseCode.HTTP_200.getValue()) {
                throw new EcException(rawCode, response.getBody());
            }

            // An empty 200 body gives an empty array, so callers get an empty JSONArray rather
            // than null on success.
            if (!response.getBody().isEmpty()) {
                jsonArray = new JSONArray(response.getBody());
            } else {
                jsonArray = new JSONArray();
            }
        } catch (EcException e) {
            if (retryOrThrow(e.getRawCode(), "Unable to get active contact information.", e, retryCount)) {
                // Integer.valueOf is unboxed back to int, so this is just retryCount + 1.
                jsonArray = getActiveContactInformation(ctx, url, params, Integer.valueOf(retryCount + 1));
            }
        } catch (JSONException e) {
            if (retryOrThrow(EcException.Code.UNHANDLED, "Unable to parse active contact information.", e, retryCount)) {
                jsonArray = getActiveContactInformation(ctx, url, params, Integer.valueOf(retryCount + 1));
            }
        } catch (Exception e) {
            if (retryOrThrow("Failed to get active contact information", e, retryCount)) {
                jsonArray = getActiveContactInformation(ctx, url, params, Integer.valueOf(retryCount + 1));
            }
        }

        // Null only when every attempt failed and retryOrThrow returned false without throwing.
        return jsonArray;
    }
}
