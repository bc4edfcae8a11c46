package com.galteren.android.core.asset;

import com.galteren.android.core.data.EcSessionManager;

import java.io.File;

/**
 * Manager for web accessible asset caching;
 * User should input unique cache id to use this caching.
 */
public class WebAssetCache {

    private String basePath;
    private long cacheKeepAliveSec;
    private long maxCacheByteSize;


    public WebAssetCache(String base, long cacheKeepAliveSec, long maxCacheByteSize) {
        this.basePath = base;
        this.cacheKeepAliveSec = cacheKeepAliveSec;
        this.maxCacheByteSize = maxCacheByteSize;
    }

    public boolean isCached(String cacheId, String url) {
        String cacheIdWithExt = createCacheIdWithExt(cacheId, url);
        return isCached(cacheIdWithExt);
    }

    public String getOrCreateCache(String cacheId, String url) {
        String cacheIdWithExt = createCacheIdWithExt(cacheId, url);
        return getOrCreateCacheAndDoCleanUp(cacheIdWithExt, url, false);
    }

    public String getOrCreateCacheBlocking(String cacheId, String url) {
        String cacheIdWithExt = createCacheIdWithExt(cacheId, url);
        return getOrCreateCacheAndDoCleanUp(cacheIdWithExt, url, true);
    }

    public String getOrCreateCacheForAvatar(String cacheId, String url) {
        String cacheIdWithExt = createCacheIdWithExt(cacheId, url);
        // Behaves exactly like getOrCreateCache.
        return getOrCreateCacheAndDoCleanUp(cacheIdWithExt, url, false);
    }

    private String getOrCreateCacheAndDoCleanUp(String cacheIdWithExt, String url, boolean blocking) {

        // The web URL is the default, so a non-blocking miss or a failed blocking download falls
        // back to the network address.
        String result = url;
        if (isCached(cacheIdWithExt)) {

            result = "file://";
            result += getCacheBasePath() + File.separator + cacheIdWithExt;

        } else {

            String cachePath = getCacheBasePath() + File.separator + cacheIdWithExt;
            createCache(cachePath, url, blocking);
            if (blocking && isCached(cacheIdWithExt)) {
                result = "file://" + cachePath;
            }
        }
        // A cleanup thread starts on every call, hit or miss. Overlapping threads exit at once
        // because of the worker flag.
        startCleanUp();

        return result;
    }

    public static String createTempFilename(final String path) {
        return path + ".temp";
    }

    private String createCacheIdWithExt(String cacheId, String url) {
        String fileExt = url.substring(url.lastIndexOf("."));
        if (fileExt.contains("?")) {
            fileExt = fileExt.substring(0, fileExt.indexOf("?"));
        }
        if (fileExt.contains("/")) {
            fileExt = "";
        }

        return cacheId + fileExt;
    }

    private boolean isCached(String cacheIdWithExt) {
        File file = new File(getCacheBasePath() + "/" + cacheIdWithExt);

        // A file that exists but cannot be written is treated as a miss and downloaded again.
        return file.exists() && file.canWrite();
    }

    private String getCacheBasePath() {
        String result = basePath;
        // The folder is created on every path lookup, so a base folder deleted by the system is
        // recreated before use.
        createFolderIfDoesNotExist(result);
        return result;
    }

    private void createFolderIfDoesNotExist(String path) {
        File file = new File(path);
        file.mkdirs();
    }

    private void createCache(String cachePath, String url, boolean blocking) {
        if (!isAlreadyDownloading(cachePath)) {
            if (!blocking) {
                EcSessionManager.getInstance().getExecutorService()
                        .execute(new HttpDownloader(cachePath, url));
            } else {
                // Downloads on the calling thread, so the file path can be returned once it
                // exists.
                HttpDownloader.download(cachePath, url);
            }
        }
    }

    private boolean isAlreadyDownloading(String cachePath) {
        // Only the temp file is checked. A second request for a path already being downloaded
        // starts nothing and still gets the web URL.
        File tmpfile = new File(createTempFilename(cachePath));
        return tmpfile.exists();
    }

    private void startCleanUp() {
        new SizeCheckerThread(getCacheBasePath(), cacheKeepAliveSec, maxCacheByteSize).start();
    }

    public boolean removeCache(String cacheId, String url) {
        String cacheIdWithExt = createCacheIdWithExt(cacheId, url);
        return new File(getCacheBasePath() + File.separator + cacheIdWithExt).delete();
    }

    /**
     * The fileId is used as the file name as it stands, so it must already include any extension.
     */
    public boolean removeCache(String fileId) {
        return new File(getCacheBasePath() + File.separator + fileId).delete();
    }
}
