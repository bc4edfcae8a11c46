/*
 * Passes selection events between parts of one fragment scope. Each notify method pushes a value
 * into a PublishSubject, and the matching updates method exposes that subject read-only. A
 * PublishSubject keeps no history, so subscribers see only values sent after they subscribe. The
 * word processing progress state is the exception: it flows through a replay(1) connectable
 * observable that is connected in the constructor, so even a late subscriber receives the latest
 * state, which starts at 1.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import com.galteren.android.core.newarchitecture.PerFragment;
import com.galteren.android.core.newarchitecture.data.entity.contracts.MyWord;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.WordLineSelectionNotifier;
import com.galteren.android.core.newarchitecture.presentation.contract.LineModel;
import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;

import io.reactivex.Observable;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import javax.inject.Inject;

@PerFragment
public class WordLineSelectionNotifierImpl implements WordLineSelectionNotifier {

    private PublishSubject<WordModel> wordSubject = PublishSubject.create();
    private PublishSubject<LineModel> lineSubject = PublishSubject.create();
    private PublishSubject<Integer> tabSubject = PublishSubject.create();
    private PublishSubject<List<MyWord>> myWordsSubject = PublishSubject.create();
    private PublishSubject<Integer> wordProcessingProgressSubject = PublishSubject.create();

    /**
     * replay(1) holds only the most recent progress value, and it records nothing until connect
     * has been called.
     */
    private ConnectableObservable<Integer> cachedWordProcessingProgressSubject = wordProcessingProgressSubject.replay(1);

    @Inject
    public WordLineSelectionNotifierImpl() {
        // Connecting must happen before the initial state is pushed; otherwise the value 1 would
        // reach a subject with no replaying subscriber and would be lost. Field initializers have
        // already run here, so the replay observable exists.
        cachedWordProcessingProgressSubject.connect();
        setWordProcessingProgressState(1);
    }

    @Override
    public Observable<WordModel> wordSelectionUpdates() {
        // hide stops subscribers from casting the result back to a subject and emitting values
        // into it.
        return wordSubject.hide();
    }

    @Override
    public void wordSelected(WordModel word) {
        wordSubject.onNext(word);
    }

    @Override
    public Observable<LineModel> lineSelectionUpdates() {
        return lineSubject.hide();
    }

    @Override
    public void lineSelected(LineModel line) {
        lineSubject.onNext(line);
    }

    @Override
    public Observable<Integer> selectionTabUpdates() {
        return tabSubject.hide();
    }

    @Override
    public void tabSelected(int lastTabPosition) {
        tabSubject.onNext(lastTabPosition);
    }

    @Override
    public Observable<List<MyWord>> wordProgressUpdates() {
        return myWordsSubject.hide();
    }

    @Override
    public void wordProgressUpdate(List<MyWord> myWords) {
        myWordsSubject.onNext(myWords);
    }

    @Override
    public Observable<Integer> observeWordProcessingProgressState() {
        // A subscriber immediately receives the last state held by the replay, for example 1 if
        // nothing has been set since construction, followed by every later state.
        return cachedWordProcessingProgressSubject;
    }

    @Override
    public void setWordProcessingProgressState(int state) {
        wordProcessingProgressSubject.onNext(state);
    }
}
