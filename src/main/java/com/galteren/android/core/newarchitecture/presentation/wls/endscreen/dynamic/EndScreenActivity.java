package com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.newarchitecture.injection.components.EndScreenComponent;
import com.galteren.android.core.newarchitecture.injection.modules.EndScreenModule;
import com.galteren.android.core.newarchitecture.presentation.base.BaseActivity;
import com.galteren.android.core.newarchitecture.presentation.contract.LineModel;
import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.nextactivitycta.NextDialogActivityFragment;
import com.galteren.android.core.util.ECStringUtils;
import com.galteren.android.core.util.EcConstants;

import java.util.List;

import javax.inject.Inject;

/**
 * End screen of a Learn or Speak session over the items the user picked: each item with its
 * result, the score, the XP earned, and the next-activity panel below.
 */
public class EndScreenActivity extends BaseActivity implements EndScreenContract.View {

    private static final String ACTIVITY_TYPE = "activityType";
    private static final String DIALOG_ID = "dialogId";
    private static final String COURSE_ID = "courseId";
    private static final String SPEAK_SCORE = "speakScore";
    private static final String TITLE = "title";
    private static final String MODE_COMPLETED = "modeCompleted";

    /**
     * The session's items are app objects, not parcelable; they are handed over in process.
     */
    private static List<WordModel> sessionWords;
    private static List<LineModel> sessionLines;

    @Inject
    EndScreenContract.ActionListener presenter;
    @Inject
    EndScreenAdapter endScreenAdapter;

    private EndScreenComponent endScreenComponent;
    private int endScreenMode;
    private TextView tvEncouragement;
    private TextView tvCompletion;
    private TextView tvTapInstruction;
    private TextView tvProgressSummary;
    private TextView tvXp;

    public static Intent createIntent(Context context, EcConstants.ActivityType activityType, long dialogId, Long courseId,
                                      Double speakScore, String title, List<LineModel> lines, boolean modeCompleted) {
        sessionLines = lines;
        return createIntent(context, activityType, dialogId, courseId, title, modeCompleted).putExtra(SPEAK_SCORE, speakScore);
    }

    public static Intent createIntent(Context context, EcConstants.ActivityType activityType, long dialogId, Long courseId,
                                      String title, List<WordModel> words, boolean modeCompleted) {
        sessionWords = words;
        return createIntent(context, activityType, dialogId, courseId, title, modeCompleted);
    }

