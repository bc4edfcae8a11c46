/*
 * Implements Tracking on top of the New Relic agent and the EcNewRelicManager singleton. start
 * launches the agent only when AppInfo supplies a token. setInteractionName calls the agent
 * directly. The record, count and attribute methods delegate to the manager, passing the injected
 * context wherever the manager takes one. stop does nothing.
 */
package com.galteren.android.core.newarchitecture.tools;

import android.content.Context;

import com.galteren.android.core.newarchitecture.data.source.local.appinfo.AppInfo;
import com.galteren.android.core.newarchitecture.tools.contracts.Tracking;
import com.galteren.android.core.newrelic.util.EcNewRelicManager;
import com.galteren.android.core.util.EcConstants;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NewRelic implements Tracking {

    public static final String NAME = "NewRelic";

    private Context context;
    private AppInfo appInfo;
    private EcNewRelicManager newRelicManager;

    @Inject
    public NewRelic(Context context, AppInfo appInfo) {
        this.context = context;
        this.appInfo = appInfo;
        this.newRelicManager = EcNewRelicManager.getInstance();
    }

    @Override
    public void start() {

        // NewRelic token is optional.
        String newRelicToken = appInfo.getNewRelicToken();
        // Only null is checked; any non-null token is passed to the agent whatever its content.
        if (newRelicToken != null) {
            // The agent class is fully qualified because this class is itself named NewRelic and
            // would shadow an import of the same simple name.
            com.newrelic.agent.android.NewRelic.withApplicationToken(newRelicToken).start(context);
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public void setInteractionName(String interactionName) {
        // Calls the agent's static method directly instead of going through EcNewRelicManager.
        com.newrelic.agent.android.NewRelic.setInteractionName(interactionName);
    }

    @Override
    public void startRecord(EcNewRelicManager.EcNewRelicMetric metric) {
        newRelicManager.startRecord(context, metric);
    }

    @Override
    public void startRecord(EcNewRelicManager.EcNewRelicMetric metric, boolean cleanRecords) {
        // cleanRecords is passed through as a flag; what it does is decided inside
        // EcNewRelicManager.
        newRelicManager.startRecord(context, metric, cleanRecords);
    }

    @Override
    public void cleanRecords(String categoryName) {
        newRelicManager.cleanRecords(categoryName);
    }

    @Override
    public void endRecord(EcNewRelicManager.EcNewRelicMetric metric) {
        newRelicManager.endRecord(context, metric);
    }

    @Override
    public void removeRecord(EcNewRelicManager.EcNewRelicMetric metric) {
        newRelicManager.removeRecord(metric);
    }

    @Override
    public void startRecord(EcConstants.ActivityType activityType) {
        newRelicManager.startRecord(context, activityType);
    }

    @Override
    public void endRecord(EcConstants.ActivityType activityType) {
        newRelicManager.endRecord(context, activityType);
    }

    @Override
    public void recordCount(EcNewRelicManager.EcNewRelicMetric metric) {
        newRelicManager.recordCount(metric);
    }

    /**
     * Returns the manager's result unchanged.
     */
    @Override
    public boolean setAttribute(EcNewRelicManager.EcNewRelicAttribute attr, String value) {
        return newRelicManager.setAttribute(context, attr, value);
    }

    @Override
    public void recordRecognizerRequestCount(String id) {
        newRelicManager.recordRecognizerRequestCount(id);
    }

    @Override
    public void recordRecognizerSuccessCount(String id) {
        newRelicManager.recordRecognizerSuccessCount(id);
    }

    @Override
    public void recordRecognizerExceptionCount(String id) {
        newRelicManager.recordRecognizerExceptionCount(id);
    }

    /**
     * Each recognizer counter forwards the id unchanged; this overload also passes statusCode.
     */
    @Override
    public void recordRecognizerExceptionCount(String id, int statusCode) {
        newRelicManager.recordRecognizerExceptionCount(id, statusCode);
    }

    @Override
    public void startMyLessonRecord() {
        newRelicManager.startMyLessonRecord(context);
    }

    @Override
    public void startCarouselRecord() {
        newRelicManager.startCarouselRecord(context);
    }

    @Override
    public void startGoLiveButtonRecord(EcConstants.SessionStatus sessionStatus) {
        newRelicManager.startGoLiveButtonRecord(context, sessionStatus);
    }

    /**
     * Unlike endCarouselRecord, this takes a raw int and converts it with SessionStatus.fromInt
     * before delegating, so callers pass a status code instead of the enum.
     */
    @Override
    public void endMyLessonsRecord(int statusCode) {
        newRelicManager.endMyLessonsRecord(context, EcConstants.SessionStatus.fromInt(statusCode));
    }

    @Override
    public void endCarouselRecord(EcConstants.SessionStatus status) {
        newRelicManager.endCarouselRecord(context, status);
    }

    /**
     * Takes the duration in seconds directly from the caller instead of measuring it through a
     * startRecord and endRecord pair.
     */
    @Override
    public void createRecord(EcNewRelicManager.EcNewRelicMetric metric, double seconds) {
        newRelicManager.createRecord(metric, seconds);
    }
}
