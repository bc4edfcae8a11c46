/*
 * Uploads a recorded audio file to a speech recognition endpoint and turns the XML reply into a
 * SpeakResult, delivered through an RxJava Observable. The constructor picks the recognizer URL
 * once, using the Harmony URL when a preference or an account feature enables it, and builds a
 * Retrofit service bound to that host. Each postRecording call sends a multipart request: a file
 * part plus text parts built from the active account, the dialog ids, timestamps and fixed
 * defaults, including a path-like stream name. The request runs on the IO scheduler once
 * subscribed and reports to the caller's HttpClientListener. It also starts a New Relic timeout
 * metric, which is ended only when the error's root cause is a socket timeout.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import android.content.Context;
import android.net.Uri;

import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.db.content.EcAccount;
import com.galteren.android.core.newarchitecture.domain.repository.RecognizerRepository;
import com.galteren.android.core.newrelic.util.EcNewRelicManager;
import com.galteren.android.core.speakresult.SpeakResult;
import com.galteren.android.core.speakresult.SpeakResultXmlProcessor;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.ECStringUtils;
import com.galteren.android.core.util.HttpClientListener;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RecognizerDataRepository implements RecognizerRepository {

    /**
     * Fixed values sent in every upload's text parts; none of them depends on the caller or the
     * account.
     */
    private static final String DEFAULT_OS_VALUE = "Android";
    private static final String DEFAULT_SESSION_TYPE_ID_VALUE = "1";
    private static final String DEFAULT_TUNNELING_VALUE = "false";
    private static final String DEFAULT_IP_VALUE = "127.0.0.1";
    private static final String DEFAULT_TRANSLATION_VALUE = "true";
    private static final String DEFAULT_TRANSCRIPT_VALUE = "true";

    /**
     * Form part names used as keys in the additional part map; each text field is sent under one
     * of these names.
     */
    private static final String ACCOUNT_ID_PARAM_KEY = "accountID";
    private static final String DIALOG_ID_PARAM_KEY = "dialogID";
    private static final String DIALOG_LINE_ID_PARAM_KEY = "dialogLineID";
    private static final String SESSION_TYPE_ID_PARAM_KEY = "sessionTypeID";
    private static final String TUNNELING_PARAM_KEY = "tunneling";
    private static final String CLIENT_IP_PARAM_KEY = "clientIP";
    private static final String OS_PARAM_KEY = "os";
    private static final String FILE_TYPE_PARAM_KEY = "fileType";
    private static final String RECORDING_FILE_PARAM_KEY = "recordingFile";
    private static final String SESSION_TIME_KEY_PARAM_KEY = "sessionTimeKey";
    private static final String SESSION_LINE_TIME_KEY_PARAM_KEY = "sessionLineTimeKey";
    private static final String STREAM_NAME_PARAM_KEY = "streamName";
    private static final String TRANSLATION_PARAM_KEY = "translation";
    private static final String NATIVE_LANGUAGE_PARAM_KEY = "nativeLanguage";
    private static final String TRANSCRIPT_PARAM_KEY = "transcript";

    /**
     * Created on the first call to getPreferences, which is synchronized so concurrent callers
     * share one instance.
     */
    private Preferences preferences;
    private RecognizerRetrofitService service;
    private Context context;
    /**
     * Full configured recognizer URL, path included; it identifies the New Relic timeout metric,
     * while Retrofit gets only the scheme and host.
     */
    private String baseUrl;

    /**
     * Sent as the fileType part for every upload, whatever extension the fileName argument has.
     */
    private static final String MP4_FILE_TYPE = ".mp4";

    /**
     * The recognizer URL and the Harmony choice are fixed here, so later preference or feature
     * changes only apply to a new repository.
     */
    public RecognizerDataRepository(Context context) {
        this.context = context;
        buildService(context);
    }

    @Override
    public Observable<SpeakResult> postRecording(long dialogId, long dialogLineId, long sessionTime, String fileName, File file, HttpClientListener httpClientListener) {
        // Captured when postRecording is called, not when the Observable is subscribed, so the
        // reported response time includes any delay before subscription.
        long startTime = System.currentTimeMillis();
        // The metric is looked up eagerly, but recording starts inside the callable, so nothing is
        // recorded until subscription.
        EcNewRelicManager.EcNewRelicMetric timeoutRelicMetric = EcNewRelicManager.getInstance().getTimeOutMetric(context, baseUrl);
        // fromCallable defers the request to subscription time; with subscribeOn(io), the blocking
        // execute() and the listener callbacks run on an IO thread.
        return Observable.fromCallable(() -> {
            EcNewRelicManager.getInstance().startRecord(context, timeoutRelicMetric);
            // The account id is read at subscription time, and 0 is sent when no account is
            // active.
            Call<ResponseBody> call = service.postRecording(
            createPostRecordingAdditionalPartMap(getCurrentAccountId(), dialogId, dialogLineId, sessionTime),
            createPartForFile(fileName, file));
            // onRequest fires before the network call, so it is reported even when execute() later
            // throws.
            httpClientListener.onRequest();
            // Synchronous call: an IOException such as a SocketTimeoutException thrown here
            // becomes the Observable's error signal, handled by doOnError below.
            return call.execute();
        })
        .map(stringResponse -> {
                    SpeakResult result = null;
                    // Non-2xx responses are not parsed; for example, a 500 status calls
                    // onError(500) and no SpeakResult is built.
                    if (stringResponse.isSuccessful()) {
                        long endTime = System.currentTimeMillis();
                        SpeakResultXmlProcessor proc = new SpeakResultXmlProcessor();
                        // The body is read as an XML stream; the response time is end minus
                        // startTime, e.g. a reply 1500 ms after postRecording was called records
                        // 1500.
                        result = proc.parseXml(stringResponse.body().byteStream());
                        result.setResponseTime(endTime - startTime);
                        httpClientListener.onSuccess();
                    } else {
                        httpClientListener.onError(stringResponse.code());
                    }
                    return result;
                })
        .doOnError(throwable -> {
            // Only timeouts end the New Relic timeout metric
            if (throwable != null && getRoot(throwable) instanceof SocketTimeoutException) {
                // doOnError only observes the error, so it still reaches the subscriber after this
                // side effect.
                EcNewRelicManager.getInstance().endRecord(context, timeoutRelicMetric);
            }
        })
        .subscribeOn(Schedulers.io());
    }

    /**
     * Follows getCause() until it returns null and returns the last throwable; a RuntimeException
     * wrapping an IOException wrapping a SocketTimeoutException yields the SocketTimeoutException,
     * and a throwable with no cause yields itself.
     */
    public static Throwable getRoot(Throwable t) {
        Throwable result = t;
        while (result.getCause() != null) {
            result = result.getCause();
        }
        return result;
    }

    /**
     * Looked up on every call, so the part map and the stream name each read the active account
     * separately.
     */
    private long getCurrentAccountId() {
        EcAccount ecAccount = EcAccountManager.getInstance().getActiveAccount(context);
        return ecAccount != null ? ecAccount.getAccountId() : 0;
    }

    /**
     * The file goes into a part named recordingFile, with fileName as the part's filename
     * regardless of the file's own name on disk.
     */
    private MultipartBody.Part createPartForFile(String fileName, File file) {
        RequestBody requestBody = createRequestBodyFromInputStream(file);
        return MultipartBody.Part.createFormData(RECORDING_FILE_PARAM_KEY, fileName, requestBody);
    }

    private RequestBody createRequestBodyFromInputStream(File file) {
        // OkHttp reads the file's bytes when the request body is written, not here, so the file
        // must still exist when execute() runs.
        return RequestBody.create(MediaType.parse("application/octet-stream"), file);
    }

    private Map<String, RequestBody> createPostRecordingAdditionalPartMap(long accountId, long dialogId, long dialogLineId, long sessionTimeKey) {
        // A HashMap does not keep insertion order, so the parts need not be sent in the order they
        // are added below.
        Map<String, RequestBody> requestBodyMap = new HashMap();
        // Read once, so the streamName and sessionLineTimeKey parts carry the same upload instant;
        // sessionTimeKey instead comes from the caller's session time.
        long currentTime = System.currentTimeMillis();

        requestBodyMap.put(FILE_TYPE_PARAM_KEY, RequestBody.create(MediaType.parse(RetrofitConstants.MEDIA_TYPE_MULTI_PART_TEXT_PLAIN), MP4_FILE_TYPE));
        requestBodyMap.put(SESSION_TIME_KEY_PARAM_KEY, RequestBody.create(MediaType.parse(RetrofitConstants.MEDIA_TYPE_MULTI_PART_TEXT_PLAIN), createSessionTimeKey(sessionTimeKey)));
        requestBodyMap.put(STREAM_NAME_PARAM_KEY, RequestBody.create(MediaType.parse(RetrofitConstants.MEDIA_TYPE_MULTI_PART_TEXT_PLAIN), getStreamName(dialogId, dialogLineId, currentTime)));
        requestBodyMap.put(SESSION_LINE_TIME_KEY_PARAM_KEY, RequestBody.create(MediaType.parse(RetrofitConstants.MEDIA_TYPE_MULTI_PART_TEXT_PLAIN), getCurrentTimeForRecording(currentTime)));
        requestBodyMap.put(ACCOUNT_ID_PARAM_KEY, RequestBody.create(MediaType.parse(RetrofitConstants.MEDIA_TYPE_MULTI_PART_TEXT_PLAIN), Long.toString(accountId)));
        requestBodyMap.put(SESSION_TYPE_ID_PARAM_KEY, RequestBody.create(MediaType.parse(RetrofitConstants.MEDIA_TYPE_MULTI_PART_TEXT_PLAIN), DEFAULT_SESSION_TYPE_ID_VALUE));
        requestBodyMap.put(DIALOG_LINE_ID_PARAM_KEY, RequestBody.create(MediaType.parse(RetrofitConstants.MEDIA_TYPE_MULTI_PART_TEXT_PLAIN), Long.toString(dialogLineId)));
        requestBodyMap.put(DIALOG_ID_PARAM_KEY, RequestBody.create(MediaType.parse(RetrofitConstants.MEDIA_TYPE_MULTI_PART_TEXT_PLAIN), Long.toString(dialogId)));
        requestBodyMap.put(TUNNELING_PARAM_KEY, RequestBody.create(MediaType.parse(RetrofitConstants.MEDIA_TYPE_MULTI_PART_TEXT_PLAIN), DEFAULT_TUNNELING_VALUE));
        requestBodyMap.put(CLIENT_IP_PARAM_KEY, RequestBody.create(MediaType.parse(RetrofitConstants.MEDIA_TYPE_MULTI_PART_TEXT_PLAIN), DEFAULT_IP_VALUE));
        requestBodyMap.put(OS_PARAM_KEY, RequestBody.create(MediaType.parse(RetrofitConstants.MEDIA_TYPE_MULTI_PART_TEXT_PLAIN), DEFAULT_OS_VALUE));
        requestBodyMap.put(TRANSCRIPT_PARAM_KEY, RequestBody.create(MediaType.parse(RetrofitConstants.MEDIA_TYPE_MULTI_PART_TEXT_PLAIN), DEFAULT_TRANSCRIPT_VALUE));
        requestBodyMap.put(TRANSLATION_PARAM_KEY, RequestBody.create(MediaType.parse(RetrofitConstants.MEDIA_TYPE_MULTI_PART_TEXT_PLAIN), DEFAULT_TRANSLATION_VALUE));
        requestBodyMap.put(NATIVE_LANGUAGE_PARAM_KEY, RequestBody.create(MediaType.parse(RetrofitConstants.MEDIA_TYPE_MULTI_PART_TEXT_PLAIN), getUserNativeLanguage()));

        return requestBodyMap;
    }

    private String getUserNativeLanguage() {
        EcAccount ecAccount = EcAccountManager.getInstance().getActiveAccount(context);
        // Falls back to "en" both when there is no active account and when the account has no
        // native language.
        String value = ecAccount == null ? "en" : ecAccount.getNativeLanguage();
        if (value == null) {
            value = "en";
        }
        return value;
    }

    /**
     * Both timestamp parts use this 17-digit pattern: four year digits, two each for month through
     * seconds, then three millisecond digits.
     */
    private String getCurrentTimeForRecording(long timestamp) {
        return ECStringUtils.formatLongToDate(timestamp, "yyyyMMddHHmmssSSS");
    }

    private String createSessionTimeKey(long sessionTimeKey) {
        return ECStringUtils.formatLongToDate(sessionTimeKey, "yyyyMMddHHmmssSSS");
    }

    /**
     * Its only caller passes the upload's current time, not the session time, and this overload
     * always passes isChina as false to the full version below.
     */
    private String getStreamName(long dialogId, long dialogLineId, long sessionTimeKey) {
        return getStreamName(Long.toString(getCurrentAccountId()), sessionTimeKey, DEFAULT_SESSION_TYPE_ID_VALUE, Long.toString(dialogId), Long.toString(dialogLineId), false);
    }

    private void buildService(Context context) {
        Uri uri = isUseHarmonyRecognizer() ? Uri.parse(Config.getHarmonyRecognizerUrl(context)) : Uri.parse(Config.getRecognizerUrl(context));
        baseUrl = uri.toString();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(uri.getScheme() + "://" + uri.getEncodedAuthority() + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        service = retrofit.create(RecognizerRetrofitService.class);
    }

    private boolean isUseHarmonyRecognizer() {
        // Either the local preference or the account feature flag, which defaults to false,
        // enables the Harmony URL.
        return getPreferences().isUseHarmonyRecognizer() || EcAccountManager.getInstance().getEcAccountFeatureValue(context, "isHarmonyRecognizerEnabled", false);
    }

    /**
     * Generates the stream name for a file upload request, formatted like this:
     * {last 3 digits of account id reversed, right-padded with zeros}/{year}/{month}/{day}/{account id}/[china_]{session time}_{account id}_{session type}_{dialog id}_{dialog line id}
     * The session time follows the format yyyyMMddHHmmssSSS.
     */
    private String getStreamName(String accountId, long sessionTime, String sessionType, String dialogId, String dialogLineId, boolean isChina) {
        // sessionTimeKey1 is the 17-digit stamp used in the file-name part; sessionTimeKey2
        // supplies the date folders with leading and trailing slashes.
        String sessionTimeKey1 = ECStringUtils.formatLongToDate(sessionTime, "yyyyMMddHHmmssSSS");
        String sessionTimeKey2 = ECStringUtils.formatLongToDate(sessionTime, "/yyyy/MM/dd/");
        String streamName = "";

        // Only the last three characters are reversed and padded: 123456 gives 654, 42 gives 240,
        // and the no-account id 0 gives 000.
        String reversedAccountId = accountId.length() > 3 ? accountId.substring(accountId.length()-3) : accountId;
        StringBuffer accountIdStringBuffer = new StringBuffer(reversedAccountId); // 456 --> 654
        reversedAccountId = accountIdStringBuffer.reverse().toString();
        while(reversedAccountId.length() < 3) {
            reversedAccountId += "0";
        }

        streamName += reversedAccountId;

        streamName += sessionTimeKey2;
        streamName += accountId + "/";

        if(isChina) {
            streamName += "china_";
        }

        streamName += sessionTimeKey1 + "_";
        streamName += accountId + "_";
        streamName += sessionType + "_";
        streamName += dialogId + "_";
        streamName += dialogLineId;

        return streamName;
    }

    private synchronized Preferences getPreferences() {
        // Lazy creation under the method's lock; the first call builds Preferences from the stored
        // context.
        if (preferences == null) {
            preferences = new Preferences(context);
        }

        return preferences;
    }
}
