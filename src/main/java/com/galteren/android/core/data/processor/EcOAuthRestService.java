/*
 * Defines the Scribe OAuth 1.0a API endpoints and provides shared helpers for the app's signed
 * REST calls. The first init reads the endpoints and consumer key and secret from config and
 * builds a single OAuthService in static fields, and every later instance reuses it. Callers shape
 * a Request with the header and timeout helpers, send it through sendRequest (which also records a
 * timeout metric), and turn encrypted bodies into JSON with the decrypt helpers. On failure,
 * retryOrThrow either sleeps with a quadratic back-off and returns true, or throws an EcException.
 * init must run before getRequestToken, getAccessToken or sendRequest, because those read the
 * service and metrics fields it sets.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.R;
import com.galteren.android.core.auth.AuthProvider;
import com.galteren.android.core.auth.Authorizer;
import com.galteren.android.core.auth.ScribeOAuthAuthorizer;
import com.galteren.android.core.auth.ScribeRequest;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcSessionManager;
import com.galteren.android.core.data.EcTokenStateManager;
import com.galteren.android.core.data.db.content.EcLogin;
import com.galteren.android.core.newarchitecture.domain.exception.EcEmptyJsonException;
import com.galteren.android.core.newrelic.util.EcNewRelicManager;
import com.galteren.android.core.util.CipherUtil;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EcLogger;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.scribe.builder.ServiceBuilder;
import org.scribe.builder.api.DefaultApi10a;
import org.scribe.exceptions.OAuthConnectionException;
import org.scribe.exceptions.OAuthException;
import org.scribe.model.Request;
import org.scribe.model.Response;
import org.scribe.model.Token;
import org.scribe.model.Verifier;
import org.scribe.oauth.OAuthService;

public class EcOAuthRestService extends DefaultApi10a
{
    //
    // Private Static Member Variables
    //
    private static String requestTokenEndpoint;
    private static String accessTokenEndpoint;

    private static String authorizationUrl;

    /**
     * Shared by all instances; stays null until the first init builds it.
     */
    private static OAuthService service;
    /**
     * Set once the service is built, so later init calls keep the first context's endpoints and
     * credentials and only refresh context and the metrics manager.
     */
    private static boolean isInited;

    //a flag that an access token is currently being acquired
    private static boolean isAcquiringToken = false;
    /**
     * Monitor for isAcquiringToken; getAcquiringTokenLock exposes it so callers can hold the same
     * lock across a longer token-fetch block.
     */
    private static Object isAcquiringTokenLock = new Object();

    //
    // Private Final Static Member Variables
    //
    private static final String HEADER_CONTENT_TYPE_KEY = "Content-Type";
    private static final String HEADER_CONTENT_TYPE_APPLICATION_JSON = "application/json";

    private static final String HEADER_ACCEPT_KEY = "Accept";
    /**
     * Prefers the vendor-versioned JSON type, then plain JSON at weight 0.9, then any type at 0.8.
     */
    private static final String HEADER_ACCEPT_V1 = "application/vnd.galteren-v1+json,application/json;q=0.9,*/*;q=0.8";
    private static final String HEADER_ACCEPT_V2 = "application/vnd.galteren-v2+json,application/json;q=0.9,*/*;q=0.8";
    private static final String HEADER_ACCEPT_V4 = "application/vnd.galteren-v4+json,application/json;q=0.9,*/*;q=0.8";
    private static final String HEADER_ACCEPT_OPEN_V1 = "application/vnd.galteren-v1-open+json";
    private static final String HEADER_ACCEPT_OPEN_V2 = "application/vnd.galteren-v2-open+json";

    private static final String HEADER_CACHE_CONTROL_KEY = "Cache-Control";

    /**
     * Timeouts are in milliseconds: 10 s for reading normal data, 30 s for reading tutor data, and
     * 2.5 s for connecting.
     */
    public static final int REQUEST_DATA_TIMEOUT = 10000;
    public static final int REQUEST_TUTOR_DATA_TIMEOUT = 30000;
    public static final int REQUEST_CONNECTION_TIMEOUT = 2500;

    /**
     * Multiplied by the square of the try count, so try 1 sleeps 1000 ms and try 2 sleeps 4000 ms.
     */
    private static final long RETRY_DECAY_MULTIPLIER = 1000;
    /**
     * retryOrThrow throws instead of retrying once numTries reaches this value.
     */
    private static final int REQUEST_RETRY_MAX = 3;
    //
    // Protected Member Variables
    //

    protected Context context;
    EcNewRelicManager ecNewRelicManager;

    void init(Context context)
    {
        this.context = context;

        ecNewRelicManager = EcNewRelicManager.getInstance();

        if (!isInited) {
            initApiUrls(context);
            // Scribe creates its own instance from the class given to provider and calls the
            // endpoint getters on it; those getters return static fields, which is why initApiUrls
            // must run before build.
            service = new ServiceBuilder()
                    .provider(EcOAuthRestService.class)
                    .apiKey(Config.getConsumerKey(context))
                    .apiSecret(Config.getConsumerSecret(context))
                    .build();
            isInited = true;
        }
    }

    //
    //
    // Overridden Members from OAuth Imports
    //
    //

    @Override
    public String getRequestTokenEndpoint()
    {
        return requestTokenEndpoint;
    }

    @Override
    public String getAccessTokenEndpoint()
    {
        return accessTokenEndpoint;
    }

    @Override
    public String getAuthorizationUrl(Token requestToken)
    {
        // Ignores the token and returns the empty string set in initApiUrls.
        return authorizationUrl;
    }

    //
    //
    // Protected Methods
    //
    //

    protected OAuthService getService(Context context)
    {
        return service;
    }

    /**
     * Both failure kinds become an ASSERT EcException, with the original exception kept as the
     * cause.
     */
    protected Token getRequestToken() throws EcException
    {
        try {
            return service.getRequestToken();
        } catch (IllegalArgumentException e) {
            throw new EcException(EcException.Code.ASSERT, "Unable to get request token.", e);
        } catch (OAuthException e) {
            throw new EcException(EcException.Code.ASSERT, "Unable to get request token", e);
        }
    }

    protected Token getAccessToken(Token requestToken, Verifier verifier) throws EcException
    {
        try {
            return service.getAccessToken(requestToken, verifier);
        } catch (IllegalArgumentException e) {
            throw new EcException(EcException.Code.ASSERT, "Unable to get access token.", e);
        } catch (OAuthException e) {
            throw new EcException(EcException.Code.ASSERT, "Unable to get request token", e);
        }
    }

    /**
     * Starts a timeout metric keyed by the sanitized URL. If send throws, the metric is ended only
     * when the root cause is a socket timeout, and the original exception is rethrown unchanged. A
     * successful response leaves the metric running.
     */
    protected Response sendRequest(Request request) throws Exception
    {
        EcNewRelicManager.EcNewRelicMetric timeoutRelicMetric = ecNewRelicManager
                .getTimeOutMetric(context, request.getSanitizedUrl());
        ecNewRelicManager.startRecord(context, timeoutRelicMetric);

        try {
            Response response = request.send();
            response.getCode();
            return response;
        } catch (Exception e) {
            System.out.println(request.getUrl());
            e.printStackTrace();

            trackTimeoutEvent(e, timeoutRelicMetric);

            throw e;
        }
    }

    private void trackTimeoutEvent(Throwable throwable,
                                   EcNewRelicManager.EcNewRelicMetric ecNewRelicMetric) {

        // Runs on the io scheduler and does not block the caller; any error inside is only
        // printed. The empty-string return is there only because fromCallable needs a value.
        Completable.fromCallable(() -> {
                Throwable rootCause = getRoot(throwable);

                if (rootCause instanceof SocketTimeoutException) {

                    EcNewRelicManager.getInstance().endRecord(context, ecNewRelicMetric);

                }

                return "";
            }
        ).subscribeOn(Schedulers.io()).subscribe(() -> {
        }, err -> err.printStackTrace());

    }

    /**
     * Follows getCause until it returns null and returns the deepest throwable. A null argument
     * throws a NullPointerException.
     */
    public static Throwable getRoot(Throwable cause)
    {
        Throwable result = cause;
        while(result.getCause() != null)
        {
            result = result.getCause();
        }
        return result;
    }

    /**
     * A null map leaves the request untouched. Each key is sent under its getValue() name.
     */
    protected Request addQueryStringParameters(Request request, Map<EcConstants.QueryParamKey, String> parameters)
    {
        if (parameters != null ) {
            for (Map.Entry<EcConstants.QueryParamKey, String> entry : parameters.entrySet()) {
                request.addQuerystringParameter(entry.getKey().getValue(), entry.getValue());
            }
        }

        return request;
    }

    protected String getHeaderCacheControlKey()
    {
        return HEADER_CACHE_CONTROL_KEY;
    }

    protected Request addHeaderAcceptV1(Request request)
    {
        request.addHeader(HEADER_ACCEPT_KEY, HEADER_ACCEPT_V1);

        return request;
    }

    protected Request addHeaderAcceptV2(Request request)
    {
        request.addHeader(HEADER_ACCEPT_KEY, HEADER_ACCEPT_V2);

        return request;
    }

    protected Request addHeaderAcceptV4(Request request)
    {
        request.addHeader(HEADER_ACCEPT_KEY, HEADER_ACCEPT_V4);

        return request;
    }

    protected Request addHeaderAcceptOpenV1(Request request)
    {
        request.addHeader(HEADER_ACCEPT_KEY, HEADER_ACCEPT_OPEN_V1);

        return request;
    }

    protected Request addHeaderAcceptOpenV2(Request request)
    {
        request.addHeader(HEADER_ACCEPT_KEY, HEADER_ACCEPT_OPEN_V2);

        return request;
    }

    protected Request addHeaderContentTypeApplicationJson(Request request)
    {
        request.addHeader(HEADER_CONTENT_TYPE_KEY, HEADER_CONTENT_TYPE_APPLICATION_JSON);

        return request;
    }

    /**
     * This differs from the tutor variant only in read timeout: 10000 ms here against 30000 ms
     * there.
     */
    protected Request setDefaultRequestProperties(Request request)
    {
        request.setConnectionKeepAlive(true);
        request.setConnectTimeout(REQUEST_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS);
        request.setReadTimeout(REQUEST_DATA_TIMEOUT, TimeUnit.MILLISECONDS);
        return request;
    }

    protected Request setRecommendedTutorRequestProperties(Request request)
    {
        request.setConnectionKeepAlive(true);
        request.setConnectTimeout(REQUEST_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS);
        request.setReadTimeout(REQUEST_TUTOR_DATA_TIMEOUT, TimeUnit.MILLISECONDS);
        return request;
    }

    /**
     * Returns a duration in milliseconds, not a point in time. For "public, max-age=300" the first
     * match gives 300000. A null header throws from matcher, and a digit run too long for a long
     * throws NumberFormatException, which is not wrapped.
     */
    protected long parseTimeToLiveTimestamp(String cacheControl) throws EcException
    {
        //Reads the max-age directive (in seconds) from the Cache-Control value

        long timeToLiveTimestamp = 0;

        Pattern pattern = Pattern.compile("max-age=[\\d]+");
        Matcher matcher = pattern.matcher(cacheControl);
        if (matcher.find())
        {
            // Splitting "max-age=300" on "=" gives ["max-age", "300"], so index 1 is the number of
            // seconds.
            long maxAgeLong = Long.parseLong(matcher.group().split("=")[1]);

            //convert seconds to milliseconds
            timeToLiveTimestamp = maxAgeLong * 1000L;
        }
        else {
            // Without a max-age directive, the China CDN region falls back to 86400000 ms (24 h).
            // Every other region fails with ASSERT.
            if (Config.isRegionCDNChina(context)){
                // set the timeToLiveTimestamp to 24 hours
                timeToLiveTimestamp = 24 * 60 * 60 * 1000;
            }else{
                throw new EcException(EcException.Code.ASSERT, "Failed to parse max-age in Cache-Control header.");
            }
        }

        return timeToLiveTimestamp;
    }

    /**
     * Any decryption failure is wrapped as ASSERT, and the message includes the encrypted input.
     */
    protected String decryptString(String encryptedString) throws EcException
    {
        String decryptedString;

        try {
            decryptedString = CipherUtil.decrypt(encryptedString);
        } catch (Exception e) {
            throw new EcException(EcException.Code.ASSERT, "Failed to decrypt String: " + encryptedString, e);
        }

        return decryptedString;
    }

    /**
     * Decrypt and parse failures get the same code and message, so callers can tell them apart
     * only through the cause.
     */
    protected JSONObject decryptResponseJsonObject(String encryptedString) throws EcException
    {
        JSONObject responseJson;

        try {
            String decryptedString = CipherUtil.decrypt(encryptedString);
            responseJson = new JSONObject(decryptedString);
        } catch (Exception e) {
            throw new EcException(EcException.Code.ASSERT, "Failed to decrypt response json object", e);
        }

        return responseJson;
    }

    protected JSONArray decryptResponseJsonArray(String encryptedString) throws EcException
    {
        JSONArray responseJson;

        try {
            String decryptedString = CipherUtil.decrypt(encryptedString);
            responseJson = new JSONArray(decryptedString);
        } catch (Exception e) {
            throw new EcException(EcException.Code.ASSERT, "Failed to decrypt response json array", e);
        }

        return responseJson;
    }
    //
    //
    // Private Methods
    //
    //

    private void initApiUrls(Context context)
    {
        requestTokenEndpoint = Config.getBridgeApiDefaultUrl(context) + context.getString(R.string.oauth_requesttokenendpoint);
        accessTokenEndpoint = Config.getBridgeApiDefaultUrl(context) + context.getString(R.string.oauth_accesstokenendpoint);
        authorizationUrl = "";
    }

    /**
     * Maps an HTTP status, together with the throwable, to a known code. Without a match it uses
     * UNHANDLED, which the main overload treats as retryable.
     */
    protected boolean retryOrThrow(int code, String message, Throwable t, Integer numTries) throws EcException {

        EcException.Code matchingCode = EcException.Code.getMatchingCode(code, t);
        if (matchingCode != null) {
            return retryOrThrow(matchingCode, message, t, numTries);
        }

        return retryOrThrow(EcException.Code.UNHANDLED, message, t, numTries);
    }

    /**
     * Walks to the root cause and checks its toString text, which includes the class name and the
     * message. That authentication-challenge failure is treated as a 401: relogin is flagged and
     * it throws at once without a retry.
     */
    protected boolean retryOrThrow(String message, Throwable t, Integer numTries) throws EcException {

        if (t != null) {
            Throwable root = t;
            while(root.getCause() != null) {
                root = root.getCause();
            }

            if ((""+root).contains("No authentication challenges found")) {
                EcSessionManager.getInstance().setNeedToRelogin(true);
                throw new EcException(EcException.Code.HTTP_401_INVALID_ACCESS, "Failed with request because of missing WWW-Authenticate header.", t);
            }
        }

        EcException.Code matchingCode = EcException.Code.getMatchingCode(t);
        if (matchingCode != null) {
            return retryOrThrow(matchingCode, message, t, numTries);
        }

        return retryOrThrow(EcException.Code.UNHANDLED, message, t, numTries);
    }

    /**
     * Returns true when the caller should retry. Returns false only for EcEmptyJsonException,
     * meaning give up without an error. Otherwise it throws. A connection exception is always
     * ASSERT, whatever the code. Only 503, 405 class-report-not-ready and UNHANDLED are retried:
     * numTries 1 sleeps 1 s, 2 sleeps 4 s, and 3 throws. A null numTries fails when unboxed.
     */
    protected boolean retryOrThrow(EcException.Code knownCode, String message, Throwable t, Integer numTries) throws EcException
    {
        EcException.Code code = knownCode;

        if (t instanceof OAuthConnectionException) {
            throw new EcException(EcException.Code.ASSERT, "An error with the connection occured.", t);
        }


        // skip retry on EcEmptyJsonException
        if(t instanceof EcEmptyJsonException){
            return false;
        }

        switch (code) {
            case HTTP_503_SERVICE_UNAVAILABLE:
            case HTTP_405_CLASS_REPORT_NOT_READY:
            case UNHANDLED:
                break;
            case HTTP_401_NO_TOKEN:
            case HTTP_401_NO_AUTHENTICATION_CHALLENGES:
            case HTTP_401_INVALID_ACCESS_TOKEN:
                EcTokenStateManager.getInstance().setTokenForRecheck();
                EcSessionManager.getInstance().setNeedToRelogin(true);
                // There is no break here, so these 401 cases fall into default and throw after
                // flagging the token and session.
                logoutIfJwt();
            default:
                EcLogger.error(this.getClass(), "throwing EcException with code: " + code + "; message: " + message + "; e: " + t);
                throw new EcException(code, message, t);
        }

        if (numTries >= REQUEST_RETRY_MAX) {
            EcLogger.error(this.getClass(), "throwing EcException with code: " + code + "; message: " + message + "; e: " + t);
            throw new EcException(code, message, t);
        }

        // The square is computed in int and then widened to long by the multiplier.
        long retryDecayTimeMs = numTries * numTries * RETRY_DECAY_MULTIPLIER;
        try {
            // This blocks the calling thread for the whole back-off.
            Thread.sleep(retryDecayTimeMs);
        } catch (InterruptedException e) {
            //ignore, and just proceed with retry
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Acts only when the active login's token starts with "JWT ". It then deactivates every login
     * and installs a ScribeOAuthAuthorizer built from the context alone.
     */
    private void logoutIfJwt() {
        EcAccountManager ecAccountManager = EcAccountManager.getInstance();
        EcLogin activeLogin = ecAccountManager.getActiveLogin(context);
        if (activeLogin != null
        && activeLogin.getAccessToken() != null
        && activeLogin.getAccessToken().startsWith("JWT ")) {
            EcAccountManager.getInstance().makeAllLoginsInactive();
            AuthProvider.getInstance().setAuthorizer(new ScribeOAuthAuthorizer(context));
        }
    }

    //
    //
    // Getters and Setters
    //
    //

    public void setIsAcquiringToken(boolean isAcquiringToken)
    {
        synchronized(isAcquiringTokenLock) {
            EcOAuthRestService.isAcquiringToken = isAcquiringToken;
        }
    }

    public boolean isAcquiringToken()
    {
        synchronized(isAcquiringTokenLock) {
            return isAcquiringToken;
        }
    }

    public Object getAcquiringTokenLock() { return isAcquiringTokenLock; }

    /**
     * Signs the request with the process-wide authorizer through the ScribeRequest adapter. It
     * throws ASSERT when no authorizer has been set.
     */
    public static void authorizeRequest(Request request) throws EcException {

        Authorizer authorizer = AuthProvider.getInstance().getAuthorizer();
        if (authorizer == null) {
            throw new EcException(EcException.Code.ASSERT, "No authorizer set");
        }

        authorizer.authorize(new ScribeRequest(request));
    }

}
