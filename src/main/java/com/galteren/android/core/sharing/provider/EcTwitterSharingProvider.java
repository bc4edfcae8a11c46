/*
 * Shares a subject and link, plus an optionally downloaded image, by sending an ACTION_SEND intent
 * straight to a named composer activity inside the package supplied by the sharing app. Callers
 * configure it through chained setters and setSharingApp, then call share, which checks the
 * context and builds the intent on an AsyncTask. The image is cached under external storage in a
 * file named from dialogId, after the cache directory is cleared. Completion comes back through
 * onActivityResult with request code 1020. Success or error reaches a weakly held status listener,
 * and toasts are posted to the main thread.
 */
package com.galteren.android.core.sharing.provider;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.R;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.sharing.EcSharingManager;
import com.galteren.android.core.sharing.EcSharingProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class EcTwitterSharingProvider implements EcSharingProvider {

	private String subject;
	private String content;
	private String url;
    private String imageUrl;
    private long dialogId;
	private EcSharingManager.EcSharingApp ecSharingApp;
	private Context context;
    /**
     * Tried in this order by share; the first one the package manager resolves inside the app's
     * package receives the intent.
     */
    private final String TWITTER_COMPOSER_ACTIVITY = "com.twitter.android.composer.ComposerActivity";
    private final String TWITTER_POST_ACTIVITY = "com.twitter.android.PostActivity";
    /**
     * Written by the background task on each share: first the bare file name, then the full path,
     * which cachedAndGetUri turns into the returned Uri.
     */
    private String cachePath = "";

	/**
	 * Held weakly so this provider does not keep the listener alive; once the listener is
	 * collected, getStatusListener yields null and notifications are dropped.
	 */
	private WeakReference<EcStatusListener> ecStatusListenerReference;
	
	public EcTwitterSharingProvider(Context context) {
        this.context = context;
	}

	@Override
    public EcSharingProvider setSubject(String subject) {
		this.subject = subject;
        return this;
	}

	@Override
    public EcSharingProvider setContent(String content) {
		this.content = content;
        return this;
	}

	@Override
    public EcSharingProvider setUrl(String url) {
		this.url = url;
        return this;
	}

    @Override
    public EcSharingProvider setImage(String url) {
        this.imageUrl = url;
        return this;
    }

    public void share(long dialogId) {

    }

    @Override
    public EcSharingProvider setDialogId(long dialogId)
    {
        this.dialogId = dialogId;
        return this;
    }

    /**
     * Requires an Activity context, because the intent is launched with startActivityForResult.
     * setSharingApp must have been called first, because the package name is read from
     * ecSharingApp without a null check.
     */
    @SuppressLint("NewApi")
    @Override
	public void share() {
		// With a non-Activity context, the listener gets an ASSERT error and no task is started.
		if (!( context instanceof Activity )) {
			notifyListenerOnError(new EcException(EcException.Code.ASSERT, "Context is not an instance of Activity."));
			return;
		}

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // The text is subject, a newline, then url, so subject "Hi" and url "u" give
                // "Hi\nu"; a null value is appended as the text "null".
                shareIntent.putExtra(Intent.EXTRA_TEXT, subject + "\n" + url);
                shareIntent.setType("text/plain");

                //only add image to the intent if you can write to the external storage
                if (isExternalStorageWritable()) {
                    // The download runs here on the worker thread, before any activity is looked
                    // up; when storage is not mounted, the intent carries text only.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, cachedAndGetUri(imageUrl));
                }

                final String twitterPackageName = ecSharingApp.getPackageName();
                final Activity activity = (Activity)context;
                // make sure the twitter composer activity exists
                if (isActivityAvailable(context, twitterPackageName, TWITTER_COMPOSER_ACTIVITY))
                {
                    shareIntent.setClassName(twitterPackageName, TWITTER_COMPOSER_ACTIVITY);
                    // Request code 1020 is the value onActivityResult checks before reporting
                    // success.
                    activity.startActivityForResult(shareIntent, 1020);
                } else if (isActivityAvailable(context, twitterPackageName, TWITTER_POST_ACTIVITY)) {
                    shareIntent.setClassName(twitterPackageName, TWITTER_POST_ACTIVITY);
                    activity.startActivityForResult(shareIntent, 1020);
                } else {
                    // toast posts to the main looper, so calling it from this background thread is
                    // allowed; no listener error is sent in this case.
                    toast(context.getString(R.string.not_supported));
                    Crashlytics.log("Twitter app not supported, cannot find activity");
                }
                return null;
            }

            // Clears the cache directory, then copies the bytes at mUrl into external storage
            // under data/<app package>/twitter-share-<dialogId>; for example, dialogId 42 gives
            // the file twitter-share-42. On an IOException the stack trace is printed and the Uri
            // for whatever cachePath then holds is still returned.
            private Uri cachedAndGetUri(String mUrl) {

                try {

                    cachePath = "twitter-share-" + dialogId;

                    File cacheDir = new File(Environment.getExternalStorageDirectory() +
                            "/data/" + context.getPackageName());
                    // mkdirs must come before the output stream is opened, because opening would
                    // fail if the directory were absent.
                    cacheDir.mkdirs();
                    cachePath = cacheDir + "/" + cachePath;

                    // Deletion runs before the new file is opened, so the file written below
                    // survives.
                    deleteAllCachedImagesForTwitter(cacheDir);

                    FileOutputStream f = new FileOutputStream(cachePath);
                    try {
                        URL url = new URL(mUrl);
                        URLConnection conn = url.openConnection();
                        // Bytes are copied through a buffered stream, so each value written is
                        // the raw stream byte.
                        BufferedInputStream in = new BufferedInputStream(
                                conn.getInputStream());
                        // The nested finally blocks close the input even if a write fails, and
                        // close the file stream even if the connection fails.
                        try {
                            int intChar;
                            // read returns one byte as 0 to 255, or -1 at end of stream, which
                            // ends the copy.
                            while ((intChar = in.read()) != -1) {
                                f.write(intChar);
                            }
                        } finally {
                            in.close();
                        }
                    } finally {
                        f.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                return Uri.fromFile(new File(cachePath));
            }

            public boolean isExternalStorageWritable() {
                String state = Environment.getExternalStorageState();
                // MEDIA_MOUNTED is the state where external storage is mounted with read and write
                // access.
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    return true;
                }
                return false;
            }
        }.execute();


	}

    /**
     * Deletes every entry the directory lists, not only earlier share files. File.delete returns
     * false for entries it cannot remove, such as non-empty subdirectories, and that result is
     * ignored. A null from list, or an empty directory, leaves nothing to do.
     */
    private void deleteAllCachedImagesForTwitter(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if( children != null && children.length != 0) {
                for (int i = 0; i < children.length; i++) {
                    new File(dir, children[i]).delete();
                }
            }

        }
    }

    /**
     * Builds an explicit intent for the given package and class and reports whether the package
     * manager resolves it to at least one activity; the result is false when the app or that
     * activity is not installed.
     */
    private boolean isActivityAvailable(Context context,
                                        String packageName,
                                        String activityName) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent();
        intent.setClassName(packageName, activityName);

        List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        return list.size() > 0;
    }

	private EcStatusListener getStatusListener() {
		EcStatusListener listener = null;
		if ( ecStatusListenerReference != null ) {
			listener = ecStatusListenerReference.get();
		}
		return listener;
	}

	@Override
	public void setStatusListener(EcStatusListener listener) {
		ecStatusListenerReference = new WeakReference<EcStatusListener>(listener);
	}

    /**
     * Posts through a Handler on the main looper, so the toast can be requested from any thread,
     * including the AsyncTask worker.
     */
    private void toast(final String msg) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(EcTwitterSharingProvider.this.context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled shares and other request codes are ignored, and no error is sent to the
        // listener.
        if ((requestCode == 1020) && (resultCode == Activity.RESULT_OK)) {
            notifyListenerOnSuccess();
        }
    }

    @Override
    public EcSharingManager.EcSharingApp getSharingApp() {
        return ecSharingApp;
    }

    @Override
    public void setSharingApp(EcSharingManager.EcSharingApp ecSharingApp) {
        this.ecSharingApp = ecSharingApp;
    }

    protected void notifyListenerOnError(EcException e) {
		EcStatusListener listener = getStatusListener();
		if ( listener != null ) {
			listener.onError(e);
		}
	}
	
	/**
	 * The success toast is shown only when a listener is still reachable.
	 */
	protected void notifyListenerOnSuccess() {
		EcStatusListener listener = getStatusListener();
		if ( listener != null ) {
			listener.onSuccess();
            toast(context.getString(R.string.shared_successful_twitter));
		}
	}

}
