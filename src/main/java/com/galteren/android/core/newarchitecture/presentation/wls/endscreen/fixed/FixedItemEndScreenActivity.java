package com.galteren.android.core.newarchitecture.presentation.wls.endscreen.fixed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.newarchitecture.injection.modules.FixedEndScreenModule;
import com.galteren.android.core.newarchitecture.presentation.OnItemClickListener;
import com.galteren.android.core.newarchitecture.presentation.base.BaseActivity;
import com.galteren.android.core.newarchitecture.presentation.contract.DialogModel;
import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.nextactivitycta.RecommendationVideoAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * End screen of a Learn session over a fixed set of words: correct count, points, encouragement,
 * and one call to action (Next, Done, Go Live, level test or recommended videos), reported to the
 * caller as a result code.
 */
public class FixedItemEndScreenActivity extends BaseActivity implements FixedItemEndScreenContract.View, OnItemClickListener {

    private static final String DIALOG_ID = "dialogId";
    private static final String COURSE_ID = "courseId";

    /**
     * The session's words are app objects, not parcelable; they are handed over in process.
     */
    private static List<WordModel> sessionWords;

    @Inject
    RecommendationVideoAdapter recommendationVideoAdapter;
    @Inject
    FixedItemEndScreenContract.ActionListener presenter;

    private long courseId;
    private TextView tvCorrectCount;
    private TextView tvPoints;
    private TextView tvEncouragement;
    private TextView tvPractise;
    private Button btnNext;
    private RecyclerView recyclerView;

    public static Intent createIntent(Context context, long dialogId, long courseId, List<WordModel> words) {
        sessionWords = words;
        return new Intent(context, FixedItemEndScreenActivity.class)
                .putExtra(DIALOG_ID, dialogId)
                .putExtra(COURSE_ID, courseId);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fixed_item_end_screen_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().plus(new FixedEndScreenModule()).inject(this);
        long dialogId = getIntent().getLongExtra(DIALOG_ID, 0);
        courseId = getIntent().getLongExtra(COURSE_ID, -1);

        tvCorrectCount = (TextView) findViewById(R.id.tv_correct_count);
        tvPoints = (TextView) findViewById(R.id.tv_points);
        tvEncouragement = (TextView) findViewById(R.id.tv_encouragement);
        tvPractise = (TextView) findViewById(R.id.tv_practise);
        btnNext = (Button) findViewById(R.id.btn_next);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(recommendationVideoAdapter);
        recommendationVideoAdapter.setItemClick(this);

        presenter.setView(this);
        if (sessionWords == null) {
            // The session's words live only in this process; without them there is nothing to show.
            finish();
            return;
        }
        presenter.setData(dialogId, courseId, sessionWords);
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void setCorrectAndTotalItemCount(int correct, int total) {
        tvCorrectCount.setText(getString(R.string.end_screen_learn_summary, correct, total));
    }

    @Override
    public void setPoints(int points) {
        tvPoints.setText(getString(R.string.end_screen_xp, points));
    }

    @Override
    public void showEncouragement(Double minScore) {
        tvEncouragement.setText(minScore >= 0.9 ? R.string.end_screen_excellent
                : minScore >= 0.6 ? R.string.end_screen_good : R.string.end_screen_keep_practising);
    }

    @Override
    public void showDoneCta() {
        showCta(getString(R.string.done), 1050);
    }

    @Override
    public void showNextCta() {
        showCta(getString(R.string.next), 1050);
    }

    @Override
    public void showGLCta() {
        tvPractise.setText(R.string.practise_learned_words_with_tutor);
        tvPractise.setVisibility(View.VISIBLE);
        showCta(getString(R.string.book_free_golive), 1051);
    }

    @Override
    public void showFLCta() {
        tvPractise.setText(R.string.practise_learned_words_with_tutor);
        tvPractise.setVisibility(View.VISIBLE);
        showCta(getString(R.string.go_live_book_free_level_test), 1052);
    }

    private void showCta(String label, int resultCode) {
        btnNext.setText(label);
        btnNext.setVisibility(View.VISIBLE);
        btnNext.setOnClickListener(v -> {
            setResult(resultCode);
            finish();
        });
    }

    @Override
    public void showRecommendedVideos(List<DialogModel> modelList) {
        tvPractise.setText(R.string.recommended_for_you);
        tvPractise.setVisibility(View.VISIBLE);
        btnNext.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        recommendationVideoAdapter.setItems(modelList);
    }

    @Override
    public void setSpeakOverAllGrade(String grade) {
    }

    @Override
    public void showTapLineInstruction(boolean wSkipped) {
    }

    @Override
    public void onItemClicked(long id, int position) {
        setResult(1019, new Intent().putExtra(COURSE_ID, courseId).putExtra(DIALOG_ID, id));
        finish();
    }
}
