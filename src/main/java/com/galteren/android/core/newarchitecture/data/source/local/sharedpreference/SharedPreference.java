package com.galteren.android.core.newarchitecture.data.source.local.sharedpreference;

/**
 * Typed reads and writes on one preferences file.
 */
public interface SharedPreference {
    String getString(String key, String defValue);

    void putString(String key, String value);

    boolean getBoolean(String key, boolean defValue);

    void putBoolean(String key, boolean value);

    int getInt(String key, int defValue);

    void putInt(String key, int value);

    long getLong(String key, long defValue);

    void putLong(String key, long value);

    boolean contains(String key);

    void clear();
}
