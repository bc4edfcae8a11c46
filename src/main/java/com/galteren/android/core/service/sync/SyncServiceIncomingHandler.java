/*
 * Dispatches message codes sent to the sync service's Messenger, running on the looper of the
 * thread that built the service. Each known code either calls into the service, registers or
 * unregisters a client Messenger, or submits a worker to the service's current executor. Most
 * workers are queued only when their class reports no running instance, so repeated requests while
 * one is busy are dropped. Unhandled or ignored messages fall through to the base Handler.
 */
package com.galteren.android.core.service.sync;

import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

class SyncServiceIncomingHandler extends Handler {

    private static final String TAG = SyncServiceIncomingHandler.class.getSimpleName();

    /**
     * Held weakly so queued messages and the Messenger do not keep a destroyed service alive; each
     * use re-reads it.
     */
    private WeakReference<SyncService> syncServiceReference = null;

    public SyncServiceIncomingHandler(SyncService syncService) {
        syncServiceReference = new WeakReference<SyncService>(syncService);
    }

    @Override
    public void handleMessage(Message msg) {

        SyncService syncService = syncServiceReference.get();
        boolean isMsgHandled = false;
        // Every message is ignored, and passed to the base handler, when the service is gone,
        // progress sync is disabled, or msg is null.
        if(syncService != null && ! Config.getDisableProgressSync(syncService) && msg != null) {

            int message = msg.what;

            EcConstants.ServiceMessage serviceMessage = EcConstants.ServiceMessage.fromInteger(message);

            // Codes that fromInteger cannot map, and the default case, also reach
            // super.handleMessage.
            if(serviceMessage != null) {

                isMsgHandled = true;

                Log.i(TAG, "Incoming Handler: " + serviceMessage);
                switch (serviceMessage) {

                    case START_SYNC: {
                        syncService.startSync();
                        break;
                    }

                    case REGISTER_CLIENT: {
                        // A client registering after termination was signalled gets a fresh pool
                        // first, so its later requests are not dropped.
                        if (syncService.isForTermination())
                            syncService.restart();
                        registerClient(msg.replyTo);
                        break;
                    }

                    case UNREGISTER_CLIENT: {
                        unregisterClient(msg.replyTo);
                        break;
                    }

                    case PULL_DIALOG_MICRO_PROGRESS: {
                        // arg1 carries the id for the micro-progress load; there is no
                        // running-worker check here, so each request queues a task.
                        poolWork(new LoadProgressRunnable(msg.arg1, syncServiceReference));
                        break;
                    }

                    case START_SYNC_DIALOG_PROGRESS: {
                        // hasWorkerRunning is a static check keyed by the worker's class name;
                        // when it reports one running, this request is skipped rather than queued.
                        if (!SyncDialogProgressMacroRunnable.hasWorkerRunning()) {
                            poolWork(new SyncDialogProgressMacroRunnable(syncService));
                        }
                        break;
                    }

                    case START_SYNC_COURSE_PROGRESS: {
                        if (!SyncCourseProgressMacroRunnable.hasWorkerRunning()) {
                            poolWork(new SyncCourseProgressMacroRunnable(syncService));
                        }
                        break;
                    }

                    // SEND_EVENTS and START_SEND_EVENTS_TIME_OUTS both queue the same
                    // SendEventsRunnable.
                    case SEND_EVENTS: {
                        sendEvents(syncService);
                        break;
                    }

                    case START_SEND_EVENTS_TIME_OUTS: {
                        sendEvents(syncService);
                        break;
                    }

                    case UPDATE_ROLE_TYPE: {
                        if (! UpdateRoleTypeRunnable.hasWorkerRunning()) {
                            poolWork(new UpdateRoleTypeRunnable(syncService));
                        }
                        break;
                    }

                    case UPDATE_PURCHASE_LIST: {
                        if (! UpdatePurchaseListRunnable.hasWorkerRunning()) {
                            poolWork(new UpdatePurchaseListRunnable(syncService));
                        }
                        break;
                    }

                    case PRE_LOAD_USER_CONTENT_METADATA: {
                        if (! LoadContentCourseAccessRunnable.hasWorkerRunning()) {
                            poolWork(new LoadContentCourseAccessRunnable(syncService));
                        }
                        break;
                    }

                    case UPDATE_ACCOUNT_INFO_AND_PURCHASE: {
                        if (! UpdateAccountInfoAndPurchaseRunnable.hasWorkerRunning()) {
                            poolWork(new UpdateAccountInfoAndPurchaseRunnable(syncService));
                        }
                        break;
                    }

                    case PREPARE_FOR_TERMINATION: {
                        // Same shutdown path as onDestroy, triggered by a client message instead
                        // of the system.
                        syncService.setForTermination(true);
                        syncService.signalThreadsToStop();
                        break;
                    }

                    default: {
                        isMsgHandled = false;
                    }
                }
            }
        }

        if(! isMsgHandled)
            super.handleMessage(msg);
    }

    /**
     * Returns true only when the task was accepted; false when the pool is shut down or
     * terminated, or submit rejects it.
     */
    private boolean poolWork(Runnable work) {
        boolean workPooled = false;
        SyncService syncService = syncServiceReference.get();
        ExecutorService es = syncService.getExecutorService();
        if (syncService != null && ! es.isShutdown() && ! es.isTerminated()) {
            try {
                es.submit(work);
                workPooled = true;
            } catch (RejectedExecutionException e) {
                e.printStackTrace();
            }
        }
        return workPooled;
    }

    private void sendEvents(SyncService syncService){
        poolWork(new SendEventsRunnable(syncService, true));
    }

    private void registerClient(Messenger clientMessenger) {
        SyncService syncService = syncServiceReference.get();
        if (syncService != null) {
            // Clients are kept by the service's ClientMessengerHandler, which workers use to send
            // results back.
            syncService.getClientMessengerHandler().addClient(clientMessenger);
        } else {
            Log.w(SyncServiceIncomingHandler.class.getSimpleName(), "Adding client messenger when SyncService was already GC'ed");
        }
    }

    private void unregisterClient(Messenger clientMessenger) {
        SyncService syncService = syncServiceReference.get();
        if (syncService != null) {
            syncService.getClientMessengerHandler().removeClient(clientMessenger);
        } else {
            Log.w(SyncServiceIncomingHandler.class.getSimpleName(), "Removing client messenger when SyncService was already GC'ed");
        }
    }
}
