/*
 * Shows the thumbnail, play button and completion badge for one video dialog on a detail screen,
 * driven by event-bus events. After views are bound, it reads the dialog id from the host
 * activity's intent, fixes the container to a 16:9 height once its width is known, and shows only
 * a spinner. An EcDialogDetailUpdateUiEvent for the same id stores the dialog, loads its cached
 * demo picture, shows the play button if the dialog has activity matches, and picks the badge from
 * cached progress. The share button opens a sharing window; choosing an app creates an
 * EcCreditDialogSharing, which then receives every activity result, while before that a request
 * code 1020 with RESULT_OK is handled as a Twitter share.
 */
package com.galteren.android.core.newdesign.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.R;
import com.galteren.android.core.asset.AssetManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.ga.util.EcGaEventsUtil;
import com.galteren.android.core.ga.util.EcGaManager;
import com.galteren.android.core.newdesign.activity.EcDialogDetailActivity;
import com.galteren.android.core.newdesign.activity.VideoLessonPlanActivity;
import com.galteren.android.core.newdesign.events.EcDialogDetailUpdateUiEvent;
import com.galteren.android.core.newdesign.events.EcDialogStartPlayerEvent;
import com.galteren.android.core.newdesign.events.EcExceptionEvent;
import com.galteren.android.core.newdesign.events.EcGoLiveButtonNextEvent;
import com.galteren.android.core.newdesign.events.EcUpdateModeButtonsLockUiEvent;
import com.galteren.android.core.newdesign.util.ProgressUtil;
import com.galteren.android.core.sharing.EcSharingListener;
import com.galteren.android.core.sharing.EcSharingManager;
import com.galteren.android.core.sharing.EcSharingProvider;
import com.galteren.android.core.sharing.dialog.EcCreditDialogSharing;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EcShareCreditUtils;
import com.galteren.android.core.util.UITools;
import com.galteren.android.core.util.image.ImageHelper;
import com.facebook.appevents.AppEventsLogger;
import com.squareup.picasso.Callback;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DrawableRes;

@EFragment(resName = "ec_video_thumbnail_fragment")
public class EcVideoThumbnailFragment extends EcBaseFragment implements EcSharingListener, EcSharingProvider.EcStatusListener {

    /**
     * Extra key under which the host activity's intent carries the dialog id.
     */
    private static final String DIALOG_ID = "dialogId";

    @ViewById ImageView ecVideoThumbnailImage;
    @ViewById ImageView ecVideoThumbnailPlay;
    @ViewById ImageView ecVideoThumbnailProgressStatus;
    @ViewById TextView  ecVideoThumbnailCompletedMessage;
    @ViewById ProgressBar ecVideoThumbnailProgress;
    @ViewById ImageView ecViewLessonPlan;
    /**
     * Root container whose measured width sets the thumbnail height.
     */
    @ViewById ViewGroup ec_video_thumbnail_fragment;

    /**
     * ec_gl_icon replaces the play icon when an EcGoLiveButtonNextEvent arrives.
     */
    @DrawableRes Drawable ec_gl_icon;
    @DrawableRes Drawable ec_play_icon;

    /**
     * Set only by a matching update event; sharing before that hands null to the sharing dialog.
     */
    private EcDialog ecDialog;
    /**
     * 0 when no activity was attached at initialization; compared against the dialog id in each
     * update event.
     */
    private long dialogId;

    private EcShareCreditUtils ecShareCreditUtils = EcShareCreditUtils.getInstance();
    /**
     * Once set by onAppSelected, it takes all activity results, so the 1020 branch below no longer
     * runs.
     */
    private EcCreditDialogSharing ecCreditDialogSharing;

    @Click(resName = "ecVideoShareButton")
    public void shareButtonClicked() {
        // Passing this makes onAppSelected the callback for the chosen app.
        EcSharingManager.getInstance().showSharingWindow(getActivity(), this);
        EcGaManager.getInstance().sendGaEvent("DialogDetail Screen", "Social", "Start",
                EcGaEventsUtil.getSocialShareEvent("VideoDetail", this.dialogId), EcGaEventsUtil.getGaEventTimeStamp());
    }

    @Click(resName = "ecViewLessonPlan")
    public void onClickLessonPlan() {
        startActivity(VideoLessonPlanActivity.createLaunchIntent(getActivity(), dialogId));
    }

