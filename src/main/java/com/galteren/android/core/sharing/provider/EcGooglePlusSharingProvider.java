/*
 * Shares text and a link to Google+ by starting the PlusShare intent with request code 1018.
 * Success is only known when the host forwards onActivityResult with 1018 and RESULT_OK; any other
 * result produces no callback. A context that is not an Activity reports an error to the listener.
 * A missing share app gives a toast and a Crashlytics log without notifying the listener.
 */
package com.galteren.android.core.sharing.provider;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.R;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.sharing.EcSharingManager;
import com.galteren.android.core.sharing.EcSharingProvider;
import com.google.android.gms.plus.PlusShare;

import java.lang.ref.WeakReference;

public class EcGooglePlusSharingProvider implements EcSharingProvider {

    /**
     * Held weakly, so results are dropped once the listener is collected.
     */
    private WeakReference<EcStatusListener> ecStatusListenerReference;
    private String subject;
    private String content;
    private String imageUrl;
    private long dialogId;
    private String url;
    private Context context;
    private EcSharingManager.EcSharingApp ecSharingApp;

    public EcGooglePlusSharingProvider(Context context) {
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
    public EcSharingProvider setImage(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    @Override
    public EcSharingProvider setDialogId(long dialogId) {
        this.dialogId = dialogId;
        return this;
    }

    @Override
    public void share() {
        // startActivityForResult needs an Activity, so any other context fails right away through
        // the listener.
        if (!(context instanceof Activity)) {
            notifyListenerOnError(new EcException(EcException.Code.ASSERT, "Context is not an instance of Activity."));
        } else {
            shareToGooglePlus();
        }
    }

    private void shareToGooglePlus() {
        // Launch the Google+ share dialog.
        Intent shareIntent = new PlusShare.Builder(context)
                .setType("text/plain")
                .setText(content)
                .setContentUrl(Uri.parse(url))
                .getIntent();

        try{
            // 1018 is the request code of the Google+ share
            ((Activity)context).startActivityForResult(shareIntent, 1018);
        } catch (ActivityNotFoundException ex) {
            toast(context.getString(R.string.not_supported));
            Crashlytics.logException(ex);
        }
    }

    private void toast(final String msg) {
        // Bound to the calling thread's looper, so the toast is queued on the thread that caught
        // the exception.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                Toast.makeText(EcGooglePlusSharingProvider.this.context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private EcStatusListener getStatusListener() {
        EcStatusListener ecStatusListener = null;
        if (ecStatusListenerReference != null) {
            ecStatusListener = ecStatusListenerReference.get();
        }
        return ecStatusListener;
    }

    @Override
    public void setStatusListener(EcStatusListener ecStatusListener) {
        this.ecStatusListenerReference = new WeakReference<>(ecStatusListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK counts as success; a cancel or other result for 1018 leaves the listener
        // uncalled.
        if (requestCode == 1018){
            if(resultCode == Activity.RESULT_OK){
                notifyListenerOnSuccess();
            }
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
        EcStatusListener ecStatusListener = getStatusListener();
        if(ecStatusListener != null) {
            ecStatusListener.onError(e);
        }
    }

    protected void notifyListenerOnSuccess() {
        EcStatusListener ecStatusListener = getStatusListener();
        if(ecStatusListener != null) {
            ecStatusListener.onSuccess();
        }
    }
}
