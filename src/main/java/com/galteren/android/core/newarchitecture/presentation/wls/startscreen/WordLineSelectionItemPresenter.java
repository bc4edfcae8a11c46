/*
 * Loads the selectable words or dialog lines for one start-screen tab into the view, and on
 * start-learn or start-speak saves the user's choice through the use cases. A caller must call
 * setView and setSelectionDetails before start; start throws while the selection mode is still -1.
 * The selectable tab loads items plus the previously stored selection IDs, and the selected tab
 * only redraws word progress published by the notifier. When the user starts, the current IDs are
 * compared with the stored ones to decide what to post, and stored IDs no longer selected are
 * deleted. Loading work runs on the io scheduler and view updates on the post-execution scheduler;
 * the load subscriptions are held in one CompositeDisposable that destroy releases.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen;

import android.util.Log;

import com.galteren.android.core.ga.util.EcGaEventsUtil;
import com.galteren.android.core.newarchitecture.PerChildFragment;
import com.galteren.android.core.newarchitecture.domain.exception.EcRuntimeException;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.PostExecutionThread;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider;
import com.galteren.android.core.newarchitecture.domain.repository.ContentRepository;
import com.galteren.android.core.newarchitecture.domain.repository.PreferenceRepository;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.DialogLineUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.FeatureKnobUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.LineWordsUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.WordLineSelectionNotifier;
import com.galteren.android.core.newarchitecture.presentation.contract.LineModel;
import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.contracts.WordLineSelectionItemContract;
import com.galteren.android.core.newarchitecture.tools.contracts.AnalyticsEventSender;
import com.galteren.android.core.newarchitecture.tools.contracts.Tracking;
import com.galteren.android.core.newrelic.util.EcNewRelicManager;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/*
 * This is the Presenter class for the main View component of Learn, Speak. It is supposed to
 * handle showing of selectable and selected Words/Lines.
 */
@PerChildFragment
public class WordLineSelectionItemPresenter implements WordLineSelectionItemContract.ActionListener {
	
	/**
	 * Log tag for the success messages of the post and delete calls.
	 */
	private static final String TAG = WordLineSelectionItemPresenter.class.getSimpleName();
	
	/*
	 * 0 selects words, any other set value selects lines; -1 means not set yet.
	 */
	private int selectionMode = -1;
	
	/**
	 * Used only to show the progress explanation once, by reading and writing its shown flag.
	 */
	private PreferenceRepository preferenceRepository;
	
	private WordLineSelectionItemContract.View view;
	
	/**
	 * Holds the load and progress subscriptions so destroy can cancel them; the post and delete
	 * subscriptions started by onStartLearn and onStartSpeak are not added here.
	 */
	private CompositeDisposable compositeDisposable = new CompositeDisposable();
	
	/**
	 * True for the selected items tab, which only listens for word progress updates instead of
	 * loading selectable items.
	 */
	private boolean isSelectedTab;
	
	/**
	 * Dialog whose difficulty is used to scroll the selectable words to the matching level.
	 */
	private long dialogId;
	
	/**
	 * Last word list loaded for the view, section header entries included; resume reuses it to
	 * refresh progress, and it stays empty until showSelectableWords delivers.
	 */
	private List<WordModel> words = new ArrayList<>();
	/**
	 * Stored selection IDs, word head IDs in word mode and line IDs otherwise; it is filled
	 * asynchronously by retrievePreviouslySelectedItems, so before that emits it is empty and the
	 * delete steps do nothing.
	 */
	private List<Long> previouslySelectedItemIds=new ArrayList<>();
	
	private ContentRepository contentRepository;
	
	private LineWordsUseCase lineWordsUseCase;
	private ThreadExecutorProvider threadExecutorProvider;
	private PostExecutionThread postExecutionThread;
	private WordLineSelectionNotifier wordLineSelectionNotifier;
	
	private FeatureKnobUseCase featureKnobUseCase;
	
	private DialogLineUseCase dialogLineUseCase;
	private Tracking tracking;
	private AnalyticsEventSender eventSender;
	private Long courseId;
	
	/**
	 * Read from the feature knob in setSelectionDetails; when true the item count leaves out
	 * section headers and no scroll to the dialog level is done.
	 */
	private boolean isSectionApplied = false;
	
	/**
	 * Set on pause so that resuming refreshes the word progresses.
	 */
	private boolean fromPause;
	
