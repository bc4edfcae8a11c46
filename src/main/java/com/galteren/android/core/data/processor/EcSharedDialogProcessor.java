/*
 * Records in the progress database which dialogs an account has shared, and manages the account's
 * dialog credit. createSharedDialogIfNotExist inserts a shared record only when none exists and
 * reports whether it did. setDialogAsSharedAndSendEvent uses that result inside a transaction to
 * queue a share event only on the first share, then flushes queued events on a background thread.
 * The remaining methods pass calls through to the progress database.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.data.db.progress.EcDialogShared;
import com.galteren.android.core.util.Config;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.androidannotations.api.BackgroundExecutor;

public class EcSharedDialogProcessor extends EcBaseProcessor {

    public EcSharedDialogProcessor(Context context, EcBaseManager ecBaseManager) {
        super(context, ecBaseManager);
    }

    public boolean wasShared(long dialogId, long accountId) {
        return ecProgressDb.wasShared(dialogId, accountId);
    }

    /**
     * Marks the dialog as shared without queuing any event; a dialog that is already shared is
     * left unchanged.
     */
    public void setDialogAsShared(long dialogId, long accountId) throws EcException {
        createSharedDialogIfNotExist(dialogId, accountId);
    }

    public void setDialogAsSharedAndSendEvent(long dialogId, long accountId, String socialApplication) throws EcException {
        // The insert and the event queueing happen in one progress-database transaction, so an
        // event is queued only together with a new shared record.
        ecProgressDb.callInTx(new SetDialogAsSharedTx(dialogId, accountId, socialApplication));

        //background
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    EcProgressManager.getInstance().flushEvents(context);
                } catch (EcException e) {
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }
        });
    }

    private class SetDialogAsSharedTx implements Callable<Void> {
        private long dialogId;
        private long accountId;
        private String shareMedium;

        public SetDialogAsSharedTx(long dialogId, long accountId, String shareMedium) {
            this.dialogId = dialogId;
            this.accountId = accountId;
            this.shareMedium = shareMedium;
        }

        @Override
        public Void call() throws Exception {

            // Only the first share of a dialog by an account produces an event; later shares find
            // the existing record and queue nothing.
            if (createSharedDialogIfNotExist(dialogId, accountId)) {
                createShareEvent(dialogId, accountId, shareMedium);
            }
            return null;
        }
    }

    /**
     * Returns true only when a new record was inserted, stamped with the current time; an existing
     * record is never updated.
     */
    private boolean createSharedDialogIfNotExist(long dialogId, long accountId) {
        boolean created = false;
        EcDialogShared ecDialogShared = ecProgressDb.loadDialogShared(dialogId, accountId);
        if (ecDialogShared == null) {
            ecDialogShared = new EcDialogShared();
            ecDialogShared.setAccountId(accountId);
            ecDialogShared.setDialogId(dialogId);
            ecDialogShared.setDateShared(new Date());
            ecProgressDb.insertDialogShared(ecDialogShared);
            created = true;
        }
        return created;
    }

    private void createShareEvent(long dialogId, long accountId, String shareMedium) throws EcException {
        // Events are not queued at all while progress sync is disabled in Config, but the shared
        // record is still written.
        if (!Config.getDisableProgressSync(context)) {
            EcProgressManager.getInstance().queueEvent(context,
                    EcProgressManager.getInstance().createShareEvent(context, dialogId, shareMedium));
        }
    }

    public int getDialogCredit(long accountId) {
        return ecProgressDb.getDialogCredit(accountId);
    }

    public List<EcDialogProgress> loadShareableDialogProgressMacroRecentDownFromCache(long accountId,
                                                                                      EcDialogProgress ecDialogProgressLast,
                                                                                      int pageSize) {
        return ecProgressDb.loadShareableDialogProgressMacroRecentDownFromCache(accountId,
                ecDialogProgressLast, pageSize);
    }

    /**
     * Same lookup as the overload above, but it also forwards excludeDialogId to the progress
     * database.
     */
    public List<EcDialogProgress> loadShareableDialogProgressMacroRecentDownFromCache(long accountId,
                                                                                      EcDialogProgress ecDialogProgressLast,
                                                                                      long excludeDialogId, int pageSize) {
        return ecProgressDb.loadShareableDialogProgressMacroRecentDownFromCache(accountId,
                ecDialogProgressLast, excludeDialogId, pageSize);
    }

    public void decrementDialogCredit(long accountId) {
        // The decrement runs inside a progress-database transaction.
        ecProgressDb.runInTx(new DecrementDialogCreditInTx(ecProgressDb, accountId));
    }

    /**
     * Static, so it keeps its own reference to the database rather than to the enclosing
     * processor.
     */
    private static class DecrementDialogCreditInTx implements Runnable {
        private EcProgressDb ecProgressDb;
        private long accountId;

        public DecrementDialogCreditInTx(EcProgressDb ecProgressDb, long accountId) {
            this.ecProgressDb = ecProgressDb;
            this.accountId = accountId;
        }

        @Override
        public void run() {
            ecProgressDb.decrementDialogCredit(accountId);
        }
    }
}
