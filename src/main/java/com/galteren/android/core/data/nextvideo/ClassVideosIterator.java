/*
 * Queues the ids of class dialogs that come after a given dialog, loading them once in the
 * background when the iterator is built. The listing comes from the content manager filtered by
 * difficulty when one is given, and otherwise from the progress manager filtered by progress
 * status. The loader holds the iterator's monitor while it pages, and hasNext waits in
 * awaitFirstLoad until it finishes. next only pops the queue head and never triggers further
 * loading.
 */
package com.galteren.android.core.data.nextvideo;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.util.EcConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

public class ClassVideosIterator extends NextDialogIdIterator {
    Context                 context;
    EcDialog.DifficultyLevel difficulty;
    EcConstants.ProgressStatus progressStatus;
    /**
     * Ids after the given dialog, in listing order; the loader adds them and next removes them
     * under dialogIdsLock.
     */
    List<Long>              dialogIds        = new ArrayList<Long>();
    Object                  dialogIdsLock    = new Object(); 
    long                    dialogId;
    String                  siteLanguage     = "en";

    public ClassVideosIterator(Context context, long dialogId,
            EcDialog.DifficultyLevel difficulty, EcConstants.ProgressStatus progressStatus) {
        setup(context, dialogId, difficulty, progressStatus);
    }

    /**
     * The site language from preferences replaces the "en" default before the loader, which reads
     * these fields, is scheduled.
     */
    private void setup(Context context, long dialogId, EcDialog.DifficultyLevel difficulty, EcConstants.ProgressStatus progressStatus) {
        this.context = context;
        this.dialogId = dialogId;
        this.difficulty = difficulty;
        this.progressStatus = progressStatus;

        Preferences prefs = new Preferences(context);
        siteLanguage = prefs.getSiteLanguage();

        loadNextDialogIds();
    }

    @Override
    public boolean hasNext() {
        synchronized (this) {
            awaitFirstLoad();
            return !dialogIds.isEmpty();
        }
    }

    @Override
    public Long next() {
        synchronized (dialogIdsLock) {
            // Returns null once the queue is empty; no later page is fetched.
            return dialogIds.isEmpty() ? null : dialogIds.remove(0);
        }
    }
    
    @Override
    public void remove() throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    private void loadNextDialogIds() {
        BackgroundExecutor.execute(new NextDialogIdsLoader());
    }
    
    class NextDialogIdsLoader implements Runnable {
        /**
         * Limit for videosLoaded, tested only between pages, so the last page can push the count
         * past it.
         */
        private static final int MAX_OFFSET_COUNT = 60;
        @Override
        public void run() {
            try {
                load();
            } finally {
                // In finally so that hasNext stops waiting even if load throws.
                markLoaded();
            }
        }

        private void load() {
            synchronized (ClassVideosIterator.this) {
                // pageNumber starts at 0 and is post-incremented in each request, so each pass
                // asks for the next page of 25.
                int videosLoaded = 0, pageNumber = 0, pageSize = 25;
                boolean foundCurrentVideo = false;
                
                // Filter by difficulty when one is set, otherwise by progress status
                while (videosLoaded < MAX_OFFSET_COUNT) {
                    try {
                        List<EcDialog> ecDialogMetadataList = Collections.emptyList();
                        if (difficulty != null) {
                            ecDialogMetadataList = EcContentManager.getInstance()
                                    .loadClassDialogsMetadata(context, difficulty, siteLanguage, pageNumber++, pageSize, false);
                        } else {
                            ecDialogMetadataList = EcProgressManager.getInstance()
                                    .loadClassDialogsMetadata(context, progressStatus, siteLanguage, pageNumber++, pageSize);
                        }
                        
                        // A null or empty page ends the load with whatever was queued so far.
                        if (ecDialogMetadataList == null || ecDialogMetadataList.isEmpty()) {
                            return;
                        }

                        for (int i = 0, ecDialogMetadataListSize = ecDialogMetadataList.size(); i < ecDialogMetadataListSize; i++) {
                            EcDialog video = ecDialogMetadataList.get(i);
                            // Only the first occurrence of dialogId is skipped; a later repeat is
                            // queued like any other id.
                            if (video.getDialogId() == dialogId && !foundCurrentVideo) {
                                foundCurrentVideo = true;
                                videosLoaded++;
                                continue;
                            }
                            
                            if (foundCurrentVideo) {
                                synchronized (dialogIdsLock) {
                                    dialogIds.add(video.getDialogId());
                                    videosLoaded++;
                                }
                            }
                        }
                    } catch (EcException e) {
                        Crashlytics.logException(e);
                        e.printStackTrace();
                        // A failed request ends the load, and ids from earlier pages stay queued.
                        return;
                    }
                }
            }
        }
    }

}
