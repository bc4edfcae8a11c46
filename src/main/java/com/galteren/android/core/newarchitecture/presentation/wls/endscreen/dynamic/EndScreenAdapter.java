package com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.newarchitecture.PerActivity;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.FeatureKnobUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.UserLevelUseCase;
import com.galteren.android.core.newarchitecture.presentation.OnItemClickListener;
import com.galteren.android.core.newarchitecture.presentation.contract.LineModel;
import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;
import com.galteren.android.core.newarchitecture.presentation.widget.ProgressDifficultyView;
import com.galteren.android.core.util.EcConstants;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The items of the finished session: words with their learn result (Learn), or lines with their
 * spoken score (Speak). A tap on an item reports its word or line id.
 */
@PerActivity
public class EndScreenAdapter extends RecyclerView.Adapter<EndScreenAdapter.ItemHolder> {
    private static final double YELLOW_THRESHOLD = 0.9;
    private static final double YELLOW_THRESHOLD_FEEDBACK_ENABLED = 0.8;

    private final Context context;
    private final int userLevel;
    private final boolean isLineFeedBackEnabled;
    private int endScreenMode;
    private List items = new ArrayList();
    private OnItemClickListener itemClick;

    @Inject
    public EndScreenAdapter(Context context, UserLevelUseCase userLevelUseCase, FeatureKnobUseCase featureKnobUseCase) {
        this.context = context;
        this.userLevel = userLevelUseCase.getUserLevel();
        this.isLineFeedBackEnabled = featureKnobUseCase.lineFeedbackEnabled();
    }

    public void setEndScreenMode(@EndScreenContract.EndScreenMode int endScreenMode) {
        this.endScreenMode = endScreenMode;
    }

    public void setItemClick(OnItemClickListener itemClick) {
        this.itemClick = itemClick;
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.end_screen_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        long id;
        if (endScreenMode == EndScreenContract.EndScreenMode.LEARN) {
            WordModel word = (WordModel) items.get(position);
            id = word.getWordId();
            holder.tvItem.setText(word.getOrthography());
            holder.progressDifficultyView.setVisibility(View.VISIBLE);
            holder.progressDifficultyView.setDifficulty(userLevel, word.getLevel());
            Integer state = word.getWordLearnState();
            if (state != null && state == EcConstants.LearnedWordState.CORRECT.getValue()) {
                showResult(holder, R.string.word_correct, R.color.green, R.drawable.ec_icon_done);
            } else if (state != null && state == EcConstants.LearnedWordState.INCORRECT.getValue()) {
                showResult(holder, R.string.word_incorrect, R.color.ec_transcript_red, R.drawable.ec_icon_learn_failed);
            } else {
                showResult(holder, R.string.item_skipped, R.color.ec_gray_600, 0);
            }
        } else {
            LineModel line = (LineModel) items.get(position);
            id = line.getLineId();
            holder.tvItem.setText(line.getTranscript());
            holder.progressDifficultyView.setVisibility(View.GONE);
            if (line.getSpokenLine() == null) {
                showResult(holder, R.string.item_skipped, R.color.ec_gray_600, 0);
            } else {
                double score = line.getSpokenLine().getLineScore();
                boolean green = score >= (isLineFeedBackEnabled ? YELLOW_THRESHOLD_FEEDBACK_ENABLED : YELLOW_THRESHOLD);
                holder.tvResult.setText(context.getString(R.string.line_score, Math.round(score * 100)));
                holder.tvResult.setTextColor(ContextCompat.getColor(context, green ? R.color.green : R.color.ec_transcript_red));
                holder.ivStatusIcon.setVisibility(View.VISIBLE);
                holder.ivStatusIcon.setImageResource(green ? R.drawable.ec_icon_speak_done_raw : R.drawable.ec_icon_speak_failed_raw);
            }
        }
        holder.itemView.setOnClickListener(v -> {
            if (itemClick != null) {
                itemClick.onItemClicked(id, position);
            }
        });
    }

    private void showResult(ItemHolder holder, int text, int color, int icon) {
        holder.tvResult.setText(text);
        holder.tvResult.setTextColor(ContextCompat.getColor(context, color));
        holder.ivStatusIcon.setVisibility(icon == 0 ? View.GONE : View.VISIBLE);
        if (icon != 0) {
            holder.ivStatusIcon.setImageResource(icon);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView tvItem;
        final TextView tvResult;
        final ImageView ivStatusIcon;
        final ProgressDifficultyView progressDifficultyView;

        ItemHolder(View itemView) {
            super(itemView);
            tvItem = itemView.findViewById(R.id.tv_item);
            tvResult = itemView.findViewById(R.id.tv_result);
            ivStatusIcon = itemView.findViewById(R.id.iv_status_icon);
            progressDifficultyView = itemView.findViewById(R.id.progress_level_view);
        }
    }
}