	/**
	 * Only stores the injected dependencies; the view and the selection details arrive later
	 * through setView and setSelectionDetails.
	 */
	@Inject public WordLineSelectionItemPresenter(ContentRepository contentRepository,
			LineWordsUseCase lineWordsUseCase, WordLineSelectionNotifier wordLineSelectionNotifier,
			DialogLineUseCase dialogLineUseCase, Tracking tracking,
			AnalyticsEventSender eventSender,
			FeatureKnobUseCase featureKnobUseCase,
			PreferenceRepository preferenceRepository,
			ThreadExecutorProvider threadExecutorProvider, PostExecutionThread postExecutionThread) {
		this.contentRepository = contentRepository;
		this.lineWordsUseCase = lineWordsUseCase;
		this.threadExecutorProvider = threadExecutorProvider;
		this.postExecutionThread = postExecutionThread;
		this.preferenceRepository = preferenceRepository;
		this.wordLineSelectionNotifier = wordLineSelectionNotifier;
		this.featureKnobUseCase = featureKnobUseCase;
		this.dialogLineUseCase = dialogLineUseCase;
		this.tracking = tracking;
		this.eventSender = eventSender;
	}
	
	/**
	 * Must come before start, because the load callbacks call the view directly.
	 */
	@Override public void setView(WordLineSelectionItemContract.View view) {
		this.view = view;
	}
	
	/**
	 * For example, selection mode 0 on the selectable tab loads the words and fetches the stored
	 * word IDs; the two requests run independently, so either may finish first.
	 */
	@Override public void start() {
		if (selectionMode == -1) {
			throw new EcRuntimeException("No selection mode set error!");
		}
		if (isSelectedTab) {
			subscribeToWordProgressUpdate();
		} else {
			showSelectableItems();
			retrievePreviouslySelectedItems();
		}
	}
	
	/**
	 * After disposal the composite no longer keeps subscriptions, and RxJava disposes anything
	 * added to it later, so a destroyed presenter cannot be restarted.
	 */
	@Override public void destroy() {
		compositeDisposable.dispose();
	}
	
	/**
	 * Acts only after a pause; it refreshes progress for the words already loaded, sending an
	 * empty ID list if none have arrived yet.
	 */
	@Override public void resume() {
		if (fromPause) {
			fromPause = false;
			retrieveWordProgresses(words);
		}
	}
	
	@Override public void pause() {
		this.fromPause = true;
	}
	
	/**
	 * Also passes the dialog and course IDs on to both use cases, which is why this has to run
	 * before start triggers any loading.
	 */
	@Override public void setSelectionDetails(int selectionMode, boolean isSelectedTab,
			long dialogId, Long courseId) {
		this.selectionMode = selectionMode;
		this.isSelectedTab = isSelectedTab;
		this.dialogId = dialogId;
		this.courseId = courseId;
		this.isSectionApplied = featureKnobUseCase.isLearnSectionsEnabled();
		this.lineWordsUseCase.setWordSelectionParameters(dialogId, courseId);
		this.dialogLineUseCase.setDialogLineParameters(dialogId, courseId);
	}
	
	/**
	 * Posts the selected words and deletes previously selected words that are not selected now.
	 * @param allSelectableWords list of selectable words.
	 */
	@Override public void onStartLearn(List<WordModel> allSelectableWords) {
		// The change test compares the IDs of every selectable word with the stored IDs; the
		// selected flags play no part in it.
		boolean selectionChanged = hasSetOfSelectedWordsChanged(allSelectableWords);
		// Posting and deleting are separate subscriptions on the io scheduler, so no order between
		// the two requests is guaranteed.
		postSelectedWords(selectionChanged, allSelectableWords);
		deleteUnSelectedWords(selectionChanged, allSelectableWords);
		
		eventSender.sendEvent("LearnStartScreen", "StartLearn",
				EcGaEventsUtil.getStartLearnEvent(
						isSelectedTab ? "Selected Words"
								: "All Words"),
				EcGaEventsUtil.getGaEventTimeStamp());
	}
	
	/**
	 * @param setOfWordsChanged boolean indicating whether two list of word id's are similar or
	 * not.
	 * @param allSelectableWords list of selectable words.
	 */
	private void postSelectedWords(boolean setOfWordsChanged, List<WordModel> allSelectableWords) {
		// When the set is unchanged every selectable word head ID is posted; otherwise only words
		// flagged selected or session-selected are. Example: stored [1,2], selectable [1,2,3] with
		// 1 and 3 flagged, so the set changed and [1,3] is posted. toList always emits one list,
		// so an empty list is posted when nothing is flagged.
		Observable.fromIterable(allSelectableWords)
				.filter(wordModel -> (!setOfWordsChanged
						|| (wordModel.isSelected() || wordModel.isSessionSelected())))
				.map(WordModel::getWordHeadId)
				.toList()
				.toObservable()
				.flatMapCompletable(wordHeadIdsToPost -> lineWordsUseCase.postSelectedWords(
						wordHeadIdsToPost))
				.subscribeOn(threadExecutorProvider.ioScheduler())
				.subscribe(() -> Log.i(TAG, "Words Selected Posted "), Throwable::printStackTrace);
	}
	
