/*
 * Shows the detail header of one video dialog: title, duration, difficulty, goal and topics, and a
 * share button. The container stays invisible from view setup until an EcDialogDetailUpdateUiEvent
 * arrives whose dialog id matches the id read from the hosting activity's intent extras. When one
 * does, updateUi fills the views and showSharedTextOrSharebutton sets the share button state on
 * the UI thread. An EcExceptionEvent hides the container only while no matching update has been
 * shown. getGoalName reads the ecDialog field rather than a parameter, so the event handler must
 * assign that field before updateUi runs.
 */
package com.galteren.android.core.newdesign.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcGoal;
import com.galteren.android.core.data.db.content.EcGoalId;
import com.galteren.android.core.data.db.content.EcTopic;
import com.galteren.android.core.newdesign.events.EcDialogDetailUpdateUiEvent;
import com.galteren.android.core.newdesign.events.EcExceptionEvent;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.DifficultyLevelUtil;
import com.galteren.android.core.util.ECStringUtils;
import com.galteren.android.core.util.UITools;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "ec_video_detail_fragment")
public class EcVideoDetailFragment extends EcBaseFragment {
    private static final String DIVIDER = " | ";
    /**
     * Key of the long extra in the activity's intent that names the dialog this fragment displays.
     */
    private static final String DIALOG_ID = "dialogId";
    @ViewById
    ViewGroup ecVideoDetailContainer;
    @ViewById
    TextView ecVideoDetailTitle;
    @ViewById
    TextView ecVideoDetailDuration;
    @ViewById
    TextView tvViewsDurationDivider;
    @ViewById
    TextView ecVideoTopics;
    @ViewById
    ImageView ecVideoShareButton;
    @ViewById
    TextView ecVideoDetailDifficultyIcon;
    @ViewById
    TextView ecVideoDetailDifficultyText;
    /**
     * Id of the dialog to display; update events for any other id are ignored. It stays 0 when no
     * activity was attached at view setup.
     */
    private long dialogId;
    /**
     * Last dialog delivered by an update event. It is assigned before the id check, so getGoalName
     * always sees the most recently delivered dialog.
     */
    private EcDialog ecDialog;
    /**
     * Set once a matching dialog has been displayed; from then on exception events no longer hide
     * the details.
     */
    private boolean activated;