    @Click(resName = "ecVideoThumbnailPlay")
    public void thumbnailClicked() {
        // The play button becomes visible only after updateUi finds activity matches, so a tap
        // while it is hidden posts nothing.
        if (this.ecVideoThumbnailPlay.getVisibility() == View.VISIBLE) {
            EcDialogStartPlayerEvent event = new EcDialogStartPlayerEvent(EcConstants.ActivityType.DIALOG_WATCH, true);
            event.setFromThumbnailPlayButton(true);
            eventBus.post(event);
        }
    }

    @AfterViews
    protected void initialize() {
        // Read after views are bound, when the host activity is available.
        dialogId = getCurrentDialogId();
        resizeThumbnail();
        // The lesson plan button is hidden when login is disabled.
        if (Config.getDisableLogin(getContext())) {
            UITools.hide(ecViewLessonPlan);
        }
    }

    // Keeps the thumbnail at a 16:9 aspect ratio once the layout width is known
    private void resizeThumbnail() {
        final ViewTreeObserver viewTreeObserver = this.ec_video_thumbnail_fragment.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
             @Override
             public void onGlobalLayout() {
                 int width = EcVideoThumbnailFragment.this.ec_video_thumbnail_fragment.getWidth();
                 // Integer division truncates, e.g. a width of 1080 gives 1080 * 9 / 16 = 607.
                 int adjustedHeight = width * 9 / 16;

                 updateHeight(adjustedHeight);
                 // Removed after the first pass, so the height is set once; later width changes do
                 // not resize it, and the layout triggered by setLayoutParams does not call this
                 // again.
                 removeGlobalListener();
             }

             @SuppressLint("NewApi")
             private void removeGlobalListener() {
                 ViewTreeObserver obs = EcVideoThumbnailFragment.this.ec_video_thumbnail_fragment.getViewTreeObserver();
                 // The listener removal method was renamed in API 16, so older devices use the old
                 // name.
                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                     obs.removeOnGlobalLayoutListener(this);
                 } else {
                     obs.removeGlobalOnLayoutListener(this);
                 }
             }

