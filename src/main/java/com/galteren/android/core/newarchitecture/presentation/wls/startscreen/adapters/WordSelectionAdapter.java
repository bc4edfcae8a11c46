/*
 * Backs a RecyclerView that lists words for selection on a learning start screen, mixing word
 * rows, section headers (shown only outside the selected tab) and an instruction footer (shown
 * only on the selected tab). A checkbox toggle updates the WordModel, sends an analytics event and
 * pushes the word to the shared WordLineSelectionNotifier. setSelectedTab subscribes this adapter
 * to that notifier's updates. On the selected tab, newly selected words are appended and
 * deselected ones are queued for removal, which happens when visibilityChanged(false) is called.
 * setMyWords attaches per-user MyWord data off the main thread, and destroy() ends the notifier
 * subscription.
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
import com.galteren.android.core.newarchitecture.data.entity.contracts.MyWord;
import com.galteren.android.core.newarchitecture.domain.exception.EcRuntimeException;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.PostExecutionThread;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.UserLevelUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.WordLineSelectionNotifier;
import com.galteren.android.core.newarchitecture.presentation.base.ItemAdapter;
import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;
import com.galteren.android.core.newarchitecture.presentation.widget.ProgressDifficultyView;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.contracts.WordLineSelectionItemContract;
import com.galteren.android.core.newarchitecture.tools.contracts.AnalyticsEventSender;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * One adapter instance serves either the selected-words tab or the full list, chosen by
 * isSelectedTab, and builds item, footer and section rows through the three inner holder classes.
 */
@PerChildFragment
public class WordSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemAdapter<List<WordModel>> {
    private static final String TAG = WordSelectionAdapter.class.getSimpleName();
    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int LIST_ITEM = 1;
    private static final int LIST_FOOTER = 2;
    private static final int LIST_SECTION = 3;

    private WordLineSelectionItemContract.OnItemViewClickListener wordClickListener;

    /**
     * Read once at construction and passed to every row's difficulty view together with the word's
     * own level.
     */
    private int userLevel;
    private List<WordModel> words;

    private Context context;

    private RecyclerView recyclerView;
    private ThreadExecutorProvider threadExecutorProvider;
    private PostExecutionThread postExecutionThread;

    /**
     * Ids of words appended by addItem, used so that a repeated selection update never inserts the
     * same word twice.
     */
    private Map<Long, WordModel> wordMap;
    /**
     * Words deselected while shown on the selected tab; they stay visible until
     * removeUnselectedWords drops them when the list is hidden.
     */
    private Map<Long, WordModel> wordDeleteMap;

    private boolean isSelectedTab;
    /**
     * Recomputed on every getItemCount call and read by getItemViewType, so the two always agree
     * for one layout pass.
     */
    private boolean showFooter;
    /**
     * Size the selected list can reach; it drives both the footer rule and the full-refresh case
     * in addItem.
     */
    private int totalItemCount;

    AnalyticsEventSender eventSender;
    private WordLineSelectionNotifier wordLineSelectionNotifier;

    private UserLevelUseCase userLevelUseCase;
    /**
     * Holds the notifier subscription made in wordSelectionChanges until destroy() disposes it.
     */
    CompositeDisposable compositeDisposable;
    private WordLineSelectionItemContract.View view;

    /**
     * The user level is fetched synchronously here through initList, so the use case must be
     * usable on the constructing thread.
     */
    @Inject
    public WordSelectionAdapter(Context context, WordLineSelectionNotifier wordLineSelectionNotifier, UserLevelUseCase userLevelUseCase, AnalyticsEventSender eventSender, ThreadExecutorProvider threadExecutorProvider, PostExecutionThread postExecutionThread) {
        wordMap = new HashMap<>();
        wordDeleteMap = new HashMap<>();
        this.totalItemCount = 0;

        this.context = context;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThread = postExecutionThread;
        this.eventSender = eventSender;
        this.wordLineSelectionNotifier = wordLineSelectionNotifier;
        this.userLevelUseCase = userLevelUseCase;
        this.compositeDisposable = new CompositeDisposable();
        initList();
    }

    private void initList() {
        words = new ArrayList<>();
        this.userLevel = userLevelUseCase.getUserLevel();
    }

    /**
     * Besides switching row rules, this starts listening to selection updates, so the tab must be
     * set before updates are expected.
     */
    public void setSelectedTab(boolean isSelectedTab) {
        this.isSelectedTab = isSelectedTab;
        wordSelectionChanges();
    }

    public void setWordClickListener(WordLineSelectionItemContract.OnItemViewClickListener wordClickListener) {
        this.wordClickListener = wordClickListener;
    }