    @AfterViews
    protected void initializeUi() {
        // Reads the id once, so the fragment follows the intent that was current when its views
        // were bound.
        dialogId = getCurrentDialogId();
        ecVideoDetailContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Falls back to 0 when the fragment is detached, which matches no real dialog, so later update
     * events are ignored.
     */
    private long getCurrentDialogId() {
        long dialogId = 0;
        Activity activity = getActivity();
        if (activity != null) {
            dialogId = activity.getIntent().getExtras().getLong(DIALOG_ID);
        }
        return dialogId;
    }

    private void updateUi(EcDialog ecDialog) {
        // A null dialog leaves every view unchanged.
        if (ecDialog != null) {
            ecVideoDetailTitle.setText(ecDialog.getTitle());
            ecVideoDetailTitle.setSelected(true);
            // The duration is stored as text, parsed to a long and formatted back for display.
            ecVideoDetailDuration.setText(ECStringUtils.formatTime(ECStringUtils.parseStringTimeToLong(ecDialog.getDuration())));
            Context context = getActivity();
            // Difficulty text and icon are both shown or both hidden, depending on the
            // configuration.
            if (Config.isShowDifficultyLevel(context)) {
                int level = ecDialog.getDifficulty();
                DifficultyLevelUtil.setDifficultyStringAndIconLevelGroup(getActivity(), ecVideoDetailDifficultyText,
                        ecVideoDetailDifficultyIcon, level, true);
            } else {
                UITools.hide(ecVideoDetailDifficultyText);
                UITools.hide(ecVideoDetailDifficultyIcon);
            }

            // Builds "goal: topics". For example, goal "Travel" with topics Airport and Hotel
            // gives "Travel: Airport, Hotel"; topics with no goal give text that begins with ": ".
            StringBuilder goalAndTopicsTxt = new StringBuilder();
            String topicsString = convertDialogTopicsToString(ecDialog);
            String goalTitle = getGoalName();
            if (goalTitle != null) {
                goalAndTopicsTxt.append(goalTitle);
            }

            if (topicsString != null) {
                goalAndTopicsTxt.append(": " + topicsString);
            }
            // With neither a goal nor topics, both the topics line and its divider are hidden, so
            // no lone separator remains.
            if (!goalAndTopicsTxt.toString().isEmpty()) {
                ecVideoTopics.setText(goalAndTopicsTxt.toString());
            } else {
                UITools.hide(ecVideoTopics);
                UITools.hide(tvViewsDurationDivider);
            }
            // Hides only; the share button is made visible again later by
            // showSharedTextOrSharebutton when sharing is allowed.
            if (Config.isRegionCDNChina(getActivity()) || !isShowVideoShareButton()) {
                UITools.hide(ecVideoShareButton);
            }
        }
    }

    // Joins the dialog's topic names with ", "; null when there are none.
    private String convertDialogTopicsToString(EcDialog ecDialog) {
        if (ecDialog.getTopics() == null || ecDialog.getTopics().size() <= 0) {
            return null;
        }
        StringBuilder topicStrBuilder = new StringBuilder();
        List<EcTopic> topics = ecDialog.getTopics();
        if (topics == null || topics.size() <= 0) {
            return null;
        }
        // The last name is appended without a separator, so [A, B, C] becomes "A, B, C".
        for (int i = 0; i < topics.size(); i++) {
            EcTopic topic = topics.get(i);
            if (i == topics.size() - 1) {
                topicStrBuilder.append(topic.getName());
            } else {
                topicStrBuilder.append(topic.getName() + ", ");
            }
        }
        return topicStrBuilder.toString();
    }

    /**
     * Returns the title of the first cached goal for the site language. It returns null when the
     * dialog has no goal ids, when none are cached, or when the cache lookup throws.
     */
    private String getGoalName() {
        try {
            Preferences pref = new Preferences(getActivity());
            List<EcGoalId> goalIds = ecDialog.getGoalIds();
            String goalName;
            if (goalIds == null || goalIds.isEmpty()) {
                return null;
            }

            List<Long> goalIdsArray = new ArrayList<>();
            for (EcGoalId goalId : goalIds) {
                goalIdsArray.add(goalId.getGoalId());
            }

            List<EcGoal> goals = EcContentManager.getInstance().getGoalDataByIdsFromCache(getActivity(),
                    goalIdsArray, pref.getSiteLanguage());
            // Only the first goal is used, even when the dialog lists several.
            if (!goals.isEmpty()) {
                goalName = goals.get(0).getTitle();
                return goalName;
            }

        } catch (EcException e) {
            e.printStackTrace();
        }

        return null;
    }

    @AfterViews
    protected void showLoadingUi() {
        // Also hides the share button, so neither shows before the data arrives.
        ecVideoDetailContainer.setVisibility(View.INVISIBLE);
        ecVideoShareButton.setVisibility(View.INVISIBLE);
    }

    @UiThread
    protected void showSharedTextOrSharebutton(long dialogId) {
        try {
            if (!Config.getEnableFacebookShare(getActivity())
                    || Config.isRegionCDNChina(getActivity())) {
                UITools.softHide(ecVideoShareButton);
                return;
            }
            if (isShowVideoShareButton()) {
                boolean wasShared = EcProgressManager.getInstance().wasShared(getActivity(), dialogId);
                UITools.show(ecVideoShareButton);
                if (wasShared) {
                    ecVideoShareButton.setImageResource(R.drawable.ec_share_done_button);
                } else {
                    ecVideoShareButton.setImageResource(R.drawable.ec_share_active_button);
                }
                ecVideoShareButton.setClickable(!wasShared);

            }
        } catch (EcException e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(EcDialogDetailUpdateUiEvent ecDialogUpdateUiEvent) {
        super.onEventMainThread(ecDialogUpdateUiEvent);
        ecDialog = ecDialogUpdateUiEvent.getEcDialog();
        // Events for other dialogs only replace ecDialog; the visible views change only on a
        // matching id.
        if (dialogId == ecDialog.getDialogId()) {
            ecVideoDetailContainer.setVisibility(View.VISIBLE);
            updateUi(ecDialog);

            // Must follow updateUi, which may hide the share button; this call can show it again.
            showSharedTextOrSharebutton(ecDialog.getDialogId());

            activated = true;
        }
    }

    public void onEventMainThread(EcExceptionEvent ecExceptionEvent) {
        // Hides only before the first successful update, so details already shown survive later
        // errors.
        if (!activated) {
            ecVideoDetailContainer.setVisibility(View.INVISIBLE);
        }
    }
}