             private void updateHeight(int height) {
                 ViewGroup.LayoutParams params = EcVideoThumbnailFragment.this.ec_video_thumbnail_fragment.getLayoutParams();
                 // Only the height is changed; the width from the layout is kept.
                 params.height = height;
                 EcVideoThumbnailFragment.this.ec_video_thumbnail_fragment.setLayoutParams(params);
             }
         }
        );
    }

    private void updateUi(final Context context, EcDialog ecDialog) {
        if (ecDialog != null) {
            // The cache key joins the dialog id with "-demo_picture", and the returned string is
            // used as the image URI.
            updateThumbnail(context, AssetManager.getInstance().getOrCreateCache(ecDialog.getDialogId() + "-demo_picture", ecDialog.getDemoPictureUrl()));
            // With no activity matches, the play button keeps its hidden loading state.
            if (!ecDialog.getDialogActivityMatches().isEmpty()) {
                this.ecVideoThumbnailPlay.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateThumbnail(Context context, String thumbnailUrl) {
        ecVideoThumbnailImage.setVisibility(View.VISIBLE);
        // Both callbacks are empty, so a failed load leaves the image view visible but blank.
        ImageHelper.loadFromURI(context, ecVideoThumbnailImage, thumbnailUrl, false, new Callback() {
            @Override
            public void onSuccess() {}

            @Override
            public void onError() {}
        });
    }


    @AfterViews
    protected void showLoadingUi() {
        // Loading state shows only the spinner; INVISIBLE keeps each view's space, so the layout
        // does not shift when they appear.
        ecVideoThumbnailProgress.setVisibility(View.VISIBLE);
        ecVideoThumbnailCompletedMessage.setVisibility(View.INVISIBLE);
        ecVideoThumbnailPlay.setVisibility(View.INVISIBLE);
        ecVideoThumbnailImage.setVisibility(View.INVISIBLE);
        ecVideoThumbnailProgressStatus.setVisibility(View.INVISIBLE);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EcGoLiveButtonNextEvent event) {
        // Only the icon changes; the button's visibility is left as it is.
        ecVideoThumbnailPlay.setImageDrawable(ec_gl_icon);
    }

    public void onEventMainThread(EcDialogDetailUpdateUiEvent event) {
        super.onEventMainThread(event);
        EcDialog ecDialog = event.getEcDialog();
        // Events for other dialogs are ignored; the event's dialog is dereferenced, so it must not
        // be null.
        if (this.dialogId == ecDialog.getDialogId()) {
            this.ecDialog = ecDialog;
            ecVideoThumbnailProgress.setVisibility(View.INVISIBLE);
            updateUi(getActivity(), event.getEcDialog());

            EcDialogProgress ecDialogProgress = null;
            try {
                // If loading fails, the trace is printed and progress stays null, which hides the
                // badge below.
                ecDialogProgress = EcProgressManager.getInstance().loadDialogProgressFromCache(getActivity(), ecDialog);
            } catch (EcException e) {
                e.printStackTrace();
            }
            // A forced-complete flag on the event overrides the cached progress.
            updateUiBasedOnProgress(ecDialogProgress, event.isForceDialogComplete());
        }
    }

    /**
     * Badge mapping: preventChanges or COMPLETED shows ec_icon_done, STARTED shows
     * ec_icon_incomplete, and any other status or null progress soft-hides it.
     */
    private void updateUiBasedOnProgress(EcDialogProgress ecDialogProgress, boolean preventChanges) {
        UITools.show(ecVideoThumbnailProgressStatus);
        if (preventChanges) {
            ecVideoThumbnailProgressStatus.setImageResource(R.drawable.ec_icon_done);
        } else if (ecDialogProgress != null) {
            EcConstants.ProgressStatus progressStatus = ProgressUtil.getProgressStatus(ecDialogProgress);
            switch (progressStatus) {
                case STARTED:
                    ecVideoThumbnailProgressStatus.setImageResource(R.drawable.ec_icon_incomplete);
                    break;
                case COMPLETED:
                    ecVideoThumbnailProgressStatus.setImageResource(R.drawable.ec_icon_done);
                    break;
                default:
                    UITools.softHide(ecVideoThumbnailProgressStatus);
                    break;
            }
        } else {
            UITools.softHide(ecVideoThumbnailProgressStatus);
        }
    }

    public void onEventMainThread(EcExceptionEvent ecExceptionEvent) {
        // An error stops the spinner only; the other views stay in their loading state.
        ecVideoThumbnailProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSuccess() {
        // A successful share posts an event so the mode button locks can be refreshed.
        eventBus.post(new EcUpdateModeButtonsLockUiEvent());
    }

    @Override
    public void onError(EcException e) {
    }

    @Override
    public void onAppSelected(EcSharingManager.EcSharingApp sharingApp) {
        // The provider comes from the chosen app, and this fragment becomes its status listener,
        // receiving onSuccess and onError.
        ecCreditDialogSharing = new EcCreditDialogSharing(getActivity(), sharingApp.getSharingProvider(getActivity()));
        ecCreditDialogSharing.setScreenSharedFrom("VideoDetail");
        ecCreditDialogSharing.setStatusListener(this);
        ecCreditDialogSharing.share(ecDialog);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After any share has started, every result goes to the sharing dialog, including request
        // code 1020.
        if(ecCreditDialogSharing != null) {
            ecCreditDialogSharing.onActivityResult(requestCode, resultCode, data);
        } else {
            if(requestCode == 1020 && resultCode == Activity.RESULT_OK) {
                // Uses the host activity's dialog id, not the field, and casts the host to
                // EcDialogDetailActivity.
                long dialogId = ((EcDialogDetailActivity) getActivity()).getDialogId();
                handleTwitterResult(dialogId);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleTwitterResult(long dialogId) {
        try {
            // The toast and the "Shared Video" log happen only if marking the dialog as shared
            // succeeds; on EcException the error is reported to Crashlytics.
            EcProgressManager.getInstance().setDialogAsSharedAndSendEvent(getActivity(),
                    dialogId, EcSharingManager.EcSharingApp.TWITTER.getCommonName());

            toastMessage(getString(R.string.shared_successful_twitter));
            AppEventsLogger logger = AppEventsLogger.newLogger(getContext());
            logger.logEvent("Shared Video");
        } catch (EcException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    private long getCurrentDialogId() {
        Activity activity = getActivity();
        // Returns 0 without an activity; the intent's extras are dereferenced, so they must be
        // present.
        return  (activity != null ) ? activity.getIntent().getExtras().getLong(DIALOG_ID) : 0;
    }

}
