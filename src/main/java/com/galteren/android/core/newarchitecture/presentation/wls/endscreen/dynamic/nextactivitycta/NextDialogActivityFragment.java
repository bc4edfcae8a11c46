/*
 * Shows the end screen's next-step area after a dialog and reports the user's choice to the
 * hosting activity through result codes. On creation it reads the arguments written by newInstance
 * and hides every control. It then sets up a three-column recommendation grid and hands the view,
 * the details and a start call to the injected presenter, which drives the show methods. Each
 * button and each recommendation tap sets a result and finishes the activity. In mode 1 it may
 * also open an app-review feedback dialog, gated by a config flag, stored preferences and
 * completed-dialog counts.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.nextactivitycta;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.newarchitecture.injection.modules.NextDialogActivityModule;
import com.galteren.android.core.newarchitecture.presentation.OnItemClickListener;
import com.galteren.android.core.newarchitecture.presentation.base.BaseFragment;
import com.galteren.android.core.newarchitecture.presentation.contract.DialogModel;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.EndScreenActivity;
import com.galteren.android.core.newdesign.fragment.EcFeedbackDialogFragment;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants;
import com.lanrovik.R;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class NextDialogActivityFragment extends BaseFragment implements NextDialogActivityContract.View, OnItemClickListener {

    /**
     * Argument keys; COURSE_ID and DIALOG_ID are reused as extra keys in the result intent built
     * by onItemClicked.
     */
    private static final String DIALOG_ID = "dialogId";
    private static final String COURSE_ID = "courseId";
    private static final String MODE = "endScreenMode";
    @Inject
    NextDialogActivityContract.ActionListener presenter;
    @Inject
    RecommendationVideoAdapter recommendationVideoAdapter;
    @BindView(R.id.progressbar_container)
    Button btnNext;
    @BindView(R.id.word_orthography)
    TextView tvPractise;
    @BindView(R.id.main_container)
    TextView tvLineTap;
    @BindView(R.id.word_card_details_toolbar)
    android.view.View gradeShadow;
    @BindView(com.galteren.android.core.R.id.card_view)
    LinearLayout llGradeHolder;
    @BindView(com.galteren.android.core.R.id.label_container)
    ImageView ivLetter;
    @BindView(com.galteren.android.core.R.id.view_shadow)
    RecyclerView recyclerView;
    private long dialogId;
    private long courseId;
    /**
     * Normalised to 0 or 1 by extractExtras; 0 picks the learned-words tutor text, and only 1
     * allows the feedback dialog.
     */
    private int endScreenMode;
    private String dialogSpeakGrade;
    private EcFeedbackDialogFragment appFeedback;
    private Preferences preferences;

    /**
     * courseId is unboxed by putLong, so it must be non-null; the grade is stored under the
     * literal key "speakGrade" rather than a constant.
     */
    public static NextDialogActivityFragment newInstance(int endScreenMode, long dialogId, Long courseId, String dialogSpeakGrade) {

        Bundle args = new Bundle();
        NextDialogActivityFragment fragment = new NextDialogActivityFragment();

        args.putLong(DIALOG_ID, dialogId);
        args.putLong(COURSE_ID, courseId);
        args.putInt(MODE, endScreenMode);
        args.putString("speakGrade", dialogSpeakGrade);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return com.galteren.android.core.R.layout.next_dialog_activity_layout;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {

        ((EndScreenActivity) getActivity()).getEndScreenComponent().plus(new NextDialogActivityModule()).inject(this);


        // Preferences must exist before shouldShowFeedbackDialog runs at the end of this method.
        preferences = new Preferences(getContext());
        extractExtras();

        // Show initial UI
        showInitialUI();

        // Grid taps are routed back to onItemClicked.
        recommendationVideoAdapter.setItemClick(this);
        // set recycler view
        recyclerView.setHasFixedSize(true);
        // set layout
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // set adapter
        recyclerView.setAdapter(recommendationVideoAdapter);
        // set view
        presenter.setView(this);
        // set details
        presenter.setDetails(endScreenMode, dialogId, courseId);

        presenter.start();

        // Only mode 1 can prompt for feedback; in mode 0 the check result is ignored.
        if (shouldShowFeedbackDialog() && endScreenMode == 1) {
            showFeedbackDialog();
        }
    }

    private void extractExtras() {
        Bundle args = getArguments();

        // Missing keys fall back to dialog id 0 and course id -1.
        dialogId = args.getLong(DIALOG_ID, 0);
        courseId = args.getLong(COURSE_ID, -1);
        int mode = args.getInt(MODE);
        dialogSpeakGrade = args.getString("speakGrade");
        // Any mode other than 0 becomes 1, e.g. 2 maps to 1, so later checks only compare with 0.
        endScreenMode = mode == 0 ? 0 : 1;
    }


    @Override
    public void onDestroy() {

        // The presenter is released before the fragment's own teardown runs.
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void showDoneCta() {
        // Reuses the Next setup, including its click result 1050, and only replaces the label.
        showNextCta();
        btnNext.setText(getString(com.galteren.android.core.R.string.done));
    }

    @Override
    public void showNextCta() {

        tvPractise.setVisibility(android.view.View.GONE);
        btnNext.setVisibility(android.view.View.VISIBLE);
        btnNext.setText(getString(com.galteren.android.core.R.string.next));
        // Each choice ends the activity with its own result code: 1050 here, 1051 for the free
        // live-session button, 1052 for the level-test button, 1019 for a recommended dialog.
        btnNext.setOnClickListener(view -> {
            Activity activity = getActivity();
            activity.setResult(1050);
            activity.finish();
        });
    }

    @Override
    public void showGLCta() {

        tvPractise.setVisibility(android.view.View.VISIBLE);
        btnNext.setVisibility(android.view.View.VISIBLE);
        // Mode 0 gets the learned-words wording and mode 1 the general tutor wording; showFLCta
        // makes the same choice.
        if (endScreenMode == 0) {
            tvPractise.setText(getString(com.galteren.android.core.R.string.practise_learned_words_with_tutor));
        } else {
            tvPractise.setText(getString(com.galteren.android.core.R.string.practise_with_tutor));
        }
        btnNext.setText(getString(com.galteren.android.core.R.string.book_free_golive));
        btnNext.setOnClickListener(view -> {
            Activity activity = getActivity();
            activity.setResult(1051);
            activity.finish();
        });
    }

    @Override
    public void showFLCta() {

        if (endScreenMode == 0) {
            tvPractise.setText(getString(com.galteren.android.core.R.string.practise_learned_words_with_tutor));
        } else {
            tvPractise.setText(getString(com.galteren.android.core.R.string.practise_with_tutor));
        }
        tvPractise.setVisibility(android.view.View.VISIBLE);
        btnNext.setVisibility(android.view.View.VISIBLE);
        btnNext.setText(getString(com.galteren.android.core.R.string.go_live_book_free_level_test));
        btnNext.setOnClickListener(view -> {
            Activity activity = getActivity();
            activity.setResult(1052);
            activity.finish();
        });
    }

    @Override
    public void showRecommendedVideos(List<DialogModel> modelList) {
        tvPractise.setVisibility(android.view.View.VISIBLE);
        tvPractise.setText(getString(com.galteren.android.core.R.string.recommended_for_you));
        recyclerView.setVisibility(android.view.View.VISIBLE);
        // The button is hidden, so the choice offered here is a grid tap handled in onItemClicked.
        btnNext.setVisibility(android.view.View.GONE);
        recommendationVideoAdapter.setItems(modelList);
    }

    @Override
    public void setSpeakOverAllGrade(String speakGrade) {

        // The grade string is mapped to a drawable by getImageResources; unrecognised grades show
        // the F image.
        ivLetter.setImageResource(getImageResources(speakGrade));

        gradeShadow.setVisibility(android.view.View.VISIBLE);
        llGradeHolder.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void showTapLineInstruction(boolean wSkipped) {
        tvLineTap.setVisibility(android.view.View.VISIBLE);
        if (wSkipped) {
            tvLineTap.setText(getString(com.galteren.android.core.R.string.tap_line_to_try_again));
        } else {
            tvLineTap.setText(getString(com.galteren.android.core.R.string.tap_line));
        }
    }

    @Override
    public void onItemClicked(long id, int position) {

        Activity activity = getActivity();
        Intent dialogIntent = new Intent();
        dialogIntent.putExtra(COURSE_ID, courseId);
        dialogIntent.putExtra(DIALOG_ID, id);
        // Returns the tapped item's id as the next dialog, together with the current course id,
        // under result code 1019.
        activity.setResult(1019, dialogIntent);
        activity.finish();
    }

    /**
     * Exact, case-sensitive matching: anything else, such as "E", "a" or "A-", falls back to
     * grade_f, and a null grade throws NullPointerException.
     */
    private int getImageResources(String speakGrade) {
        int resultId = com.galteren.android.core.R.drawable.grade_f;
        if (speakGrade.equals("A")) {
            resultId = com.galteren.android.core.R.drawable.grade_a;
        } else if (speakGrade.equals("A+")) {
            resultId = com.galteren.android.core.R.drawable.grade_a_plus;
        } else if (speakGrade.equals("B")) {
            resultId = com.galteren.android.core.R.drawable.grade_b;
        } else if (speakGrade.equals("B+")) {
            resultId = com.galteren.android.core.R.drawable.grade_b_plus;
        } else if (speakGrade.equals("C")) {
            resultId = com.galteren.android.core.R.drawable.grade_c;
        } else if (speakGrade.equals("C+")) {
            resultId = com.galteren.android.core.R.drawable.grade_c_plus;
        } else if (speakGrade.equals("D")) {
            resultId = com.galteren.android.core.R.drawable.grade_d;
        } else if (speakGrade.equals("D+")) {
            resultId = com.galteren.android.core.R.drawable.grade_d_plus;
        }
        return resultId;
    }

    private void showInitialUI() {
        // INVISIBLE keeps the button and text holding their layout space while hidden; the grade
        // views and tap hint use GONE and free theirs.
        btnNext.setVisibility(android.view.View.INVISIBLE);
        tvPractise.setVisibility(android.view.View.INVISIBLE);
        gradeShadow.setVisibility(android.view.View.GONE);
        llGradeHolder.setVisibility(android.view.View.GONE);
        tvLineTap.setVisibility(android.view.View.GONE);
    }

    private void showFeedbackDialog() {
        appFeedback = new EcFeedbackDialogFragment();

        Bundle feedBackBundle = new Bundle();
        // The dialog gets userFeedback set to false and is shown on the activity's fragment
        // manager under the tag "App Feedback".
        feedBackBundle.putBoolean("userFeedback", false);
        appFeedback.setArguments(feedBackBundle);
        appFeedback.show(getActivity().getSupportFragmentManager(), "App Feedback");
    }

    private boolean shouldShowFeedbackDialog() {

        boolean showDialog = false;
        EcProgressManager ecProgressManager = EcProgressManager.getInstance();
        // All three gates must pass: review enabled in config, no review recorded, and no active
        // no-thanks or remind-later choice.
        if (Config.getEnableAppReview(getContext()) && !preferences.isAppReviewed() && isRemindMeLaterLapsed()) {

            // Example: 3 local completions show the dialog, and 1 local completion with 3 synced
            // also does; 0 local completions never do, whatever the synced count.
            if (ecProgressManager.countCompletedDialogs(getContext()) >= 3) {
                showDialog = true;

            } else {

                // Also show when at least 3 completed dialogs are synced
                // and at least one dialog is completed locally
                if (getSyncedDialogsCount() >= 3 &&
                        ecProgressManager.countCompletedDialogs(getContext()) >= 1) {

                    showDialog = true;
                }

            }

        }
        return showDialog;
    }

    private int getSyncedDialogsCount() {
        // Gives the size of the cached completed-progress list, or 0 when it is null or empty or
        // the load throws EcException, which is only printed.
        try {
            List<EcDialogProgress> ecDialogProgressList = EcProgressManager.getInstance()
                    .loadDialogProgressMacroRecentDownFromCache(getContext(), null, null, EcConstants.ProgressStatus.COMPLETED, 10);
            if (ecDialogProgressList != null && !ecDialogProgressList.isEmpty()) {
                return ecDialogProgressList.size();
            }
        } catch (EcException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private boolean isRemindMeLaterLapsed() {
        boolean isRemindMeLaterLapsed = false;

        // A stored no-thanks choice makes this false whatever the timestamp.
        if (preferences.isAppReviewNoThanks()) { // No thanks selected already
            return isRemindMeLaterLapsed;
        } else {
            long timeStamp = preferences.getAppReviewRemindLaterTimestamp();
            // A timestamp of 0 means no remind-later was recorded, so the prompt is allowed.
            if (timeStamp != 0) {
                int configDays = 7;
                Date currentDate = new Date();
                // Lapses strictly after seven days: saved at T, it is false at T plus 6 days or at
                // exactly T plus 7, and true at T plus 8.
                Date savedDate = new Date(timeStamp + TimeUnit.MILLISECONDS.convert(configDays, TimeUnit.DAYS));
                if (savedDate.before(currentDate)) {
                    isRemindMeLaterLapsed = true;
                }
            } else {
                isRemindMeLaterLapsed = true;
            }
        }
        return isRemindMeLaterLapsed;
    }
}
