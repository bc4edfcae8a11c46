/*
 * Sends a fixed set of app events to the Facebook App Events logger. start initializes the SDK and
 * creates the logger; stop and deactivate drop it, and activate creates it again. While the logger
 * field is null, every onEvent call is ignored. onEvent maps integer codes to event names, except
 * one code: for that code it first reads the completed video count from ProgressRepository on the
 * IO scheduler, and it logs only when the count shows a first completion.
 */
package com.galteren.android.core.newarchitecture.tools;

import android.app.Application;
import android.content.Context;
import android.support.annotation.Nullable;

import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider;
import com.galteren.android.core.newarchitecture.domain.repository.ConfigRepository;
import com.galteren.android.core.newarchitecture.domain.repository.ProgressRepository;
import com.galteren.android.core.newarchitecture.tools.contracts.EventLogger;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FacebookEventLogger implements EventLogger {

    private Context context;
    private ConfigRepository configRepository;
    private ProgressRepository progressRepository;
    private ThreadExecutorProvider threadExecutorProvider;
    /**
     * Null before start and after stop or deactivate; onEvent checks it before each use.
     */
    private AppEventsLogger logger;

    @Inject
    public FacebookEventLogger(Context context,
                               ConfigRepository configRepository,
                               ProgressRepository progressRepository,
                               ThreadExecutorProvider threadExecutorProvider) {

        this.context = context;
        this.configRepository = configRepository;
        this.progressRepository = progressRepository;
        this.threadExecutorProvider = threadExecutorProvider;
    }

    @Override
    public void start() {

        FacebookSdk.sdkInitialize(context);
        // The cast needs the injected Context to be the Application object; any other Context
        // throws ClassCastException here.
        AppEventsLogger.activateApp((Application) context);
        logger = AppEventsLogger.newLogger(context);
    }

    @Override
    public void stop() {
        logger = null;
    }

    /**
     * Keeps an existing logger, so repeated activate calls create only one; unlike start, it does
     * not call sdkInitialize.
     */
    @Override
    public void activate() {
        if (logger == null) {
            logger = AppEventsLogger.newLogger(context);
        }
    }

    @Override
    public void deactivate() {
        logger = null;
    }

    @Override
    public void onEvent(int event) {

        onEvent(event, null);
    }

    @Override
    public void onEvent(int event, @Nullable Object data) {

        // Events that arrive while the logger is null are dropped, not queued for later.
        if (logger != null) {
            // Each listed code logs one fixed event name; for example, 10 logs "Purchase". Codes
            // that are not listed fall to default and log nothing.
            switch (event) {
                case 11:
                    logger.logEvent("Registration");
                    break;
                case 1:
                    logger.logEvent("Add to Cart");
                    break;
                case 6:
                    logger.logEvent("Login");
                    break;
                case 10:
                    logger.logEvent("Purchase");
                    break;
                case 12:
                    logger.logEvent("Saw Chat");
                    break;
                case 17:
                    logger.logEvent("Shared Video");
                    break;
                case 13:
                    logger.logEvent("Saw Free Lesson Report");
                    break;
                case 14:
                    logger.logEvent("Saw GoLive! Report");
                    break;
                case 16:
                    logger.logEvent("Saw Intro tutorial");
                    break;
                case 7:
                    logger.logEvent("Open Push Notification");
                    break;
                case 5:
                    logger.logEvent("GL Registration");
                    break;
                case 4:
                    logger.logEvent("Free Lesson Scheduler Selected");
                    break;
                case 3:
                    logger.logEvent("Free Lesson Scheduled");
                    break;
                case 8:
                    logger.logEvent("Paylwall Hit");
                    break;
                case 9:
                    logger.logEvent("Pricing Page Seen");
                    break;
                // Code 2 logs nothing at once; the event is decided later from the completed video
                // count.
                case 2:
                    logFirstWlsComplete();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Subscribes to getCompletedVideoCount on the IO scheduler and logs "First WLS Complete" only
     * when the count is 0 or 1. A null count, or a count of 2 or more, sends nothing.
     */
    private void logFirstWlsComplete() {
        progressRepository.getCompletedVideoCount().subscribeOn(threadExecutorProvider.ioScheduler())
                .subscribe(count -> {
                    if (count != null && count <= 1) {
                        // This runs later on the IO scheduler and reads the logger field then. If
                        // stop() has nulled the field in the meantime, the event is dropped.
                        AppEventsLogger current = logger;
                        if (current != null) {
                            current.logEvent("First WLS Complete");
                        }
                    }
                });
    }
}
