/*
 * Sends the content and url as plain text to the LINE app, through an ACTION_SEND intent limited
 * to that package and started for result with code 1025. The host must forward onActivityResult
 * for the listener to hear anything. Every result for 1025 then counts as success. A context that
 * is not an Activity reports an error to the listener instead.
 */
package com.galteren.android.core.sharing.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galteren.android.core.data.EcException;
import com.galteren.android.core.sharing.EcSharingManager;
import com.galteren.android.core.sharing.EcSharingProvider;

import java.lang.ref.WeakReference;

public class EcLineSharingProvider implements EcSharingProvider {
    private WeakReference<EcStatusListener> ecStatusListenerReference;
    private String subject;
    private String content;
    private String imageUrl;
    private long dialogId;
    private String url;
    private EcSharingManager.EcSharingApp ecSharingApp;
    private Context context;

    public EcLineSharingProvider(Context context) {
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
        // startActivityForResult needs an Activity, so any other context is reported as an error.
        if (!(context instanceof Activity)) {
            notifyListenerOnError(new EcException(EcException.Code.ASSERT, "Context is not an instance of Activity."));
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);

            // Limits the send to the LINE package, so no app chooser is shown.
            intent.setPackage("jp.naver.line.android");
            intent.setType("text/plain");

            // With content "Watch this" and url U, the text is "Watch this:" followed by a newline
            // and U.
            intent.putExtra(Intent.EXTRA_TEXT, content + ":\n" + url);

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // 1025 is the request code of the LINE share
            ((Activity)context).startActivityForResult(intent, 1025);
        }
    }

    @Override
    public void setStatusListener(EcStatusListener ecStatusListener) {
        this.ecStatusListenerReference = new WeakReference<>(ecStatusListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Because resultCode is never checked, a cancelled share also reaches the listener's
        // onSuccess. In EcCreditDialogSharing that grants share credit.
        if (requestCode == 1025){
            // any result of the LINE share is reported as success
            notifyListenerOnSuccess();
        }
    }

    protected  void notifyListenerOnSuccess() {
        EcStatusListener ecStatusListener = getStatusListener();
        if(ecStatusListener != null) {
            ecStatusListener.onSuccess();
        }
    }

    protected void notifyListenerOnError(EcException e) {
        EcStatusListener ecStatusListener = getStatusListener();
        if (ecStatusListener != null) {
            ecStatusListener.onError(e);
        }
    }

    /**
     * Returns null when no listener was set or it has been collected; both notify methods then do
     * nothing.
     */
    private EcStatusListener getStatusListener() {
        EcStatusListener ecStatusListener = null;
        if (ecStatusListenerReference != null) {
            ecStatusListener = ecStatusListenerReference.get();
        }
        return ecStatusListener;
    }

    @Override
    public EcSharingManager.EcSharingApp getSharingApp() {
        // Null until setSharingApp is called; EcCreditDialogSharing compares this value with LINE
        // to choose the message text.
        return ecSharingApp;
    }

    @Override
    public void setSharingApp(EcSharingManager.EcSharingApp ecSharingApp) {
    this.ecSharingApp = ecSharingApp;
    }
}
