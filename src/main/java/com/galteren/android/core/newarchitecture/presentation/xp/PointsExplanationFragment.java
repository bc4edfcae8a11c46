/*
 * Passive view of the points explanation screen. It injects its presenter from the hosting
 * activity's subcomponent, forwards each lifecycle step to it, and lets the presenter choose which
 * header, counters and bottom message appear. Taps end the screen: the browse button and the
 * bottom message container each set an activity result code and then finish the activity.
 */
package com.galteren.android.core.newarchitecture.presentation.xp;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galteren.android.core.data.EcSessionManager;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ExperiencePoints;
import com.galteren.android.core.newarchitecture.injection.components.PointsExplanationComponent;
import com.galteren.android.core.newarchitecture.presentation.base.BaseFragment;
import com.galteren.android.core.util.UITools;
import com.lanrovik.R;

import javax.inject.Inject;

public class PointsExplanationFragment extends BaseFragment implements PointsExplanationContract.View {

    /**
     * Filled by injectDependencies. It stays null when there is no activity or no component, and
     * the calls in setupPresenter then throw NullPointerException.
     */
    @Inject
    PointsExplanationContract.ActionListener presenter;

    @BindView(R.id.browse_video_container)
    TextView tvPointsPerGoLive;

    @BindView(R.id.points_summary_container)
    RelativeLayout bottomMessageContainer;

    @BindView(R.id.iv_mastered)
    TextView tvPointsPerWatch;

    @BindView(R.id.ec_word_difficulty)
    TextView tvPointsPerLine;

    @BindView(R.id.ec_word_progress)
    TextView tvPointsEarnedTotal;

    @BindView(com.galteren.android.core.R.id.level_container)
    TextView tvPointsPerWord;

    @BindView(R.id.iv_dormant)
    TextView tvPointsInSevenDays;

    @BindView(R.id.mastered_animation)
    RelativeLayout pointsSummaryHeader;

    @BindView(com.galteren.android.core.R.id.end_padder)
    LinearLayout browseVideoContainer;

    @BindView(com.galteren.android.core.R.id.xp_icon)
    TextView tvBottomMessage;

    @BindView(com.galteren.android.core.R.id.tv_)
    Button btnBrowseVideos;

    @BindView(R.id.tv_total_points_earned)
    ImageView ivChevron;

    private EcSessionManager sessionManager;


    @Override
    protected int getLayoutResource() {
        return com.galteren.android.core.R.layout.progress_explanation_layout;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        sessionManager = EcSessionManager.getInstance();
        // Injection must come before setupPresenter, which dereferences presenter.
        injectDependencies();
        setupPresenter();
    }

    private void setupPresenter() {
        presenter.setContext(getContext());
        presenter.setView(this);
    }

    private void injectDependencies() {
        // The cast throws ClassCastException under any other host activity; a null activity simply
        // skips injection.
        PointsExplanationActivity activity = ((PointsExplanationActivity) getActivity());
        if (activity != null) {
            PointsExplanationComponent pointsExplanationComponent = activity.getPointsExplanationComponent();
            if (pointsExplanationComponent != null) {
                pointsExplanationComponent.inject(this);
            }
        }
    }

    /**
     * Each lifecycle callback runs the superclass first and then the matching presenter method, so
     * start, resume, pause and destroy reach the presenter in platform order.
     */
    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void setNoProgressBottomMessage(boolean isPlatinum, boolean isPremium) {
        // Platinum is checked first, so a user flagged as both platinum and premium gets the
        // platinum message.
        if (isPlatinum) {
            tvBottomMessage.setText(getString(com.galteren.android.core.R.string.platinum_member_bottom_message));
        } else if (isPremium) {
            tvBottomMessage.setText(getString(com.galteren.android.core.R.string.premium_member_bottom_message));
        } else {
            tvBottomMessage.setText(getString(com.galteren.android.core.R.string.free_member_bottom_message));
        }
    }

    @Override
    public void setEnoughProgressBottomMessage(String golivePerWeek) {
        // The presenter supplies HTML markup, which is rendered as styled text; startScheduler
        // later compares the plain form of this text against a resource string.
        tvBottomMessage.setText(Html.fromHtml(golivePerWeek));
    }

    @Override
    public void hideBottomMessage() {
        tvBottomMessage.setVisibility(android.view.View.GONE);
    }

