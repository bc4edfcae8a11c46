package com.galteren.android.core.newarchitecture.presentation.wls.startscreen;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.newarchitecture.injection.components.WordLineSelectionComponent;
import com.galteren.android.core.newarchitecture.injection.modules.WordLineSelectionModule;
import com.galteren.android.core.newarchitecture.presentation.base.BaseFragment;
import com.galteren.android.core.newarchitecture.presentation.contract.LineModel;
import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.contracts.StartScreenSelectionContract;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.contracts.WordLineSelectionContract;
import com.galteren.android.core.newarchitecture.tools.contracts.Tracking;
import com.galteren.android.core.newdesign.activity.EcVideoPlayerActivityTablet;
import com.galteren.android.core.newrelic.util.EcNewRelicManager;
import com.galteren.android.core.util.EcConstants;

import java.util.List;

import javax.inject.Inject;

/**
 * Start screen of Learn (pick words) and Speak (pick lines): an "all" tab and a "selected" tab,
 * and a Start button that hands the chosen items to the hosting player.
 */
public class WordLineSelectionFragment extends BaseFragment implements WordLineSelectionContract.View {

    private static final String ACTIVITY_TYPE_KEY = "ActivityType";
    private static final String DIALOG_ID_KEY = "DialogId";
    private static final String COURSE_ID_KEY = "CourseId";

    @Inject
    WordLineSelectionContract.ActionListener presenter;
    @Inject
    Tracking tracking;
    @Inject
    StartScreenSelectionContract.View startScreenView;

    private WordLineSelectionComponent wordLineSelectionComponent;
    private EcConstants.ActivityType activityType;
    private int selectionMode;
    private long dialogId;
    private Long courseId;
    private WordLineSelectionPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private Button btnStart;
    private View progressBar;
    private TextView tvProgressLabel;

    public static WordLineSelectionFragment newInstance(EcConstants.ActivityType activityType, long dialogId, Long courseId) {
        Bundle args = new Bundle();
        args.putSerializable(ACTIVITY_TYPE_KEY, activityType);
        args.putLong(DIALOG_ID_KEY, dialogId);
        args.putLong(COURSE_ID_KEY, courseId);
        WordLineSelectionFragment fragment = new WordLineSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public synchronized WordLineSelectionComponent getWordLineSelectionComponent() {
        if (wordLineSelectionComponent == null) {
            wordLineSelectionComponent = ((EcVideoPlayerActivityTablet) getActivity()).getStartScreenComponent()
                    .plus(new WordLineSelectionModule());
        }
        return wordLineSelectionComponent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.word_line_selection_layout;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        getWordLineSelectionComponent().inject(this);
        activityType = (EcConstants.ActivityType) getArguments().getSerializable(ACTIVITY_TYPE_KEY);
        dialogId = getArguments().getLong(DIALOG_ID_KEY);
        courseId = getArguments().getLong(COURSE_ID_KEY);
        // Words are picked for Learn (mode 0), lines for Speak (mode 1).
        selectionMode = activityType == EcConstants.ActivityType.DIALOG_LEARN ? 0 : 1;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.view_pager);
        btnStart = view.findViewById(R.id.btn_start);
        progressBar = view.findViewById(R.id.progress_bar);
        tvProgressLabel = view.findViewById(R.id.tv_progress_label);

        pagerAdapter = new WordLineSelectionPagerAdapter(getContext(), getChildFragmentManager(), selectionMode, dialogId, courseId);
        viewPager.setAdapter(pagerAdapter);
        btnStart.setOnClickListener(v -> ((WordLineSelectionItemFragment) pagerAdapter.getItem(0)).onStartClick());

        presenter.setView(this);
        presenter.setSelectionDetails(selectionMode, dialogId, courseId);
        presenter.start();
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    public void updateSelectableItemCount(int count) {
        presenter.setTotalItemCount(count);
    }

    public void onStartLearnMode(List<WordModel> sessionWords) {
        startScreenView.onStartLearn(activityType, sessionWords);
    }

    public void onStartSpeakMode(List<LineModel> sessionLines, List<WordModel> sessionWords) {
        startScreenView.onStartSpeak(activityType, sessionLines, sessionWords);
    }

    @Override
    public void displayWordSelectionUI() {
        btnStart.setText(R.string.start_learn);
    }

    @Override
    public void displayLineSelectionUI() {
        btnStart.setText(R.string.start_speak);
    }

    @Override
    public void changedStartBtnState(boolean enabled) {
        btnStart.setEnabled(enabled);
    }

    @Override
    public void updateSelectedItemCount(int count) {
        btnStart.setText(getString(selectionMode == 0 ? R.string.start_learn_count : R.string.start_speak_count, count));
    }

    @Override
    public void showProgressLabel() {
        tvProgressLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
        tracking.endRecord(selectionMode == 0 ? EcNewRelicManager.EcNewRelicMetric.LEARN_START_SCREEN_PAGE_LOAD
                : EcNewRelicManager.EcNewRelicMetric.SPEAK_START_SCREEN_PAGE_LOAD);
    }

    @Override
    public void setTitle(String title) {
        startScreenView.setTitle(title);
    }

    @Override
    public void moveToTab(int position) {
        viewPager.setCurrentItem(position);
    }
}
