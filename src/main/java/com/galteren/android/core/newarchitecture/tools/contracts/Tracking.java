/*
 * Declares a performance-tracking Tool built on the New Relic helper types. Timed records are
 * opened with startRecord and closed with endRecord, keyed either by activity type or by metric,
 * and removeRecord and cleanRecords discard them. It also covers plain counters, string
 * attributes, dedicated records for the carousel, my-lessons and go-live screens, and recognizer
 * request, success and exception counts keyed by a string.
 */
package com.galteren.android.core.newarchitecture.tools.contracts;

import com.galteren.android.core.newrelic.util.EcNewRelicManager;
import com.galteren.android.core.util.EcConstants;

public interface Tracking extends Tool {
    void startRecord(EcConstants.ActivityType activityType);

    void endRecord(EcConstants.ActivityType activityType);

    void recordCount(EcNewRelicManager.EcNewRelicMetric metric);

    void startRecord(EcNewRelicManager.EcNewRelicMetric metric);

    /**
     * Same as the one-argument startRecord but with an extra compare flag whose effect is left to
     * the implementation.
     */
    void startRecord(EcNewRelicManager.EcNewRelicMetric metric, boolean compare);

    void endRecord(EcNewRelicManager.EcNewRelicMetric metric);

    void endCarouselRecord(EcConstants.SessionStatus status);

    /**
     * Returns a boolean, unlike every other method here, so callers can tell whether the attribute
     * was set.
     */
    boolean setAttribute(EcNewRelicManager.EcNewRelicAttribute attribute, String value);

    void startMyLessonRecord();

    /**
     * The matching start takes no argument; the unit count is supplied only when the record ends.
     */
    void endMyLessonsRecord(int countOfUnits);

    void startGoLiveButtonRecord(EcConstants.SessionStatus status);

    void setInteractionName(String interactionName);

    void removeRecord(EcNewRelicManager.EcNewRelicMetric metric);

    void startCarouselRecord();

    /**
     * Records a metric with a value supplied directly instead of one timed between startRecord and
     * endRecord.
     */
    void createRecord(EcNewRelicManager.EcNewRelicMetric metric, double value);

    void cleanRecords(String key);

    void recordRecognizerExceptionCount(String key);

    /**
     * Overload that adds count at once instead of one per call.
     */
    void recordRecognizerExceptionCount(String key, int count);

    void recordRecognizerSuccessCount(String key);

    void recordRecognizerRequestCount(String key);
}
