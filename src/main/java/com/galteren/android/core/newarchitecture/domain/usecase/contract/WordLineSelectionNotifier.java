/*
 * Selection hub for screens that share word and line choices. Each push method matches, by name
 * and value type, an Observable through which listeners receive the same kind of value. These
 * values are the tab position, the chosen word or line, lists of MyWord progress, and the
 * word-processing state int.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.contract;

import com.galteren.android.core.newarchitecture.data.entity.contracts.MyWord;
import com.galteren.android.core.newarchitecture.presentation.contract.LineModel;
import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;

import io.reactivex.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface WordLineSelectionNotifier {
    /**
     * Source-retention annotation whose constants LOADING = 1 and COMPLETED = 2 are the state
     * ints; it is discarded after compilation, so nothing checks the int values at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface WordProcessingProgressState {
        int LOADING = 1;
        int COMPLETED = 2;
    }
    void tabSelected(int position);
    void wordSelected(WordModel word);
    void lineSelected(LineModel line);
    void wordProgressUpdate(List<MyWord> myWords);
    void setWordProcessingProgressState(int state);
    Observable<Integer> selectionTabUpdates();
    Observable<WordModel> wordSelectionUpdates();
    Observable<LineModel> lineSelectionUpdates();
    Observable<List<MyWord>> wordProgressUpdates();
    Observable<Integer> observeWordProcessingProgressState();
}
