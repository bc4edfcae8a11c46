/*
 * Fetches one URL with OkHttp into a ".temp" file beside the target path, then renames that file
 * to the target once the body has been fully copied. It runs either as a background task through
 * execute or directly through the static download. Failures are printed and logged to Crashlytics,
 * not rethrown, so a caller learns of a failure only because the target file is absent.
 * WebAssetCache reads the existence of the temp file as a sign that a download is in progress.
 */
package com.galteren.android.core.asset;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.util.ECStringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.androidannotations.api.BackgroundExecutor;

class HttpDownloader extends BackgroundExecutor.Task {

    private String cachePath;
    private String httpUrl;

    public HttpDownloader(String cachePath, String httpUrl) {
        super(HttpDownloader.class.getSimpleName(), 0, "");
        this.cachePath = cachePath;
        this.httpUrl = httpUrl;
    }

    @Override
    public void execute() {
        download(cachePath, httpUrl);
    }

    public static void download(String cachePath, String httpUrl) {

        // For a blank URL, nothing is requested and no temp file is created.
        if (!ECStringUtils.isBlank(httpUrl)) {
            File tempFile = null;
            try {
                tempFile = new File(WebAssetCache.createTempFilename(cachePath));

                FileOutputStream out = new FileOutputStream(tempFile);
                try {

                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder()
                            .url(httpUrl)
                            .build();
                    Response response = client.newCall(request).execute();
                    // On a non-success status the body is closed before throwing. The catch below
                    // logs the error, and the finally block removes the partial temp file.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("Unexpected HTTP status " + response.code() + " for " + httpUrl);
                    }
                    InputStream in = response.body().byteStream();
                    try {
                        int ch;
                        // Copies one byte per read call until read returns -1 at end of stream.
                        while ((ch = in.read()) != -1) {
                            out.write(ch);
                        }
                    } finally {
                        in.close();
                    }
                } finally {
                    out.close();
                }
                // Only a completed download is moved into the cache
                tempFile.renameTo(new File(cachePath));

            } catch (IOException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            } finally {
                // This also runs after a successful rename, when the temp path no longer exists.
                // So it only removes leftovers from failed downloads or from a failed rename.
                if (tempFile != null) {
                    tempFile.delete();
                }
            }
        }
    }

}