    private static Intent createIntent(Context context, EcConstants.ActivityType activityType, long dialogId, Long courseId,
                                       String title, boolean modeCompleted) {
        return new Intent(context, EndScreenActivity.class)
                .putExtra(ACTIVITY_TYPE, activityType)
                .putExtra(DIALOG_ID, dialogId)
                .putExtra(COURSE_ID, courseId)
                .putExtra(TITLE, title)
                .putExtra(MODE_COMPLETED, modeCompleted);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.end_screen_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getEndScreenComponent().inject(this);
        Intent intent = getIntent();
        EcConstants.ActivityType activityType = (EcConstants.ActivityType) intent.getSerializableExtra(ACTIVITY_TYPE);
        long dialogId = intent.getLongExtra(DIALOG_ID, 0);
        long courseId = intent.getLongExtra(COURSE_ID, -1);
        double speakScore = intent.getDoubleExtra(SPEAK_SCORE, 0);
        endScreenMode = activityType == EcConstants.ActivityType.DIALOG_LEARN
                ? EndScreenContract.EndScreenMode.LEARN : EndScreenContract.EndScreenMode.SPEAK;

        ((TextView) findViewById(R.id.tv_title)).setText(intent.getStringExtra(TITLE));
        tvEncouragement = (TextView) findViewById(R.id.tv_encouragement);
        tvCompletion = (TextView) findViewById(R.id.tv_completion);
        tvTapInstruction = (TextView) findViewById(R.id.tv_tap_instruction);
        tvProgressSummary = (TextView) findViewById(R.id.tv_progress_summary);
        tvXp = (TextView) findViewById(R.id.tv_xp);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(endScreenAdapter);
        // A tapped item is played again in the player (result 1053 with its id).
        endScreenAdapter.setItemClick((id, position) -> {
            setResult(1053, new Intent().putExtra("Id", id));
            finish();
        });

        presenter.setView(this);
        List<?> sessionItems = endScreenMode == EndScreenContract.EndScreenMode.LEARN ? sessionWords : sessionLines;
        if (sessionItems == null) {
            // The session's items live only in this process; without them there is nothing to show.
            finish();
            return;
        }
        presenter.setDetails(endScreenMode, dialogId, courseId, intent.getBooleanExtra(MODE_COMPLETED, false));
        if (endScreenMode == EndScreenContract.EndScreenMode.LEARN) {
            presenter.setSelectedWords(sessionWords);
        } else {
            presenter.setSelectedLines(sessionLines);
        }
        presenter.start();

        if (savedInstanceState == null) {
            String speakGrade = endScreenMode == EndScreenContract.EndScreenMode.SPEAK
                    ? ECStringUtils.getGrade((float) speakScore) : null;
            showFragment(R.id.next_activity_container,
                    NextDialogActivityFragment.newInstance(endScreenMode, dialogId, courseId, speakGrade), false);
        }
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    public synchronized EndScreenComponent getEndScreenComponent() {
        if (endScreenComponent == null) {
            endScreenComponent = getActivityComponent().plus(new EndScreenModule());
        }
        return endScreenComponent;
    }

    @Override
    public void showLearnEndScreen() {
        endScreenAdapter.setEndScreenMode(EndScreenContract.EndScreenMode.LEARN);
    }

    @Override
    public void showSpeakEndScreen() {
        endScreenAdapter.setEndScreenMode(EndScreenContract.EndScreenMode.SPEAK);
    }

    @Override
    public void showEncouragement(Double percentageCorrect) {
        int message = percentageCorrect >= 0.9 ? R.string.end_screen_excellent
                : percentageCorrect >= 0.6 ? R.string.end_screen_good : R.string.end_screen_keep_practising;
        tvEncouragement.setText(message);
        tvEncouragement.setVisibility(View.VISIBLE);
    }

    @Override
    public void displayListItems(List items) {
        endScreenAdapter.setItems(items);
    }

    @Override
    public void showSpeakGrade() {
        String grade = ECStringUtils.getGrade((float) getIntent().getDoubleExtra(SPEAK_SCORE, 0));
        tvEncouragement.setText(getString(R.string.end_screen_speak_grade, grade));
        tvEncouragement.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCompletionPercentage(int completePercentage) {
        tvCompletion.setText(getString(R.string.end_screen_completion, completePercentage));
        tvCompletion.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLearnTapInstruction(boolean skippedAnyWords, boolean missedAnyWords) {
        tvTapInstruction.setText(skippedAnyWords || missedAnyWords ? R.string.tap_word_to_try_again : R.string.tap_word);
        tvTapInstruction.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSpeakTapInstruction(boolean skippedAnyLines) {
        tvTapInstruction.setText(skippedAnyLines ? R.string.tap_line_to_try_again : R.string.tap_line);
        tvTapInstruction.setVisibility(View.VISIBLE);
    }

    @Override
    public void displayLearnProgressSummary(int correctItemsCount, int totalItems, int experiencePoints) {
        tvProgressSummary.setText(getString(R.string.end_screen_learn_summary, correctItemsCount, totalItems));
    }

    @Override
    public void displaySpeakProgressSummary(int completedItemsCount, int totalItems, int experiencePoints) {
        tvProgressSummary.setText(getString(R.string.end_screen_speak_summary, completedItemsCount, totalItems));
    }

    @Override
    public void displayXP(int xp) {
        tvXp.setText(getString(R.string.end_screen_xp, xp));
    }
}
