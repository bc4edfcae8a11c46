package com.galteren.android.core.service.sync;

import android.os.Message;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcPostOfficeManager;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.EcTokenStateManager;
import com.galteren.android.core.util.EcConstants;

import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicBoolean;

class SendEventsRunnable implements Runnable {
    /**
     * Caps the backoff at 6 * 120000 = 720000 ms, which is 12 minutes between sends.
     */
    private static final int DECAY_MULTIPLIER_CEIL = 6;
    /**
     * One flag across all instances, so only one send runs at a time.
     */
    private static AtomicBoolean hasWorkerWorking = new AtomicBoolean(false);
    private boolean repeating = false;
    private int eventDecayMultiplier = 1;
    private SyncService syncService;

    public SendEventsRunnable(SyncService syncService, boolean repeating) {
        this.syncService = syncService;
        this.repeating = repeating;
    }

    @Override
    public void run() {
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        startWorkIfNoneIsWorking();
        // Always resets to normal rather than to the thread's earlier priority.
        Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
    }

    private void startWorkIfNoneIsWorking() {
        if (hasWorkerWorking.compareAndSet(false, true)) {
            try {
                startWork();
            } catch (Exception e) {
                Crashlytics.logException(e);
                e.printStackTrace();
            }
            // Outside a finally block, so an Error thrown by startWork leaves the flag set.
            hasWorkerWorking.set(false);
        }
    }

    private void startWork() throws EcException {
        try {
            if (EcTokenStateManager.getInstance().getValidToken() != null) {

                EcPostOfficeManager.getInstance().flushEvents(syncService);
                // A successful send, or reaching the cap, resets the delay to 2 minutes; otherwise
                // each idle pass adds 2 minutes, so the delay grows 2, 4 and so on up to 12
                // minutes.
                if (EcProgressManager.getInstance().sendEvents(syncService) ||
                        eventDecayMultiplier >= DECAY_MULTIPLIER_CEIL) {
                    eventDecayMultiplier = 1;
                } else {
                    eventDecayMultiplier++;
                }
            } else {
                // With no valid token, repeating stops until a new runnable is scheduled.
                repeating = false;
            }
        } catch (EcException e) {
            // A 401 only stops repeating; any other error is rethrown after the reschedule.
            if (e.getRawCode() != HttpURLConnection.HTTP_UNAUTHORIZED) {
                throw e;
            } else {
                repeating = false;
            }
        } finally {
            if (repeating) {
                // For example, with a multiplier of 3 the next send is scheduled 360000 ms, 6 minutes,
                // later.
                int gapTimeDelay = 120000 * eventDecayMultiplier;
                syncService.sendMessageDelayed(Message.obtain(null, EcConstants.ServiceMessage.START_SEND_EVENTS_TIME_OUTS.getValue()), gapTimeDelay);
            }
        }
    }
}
