/*
 * Builds the line list for a dialog's speaking activity, marking each line and word as selected,
 * featured, locked or scored, and saves the user's line selections. setDialogLineParameters must
 * run first: it sets the dialog and course ids and reads the dynamic-selection knob. getLines
 * loads the dialog from cache and flags whether it teaches. It then fills per-call caches
 * (selected words, featured words, learn and speak progress) and maps each line to a LineModel.
 * Last, it overlays the saved line selections. The caches are instance fields, reset on every
 * getDialogLines call and filled with blocking repository reads.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import com.galteren.android.core.newarchitecture.data.entity.contracts.Dialog;
import com.galteren.android.core.newarchitecture.data.entity.contracts.GoalId;
import com.galteren.android.core.newarchitecture.data.entity.contracts.LearnedLine;
import com.galteren.android.core.newarchitecture.data.entity.contracts.LearnedWord;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Line;
import com.galteren.android.core.newarchitecture.data.entity.contracts.SpokenLine;
import com.galteren.android.core.newarchitecture.data.entity.contracts.SpokenWord;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Word;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.ActivityProgress;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.PostExecutionThread;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider;
import com.galteren.android.core.newarchitecture.domain.repository.ContentRepository;
import com.galteren.android.core.newarchitecture.domain.repository.DialogLineRepository;
import com.galteren.android.core.newarchitecture.domain.repository.ProgressRepository;
import com.galteren.android.core.newarchitecture.domain.repository.WordsRepository;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.DialogLineUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.FeatureKnobUseCase;
import com.galteren.android.core.newarchitecture.presentation.contract.LineModel;
import com.galteren.android.core.newarchitecture.presentation.contract.SpokenLineModel;
import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;
import com.galteren.android.core.newarchitecture.presentation.model.LineVM;
import com.galteren.android.core.newarchitecture.presentation.model.SpokenLineVM;
import com.galteren.android.core.newarchitecture.presentation.model.WordVM;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Holds mutable per-dialog state, so one instance serves one dialog at a time and its calls are
 * not independent.
 */
public class DialogLineUseCaseImpl extends BaseUseCase implements DialogLineUseCase {

    private ContentRepository contentRepository;
    private ProgressRepository progressRepository;
    private DialogLineRepository dialogLineRepository;
    private FeatureKnobUseCase featureKnobUseCase;
    private WordsRepository wordsRepository;
    
    //DialogLine Data
    private long dialogId;
    /**
     * A null or -1 value means no course; both then count as "no course" for featured-word loading
     * and for locking.
     */
    private Long courseId;
    /**
     * Read only in setDialogLineParameters, so a knob change takes effect on the next call to it.
     */
    private boolean dynamicSelectionEnabled;
    /**
     * Lazily loaded by getSpeakActivityProgress and cleared in getDialogLines.
     */
    private ActivityProgress speakActivityProgress;


    private ActivityProgress learnActivityProgress;
    /**
     * Emptiness is what triggers loading in createFeaturedWordsList. In the non-course branch it
     * is replaced by the list the dialog returns.
     */
    private List<Word> featuredWords = new ArrayList<>();
    /**
     * Word head ids already credited to some line, so a selected word marks only the first line it
     * appears on as selected.
     */
    private List<Long> wordHeadIdsOnSelectedLinesContainer;
    /**
     * Keys and values are the same selected word ids, because toMap uses identity as the key
     * selector.
     */
    private Map<Long, Long> selectedWordMap;
    private final double GRADE_GOOD_THRESHOLD_FEEDBACK_ENABLED = 0.8;
    private final double GRADE_GOOD_THRESHOLD = 0.9;
    /**
     * Set by markDialogTeachable before any line is built, and read by createFeaturedWordsList and
     * createLineModel.
     */
    private boolean isDialogMeantToTeach = false;

    @Inject
    public DialogLineUseCaseImpl(
            ContentRepository contentRepository,
            ProgressRepository progressRepository,
            DialogLineRepository dialogLineRepository,
            WordsRepository wordsRepository,
            FeatureKnobUseCase featureKnobUseCase,
            ThreadExecutorProvider threadExecutorProvider, 
            PostExecutionThread postExecutionThread) {

        super(threadExecutorProvider, postExecutionThread);
        this.progressRepository = progressRepository;
        this.contentRepository = contentRepository;
        this.dialogLineRepository = dialogLineRepository;
        this.featureKnobUseCase = featureKnobUseCase;
        this.wordsRepository = wordsRepository;
    }

