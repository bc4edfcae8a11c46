/*
 * Deprecated counterpart of EcLinePoster: it stores the same recording, account and session
 * values, but its post returns null without contacting any service. Its form builder and
 * stream-name helper follow EcLinePoster's layout, differing in the declared file type, in how the
 * session time key is sent, and in having no China prefix.
 */
package com.galteren.android.core.audio.request;

import com.galteren.android.core.audio.recognizer.SpeakResult;
import com.galteren.android.core.util.ECStringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

@Deprecated
public class LinePoster {

    private int accountId = 0;
    private String userLanguage = null;
    private String recognizerUrl = null;
    private File oggFile;
    /**
     * The session's time key.
     */
    private long sessionTime = 0;

    public LinePoster(File oggFile, String recognizer, long sessionTime, int accountId, String userLanguage) {
        this.oggFile = oggFile;
        this.sessionTime = sessionTime;
        this.accountId = accountId;
        this.userLanguage = userLanguage;
        this.recognizerUrl = recognizer;
    }

    public void cancel() {
    }

    /**
     * No longer posts anything.
     *
     * @return always null
     */
    public SpeakResult post(int dialogId, int lineId) {
        return null;
    }

    /**
     * Creates a multipart-form-HTTP-POST of the data that will be interpreted by the
     * remote service.
     */
    private MultipartEntity setRequestEntityParts(MultipartEntity reqEntity, int dialogId, int lineId) throws FileNotFoundException, UnsupportedEncodingException {
        // sessionLineTimeKey comes from formatting null, while sessionTimeKey below is sent as the
        // raw long rather than a formatted string.
        String currTime = ECStringUtils.formatLongToDate(null, "yyyyMMddHHmmssSSS");
        String streamName = getStreamName(Integer.toString(accountId), sessionTime,
                Integer.toString(1), Integer.toString(lineId), Integer.toString(dialogId));

        // Declares "ogg", where EcLinePoster declares ".mp4".
        addPart(reqEntity, "fileType", "ogg");
        addPart(reqEntity, "streamName", streamName);
        // addPart calls toString on the boxed long, so a sessionTime of 1500 is sent as "1500".
        addPart(reqEntity, "sessionTimeKey", sessionTime);
        addPart(reqEntity, "sessionLineTimeKey", currTime);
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
        reqEntity.addPart("recordingFile", new FileBody(oggFile));
        return reqEntity;
    }

    private void addPart(MultipartEntity entity, String name, Object val) throws UnsupportedEncodingException {
        entity.addPart(name, new StringBody(val.toString()));
    }

    /**
     * Same layout as EcLinePoster.getStreamName without the China branch: the reversed,
     * zero-padded last three account characters, a date folder and the account folder, then
     * session time, account, type and the two ids joined by underscores.
     */
    private String getStreamName(String accountID, long sessionTimeKey, String sessionTypeID, String dialogID, String dialogLineID) {
        String sessionTime = ECStringUtils.formatLongToDate(sessionTimeKey, "yyyyMMddHHmmssSSS");
        String datePart = ECStringUtils.formatLongToDate(sessionTimeKey, "/yyyy/MM/dd/");
        String subFolder = "";
        // An account id of 42 gives "42", which reverses to "24" and pads to "240".
        String last3 = accountID.length() > 3 ? accountID.substring(accountID.length() - 3) : accountID;
        StringBuffer sb = new StringBuffer(last3);
        String reverse = sb.reverse().toString();
        while (reverse.length() < 3) {
            reverse += "0";
        }
        subFolder += reverse;
        subFolder += datePart;
        subFolder += accountID + "/";
        subFolder += sessionTime + "_";
        subFolder += accountID + "_";
        subFolder += sessionTypeID + "_";
        subFolder += dialogID + "_";
        subFolder += dialogLineID;
        return subFolder;
    }

} // LinePoster
