package com.galteren.android.core.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads optional JSON values: the default is returned when the object is null, the key is absent,
 * its value is JSON null or it can't be read as the asked type.
 */
public class JsonUtil {

    private static final String DEFAULT_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private static Object opt(JSONObject json, String key) {
        return json == null || json.isNull(key) ? null : json.opt(key);
    }

    public static String optString(JSONObject json, String key, String defaultValue) throws JSONException {
        Object value = opt(json, key);
        return value != null ? value.toString() : defaultValue;
    }

    public static Integer optInt(JSONObject json, String key, Integer defaultValue) throws JSONException {
        Object value = opt(json, key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value != null ? Integer.valueOf(value.toString()) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static Long optLong(JSONObject json, String key, long defaultValue) throws JSONException {
        return optLong(json, key, Long.valueOf(defaultValue));
    }

    public static Long optLong(JSONObject json, String key, Long defaultValue) throws JSONException {
        Object value = opt(json, key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value != null ? Long.valueOf(value.toString()) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static Double optDouble(JSONObject json, String key, Double defaultValue) throws JSONException {
        Object value = opt(json, key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value != null ? Double.valueOf(value.toString()) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static Boolean optBoolean(JSONObject json, String key, Boolean defaultValue) throws JSONException {
        Object value = opt(json, key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value != null && ("true".equalsIgnoreCase(value.toString()) || "false".equalsIgnoreCase(value.toString()))) {
            return Boolean.valueOf(value.toString());
        }
        return defaultValue;
    }

    public static Date optDate(JSONObject json, String key, Date defaultValue) throws JSONException, ParseException {
        return optDate(json, key, DEFAULT_DATE_PATTERN, defaultValue);
    }

    /** Parses the value with the pattern, reading it as UTC. */
    public static Date optDate(JSONObject json, String key, String pattern, Date defaultValue) throws JSONException, ParseException {
        Object value = opt(json, key);
        if (value == null) {
            return defaultValue;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.parse(value.toString());
    }

    public static JSONObject optJsonObject(JSONObject json, String key, JSONObject defaultValue) throws JSONException {
        Object value = opt(json, key);
        return value instanceof JSONObject ? (JSONObject) value : defaultValue;
    }

    /** A copy of the array without the element at index. */
    public static JSONArray removeIndex(JSONArray array, int index) throws JSONException {
        JSONArray result = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            if (i != index) {
                result.put(array.get(i));
            }
        }
        return result;
    }
}
