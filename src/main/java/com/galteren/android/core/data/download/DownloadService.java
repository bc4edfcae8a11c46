package com.galteren.android.core.data.download;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the URL of each intent DownloadQueue starts into the cache folder and, when the
 * caller passed a Messenger, reports the result (arg1 RESULT_OK with the file path as obj, or
 * RESULT_CANCELED).
 */
public class DownloadService extends IntentService {

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Uri uri = intent.getData();
        File file = new File(getCacheDir(), Long.toHexString(System.currentTimeMillis()) + "_" + uri.getLastPathSegment());
        int result = Activity.RESULT_OK;
        try (InputStream in = new URL(uri.toString()).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            Log.w("DownloadService", "Download failed: " + uri, e);
            result = Activity.RESULT_CANCELED;
        }
        Messenger messenger = intent.getParcelableExtra(DownloadQueue.EXTRA_MESSENGER);
        if (messenger != null) {
            Message message = Message.obtain();
            message.arg1 = result;
            message.obj = file.getAbsolutePath();
            try {
                messenger.send(message);
            } catch (Exception e) {
                Log.w("DownloadService", "Progress receiver is gone.", e);
            }
        }
    }
}
