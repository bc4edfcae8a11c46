// Stand-in for the New Relic Android agent (com.newrelic.agent.android.NewRelic), which no
// public Maven repository serves: metrics, events and attributes go to the Android log.
package com.newrelic.agent.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class NewRelic {
    private static final String TAG = "NewRelic";
    private static final Map<String, Object> attributes = new HashMap<>();
    private static boolean started;
    private final String token;

    private NewRelic(String token) {
        this.token = token;
    }

    public static NewRelic withApplicationToken(String token) {
        return new NewRelic(token);
    }

    public void start(Context context) {
        started = token != null && !token.isEmpty();
        Log.i(TAG, "agent started: " + started);
    }

    public static void setInteractionName(String name) {
        Log.d(TAG, "interaction " + name);
    }

    public static void recordMetric(String name, String category) {
        recordMetric(name, category, 1.0);
    }

    public static void recordMetric(String name, String category, double value) {
        Log.d(TAG, "metric Custom/" + category + "/" + name + " = " + value);
    }

    public static boolean recordEvent(String eventType, Map<String, Object> eventAttributes) {
        Log.d(TAG, "event " + eventType + " " + eventAttributes);
        return started;
    }

    public static synchronized boolean setAttribute(String name, String value) {
        attributes.put(name, value);
        return started;
    }
}
