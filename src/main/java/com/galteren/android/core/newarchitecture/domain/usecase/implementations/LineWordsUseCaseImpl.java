/*
 * Builds the word list for one dialog's word-selection screen and saves the user's choices. Words
 * come from the dialog's lines in the cache and are flagged as featured, locked or selected from a
 * featured-word map, saved learn progress and previously saved selections. They are then
 * de-duplicated and sorted, and can be ordered by per-word progress and split into headed
 * sections. setWordSelectionParameters must run first, because every query reads dialogId,
 * courseId and the feature knobs it stores. One pipeline run shares the dialog, featured map,
 * activity progress and flags through instance fields, so getLineWords resets the per-run ones
 * before reading them.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import com.galteren.android.core.newarchitecture.data.entity.contracts.Dialog;
import com.galteren.android.core.newarchitecture.data.entity.contracts.GoalId;
import com.galteren.android.core.newarchitecture.data.entity.contracts.LearnedLine;
import com.galteren.android.core.newarchitecture.data.entity.contracts.LearnedWord;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Line;
import com.galteren.android.core.newarchitecture.data.entity.contracts.MyWord;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Word;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.ActivityProgress;
import com.galteren.android.core.newarchitecture.domain.exception.EcRuntimeException;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.PostExecutionThread;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider;
import com.galteren.android.core.newarchitecture.domain.repository.ContentRepository;
import com.galteren.android.core.newarchitecture.domain.repository.ProgressRepository;
import com.galteren.android.core.newarchitecture.domain.repository.WordsRepository;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.FeatureKnobUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.LineWordsUseCase;
import com.galteren.android.core.newarchitecture.presentation.contract.DialogModel;
import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;
import com.galteren.android.core.newarchitecture.presentation.model.DialogVM;
import com.galteren.android.core.newarchitecture.presentation.model.WordVM;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class LineWordsUseCaseImpl extends BaseUseCase implements LineWordsUseCase {

    private WordsRepository wordsRepository;
    private ContentRepository contentRepository;
    private ProgressRepository progressRepository;
    private FeatureKnobUseCase featureKnobUseCase;
    /**
     * Dialog stored by getDialog and dialogObservable after a successful cache load.
     */
    private Dialog dialog;
    private long dialogId;
    private Long courseId;
    private boolean dynamicSelectionEnabled;
    /**
     * Featured words keyed by word head id; each value's line id tells which line's occurrence is
     * the featured one. Cleared at the start of every getLineWords run and filled lazily by
     * createCourseVideoFeaturedWordMap.
     */
    private Map<Long, Word> videoFeaturedWordMap;
    /**
     * Learn-activity progress for this dialog, read at most once per getLineWords run; nulled at
     * the start of each run so a new run rereads it.
     */
    private ActivityProgress activityProgress;
    /**
     * True when the dialog's goals include a pronunciation, grammar or communication topic; it
     * turns on locking and preselection of featured words.
     */
    private boolean isDialogMeanToTeach;
    private boolean applySections;

    /**
     * Set to true when any line word has a CORRECT (unlocked) or INCORRECT learn state;
     * applySections then gives the selected-words header type 2 instead of 1.
     */
    private boolean hasLearnProgress = false;

    @Inject
    public LineWordsUseCaseImpl(WordsRepository wordsRepository,
                                ContentRepository contentRepository,
                                ProgressRepository progressRepository,
                                FeatureKnobUseCase featureKnobUseCase,
                                ThreadExecutorProvider threadExecutorProvider,
                                PostExecutionThread postExecutionThread) {
        super(threadExecutorProvider, postExecutionThread);
        this.videoFeaturedWordMap = new HashMap<>();
        this.isDialogMeanToTeach = false;
        this.applySections = false;
        this.contentRepository = contentRepository;
        this.wordsRepository = wordsRepository;
        this.featureKnobUseCase = featureKnobUseCase;
        this.progressRepository = progressRepository;
    }

    @Override
    public void setWordSelectionParameters(long dialogId, Long courseId) {
        this.dialogId = dialogId;
        this.courseId = courseId;
        this.dynamicSelectionEnabled = this.featureKnobUseCase.isDynamicSelectionEnabled();
        this.applySections = this.featureKnobUseCase.isLearnSectionsEnabled();
    }

    @Override
    public Observable<DialogModel> getDialog() {
        return contentRepository.getDialogByIdFromCache(dialogId)
                .map(dialog -> {
                    // An empty dialog is turned into an error so subscribers never get a
                    // placeholder dialog.
                    if (dialog.isEmpty()) {
                        throw new EcRuntimeException("Cannot find any Dialog from DB with id equals to " + dialogId);
                    }
                    LineWordsUseCaseImpl.this.dialog = dialog;
                    return (DialogModel) new DialogVM(dialog);
        }).subscribeOn(threadExecutorProvider.ioScheduler()).observeOn(postExecutionThread.getScheduler());
    }

    @Override
    public Observable<List<WordModel>> getUserSelectedWords(List<WordModel> selectedWords) {
        return getLineWords().toList().toObservable()
                .flatMap(wordModels -> getSelectedWordsOnly(wordModels, selectedWords))
                .subscribeOn(threadExecutorProvider.ioScheduler())
                .observeOn(postExecutionThread.getScheduler());
    }

    @Override
    public Observable<List<WordModel>> getWords(boolean includeMyWordProgress) {
        return includeMyWordProgress && applySections ?
                sortByLevelAndAlphabetically(getLineWords()).flatMap(this::preSelectWords)
                        .flatMap(this::applyWordProgressAndGroupByDormantAndMastered)
                        .flatMap(this::applySections) :
                includeMyWordProgress ?
                    sortByLevelAndAlphabetically(getLineWords()).flatMap(this::preSelectWords)
                            .flatMap(this::applyWordProgressAndGroupByDormantAndMastered) :
                    sortByLevelAndAlphabetically(getLineWords()).flatMap(this::preSelectWords);
    }

    /**
     * Splits words into featured, else session-selected, else the rest, keeping input order inside
     * each bucket. Each non-empty bucket gets a header WordVM(true, type, count) in front.
     * Example: 2 featured, 0 selected and 3 others give [header 0 (2), f1, f2, header 3 (3), o1,
     * o2, o3].
     */
    private Observable<List<WordModel>> applySections(List<WordModel> words) {

        List<WordModel> wordsWSections = new ArrayList<>();
        List<WordModel> featuredWords = new ArrayList<>();
        List<WordModel> selectedWords= new ArrayList<>();
        List<WordModel> otherWords = new ArrayList<>();

        for(WordModel word : words) {
            if(word.isFeaturedWord()) {
                featuredWords.add(word);
            } else if(word.isSessionSelected()) {
                selectedWords.add(word);
            } else {
                otherWords.add(word);
            }
        }

        if(!featuredWords.isEmpty()) {
            wordsWSections.add(new WordVM(true, 0, featuredWords.size()));

            // With nothing else session-selected, the featured words become the default selection
            // so the screen does not open with an empty choice.
            if(selectedWords.isEmpty()) {
                for (int i = 0; i < featuredWords.size(); i++) {
                    featuredWords.get(i).setSelected(true);
                    featuredWords.get(i).setSessionSelected(true);
                }
            }

            wordsWSections.addAll(featuredWords);
        }

        if (!selectedWords.isEmpty()) {
            wordsWSections.add(new WordVM(true,
                    hasLearnProgress ? 2 : 1, selectedWords.size()));
            wordsWSections.addAll(selectedWords);

        }

        if(!otherWords.isEmpty()) {
            wordsWSections.add(new WordVM(true, 3, otherWords.size()));
            wordsWSections.addAll(otherWords);
        }

        return Observable.just(wordsWSections);
    }

    private Observable<List<WordModel>> sortByLevelAndAlphabetically(Observable<WordModel> wordModelObservable) {
        // Orders by level ascending, then by orthography with case-sensitive String.compareTo, so
        // "Zoo" comes before "apple" at the same level. getLevel must be non-null, since it is
        // unboxed through compareTo.
        return wordModelObservable.toSortedList((word1, word2) -> {
            final Integer o1Level = word1.getLevel();
            final Integer o2Level = word2.getLevel();

            int result = o1Level.compareTo(o2Level);
            if (result == 0) {
                result = word1.getOrthography().compareTo(word2.getOrthography());
            }
            return result;
        }).toObservable();
    }

    /**
     * Requests progress in chunks of at most 100 head ids. Example: 250 ids give numOfCalls 2,
     * raised to 3 because 200 < 250, with ranges [0,100), [100,200) and [200,250). Exactly 100
     * ids, or an empty list, take the single-call branch.
     */
    private Observable<List<MyWord>> retrieveWordProgress(List<Long> wordHeadIds) {

        Observable<List<MyWord>> response;
        int count = wordHeadIds.size();
        if (count > 100) {
            List<Single<List<MyWord>>> batches = new ArrayList<>();
            int numOfCalls = count / 100;
            if (100 * numOfCalls < count) {
                numOfCalls++;
            }
            int fromIndex = 0;
            for (int i = 0; i < numOfCalls; i++) {
                // The last batch runs up to count, so it carries the remainder, which may be fewer
                // than 100 ids.
                if (i == numOfCalls - 1) {
                    batches.add(wordsRepository.getMyWordsByIdsFromNetWork(wordHeadIds.subList(fromIndex, count)).subscribeOn(threadExecutorProvider.ioScheduler()));
                } else {
                    int toIndex = (i + 1) * 100;
                    batches.add(wordsRepository.getMyWordsByIdsFromNetWork(wordHeadIds.subList(fromIndex, toIndex)).subscribeOn(threadExecutorProvider.ioScheduler()));
                    fromIndex = toIndex;
                }
            }

            // merge subscribes to every batch on the io scheduler and emits each batch's list as
            // it arrives. On a failure, lists already emitted stay, and an empty list replaces the
            // rest rather than failing the pipeline.
            response = Single.merge(batches)
                    .onErrorReturn(throwable -> new ArrayList<>())
                    .toObservable();
        } else {
            response = wordsRepository.getMyWordsByIdsFromNetWork(wordHeadIds)
                    .onErrorReturn(throwable -> new ArrayList<>()).toObservable();
        }

        return response;
    }

    /**
     * Collects head ids, fetches their progress, and keys it by head id, where a duplicate head id
     * keeps the last MyWord. It then rebuilds the list as words without progress or still active,
     * then dormant, then mastered, each keeping input order. Mastered is checked first, so a word
     * that is both lands with the mastered ones. The input WordModels are changed in place through
     * setMyWord.
     */
    public Observable<List<WordModel>> applyWordProgressAndGroupByDormantAndMastered(List<WordModel> mixedWordList) {
        return Observable.fromIterable(mixedWordList)
                .map(WordModel::getWordHeadId)
                .toList()
                .flatMapObservable(this::retrieveWordProgress)
                .flatMap(Observable::fromIterable)
                .toMap(MyWord::getWordHeadId)
                .map(longMyWordMap -> {
                    List<WordModel> words = new ArrayList<>();
                    List<WordModel> dormant = new ArrayList<>();
                    List<WordModel> mastered = new ArrayList<>();
                    MyWord myWord;
                    for (WordModel wordModel : mixedWordList) {
                        myWord = longMyWordMap.get(wordModel.getWordHeadId());
                        if (myWord != null) {
                            wordModel.setMyWord(myWord);
                            if (myWord.isMastered()) {
                                mastered.add(wordModel);
                            } else if (myWord.isDormant()) {
                                dormant.add(wordModel);
                            } else {
                                words.add(wordModel);
                            }
                        } else {
                            words.add(wordModel);
                        }
                    }
                    words.addAll(dormant);
                    words.addAll(mastered);
                    return words;
                }).toObservable();
    }

    /**
     * Resets per-run state, loads the dialog and works out the teaching flag before any line is
     * read. Line handling depends on that flag through createCourseVideoFeaturedWordMap and
     * preselectFeaturedWords. After all lines are collected, the words are de-duplicated.
     */
    private Observable<WordModel> getLineWords() {
        videoFeaturedWordMap.clear();
        activityProgress = null;
        return dialogObservable()
                .map(dialog -> {
                    isDialogMeanToTeach = dialogMeanToTeach(dialog);
                    return dialog;
                })
                .flatMap(dialog -> dialog.getLines())
                        .flatMap(line -> {
                            // Builds the featured map on the first line only; on later lines it
                            // retries only while the map is still empty.
                            createCourseVideoFeaturedWordMap();
                // Blocks the thread running this flatMap until the line's studiable words arrive.
                final List<Word> words = line.getStudiableWords().blockingSingle();
                Integer learnState;
                List<WordModel> wordModels = new ArrayList<>();
                LearnedLine learnedLine = getLearnedLine(line.getLineId());
                for (int i = 0; i < words.size(); i++) {
                    learnState = getWordLearnState(learnedLine, words.get(i));
                    WordModel word = new WordVM(words.get(i));

                    boolean isFeaturedWord = false;
                    // A word counts as featured only if its head id is in the map and the spelling
                    // matches ignoring case.
                    if(videoFeaturedWordMap.containsKey(word.getWordHeadId())) {
                        Word wordFromMap = videoFeaturedWordMap.get(word.getWordHeadId());
                        isFeaturedWord = wordFromMap.getOrthography()
                                .equalsIgnoreCase(word.getOrthography());
                    }

                    //we need to be sure if it is featured in this line or in another one

                    boolean isFeaturedLine = false;
                    // The same word can appear in several lines; only the occurrence in the line
                    // the featured entry names gets the featured flags.
                    if(isFeaturedWord) {
                        if(videoFeaturedWordMap.get(word.getWordHeadId()).getLineId().longValue()
                                == line.getLineId().longValue()) {
                            isFeaturedLine = true;
                        } else {
                            isFeaturedLine = false;
                        }
                    }

                    if(isFeaturedLine) {
                        word.setIsFeaturedWord(isFeaturedWord);
                        if(preselectFeaturedWords()) {
                            word.setSelected(isFeaturedWord);
                            word.setSessionSelected(isFeaturedWord);
                        }

                        // Featured words are locked only for course videos or teaching dialogs;
                        // elsewhere they stay featured but can be unticked.
                        if(isCourseVideo() || isDialogMeanToTeach) {
                            word.setIsLocked(isFeaturedWord);
                        }
                    }

                    word.setWordLearnState(learnState);
                    // A null state means no progress record, and the SELECTED state leaves the
                    // flags as set above. Any other state marks the word session-selected. CORRECT
                    // unticks the word unless it is locked, so practiced words start unchecked,
                    // while INCORRECT ticks it.
                    if (learnState != null && learnState != EcConstants.LearnedWordState.SELECTED.getValue()) {
                        //  if a word has been learned or not, it was selected in the past
                        word.setSessionSelected(true);
                        //  word needs to be practiced (the user passed but needs more practice)
                        if (learnState == EcConstants.LearnedWordState.CORRECT.getValue() && !word.isLocked()) {
                            hasLearnProgress = true;
                            word.setSelected(false);
                        }
                        // word needs to be learned (the user didn't get it correct)
                        else if (learnState == EcConstants.LearnedWordState.INCORRECT.getValue()) {
                            hasLearnProgress = true;
                            word.setSelected(true);
                        }
                    }
                    wordModels.add(word);
                }
                return Observable.fromIterable(wordModels);
            }).toList().toObservable()
                .flatMap(wordModels -> {
                    // De-duplication runs over the words of all lines together, after the whole
                    // list has been collected.
                    return Observable.fromIterable(distinctAndCompareWords(wordModels));
                });
    }

    /**
     * Keeps one featured word per orthography (first in line order, case-sensitive), then one
     * non-featured word per orthography. Any non-featured spelling that also has a featured entry
     * is dropped, so the featured copy wins. Example: featured "go", plain "go" and plain "run"
     * give [featured "go", "run"]. Non-featured words follow in map key order, and getWords
     * re-sorts the list afterwards.
     */
    private List<WordModel> distinctAndCompareWords(final List<WordModel> courseWords) {

        List<WordModel> distinctWords = Observable.fromIterable(courseWords)
                .filter(WordModel::isFeaturedWord)
                .distinct(WordModel::getOrthography)
                .toList().blockingGet();

        Map<String, WordModel> distinctMap = Observable.fromIterable(courseWords)
                .filter(wordModel -> !wordModel.isFeaturedWord())
                .distinct(wordModel -> wordModel.getOrthography())
                .toMap(WordModel::getOrthography).blockingGet();

        WordModel featuredWord;
        for (int i = 0; i < distinctWords.size(); i++) {
            featuredWord = distinctWords.get(i);
            if (distinctMap.containsKey(featuredWord.getOrthography())) {
                distinctMap.remove(featuredWord.getOrthography());
            }
        }

        for (String key: distinctMap.keySet()) {
            distinctWords.add(distinctMap.get(key));
        }

        return distinctWords;
    }

    /**
     * Any goal id equal to the pronunciation, grammar or communication topic value makes this
     * true. An exception while reading the goals is printed and counts as false.
     */
    private boolean dialogMeanToTeach(Dialog dialog) {
        if (dialog != null) {
            try {
                List<GoalId> ecGoals = dialog.getGoals();

                for(GoalId goal : ecGoals) {
                    if (goal.getGoalId() == EcConstants.Topic.PRONUNCIATION.getValue() ||
                            goal.getGoalId() == EcConstants.Topic.GRAMMAR.getValue() ||
                            goal.getGoalId() == EcConstants.Topic.COMMUNICATION.getValue()) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Applies the selections saved for this dialog's learn activity. With featured preselection
     * on, saved featured ids only select and lock their featured model and are removed from the id
     * list. Every model whose head id matches a remaining id becomes session-selected, and it is
     * ticked unless it is CORRECT and unlocked. On any error the list is returned as is, keeping
     * changes made before the error.
     */
    private Observable<List<WordModel>> preSelectWords(final List<WordModel> words) {
        return wordsRepository.getSelectedWords(
                dialogId, EcConstants.ActivityType.DIALOG_LEARN)
                .map(ids -> {
                    if (preselectFeaturedWords()) {
                        List<Long> nonFeaturedWords = new ArrayList<>();
                        for (long id: ids) {
                            if (!videoFeaturedWordMap.containsKey(id)) {
                                nonFeaturedWords.add(id);
                            } else {
                                Word word = videoFeaturedWordMap.get(id);
                                WordModel m = getWordModelInList(words, word);
                                if (m != null) {
                                    m.setSelected(true);
                                    m.setIsLocked(true);
                                }
                            }
                        }

                        // Featured ids are already handled above, so the second map must not tick
                        // them again.
                        ids = nonFeaturedWords;
                    }

                    return ids;
                })
                .map(ids -> {
                    for (long id : ids) {
                        for (int i = 0; i < words.size(); i++) {
                            WordModel wordModel = words.get(i);

                            if (id == wordModel.getWordHeadId()) {
                                Integer state = wordModel.getWordLearnState();
                                wordModel.setSessionSelected(true);
                                if (state != null && state == EcConstants.LearnedWordState.CORRECT.getValue() &&
                                        !wordModel.isLocked()) {
                                    wordModel.setSelected(false);
                                } else {
                                    wordModel.setSelected(true);
                                }
                            }
                        }
                    }
                    return words;
                })
                .onErrorReturn(throwable -> words);

    }

    /**
     * Returns the first model with the same head id and the same spelling ignoring case, or null
     * if none matches.
     */
    private WordModel getWordModelInList(List<WordModel> wordModelList, Word word) {
        Iterator<WordModel> iterator = wordModelList.iterator();

        while (iterator.hasNext()) {
            WordModel model = iterator.next();
            if (model.getWordHeadId().longValue() == word.getWordHeadID().longValue() &&
                model.getOrthography().equalsIgnoreCase(word.getOrthography())) {
                return model;
            }
        }

        return null;
    }

    /**
     * Keeps the result in the caller's order and returns line-word instances, not the caller's
     * objects. The first line word with the same head and root id ends the search even when its
     * instance id differs, and a null instance id on either side matches any instance id. Errors
     * give an empty list.
     */
    private Observable<List<WordModel>> getSelectedWordsOnly(List<WordModel> lineWords,
                                                             List<WordModel> selectedWords) {
        return Observable.just(selectedWords)
                .map(wordModels -> {
                    List<WordModel> selected = new ArrayList<>();
                    for (WordModel wordModel : wordModels) {
                        for (int i = 0; i < lineWords.size(); i++) {
                            if (wordModel.getWordHeadId().longValue() == lineWords.get(i).getWordHeadId().longValue()
                                    && wordModel.getWordRootId().longValue() == lineWords.get(i).getWordRootId().longValue()) {
                                if (wordModel.getWordInstanceId() == null || lineWords.get(i).getWordInstanceId() == null
                                        || wordModel.getWordInstanceId().longValue() == lineWords.get(i).getWordInstanceId().longValue()) {
                                    selected.add(lineWords.get(i));
                                }
                                break;
                            }
                        }
                    }
                    return selected;
                })
                .onErrorReturn(throwable -> new ArrayList<>());
    }

    @Override
    public Completable postSelectedWords(List<Long> wordHeadIds) {
        // The cache is written only after the network post completes, so a network failure leaves
        // the cache untouched.
        return wordsRepository.postSelectedWords(dialogId, wordHeadIds, EcConstants.ActivityType.DIALOG_LEARN)
                .andThen(wordsRepository.postSelectedWordsToCache(dialogId, wordHeadIds, EcConstants.ActivityType.DIALOG_LEARN));
    }

    @Override
    public Completable deleteSelectedWords(List<Long> wordHeadIds) {
        // A null or empty list completes at once without touching either store.
        return wordHeadIds != null && !wordHeadIds.isEmpty() ?
                wordsRepository.deleteSelectedWords(dialogId, wordHeadIds, EcConstants.ActivityType.DIALOG_LEARN)
                .andThen(wordsRepository.deleteSelectedWordsToCache(dialogId, wordHeadIds, EcConstants.ActivityType.DIALOG_LEARN)) :
                Completable.complete();
    }

    @Override
    public Observable<List<MyWord>> retrieveMyWords(List<Long> wordHeadIds) {
        // concat emits the cached progress first, then the network result. Cache errors become an
        // empty list, while a network error still reaches the subscriber after the cache emission.
        return Single.concat(wordsRepository.getMyWordsByIdsFromCache(wordHeadIds).onErrorReturn(throwable -> new ArrayList<>()),
                wordsRepository.getMyWordsByIdsFromNetWork(wordHeadIds)).toObservable()
                .subscribeOn(threadExecutorProvider.ioScheduler())
                .observeOn(postExecutionThread.getScheduler());
    }

    @Override
    public Observable<List<Long>> getPreviouslySelectedWordIds() {
        return wordsRepository.getSelectedWords(dialogId, EcConstants.ActivityType.DIALOG_LEARN)
                .subscribeOn(threadExecutorProvider.ioScheduler())
                .observeOn(postExecutionThread.getScheduler());
    }

    @Override
    public Observable<List<Long>> getSelectedWordIdsFromCache() {
        // No schedulers are applied here, so the work runs on the subscriber's thread.
        return wordsRepository.getSelectedWordsFromCache(dialogId, EcConstants.ActivityType.DIALOG_LEARN);
    }

    private Observable<Dialog> dialogObservable() {
        Observable<Dialog> dialogObservable;
        if (dialog == null || !dialog.isEmpty()) {
            dialogObservable = contentRepository.getDialogByIdFromCache(dialogId)
                    .map(dialog1 -> {
                        if (dialog1.isEmpty()) {
                            // An empty dialog is reported as an error, which fails the whole
                            // getLineWords pipeline.
                            throw new EcRuntimeException("Cannot find any Dialog from DB with id equals to " + dialogId);
                        }
                        dialog = dialog1;
                        return dialog;
                    });
        } else {
            dialogObservable = Observable.just(dialog);
        }

        return dialogObservable;
    }

    /**
     * Blocks on the first call of a run; later calls in the same run reuse the stored value.
     */
    private ActivityProgress getLearnActivityProgress() {
        if (activityProgress == null) {
            activityProgress = progressRepository.getDialogActivityProgressFromCache(dialogId,
                    EcConstants.ActivityType.DIALOG_LEARN).blockingSingle();
        }

        return activityProgress;
    }

    /**
     * Returns the first learned line with this id, or null when there is no progress or no such
     * line.
     */
    private LearnedLine getLearnedLine(long lineId) {
        LearnedLine learnedLine = null;
        ActivityProgress activityProgress = getLearnActivityProgress();

        if (!activityProgress.isEmpty()) {
            List<LearnedLine> learnedLines = activityProgress.getLearnedLines();
            for (int i = 0; i < learnedLines.size(); i++) {
                LearnedLine line = learnedLines.get(i);
                if (lineId == line.getLineId()) {
                    learnedLine = line;
                    break;
                }
            }
        }

        return learnedLine;
    }

    /**
     * Returns the state of the first learned word that passes the head-id and root-id checks and
     * whose instance id matches, with a null instance id on either side accepted. Returns null
     * when there is no learned line or no entry qualifies.
     */
    private Integer getWordLearnState(LearnedLine learnedLine, Word word) {
        if (learnedLine != null) {
            List<LearnedWord> learnedWords = learnedLine.getLearnedWords();
            LearnedWord learnedWord;
            for (int i = 0; i < learnedWords.size(); i++) {
                learnedWord = learnedWords.get(i);
                if (word.getWordHeadID() == learnedWord.getWordHeadId()
                        && word.getWordRootID() == learnedWord.getWordRootId()) {
                    if (word.getWordInstanceId() == null || learnedWord.getWordInstanceId() == null
                            || word.getWordInstanceId().longValue() == learnedWord.getWordInstanceId().longValue()) {
                        return learnedWord.getState();
                    }
                }
            }
        }

        return null;
    }

    /**
     * For course videos, the map is replaced with the repository's map for this dialog and course.
     * Otherwise featured words come from the dialog for courseId, but only for teaching dialogs,
     * when dynamic selection is off, or when sections are on. Otherwise the map stays empty and no
     * word is featured. A repeated head id overwrites the earlier entry.
     */
    private void createCourseVideoFeaturedWordMap() {
        if (videoFeaturedWordMap.size() == 0) {
            if (isCourseVideo()) {
                videoFeaturedWordMap = wordsRepository.getCourseVideoWordsFromCache(
                        dialogId, courseId).blockingGet();
            } else {
                if(isDialogMeanToTeach || !dynamicSelectionEnabled || applySections) {
                    List<Word> words = dialogObservable().blockingSingle().getFeaturedWords(courseId);
                    for (Word word : words) {
                        videoFeaturedWordMap.put(word.getWordHeadID(), word);
                    }
                }
            }
        }
    }

    private boolean isCourseVideo() {
        // A courseId of -1 is treated the same as null; courseId 42 makes this true.
        return courseId != null && courseId != -1;
    }

    private boolean preselectFeaturedWords() {
        // Example: dynamic selection on, a non-teaching dialog and no course gives false, so
        // featured words are flagged but not ticked.
        return isCourseVideo() || isDialogMeanToTeach || !dynamicSelectionEnabled;
    }
}
