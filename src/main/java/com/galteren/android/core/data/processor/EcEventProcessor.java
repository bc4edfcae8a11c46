package com.galteren.android.core.data.processor;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.progress.EcEvent;
import com.galteren.android.core.util.EcConstants;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class EcEventProcessor extends EcProgressProcessor {

    public EcEventProcessor(Context context, EcBaseManager ecBaseManager) {
        super(context, ecBaseManager);
    }

    /**
     * Send events to the EC REST service using the specified account. Events marked
     * as ERROR are reset to PENDING afterwards so they can be retried.
     * @param accountId
     * @return true if events were sent
     */
    public boolean sendEvents(long accountId) throws EcException {
        return sendEvents(accountId, true);
    }

    /**
     * Same as other {@link #sendEvents(long)} but allows this to return after
     * sending just one full batch of events. If the 'flushall' flag is true, it
     * executes again until no batches are left to process. If false, it only
     * sends a full batch once and returns.
     *
     * @param accountId
     * @param flushall - true if you want to execute until no more events are loaded
     * @return true if events were sent, false if not.
     */
    public boolean sendEvents(long accountId, boolean flushall) throws EcException {
        boolean wasSuccessful = false;

        // The first batch is loaded before the loop so the do-while condition can reuse the batch
        // loaded at the end of each pass.
        List<EcEvent> ecEvents = ecProgressDb.loadEcEventsNextBatch(accountId);
        Crashlytics.setLong("aid", accountId);
        try {
            do {
                // Without flushall only a full batch of 10 is sent; a partial batch stays queued
                // until it fills or a flush is requested.
                if (ecEvents.size() == 10
                        || (flushall && ecEvents.size() > 0)) {
                    try {
                        sendEvents(ecEvents);
                        wasSuccessful |= true;

                        // Events are deleted only after the post succeeds, so a failed post leaves
                        // them stored for a later retry.
                        ecProgressDb.deleteEvents(ecEvents);
                    }
                    catch (EcException eex) {
                        // An EcException wrapped in another EcException is judged by the inner
                        // exception's raw code.
                        if (eex.getCause() != null
                                && eex.getCause() instanceof EcException) {
                            handleEventsEcException(eex, (EcException)eex.getCause(), ecEvents);
                        } else if (eex.getRawCode() == 405 || eex.getRawCode() == 500) {
                            handleEventsEcException(eex, null, ecEvents);
                        }
                        else {
                            throw eex;
                        }

                    }
                }

                // A batch that hit a 500 is marked as error rather than deleted, so it is not
                // loaded again in this loop.
                ecEvents = ecProgressDb.loadEcEventsNextBatch(accountId);
            }
            while (flushall && ecEvents.size() > 0 );
        }
        catch (EcException eex) {
            eex.printStackTrace();
            // Only a 401 reaches the caller; every other failure is swallowed and the method
            // returns whatever success it had so far.
            if (eex.getRawCode() == 401) {
                // Kicked out due to expiration, re-throw so processors can reinit EC coordinator.
                throw eex;
            }
            // Otherwise, basically just eat the other network/bad status exceptions.
        }
        finally {
            // Clear out the ErrorStatus.ERROR status, so these can be reattempted.
            ecProgressDb.markAllEventErrorAsPending();
        }

        return wasSuccessful;
    }

    /**
     * Inspects the exception (or its EcException cause) to decide what to do with the
     * events being sent. A 500 marks all the events as error and a 405 marks the failed event indexes as
     * error; any other status is rethrown.
     */
    private void handleEventsEcException(EcException eex, EcException baseEcException, List<EcEvent> ecEvents) throws EcException {
        EcException baseEx = baseEcException == null ? eex : baseEcException;
        if (baseEx.getRawCode() == 500 || baseEx.getRawCode() == 405) {
            // NOTE: for a 500 the events are marked as error; they stay stored offline
            // and are sent again later.
            if (baseEx.getRawCode() == 405) {
                // 405 bad status with information on which indexes failed.
                handleEvents405(baseEx.getMessage(), ecEvents);
            } else {
                for (EcEvent ecEvent : ecEvents) {
                    ecEvent.setStatus(EcConstants.EventStatus.ERROR.getValue());
                    ecProgressDb.updateEcEvent(ecEvent);
                }
            }
        } else {
            // Do not cover up other failures; let the caller handle the RawCode.
            throw eex;
        }
    }

    /**
     * The json response tells us which events failed and were rejected as 405 malformed
     * Http content. Mark only those as error so they can be attempted again and delete
     * the rest.
     *
     * @param errorString - json string with failed indexes
     * @param ecEvents - all events that were attempted, success or error
     */
    private void handleEvents405(String errorString, List<EcEvent> ecEvents) throws EcException {
        try {
            JSONArray jsonArray = new JSONArray(errorString);

            // Matching is by list position, so the server's indexes must follow the order of the
            // events that were posted.
            for(int i = 0; i < ecEvents.size(); i++) {
                EcEvent ecEvent = ecEvents.get(i);

                if (!isIndexInError(i, jsonArray)) {
                    ecProgressDb.deleteEvent(ecEvent);
                }
                else {
                    ecEvent.setStatus(EcConstants.EventStatus.ERROR.getValue());
                    ecProgressDb.updateEcEvent(ecEvent);
                }

            }
        }
        catch (JSONException jex) {
            throw new EcException(EcException.Code.ASSERT, "Unable to parse 405 message. " + errorString, jex);
        }

    }

    private boolean isIndexInError(int index, JSONArray indexArray) {
        for(int i = 0; i < indexArray.length(); i++) {
            try {
                // An entry that is not an object or has no "index" is logged and skipped rather
                // than stopping the scan.
                if (index == indexArray.getJSONObject(i).getInt("index")) {
                    return true;
                }
            } catch (JSONException jex) {
                Crashlytics.logException(jex);
            }

        }

        return false;
    }
    /**
     * Send event data to the server. The local copies are left in place here so they
     * survive a failed post.
     */
    private void sendEvents(List<EcEvent> events) throws EcException {
        // Throws before anything is posted when the account is anonymous; that exception goes
        // through the same handling as any send failure.
        checkNonAnonymousAccountRequired();

        ecReportCardService.postEvents(context, eventsToString(events));
    }

    /**
     * Creates the standard format of posting events to the server, which is an
     * array of JSONs as string. Blank JSONs are skipped.
     */
    private static String eventsToString(List<EcEvent> events) {
        StringBuilder postBody = new StringBuilder();

        postBody.append("[");
        boolean isHead = true;
        for (EcEvent event : events) {
            if (event != null) {
                // Events whose string form is "{}" are left out, so the posted array can be
                // shorter than the list and indexes in a 405 reply may then not line up.
                if (!event.toString().equals("{}")) {
                    if (!isHead) {
                        postBody.append(",");
                    } else {
                        // the first element needs no leading comma
                        isHead = false;
                    }
                    postBody.append(event.toString());
                }
            }
        }
        postBody.append("]");

        return postBody.toString();
    }

    /**
     * Save event data locally; to be sent to the server later.
     */
    public void queueEvent(EcEvent ecEvent) {
        ecProgressDb.insertEcEvent(ecEvent);
    }
}
