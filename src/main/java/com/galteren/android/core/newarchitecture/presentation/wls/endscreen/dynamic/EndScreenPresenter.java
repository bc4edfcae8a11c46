/*
 * Drives the end screen shown after a learn or speak session. Callers set the view, call
 * setDetails and the selected words or lines, then call start. start picks the layout for the mode
 * and fetches the chosen items. It scores them and pushes list items, counts, XP and either a
 * completion percentage or a grade or encouragement to the view. It also subscribes to the
 * accumulated-XP stream on a background scheduler. All subscriptions share one
 * CompositeDisposable, which destroy releases.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic;

import android.util.Log;

import com.galteren.android.core.newarchitecture.PerActivity;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ExperiencePoints;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.PostExecutionThread;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider;
import com.galteren.android.core.newarchitecture.domain.repository.ProgressRepository;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.DialogLineUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.FeatureKnobUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.LineWordsUseCase;
import com.galteren.android.core.newarchitecture.presentation.contract.LineModel;
import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

@PerActivity
public class EndScreenPresenter implements EndScreenContract.ActionListener {
    private static final String TAG = EndScreenPresenter.class.getSimpleName();
    /**
     * Spoken-line score at or above which a line counts as green; the 0.8 bar applies when line
     * feedback is on, the 0.9 bar otherwise.
     */
    private static final double YELLOW_THRESHOLD_FEEDBACK_ENABLED = 0.8;
    private static final double YELLOW_THRESHOLD = 0.9;

    @EndScreenContract.EndScreenMode
    private int endScreenMode;
    private EndScreenContract.View view;

    private long dialogId;
    private Long courseId;
    private List<WordModel> selectedWords;
    private List<LineModel> selectedLines;

    private CompositeDisposable compositeDisposable;
    private PostExecutionThread postExecutionThread;
    private ThreadExecutorProvider threadExecutorProvider;
    private boolean isModeCompleted;

    /**
     * Read once from the feature knob in the constructor, so a knob change after creation does not
     * reach this presenter.
     */
    boolean isLineFeedBackEnabled;

    private DialogLineUseCase dialogLineUseCase;
    private LineWordsUseCase lineWordsUseCase;

    private ProgressRepository progressRepository;
    /**
     * Per-item XP rates; learn rate times correct words, speak rate times spoken lines.
     */
    private ExperiencePoints experiencePoints;


    @Inject
    public EndScreenPresenter(final DialogLineUseCase dialogLineUseCase,
                              final LineWordsUseCase lineWordsUseCase,
                              final FeatureKnobUseCase featureKnobUseCase,
                              final ProgressRepository progressRepository,
                              final ThreadExecutorProvider threadExecutorProvider,
                              final PostExecutionThread postExecutionThread) {
        this.dialogLineUseCase = dialogLineUseCase;
        this.lineWordsUseCase = lineWordsUseCase;
        this.progressRepository = progressRepository;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThread = postExecutionThread;

        compositeDisposable = new CompositeDisposable();
        isLineFeedBackEnabled = featureKnobUseCase.lineFeedbackEnabled();
    }

    @Override
    public void setView(final EndScreenContract.View view) {
        this.view = view;
    }

    public void start() {
        initialUi();
        requestListItems();
        updateUserXp();
        // blockingSingle holds the calling thread until the cached rates emit exactly one value.
        experiencePoints = progressRepository.loadExperiencePointsFromCache().blockingSingle();
    }

    public void resume() {

    }

    public void pause() {

    }

    public void destroy() {
        // Once disposed, the composite also disposes at once any subscription added to it later.
        compositeDisposable.dispose();
    }

    @Override
    public void setDetails(final int endScreenMode,
                           final long dialogId, Long wordsGlossaryId,
                           final boolean isModeCompleted) {
        this.endScreenMode = endScreenMode;
        this.dialogId = dialogId;
        this.courseId = wordsGlossaryId;
        this.isModeCompleted = isModeCompleted;

        // Both use cases need the dialog and glossary ids before start runs their queries, so
        // setDetails must come before start.
        dialogLineUseCase.setDialogLineParameters(dialogId, wordsGlossaryId);
        lineWordsUseCase.setWordSelectionParameters(dialogId, wordsGlossaryId);
    }

    @Override
    public void setSelectedWords(final List<WordModel> selectedWords) {
        this.selectedWords = selectedWords;
    }

    @Override
    public void setSelectedLines(final List<LineModel> selectedLines) {
        this.selectedLines = selectedLines;
    }

    private void initialUi() {
        if (endScreenMode == EndScreenContract.EndScreenMode.LEARN) {
            view.showLearnEndScreen();
        } else {
            view.showSpeakEndScreen();
        }
    }

    private void requestListItems() {
        if (endScreenMode == EndScreenContract.EndScreenMode.LEARN) {
            requestForWordItems();
        } else {
            requestForLineItems();
        }
    }

    private void requestForWordItems() {
        // Results arrive on whatever thread the use case emits on, since no scheduler is set here;
        // errors are only printed.
        compositeDisposable.add(
                lineWordsUseCase.getUserSelectedWords(selectedWords)
                        .subscribe(words -> {
                                    computeLearnScore(words);
                                    view.displayListItems(words);
                                },
                                throwable -> throwable.printStackTrace()));
    }

    private void requestForLineItems() {
        compositeDisposable.add(
                dialogLineUseCase.getUserSelectedLines(selectedLines)
                        .subscribe(lines -> {
                                    displaySpeakProgressSummary(lines);
                                    view.displayListItems(lines);
                                },
                                throwable -> throwable.printStackTrace()));
    }

    /**
     * Example with states CORRECT, INCORRECT, SELECTED, null: completed 2, correct 1, missed and
     * skipped both true; XP is learn rate × 1, the tap hint shows since 1 < 4, and the view gets
     * 50 (2/4 × 100) if the mode is not completed, else encouragement 0.25.
     */
    private void computeLearnScore(List<WordModel> words) {
        int correctItemsCount = 0;
        int completedWordsCount = 0;
        boolean missedAnyWords = false;
        boolean skippedAnyWords = false;
        for (WordModel word : words) {
            if (word.getWordLearnState() != null) {
                if (word.getWordLearnState() == EcConstants.LearnedWordState.CORRECT.getValue() ||
                        word.getWordLearnState() == EcConstants.LearnedWordState.INCORRECT.getValue()) {
                    completedWordsCount++;
                }
                if (word.getWordLearnState() == EcConstants.LearnedWordState.CORRECT.getValue()) {
                    correctItemsCount++;
                }
                if (!missedAnyWords && word.getWordLearnState() == EcConstants.LearnedWordState.INCORRECT.getValue()) {
                    missedAnyWords = true;
                }
            }
            // By precedence this reads (state set and not SELECTED) or already skipped, so a word
            // counts as skipped when it has no state or is only SELECTED; once set, the flag stays
            // true.
            if (word.getWordLearnState() != null && word.getWordLearnState() != EcConstants.LearnedWordState.SELECTED.getValue() || skippedAnyWords) {
                continue;
            }
            skippedAnyWords = true;
        }

        view.displayXP(experiencePoints.getLearn() * correctItemsCount);

        // The tap hint is shown only when at least one word is not correct.
        if (correctItemsCount < words.size()) {
            view.showLearnTapInstruction(skippedAnyWords, missedAnyWords);
        }
        view.displayLearnProgressSummary(correctItemsCount, words.size(), experiencePoints.getLearn() * correctItemsCount);

        if (!isModeCompleted && skippedAnyWords) {
            // The cast truncates, so 2 of 3 completed words gives 66.
            int percentage = (int) ((double) completedWordsCount / words.size() * 100);
            view.showCompletionPercentage(percentage);
        } else {
            // For an empty list this is 0.0 / 0, which as a double is NaN.
            view.showEncouragement((double) correctItemsCount / words.size());
        }

    }

    /**
     * Any unspoken line, or any spoken line below the green bar, clears speakTaskCompleted.
     * Example with feedback off and scores 0.95, 0.85 and one unspoken line: completed 2, skipped
     * true, task not completed. If the mode is not completed, the view gets 66 (2/3 × 100
     * truncated) and the tap hint with skipped true.
     */
    private void displaySpeakProgressSummary(List<LineModel> lines) {
        int completedItemsCount = 0;
        boolean speakTaskCompleted = true;
        boolean skippedAnyLines = false;

        for (LineModel line : lines) {
            if (line.getSpokenLine() != null) {
                completedItemsCount++;
                if (speakTaskCompleted && !isLineGreen(line.getSpokenLine().getLineScore())) {
                    speakTaskCompleted = false;
                }

            } else if (!skippedAnyLines) {
                skippedAnyLines = true;
                speakTaskCompleted = false;
            }
        }

        if (!isModeCompleted && skippedAnyLines) {
            double percentComplete = ((double) completedItemsCount / lines.size()) * 100.0;
            view.showCompletionPercentage((int) percentComplete);
        } else if (completedItemsCount > 0) {
            view.showSpeakGrade();
        }

        if (!speakTaskCompleted) {
            view.showSpeakTapInstruction(skippedAnyLines);
        }
        view.displaySpeakProgressSummary(completedItemsCount, lines.size(), experiencePoints.getSpeak() * completedItemsCount);
        view.displayXP(experiencePoints.getSpeak() * completedItemsCount);
    }

    private void updateUserXp() {
        // Subscribed on the computation scheduler and observed on the post-execution scheduler;
        // each emitted value is only logged.
        compositeDisposable.add(progressRepository.getAccumulatedExperiencePoints()
                .subscribeOn(threadExecutorProvider.computationScheduler())
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(updatedXp ->
                                Log.i(TAG, "Updated User Xp: " + updatedXp),
                        throwable ->
                                throwable.printStackTrace()));
    }

    /**
     * Example: a score of 0.85 is green with feedback on (≥ 0.8) but not with it off (< 0.9).
     */
    private boolean isLineGreen(Double lineScore) {
        if (isLineFeedBackEnabled) {
            return lineScore >= YELLOW_THRESHOLD_FEEDBACK_ENABLED;
        } else {
            return lineScore >= YELLOW_THRESHOLD;
        }
    }
}
