/*
 * Contract for the word-selection side of a dialog. It loads the dialog and its words, maps chosen
 * keyword ids to MyWord entries, and reads earlier selections, with a separate read from a cache.
 * It also posts or deletes keyword selections. As with the line contract, the dialog and optional
 * progress ids come in through setWordSelectionParameters rather than through each call.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.contract;

import com.galteren.android.core.newarchitecture.data.entity.contracts.MyWord;
import com.galteren.android.core.newarchitecture.presentation.contract.DialogModel;
import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

public interface LineWordsUseCase extends UseCase {
    void setWordSelectionParameters(long dialogId, Long activityProgressId);
    Observable<DialogModel> getDialog();
    Observable<List<WordModel>> getWords(boolean forceRefresh);
    Observable<List<MyWord>> retrieveMyWords(List<Long> selectedKeywordIds);
    Observable<List<Long>> getPreviouslySelectedWordIds();
    Observable<List<Long>> getSelectedWordIdsFromCache();
    Observable<List<WordModel>> getUserSelectedWords(List<WordModel> watchedWords);
    Completable postSelectedWords(List<Long> selectedKeywordIds);
    Completable deleteSelectedWords(List<Long> selectedKeywordIds);
}