    /**
     * Example: with 10 here and 3 words on the selected tab, getItemCount reports 4, leaving room
     * for the footer.
     */
    public void setTotalItemCount(int totalItemCount) {
        this.totalItemCount = totalItemCount;
    }

    public void setView(WordLineSelectionItemContract.View view){
        this.view = view;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the three constants.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case LIST_ITEM:
                view = inflater.inflate(R.layout.word_item, parent, false);
                view.setClickable(true);
                viewHolder = new ItemHolder(view);
                break;
            case LIST_FOOTER:
                view = inflater.inflate(R.layout.select_item_instruction_layout, parent, false);
                viewHolder = new FooterHolder(view);
                break;
            case LIST_SECTION:
                view = inflater.inflate(R.layout.learn_section_item, parent, false);
                viewHolder = new SectionHolder(view);
                break;
            default:
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's own type rather than recomputing it, so binding follows what
        // onCreateViewHolder built.
        int itemViewType = holder.getItemViewType();
        switch (itemViewType) {
            case LIST_ITEM:
                populateItem((ItemHolder) holder, position);
                break;
            case LIST_FOOTER:
                populateFooterItem((FooterHolder) holder, position);
                break;
            case LIST_SECTION:
                populateSectionItem((SectionHolder) holder, position);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Example: selected tab, 3 words, total 10 gives a footer and a count of 4; with 10 of 10
        // words, an empty list or the other tab, no footer is shown.
        showFooter = (isSelectedTab && !words.isEmpty()) && words.size() < totalItemCount;
        return showFooter ? words.size() + 1 : words.size();
    }

    @Override
    public void setItems(List<WordModel> words) {
        this.words = words;
        notifyDataSetChanged();
        selectPreviouslySelectedItems(words);
    }

    @Override
    public void addItems(List<WordModel> items) {

    }

    /**
     * Appends a selected word once, keyed by word id; a word already in wordMap is not re-added
     * but is still taken off the pending-delete set.
     */
    private void addItem(WordModel word) {
        if (!wordMap.containsKey(word.getWordId())) {
            wordMap.put(word.getWordId(), word);
            int prevLast = this.words.size();
            this.words.add(word);

            // Full refresh once the list is complete or the footer first appears, otherwise insert just the new item
            if (this.words.size() == totalItemCount || prevLast == 0) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(prevLast, 1);
            }
        }

        // A word re-selected before the list is hidden must not be removed later, so its pending
        // deletion is cancelled.
        if (wordDeleteMap.containsKey(word.getWordId())) {
            wordDeleteMap.remove(word.getWordId());
        }
    }

    @Override
    public void showFooter() {

    }

    @Override
    public void removeFooter() {

    }


