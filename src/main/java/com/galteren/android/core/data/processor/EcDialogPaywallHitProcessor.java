/*
 * Records and clears per-account dialog paywall hits in the progress store. Adding a hit runs a
 * transaction that loads the hits for one account and dialog, and creates and persists a new one
 * only when none exist yet, so repeat calls return the existing hits instead of piling up more.
 * Clearing runs a transaction that flags every active hit for the account as inactive and saves
 * them in one batch. The two lookup methods read the store directly, outside any transaction.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.progress.EcDialogPaywallHit;

import java.util.Date;
import java.util.List;

public class EcDialogPaywallHitProcessor extends EcProgressProcessor {

    public EcDialogPaywallHitProcessor(Context context, EcBaseManager ecManager) {
        super(context, ecManager);
    }

    /**
     * Delegates by unboxing the dialog's id, so both the dialog and its id must be non-null.
     */
    public List<EcDialogPaywallHit> addDialogPaywallHits(EcDialog ecDialog, long accountId) throws EcException {
        return addDialogPaywallHits(ecDialog.getDialogId().longValue(), accountId);
    }

    public List<EcDialogPaywallHit> addDialogPaywallHits(long dialogId, long accountId) throws EcException {
        EcAddDialogPaywallHitPersistTx ecAddDialogPaywallHitPersistTx = new EcAddDialogPaywallHitPersistTx(dialogId, accountId);
        List<EcDialogPaywallHit> ecDialogPaywallHits = ecProgressDb.callInTx(ecAddDialogPaywallHitPersistTx);
        return ecDialogPaywallHits;
    }

    public List<EcDialogPaywallHit> getDialogPaywallHits(long accountId, Date fromDate) {
        return ecProgressDb.loadDialogPaywallHits(accountId, fromDate);
    }

    public List<EcDialogPaywallHit> getDialogPaywallHits(long accountId, long dialogId) {
        return ecProgressDb.loadDialogPaywallHits(accountId, dialogId);
    }

    /**
     * Hits are kept and only flagged inactive, not deleted; the result is the list returned by the
     * batch persist.
     */
    public List<EcDialogPaywallHit> clearDialogPaywallHits(long accountId) throws EcException {
        EcClearDialogPaywallHitPersistTx ecClearDialogPaywallHitPersistTx = new EcClearDialogPaywallHitPersistTx(accountId);
        List<EcDialogPaywallHit> ecDialogPaywallHits = ecProgressDb.callInTx(ecClearDialogPaywallHitPersistTx);
        return ecDialogPaywallHits;
    }

    // Protected/Private Classes

    private class EcAddDialogPaywallHitPersistTx extends ProgressPersistTx<List<EcDialogPaywallHit>> {

        private long dialogId;
        private long accountId;

        EcAddDialogPaywallHitPersistTx(long dialogId, long accountId) {
            this.dialogId = dialogId;
            this.accountId = accountId;
        }

        @Override
        public List<EcDialogPaywallHit> call() throws Exception {
            // The lookup is scoped to this account and dialog, so a hit recorded for another
            // dialog does not count as found.
            List<EcDialogPaywallHit> ecDialogPaywallHits = ecProgressDb.loadDialogPaywallHits(accountId, dialogId);
            boolean found = ecDialogPaywallHits != null & !ecDialogPaywallHits.isEmpty();
            if (!found) {
                // add a new hit
                EcDialogPaywallHit ecDialogPaywallHit = createDialogPaywallHit(null, dialogId, accountId);
                // Reassigning keeps the persisted entity, with whatever id the store gave it, as
                // the one added to the returned list.
                ecDialogPaywallHit = persistDialogPaywallHit(ecDialogPaywallHit);
                ecDialogPaywallHits.add(ecDialogPaywallHit);
            }

            return ecDialogPaywallHits;
        }
    }

    private class EcClearDialogPaywallHitPersistTx extends ProgressPersistTx<List<EcDialogPaywallHit>> {

        private long accountId;
        EcClearDialogPaywallHitPersistTx(long accountId) {
            this.accountId = accountId;
        }

        @Override
        public List<EcDialogPaywallHit> call() throws Exception {
            // Only active hits are loaded, so hits cleared earlier are not written again.
            List<EcDialogPaywallHit> ecDialogPaywallHits = ecProgressDb.loadActiveDialogPaywallHits(accountId);
            for (EcDialogPaywallHit hit : ecDialogPaywallHits) {
                hit.setActive(false);
            }

            // All flags are set first and then saved in a single batch inside the transaction
            // opened by callInTx.
            return persistDialogPaywallHitsInTx(ecDialogPaywallHits);
        }
    }
}
