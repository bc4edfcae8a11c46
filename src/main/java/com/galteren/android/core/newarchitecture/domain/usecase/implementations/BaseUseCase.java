/*
 * Shared base for use-case implementations. It holds one CompositeDisposable for the subscriptions
 * of a use case and the providers for where work runs and where results are delivered. It also has
 * helpers that turn dialog lists into id lists and pair ids with progress rows. clear() disposes
 * everything added to the composite.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import com.galteren.android.core.newarchitecture.data.entity.contracts.Dialog;
import com.galteren.android.core.newarchitecture.data.entity.contracts.DialogProgress;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.PostExecutionThread;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider;
import com.galteren.android.core.newarchitecture.presentation.contract.DialogModel;
import com.galteren.android.core.newarchitecture.presentation.contract.DialogProgressModel;
import com.galteren.android.core.newarchitecture.presentation.model.DialogProgressVM;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseUseCase {
    /**
     * Collects this use case's subscriptions so that clear() can dispose them together.
     */
    protected CompositeDisposable compositeDisposables = new CompositeDisposable();
    protected ThreadExecutorProvider threadExecutorProvider;
    protected PostExecutionThread postExecutionThread;

    /**
     * Leaves threadExecutorProvider and postExecutionThread null.
     */
    public BaseUseCase() {

    }

    public BaseUseCase(ThreadExecutorProvider threadExecutorProvider, PostExecutionThread postExecutionThread) {
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThread = postExecutionThread;
    }

    /**
     * CompositeDisposable.clear disposes every held subscription but keeps the container open, so
     * the same use case can subscribe again after clearing.
     */
    public void clear() {
        compositeDisposables.clear();
    }

    /**
     * Keeps input order and duplicates; an empty list gives an empty list.
     */
    protected List<Long> extractDialogModelIds(List<DialogModel> dialogs) {
        List<Long> dialogIds = new ArrayList<>();
        for (DialogModel dialog : dialogs) {
            dialogIds.add(dialog.getDialogId());
        }

        return dialogIds;
    }

    protected List<Long> extractDialogIds(List<Dialog> dialogs) {
        List<Long> dialogIds = new ArrayList<>();
        for (Dialog dialog : dialogs) {
            dialogIds.add(dialog.getDialogId());
        }

        return dialogIds;
    }

    /**
     * Two-argument form keeps completed dialogs.
     */
    protected Map<Long, DialogProgressModel> toLongIntMap(List<Long> keys, Map<Long, DialogProgress> dialogProgressRows) {
        return toLongIntMap(keys, dialogProgressRows, false);
    }

    /**
     * Returns progress models only for keys that have a non-null row with a non-null status, and
     * with filterProgressCompleted it also drops status 1. Example: keys [5, 7, 9] with rows {5:
     * status 1, 7: status null} give {5} unfiltered and {} filtered, since 7 has no status and 9
     * has no row. Rows whose ids are not in keys are ignored.
     */
    protected Map<Long, DialogProgressModel> toLongIntMap(List<Long> keys, Map<Long, DialogProgress> dialogProgressRows, boolean filterProgressCompleted) {
        Map<Long, DialogProgressModel> map = new HashMap<>();
        for (Long key : keys) {
            // Both containsKey and the null check matter, because a map can hold a key mapped to
            // null.
            if (dialogProgressRows.containsKey(key))
                if (dialogProgressRows.get(key) != null)
                    if (dialogProgressRows.get(key).getProgressStatus() != null)
                        // status 1 marks a completed dialog
                        if (!filterProgressCompleted || dialogProgressRows.get(key).getProgressStatus().intValue() != 1)
                            map.put(key, new DialogProgressVM(dialogProgressRows.get(key)));
        }

        return map;
    }

}