	/**
	 * @param allSelectableWords list of selectable words.
	 */
	private void deleteUnSelectedWords(final boolean setOfWordsChanged,
			List<WordModel> allSelectableWords) {
		
		// Deletion needs stored IDs to compare against and runs only when the ID set has changed.
		if (!previouslySelectedItemIds.isEmpty() && setOfWordsChanged) {
			// Each stored ID becomes a key mapped to itself, so IDs can be struck off by key and
			// duplicate IDs collapse into one entry.
			Observable.fromIterable(previouslySelectedItemIds)
					.toMap(wordHeadId -> wordHeadId)
					.map(headIdMap -> {
						List<Long> wordIdForUnSelection = new ArrayList<>();
						List<WordModel> wordsToGo;
						// The outer guard already requires a changed set, so the filtered branch
						// is the one taken here.
						if (setOfWordsChanged) {
							wordsToGo = Observable.fromIterable(allSelectableWords)
									.filter(wordModel -> wordModel.isSelected()
											|| wordModel.isSessionSelected())
									.toList()
									.onErrorReturn(throwable -> new ArrayList<>())
									.blockingGet();
						} else {
							wordsToGo = allSelectableWords;
						}
						// Striking off IDs that are still selected leaves exactly the stored IDs
						// the user dropped. Example: stored {1,2}, now flagged [1,3], so [2] is
						// deleted.
						for (WordModel model : wordsToGo) {
							if (headIdMap.containsKey(model.getWordHeadId())) {
								headIdMap.remove(model.getWordHeadId());
							}
						}
						for (Long wordHeadIds : headIdMap.keySet()) {
							wordIdForUnSelection.add(wordHeadIds);
						}
						// The list can be empty, and deleteSelectedWords is still called with it.
						return wordIdForUnSelection;
					})
					.flatMapCompletable(
							wordIdForUnSelection -> lineWordsUseCase.deleteSelectedWords(
									wordIdForUnSelection))
					.subscribeOn(threadExecutorProvider.ioScheduler())
					.subscribe(() -> Log.d(TAG, "Words Deleted"),
							throwable -> throwable.printStackTrace());
		}
	}
	
	/**
	 * @param allSelectableWords list of selectable lines.
	 */
	@Override public void onStartSpeak(List<LineModel> allSelectableWords) {
		// Same flow as onStartLearn, applied to line IDs and the dialog line use case.
		boolean selectionChanged = hasSetOfSelectedLinesChanged(allSelectableWords);
		postSelectedLines(allSelectableWords, selectionChanged);
		deleteUnSelectedLines(allSelectableWords, selectionChanged);
		eventSender.sendEvent("SpeakStartScreen", "StartSpeak",
				EcGaEventsUtil.getStartSpeakEvent(
						isSelectedTab ? "Selected Lines"
								: "All Lines"),
				EcGaEventsUtil.getGaEventTimeStamp());
	}
	
	/**
	 * @param selectionChanged boolean indicating whether two list of line id's are similar or
	 * not.
	 * @param allSelectableWords list of selectable lines.
	 */
	private void postSelectedLines(List<LineModel> allSelectableWords, boolean selectionChanged) {
		
		// Same rule as for words: all line IDs when unchanged, otherwise only the selected or
		// session-selected ones.
		Observable.fromIterable(allSelectableWords)
				.filter(lineModel -> (!selectionChanged
						|| (lineModel.isSelected() || lineModel.isSessionSelected())))
				.map(LineModel::getLineId)
				.toList()
				.toObservable()
				.flatMapCompletable(lineIdsToPost -> dialogLineUseCase.postSelectedLines(lineIdsToPost))
				.subscribeOn(threadExecutorProvider.ioScheduler())
				.subscribe(() -> Log.i(TAG, "Lines Selected Posted "), Throwable::printStackTrace);
	}
	