    /**
     * The footer occupies position words.size(), one past the last word; section rows are only
     * typed as such outside the selected tab, otherwise they render as items.
     */
    @Override
    public int getItemViewType(int position) {
        if (isSelectedTab && showFooter && position >= words.size())
            return LIST_FOOTER;
        else if (!isSelectedTab && words.get(position).isSection())
            return LIST_SECTION;
        else
            return LIST_ITEM;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * Every non-section word flagged selected is sent to the notifier; if at least one was found,
     * tabSelected(1) is signalled once after the loop.
     */
    private void selectPreviouslySelectedItems(List<WordModel> wordModels) {
        //Select the previously selected words
        boolean hasSelected = false;
        for (int i = 0; i < wordModels.size(); i++) {
            WordModel wordModel = wordModels.get(i);
            if (!wordModel.isSection() && wordModel.isSelected()) {
                hasSelected = true;
                wordLineSelectionNotifier.wordSelected(wordModel);
            }
        }

        if (hasSelected) {
            wordLineSelectionNotifier.tabSelected(1);
        }
    }

    /**
     * The map is built on the io scheduler, and the current models are mutated in place and the
     * adapter refreshed on the post-execution scheduler. Words are matched on wordHeadId, and section rows are skipped. If
     * several MyWord entries share a head id, toMap keeps the last one.
     */
    public void setMyWords(List<MyWord> myWords) {
        // An empty input yields an empty map, so no model changes, but the adapter is still
        // refreshed through setWords.
        Observable.fromIterable(myWords)
                .toMap(MyWord::getWordHeadId)
                .subscribeOn(threadExecutorProvider.ioScheduler())
                .observeOn(postExecutionThread.getScheduler())
                .map(myWordsMap -> {
                    final List<WordModel> wordsTemp = words;
                    for (int i = 0; i < wordsTemp.size(); i++) {
                        if (!wordsTemp.get(i).isSection()) {
                            long wordHeadId = wordsTemp.get(i).getWordHeadId();
                            if (myWordsMap.containsKey(wordHeadId)) {
                                wordsTemp.get(i).setMyWord(myWordsMap.get(wordHeadId));
                            }
                        }
                    }
                    return wordsTemp;
                })
                .subscribe(this::setWords, Timber::e);
    }

    /**
     * Runs on the post-execution scheduler and reassigns the same list the mapping step mutated
     * before the full refresh.
     */
    private void setWords(List<WordModel> wordModels) throws Exception {
        words = wordModels;
        notifyDataSetChanged();
    }


    /**
     * Blocks the calling thread while collecting words that are selected or only session-selected;
     * any error in the stream yields an empty list instead.
     */
    public List<WordModel> getAllSessionWords() {
        return Observable
            .fromIterable(words)
            .filter((wordModel) -> wordModel.isSessionSelected() || wordModel.isSelected())
            .toList()
            .onErrorReturn(throwable -> new ArrayList<>())
            .blockingGet();
    }

    /**
     * Only valid outside the selected tab. Returns true only when at least one word is selected
     * and every selected word has the CORRECT learn state; one word with a null or other state
     * makes it false, and no selection gives false.
     */
    public boolean areSelectedWordsCorrect() {
        boolean areCorrect = false;
        if (isSelectedTab) {
            throw new EcRuntimeException("areSelectedWordsCorrect Method is only accessible in Selection Tab");
        }

        List<WordModel> selectedWords =
                Observable.fromIterable(words)
                        .filter(WordModel::isSelected)
                        .toList()
                        .blockingGet();

        if (!selectedWords.isEmpty()) {
            for (WordModel wordModel : selectedWords) {
                if (wordModel.getWordLearnState() == null ||
                        wordModel.getWordLearnState() != EcConstants.LearnedWordState.CORRECT.getValue()) {
                    return areCorrect;
                }
            }
            areCorrect = true;
        }
        return areCorrect;
    }

    /**
     * Section types 0 to 3 each pick a title format filled with the section's item count; any
     * other type leaves the title text unchanged.
     */
    private void populateSectionItem(WordSelectionAdapter.SectionHolder holder, final int position) {
        WordModel wordModel = words.get(position);
        if (wordModel.isSection()) {
            if (wordModel.getSectionType() == 0) {
                holder.tvSectionTitle.setText(String.format(context.getString(R.string.featured_words_learn_section_title), wordModel.sectionItemCount()));
            } else if (wordModel.getSectionType() == 1) {
                holder.tvSectionTitle.setText(String.format(context.getString(R.string.watch_selected_words_learn_section_title), wordModel.sectionItemCount()));
            } else if (wordModel.getSectionType() == 2) {
                holder.tvSectionTitle.setText(String.format(context.getString(R.string.session_words_learn_section_title), wordModel.sectionItemCount()));
            } else if (wordModel.getSectionType() == 3) {
                holder.tvSectionTitle.setText(String.format(context.getString(R.string.other_words_learn_section_title), wordModel.sectionItemCount()));
            }
        }
    }

    /**
     * Tapping the footer signals tabSelected(0). The HTML instruction text uses the mode-flag
     * overload from Android N up and the single-argument form on older versions.
     */
    private void populateFooterItem(WordSelectionAdapter.FooterHolder footerHolder, int position) {
        footerHolder.rlInstructionContainer.setOnClickListener(v -> wordLineSelectionNotifier.tabSelected(0));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            footerHolder.tvSelectionInstruction.setText(Html.fromHtml(context.getString(R.string.select_words), Html.FROM_HTML_MODE_COMPACT));
        } else {
            footerHolder.tvSelectionInstruction.setText(Html.fromHtml(context.getString(R.string.select_words)));
        }
    }

    /**
     * Action is WordSelect or WordDeselect, and the label carries the word head id plus which tab
     * the change happened on.
     */
    private void sendWordSelectionEvent(boolean isChecked, long wordHeadId) {
        eventSender.sendEvent("LearnStartScreen", isChecked ? "WordSelect" : "WordDeselect",
                EcGaEventsUtil.getWordSelectionEvent(wordHeadId, isSelectedTab ? "Selected Words" : "All Words"),
                EcGaEventsUtil.getGaEventTimeStamp());
    }