    @Override
    public void setDialogLineParameters(long currentDialogId, Long currentCourseId) {
        this.dialogId = currentDialogId;
        this.courseId = currentCourseId;
        dynamicSelectionEnabled = featureKnobUseCase.isDynamicSelectionEnabled();
    }

    @Override
    public Observable<List<Long>> getPreviouslySelectedLineIds(){
        // The read runs on the io scheduler and results are delivered on the post-execution
        // scheduler.
        return dialogLineRepository
                .getUserSelectedDialogLineIds(dialogId, EcConstants.ActivityType.DIALOG_SPEAK)
                .subscribeOn(threadExecutorProvider.ioScheduler())
                .observeOn(postExecutionThread.getScheduler());
    }

    @Override
    public Completable postSelectedLines(List<Long> selectedLineIds) {
        // andThen subscribes to the cache write only after the remote post completes, so a failed
        // post leaves the cache unchanged.
        return dialogLineRepository
                .postSelectedLines(dialogId, selectedLineIds, EcConstants.ActivityType.DIALOG_SPEAK)
                .andThen(dialogLineRepository.postSelectedLinesToCache(dialogId, selectedLineIds, EcConstants.ActivityType.DIALOG_SPEAK));
    }

    @Override
    public Completable deleteSelectedLines(List<Long> selectedLineIds) {
        // A null or empty list completes at once without touching either repository.
        if (selectedLineIds != null && !selectedLineIds.isEmpty()) {
            return dialogLineRepository
                    .deleteSelectedLines(dialogId, selectedLineIds, EcConstants.ActivityType.DIALOG_SPEAK)
                    .andThen(dialogLineRepository.deleteSelectedLinesToCache(dialogId, selectedLineIds, EcConstants.ActivityType.DIALOG_SPEAK));
        } else {
            return Completable.complete();
        }
    }

    @Override
    public Observable<List<LineModel>> getUserSelectedLines(List<LineModel> lines){
        // Rebuilds every line model, then keeps only those whose ids match the given models, in
        // the order of the given list.
        return getDialogLines()
                .flatMap(lineModels -> getSelectedLineOnly(lineModels, lines))
                .subscribeOn(threadExecutorProvider.ioScheduler())
                .observeOn(postExecutionThread.getScheduler());
    }

    @Override
    public Observable<List<LineModel>> getLines(){
        // No schedulers are applied here, so the blocking reads inside line building run on
        // whatever thread subscribes.
        return getDialogLines()
                .flatMap(this::preSelectLines);
    }

    /**
     * Resets per-call state so each fetch rebuilds selection from cache. speakActivityProgress is
     * reset here too, so the speak progress is read again on each call.
     */
    private Observable<List<LineModel>> getDialogLines() {
        // These resets run when getDialogLines is called, at assembly time, not at subscription. A
        // later call clears state that an earlier, not yet subscribed, Observable will use.
        wordHeadIdsOnSelectedLinesContainer = new ArrayList<>();
        selectedWordMap = null;
        featuredWords.clear();
        learnActivityProgress = null;
        speakActivityProgress = null;

        // The dialog is flagged first and its lines built next. toList then gathers all line
        // models into one emitted list.
        return contentRepository
                .getDialogByIdFromCache(dialogId)
                    .map(this::markDialogTeachable)
                    .flatMap(this::prepareAndGetLines)
                .toList()
                .toObservable();
    }

    Dialog markDialogTeachable(Dialog dialog) throws Exception{
        // Kept as a side effect in the stream because later steps read the field, not the returned
        // dialog.
        isDialogMeantToTeach = dialogMeantToTeach(dialog);
        return dialog;
    }

    Observable<LineModel> prepareAndGetLines(Dialog dialog) throws Exception{
        // The selected-word map must exist before createLineModel reads it. The featured list
        // depends on isDialogMeantToTeach, which was set in the preceding map step.
        createSelectedWordMap();
        createFeaturedWordsList();
        return getSelectedLines(dialog);
    }

    private Observable<LineModel> getSelectedLines(Dialog dlog){
        return dlog.getLines().map(this::createLineModel);
    }

