package com.galteren.android.core.data.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Messenger;

/**
 * Queues downloads by starting the DownloadService.
 */
public class DownloadQueue {
    // UI may add an EXTRA_MESSENGER, which is a Messenger that will
    // be used to get an update on DL progress.
    final static String EXTRA_MESSENGER = "DL_MESSENGER";

    /**
     * The application context is kept so the queue can outlive the Activity that created it.
     */
    private Context appContext;

    public DownloadQueue(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Starts the DownloadService for the given URL.
     *
     * @param url legit URL for a service on the web
     * @param progress Handler to get callback on thread running original
     *                 caller's Activity. Can be null.
     */
    public void addDownload(String url, Handler.Callback progress) {
        Intent dlIntent = new Intent(appContext, DownloadService.class);
        // The URL travels as the intent data; the service reads it from there.
        dlIntent.setData(Uri.parse(url));
        if (progress != null) {
            // The Handler is created on the calling thread, so progress callbacks run on that
            // thread's Looper, which must be prepared.
            dlIntent.putExtra(EXTRA_MESSENGER, new Messenger(new Handler(progress)));
        }
        appContext.startService(dlIntent);
    }
}
