/*
 * Prepares and runs the share of one dialog through a pluggable provider, then records the share
 * when the provider reports success. share() keeps the dialog and starts a background task. That
 * task picks the message text by target app and builds a tracking link. It fills the provider and
 * posts the provider's share() to the main thread. setSharingProvider makes this object the
 * provider's status listener, so the provider's onSuccess and onError come back here. From here
 * they reach a weakly held outer listener. The host must forward onActivityResult, because
 * providers that finish through an activity result only report from there.
 */
package com.galteren.android.core.sharing.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.R;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.ga.util.EcGaEventsUtil;
import com.galteren.android.core.ga.util.EcGaManager;
import com.galteren.android.core.sharing.EcSharingManager;
import com.galteren.android.core.sharing.EcSharingProvider;
import com.galteren.android.core.util.AdjustUrlTrackerBuilder;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EcInfoExperiencePointsUtil;
import com.galteren.android.core.util.EcShareCreditUtils;
import com.facebook.appevents.AppEventsLogger;

import java.lang.ref.WeakReference;

/**
 * Acts as both the dialog-sharing entry point and the listener of its own provider; success grants
 * share credit and sends analytics before notifying the outer listener.
 */
public class EcCreditDialogSharing implements EcDialogSharing, EcSharingProvider.EcStatusListener {

    private EcSharingProvider ecSharingProvider;
    /**
     * Held weakly so this object does not keep the outer listener alive; once it is collected,
     * callbacks are silently dropped.
     */
    private WeakReference<EcSharingProvider.EcStatusListener> ecStatusListenerReference;
    /**
     * Bound to the main looper so the provider's share() runs on the UI thread even though the
     * share is prepared in doInBackground.
     */
    private Handler handler;
    /**
     * The last dialog passed to share(); the background task and onSuccess both read this field,
     * so a second share() before the first finishes replaces the dialog they use.
     */
    private EcDialog ecDialog;
    private Context context;
    /**
     * Screen label used in the analytics event; it stays "Sharewall" unless setScreenSharedFrom is
     * called before the share succeeds.
     */
    private String screenSharedFrom = "Sharewall";
    private EcShareCreditUtils ecShareCreditUtils;

    public EcCreditDialogSharing(Context context, EcSharingProvider ecSharingProvider) {
        handler = new Handler(Looper.getMainLooper());
        ecShareCreditUtils = EcShareCreditUtils.getInstance();
        this.context = context;
        // Going through setSharingProvider also registers this object as the provider's listener,
        // which is what routes provider results into onSuccess and onError.
        setSharingProvider(ecSharingProvider);
    }

    @Override
    public void setSharingProvider(EcSharingProvider ecSharingProvider) {
        this.ecSharingProvider = ecSharingProvider;
        // This replaces whatever listener the provider had before, so only this object hears the
        // provider's results.
        this.ecSharingProvider.setStatusListener(this);
    }

    @Override
    public void share(EcDialog ecDialog) {
        this.ecDialog = ecDialog;
        // Each call starts a new task; nothing stops two shares from running at once.
        new AsyncPrepareSharing().execute();
    }

