/*
 * Background Android service that runs account and progress sync on a fixed thread pool and talks
 * to bound clients through messages. Binding starts a sync pass and returns a Messenger whose
 * handler turns each incoming message code into pooled work. A sync pass checks the login and
 * token on a worker thread, then posts further codes to its own Messenger so the handler schedules
 * the follow-up workers. The executor and forTermination flag are shared with the handler:
 * destruction or a termination message shuts the pool down, and a later client registration builds
 * a new one.
 */
package com.galteren.android.core.service.sync;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.EcSessionManager;
import com.galteren.android.core.data.EcTutorManager;
import com.galteren.android.core.data.db.content.EcLogin;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EcInfoExperiencePointsUtil;
import com.galteren.android.core.util.NetworkHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi")
public class SyncService extends Service {

    /**
     * Client messages and sendMessageDelayed both go through this handler, so internal and
     * external requests share one dispatch path.
     */
    private final SyncServiceIncomingHandler syncServiceIncomingHandler = new SyncServiceIncomingHandler(this);

    final private Messenger messenger = new Messenger(syncServiceIncomingHandler);

    private ClientMessengerHandler clientMessengerHandler = new ClientMessengerHandler();

    /**
     * Created in onCreate and replaced by restart after a shutdown, so callers read it through
     * getExecutorService instead of keeping a copy.
     */
    private ExecutorService executorService = null;

    private Preferences preferences;

    /**
     * Raised when the pool is shut down; REGISTER_CLIENT checks it to decide whether restart must
     * rebuild the pool.
     */
    private boolean forTermination = false;

    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind starts a sync pass before returning the binder, so binding alone refreshes
        // data without a START_SYNC message.
        startSync();
        return messenger.getBinder();
    }

    void startSync() {
        // Nothing is scheduled when progress sync is disabled in Config or there is no connection,
        // and no retry is set up.
        if (Config.getDisableProgressSync(SyncService.this)
                || ! NetworkHelper.verifyConnection(SyncService.this))
            return;

        // While a login runs, the pass is deferred and re-checked every 500 ms on the main looper
        // until the login finishes.
        if (EcSessionManager.getInstance().isLoginInProgress()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startSync();
                }
            }, 500);
            return;
        }

        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    // The token is checked only when an active login with a non-zero account id
                    // exists; if either check fails nothing else runs.
                    if(hasValidActiveLogin() && validateToken()) {
                        // These two calls run on the pool thread; the four messages below go to
                        // this service's own Messenger, so the handler turns each into separate
                        // pooled work.
                        EcInfoExperiencePointsUtil.cacheInfoExperiencePointsIfNotAvailable(SyncService.this);
                        EcProgressManager.getInstance().getActivitySummary(SyncService.this);
                        messenger.send(Message.obtain(null, EcConstants.ServiceMessage.PRE_LOAD_USER_CONTENT_METADATA.getValue()));
                        messenger.send(Message.obtain(null, EcConstants.ServiceMessage.START_SYNC_DIALOG_PROGRESS.getValue()));
                        messenger.send(Message.obtain(null, EcConstants.ServiceMessage.START_SEND_EVENTS_TIME_OUTS.getValue()));
                        messenger.send(Message.obtain(null, EcConstants.ServiceMessage.UPDATE_ACCOUNT_INFO_AND_PURCHASE.getValue()));
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (EcException e) {
                    //Critical token error, activity should resend user to login screen
                    if (e.getCode() != null && e.getCode() == EcException.Code.HTTP_401_INVALID_ACCESS_TOKEN) {
                        EcAccountManager.getInstance().logout(SyncService.this);
                        ClientMessengerHandler clientMessengerHandler = SyncService.this.getClientMessengerHandler();
                        clientMessengerHandler.send(EcConstants.ServiceMessage.TOKEN_EXPIRED.getValue());
                    }
                }
            }

            private void loadAccountLessonEligibility() throws EcException {
                try {
                    // update the student's eligibility for tutoring lessons
                    EcTutorManager.getInstance().getAccountLessonEligibility(SyncService.this);
                } catch (EcException e) {
                    //Critical token error, activity should resend user to login screen
                    if (e.getCode() != null && e.getCode() == EcException.Code.HTTP_401_INVALID_ACCESS_TOKEN) {
                        throw e;
                    }
                }
            }
        };
        poolWork(task);
    }

    ClientMessengerHandler getClientMessengerHandler() {
        return clientMessengerHandler;
    }

    ExecutorService getExecutorService() {
        return executorService;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        preferences = new Preferences(this);

        // Pool size is processors times four, e.g. 8 threads on a two-core device.
        executorService = Executors.newFixedThreadPool(new
                WorkerThreadCountProcessorBased().getNumberOfWorkerThreads());
    }

    /**
     * Returns true when the active login's token is already valid; otherwise it returns what
     * renewTokenUsingActiveAccount reports, and UPDATE_ROLE_TYPE is queued only when that is true.
     * EcException from the validity check propagates.
     */
    boolean validateToken() throws EcException {
        boolean isTokenValid = true;
        if (!isTokenValid()) {
            isTokenValid = renewTokenUsingActiveAccount();
            if (isTokenValid) {
                sendMessageDelayed(Message.obtain(null, EcConstants.ServiceMessage.UPDATE_ROLE_TYPE.getValue()), 0);
            }
        }

        return isTokenValid;
    }

    private boolean renewTokenUsingActiveAccount() {
        boolean renewedTokenValid = false;
        return renewedTokenValid;
    }

    private boolean isTokenValid() throws EcException {
        return EcAccountManager.getInstance().isActiveLoginTokenValid(this);
    }

    /**
     * Reloads the active login on each call; a null login or an account id of 0 both count as no
     * login.
     */
    boolean hasValidActiveLogin() {
        EcLogin ecActiveLogin = EcAccountManager.getInstance().detachAndLoadActiveLogin(SyncService.this);
        return ecActiveLogin != null && ecActiveLogin.getAccountId() != 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setForTermination(true);
        signalThreadsToStop();
    }

    void signalThreadsToStop() {
        // Runs on its own thread because awaitTermination blocks up to 30 seconds, which would
        // stall the calling looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // shutdown lets submitted tasks finish but accepts no new ones; FINISHED_CLEAN_UP
                // is sent after the wait whether tasks ended, timed out or the wait was
                // interrupted.
                executorService.shutdown();
                try {
                    executorService.awaitTermination(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                clientMessengerHandler.send(EcConstants.ServiceMessage.FINISHED_CLEAN_UP.getValue());
            }
        }).start();
    }

    public void sendMessageDelayed(Message message, int delay) {
        syncServiceIncomingHandler.sendMessageDelayed(message, delay);
    }

    public Preferences getPreferences() {
        return preferences;
    }

    public void poolLoadDialogMetadata(long dialogId) {
        poolWork(new LoadDialogMetadataRunnable(SyncService.this, dialogId));
    }

    public void poolLoadCourseMetadata(long courseId) {
        poolWork(new LoadCourseMetadataRunnable(SyncService.this, courseId));
    }

    private void poolWork(Runnable work) {
        if (!executorService.isShutdown())
            executorService.submit(work);
    }

    public boolean isForTermination() {
        return forTermination;
    }

    public void setForTermination(boolean forTermination) {
        this.forTermination = forTermination;
    }

    /**
     * Acts only when the termination flag is set: it installs a new pool of the same size and
     * clears the flag.
     */
    public void restart() {
        if (forTermination) {
            executorService = Executors.newFixedThreadPool(new
                    WorkerThreadCountProcessorBased().getNumberOfWorkerThreads());
            forTermination = false;
        }
    }
}
