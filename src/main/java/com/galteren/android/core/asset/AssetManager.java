/*
 * A lazily created singleton that wraps one WebAssetCache and forwards each cache call to it
 * unchanged. Static helpers build the cache ids that callers pass in, from dialogs, courses,
 * reports, partner names or paths. init must run before any cache or config call, because cache
 * and config stay null until then. A second init replaces both. getInstance is not synchronized,
 * so two threads calling it at once can each create an instance.
 */
package com.galteren.android.core.asset;

import android.content.Context;

import com.galteren.android.core.data.db.content.EcDialog;

public class AssetManager {

    private static AssetManager instance;

    private WebAssetCache cache;
    private AssetManagerConfig config;

    AssetManager() {
    }

    public static AssetManager getInstance() {
        if (instance == null) {
            instance = new AssetManager();
        }
        return instance;
    }

    public void init(Context context) {
        config = new AssetManagerConfig(context);
        // The cache lives in the app's cache directory. The keep-alive and size limits are read
        // from the stored config only here, so later setter calls take effect only at the next
        // init.
        cache = new WebAssetCache(context.getCacheDir().getAbsolutePath(),
                config.getCacheMaxKeepAliveSec(),
                config.getCacheSize());
    }

    public AssetManagerConfig getConfig() {
        return config;
    }

    public String getOrCreateCache(String cacheId, String url) {
        return cache.getOrCreateCache(cacheId, url);
    }

    public String getOrCreateCacheBlocking(String cacheId, String url) {
        return cache.getOrCreateCacheBlocking(cacheId, url);
    }

    public String getOrCreateCacheForAvatar(String cacheId, String url) {
        return cache.getOrCreateCacheForAvatar(cacheId, url);
    }

    public boolean isCached(String cacheId, String url) {
        return cache.isCached(cacheId, url);
    }

    public boolean removeCache(String cacheId, String url) {
        return cache.removeCache(cacheId, url);
    }

    public boolean removeCache(String fileId) {
        return cache.removeCache(fileId);
    }

    public static String createCacheIdForVideo(EcDialog ecDialog) {
        return ecDialog.getDialogId() + "-video";
    }

    public static String createCacheIdForSlowSpeak(EcDialog ecDialog) {
        return ecDialog.getDialogId() + "-slow_speak";
    }

    public static String createCacheIdForDemoPicture(EcDialog ecDialog) {
        return ecDialog.getDialogId() + "-demo_picture";
    }

    public static String createCacheIdForLtVideo(String courseId) {
        return "lt-" + courseId + "-promo_video";
    }

    /**
     * A null reportId yields "null-audio_session", because string concatenation does not fail on
     * null.
     */
    public static String createCachedIdForLtSessionAudio(Long reportId) {
        return reportId + "-audio_session";
    }

    public static String createCachedIdForPartners(String name) {
        return "partner-" + name;
    }

    /**
     * The pattern [^\w] strips every character except letters, digits and underscore, so "img/a
     * b.png" becomes "imgabpng-arbitrary_res". Different paths such as "a/b" and "ab" map to the
     * same id.
     */
    public static String createCacheIdForArbitraryResource(String path) {
        return path.replaceAll("[^\\w]", "") + "-arbitrary_res";
    }

}
