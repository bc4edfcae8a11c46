/*
 * Shares a link post through the Facebook SDK's ShareDialog. The setters store the fields and
 * return this for chaining. share() checks that the dialog can show and that the context is an
 * Activity, then builds link content from the stored fields and shows it. The result comes back
 * only when the host forwards onActivityResult with code 1021. That goes into the CallbackManager
 * made in share(), whose callback notifies the weakly held listener. A cancel only logs, so
 * neither listener method fires.
 */
package com.galteren.android.core.sharing.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.galteren.android.core.R;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.sharing.EcSharingManager;
import com.galteren.android.core.sharing.EcSharingProvider;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.lang.ref.WeakReference;

public class EcFacebookSharingProvider implements EcSharingProvider {

    private WeakReference<EcStatusListener> ecStatusListenerReference;
    private String subject;
    private String content;
    private String imageUrl;
    private long dialogId;
    private String url;
    private EcSharingManager.EcSharingApp ecSharingApp;
    private Context context;
    /**
     * Created anew on each share(); it stays null until the first share, so onActivityResult
     * ignores results until then.
     */
    private CallbackManager facebookShareCallBackManager;

    public EcFacebookSharingProvider(Context context) {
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
        // This class-level check fails when the SDK cannot show link shares at all; the failure
        // goes to the listener instead of throwing.
        if (!ShareDialog.canShow(ShareLinkContent.class)) {
            notifyListenerOnError(new EcException(EcException.Code.ASSERT, "Unable to show facebook share dialog"));
        } else if(!(context instanceof Activity)) {
            notifyListenerOnError(new EcException(EcException.Code.ASSERT, "Context is not an instance of Activity. Facebook api need an Activity instance."));
        }else {

            ShareDialog facebookShareDialog = new ShareDialog((Activity) context);
            facebookShareCallBackManager = CallbackManager.Factory.create();
            // 1021 is the request code of the Facebook share dialog
            facebookShareDialog.registerCallback(facebookShareCallBackManager, shareDialogCallback, 1021);
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(subject)
                    .setImageUrl(Uri.parse(imageUrl))
                    .setContentDescription(content)
                    .setContentUrl(Uri.parse(url))
                    .build();

            // The second check is made against this specific content before showing.
            if (facebookShareDialog.canShow(linkContent)) {
                facebookShareDialog.show(linkContent);
            } else {
                notifyListenerOnError(new EcException(EcException.Code.ASSERT, "Unable to show facebook share dialog for linkContent"));
            }
        }
    }

    /**
     * Success notifies the listener, cancel only logs, and an error notifies the listener and also
     * shows a failure toast.
     */
    private FacebookCallback<Sharer.Result> shareDialogCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
            notifyListenerOnSuccess();
        }

        @Override
        public void onCancel() {
            Log.d("Facebook Share Error","Publish cancelled");
        }

        @Override
        public void onError(FacebookException error) {
            notifyListenerOnError(new EcException(EcException.Code.ASSERT, "Facebook error", error));
            toast(context.getResources().getString(R.string.failedToShareToFacebook));
        }
    };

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

    private void toast(final String msg) {
        // new Handler() binds to the looper of the thread calling toast, so the toast is posted to
        // that thread's queue.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                Toast.makeText(EcFacebookSharingProvider.this.context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (facebookShareCallBackManager != null){
            // Only request code 1021 is passed on, matching the code given to registerCallback;
            // other activity results are ignored.
            if (requestCode == 1021){
                facebookShareCallBackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public EcSharingManager.EcSharingApp getSharingApp() {
        // Null until setSharingApp is called; EcCreditDialogSharing dereferences this value, so it
        // must be set before sharing.
        return ecSharingApp;
    }

    @Override
    public void setSharingApp(EcSharingManager.EcSharingApp ecSharingApp) {
        this.ecSharingApp = ecSharingApp;
    }

    /**
     * When no listener is set or it has been collected, the error is dropped.
     */
    protected void notifyListenerOnError(EcException e) {
        EcStatusListener ecStatusListener = getStatusListener();
        if (ecStatusListener != null) {
            ecStatusListener.onError(e);
        }
    }

    protected  void notifyListenerOnSuccess() {
        EcStatusListener ecStatusListener = getStatusListener();
        if(ecStatusListener != null) {
            ecStatusListener.onSuccess();
        }
    }
}
