/*
 * Forwards analytics calls to the EcGaManager singleton. The constructor captures that manager and
 * the EcAccountManager singleton. start initializes the manager with a tracking id chosen from the
 * configured environment. The event, session and speed-tracking methods pass their arguments
 * straight through. startNewSession also adds the active login read from EcAccountManager.
 */
package com.galteren.android.core.newarchitecture.tools;

import android.content.Context;

import com.galteren.android.core.R;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.ga.util.EcGaManager;
import com.galteren.android.core.newarchitecture.domain.repository.ConfigRepository;
import com.galteren.android.core.newarchitecture.tools.contracts.AnalyticsEventSender;
import com.galteren.android.core.util.Config;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

@Singleton
public class GaEventSender implements AnalyticsEventSender {

    private Context context;
    private EcAccountManager ecAccountManager;
    private EcGaManager gaManager;
    private ConfigRepository configRepository;

    @Inject
    public GaEventSender(ConfigRepository configRepository, Context context) {

        this.context = context;
        ecAccountManager = EcAccountManager.getInstance();
        gaManager = EcGaManager.getInstance();
        this.configRepository = configRepository;

    }

    @Override
    public void start() {

        // The environment string is read from ConfigRepository when start runs; an unrecognized
        // value makes getTrackingID throw, and start fails.
        gaManager.init(context, getTrackingID(configRepository.getEnvironment()));

    }

    @Override
    public void stop() {
    }

    /**
     * The feature knobs are handed to the manager as one string and are not parsed here.
     */
    @Override
    public void setFeatureKnobs(String featureKnobs) {
        gaManager.setFeatureKnobs(featureKnobs);
    }

    @Override
    public String getNetworkType() {
        return gaManager.getNetworkType();
    }


    @Override
    public void sendEvent(String screenName, String eventCategory, String eventAction, String eventLabel, long value, boolean isExceptionalEvent) {

        gaManager.sendGaEvent(screenName, eventCategory, eventAction, eventLabel, value);
    }

    @Override
    public void sendEvent(String screenName, String eventCategory, String eventAction, String eventLabel, long value) {

        gaManager.sendGaEvent(screenName, eventCategory, eventAction, eventLabel, value);
    }

    @Override
    public void sendEvent(String eventCategory, String eventAction, String eventLabel, long value, boolean isExceptionalEvent) {

        gaManager.sendGaEvent(eventCategory, eventAction, eventLabel, value, isExceptionalEvent);
    }

    @Override
    public void sendEvent(String eventCategory, String eventAction, String eventLabel, long value) {

        gaManager.sendGaEvent(eventCategory, eventAction, eventLabel, value);
    }

    @Override
    public void sendEvent(String eventCategory, String eventAction, long value) {

        gaManager.sendGaEvent(eventCategory, eventAction, value);
    }

    /**
     * The login passed is whatever EcAccountManager reports as active for this context at the time
     * of the call.
     */
    @Override
    public void startNewSession() {

        gaManager.startNewGaSession(ecAccountManager.getActiveLogin(context));
    }

    @Override
    public void startSpeedTrackingEvent(String measurementName, String category, String label) {

        gaManager.startSpeedGaTrackingEvent(measurementName, category, label);
    }

    /**
     * Each stopSpeedTrackingEvent overload, and cancelSpeedTrackingEvent, passes measurementName
     * through unchanged: the same key that was given to startSpeedTrackingEvent.
     */
    @Override
    public void stopSpeedTrackingEvent(String measurementName, long accountId) {

        gaManager.stopSpeedGaTrackingEvent(measurementName, accountId);
    }

    @Override
    public void stopSpeedTrackingEvent(String measurementName) {

        gaManager.stopSpeedGaTrackingEvent(measurementName);
    }

    @Override
    public void stopSpeedTrackingEvent(JSONObject loginInfo, String measurementName) {

        gaManager.stopSpeedGaTrackingEvent(loginInfo, measurementName);
    }

    @Override
    public void stopSpeedTrackingEvent(String measurementName, EcException.Code errorCode) {

        gaManager.stopSpeedGaTrackingEvent(measurementName, errorCode);
    }

    @Override
    public void cancelSpeedTrackingEvent(String measurementName) {

        gaManager.cancelSpeedGaTrackingEvent(measurementName);
    }

    /**
     * Picks the tracking id string resource by comparing the environment with the PROD, QA and DEV
     * enum names, ignoring case; for example, "qa" and "QA" both resolve to
     * R.string.tracking_id_qa. A null environment throws NullPointerException at the first
     * comparison.
     */
    protected String getTrackingID(String environment) {

        int resourceId;
        if (environment.equalsIgnoreCase(Config.Environment.PROD.name())) {
            resourceId = R.string.tracking_id_prod;
        } else if (environment.equalsIgnoreCase(Config.Environment.QA.name())) {
            resourceId = R.string.tracking_id_qa;
        } else if (environment.equalsIgnoreCase(Config.Environment.DEV.name())) {
            resourceId = R.string.tracking_id_dev;
        } else {
            // Throws Error rather than an Exception, so handlers that catch Exception do not stop
            // it; a new Config.Environment value needs its own branch above.
            throw new Error(String.format("Environment not in case statement: %s", environment));
        }

        // Resolves the id from the app's string resources through the injected context.
        return context.getString(resourceId);
    }
}
