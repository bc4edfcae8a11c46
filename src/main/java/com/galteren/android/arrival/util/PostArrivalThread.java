/*
 * Posts an arrival for the active login on a background executor, then starts a new GA session.
 * start hands the task to the executor from EcSessionManager. execute requires an active login,
 * and validateTokenAndPostArrival requires a valid token. Posting is then either direct or
 * preceded by reloginThenPostArrival. Authentication failures log the user out before the
 * EcException is rethrown, and execute absorbs it by printing it and sending it to Crashlytics.
 */
package com.galteren.android.arrival.util;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcSessionManager;
import com.galteren.android.core.ga.util.EcGaManager;

import org.androidannotations.api.BackgroundExecutor;

/**
 * A task to post arrival
 */
public class PostArrivalThread extends BackgroundExecutor.Task {
    private boolean shouldRelogin;
    private Context context;
    private EcAccountManager ecAccountManager;

    public static void start(Context context, boolean shouldRelogin) {
        EcSessionManager.getInstance().getExecutorService().execute(new PostArrivalThread(context, shouldRelogin));
    }

    public PostArrivalThread(Context context, boolean shouldRelogin) {
        // The task gets the class simple name as its id, a delay of 0 and an empty serial.
        super(PostArrivalThread.class.getSimpleName(), 0, "");
        this.context = context;
        this.shouldRelogin = shouldRelogin;
        // The manager captured here is passed to each static step; the logout on authentication
        // failure fetches the singleton again instead.
        this.ecAccountManager = EcAccountManager.getInstance();
    }

    @Override
    public void execute() {
        try {
            // With no active login nothing is posted and no GA session is started.
            if (ecAccountManager.getActiveLogin(context) != null) {
                validateTokenAndPostArrival(context, shouldRelogin, ecAccountManager);
            }
        } catch (EcException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    static void validateTokenAndPostArrival(Context context, boolean shouldRelogin, EcAccountManager ecAccountManager)
            throws EcException {
        // An invalid token ends the chain quietly, with no relogin, no post and no exception.
        if (ecAccountManager.isActiveLoginTokenValid(context)) {
            if (shouldRelogin) {
                reloginThenPostArrival(context, ecAccountManager);
            } else {
                postArrivalAndStartGaSession(context, ecAccountManager);
            }
        }
    }

    static void reloginThenPostArrival(Context context, EcAccountManager ecAccountManager) throws EcException {
        try {
            // A false result from relogin skips the post without raising an error.
            if (ecAccountManager.relogin(context)) {
                postArrivalAndStartGaSession(context, ecAccountManager);
            }
        } catch (EcException exception) {
            // The try also covers postArrivalAndStartGaSession, so an authentication error while
            // posting logs the user out too. The listed codes fall through into default, so every
            // code ends by rethrowing the same exception.
            switch (exception.getCode()) {
                case HTTP_401_NO_TOKEN:
                case HTTP_401_NO_AUTHENTICATION_CHALLENGES:
                case HTTP_401_INVALID_ACCESS_TOKEN:
                case HTTP_401_INVALID_ACCESS:
                case HTTP_404_LOGIN_EMAIL_FAILED:
                case HTTP_401_LOGIN_FACEBOOK_FAILED:
                    /*
                    * Authentication failed, so log this user out before rethrowing.
                    */
                    EcAccountManager.getInstance().logout(context);
                default:
                    throw exception;
            }
        }
    }

    static void postArrivalAndStartGaSession(Context context, EcAccountManager ecAccountManager) throws EcException {
        try {
            ecAccountManager.postArrival(context);
        } finally {
            // Runs in finally, so the GA session starts even when postArrival throws; that
            // exception still propagates afterwards.
            EcGaManager.getInstance().startNewGaSession(ecAccountManager.getActiveLogin(context));
        }
    }
}
