/*
 * Queues the ids of the user's dialogs in recent-progress order, reading pages of 25 from the
 * progress cache. Each page is read from a cursor entry, and the first cursor is the given
 * dialog's own progress entry. Each loader run reads that entry once, fetches a page and keeps the
 * page's last entry as the next cursor. hasNext uses the cursor rather than markLoaded to tell
 * whether a load has run. next schedules another loader when fewer than two ids remain.
 */
package com.galteren.android.core.data.nextvideo;

import android.content.Context;

import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.util.EcConstants;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

public class MyVideosIterator extends NextDialogIdIterator {

    Context         context;
    long            dialogId;
    EcDialog.DifficultyLevel difficulty;
    EcConstants.ProgressStatus progressStatus;
    List<Long> dialogIds          = new ArrayList<Long>();
    Object dialogIdsLock          = new Object();
    /**
     * Cursor: null until the given dialog's progress is read, then the last entry of the latest
     * non-empty page.
     */
    EcDialogProgress ecDialogProgress = null;
    
    public MyVideosIterator(Context context, long dialogId, EcConstants.ProgressStatus progressStatus, EcDialog.DifficultyLevel difficulty) {
        setup(context, dialogId, progressStatus, difficulty);
    }
    
    private void setup(Context context, long dialogId, EcConstants.ProgressStatus progressStatus, EcDialog.DifficultyLevel difficulty) {
        this.context = context;
        this.dialogId = dialogId;
        this.progressStatus = progressStatus;
        this.difficulty = difficulty;
        // The fields are set first because the scheduled loader reads them.
        loadNextDialogIds();
    }
    
    @Override
    public boolean hasNext() {
        synchronized (this) {
            // The monitor is held by a running loader, so this waits for the load in progress.
            // If the first loader has not run yet, the first page is loaded here.
            if (ecDialogProgress == null) {
                new NextDialogIdsLoader().run();
            }
            // Checked after any running loader has released the monitor, so it sees that loader's
            // page.
            return !isDialogIdsEmpty();
        }
    }

    @Override
    public Long next() {
        Long next = null;
        if (!isDialogIdsEmpty()) {
            synchronized (dialogIdsLock) {
                next = dialogIds.remove(0);
            }
        }

        // Example: with 2 ids queued, a call returns one and leaves 1, so another loader is
        // scheduled to append the next page.
        if (dialogIds.size() < 2) {
            loadNextDialogIds();
        }
        return next;
    }
    
    @Override
    public void remove() throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    private void loadNextDialogIds() {
        BackgroundExecutor.execute(new NextDialogIdsLoader());
    }
    
    class NextDialogIdsLoader implements Runnable {
        @Override
        public void run() {
            // Holding the iterator's monitor makes loaders run one at a time, each starting from
            // the cursor the previous one left.
            synchronized (MyVideosIterator.this) {
                try {
                    // The given dialog's own entry is read only while no cursor is set, and it
                    // becomes the starting cursor.
                    if (ecDialogProgress == null) {
                        ecDialogProgress = EcProgressManager.getInstance().loadDialogProgressFromCache(context, dialogId);
                    }
                    
                    // Resolves to the inner loadNextDialogIds, so the page is fetched on this
                    // thread.
                    loadNextDialogIds();
                }
                catch (EcException e) {
                    e.printStackTrace();
                }
            }
            
        }

        // Continues from the last loaded progress entry, which becomes the starting point of the next page
        private void loadNextDialogIds() {
            try {
                List<EcDialogProgress> ecDialogProgressList = null;
                // Progress status takes precedence, and difficulty is used only when the status is
                // null.
                if (progressStatus != null) {
                    ecDialogProgressList = EcProgressManager.getInstance().loadDialogProgressMacroRecentDownFromCache(context, ecDialogProgress, progressStatus, 25);
                } else {
                    ecDialogProgressList = EcProgressManager.getInstance().loadDialogProgressMacroRecentDownFromCache(context, ecDialogProgress, difficulty, 25);
                }
                
                // A null or empty page leaves the cursor unchanged, so the next run asks again
                // from the same entry.
                if (ecDialogProgressList != null && !ecDialogProgressList.isEmpty()) {
                    for (int i = 0, ecDialogProgressListSize = ecDialogProgressList.size(); i < ecDialogProgressListSize; i++) {
                        EcDialogProgress progress = ecDialogProgressList.get(i);
                        // Added under dialogIdsLock while next() may be removing.
                        synchronized (dialogIdsLock) {
                            dialogIds.add(progress.getDialogId());
                        }
                    }
                    ecDialogProgress = ecDialogProgressList.get(ecDialogProgressList.size() - 1);
                }
            } catch (EcException e) {
                // On failure the queue and the cursor are left as they were.
                e.printStackTrace();
            }
        }
    }

    private boolean isDialogIdsEmpty() {
        synchronized (dialogIdsLock) {
            return dialogIds.isEmpty();
        }
        
    }

}
