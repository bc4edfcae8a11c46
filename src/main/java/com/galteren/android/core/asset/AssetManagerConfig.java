/*
 * Stores the cache size limit and the keep-alive time in a private SharedPreferences file. Until a
 * value has been stored, the getters return 5 MiB and one hour. The setters use commit, so each
 * write finishes before the setter returns.
 */
package com.galteren.android.core.asset;

import android.content.Context;
import android.content.SharedPreferences;

public class AssetManagerConfig {

    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes, computed as int and widened to long.
     */
    private static final long DEFAULT_CACHE_SIZE_BYTE_SIZE = 5 * 1024 * 1024;
    private static final long DEFAULT_CACHE_MAX_KEEP_ALIVE_SEC = 60 * 60;

    /**
     * The file name comes from AssetManager's class name and the keys from this class's name, so
     * renaming either class orphans the saved values.
     */
    private static final String PREFERENCE_NAME = AssetManager.class.getName() + ".preference";
    private static final String PREFERENCE_CACHE_SIZE = AssetManagerConfig.class.getName() + ".cache_size";
    private static final String PREFERENCE_CACHE_MAX_KEEP_ALIVE_SEC = AssetManagerConfig.class.getName() + ".cache_max_keep_alive";

    private SharedPreferences preference;

    public AssetManagerConfig(Context context) {
        preference = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public void setCacheSize(long bytesSize) {
        SharedPreferences.Editor editor = preference.edit();
        editor.putLong(PREFERENCE_CACHE_SIZE, bytesSize);
        editor.commit();
    }

    public long getCacheSize() {
        return preference.getLong(PREFERENCE_CACHE_SIZE, DEFAULT_CACHE_SIZE_BYTE_SIZE);
    }

    public long getCacheMaxKeepAliveSec() {
        return preference.getLong(PREFERENCE_CACHE_MAX_KEEP_ALIVE_SEC, DEFAULT_CACHE_MAX_KEEP_ALIVE_SEC);
    }

    public void setCacheMaxKeepAliveSec(long sec) {
        SharedPreferences.Editor editor = preference.edit();
        editor.putLong(PREFERENCE_CACHE_MAX_KEEP_ALIVE_SEC, sec);
        editor.commit();
    }

}
