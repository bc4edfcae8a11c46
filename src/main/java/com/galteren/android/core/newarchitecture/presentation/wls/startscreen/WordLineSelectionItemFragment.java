/*
 * Shows one tab of a word or line selection screen: a RecyclerView backed by a word adapter when
 * the selection mode is 0 and by a line adapter for any other mode. newInstance stores the mode,
 * tab type, dialog id and course id in the arguments. onCreateView injects the fields through the
 * parent fragment's component, reads those arguments back, configures and attaches the matching
 * adapter, then gives the same details to the presenter and starts it. The adapters call back
 * through the item click listener methods, and onStartClick hands the collected session items to
 * both the presenter and the parent WordLineSelectionFragment. Pause, resume and destroy are
 * forwarded to the presenter, and notifier subscriptions are kept in a CompositeDisposable that
 * onDestroy disposes.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.galteren.android.core.R;
import com.galteren.android.core.newarchitecture.data.entity.contracts.MyWord;
import com.galteren.android.core.newarchitecture.domain.exception.EcRuntimeException;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.WordLineSelectionNotifier;
import com.galteren.android.core.newarchitecture.injection.modules.WordLineSelectionItemModule;
import com.galteren.android.core.newarchitecture.presentation.base.BaseFragment;
import com.galteren.android.core.newarchitecture.presentation.contract.LineModel;
import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.adapters.LineSelectionAdapter;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.adapters.WordSelectionAdapter;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.contracts.WordLineSelectionItemContract;
import com.galteren.android.core.newarchitecture.presentation.words.MyWordDetailsActivity;
import com.galteren.android.core.newarchitecture.presentation.words.ProgressDialogPopup;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

public class WordLineSelectionItemFragment extends BaseFragment implements
        WordLineSelectionItemContract.View, WordLineSelectionItemContract.OnItemViewClickListener {

    /**
     * Argument keys written by newInstance and read back in onCreateView; both sides must use the
     * same constants.
     */
    private static final String SELECTION_MODE_KEY = "SelectionMode";
    private static final String TAB_TYPE_KEY = "TabType";
    private static final String DIALOG_ID_KEY = "DialogId";
    private static final String COURSE_ID_KEY = "CourseId";
    /**
     * When true, onCreateView sets up the instruction banner, setItemCount and visibility changes
     * go to the adapter, and isSelectedItemsCompleted throws.
     */
    private boolean selectedTab;
    private int selectionMode;
    private long dialogId;
    /**
     * Boxed, but onCreateView assigns it from getLong, which returns a primitive, so it is
     * non-null after that point.
     */
    private Long courseId;
    private LinearLayoutManager linearLayoutManager;
    @Inject
    WordLineSelectionItemContract.ActionListener presenter;
    @Inject
    WordSelectionAdapter wordSelectionAdapter;
    @Inject
    LineSelectionAdapter lineSelectionAdapter;
    @BindView(com.lanrovik.R.id.tv_total_points_seven_days)
    RelativeLayout rlInstructionContainer;
    @BindView(com.lanrovik.R.id.tv_points_per_watch)
    TextView tvSelectionInstruction;
    @Inject
    WordLineSelectionNotifier wordLineSelectionNotifier;
    @BindView(R.id.view_shadow)
    RecyclerView recyclerView;
    /**
     * Created in onCreateView and disposed in onDestroy; it holds the notifier subscriptions
     * opened by initSelectionInstruction.
     */
    CompositeDisposable compositeDisposable;

    /**
     * The values are stored as fragment arguments rather than fields, so onCreateView can read
     * them back after the system recreates the fragment.
     */
    public static WordLineSelectionItemFragment newInstance(int selectionMode, boolean selectedTab,
                                                            long dialogId, Long courseId) {
        Bundle args = new Bundle();
        WordLineSelectionItemFragment fragment = new WordLineSelectionItemFragment();
        args.putInt(SELECTION_MODE_KEY, selectionMode);
        args.putBoolean(TAB_TYPE_KEY, selectedTab);
        args.putLong(DIALOG_ID_KEY, dialogId);
        args.putLong(COURSE_ID_KEY, courseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.word_line_selection_fragment;
    }

    /**
     * The parent must be a WordLineSelectionFragment or the cast throws ClassCastException, and
     * injection has to come first because the presenter and adapters are used further down.
     */
    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        ((WordLineSelectionFragment) getParentFragment()).getWordLineSelectionComponent()
                .plus(new WordLineSelectionItemModule()).inject(this);
        selectionMode = getArguments().getInt(SELECTION_MODE_KEY);
        selectedTab = getArguments().getBoolean(TAB_TYPE_KEY);
        dialogId = getArguments().getLong(DIALOG_ID_KEY);
        // getLong returns 0 when the key is absent, so a missing course id becomes 0L here, not
        // null.
        courseId = getArguments().getLong(COURSE_ID_KEY);
        compositeDisposable = new CompositeDisposable();
        // Selection mode 0 selects words, any other mode selects lines
        if (selectionMode == 0) {
            wordSelectionAdapter.setSelectedTab(selectedTab);
            wordSelectionAdapter.setWordClickListener(this);
            wordSelectionAdapter.setView(this);
        } else {
            lineSelectionAdapter.setSelectedTab(selectedTab);
            lineSelectionAdapter.setItemViewListener(this);
            lineSelectionAdapter.setCourseId(courseId);
            lineSelectionAdapter.setView(this);
        }
        // The adapter is fully configured before it is attached, and the presenter is started only
        // after it has its view and selection details.
        initRecyclerView();
        if (selectedTab) {
            initSelectionInstruction();
        }
        presenter.setView(this);
        presenter.setSelectionDetails(selectionMode, selectedTab, dialogId, courseId);
        presenter.start();

    }

    /**
     * Shows the banner, makes a click on it call tabSelected(0), fills the text from an HTML
     * string resource, and subscribes to selection updates so the banner hides once any item
     * reports selected. An update with isSelected false never re-shows it; only
     * showSelectionInstruction does that.
     */
    private void initSelectionInstruction() {
        rlInstructionContainer.setVisibility(View.VISIBLE);
        rlInstructionContainer.setOnClickListener(v -> wordLineSelectionNotifier.tabSelected(0));

        if (selectionMode == 0) {
            // API 24 and above use the flag overload of Html.fromHtml; older versions fall back to
            // the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvSelectionInstruction.
                        setText(Html.fromHtml(getString(R.string.select_words), Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvSelectionInstruction.
                        setText(Html.fromHtml(getString(R.string.select_words)));
            }
            // Adding the subscription to compositeDisposable ties it to onDestroy; errors are only
            // printed and end the stream.
            compositeDisposable.add(wordLineSelectionNotifier.wordSelectionUpdates()
                    .subscribe(item -> {
                                if (item.isSelected()) {
                                    rlInstructionContainer.setVisibility(View.GONE);
                                }
                            },
                            Throwable::printStackTrace)
            );

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvSelectionInstruction.
                        setText(Html.fromHtml(getString(R.string.select_lines), Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvSelectionInstruction.
                        setText(Html.fromHtml(getString(R.string.select_lines)));
            }
            compositeDisposable.add(wordLineSelectionNotifier.lineSelectionUpdates()
                    .subscribe(item -> {
                                if (item.isSelected()) {
                                    rlInstructionContainer.setVisibility(View.GONE);
                                }
                            },
                            Throwable::printStackTrace)
            );

        }
    }

    /**
     * Re-shows the banner after a selection update has hidden it.
     */
    @Override
    public void showSelectionInstruction() {
        rlInstructionContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The bound is taken from the word adapter's item count. With a count of 10, position 10 is
     * ignored, while position 3 puts item 3 at the top with no offset.
     */
    @Override
    public void scrollToPosition(int position) {
        if (wordSelectionAdapter.getItemCount() > position) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Subscriptions are disposed before the presenter and adapters are destroyed, and super runs
     * last. The null checks cover a fragment destroyed before injection filled the adapters.
     */
    @Override
    public void onDestroy() {
        compositeDisposable.dispose();
        presenter.destroy();
        if (wordSelectionAdapter != null) {
            wordSelectionAdapter.destroy();
        }
        if (lineSelectionAdapter != null) {
            lineSelectionAdapter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onWordClick(boolean isFavorite, long wordHeadId, String wordName, int level) {
        startActivity(MyWordDetailsActivity.createIntent(getActivity(), isFavorite, wordHeadId, wordName, level));
    }

    /**
     * A null or -1 course id picks the general message; any other id picks the course message, so
     * courseId 5 shows required_course_word.
     */
    @Override
    public void onLockedWordClick() {
        String message = getString(R.string.required_word);
        if (courseId != null && courseId != -1) {
            message = getString(R.string.required_course_word);
        }
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLockedLineClick() {
        String message = getString(R.string.required_line);
        if (courseId != null && courseId != -1) {
            message = getString(R.string.required_course_line);
        }
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgressClick() {
        showProgressExplanation();
    }

    /**
     * Shown with an empty tag, so the dialog cannot be looked up by tag later.
     */
    @Override
    public void showProgressExplanation() {
        ProgressDialogPopup progressDialogPopup = new ProgressDialogPopup();
        progressDialogPopup.show(getFragmentManager(), "");
    }

    @Override
    public void setSelectableWords(List<WordModel> words) {
        wordSelectionAdapter.setItems(words);
    }

    @Override
    public void showMyWords(List<MyWord> words) {
        wordSelectionAdapter.setMyWords(words);
    }

    @Override
    public void setSelectableLines(List<LineModel> lines) {
        lineSelectionAdapter.setItems(lines);
    }

    /**
     * The same list that is passed to the presenter also goes to the parent. In line mode the
     * parent additionally receives the words the user chose from those lines.
     */
    @Override
    public void onStartClick() {
        if (selectionMode == 0) {
            List<WordModel> sessionWords = wordSelectionAdapter.getAllSessionWords();
            presenter.onStartLearn(sessionWords);
            ((WordLineSelectionFragment) getParentFragment()).onStartLearnMode(sessionWords);
        } else {
            List<LineModel> lines = lineSelectionAdapter.getAllSessionLines();
            presenter.onStartSpeak(lines);
            ((WordLineSelectionFragment) getParentFragment()).onStartSpeakMode(lines,
                    lineSelectionAdapter.getUserSelectedWordFromSelectedLines(lines));
        }
    }

    /**
     * Valid only outside the selected tab. Mode 0 checks whether the selected words are correct;
     * any other mode checks whether the selected lines are completed.
     */
    @Override
    public boolean isSelectedItemsCompleted() {
        if (selectedTab) {
            throw new EcRuntimeException("isSelectedItemsCompleted Method is only accessible in Selection Tab");
        }
        return selectionMode == 0 ?
                wordSelectionAdapter.areSelectedWordsCorrect() :
                lineSelectionAdapter.areSelectedLinesCompleted();
    }

    /**
     * In the selected tab the count becomes the active adapter's total; in the other tab it is
     * reported to the parent fragment instead.
     */
    @Override
    public void setItemCount(int count) {
        if (selectedTab) {
            if (selectionMode == 0) {
                wordSelectionAdapter.setTotalItemCount(count);
            } else {
                lineSelectionAdapter.setTotalItemCount(count);
            }
        } else {
            ((WordLineSelectionFragment) getParentFragment()).updateSelectableItemCount(count);
        }
    }

    @Override
    public void onSelectAllLinesClick(boolean selectAll) {
        lineSelectionAdapter.selectAllLines(selectAll);
    }

    /**
     * scrollToPosition casts the recycler view's layout manager back to LinearLayoutManager, so it
     * relies on the manager set here.
     */
    private void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        if (selectionMode == 0) {
            recyclerView.setAdapter(wordSelectionAdapter);
        } else {
            recyclerView.setAdapter(lineSelectionAdapter);
        }

    }

    /**
     * Only the selected tab forwards visibility changes, and only to the adapter that matches the
     * selection mode.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (selectedTab) {
            if (selectionMode == 0) {
                wordSelectionAdapter.visibilityChanged(isVisibleToUser);
            } else {
                lineSelectionAdapter.visibilityChanged(isVisibleToUser);
            }
        }
    }
}
