/*
 * Drives a start screen where the user picks either words or lines, depending on the selection
 * mode. setSelectionDetails must be called before start(), because start() throws while the mode
 * is still -1. start() then shows the matching UI, sends a screen analytics event and subscribes
 * to the notifier's selection, tab and progress streams. Each selection event moves a single
 * running count, kept between zero and the total item count, which drives the count label and the
 * start button. Every subscription goes into one CompositeDisposable, which destroy() disposes.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen;

import android.util.Log;

import com.galteren.android.core.ga.util.EcGaEventsUtil;
import com.galteren.android.core.newarchitecture.PerFragment;
import com.galteren.android.core.newarchitecture.domain.exception.EcRuntimeException;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.PostExecutionThread;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.LineWordsUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.WordLineSelectionNotifier;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.contracts.WordLineSelectionContract;
import com.galteren.android.core.newarchitecture.tools.contracts.AnalyticsEventSender;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

@PerFragment
public class WordLineSelectionPresenter implements WordLineSelectionContract.ActionListener {
    private final static String TAG = WordLineSelectionPresenter.class.getSimpleName();

    private WordLineSelectionContract.View view;
    private LineWordsUseCase lineWordsUseCase;
    private WordLineSelectionNotifier wordLineSelectionNotifier;
    private AnalyticsEventSender analyticsEventSender;
    private ThreadExecutorProvider threadExecutorProvider;
    private PostExecutionThread postExecutionThread;

    /**
     * -1 means no mode has been stored yet. start() rejects that value, and only
     * setSelectionDetails replaces it.
     */
    private int selectionMode = -1;
    /**
     * Running number of selected items. Each selection event moves it up or down by one, and
     * getCount keeps it within 0..totalItemCount.
     */
    private int selectedItemCount = 0;
    private int totalItemCount = 0;
    private long dialogId;
    private Long courseId;

    /**
     * Holds every subscription made in start() and requestForDialogDetails so destroy() can end
     * them all at once.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Inject
    public WordLineSelectionPresenter(
            LineWordsUseCase lineWordsUseCase,
            WordLineSelectionNotifier wordLineSelectionNotifier,
            AnalyticsEventSender analyticsEventSender,
            ThreadExecutorProvider threadExecutorProvider,
            PostExecutionThread postExecutionThread) {

        this.lineWordsUseCase = lineWordsUseCase;
        this.wordLineSelectionNotifier = wordLineSelectionNotifier;
        this.analyticsEventSender = analyticsEventSender;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThread = postExecutionThread;
    }

    @Override
    public void setView(WordLineSelectionContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {
        // A mode of 0 is valid, so this checks only for the -1 sentinel that means
        // setSelectionDetails was never called.
        if(selectionMode == -1) {
            throw new EcRuntimeException("Selection Mode not set!");
        }

        // mode 0 selects words, any other mode selects lines
        if(selectionMode == 0) {
            view.displayWordSelectionUI();
            analyticsEventSender.sendEvent("Screen", "LearnStartScreen", EcGaEventsUtil.getStartScreenEvent(), EcGaEventsUtil.getGaEventTimeStamp());
        } else {
            view.displayLineSelectionUI();
            analyticsEventSender.sendEvent("Screen", "SpeakStartScreen", EcGaEventsUtil.getStartScreenEvent(), EcGaEventsUtil.getGaEventTimeStamp());
        }
        subscribeToSelectionUpdates();
        subscribeToTabSelectionUpdates();

        requestForDialogDetails();
        // The start button begins disabled and is enabled only once a selection event brings the
        // count above zero.
        view.changedStartBtnState(false);
        compositeDisposable.add(
                wordLineSelectionNotifier.observeWordProcessingProgressState()
                        .subscribeOn(threadExecutorProvider.computationScheduler())
                        .observeOn(postExecutionThread.getScheduler())
                        .subscribe(wordLoadingState -> {
                            // Only state value 2 hides the progress bar. Any other emitted value
                            // leaves it as it is.
                            if(wordLoadingState.intValue() == 2) {
                                view.hideProgressBar();
                            }
                        }, throwable -> {
                            Log.d("WordLineSelection", "Unable to listen for word processing state", throwable);
                        })
        );
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        // Adding to an RxJava CompositeDisposable after it is disposed disposes the new item at
        // once, so calling start() again after destroy() would receive no updates.
        compositeDisposable.dispose();
    }

    @Override
    public void setTotalItemCount(int itemCount) {
        // This is the upper clamp in getCount. While it stays 0, every computed count becomes 0
        // and the start button stays disabled.
        this.totalItemCount = itemCount;
    }

    @Override
    public void setSelectionDetails(int selectionMode, long dialogId, Long courseId) {
        this.selectionMode = selectionMode;
        this.dialogId = dialogId;
        this.courseId = courseId;
        // Hands the ids to the use case so that the later getDialog() call in start() loads this
        // dialog.
        lineWordsUseCase.setWordSelectionParameters(dialogId, courseId);
    }

    private void requestForDialogDetails() {
        compositeDisposable.add(
                lineWordsUseCase.getDialog()
                        .subscribe(dialog -> {
                          // Only the title of the emitted dialog is used here.
                          view.setTitle(dialog.getTitle());
                        }, Throwable::printStackTrace)
        );
    }

    private void subscribeToSelectionUpdates() {
        // The same mode test as in start(), so the subscribed stream always matches the UI that
        // was displayed.
        if(selectionMode == 0) {
            compositeDisposable.add(
                    wordLineSelectionNotifier.wordSelectionUpdates()
                            .subscribe(word -> {
                                // Selecting and deselecting both go through getCount, so the label
                                // and the button always show the clamped value.
                                int count = getCount(word.isSelected());
                                view.changedStartBtnState(count > 0 ? true : false);
                                view.updateSelectedItemCount(count);
                            }, Throwable::printStackTrace)
            );

            compositeDisposable.add(
                    wordLineSelectionNotifier.wordProgressUpdates()
                            .subscribe(progresses -> {
                                // The label appears the first time a non-empty progress list
                                // arrives. An empty list never hides it again.
                                if(!progresses.isEmpty()) {
                                    view.showProgressLabel();
                                }
                            }, Throwable::printStackTrace)
            );
        } else {
            compositeDisposable.add(
                    wordLineSelectionNotifier.lineSelectionUpdates()
                            .subscribe(line -> {
                                int count = getCount(line.isSelected());
                                view.changedStartBtnState(count > 0 ? true : false);
                                view.updateSelectedItemCount(count);
                            }, Throwable::printStackTrace)
            );
        }
    }

    /**
     * Adds one for a selection event and subtracts one for a deselection, then clamps the result
     * to 0..totalItemCount and stores it back. For example, with a total of 3 and a count of 3,
     * another select gives 4, which is clamped to 3. A later deselect then gives 2, not 3.
     */
    private int getCount(boolean isSelected) {
        if (isSelected) {
            selectedItemCount++;
        } else {
            selectedItemCount--;
        }

        int count = selectedItemCount;

        // A deselect at zero would give -1. Resetting the stored value as well keeps the next
        // select from starting below zero.
        if (count < 0 || selectedItemCount < 0) {
            count = 0;
            selectedItemCount = count;
        }

        // Both count and selectedItemCount are capped, so extra select events past the total
        // cannot build up.
        if (count > totalItemCount || selectedItemCount > totalItemCount) {
            count = totalItemCount;
            selectedItemCount = count;
        }
        return count;
    }

    private void subscribeToTabSelectionUpdates() {
        compositeDisposable.add(wordLineSelectionNotifier.selectionTabUpdates()
                .subscribe(position -> {
            // The emitted position is passed straight to the view, with no range check here.
            view.moveToTab(position);
        }, Throwable::printStackTrace));
    }

}
