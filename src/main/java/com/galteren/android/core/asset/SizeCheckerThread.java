/*
 * Runs one cleanup pass over the cache folder. If the folder holds more than 75 entries, up to
 * three files with the oldest modification times are deleted. Then files older than the keep-alive
 * time are deleted while the folder's total size exceeds the limit, and the final size is logged.
 * A static flag guarded by a shared lock allows only one pass at a time. A thread started during a
 * pass exits at once instead of waiting.
 */
package com.galteren.android.core.asset;

import android.util.Log;

import java.io.File;

class SizeCheckerThread extends Thread {

    private static volatile boolean hasWorkerRunning = false;
    private static Object objForSynchronize = new Object();
    private String path;
    private long cacheKeepAliveSec;
    private long maxCacheSize;

    public SizeCheckerThread(String path, long cacheKeepAliveSec, long maxCacheSize) {
        this.path = path;
        this.cacheKeepAliveSec = cacheKeepAliveSec;
        this.maxCacheSize = maxCacheSize;
    }

    @Override
    public void run() {
        super.run();

        synchronized (objForSynchronize) {
            // The check and the set happen under the same lock so that two threads cannot both
            // claim the pass. The later reset happens outside the lock and relies on volatile for
            // visibility.
            if (hasWorkerRunning) return;
            hasWorkerRunning = true;
        }

        File cacheFolder = new File(path);
        if (cacheFolder.exists()) {
            // Counts every entry, subfolders included, against the limit of 75.
            int folderFileCount = cacheFolder.listFiles().length;
            if (folderFileCount > 75) {
                //folder max 75 file, remove last touched
                removeLastTouchedFile(cacheFolder);
            }
            removeExpiredCache(cacheFolder);
            Log.i(SizeCheckerThread.class.getSimpleName(), "folderSize: " + folderSize(cacheFolder));
        }

        hasWorkerRunning = false;

    }

    private void removeExpiredCache(File folder) {
        File[] files = folder.listFiles();
        for (int i = 0; i < files.length; i++) {
            File tmp = files[i].getAbsoluteFile();
            // The size is recomputed before each file, so deletion stops once the folder is under
            // the limit. For example, with a 5 MiB limit and 6 MiB in use, deleting a 2 MiB
            // expired file leaves 4 MiB, and no other file is deleted. Files newer than the
            // keep-alive time are kept even while the folder is over the limit.
            if (folderSize(folder) > maxCacheSize) {
                removeIfExpired(tmp);
            }
        }
    }

    private void removeLastTouchedFile(File folder) {
        int i = 0;
        // Each of the three rounds rescans the folder, so successful deletions remove three
        // different files. If a delete fails, the same file is picked again in the next round.
        while (i < 3) {
            File file = getLastModifiedFileFromPath(folder);
            if (file != null) {
                if (!file.delete()) {
                    Log.w(SizeCheckerThread.class.getSimpleName(), "Unable to delete file : " + file.toString());
                } else {
                    Log.i(SizeCheckerThread.class.getSimpleName(), "file deleted : " + file.toString());
                }
            }
            i++;
        }
    }

    // Returns the file with the oldest modification time
    private File getLastModifiedFileFromPath(File folder) {
        File[] files = folder.listFiles();
        File lastMod = null;
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (file.isFile()) {
                if (lastMod == null) {
                    lastMod = file;
                } else {
                    if (lastMod.lastModified() > file.lastModified()) {
                        lastMod = file;
                    }
                }
            }
        }
        return lastMod;
    }

    private void removeIfExpired(File file) {
        if (file.isFile()) {
            if (isExpired(file)) {
                if (!file.delete()) {
                    Log.w(SizeCheckerThread.class.getSimpleName(), "Unable to delete file : " + file.toString());
                }
            }
        }
    }

    // Whether the file is older than the keep-alive time
    private boolean isExpired(File file) {
        // A keep-alive of 3600 s becomes 3,600,000 ms, so a file last modified 61 minutes ago
        // counts as expired.
        return System.currentTimeMillis() - file.lastModified() > cacheKeepAliveSec * 1000;
    }


    /**
     * Recurses into subfolders. A null listing, which listFiles returns for an unreadable path or
     * a non-directory, counts as 0.
     */
    public static long folderSize(File directory) {
        long length = 0;
        try {
            File[] allFiles = directory.listFiles();
            if (allFiles != null && allFiles.length > 0) {
                for (File file : allFiles) {
                    if (file.isFile())
                        length += file.length();
                    else
                        length += folderSize(file);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return length;
    }

}