    @Override
    public void setStatusListener(EcSharingProvider.EcStatusListener ecStatusListener) {
        this.ecStatusListenerReference = new WeakReference<>(ecStatusListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Providers that open another activity only learn the result here, so without this forward
        // their listener callbacks never fire.
        ecSharingProvider.onActivityResult(requestCode, resultCode, data);
    }

    private void sendGaEvent() {
        // The event category is the host context's class name; the label combines the screen
        // label, the app's common name and the dialog id.
        EcGaManager.getInstance().sendGaEvent(context.getClass().getSimpleName(),
                                              "Social",
                                              "Share",
                                              EcGaEventsUtil.getSocialSharePlatformEvent(getScreenSharedFrom()
                                                      , ecSharingProvider.getSharingApp().getCommonName()
                                                      , ecDialog.getDialogId()),
                                              EcGaEventsUtil.getGaEventTimeStamp());
    }

    private class AsyncPrepareSharing extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                String content;
                // Facebook and Twitter get the dialog's own description, LINE gets a fixed string
                // resource, and every other app gets progress-based text from getContentString.
                if (ecSharingProvider.getSharingApp() == EcSharingManager.EcSharingApp.FACEBOOK
                        || ecSharingProvider.getSharingApp() == EcSharingManager.EcSharingApp.TWITTER) {
                    content = ecDialog.getDescription();
                } else if (ecSharingProvider.getSharingApp() == EcSharingManager.EcSharingApp.LINE) {
                    content = context.getString(R.string.line_share_message);
                } else {
                    // If this or any later step throws EcException, the catch only prints it and
                    // share() is never posted, so no listener callback fires.
                    EcDialogProgress ecDialogProgress = EcProgressManager.getInstance().loadDialogProgress(context, ecDialog);
                    content = getContentString(ecDialog, ecDialogProgress);
                }

                String originalUrl = "http://" + Config.getDomainForSharing(context)
                        + "/video/" + ecDialog.getDialogId();

                // The deep link is the app's scheme resource plus the video path. The ad source is
                // the app's machine name and the click label is the dialog id.
                AdjustUrlTrackerBuilder adjustUrlTrackerBuilder = new AdjustUrlTrackerBuilder(context)
                        .setDeepLink(context.getString(R.string.scheme) + "://www.galteren.com/video/" + ecDialog.getDialogId())
                        .setAdSource(ecSharingProvider.getSharingApp().getMachineName())
                        .setClickLabel(Long.toString(ecDialog.getDialogId()));
                // The machine name is compared with Twitter's, ignoring case; a Twitter share gets
                // no fallback URL, while every other app gets the UTM-tagged web URL.
                if (!ecSharingProvider.getSharingApp().getMachineName().equalsIgnoreCase(EcSharingManager.EcSharingApp.TWITTER.getMachineName())) {
                    adjustUrlTrackerBuilder.setFallback(appendUtmValues(originalUrl, ecDialog));
                }
                // This tracking URL, not originalUrl, is what the provider shares.
                String trackAbleUrl = adjustUrlTrackerBuilder.getUrl();
                ecSharingProvider.setSubject(ecDialog.getTitle())
                        .setImage(ecDialog.getDemoPictureUrl())
                        .setUrl(trackAbleUrl)
                        .setContent(content)
                        .setDialogId(ecDialog.getDialogId());

                // Posted to the main-looper handler because providers start activities or dialogs,
                // which the background thread should not do.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ecSharingProvider.share();
                    }
                });
            } catch (EcException e) {
                e.printStackTrace();
            }
            return null;
        }

        @SuppressLint("StringFormatMatches")
        private String getContentString(EcDialog ecDialog, EcDialogProgress ecDialogProgress) {
            String content;
            // The app name is looked up by resource name in the running package, so it resolves
            // the host app's "app_name" string at runtime.
            int programIdentifier = context.getResources().getIdentifier("app_name",
                                                                         "string",
                                                                         context.getPackageName());

            content = context.getString(R.string.paywall_share_content_no_complete_mode,
                                        context.getString(programIdentifier));

            // With null progress the default text is returned unchanged.
            if (ecDialogProgress != null) {
                boolean watchModeCompleted = ecDialogProgress.getWatchActivityProgress() != null
                        && ecDialogProgress.getWatchActivityProgress().isCompleted();
                boolean learnModeCompleted = ecDialogProgress.getLearnActivityProgress() != null
                        && ecDialogProgress.getLearnActivityProgress().isCompleted();
                boolean speakModeCompleted = ecDialogProgress.getSpeakActivityProgress() != null
                        && ecDialogProgress.getSpeakActivityProgress().isCompleted();

                if (watchModeCompleted || learnModeCompleted || speakModeCompleted) {
                    int experiencePoints = 0;
                    if (ecDialogProgress.getWatchActivityProgress() != null
                            && ecDialogProgress.getWatchActivityProgress().isCompleted()){
                        experiencePoints += EcInfoExperiencePointsUtil.getWatchPoints(context);
                    }
                    if (ecDialogProgress.getLearnActivityProgress() != null
                            && ecDialogProgress.getLearnActivityProgress().isCompleted()){
                        experiencePoints += EcInfoExperiencePointsUtil.getLearnPoints(context);
                    }
                    if (ecDialogProgress.getSpeakActivityProgress() != null
                            && ecDialogProgress.getSpeakActivityProgress().isCompleted()) {
                        experiencePoints += EcInfoExperiencePointsUtil.getSpeakPoints(context);
                    }
                    // The format arguments are the points first and then the app name; the lint
                    // annotation on this method silences the format-argument check for these
                    // calls.
                    String contentWithCompleteMode = context.getString(R.string.paywall_share_content_with_complete_mode);
                    content = String.format(contentWithCompleteMode,
                                            experiencePoints,
                                            context.getString(programIdentifier));
                }
            }
            return content;
        }

        private String appendUtmValues(String originalUrl, EcDialog ecDialog) {
            // For the common name "Facebook" and dialog 42, this appends source=facebook,
            // medium=mobileshare and content=42 under the keys from EcConstants.
            Uri utmUrl = Uri.parse(originalUrl).buildUpon()
                    .appendQueryParameter(EcConstants.UtmParamKey.SOURCE.getValue(),
                                          ecSharingProvider.getSharingApp().getCommonName().toLowerCase())
                    .appendQueryParameter(EcConstants.UtmParamKey.MEDIUM.getValue(), "mobileshare")
                    .appendQueryParameter(EcConstants.UtmParamKey.CONTENT.getValue(),
                                          Long.toString(ecDialog.getDialogId()))
                    .build();

            return utmUrl.toString();
        }
    }

    @Override
    public void onSuccess() {
        // Marks the dialog as shared for this app, adds share credit and logs the GA and Facebook
        // events. An EcException stops the remaining steps and is sent to Crashlytics.
        try {
            EcProgressManager.getInstance().setDialogAsSharedAndSendEvent(context,
                                                                            ecDialog.getDialogId(),
                                                                            ecSharingProvider.getSharingApp().getMachineName());
            ecShareCreditUtils.increaseShareCredits(context);

            sendGaEvent();
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            logger.logEvent("Shared Video");
        } catch (EcException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
        // The outer listener is told of success even when recording the share threw.
        if (ecStatusListenerReference != null) {
            EcSharingProvider.EcStatusListener ecStatusListener = ecStatusListenerReference.get();
            if (ecStatusListener != null) {
                ecStatusListener.onSuccess();
            }
        }
    }

    @Override
    public void onError(EcException e) {
        // Errors are only forwarded; no credit or analytics are recorded.
        if (ecStatusListenerReference != null) {
            EcSharingProvider.EcStatusListener ecStatusListener = ecStatusListenerReference.get();
            if (ecStatusListener != null) {
                ecStatusListener.onError(e);
            }
        }
    }

    public String getScreenSharedFrom() {
        return screenSharedFrom;
    }

    public void setScreenSharedFrom(String screenSharedFrom) {
        this.screenSharedFrom = screenSharedFrom;
    }
}