	/**
	 * @param allSelectableWords list of selectable words.
	 */
	private boolean hasSetOfSelectedWordsChanged(List<WordModel> allSelectableWords) {
		// Any error while collecting the IDs yields an empty list, which then counts as changed
		// whenever stored IDs exist.
		List<Long> latestlySelectedItemIds =
				Observable.fromIterable(allSelectableWords)
						.map(WordModel::getWordHeadId)
						.toList()
						.onErrorReturn(throwable -> new ArrayList<>())
						.blockingGet();
		return !equalLists(latestlySelectedItemIds, previouslySelectedItemIds);
	}
	
	/**
	 * @param allSelectableWords list of selectable lines.
	 */
	private boolean hasSetOfSelectedLinesChanged(List<LineModel> allSelectableWords) {
		List<Long> latestlySelectedItemIds =
				Observable.fromIterable(allSelectableWords)
						.map(LineModel::getLineId)
						.toList()
						.onErrorReturn(throwable -> new ArrayList<>())
						.blockingGet();
		return !equalLists(latestlySelectedItemIds, previouslySelectedItemIds);
	}
	
	/**
	 * @param first first list of word/line ids.
	 * @param second second list of word/line ids.
	 */
	public boolean equalLists(List<Long> first, List<Long> second) {
		if (first == null && second != null) {
			return false;
		}
		if (first != null && second == null) {
			return false;
		}
		// Lists of different lengths are rejected before any sorting is done.
		if (first.size() != second.size()) {
			return false;
		}
		if (first == null && second == null) {
			return true;
		}
		Collections.sort(first);
		Collections.sort(second);
		return first.equals(second);
	}
	
	/**
	 * @param allSelectableWords list of selectable lines.
	 * @param selectionChanged boolean indicating whether two list of line id's are similar or
	 * not.
	 */
	private void deleteUnSelectedLines(List<LineModel> allSelectableWords,
			final boolean selectionChanged) {
		
		// Unlike the word version this runs whenever stored IDs exist. When the set is unchanged
		// all selectable lines are matched, so only stored IDs missing from the list are deleted.
		if (!previouslySelectedItemIds.isEmpty()) {
			Observable.fromIterable(previouslySelectedItemIds)
					.toMap(lineId -> lineId)
					.map(lineIdMap -> {
						List<Long> lineIdsToDelete = new ArrayList<>();
						List<LineModel> linesToUse;
						if (selectionChanged) {
							linesToUse = Observable.fromIterable(allSelectableWords)
									.filter(lineModel -> lineModel.isSelected()
											|| lineModel.isSessionSelected())
									.toList()
									.onErrorReturn(throwable -> new ArrayList<>())
									.blockingGet();
						} else {
							linesToUse = allSelectableWords;
						}
						
						for (LineModel model : linesToUse) {
							if (lineIdMap.containsKey(model.getLineId())) {
								lineIdMap.remove(model.getLineId());
							}
						}
						for (Long lineId : lineIdMap.keySet()) {
							lineIdsToDelete.add(lineId);
						}
						return lineIdsToDelete;
					})
					.flatMapCompletable(lineIdsToDelete -> dialogLineUseCase.deleteSelectedLines(lineIdsToDelete))
					.subscribeOn(threadExecutorProvider.ioScheduler())
					.subscribe(() -> Log.d(TAG, "Lines Deleted"), Throwable::printStackTrace);
		}
	}
	
	private void showSelectableItems() {
		// Mode 0 shows words; any other set value shows lines.
		if (selectionMode == 0) {
			showSelectableWords();
		} else {
			showSelectableLines();
		}
	}
	
	/**
	 * doOnTerminate sets the notifier's progress state to 2 on both completion and error, so the
	 * state changes even when loading fails.
	 */
	private void showSelectableWords() {
		compositeDisposable.add(
				lineWordsUseCase.getWords(true)
						.subscribeOn(threadExecutorProvider.ioScheduler())
						.observeOn(postExecutionThread.getScheduler())
						.doOnTerminate(() -> wordLineSelectionNotifier.setWordProcessingProgressState(
								2))
						.subscribe(words -> {
							// Ends the page-load metric for each emitted list.
							tracking.endRecord(
									EcNewRelicManager.EcNewRelicMetric.LEARN_START_SCREEN_PAGE_LOAD);
							this.words = words;
							if (isSectionApplied) {
								// Section headers are not counted as items; at most 3 are
								// subtracted.
								view.setItemCount(words.size() - sectionCount());
								view.setSelectableWords(words);
							} else {
								view.setItemCount(words.size());
								view.setSelectableWords(words);
								// Scrolling to the dialog's level happens only when sections are
								// off.
								scrollToSameWordLevel(words);
							}
						}, throwable -> {
						}));
	}
	