    LineModel createLineModel(Line line) throws Exception {
        boolean hasCourseVideoFeatureWord = false;
        boolean hasSelectedWord = false;
        boolean hasLearnedWords = false;

        // Blocks until the line's words are available, as do the spoken and learned line lookups
        // below on their first use.
        List<Word>  words = line.getAllWords().blockingSingle();
        List<WordModel> wordModels = new ArrayList<>();
        SpokenLine spokenLine = getSpokenLine(line.getLineId());
        LearnedLine learnedLine = getLearnedLine(line.getLineId());

        for (int i = 0; i < words.size(); i++) {

            // Stays null for words on a line the user never spoke.
            String status = getWordStatus(spokenLine, words.get(i));

            Integer learnState = getWordLearnState(learnedLine, words.get(i));

            WordModel wordModel = new WordVM(words.get(i));
            wordModel.setWordLearnState(learnState);

            boolean isFeaturedWord = isWordInList(featuredWords, wordModel);
            boolean isSelectedWord = selectedWordMap.containsKey(wordModel.getWordHeadId());

            if(!isFeaturedWord && isSelectedWord && !wordHeadIdsOnSelectedLinesContainer.contains(wordModel.getWordHeadId())){
                wordHeadIdsOnSelectedLinesContainer.add(wordModel.getWordHeadId());
                hasSelectedWord = true;

                wordModel.setSessionSelected(isSelectedWord);
                wordModel.setSelected(isSelectedWord);
            }

            /* A line is marked for selection (and locking), if it has a featured word in it and
            `isFeaturedWord` marks if this particular word is a featured word or not*/
            boolean isFeaturedLine = false;
            // The line check compares each featured word's own lineId with this line. A featured
            // word repeated on another line therefore does not mark that line.
            if(isFeaturedWord)
                isFeaturedLine = isLineIdInParentOfWordIn(featuredWords, line.getLineId());

            if(isFeaturedLine && isFeaturedWord){
                // Featured words are added without a duplicate check. This still stops a later
                // non-featured occurrence of the same head id from selecting another line.
                wordHeadIdsOnSelectedLinesContainer.add(wordModel.getWordHeadId());

                wordModel.setIsFeaturedWord(isFeaturedWord);
                wordModel.setSessionSelected(isFeaturedWord);
                wordModel.setSelected(isFeaturedWord);

                hasCourseVideoFeatureWord = true;
            }

            wordModel.setWordStatus(status);
            wordModels.add(wordModel);
        }

        LineModel lineModel = new LineVM(line);
        lineModel.setWords(wordModels);

        boolean isSelected = hasSelectedWord || hasCourseVideoFeatureWord || hasLearnedWords;

        lineModel.setSelected(isSelected);
        lineModel.setSessionSelected(isSelected);

        // Locking is only set when a real course is given or the dialog teaches. Otherwise
        // isLocked keeps whatever LineVM starts with.
        if ((courseId != null && courseId != -1L) || isDialogMeantToTeach) {
            lineModel.setIsLocked(hasCourseVideoFeatureWord);
        }

        // A spoken line overrides the earlier selection. With feedback enabled (threshold 0.8), an
        // unlocked line scoring 0.85 is deselected and one scoring 0.5 is selected. A score of 0,
        // or a high score on a locked line, keeps the earlier value.
        if (spokenLine != null) {
            lineModel.setSpokenLine(new SpokenLineVM(spokenLine));
            lineModel.setSessionSelected(true);

            if (spokenLine.getScore() >= getGoodGradeThreshold() && !lineModel.isLocked()) {
                lineModel.setSelected(false);
            } else if (spokenLine.getScore() < getGoodGradeThreshold() && spokenLine.getScore() > 0) {
                lineModel.setSelected(true);
            }
        }
        return lineModel;
    }

    private boolean isLineIdInParentOfWordIn(List<Word> wordList, long lineId){
        // Returns on the first featured word whose parent line id equals lineId.
        boolean isFound = false;

        for (Word word : wordList) {
            if (word.getLineId().longValue() == lineId) {
                isFound = true;
                return isFound;
            }
        }
        return isFound;
    }

    private boolean isWordInList(List<Word> wordList, WordModel wordModel){
        boolean isFound = false;

        for (Word word : wordList) {
            // A featured match needs the same head id and the same orthography, ignoring case.
            if (word.getWordHeadID().equals(wordModel.getWordHeadId())
                    && word.getOrthography().equalsIgnoreCase(wordModel.getOrthography())) {
                isFound = true;
                return isFound;
            }
        }
        return isFound;
    }

    private Double getGoodGradeThreshold() {
        // 0.8 when line feedback is on, else 0.9; read from the knob on every call rather than
        // cached.
        if(featureKnobUseCase.lineFeedbackEnabled()){
            return GRADE_GOOD_THRESHOLD_FEEDBACK_ENABLED;
        } else
            return GRADE_GOOD_THRESHOLD;
    }

