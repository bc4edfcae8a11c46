/*
 * Filters cached class dialogs by progress status through two routes. loadClassDialogs(accountId,
 * status) walks the content manager's cached dialogs and checks each one's progress through the
 * progress manager singletons. loadClassDialogsFromCache loads all class dialogs, lets the
 * progress database filter, order by session and page them, then maps the progress rows back to
 * dialogs. The paged loadClassDialogs then goes through the inherited
 * checkAndLoadDialogsByLanguage.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.util.EcConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads class dialogs filtered or ordered by their progress status.
 */
@Deprecated
public class EcClassDialogsProgressProcessor extends EcBaseProcessor {

    public EcClassDialogsProgressProcessor(Context context, EcBaseManager manager) {
        super(context, manager);
    }

    public List<EcDialog> loadClassDialogs(long accountId, EcConstants.ProgressStatus progressStatus) throws EcException {
        List<EcDialog> dialogList = EcContentManager.getInstance().loadClassDialogsMetadataFromCache(context, EcDialog.DifficultyLevel.ALL, false);
        List<EcDialog> newList = new ArrayList<EcDialog>();
        int size = dialogList.size();
        for (int i = 0; i < size; i++) {
            EcDialog dialog = dialogList.get(i);
            // Makes one progress lookup per dialog, so the cost grows with the number of class
            // dialogs.
            EcDialogProgress ecDialogProgress = EcProgressManager.getInstance().loadDialogProgressFromCache(context, dialog);
            // A missing progress row counts as NOT_STARTED. STARTED and COMPLETED compare the
            // row's status value, and any other requested status matches no dialog.
            if (progressStatus == EcConstants.ProgressStatus.NOT_STARTED && ecDialogProgress == null) {
                newList.add(dialog);
            } else if (progressStatus == EcConstants.ProgressStatus.STARTED && ecDialogProgress != null && ecDialogProgress.getProgressStatus() == EcConstants.ProgressStatus.STARTED.getValue()) {
                newList.add(dialog);
            } else if (progressStatus == EcConstants.ProgressStatus.COMPLETED && ecDialogProgress != null && ecDialogProgress.getProgressStatus() == EcConstants.ProgressStatus.COMPLETED.getValue()) {
                newList.add(dialog);
            }
        }
        return newList;
    }

    public List<EcDialog> loadClassDialogsFromCache(long accountId, EcConstants.ProgressStatus progressStatus, int pageIndex, int numRows) throws EcException {
        // Loads all class dialogs so that every id can be passed to the status-filtered, paged
        // progress query.
        List<EcDialog> dialogList = ecContentDb.loadClassDialogsMetadataFromCache(accountId, EcDialog.DifficultyLevel.ALL, 0, Integer.MAX_VALUE);
        Map<Long, EcDialog> dialogsAllMap = new HashMap<Long, EcDialog>();
        int maxI = dialogList.size();
        for (int i = 0; i < maxI; i++) {
            EcDialog dlg = dialogList.get(i);
            dialogsAllMap.put(dlg.getDialogId(), dlg);
        }
        List<EcDialogProgress> dialogProgressList = ecProgressDb.loadDialogProgressesOrderbySession(accountId, progressStatus, new ArrayList<Long>(dialogsAllMap.keySet()),
                pageIndex, numRows);
        dialogList.clear();
        maxI = dialogProgressList.size();
        for (int i = 0; i < maxI; i++) {
            EcDialogProgress dlgProgress = dialogProgressList.get(i);
            // The output follows the session order of the progress rows, and each id is looked up
            // in the map of all loaded dialogs.
            dialogList.add(dialogsAllMap.get(dlgProgress.getDialogId()));
        }
        return dialogList;
    }

    public List<EcDialog> loadClassDialogs(long accountId, EcConstants.ProgressStatus progressStatus, String language, int pageIndex, int numRows) throws EcException {
        List<EcDialog> classDialogs = loadClassDialogsFromCache(accountId, progressStatus, pageIndex, numRows);
        // Paging and status filtering happen in the cache query, before the language step runs on
        // the resulting page.
        return checkAndLoadDialogsByLanguage(classDialogs, language);
    }

}
