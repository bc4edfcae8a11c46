/*
 * Supplies, one at a time, the ids of the dialogs that follow a given dialog in a topic search,
 * fetching search pages of 25 in the background. setup stores the search filters and schedules a
 * loader, which pages forward until it passes the given dialog and then queues the ids after it.
 * hasNext blocks until a loader has called markLoaded. next pops the queue head and schedules
 * another loader when fewer than two ids remain. Loaders hold the iterator's monitor, so they
 * fetch pages one after another and share the page counter, while the queue itself is guarded by
 * dialogIdsLock.
 */
package com.galteren.android.core.data.nextvideo;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcDialogSearch;
import com.galteren.android.core.data.db.content.EcDialogSearchDialogMatch;
import com.galteren.android.core.util.EcConstants;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

public class BrowseIterator extends NextDialogIdIterator {
    /**
     * Refill threshold: once a removal leaves 1 or 0 queued ids, next schedules another page load.
     */
    private static final int LOAD_NEXT_IDS_WHEN_BELOW = 2;
    Context         context;
    Long            topic;
    EcConstants.SortBy sortBy;
    EcDialog.DifficultyLevel difficulty;
    /**
     * Ids still to be handed out, in search-result order; loaders append and next removes the
     * head, both under dialogIdsLock.
     */
    List<Long>      dialogIds  = new ArrayList<Long>();
    Object          dialogIdsLock = new Object(); 
    /**
     * Zero-based page index of the next search request, shared by every loader run.
     */
    int             page       = 0;
    long            dialogId;
    String          siteLanguage = "en";
    /**
     * Becomes true once the given dialog has appeared in a page; from then on loaders queue whole
     * pages.
     */
    boolean         hasFoundStartOfNextDialog = false;

    public BrowseIterator() {
    }

    public BrowseIterator(Context context, long dialogId, Long topic,
            EcConstants.SortBy sortBy, EcDialog.DifficultyLevel difficulty) {
        setup(context, dialogId, topic, sortBy, difficulty);
    }

    /**
     * The fields are assigned before loadNextDialogIds because the background loader reads them,
     * and the site language from preferences replaces the "en" default before the first fetch.
     */
    public void setup(Context context, long dialogId, Long topic,
            EcConstants.SortBy sortBy, EcDialog.DifficultyLevel difficulty) {
        this.context = context;
        this.dialogId = dialogId;
        this.topic = topic;
        this.sortBy = sortBy;
        this.difficulty = difficulty;
        getSiteLanguage();
        loadNextDialogIds();
    }

    @Override
    public boolean hasNext() {
        // Waits for the first load to finish, and while a later loader holds this monitor.
        synchronized (this) {
            awaitFirstLoad();
            return !dialogIds.isEmpty();
        }
    }

    @Override
    public Long next() {
        // Stays null when the queue is empty, because next never waits for a loader.
        Long next = null;
        synchronized (dialogIdsLock) {
            if (!dialogIds.isEmpty()) {
                next = dialogIds.remove(0);
            }
        }
        
        // Example: with 2 ids queued, a call returns one and leaves 1, below 2, so a new loader
        // fetches the next page.
        if (getDialogIdsSize() < LOAD_NEXT_IDS_WHEN_BELOW) {
            loadNextDialogIds();
        }
        return next;
    }

    @Override
    public void remove() throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    
    private int getDialogIdsSize() {
        synchronized (dialogIdsLock) {
            return dialogIds.size();
        }
    }

    private void getSiteLanguage() {
        Preferences prefs = new Preferences(context);
        this.siteLanguage = prefs.getSiteLanguage();
    }

    
    /**
     * Each call submits a fresh loader, and the loaders serialize on the iterator's monitor.
     */
    void loadNextDialogIds() {
        BackgroundExecutor.execute(new NextDialogIdsLoader());
    }

    class NextDialogIdsLoader implements Runnable {

        @Override
        public void run() {
            synchronized (BrowseIterator.this) {
                try {
                    // Inside the loader this call resolves to the inner loadNextDialogIds, which
                    // fetches one page on this thread rather than scheduling another loader.
                    if (hasFoundStartOfNextDialog) {
                        loadNextDialogIds();
                    } else {
                        loadInitialNextDialogIds();
                    }
                } finally {
                    // In finally so that hasNext stops waiting even when loading ends early or
                    // throws.
                    markLoaded();
                }
            }
        }
        
        // Pages through the search results until the current dialog is found and at least one following id is queued
        private void loadInitialNextDialogIds() {
            // Ends at an empty page or a failed search, so a dialogId in no page, or last in the
            // results, leaves nothing queued; a later loader starts again at the same page.
            while (!hasFoundStartOfNextDialog || isDialogIdsEmpty()) {
                try {
                    EcDialogSearch dialogSearch = EcContentManager.getInstance()
                            .searchDialogs(context, topic, sortBy, difficulty, siteLanguage, page, 25);
                    
                    List<EcDialogSearchDialogMatch> ecDialogSearchMatchList = dialogSearch.getDialogSearchDialogMatches();
                    if (ecDialogSearchMatchList.isEmpty()) {
                        return;
                    }
                    for (int i = 0, ecDialogSearchMatchListSize = ecDialogSearchMatchList.size(); i < ecDialogSearchMatchListSize; i++) {
                        EcDialogSearchDialogMatch ecDialogSearchMatch = ecDialogSearchMatchList.get(i);
                        
                        // Only the first match equal to dialogId is skipped; matches before it are
                        // dropped and matches after it in the same page are queued.
                        if (hasFoundStartOfNextDialog == false && ecDialogSearchMatch.getDialogId() == dialogId) {
                            hasFoundStartOfNextDialog = true;
                            continue;
                        }
                        
                        if (hasFoundStartOfNextDialog) {
                            synchronized (dialogIdsLock) {
                                dialogIds.add(ecDialogSearchMatch.getDialogId());
                            }
                        }
                    }
                } catch (EcException e) {
                    Crashlytics.logException(e);
                    e.printStackTrace();
                    return;
                }
                // Reached only after a full page; the empty-page and failure returns leave page
                // pointing at the page that ended the loop.
                page++;
            }
        }

        /**
         * Appends every match of the current page, in result order, and then moves on to the next
         * page.
         */
        private void loadNextDialogIds() {
            try {
                EcDialogSearch dialogSearch = EcContentManager.getInstance()
                        .searchDialogs(context, topic, sortBy, difficulty, siteLanguage, page, 25);
                               
                List<EcDialogSearchDialogMatch> ecDialogSearchMatchList = dialogSearch.getDialogSearchDialogMatches();
                for (int i = 0, ecDialogSearchMatchListSize = ecDialogSearchMatchList.size(); i < ecDialogSearchMatchListSize; i++) {
                    EcDialogSearchDialogMatch ecDialogSearchMatch = ecDialogSearchMatchList.get(i);
                        
                    synchronized (dialogIdsLock) {
                        dialogIds.add(ecDialogSearchMatch.getDialogId());
                    }
                }
            } catch (EcException e) {
                Crashlytics.logException(e);
                e.printStackTrace();
            }
            // Advanced even when the search throws, so a failed page is not requested again.
            page++;
        }
    }
    
    boolean isDialogIdsEmpty() {
        synchronized (dialogIdsLock) {
            return dialogIds.isEmpty();
        }
    }
}
