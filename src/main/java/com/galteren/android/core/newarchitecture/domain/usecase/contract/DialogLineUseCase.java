/*
 * Contract for loading a dialog's lines, reading which lines the user picked before, and posting
 * or deleting line selections by id. The other methods take no dialog id, so
 * setDialogLineParameters is where the dialog and the optional activity-progress id are supplied.
 * clear(), inherited from UseCase, releases whatever work an implementation holds.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.contract;

import com.galteren.android.core.newarchitecture.presentation.contract.LineModel;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

public interface DialogLineUseCase extends UseCase {
    void setDialogLineParameters(long dialogId, Long activityProgressId);
    Observable<List<LineModel>> getLines();
    Observable<List<Long>> getPreviouslySelectedLineIds();
    Observable<List<LineModel>> getUserSelectedLines(List<LineModel> lines);
    Completable postSelectedLines(List<Long> watchedLineIds);
    Completable deleteSelectedLines(List<Long> selectedLineIds);
}
