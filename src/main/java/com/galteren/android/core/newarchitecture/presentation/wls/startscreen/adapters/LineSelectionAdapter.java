/*
 * Adapter for a RecyclerView that lists dialog lines with checkboxes, in one of two modes: the
 * selected tab shows only chosen lines plus an optional trailing instruction footer, and the other
 * mode shows all lines. Each checkbox or select-all change updates the LineModel and reports it to
 * wordLineSelectionNotifier. The subscription that setSelectedTab opens on lineSelectionUpdates
 * feeds those reports back. On the selected tab it appends newly selected lines and marks
 * deselected ones in lineDeleteMap. Marked lines stay on screen until visibilityChanged(false)
 * removes them, and destroy releases the subscriptions.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen.adapters;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galteren.android.core.R;
import com.galteren.android.core.ga.util.EcGaEventsUtil;
import com.galteren.android.core.newarchitecture.PerChildFragment;
import com.galteren.android.core.newarchitecture.domain.exception.EcRuntimeException;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.PostExecutionThread;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.FeatureKnobUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.WordLineSelectionNotifier;
import com.galteren.android.core.newarchitecture.presentation.base.ItemAdapter;
import com.galteren.android.core.newarchitecture.presentation.contract.LineModel;
import com.galteren.android.core.newarchitecture.presentation.contract.SpokenLineModel;
import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;
import com.galteren.android.core.newarchitecture.presentation.widget.DialogLineView;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.contracts.WordLineSelectionItemContract;
import com.galteren.android.core.newarchitecture.tools.contracts.AnalyticsEventSender;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

@PerChildFragment
public class LineSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemAdapter<List<LineModel>> {

    private static final String TAG = LineSelectionAdapter.class.getSimpleName();
    private static final int LIST_ITEM = 1;
    private static final int LIST_FOOTER = 2;
    /**
     * A selected line counts as completed only when its spoken score reaches this limit, or the
     * lower limit below when the line feedback knob is on.
     */
    private static final double YELLOW_THRESHOLD = 0.9;
    private static final double YELLOW_THRESHOLD_FEEDBACK_ENABLED = 0.8;

    /**
     * Recomputed on every getItemCount call and read by getItemViewType, so view types follow the
     * last count RecyclerView asked for.
     */
    private boolean showFooter;
    private boolean isLineFeedBackEnabled;
    private boolean isSelectedTab;

    private List<LineModel> lines;
    /**
     * Null or -1 means no course, which makes getUserSelectedWordFromSelectedLines skip featured
     * words.
     */
    Long courseId;
    private WordLineSelectionItemContract.View view;
    private Context context;
    private ThreadExecutorProvider threadExecutorProvider;
    private PostExecutionThread postExecutionThread;
    private WordLineSelectionNotifier wordLineSelectionNotifier;
    /**
     * Ids of lines appended by addItem, used to ignore duplicate adds; setItems does not fill this
     * map.
     */
    private Map<Long, LineModel> lineMap = new HashMap<>();
    /**
     * Lines deselected while on the selected tab; they stay listed until removeUnselectedLines
     * drops them.
     */
    private Map<Long, LineModel> lineDeleteMap = new HashMap<>();
    /**
     * Total number of lines available; on the selected tab the footer shows while fewer than this
     * many are listed.
     */
    private int totalItemCount = 0;
    private WordLineSelectionItemContract.OnItemViewClickListener itemViewListener;
    private AnalyticsEventSender eventSender;
    private CompositeDisposable compositeDisposable;

    @Inject
    public LineSelectionAdapter(Context context,
                                WordLineSelectionNotifier wordLineSelectionNotifier,
                                FeatureKnobUseCase featureKnobUseCase,
                                AnalyticsEventSender eventSender,
                                ThreadExecutorProvider threadExecutorProvider,
                                PostExecutionThread postExecutionThread) {

        this.context = context;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThread = postExecutionThread;
        this.wordLineSelectionNotifier = wordLineSelectionNotifier;
        this.eventSender = eventSender;
        this.compositeDisposable = new CompositeDisposable();
        // The knob is read once here, so the threshold and row feedback mode stay fixed for this
        // adapter's lifetime.
        isLineFeedBackEnabled = featureKnobUseCase.lineFeedbackEnabled();
        initList();
    }

    private void initList() {
        lines = new ArrayList<>();
    }

    public void setSelectedTab(boolean selectedTab) {
        this.isSelectedTab = selectedTab;
        // Every call opens one more subscription; all of them stay in compositeDisposable until
        // destroy.
        lineSelectionChanges();
    }

    public void setItemViewListener(WordLineSelectionItemContract.OnItemViewClickListener listener) {
        this.itemViewListener = listener;
    }

    public void setTotalItemCount(int itemCount) {
        this.totalItemCount = itemCount;
    }

    public void setView(WordLineSelectionItemContract.View view) {
        this.view = view;
    }

    public void setCourseId(Long aLong) {
        this.courseId = aLong;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null for any view type other than the two handled below.
        RecyclerView.ViewHolder holder = null;
        View view;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        switch (viewType) {
            case LIST_ITEM:
                view = inflater.inflate(R.layout.line_item, viewGroup, false);
                view.setClickable(true);
                holder = new ItemHolder(view);
                break;
            case LIST_FOOTER:
                view = inflater.inflate(R.layout.select_item_instruction_layout, viewGroup, false);
                holder = new FooterHolder(view);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (viewHolder.getItemViewType()) {
            case LIST_ITEM:
                populateItem((ItemHolder) viewHolder, position);
                break;
            case LIST_FOOTER:
                populateFooterItem((FooterHolder) viewHolder, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer can only sit past the last line, and only when getItemCount decided to show
        // it on the selected tab.
        if (isSelectedTab && showFooter && position >= lines.size()) {
            return LIST_FOOTER;
        } else {
            return LIST_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // Example: selected tab, 3 lines, totalItemCount 10 gives a footer and a count of 4; with
        // 0 lines or 10 lines there is no footer.
        showFooter = isSelectedTab && !lines.isEmpty() && (lines.size() < totalItemCount);
        return showFooter ? lines.size() + 1 : lines.size();
    }

    @Override
    public void setItems(List<LineModel> items) {
        // The caller's list is kept as is, so later adds and removals change that same list.
        this.lines = items;
        // Selected lines in the new data are re-announced to the notifier, and if any exist the
        // notifier is asked to switch to tab 1.
        selectPreviouslySelectedItems(items);
        notifyDataSetChanged();
    }

    @Override
    public void addItems(List<LineModel> items) {

    }

    private void addItem(LineModel line) {
        // A line whose id was already added is ignored, so repeated selection updates do not
        // duplicate rows.
        if (!lineMap.containsKey(line.getLineId())) {
            lineMap.put(line.getLineId(), line);
            int prevLast = lines.size();
            lines.add(line);
            // When this line fills the list to totalItemCount, the footer disappears as well; when
            // it is the first line, the footer appears. A full refresh covers both changes, where a
            // single insert would not.
            if (lines.size() == totalItemCount || prevLast == 0) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(prevLast, 1);
            }
        }
        // Selecting a line again cancels its pending removal.
        if (lineDeleteMap.containsKey(line.getLineId())) {
            lineDeleteMap.remove(line.getLineId());
        }
    }

    private void removeItem(LineModel line, int pos) {
        if (lineMap.containsKey(line.getLineId())) {
            lineMap.remove(line.getLineId());
            lines.remove(pos);
            if (isSelectedTab && lines.isEmpty()) {
                view.showSelectionInstruction();
                notifyDataSetChanged();
            } else {
                notifyItemRemoved(pos);
                notifyItemRangeChanged(pos, getItemCount());
            }
        }
    }

    @Override
    public void showFooter() {

    }

    @Override
    public void removeFooter() {

    }

    private void selectPreviouslySelectedItems(List<LineModel> lines) {
        boolean selectedFound = false;
        for (LineModel line : lines) {
            if (line.isSelected()) {
                selectedFound = true;
                wordLineSelectionNotifier.lineSelected(line);
            }
        }
        if (selectedFound) {
            wordLineSelectionNotifier.tabSelected(1);
        }
    }

    /**
     * Selecting marks every line selected and session-selected. Deselecting touches only unlocked,
     * selected lines, and keeps session selection on a line already spoken. Each changed line is
     * announced to the notifier before a full refresh.
     */
    public void selectAllLines(boolean isSelected) {
        for (int i = 0; i < lines.size(); i++) {
            if (isSelected) {
                lines.get(i).setSelected(true);
                lines.get(i).setSessionSelected(true);
                wordLineSelectionNotifier.lineSelected(lines.get(i));
            } else if (!lines.get(i).isLocked() && lines.get(i).isSelected()) {
                lines.get(i).setSelected(false);
                SpokenLineModel spokenLine = lines.get(i).getSpokenLine();
                if (spokenLine != null) {
                    lines.get(i).setSessionSelected(true);
                } else {
                    lines.get(i).setSessionSelected(false);
                }
                wordLineSelectionNotifier.lineSelected(lines.get(i));
            }
        }

        notifyDataSetChanged();
    }

    private void lineSelectionChanges() {
        compositeDisposable.add(wordLineSelectionNotifier.lineSelectionUpdates()
                .subscribe(line -> {

                            int pos = findPosition(line);
                            // On the selected tab a deselected row is only redrawn and queued for
                            // removal, so it does not vanish under the user's finger; in the other
                            // mode the row is simply redrawn.
                            if (isSelectedTab) {
                                if (line.isSelected()) {
                                    addItem(line);
                                } else {
                                    if (pos != -1) {
                                        lineDeleteMap.put(line.getLineId(), line);
                                        notifyItemChanged(pos);
                                    }
                                }
                            } else {
                                notifyItemChanged(pos);
                            }
                        },
                        throwable -> throwable.printStackTrace()));

    }

    /**
     * Lines picked now or kept for the session (for example spoken then deselected); the query
     * runs synchronously and yields an empty list on error.
     */
    public List<LineModel> getAllSessionLines() {

        return Observable.fromIterable(lines)
                .filter(line -> line.isSessionSelected() || line.isSelected())
                .toList()
                .onErrorReturn(throwable -> new ArrayList<>())
                .blockingGet();
    }

    /**
     * Allowed only outside the selected tab. Returns true only if at least one line is selected
     * and every one of them has a spoken score at or above the limit. Example: limit 0.9, scores
     * 0.95 and 0.85 gives false.
     */
    public boolean areSelectedLinesCompleted() {
        if (!isSelectedTab) {
            List<LineModel> userSelectedLines = Observable.fromIterable(lines)
                    .filter(LineModel::isSelected)
                    .toList()
                    .blockingGet();
            if (!userSelectedLines.isEmpty()) {
                for (LineModel line : userSelectedLines) {
                    if (line.getSpokenLine() == null || line.getSpokenLine().getLineScore() < getGoodGradeLimit()) {
                        return false;
                    }
                }
                return true;
            } else {
                return false;
            }
        } else {
            throw new EcRuntimeException("areSelectedLinesCompleted Method is only accessible in Selection Tab");
        }
    }

    /**
     * Collects, across the given lines, each word that is session-selected, plus featured words
     * when a real course id is set. Example: courseId 5 takes featured words too, while courseId
     * -1 or null takes only session-selected ones.
     */
    public List<WordModel> getUserSelectedWordFromSelectedLines(List<LineModel> linesForCacheDief) {

        List<WordModel> usersSelectedWords = new ArrayList<>();
        for (LineModel line : linesForCacheDief) {
            List<WordModel> words = line.getWords();
            for (int j = 0; j < words.size(); j++) {
                if (words.get(j).isSessionSelected() || ((courseId != null && courseId != -1L) && words.get(j).isFeaturedWord())) {
                    usersSelectedWords.add(words.get(j));
                }
            }
        }

        return usersSelectedWords;

    }

    private int findPosition(LineModel line) {
        int pos = -1;
        for (int i = 0; i < lines.size(); i++) {
            // Ids are compared as long values, since comparing the Long objects would test
            // identity.
            if (line.getLineId().longValue() == lines.get(i).getLineId().longValue()) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    private void populateFooterItem(FooterHolder footerHolder, int position) {
        footerHolder.rlInstructionContainer.setOnClickListener(v -> {
            // Tapping the footer asks the notifier to switch to tab 0.
            wordLineSelectionNotifier.tabSelected(0);
        });

        // The flagged Html.fromHtml overload exists only from API 24; older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            footerHolder.tvSelectionInstruction.setText(Html.fromHtml(context.getString(R.string.select_lines), Html.FROM_HTML_MODE_COMPACT));
        } else {
            footerHolder.tvSelectionInstruction.setText(Html.fromHtml(context.getString(R.string.select_lines)));
        }
    }

    protected class FooterHolder extends RecyclerView.ViewHolder {
        @BindView(com.lanrovik.R.id.tv_total_points_seven_days) RelativeLayout rlInstructionContainer;
        @BindView(com.lanrovik.R.id.tv_points_per_watch) TextView tvSelectionInstruction;

        public FooterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    private void sendLineSelectionEvent(boolean selectionState, long lineId) {
        // The label records which tab the selection was made on.
        eventSender.sendEvent("SpeakStartScreen",
                selectionState ? "LineSelect" : "LineDeselect",
                EcGaEventsUtil.getLineSelectionEvent(lineId, isSelectedTab ? "Selected Lines" : "All Lines"),
                EcGaEventsUtil.getGaEventTimeStamp()
        );
    }

    private Double getGoodGradeLimit() {
        if (isLineFeedBackEnabled) {
            return YELLOW_THRESHOLD_FEEDBACK_ENABLED;
        } else {
            return YELLOW_THRESHOLD;
        }
    }

    protected class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_grade_inner) DialogLineView dialogLineView;
        @BindView(R.id.search_button) CheckBox checkBox;
        @BindView(com.lanrovik.R.id.rl_grade_holder) ImageView ivLock;
        @BindView(com.lanrovik.R.id.ecVideoStatusSpeakSkipLine) RelativeLayout rlItem;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    private void populateItem(ItemHolder itemHolder, int position) {

        // The position passed by RecyclerView is captured by the listeners below.
        final LineModel line = lines.get(position);

        itemHolder.dialogLineView.setIsLineFeedbackEnabled(isLineFeedBackEnabled);

        itemHolder.dialogLineView.setLine(line, courseId, false);
        // The listener is set before setChecked on the next lines, so that call reaches this
        // listener with a matching state, and the isSelected check turns it into a no-op. The
        // bounds check guards against the list having shrunk since binding.
        itemHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (position < lines.size() && lines.get(position).isSelected() != isChecked) {
                sendLineSelectionEvent(isChecked, lines.get(position).getLineId());
                lines.get(position).setSelected(isChecked);
                    SpokenLineModel spokenLine = lines.get(position).getSpokenLine();
                    // Unchecking a spoken line keeps it session-selected, so getAllSessionLines
                    // still returns it.
                    if (!isChecked && spokenLine != null) {
                        lines.get(position).setSessionSelected(true);
                    } else {
                        lines.get(position).setSessionSelected(isChecked);
                    }
                wordLineSelectionNotifier.lineSelected(lines.get(position));
            }
        });
        // A row tap toggles the checkbox, so it follows the same path as a direct checkbox tap.
        itemHolder.rlItem.setOnClickListener(v -> {
            itemHolder.checkBox.setChecked(!itemHolder.checkBox.isChecked());
        });
        itemHolder.checkBox.setChecked(line.isSelected());

        if (line.isSelected()) {
            itemHolder.rlItem.setBackgroundColor(ContextCompat.getColor(context, R.color.start_screen_selected));
        } else {
            itemHolder.rlItem.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }

        if (line.isLocked()) {
            itemHolder.ivLock.setVisibility(View.VISIBLE);
            itemHolder.checkBox.setVisibility(View.INVISIBLE);
            itemHolder.checkBox.setEnabled(false);

            // Locked rows replace the toggle listener with the locked-line callback and hide and
            // disable the checkbox. Unlocked rows get the toggle listener back because it is set
            // again on each bind.
            itemHolder.rlItem.setOnClickListener(v -> onLockedLineClicked(v));
        } else {
            itemHolder.ivLock.setVisibility(View.GONE);
            itemHolder.checkBox.setVisibility(View.VISIBLE);
            itemHolder.checkBox.setEnabled(true);
        }
    }


    void onLockedLineClicked(View v) {
        // setItemViewListener must have been called before any locked row can be tapped.
        itemViewListener.onLockedLineClick();
    }

    public void destroy() {
        // After this the adapter no longer reacts to selection updates from the notifier.
        compositeDisposable.dispose();
    }

    public void visibilityChanged(boolean visible) {
        // Hiding the list is when lines deselected on the selected tab are finally removed.
        if (!visible) {
            removeUnselectedLines();
        }
    }

    /**
     * For each pending id, the first line with that id is removed from lines and lineMap. The
     * pending set is then cleared and a single full refresh is issued.
     */
    private void removeUnselectedLines() {
        if (!lineDeleteMap.isEmpty()) {
            Set<Long> deleteSet = lineDeleteMap.keySet();
            for (Long lineId : deleteSet) {
                for (int i = 0; i < lines.size(); i++) {
                    if (lineId.longValue() == lines.get(i).getLineId().longValue()) {
                        lineMap.remove(lines.get(i).getLineId());
                        lines.remove(i);
                        break;
                    }
                }
            }
            lineDeleteMap.clear();
            notifyDataSetChanged();
        }
    }
}
