/*
 * Declares the analytics contract as a Tool, so implementations also have start and stop. It
 * covers speed-tracking events that are opened by name and then closed, cancelled, or closed with
 * an error code or extra time, and one-off events made of a category and action with an optional
 * label, value and multithread flag.
 */
package com.galteren.android.core.newarchitecture.tools.contracts;

import com.galteren.android.core.data.EcException;

import org.json.JSONObject;

public interface AnalyticsEventSender extends Tool {
    void startSpeedTrackingEvent(String name, String categories, String actions);

    void stopSpeedTrackingEvent(String name);

    void stopSpeedTrackingEvent(String name, EcException.Code errorCode);

    void stopSpeedTrackingEvent(String name, long additionalTime);

    /**
     * Unlike the other stop overloads, this one identifies the event by a JSON object and a tag
     * rather than by the name given to startSpeedTrackingEvent.
     */
    void stopSpeedTrackingEvent(JSONObject json, String tag);

    void cancelSpeedTrackingEvent(String key);

    void sendEvent(String category, String action, long time);

    void sendEvent(String category, String action, String label, long time);

    void sendEvent(String category, String action, String label, String value, long time);

    void sendEvent(String category, String action, String label, long time, boolean multithread);

    void sendEvent(String category, String action, String label, String value, long time, boolean multithread);

    String getNetworkType();

    void startNewSession();

    void setFeatureKnobs(String knobs);
}
