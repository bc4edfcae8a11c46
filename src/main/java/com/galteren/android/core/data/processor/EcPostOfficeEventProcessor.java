package com.galteren.android.core.data.processor;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcTokenStateManager;
import com.galteren.android.core.data.db.progress.EcPostOfficeEvent;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.NetworkHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is responsible for sending/queueing post office events.
 * <p>
 * Events that cannot be sent right away are persisted in the local progress db and sent to the server later.
 */
public class EcPostOfficeEventProcessor extends EcBaseProcessor {

    public EcPostOfficeEventProcessor(Context context, EcBaseManager dataManager) {
        super(context, dataManager);
    }

    /**
     * Sends a single event directly to the server if it belongs to the current user, otherwise adds it to the
     * post office event queue (the EC_POST_OFFICE_EVENT table). Afterwards the queued events are flushed.
     *
     * @throws EcException
     */
    public void sendEvent(EcPostOfficeEvent event) throws EcException {

        checkNonAnonymousAccountRequired();

        // Events for another account are queued, not sent, because requests are authorized as the
        // current user. They stay queued until that account is current and runs a flush.
        if (event.getAccountId() == getCurrentUserAccountId()) {
            ecPostOfficeService.postEvent(createParametersForEvent(event));
        } else {
            queueEvent(event);
        }

        // The flush runs after the new event is handled, so events held back earlier go out with
        // the first successful send.
        startFlushEvents();
    }

    /**
     * a wrapper for flushEvents that won't throw an exception - just log out what happened.
     */
    private void startFlushEvents() throws EcException {
        // Flush errors are swallowed here, so a failing queue never makes sendEvent fail after its
        // own event was already handled.
        try {
            flushEvents();
        } catch (EcException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the event on a background thread.
     */
    public void sendEventAsync(EcPostOfficeEvent event) {
        BackgroundExecutor.execute(new SendEventAsync(event));
    }

    /**
     * A runnable class that sends an event, or queues it if a try fails.
     */
    private class SendEventAsync implements Runnable {
        private EcPostOfficeEvent event;

        public SendEventAsync(EcPostOfficeEvent event) {
            this.event = event;
        }

        @Override
        public void run() {
            try {
                // If internet connection is available and the user is authenticated, send event right now.
                if (NetworkHelper.verifyConnection(context) && EcTokenStateManager.getInstance().getValidToken() != null) {
                    sendEvent(event);
                } else {
                    queueEvent(event);
                }
            } catch (EcException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
                // Any failure while sending falls back to queueing, so the event is kept for a
                // retry. If the direct send succeeded but the flush then threw, the event can be
                // stored and sent again later.
                queueEvent(event);
            }
        }
    }

    /**
     * Sends all events stored in local DB, one request per event.
     *
     * @throws EcException
     */
    public void flushEvents() throws EcException {
        checkNonAnonymousAccountRequired();

        // Only queued events of the current account are loaded; other accounts' rows stay
        // untouched.
        List<EcPostOfficeEvent> events = ecProgressDb.getQueuedPostOfficeEvents(getCurrentUserAccountId());

        for (int i = 0; i < events.size(); i++) {
            EcPostOfficeEvent event = events.get(i);
            try {
                ecPostOfficeService.postEvent(createParametersForEvent(event));
                // A row is deleted only after its post succeeds, so a failed event stays queued
                // for the next flush.
                ecProgressDb.deletePostOfficeEvent(event);
            } catch (EcException e) {
                Crashlytics.logException(e);
                // If exception has unauthorized status, throw it in order to stop syncing process
                if (e.getRawCode() == 401) {
                    throw e;
                }
            }
        }
    }

    /**
     * Saves the event in the local database for later processing and sending to server.
     */
    private void queueEvent(EcPostOfficeEvent event) {
        ecProgressDb.insertPostOfficeEvent(event);
    }

    /**
     * Creates the Http request parameters of the event.
     */
    private Map<EcConstants.QueryParamKey, String> createParametersForEvent(EcPostOfficeEvent event) throws EcException {
        Map<EcConstants.QueryParamKey, String> params = new HashMap<EcConstants.QueryParamKey, String>();
        try {
            // The payload must be JSON with the required keys; a missing key or bad text becomes
            // an UNHANDLED EcException.
            JSONObject json = new JSONObject(event.getPayload());
            params.put(EcConstants.QueryParamKey.ACCOUNT_ID, json.getString("accountId"));
            params.put(EcConstants.QueryParamKey.EVENT_TYPE_ID, json.getString("eventTypeID"));
            params.put(EcConstants.QueryParamKey.MESSAGE_TEMPLATE_ID, json.getString("messageTemplateID"));
            params.put(EcConstants.QueryParamKey.MESSAGE_TRANSACTION_ID, json.getString("messageTransactionID"));
            // campaignHistoryID is optional; it is added only when the payload has it.
            if (json.has("campaignHistoryID")) {
                params.put(EcConstants.QueryParamKey.CAMPAIGN_HISTORY_ID, json.getString("campaignHistoryID"));
            }
            params.put(EcConstants.QueryParamKey.DATE_OCCURED, json.getString("dateOccurred"));
        } catch (JSONException e) {
            throw new EcException(EcException.Code.UNHANDLED, "", e);
        }
        return params;
    }
}
