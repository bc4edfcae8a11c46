/*
 * Post-roll screen shown after a video, offering the next video and a share action. init reads
 * dialogId and courseId from the arguments. It then finds the next video either with a background
 * recommendation task or from course order through a CourseIterator stored in EcSessionManager.
 * Both paths end in setNextVideoDetails, which fills the views and records ecNextDialogId. Sharing
 * goes from EcSharingManager's window to onAppSelected and then to EcCreditDialogSharing, with
 * this fragment as its status listener. Leaving the screen finishes the host activity with a
 * result code: 1040 on a container tap, 1019 with extras for the next video, and 1024 after a
 * successful share.
 */
package com.galteren.android.core.newdesign.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.EcSessionManager;
import com.galteren.android.core.data.db.content.EcAccount;
import com.galteren.android.core.data.db.content.EcAccountFeature;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcTopic;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.data.nextvideo.CourseIterator;
import com.galteren.android.core.data.nextvideo.NextDialogIdIterator;
import com.galteren.android.core.ga.util.EcGaEventsUtil;
import com.galteren.android.core.ga.util.EcGaManager;
import com.galteren.android.core.newdesign.events.EcUpdateModeButtonsLockUiEvent;
import com.galteren.android.core.newrelic.util.EcNewRelicManager;
import com.galteren.android.core.sharing.EcSharingListener;
import com.galteren.android.core.sharing.EcSharingManager;
import com.galteren.android.core.sharing.EcSharingProvider;
import com.galteren.android.core.sharing.dialog.EcCreditDialogSharing;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.DifficultyLevelUtil;
import com.galteren.android.core.util.ECStringUtils;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.UITools;
import com.galteren.android.core.util.image.ImageHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "completed_video_share_next_video_fragment")
public class EcCompletedVideoPostRollShareNextVideoFragment extends Fragment implements EcSharingListener,
        EcSharingProvider.EcStatusListener{

    @ViewById
    View completedVideoShareNextVideoContainer;
    @ViewById
    Button btnClose;
    @ViewById
    TextView tvDifficulty;
    @ViewById
    TextView nextVideoDuration;
    @ViewById
    TextView nextVideoDetails;
    @ViewById
    TextView nextVideoTitle;
    @ViewById
    ImageView nextVideoThumb;
    @ViewById
    ImageView nextVideoProgress;
    @ViewById
    View nextVideoContainer;
    @ViewById
    ImageButton shareButton;
    @ViewById
    TextView shareIt;

    /**
     * The completed video's dialog, loaded only when sharing is allowed; shareButtonClicked and
     * onAppSelected share this object.
     */
    EcDialog ecDialog;
    /**
     * Created on each app selection and kept so onActivityResult can forward results to it.
     */
    EcCreditDialogSharing ecCreditDialogSharing;
    long dialogId;
    long courseId;
    /**
     * Set only when a next video is displayed; otherwise it keeps the long default 0, which is
     * then sent by nextVideoClicked.
     */
    long ecNextDialogId;

    /**
     * Arguments are stored under the same keys that init reads back.
     */
    public static EcCompletedVideoPostRollShareNextVideoFragment newInstance(long dialogId, long courseId) {
        EcCompletedVideoPostRollShareNextVideoFragment fragment = new EcCompletedVideoPostRollShareNextVideoFragment_();
        Bundle arguments = new Bundle();
        arguments.putLong("dialogId", dialogId);
        arguments.putLong("courseId", courseId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @AfterViews
    protected void init() {
        Bundle arguments = getArguments();
        // The arguments come from newInstance; getLong returns 0 for a missing key.
        dialogId = arguments.getLong("dialogId");
        courseId = arguments.getLong("courseId");

        Context context = getActivity();
        // Without a course the next video comes from recommendations; otherwise from the course order.
        if (Config.getEnableNextVideo(context) && dialogId != 0L &&
                courseId == -1L) {
            // The thread-pool executor runs this task alongside other AsyncTasks rather than
            // queuing it behind them.
            new RecommendedVideosTask(context, dialogId, courseId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            getNextEcDialogForCourse();
        }
        // Enabled via FB config
        if (Config.getEnableFacebookShare(context) && isShowVideoShareButton()) {
            // An already-shared dialog hides the share UI, but ecDialog is still loaded below.
            if (isDialogAlreadyShared()){
                hideShareUi();
            }
            ecDialog = getEcDialog(dialogId);
        } else {
            hideShareUi();
        }
        sendPostRollEvent();
    }

    @Click(resName = "completed_video_share_next_video_container")
    public void onCompletedVideoContainerClick() {
        // Return to Course View after pressing any part of the view.
        Activity activity = getActivity();
        if (activity != null) {
            // Result 1040 asks the launching activity to return to the course view.
            activity.setResult(1040);
            activity.finish();
        }
    }

    private void getNextEcDialogForCourse() {
        // Next up course case.
        EcSessionManager ecSessionManager = EcSessionManager.getInstance();
        // The new iterator replaces any earlier one held by the EcSessionManager singleton and is
        // then read back; only its first id is used here.
        ecSessionManager.setNextDialogIdIterator(new CourseIterator(getActivity(), courseId,
                dialogId));
        NextDialogIdIterator iterator = ecSessionManager.getNextDialogIdIterator();
        if (iterator.hasNext()) {
            // If the id is not in the cache, getEcDialog returns null and setNextVideoDetails
            // hides the container. If hasNext is false, nothing is updated.
            updateNextVideo(getEcDialog(iterator.next()));
        }
    }

    private boolean isShowVideoShareButton() {
        Context context = getActivity();
        // Shown unless the account turns social media off
        boolean isShowVideoShareButton = true;
        try {
            EcAccountFeature feature = EcAccountManager.getInstance().getEcAccountFeature(context,
                    "isSocialMediaOn");
            if (feature != null) {
                isShowVideoShareButton = Boolean.parseBoolean(feature.getValue());
            } else {
                isShowVideoShareButton = true;
            }
        } catch (EcException e) {
            e.printStackTrace();
        }
        return isShowVideoShareButton;
    }

    private boolean isDialogAlreadyShared() {
        boolean isAlreadyShared = false;
        Context context = getActivity();
        if (context != null) {
            try {
                // Returns false when there is no activity or the lookup throws.
                isAlreadyShared = EcProgressManager.getInstance().wasShared(context, dialogId);
            } catch (EcException e) {
                e.printStackTrace();
            }
        }
        return isAlreadyShared;
    }

    private EcDialog getEcDialog(long dialogId) {
        EcDialog ecDialog = null;
        Context context = getActivity();
        if (context != null) {
            try {
                // Returns null when there is no activity or the cache load throws.
                ecDialog = EcContentManager.getInstance().loadDialogFromCache(context, dialogId);
            } catch (EcException e) {
                e.printStackTrace();
            }
        }
        return ecDialog;
    }

    @UiThread
    protected void hideShareUi() {
        shareButton.setVisibility(View.GONE);
        shareIt.setVisibility(View.GONE);
    }

    /**
     * Shows the next video on the ui thread.
     * @param ecDialog the next video dialog.
     */
    @UiThread
    protected void updateNextVideo(EcDialog ecDialog) {
        setNextVideoDetails(ecDialog);
    }

    /**
     * Fills in the next video's details, or hides the container when there is none.
     *
     * @param ecNextDialog the next video to show.
     */
    @UiThread
    protected void setNextVideoDetails(EcDialog ecNextDialog) {
        Context context = getActivity();
        if (context != null) {
            if (ecNextDialog == null) {
                // With no next video the container is hidden and ecNextDialogId keeps its previous
                // value.
                UITools.softHide(nextVideoContainer);
            } else {
                ecNextDialogId = ecNextDialog.getDialogId();
                UITools.show(nextVideoContainer);
                // Fades the container in from transparent over 300 ms.
                ObjectAnimator.ofFloat(nextVideoContainer, View.ALPHA, 0, 1).setDuration(300).start();
                ImageHelper.loadFromURI(context, nextVideoThumb, ecNextDialog.getThumbnailUrl(),
                        false, null);

                String topics = convertDialogTopicsToString(ecNextDialog);
                if (topics != null) {
                    nextVideoDetails.setText(topics);
                } else {
                    // Topics are null when the dialog has no topic list or an empty one, so the
                    // details line is removed.
                    nextVideoDetails.setVisibility(View.GONE);
                }

                // The badge background comes from the difficulty level and the number itself is
                // shown on it.
                tvDifficulty.setBackgroundResource(DifficultyLevelUtil.getDrawableByLevel(ecNextDialog.getDifficulty()));
                tvDifficulty.setText(Integer.toString(ecNextDialog.getDifficulty()));
                // The duration string is parsed to a long first, then formatted for display.
                nextVideoDuration.setText(ECStringUtils.formatTime(ECStringUtils.parseStringTimeToLong(ecNextDialog.getDuration())));
                nextVideoTitle.setText(ecNextDialog.getTitle());
                setNextVideoProgressUi(ecNextDialog);
            }
        }
    }

    private String convertDialogTopicsToString(EcDialog ecDialog) {
        String dialogTopics = null;
        // Joins topic names with ", " and no trailing separator; for topics A, B, C the result is
        // "A, B, C". Returns null for a null or empty list.
        if (ecDialog.getTopics() != null && ecDialog.getTopics().size() > 0) {
            StringBuilder topicStrBuilder = new StringBuilder();
            List<EcTopic> topics = ecDialog.getTopics();
            if (topics != null && topics.size() > 0) {
                for (int i = 0; i < topics.size(); i++) {
                    EcTopic topic = topics.get(i);
                    if (i == topics.size() - 1) {
                        topicStrBuilder.append(topic.getName());
                    } else {
                        topicStrBuilder.append(topic.getName() + ", ");
                    }
                }
                dialogTopics = topicStrBuilder.toString();
            }
        }
        return dialogTopics;
    }

    private void setNextVideoProgressUi(EcDialog ecNextDialog) {
        // STARTED shows the in-progress icon and COMPLETED the complete icon; any other status, or
        // no cached progress, hides the icon.
        EcDialogProgress ecDialogProgress = getDialogProgress(ecNextDialog);
        if (ecDialogProgress != null) {
            if (EcConstants.ProgressStatus.toEnum(ecDialogProgress.getProgressStatus())
                    == EcConstants.ProgressStatus.STARTED) {
                UITools.show(nextVideoProgress);
                nextVideoProgress.setImageResource(R.drawable.ec_icon_progress_inprogress);
            } else if (EcConstants.ProgressStatus.toEnum(ecDialogProgress.getProgressStatus())
                    == EcConstants.ProgressStatus.COMPLETED) {
                UITools.show(nextVideoProgress);
                nextVideoProgress.setImageResource(R.drawable.ec_icon_progress_complete);
            } else {
                UITools.softHide(nextVideoProgress);
            }
        } else {
            UITools.softHide(nextVideoProgress);
        }

    }

    private Drawable getDifficultyDrawable(Integer difficultyLevel) {
        Drawable difficultyIcon;
        // Maps a level value to its icon, and any value outside the three named levels falls back
        // to the beginner icon.
        switch (EcDialog.DifficultyLevel.getDifficultyEnumFromValue(difficultyLevel)) {
            case BEGINNER:
                difficultyIcon =
                        getResources().getDrawable(R.drawable.ec_icon_difficulty_beginner);
                break;
            case INTERMEDIATE:
                difficultyIcon =
                        getResources().getDrawable(R.drawable.ec_icon_difficulty_intermediate);
                break;
            case ADVANCED:
                difficultyIcon =
                        getResources().getDrawable(R.drawable.ec_icon_difficulty_advanced);
                break;
            default:
                difficultyIcon =
                        getResources().getDrawable(R.drawable.ec_icon_difficulty_beginner);
                break;
        }
        return difficultyIcon;
    }

    private EcDialogProgress getDialogProgress(EcDialog ecDialog) {
        EcDialogProgress ecDialogProgress = null;
        Context context = getActivity();
        if (context != null) {
            try {
                // Returns null when there is no activity or the cache load throws, which hides the
                // progress icon.
                ecDialogProgress = EcProgressManager.getInstance().
                        loadDialogProgressFromCache(context, ecDialog);
            } catch (EcException e) {
                e.printStackTrace();
            }
        }
        return ecDialogProgress;
    }

    /**
     * Fetches recommendations for the completed dialog off the main thread and shows the first one
     * as the next video.
     */
    class RecommendedVideosTask extends AsyncTask<Void, Void, List<EcDialog>> {

        private Context context;
        private long dialogId, courseId;

        /**
         * Without a course id, courseId is set to -1, the same value init uses to mean "no
         * course".
         */
        RecommendedVideosTask(Context context, long dialogId) {
            this.context = context;
            this.dialogId = dialogId;
            courseId = -1L;
        }

        RecommendedVideosTask(Context context, long dialogId, long courseId) {
            this.context = context;
            this.dialogId = dialogId;
            this.courseId = courseId;
        }

        @Override
        protected List<EcDialog> doInBackground(Void... voids) {
            List<EcDialog> ecDialogs = null;
            try {
                // If we are in the case where a course exists then we use course filtering.
                EcAccount ecAccount = EcAccountManager.getInstance().getActiveAccount(context);
                if (ecAccount != null) {
                    // With an account, a positive courseId selects course-filtered
                    // recommendations, and any other value selects account-based ones. Without an
                    // account only the dialog id is used.
                    if (courseId > 0) {
                        ecDialogs = EcContentManager.getInstance().getDialogRecommendation(context,
                                dialogId, courseId, ecAccount.getAccountId());
                    } else {
                        ecDialogs = EcContentManager.getInstance().getDialogRecommendation(context,
                                dialogId, ecAccount.getAccountId());
                    }
                } else {
                    ecDialogs = EcContentManager.getInstance().getDialogRecommendation(context,
                            dialogId);
                }
            } catch (EcException e) {
                // On EcException null is returned, so onPostExecute leaves the view unchanged.
                e.printStackTrace();
            }
            return ecDialogs;
        }

        @Override
        protected void onPostExecute(List<EcDialog> ecDialogs) {
            super.onPostExecute(ecDialogs);
            if (ecDialogs != null && !ecDialogs.isEmpty()) {
                // Only the first recommendation is shown; an empty or null list changes nothing.
                updateNextVideo(ecDialogs.get(0));
            }
        }
    }

    @Click(resName = "shareButton")
    protected void shareButtonClicked() {
        // Opens the app chooser, and the selected app comes back through onAppSelected. The GA
        // call below reads ecDialog, which is loaded in init only when sharing is allowed.
        EcSharingManager.getInstance().showSharingWindow(getActivity(),
                this);

        EcGaManager.getInstance().sendGaEvent("CompletedVideoPostRoll Screen",
                "Social", "Start",
                EcGaEventsUtil.getSocialShareEvent("VideoCompletion", ecDialog.getDialogId()),
                EcGaEventsUtil.getGaEventTimeStamp());

    }

    @Click(resName = "nextVideoContainer")
    protected void nextVideoClicked() {
        Activity activity = getActivity();
        if (activity != null) {
            EcGaManager.getInstance().sendGaEvent("NextVideo",
                    "Start",
                    EcGaEventsUtil.getPostRollNextVideoEvent(ecNextDialogId),
                    EcGaEventsUtil.getGaEventTimeStamp());
            // Starts a timing record for video-thumbnail playback before handing control back to
            // the activity.
            EcNewRelicManager.getInstance().startRecord(activity, EcNewRelicManager.EcNewRelicMetric.VIDEO_THUMBNAIL);
            Intent intent = new Intent();
            // In the recommendation path courseId is -1, so the activity receives -1 as the course
            // together with the next dialog id.
            intent.putExtra("courseId", courseId);
            intent.putExtra("dialogId", ecNextDialogId);
            // Result 1019 with these extras asks the launching activity to play the next video.
            activity.setResult(1019, intent);
            activity.finish();
        }
    }

    private void sendPostRollEvent() {
        EcGaManager.getInstance().sendGaEvent("Screen",
                "NextVideoPostRoll",
                EcGaEventsUtil.getCompletedAllPostRollScreenEvent(),
                EcGaEventsUtil.getGaEventTimeStamp());
    }

    @Override
    public void onSuccess() {
        // Posts the lock-UI update before finishing with result 1024, so subscribers hear of the
        // share before the screen closes.
        EventBus.getDefault().post(new EcUpdateModeButtonsLockUiEvent());
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(1024);
            activity.finish();
        }
    }

    @Override
    public void onError(EcException e) {

    }

    @Override
    public void onAppSelected(final EcSharingManager.EcSharingApp app) {
        Context context = getActivity();
        if (context != null) {
            // The provider comes from the chosen app. This fragment is set as status listener, so
            // onSuccess finishes the activity after sharing.
            ecCreditDialogSharing = new EcCreditDialogSharing(context,
                    app.getSharingProvider(context));
            ecCreditDialogSharing.setStatusListener(this);
            ecCreditDialogSharing.setScreenSharedFrom("VideoCompletion");
            ecCreditDialogSharing.share(ecDialog);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to the sharing helper only when an app has been chosen; before that
        // there is nothing to forward to.
        if (ecCreditDialogSharing != null) {
            ecCreditDialogSharing.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