    /**
     * Holders are recycled, so every view property touched for one word is reset here before the
     * locked and MyWord branches override it.
     */
    private void populateItem(WordSelectionAdapter.ItemHolder itemHolder, final int position) {
        WordModel word = words.get(position);

        //USER
        itemHolder.tvWord.setText(word.getOrthography());
        // Default color; setWordStatus right after may replace it with the learn-state color, and
        // the MyWord branch may replace it again.
        itemHolder.tvWord.setTextColor(ContextCompat.getColor(context, R.color.black));
        setWordStatus(itemHolder.ivStatusIcon, itemHolder.tvWord, word.getWordLearnState());

        // The listener is attached before setChecked, so the programmatic check fires it;
        // onWordCheckedChanged then finds the model already matching and does nothing.
        itemHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onWordCheckedChanged(position,buttonView,isChecked);
        });
        itemHolder.checkBox.setChecked(word.isSelected());

        if (word.isSelected()) {
            itemHolder.rlItem.setBackgroundColor(ContextCompat.getColor(context, R.color.start_screen_selected));
        } else {
            itemHolder.rlItem.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }

        // Cleared first so a recycled row never keeps a progress click from a previous MyWord; it
        // is set again only in the MyWord branch.
        itemHolder.progressDifficultyView.getIvProgress().setOnClickListener(null);
        // Tapping the row toggles the checkbox, which fires the checkbox listener and so goes
        // through the same selection path.
        itemHolder.rlItem.setOnClickListener(v -> itemHolder.checkBox.setChecked(!itemHolder.checkBox.isChecked()));
        itemHolder.progressDifficultyView.setDifficulty(userLevel, word.getLevel());
        // Progress is reset to zero and not dormant or mastered; only MyWord rows get real
        // progress below.
        itemHolder.progressDifficultyView.setProgress(0, false, false);
        itemHolder.tvWordDefinition.setText(word.getDefinition() != null ? word.getDefinition() : "");

        if (word.isLocked()) {
            itemHolder.ivLock.setVisibility(View.VISIBLE);
            itemHolder.checkBox.setVisibility(View.INVISIBLE);
            itemHolder.checkBox.setEnabled(false);
            // For locked words this replaces the toggle click set above, so the row reports a
            // locked click instead of selecting.
            itemHolder.rlItem.setOnClickListener(v -> wordClickListener.onLockedWordClick());
        } else {
            itemHolder.checkBox.setEnabled(true);
            itemHolder.ivLock.setVisibility(View.GONE);
            itemHolder.checkBox.setVisibility(View.VISIBLE);
        }

        // Hidden by default and shown only for a favorite MyWord.
        itemHolder.ivFavorite.setVisibility(View.INVISIBLE);

        //MY WORD
        if (word.isMyWord()) {
            MyWord myWord = word.getMyWord();

            itemHolder.progressDifficultyView.getIvProgress().setOnClickListener(v -> onProgressIconClick(v));
            itemHolder.progressDifficultyView.setProgress(myWord.getProgress(), myWord.isDormant(), myWord.isMastered());

            if (myWord.isDormant()) {
                itemHolder.tvWord.setTextColor(ContextCompat.getColor(context, R.color.ec_gray_400));
            } else if (myWord.isMastered()) {
                itemHolder.tvWord.setTextColor(ContextCompat.getColor(context, R.color.ec_gray_600));
            }

            if (myWord.isFavorite()) {
                itemHolder.ivFavorite.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * The position is the one captured at bind time, so it is checked against the current size;
     * nothing happens when the model already has the requested state, which keeps duplicate events
     * from being sent.
     */
    private void onWordCheckedChanged(int position, CompoundButton buttonView, boolean isChecked) {
        if (position < words.size()) {
            if (words.get(position).isSelected() != isChecked) {
                sendWordSelectionEvent(isChecked, words.get(position).getWordHeadId());
                Integer wordLearnState = words.get(position).getWordLearnState();

                words.get(position).setSelected(isChecked);
                // Example: a word whose state is CORRECT or INCORRECT, when unchecked, becomes not
                // selected but stays session-selected, so getAllSessionWords still returns it; any
                // other word's session flag just follows the checkbox.
                if (wordLearnState != null && !isChecked &&
                        (wordLearnState == EcConstants.LearnedWordState.CORRECT.getValue() ||
                                wordLearnState == EcConstants.LearnedWordState.INCORRECT.getValue())) {
                    //When Deselect Learned Word, keep it session selected
                    words.get(position).setSessionSelected(true);
                } else {
                    words.get(position).setSessionSelected(isChecked);
                }
                wordLineSelectionNotifier.wordSelected(words.get(position));
            }
        }
    }

    private void onProgressIconClick(View v) {
        wordClickListener.onProgressClick();
    }



    /**
     * CORRECT shows a done icon with green text, INCORRECT a failed icon with red text; a null or
     * other state hides the icon and resets the text to black.
     */
    private void setWordStatus(ImageView statusIcon, TextView wordTextView, Integer status) {
        statusIcon.setVisibility(View.VISIBLE);
        if (status != null && status == EcConstants.LearnedWordState.CORRECT.getValue()) {
            wordTextView.setTextColor(ContextCompat.getColor(context, R.color.green));
            statusIcon.setImageResource(R.drawable.ec_icon_done);
        } else if (status != null && status == EcConstants.LearnedWordState.INCORRECT.getValue()) {
            wordTextView.setTextColor(ContextCompat.getColor(context, R.color.ec_transcript_red));
            statusIcon.setImageResource(R.drawable.ec_icon_learn_failed);
        } else {
            statusIcon.setVisibility(View.GONE);
            wordTextView.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
    }

    /**
     * On the selected tab, a selected word is appended, and a deselected word already present is
     * queued for later removal with its row redrawn unchecked. On the other tab, the matching row
     * is only redrawn.
     */
    private void wordSelectionChanges() {
        compositeDisposable
                .add(wordLineSelectionNotifier
                        .wordSelectionUpdates().subscribe(wordModel -> {
                            int pos = findPosition(wordModel);
                            if (isSelectedTab) {
                                if (wordModel.isSelected()) {
                                    addItem(wordModel);
                                } else if (pos != -1) {
                                    wordDeleteMap.put(wordModel.getWordId(), wordModel);
                                    notifyItemChanged(pos);
                                }
                            } else {
                                notifyItemChanged(pos);
                            }

                        }, Timber::e));
    }


    /**
     * Matches by the numeric value of the word id, skipping sections, and returns the first match
     * or -1 when absent.
     */
    private int findPosition(WordModel word) {
        int pos = -1;
        for (int i = 0; i < words.size(); i++) {
            if (!words.get(i).isSection() && word.getWordId().longValue() == words.get(i).getWordId().longValue()) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Ends the notifier subscription; after this, selection updates no longer reach this adapter.
     */
    public void destroy() {
        compositeDisposable.dispose();
    }

    /**
     * Row views bound by ButterKnife in the constructor; binding needs the inflated row passed in.
     */
    protected class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.search_button)
        CheckBox checkBox;
        @BindView(com.lanrovik.R.id.ecStudyCardContainer)
        TextView tvWord;
        @BindView(com.lanrovik.R.id.rl_grade_holder)
        ImageView ivLock;
        @BindView(com.lanrovik.R.id.learnTip)
        ProgressDifficultyView progressDifficultyView;
        @BindView(com.lanrovik.R.id.correctText)
        TextView tvWordDefinition;
        @BindView(com.lanrovik.R.id.ecVideoStatusSpeakSkipLine)
        RelativeLayout rlItem;
        @BindView(com.lanrovik.R.id.speakSmallComp)
        ImageView ivStatusIcon;
        @BindView(com.lanrovik.R.id.bigText)
        ImageView ivFavorite;

        public ItemHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    protected class FooterHolder extends RecyclerView.ViewHolder {
        @BindView(com.lanrovik.R.id.tv_total_points_seven_days)
        RelativeLayout rlInstructionContainer;
        @BindView(com.lanrovik.R.id.tv_points_per_watch)
        TextView tvSelectionInstruction;


        public FooterHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    protected class SectionHolder extends RecyclerView.ViewHolder {
        @BindView(com.lanrovik.R.id.browse_button)
        TextView tvSectionTitle;


        public SectionHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Hiding the list is the point where queued deselections are applied, so rows do not vanish
     * while the user is looking at them.
     */
    public void visibilityChanged(boolean visible) {
            if (!visible) {
                removeUnselectedWords();
            }
    }

    /**
     * For each queued id, the first matching word is removed together with its wordMap entry.
     * Breaking right after the removal avoids reading shifted indexes. One full refresh then
     * covers all removals.
     */
    private void removeUnselectedWords() {
        if(!wordDeleteMap.isEmpty()){
            for (Long k : wordDeleteMap.keySet()) {
                for (int i = 0; i < words.size(); i++) {
                    if(!words.get(i).isSection() && k.longValue() == words.get(i).getWordId().longValue()) {
                        wordMap.remove(words.get(i).getWordId());
                        words.remove(i);
                        break;
                    }
                }
            }
            wordDeleteMap.clear();
            notifyDataSetChanged();
        }
    }
}
