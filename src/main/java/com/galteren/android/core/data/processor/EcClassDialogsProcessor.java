/*
 * Orders cached class dialogs for an account by session progress. It loads every class dialog of
 * the difficulty and indexes them by id in a LongSparseArray. It then asks a fresh
 * EcDialogProgressProcessor for the progress rows of those ids, paged by pageIndex and numRows and
 * optionally excluding dialogs without progress. The result is rebuilt from those rows, and
 * loadClassDialogsMetadataOrderbySession passes it through the inherited
 * checkAndLoadDialogsByLanguage.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;
import android.support.v4.util.LongSparseArray;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.progress.EcDialogProgress;

import java.util.ArrayList;
import java.util.List;

import org.scribe.model.Token;

public class EcClassDialogsProcessor extends EcBaseProcessor {

    public EcClassDialogsProcessor(Context context, EcBaseManager manager) {
        super(context, manager);
    }

    public List<EcDialog> loadClassDialogsMetadataOrderbySessionFromCache(long accountId) throws EcException {
        // The defaults cover all difficulties in one unbounded page and keep no-progress dialogs.
        // The result therefore holds the dialogs without progress, followed by those the progress
        // query returns.
        return loadClassDialogsMetadataOrderbySessionFromCache(accountId, EcDialog.DifficultyLevel.ALL, 0, Integer.MAX_VALUE, false);
    }

    /**
     * Loads the class dialogs ordered by session. On the first page the dialogs
     * without progress come first, followed by the dialogs in progress order.
     *
     * @return Returns a list of EcDialog object.
     */
    public List<EcDialog> loadClassDialogsMetadataOrderbySessionFromCache(long accountId, EcDialog.DifficultyLevel difficultyLevel,
                                                                          int pageIndex, int numRows, boolean excludeNoProgress) throws EcException {
        // The content query is unpaged and paging applies only to the progress query, so the id
        // list always covers every class dialog of the difficulty.
        List<EcDialog> classDialogs = ecContentDb.loadClassDialogsMetadataFromCache(accountId, difficultyLevel, 0, Integer.MAX_VALUE);
        LongSparseArray<EcDialog> dialogSparseArray = new LongSparseArray<>();
        List<Long> dialogIds = new ArrayList<>();
        int maxI = classDialogs.size();
        for (int i = 0; i < maxI; i++) {
            EcDialog dlg = classDialogs.get(i);
            dialogIds.add(dlg.getDialogId());
            dialogSparseArray.put(dlg.getDialogId(), dlg);
        }
        EcDialogProgressProcessor progressProcessor = new EcDialogProgressProcessor(context, ecBaseManager);
        List<EcDialogProgress> dialogProgressList = progressProcessor.loadClassDialogProgressesOrderbySessionFromCache(
                accountId, dialogIds, pageIndex, numRows, excludeNoProgress);
        classDialogs.clear();
        if (pageIndex == 0) {
            // Uses the full id list, so the page-0 prefix holds dialogs without progress from
            // every page.
            List<Long> dialogIdsWithoutProgress = progressProcessor.loadDialogIdsWithoutProgress(accountId, dialogIds);
            classDialogs.addAll(ecContentDb.loadDialogs(dialogIdsWithoutProgress));
        }
        for (EcDialogProgress dialogProgress : dialogProgressList) {
            // Progress rows whose dialog is not in the loaded set are dropped.
            EcDialog dialog = dialogSparseArray.get(dialogProgress.getDialogId());
            if (dialog != null) {
                classDialogs.add(dialog);
            }
        }
        return classDialogs;
    }

    public List<EcDialog> loadClassDialogsMetadataOrderbySession(long accountId, EcDialog.DifficultyLevel difficultyLevel,
                                                                 Token token, String language, int pageIndex, int numRows, boolean excludeNoProgress) throws EcException {
        List<EcDialog> classDialogs = loadClassDialogsMetadataOrderbySessionFromCache(accountId, difficultyLevel, pageIndex, numRows, excludeNoProgress);
        return checkAndLoadDialogsByLanguage(classDialogs, language);
    }


}