    private ActivityProgress getLearnActivityProgress() {
        if (learnActivityProgress == null) {
            // Blocking cache read, done once per getDialogLines cycle because the field is reset
            // to null there.
            learnActivityProgress = progressRepository.
                    getDialogActivityProgressFromCache(dialogId, EcConstants.ActivityType.DIALOG_LEARN).blockingSingle();
        }
        return learnActivityProgress;
    }

    private Integer getWordLearnState(LearnedLine learnedLine, Word currentWord) {
        if (learnedLine != null) {
            List<LearnedWord> learnedWords = learnedLine.getLearnedWords();

            for (int i = 0; i < learnedWords.size(); i++) {
                LearnedWord learnedWord = learnedWords.get(i);
                // Head and root ids must match. Instance ids are compared only when both sides
                // have one, so a null on either side matches.
                if (currentWord.getWordHeadID().longValue() == learnedWord.getWordHeadId() &&
                        (currentWord.getWordRootID().longValue() == learnedWord.getWordRootId()) &&
                        (currentWord.getWordInstanceId() == null || learnedWord.getWordInstanceId() == null ||
                                currentWord.getWordInstanceId().longValue() == learnedWord.getWordInstanceId().longValue())) {

                    return learnedWord.getState();
                }
            }
        }
        // Null when there is no learned line or no learned word matches.
        return null;
    }

    private LearnedLine getLearnedLine(long lineId) {
        LearnedLine foundLearnedLine = null;
        ActivityProgress activityProgress = getLearnActivityProgress();

        // Empty progress yields null, the same as a line with no learned entry.
        if (!activityProgress.isEmpty()) {
            List<LearnedLine> learnedLines = activityProgress.getLearnedLines();
            for (int i = 0; i < learnedLines.size(); i++) {
                LearnedLine learnedLine = learnedLines.get(i);
                if (lineId == learnedLine.getLineId()) {
                    foundLearnedLine = learnedLine;
                    break;
                }
            }
        }
        return foundLearnedLine;
    }

