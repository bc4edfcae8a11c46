/*
 * Holds process-wide session state in one lazily created singleton: login and logout flags, the
 * learner's language code, lists of word ids touched this session, a token user counter, the
 * database state and a shared thread pool. Callers reach it through getInstance and must call init
 * with a Context before getExecutorService returns a pool or getUserAgent can build its string,
 * since both depend on what init sets. Only the instance creation, the token counter and the
 * database state are guarded by the instance monitor; the other fields are plain reads and writes.
 */
package com.galteren.android.core.data;

import android.content.Context;
import android.os.Build;

import com.galteren.android.core.R;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.nextvideo.NextDialogIdIterator;
import com.galteren.android.core.util.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** simple class to keep track of session related things like current user lang under learning */
public class EcSessionManager {
    private Context context;
    private static EcSessionManager instance = null;
    private NextDialogIdIterator nextDialogIdIterator;
    /**
     * Changed only through the synchronized increment and decrement methods; no lower bound is
     * enforced, so a decrement without a matching increment takes it below zero.
     */
    private int tokenUserCount = 0;
    private Preferences preferences;
    private String userAgent;
    private boolean enable401DebugDialog = false;
    private ExecutorService executorService;

    public boolean isEnable401DebugDialog() {
        return enable401DebugDialog;
    }

    public void setEnable401DebugDialog(boolean enable401DebugDialog) {
        this.enable401DebugDialog = enable401DebugDialog;
    }

    public enum DB_STATE {INITIALIZED, FAILED, INITIALIZING}

    /**
     * Stays INITIALIZING until some caller reports the outcome through setDbState.
     */
    private DB_STATE dbState = DB_STATE.INITIALIZING;

    private boolean loginInProgress = false;
    /**
     * Read by EcTokenStateManager.getValidToken, which refuses to hand out a token while this or
     * needToRelogin is true.
     */
    private boolean isLoggedOut = false;//by logout
    private boolean needToRelogin = false;//token could not be revalidated
    private String userLangCode;
    /**
     * The getters below return these live lists rather than copies, so every caller sees and
     * changes the same unsynchronized ArrayList for the life of the process.
     */
    private List<Long> tappedWordHintList = new ArrayList<>();
    private List<Long> favoritedWords = new ArrayList<>();
    private List<Long> addedBackMyWords = new ArrayList<>();
    private List<Long> knownMyWords = new ArrayList<>();

    private EcSessionManager() {

    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    /**
     * Is a login currently in progress?
     */
    public boolean isLoginInProgress() {
        return loginInProgress;
    }

    /**
     * Is a login currently in progress?
     */
    public void setLoginInProgress(boolean loginInProgress) {
        this.loginInProgress = loginInProgress;
    }

    /**
     * Has the user logged out (and not logged back in)?
     */
    public boolean isLoggedOut() {
        return isLoggedOut;
    }

    /**
     * Has the user logged out (and not logged back in)?
     */
    public void setIsLoggedOut(boolean isLoggedOut) {
        this.isLoggedOut = isLoggedOut;
    }

    /**
     * Is the user needed to relogin? Set by {@link com.galteren.android.core.data.EcTokenStateManager}.
     */
    public boolean isNeedToRelogin() {
        return needToRelogin;
    }

    /**
     * Is the user needed to relogin? Set by {@link com.galteren.android.core.data.EcTokenStateManager}.
     */
    public void setNeedToRelogin(boolean needToRelogin) {
        this.needToRelogin = needToRelogin;
    }

    public String getUserLangCode() {
        return userLangCode;
    }

    public void setUserLangCode(String userLangCode) {
        this.userLangCode = userLangCode;
    }

    public List<Long> getTappedWordHintList() {
        return tappedWordHintList;
    }

    public List<Long> getFavoritedWords() {
        return favoritedWords;
    }

    public List<Long> getAddedBackMyWords() {
        return addedBackMyWords;
    }

    /**
     * Appends without checking for the id, so repeated calls store duplicates.
     */
    public void addToAddedBackMyWords(long wordHeadId) {
        this.addedBackMyWords.add(wordHeadId);
    }

    public List<Long> getKnownMyWords() {
        return knownMyWords;
    }

    public void addToKnownMyWords(long wordHeadId) {
        this.knownMyWords.add(wordHeadId);
    }

    public void init(Context context) {
        this.context = context;
        preferences = new Preferences(context);
        // background workers run at the lowest thread priority
        executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread th = new Thread(r);
                th.setPriority(Thread.MIN_PRIORITY);
                return th;
            }
        });
    }

    /**
     * Synchronized so two threads racing on the first call cannot each create their own instance.
     */
    public static synchronized EcSessionManager getInstance() {
        if (instance == null) {
            instance = new EcSessionManager();
        }
        return instance;
    }

    public String getUserAgent() {
        // Built once and cached; the check is not synchronized, so concurrent first calls may each
        // build it, but they write the same string.
        if (userAgent == null) {
            buildUserAgent(context);
        }
        return userAgent;
    }

    private void buildUserAgent(Context context) {
        final StringBuilder sb = new StringBuilder();
        // Produces the form appName/appVersion/coreVersion (manufacturer model; Android release),
        // with the core version read from a string resource and the device fields from Build.
        sb
                .append(Config.getApplicationName(context))
                .append("/")
                .append(Config.getApplicationVersionName(context))
                .append("/")
                .append(context.getString(R.string.core_version_name))
                .append(" ")
                .append("(")
                .append(Build.MANUFACTURER)
                .append(" ")
                .append(Build.MODEL)
                .append("; ")
                .append("Android ")
                .append(Build.VERSION.RELEASE)
                .append(")");
        userAgent = sb.toString();
    }

    public NextDialogIdIterator getNextDialogIdIterator() {
        return nextDialogIdIterator;
    }

    public void setNextDialogIdIterator(NextDialogIdIterator nextDialogIdIterator) {
        this.nextDialogIdIterator = nextDialogIdIterator;
    }

    public enum TOKEN_STATE {
        /**
         * Each constant carries an explicit int, here equal to its ordinal, exposed through
         * getValue.
         */
        INVALID(0), VALIDATING(1), VALID(2), EXPIRED(3);

        private int value;

        private TOKEN_STATE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Shares the instance monitor with getDbState and setDbState, so reads see the latest
     * increment or decrement.
     */
    public synchronized int getTokenUserCount() {
        return tokenUserCount;
    }

    public synchronized void incrementTokenUserCount() {
        tokenUserCount++;
    }

    public synchronized void decrementTokenUserCount() {
        tokenUserCount--;
    }

    public synchronized void setDbState(DB_STATE dbState) {
        this.dbState = dbState;
    }

    public synchronized DB_STATE getDbState() {
        return dbState;
    }
}