	/**
	 * Counts section entries in the stored list and stops at the third. Example: five sections
	 * give 3, and none give 0.
	 */
	private int sectionCount() {
		int sectionCount = 0;
		for (WordModel word: words) {
			if (word.isSection()) {
				sectionCount++;
			}
			if (sectionCount == 3) {
				break;
			}
		}
		return sectionCount;
	}
	
	/**
	 * @param words list of selectable words.
	 */
	private void scrollToSameWordLevel(List<WordModel> words) {
		// Returns the index of the first word whose level reaches the cached dialog's difficulty.
		// Example: levels [1,1,2,3] and difficulty 2 give 2. If no word qualifies the index equals
		// the list size, and a null difficulty gives 0.
		compositeDisposable.add(contentRepository.getDialogByIdFromCache(dialogId)
				.map(selectedDialog -> {
					Integer difficulty = selectedDialog.getDifficulty();
					if (difficulty != null) {
						int position = 0;
						for (WordModel word : words) {
							if (word.getLevel() >= difficulty) {
								return position;
							} else {
								position++;
							}
						}
						return position;
					} else {
						return 0;
					}
				})
				.subscribeOn(threadExecutorProvider.ioScheduler())
				.observeOn(postExecutionThread.getScheduler())
				.subscribe(scrollPosition -> view.scrollToPosition(scrollPosition),
						throwable -> {
						}));
	}
	
	/**
	 * Replaces the stored ID list with whatever the use case emits; no scheduler is set here.
	 */
	private void retrievePreviouslySelectedItems() {
		if (selectionMode == 0) {
			compositeDisposable.add(
					lineWordsUseCase.getPreviouslySelectedWordIds()
							.subscribe(wordHeadIds -> this.previouslySelectedItemIds = wordHeadIds,
									Throwable::printStackTrace));
		} else {
			compositeDisposable.add(
					dialogLineUseCase.getPreviouslySelectedLineIds()
							.subscribe(previouslySelectedLineIds -> this.previouslySelectedItemIds = previouslySelectedLineIds,
									Throwable::printStackTrace));
		}
	}
	
	/**
	 * Lines have no section entries, so the count is simply the list size and no scroll is done.
	 */
	private void showSelectableLines() {
		compositeDisposable.add(
				dialogLineUseCase.getLines()
						.subscribeOn(threadExecutorProvider.ioScheduler())
						.observeOn(postExecutionThread.getScheduler())
						.doOnTerminate(() -> wordLineSelectionNotifier.setWordProcessingProgressState(
								2))
						.subscribe(lineModels -> {
							tracking.endRecord(
									EcNewRelicManager.EcNewRelicMetric.SPEAK_START_SCREEN_PAGE_LOAD);
							view.setItemCount(lineModels.size());
							view.setSelectableLines(lineModels);
						}, Throwable::printStackTrace));
	}
	
	/**
	 * @param words list of selectable words.
	 */
	private void retrieveWordProgresses(List<WordModel> words) {
		// Section header entries are left out, so only real word head IDs are sent.
		List<Long> wordHeadIds = new ArrayList<>();
		for (WordModel word : words) {
			if (!word.isSection()) {
				wordHeadIds.add(word.getWordHeadId());
			}
		}
		// The explanation is shown once, since the flag is persisted on the first termination,
		// whether it succeeded or failed.
		compositeDisposable.add(lineWordsUseCase.retrieveMyWords(wordHeadIds)
				.doOnTerminate(() -> {
					if (!preferenceRepository.getProgressExplanationShown()) {
						preferenceRepository.setProgressExplanationShown(true);
						view.showProgressExplanation();
					}
				})
				.subscribe(myWords -> {
					// Also publishes to the notifier, so subscribers such as the selected tab
					// receive the same progress.
					view.showMyWords(myWords);
					wordLineSelectionNotifier.wordProgressUpdate(myWords);
				}, throwable -> {
				}));
	}
	
	/**
	 * Shows the word progresses whenever the notifier publishes an update.
	 */
	private void subscribeToWordProgressUpdate() {
		// Redraws progress for each update published through the notifier, such as those sent by
		// retrieveWordProgresses.
		compositeDisposable.add(wordLineSelectionNotifier.wordProgressUpdates()
				.subscribe(myWords -> view.showMyWords(myWords), throwable -> {
				}));
	}
}
