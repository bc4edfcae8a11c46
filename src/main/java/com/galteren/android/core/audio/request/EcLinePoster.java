/*
 * Sends a recorded audio file to the speech recognizer through RecognizerDataRepository and waits
 * for the resulting SpeakResult, which is the speakresult package's type, not the one in
 * audio.recognizer. The constructor captures the file, session time, account and language. post
 * passes the dialog and line ids, the session time and the file to the repository's Observable and
 * blocks on its first item, timing the call with GA speed tracking. Any exception in that call is
 * logged and turned into a null result. The multipart builder and stream-name helper assemble form
 * fields and a slash-separated stream name from the same captured values.
 */
package com.galteren.android.core.audio.request;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.newarchitecture.data.repository.RecognizerDataRepository;
import com.galteren.android.core.newarchitecture.domain.repository.RecognizerRepository;
import com.galteren.android.core.speakresult.SpeakResult;
import com.galteren.android.core.util.ECStringUtils;
import com.galteren.android.core.util.GA;
import com.galteren.android.core.util.HttpClientListener;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class EcLinePoster {

    private Context context;

    private int accountId = 0;
    private String userLanguage = null;
    /**
     * Serves only as the label passed to GA.stopSpeedTracking in post.
     */
    private String recognizerUrl = null;
    private File oggFile;
    /**
     * The session's time key.
     */
    private long sessionTime = 0;

    public EcLinePoster(Context context, File oggFile, String recognizer, long sessionTime, int accountId, String userLanguage) {
        this.context = context;
        this.oggFile = oggFile;
        this.sessionTime = sessionTime;
        this.accountId = accountId;
        this.userLanguage = userLanguage;
        this.recognizerUrl = recognizer;
    }

    public void cancel() {
    }

    /**
     * Posts the recording to the recognizer and blocks until the result arrives.
     *
     * @return result from service or null
     */
    public SpeakResult post(int dialogId, int lineId, boolean isChina, HttpClientListener httpClientListener) {
        // Stays null if anything below throws.
        SpeakResult sr=null;

        try {
            GA.startSpeedTracking("Response");

            // A new repository is built on every call.
            RecognizerRepository recognizerRepository = new RecognizerDataRepository(context);
            Observable<SpeakResult> ob=recognizerRepository.postRecording(dialogId,lineId,sessionTime,oggFile.getName(), oggFile, httpClientListener);
            // blockingFirst waits on the calling thread for the first emitted item and rethrows an
            // error. If the Observable completes with no item it throws NoSuchElementException,
            // which is caught below.
            sr=ob.blockingFirst();

            // Skipped when an exception is thrown above.
            GA.stopSpeedTracking("Recognizer", "Response", recognizerUrl);
        }catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        return sr;
    }

    /**
     * Creates a multipart-form-HTTP-POST of the data that will be interpreted by the
     * remote service.
     */
    private MultipartEntity setRequestEntityParts(MultipartEntity reqEntity, int dialogId, int lineId, boolean isChina) throws FileNotFoundException, UnsupportedEncodingException {
        // The value formatted from null is sent as sessionLineTimeKey; the session's own key is
        // formatted separately from sessionTime.
        String currTime = ECStringUtils.formatLongToDate(null, "yyyyMMddHHmmssSSS");
        String sessionTimeKey = ECStringUtils.formatLongToDate(sessionTime, "yyyyMMddHHmmssSSS");
        String streamName = getStreamName(Integer.toString(accountId), sessionTime,
                Integer.toString(1), Integer.toString(lineId), Integer.toString(dialogId), isChina);

        addPart(reqEntity, "fileType", ".mp4");
        addPart(reqEntity, "streamName", streamName);
        addPart(reqEntity, "sessionTimeKey", sessionTimeKey);
        addPart(reqEntity, "sessionLineTimeKey", currTime);
        // Ints and booleans pass through toString, so sessionTypeID 1 is sent as "1" and false as
        // "false".
        addPart(reqEntity, "accountID", accountId);
        addPart(reqEntity, "sessionTypeID", 1);
        addPart(reqEntity, "dialogLineID", lineId);
        addPart(reqEntity, "dialogID", dialogId);
        addPart(reqEntity, "tunneling", false);
        addPart(reqEntity, "clientIP", "127.0.0.1");
        addPart(reqEntity, "os", "Android");
        addPart(reqEntity, "transcript", true);
        addPart(reqEntity, "translation", true);
        addPart(reqEntity, "nativeLanguage", userLanguage);
        // The audio goes as the only file part; every other field is sent as text through addPart.
        reqEntity.addPart("recordingFile", new FileBody(oggFile));
        return reqEntity;
    }

    /**
     * Converts any value with toString, so val must be non-null.
     */
    private void addPart(MultipartEntity entity, String name, Object val) throws UnsupportedEncodingException {
        entity.addPart(name, new StringBody(val.toString()));
    }

    private String getStreamName(String accountID, long sessionTimeKey, String sessionTypeID, String dialogID, String dialogLineID, boolean isChina) {
        String sessionTime = ECStringUtils.formatLongToDate(sessionTimeKey, "yyyyMMddHHmmssSSS");
        String datePart = ECStringUtils.formatLongToDate(sessionTimeKey, "/yyyy/MM/dd/");
        String subFolder = "";
        // Takes the last three characters of the account id, reverses them and right-pads with "0"
        // to length three: 12345 gives "543", and 7 gives "7" and then "700".
        String last3 = accountID.length() > 3 ? accountID.substring(accountID.length() - 3) : accountID;
        StringBuffer sb = new StringBuffer(last3);
        String reverse = sb.reverse().toString();
        while (reverse.length() < 3) {
            reverse += "0";
        }
        subFolder += reverse;
        // datePart starts and ends with a slash, so the name begins in the form
        // "543/yyyy/MM/dd/12345/".
        subFolder += datePart;
        subFolder += accountID + "/";
        // China recordings get a "china_" prefix on the final name part only, not on the folders.
        if (isChina) {
            subFolder += "china_";
        }
        // The remaining parts are joined by underscores: session time, account id, session type,
        // then the last two arguments in parameter-list order.
        subFolder += sessionTime + "_";
        subFolder += accountID + "_";
        subFolder += sessionTypeID + "_";
        subFolder += dialogID + "_";
        subFolder += dialogLineID;
        return subFolder;
    }

} // EcLinePoster
