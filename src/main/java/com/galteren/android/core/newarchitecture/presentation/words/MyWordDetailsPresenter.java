/*
 * Loads and shows the detail entries for one word head. Each load sorts the entries by clip-list
 * count, highest first, numbers entries that share a root with superscripts, and hands the view a
 * list of WordItem wrappers. setView and setWordHeadId must be called before start or
 * getMyWordDetails, because both use the view and the id directly. getMyWordDetails reads the
 * cache first and refreshes from the network once the cache stream completes, while start loads
 * from the network only. Subscriptions run on the IO scheduler and deliver results on the
 * post-execution scheduler, and the load subscriptions are kept in one CompositeDisposable that
 * start and destroy clear.
 */
package com.galteren.android.core.newarchitecture.presentation.words;

import android.util.Log;

import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.PostExecutionThread;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider;
import com.galteren.android.core.newarchitecture.domain.repository.WordsRepository;
import com.galteren.android.core.newarchitecture.interactors.usecase.contract.WordCardDetailsPlayerUseCase;
import com.galteren.android.core.newarchitecture.tools.contracts.CrashReport;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class MyWordDetailsPresenter implements MyWordDetailsContract.ActionListener {

    private static final String TAG = MyWordDetailsPresenter.class.getSimpleName();

    private MyWordDetailsContract.View view;

    /**
     * Stays 0 until setWordHeadId is called, and every load reads it at subscribe time.
     */
    private long wordHeadId;

    private WordCardDetailsPlayerUseCase wordCardDetailsPlayerUseCase;
    private WordsRepository wordsRepository;
    private ThreadExecutorProvider threadExecutorProvider;
    private PostExecutionThread postExecutionThread;
    private CrashReport crashReport;

    /**
     * Holds the cache and network load subscriptions so that start and destroy can cancel them
     * together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Counts per root orthography for a single loadSuperScripts call; it is filled and then
     * cleared within that call, which both loads run on the post-execution scheduler.
     */
    Map<String, Integer> superScriptMapping = new HashMap<>();

    @Inject
    public MyWordDetailsPresenter(
            WordCardDetailsPlayerUseCase wordCardDetailsPlayerUseCase,
            WordsRepository wordsRepository,
            ThreadExecutorProvider threadExecutorProvider,
            PostExecutionThread postExecutionThread,
            CrashReport crashReport) {

        this.wordCardDetailsPlayerUseCase = wordCardDetailsPlayerUseCase;
        this.wordsRepository = wordsRepository;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThread = postExecutionThread;
        this.crashReport = crashReport;
    }

    @Override
    public void setView(MyWordDetailsContract.View view) {

        this.view = view;
    }

    @Override
    public void getMyWordDetails() {

        view.showProgress(true);

        // Sorts in descending order because w2 is compared to w1, so counts 3, 9, 5 become 9, 5,
        // 3; toSortedList waits for the source to finish, so the view gets one list per load.
        Disposable disposable =
                wordsRepository.getMyWordDetailsFromCache(wordHeadId)
                .toSortedList((w1, w2) -> w2.getCliplistCount().compareTo(w1.getCliplistCount()))
                .toObservable()
                .subscribeOn(threadExecutorProvider.ioScheduler())
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(wordDetailsList -> {
                    // An empty cache result leaves the progress indicator on until the network
                    // load ends.
                    if (wordDetailsList != null && !wordDetailsList.isEmpty()) {

                        view.setMyWordDetailsList(loadSuperScripts(wordDetailsList));
                        view.showProgress(false);
                    }
                }, throwable -> {
                            // An error ends the stream without onComplete, so a failed cache read
                            // is not followed by a network refresh.
                            Log.w(TAG, "Unable to load my word details. ", throwable);
                            crashReport.logException(throwable);
                        },
                        this::loadMyWordsDetailsFromNetwork); //once the cache is read, refresh from network

        disposables.add(disposable);
    }


    public void loadMyWordsDetailsFromNetwork() {

        // Null entries are dropped before sorting so that the comparator never sees them.
        Disposable disposable = wordsRepository.getMyWordDetails(wordHeadId)
                .filter(ecWord -> ecWord != null)
                .toSortedList((w1, w2) -> w2.getCliplistCount().compareTo(w1.getCliplistCount()))
                .toObservable()
                .subscribeOn(threadExecutorProvider.ioScheduler())
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(wordDetailsList -> {
                    if (wordDetailsList != null && !wordDetailsList.isEmpty()) {

                        view.setMyWordDetailsList(loadSuperScripts(wordDetailsList));
                    }
                }, throwable -> {
                            Log.w(TAG, "Unable to load my word details from network. ", throwable);
                            crashReport.logException(throwable);
                            // Progress is hidden both on error and on completion, so the indicator
                            // ends whichever way the load finishes.
                            view.showProgress(false);
                        },
                        () -> view.showProgress(false));

        disposables.add(disposable);
    }

    /**
     * Example with roots run, run, walk, where the second entry's orthography is run: index 0
     * finds the match and sets run to 1, index 1 raises run to 2, and index 2 has no walk count
     * and gets 0.
     */
    private List<WordItem> loadSuperScripts(List<EcWord> ecWordList) {

        List<WordItem> wordItemList = new ArrayList<>(); //List of words that holds E/C words and their superscripts

        String word;
        int superScriptInt;
        WordItem wordItem;
        for (int i = 0; i < ecWordList.size(); i++) {

            wordItem = new WordItem(ecWordList.get(i));
            word = ecWordList.get(i).getWordRootOrthography();

            //Logic to display superscripts. Should display only if multiple words are available
            if (i == 0) { //display superscripts only if we have more than one word
                for (int x = 1; x < ecWordList.size(); x++) {
                    // The first entry's root is compared with the orthography of later entries,
                    // and one match is enough to start its count at 1.
                    if (ecWordList.get(x).getOrthography().equals(word)) {
                        getSuperscriptBasedOnMap(word);
                        break;
                    }
                }
            } else if (superScriptMapping.containsKey(word)) {
                // Later entries only continue a count that the first entry started, so a root
                // first seen after index 0 keeps superscript 0.
                getSuperscriptBasedOnMap(word);
            }

            superScriptInt = superScriptMapping.get(word) != null ? superScriptMapping.get(word) : 0;

            wordItem.setSuperScript(superScriptInt);
            wordItemList.add(wordItem);
        }

        // Clearing the map makes each load number its entries from scratch.
        superScriptMapping.clear();
        return wordItemList;
    }

    /**
     * Returns the updated count: 1 for a new root, otherwise the previous count plus one.
     */
    private int getSuperscriptBasedOnMap(String word) {

        if (superScriptMapping.containsKey(word)) {
            superScriptMapping.put(word, superScriptMapping.get(word) + 1);
        } else {
            superScriptMapping.put(word, 1);
        }

        return superScriptMapping.get(word);
    }

    /**
     * Pairs one EcWord with its superscript number, which stays 0 unless loadSuperScripts assigns
     * one.
     */
    public class WordItem implements MyWordDetailsContract.WordItemContract {

        private EcWord ecWord;
        private int superScript = 0;

        public WordItem(EcWord ecWord) {
            this.ecWord = ecWord;
        }

        @Override
        public EcWord getEcWord() {
            return this.ecWord;
        }

        @Override
        public int getSuperScript() {
            return superScript;
        }

        @Override
        public void setSuperScript(int superScript) {
            this.superScript = superScript;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void start() {

        view.showProgress(true);

        // Disposes any cache or network load still running, so its results cannot reach the view
        // after this new load starts.
        disposables.clear();
        loadMyWordsDetailsFromNetwork();
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {

        // Stops any playback that the use case started when the screen pauses.
        wordCardDetailsPlayerUseCase.stopPlayingOnDestroy();
    }

    @Override
    public void destroy() {
        // clear disposes the loads but keeps the container usable, so a later start can subscribe
        // again.
        disposables.clear();
    }

    @Override
    public void setWordHeadId(long wordHeadId) {

        this.wordHeadId = wordHeadId;
    }

    @Override
    public void updateFavoriteStatus(boolean isFavorite, long wordHeadId) {

        // This subscription is not added to disposables, so destroy does not cancel it. The cache
        // is updated only after the save succeeds, and save errors are ignored.
        wordsRepository.favoriteMyWord(isFavorite, wordHeadId).subscribeOn(threadExecutorProvider.ioScheduler())
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(
                        () -> {
                            Log.d("favorite", "save favorite::" + isFavorite + " wordHeadId::" + wordHeadId);
                            wordsRepository.updateFavoriteStatusOnCache(isFavorite, wordHeadId);
                        },
                        throwable -> {}
                );

        // The icon changes right away, before the save finishes and even if it fails.
        view.updateFavoriteIcon(isFavorite);
    }

}