    @Override
    public void hideGoLiveRelatedViews() {
        tvPointsPerGoLive.setVisibility(android.view.View.GONE);
    }

    @Override
    public void showNoProgressHeader(@PointsExplanationContract.PROGRESS_TYPE int levelId) {
        // NO_PROGRESS (0) shows only the browse container. LITTLE_PROGRESS (1) shows the summary
        // header with just the total. MORE_PROGRESS (2), or any other value, shows the header with
        // both the total and the seven-day line.
        if (levelId == PointsExplanationContract.PROGRESS_TYPE.NO_PROGRESS) {
            UITools.show(browseVideoContainer);
            UITools.hide(pointsSummaryHeader);
        } else {
            UITools.hide(browseVideoContainer);
            UITools.show(pointsSummaryHeader);
            if (levelId == PointsExplanationContract.PROGRESS_TYPE.LITTLE_PROGRESS) {
                UITools.hide(tvPointsInSevenDays);
                UITools.show(tvPointsEarnedTotal);
            } else {
                UITools.show(tvPointsInSevenDays);
                UITools.show(tvPointsEarnedTotal);
            }
        }
    }

    @Override
    public void updateLittleProgressPoints(String totalEarnedPoints) {
        // Fills the total-points format string with one argument; the variant below also passes a
        // date.
        tvPointsEarnedTotal.setText(getString(com.galteren.android.core.R.string.points_earned_total, totalEarnedPoints));
    }

    @Override
    public void updateEnoughProgressPoints(String totalEarnedPoints, String pointsDate) {
        tvPointsEarnedTotal.setText(getString(com.galteren.android.core.R.string.points_earned_total_since, totalEarnedPoints, pointsDate));
    }

    @Override
    public void updateSevenDaysPoints(String pointsSinceSevenDays) {
        tvPointsInSevenDays.setText(getString(com.galteren.android.core.R.string.points_earned_past_seven_days, pointsSinceSevenDays));
    }

    @Override
    public void enableSchedulerNavigation(boolean navigationNeeded) {
        // When navigation is offered, the chevron shows, the container becomes clickable and the
        // text takes the eligible colour. Otherwise the container stops being clickable and the
        // text returns to black.
        if (navigationNeeded) {
            UITools.show(ivChevron);
            bottomMessageContainer.setClickable(true);
            tvBottomMessage.setTextColor(getResources().getColor(com.galteren.android.core.R.color.eligible_message_color));
        } else {
            UITools.hide(ivChevron);
            bottomMessageContainer.setClickable(false);
            tvBottomMessage.setTextColor(Color.BLACK);
        }
    }

    @Override
    public void showPointsEarnedPerActivity(ExperiencePoints experiencePoints) {
        // Each per-activity label is a format string filled with the matching getter: watch,
        // learn, speak and go-live.
        tvPointsPerWatch.setText(String.format(getString(com.galteren.android.core.R.string.points_per_video_watched), experiencePoints.getWatch()));
        tvPointsPerWord.setText(String.format(getString(com.galteren.android.core.R.string.points_per_video_learned), experiencePoints.getLearn()));
        tvPointsPerLine.setText(String.format(getString(com.galteren.android.core.R.string.points_per_video_spoken), experiencePoints.getSpeak()));
        tvPointsPerGoLive.setText(String.format(getString(com.galteren.android.core.R.string.points_per_golive_lesson), experiencePoints.getGoLive()));
    }

    @OnClick(com.galteren.android.core.R.id.browse_button)
    public void executeBrowseButton() {
        // setResult is called before finish so that the code is delivered when the activity
        // closes.
        getActivity().setResult(1054);
        getActivity().finish();
    }

    @OnClick(com.galteren.android.core.R.id.bottom_message_container)
    public void startScheduler() {
        // The bottom message text chooses the result code. An exact match with the
        // available_lut_to_book_message string gives one code, and any other text gives another.
        // Because HTML text is compared in its plain form, the match depends on the wording as
        // displayed.
        if (tvBottomMessage.getText().toString().equals(getString(com.galteren.android.core.R.string.available_lut_to_book_message))) {
            getActivity().setResult(1059);
        } else {
            getActivity().setResult(1055);

        }
        getActivity().finish();
    }
}
