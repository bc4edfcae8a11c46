/*
 * Reactive dialog reads: dialogs by id, account recommendations, paged search and progress
 * lookups. Progress comes in three shapes: a map keyed by Dialog objects, a map keyed by Long, or
 * one progress for a single long.
 */
package com.galteren.android.core.newarchitecture.data.store.contract;

import com.galteren.android.core.newarchitecture.constants.LevelGroup;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Dialog;
import com.galteren.android.core.newarchitecture.data.entity.contracts.DialogProgress;
import com.galteren.android.core.newarchitecture.data.entity.contracts.DialogSearch;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface DialogDataStore {
    Observable<List<Dialog>> getDialogsByIds(List<Long> dialogIds, final String schema);

    Observable<List<Dialog>> getAccountRecommendedDialogs(final int sublevel, final int count);

    /**
     * Despite the assetIds name, the argument is a list of Dialog objects, and the results are
     * keyed by those objects.
     */
    Observable<Map<Dialog, DialogProgress>> getDialogProgress(List<Dialog> assetIds);

    Observable<Map<Long, DialogProgress>> getDialogProgressByIds(List<Long> dialogIds);

    Observable<DialogSearch> search(final Long level, final int began, final LevelGroup levelGroup, final String schema,
                                    final int size, final int sort, final boolean hideDialogsAlreadyStudied);

    Observable<DialogProgress> getDialogProgress(long game);
}
