/*
 * Holds one EC_EVENT row: an event id, a JSON payload kept as text, a non-null int status and an
 * account id. toJsonObject parses the stored payload into a fresh JSONObject on every call,
 * returning an empty object when the payload is null and null when parsing fails, and toString
 * serializes that parsed object. The JSON_KEY constants are public key strings and are not read
 * inside this class.
 */
package com.galteren.android.core.data.db.progress;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EcEvent implements Serializable {

    private Long eventId;
    private String payload;
    /** Not-null value. */
    private int status;
    private Long accountId;

    public static final String JSON_KEY_CORRECT = "correct";
    public static final String JSON_KEY_TOTAL = "total";
    public static final String JSON_KEY_TYPE = "type";
    public static final String JSON_KEY_EVENT_TIME = "eventTime";
    public static final String JSON_KEY_TIME_ON_TASK = "timeOnTask";
    public static final String JSON_KEY_ACTIVITY_ID = "activityID";
    public static final String JSON_KEY_ACTIVITY_TYPE_ID = "activityTypeID";
    public static final String JSON_KEY_ACTIVITY_SESSION_ID = "activitySessionID";
    public static final String JSON_KEY_GRADE = "grade";

    public EcEvent() {
    }

    public EcEvent(Long eventId) {
        this.eventId = eventId;
    }

    /**
     * Status is a primitive int, matching the NOT NULL STATUS column.
     */
    public EcEvent(Long eventId, String payload, int status, Long accountId) {
        this.eventId = eventId;
        this.payload = payload;
        this.status = status;
        this.accountId = accountId;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    /** Not-null value. */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    @Override
    public String toString() {
        // Re-serializes the parsed payload, so key order and spacing may differ from the stored
        // text.
        return toJsonObject().toString();
    }

    public JSONObject toJsonObject() {

        JSONObject result = null;

        try {

            // A new object is parsed on each call, so edits to the returned object do not change
            // payload.
            if (payload != null) {
                result = new JSONObject(payload);
            } else {
                // A missing payload gives an empty object, e.g. toString then returns "{}".
                result = new JSONObject();
            }

        } catch (JSONException e) {
            // On malformed payload the stack trace is printed and result stays null.
            e.printStackTrace();
        }

        return result;
    }
}