    /**
     * True when any goal is pronunciation, grammar or communication. A null dialog, or an
     * exception while reading goals (printed), gives false.
     */
    private boolean dialogMeantToTeach(Dialog dialog) {
        try {
            if (dialog != null) {
                List<GoalId> ecGoals = dialog.getGoals();
                for (GoalId goal : ecGoals) {
                    long id = goal.getGoalId();
                    if (id == EcConstants.Topic.PRONUNCIATION.getValue() ||
                            id == EcConstants.Topic.GRAMMAR.getValue() ||
                            id == EcConstants.Topic.COMMUNICATION.getValue()) {

                        return true;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    private void createSelectedWordMap() {
        // Loaded once per getDialogLines cycle, because that method sets the map to null.
        if (selectedWordMap == null) {
            selectedWordMap = wordsRepository
                    .getSelectedWordsFromCache(dialogId, EcConstants.ActivityType.DIALOG_LEARN)
                        .flatMap(DialogLineUseCaseImpl::toIdObservable)
                        .toMap(DialogLineUseCaseImpl::identity)
                    .blockingGet();
        }
    }

    private void createFeaturedWordsList() {
        // Three cases. With a course, the course video words are loaded. Without one, the dialog's
        // own featured words are loaded when it teaches or dynamic selection is off. Otherwise the
        // list stays empty and no line is featured or locked.
        if (featuredWords.size() == 0) {
            if (courseId != null && courseId != -1L) {
                Map<Long, Word> courseFeaturedWordMap = wordsRepository.getCourseVideoWordsFromCache(dialogId, courseId).blockingGet();
                // Only the map's values are kept; its keys are used just to iterate.
                for (Long wordId : courseFeaturedWordMap.keySet()) {
                    featuredWords.add(courseFeaturedWordMap.get(wordId));
                }
            } else if (isDialogMeantToTeach || !dynamicSelectionEnabled) {
                // Re-reads the dialog from cache and blocks. courseId here is null or -1.
                List<Word> featuredWordsList = contentRepository
                        .getDialogByIdFromCache(dialogId)
                        .blockingSingle()
                        .getFeaturedWords(courseId);
                featuredWords= featuredWordsList;
            }
        }
    }

    private SpokenLine getSpokenLine(long lineId) {
        // Returns the first spoken line with a matching id, or null when there is none or the
        // progress is empty.
        SpokenLine foundSpokenLine = null;

        ActivityProgress activityProgress = getSpeakActivityProgress();

        if (!activityProgress.isEmpty()) {
            List<SpokenLine> spokenLines = activityProgress.getSpokenLines();
            for (int i = 0; i < spokenLines.size(); i++) {
                SpokenLine spokenLine = spokenLines.get(i);
                if (lineId == spokenLine.getLineId()) {
                    foundSpokenLine = spokenLine;
                    break;
                }
            }
        }
        return foundSpokenLine;
    }

    private String getWordStatus(SpokenLine spokenLine, Word word) {
        String status = null;
        if (spokenLine != null) {
            // A spoken line defaults every word to BAD, so words with no matching spoken word show
            // as BAD.
            status = "BAD";
            List<SpokenWord> spokenWords = spokenLine.getSpokenWords();

            for (int i = 0; i < spokenWords.size(); i++) {
                SpokenWord spokenWord = spokenWords.get(i);
                // getWordInstanceId is unboxed here only when present, so a word with no instance id
                // matches no spoken word.
                if (word.getWordInstanceId() != null &&
                        spokenWord.getWordInstanceId() == word.getWordInstanceId().longValue() &&
                        spokenWord.getWordRootId() == word.getWordRootID().longValue()) {
                    // A match is GOOD when its status is GOOD and OKAY otherwise, and any DELETION
                    // evaluation turns it back to BAD.
                    if (spokenWord.getStatus() == EcConstants.SpokenWordStatus.GOOD.getValue()) {
                        status = "GOOD";
                    } else {
                        status = "OKAY";
                    }
                    if (spokenWord.getEvaluation() == EcConstants.SpokenWordEvaluation.DELETION.getValue()) {
                        status = "BAD";
                    }
                    break;
                }
            }
        }
        return status;
    }

    private ActivityProgress getSpeakActivityProgress() {
        // Same lazy, per-cycle caching as getLearnActivityProgress, but for the speak activity.
        if (speakActivityProgress == null) {
            speakActivityProgress = progressRepository.
                    getDialogActivityProgressFromCache(dialogId, EcConstants.ActivityType.DIALOG_SPEAK).blockingSingle();
        }
        return speakActivityProgress;
    }

    private Observable<List<LineModel>> preSelectLines(List<LineModel> lines){
        // If reading the saved ids fails, returnLines passes the built lines through unchanged
        // instead of erroring.
        return dialogLineRepository
                .getUserSelectedDialogLineIds(dialogId, EcConstants.ActivityType.DIALOG_SPEAK)
                    .map(selectedLinesIds -> applySelections(lines, selectedLinesIds))
                    .onErrorReturn(throwable -> returnLines(lines, throwable));
    }

    List<LineModel> applySelections(List<LineModel> lines, List<Long> selectedLinesIds) throws Exception {
        // Each saved id marks the first line with that id as session-selected. Unlike
        // createLineModel, a score of 0 here leaves the line selected. Only a score at or above
        // the threshold on an unlocked line deselects it, for example 0.95 with threshold 0.9.
        for (Long lineId : selectedLinesIds) {
            for (int j = 0; j < lines.size(); j++) {
                if (lineId.longValue() == lines.get(j).getLineId().longValue()) {
                    SpokenLineModel spokenLine = lines.get(j).getSpokenLine();
                    lines.get(j).setSessionSelected(true);

                    if (spokenLine != null && spokenLine.getLineScore() >= getGoodGradeThreshold() &&
                            !lines.get(j).isLocked()) {
                        lines.get(j).setSelected(false);
                    } else {
                        lines.get(j).setSelected(true);
                    }
                    break;
                }
            }
        }
        return lines;
    }

    /**
     * The error is dropped, so callers get the lines without saved selections applied.
     */
    static List<LineModel> returnLines(List<LineModel> lines, Throwable throwable) throws Exception{
        return lines;
    }

    private Observable<List<LineModel>> getSelectedLineOnly(List<LineModel> lines, List<LineModel> selectedLines){

        // Any error while matching ids yields an empty list instead of an error.
        return Observable
                .just(selectedLines)
                    .map(lineModels -> {
                        List<LineModel> selected = new ArrayList<>();
                        for(LineModel lineModel : lineModels) {
                            for (int i = 0; i < lines.size(); i++) {
                                if (lineModel.getLineId().longValue() == lines.get(i).getLineId().longValue()) {
                                    selected.add(lines.get(i));
                                    break;
                                }
                            }
                        }
                        return selected;
                    })
                    .onErrorReturn(throwable -> new ArrayList<>());
    }


    /**
     * Flattens the selected-word id list so createSelectedWordMap can key each id by itself.
     */
    static ObservableSource<Long> toIdObservable(List<Long> ids) throws Exception{
        return Observable.fromIterable(ids);
    }

    static Long identity(Long item) throws Exception{
        return item;
    }
}
