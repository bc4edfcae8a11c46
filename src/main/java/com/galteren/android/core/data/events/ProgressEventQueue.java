/*
 * Gives static entry points for the progress-event log: the queue methods build a typed event's
 * JSON from raw session values and pass the result of ModelHelper.buildEvent to add, while the
 * other methods read, re-mark and delete log entries through the database instance returned by
 * EventsDB.getInstance. Entries are grouped by their status string: getNextEventBatch reads those
 * marked "pending", retry rewrites entries to "retry", and getEventsToRetry reads those back.
 * Database exceptions and JSON exceptions are caught and printed, and remove and update report
 * failure only through their boolean result.
 */
package com.galteren.android.core.data.events;

import android.content.Context;

import com.galteren.android.core.data.db.EventsDB;
import com.galteren.android.core.data.db.ReflectionDB;
import com.galteren.android.core.data.models.InternalModels;
import com.galteren.android.core.data.models.ModelHelper;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

public class ProgressEventQueue {

    private static void add(Context context, InternalModels.ProgressEventLogEntry entry){
    }

    /**
     * Deletes each entry in turn and ignores the boolean each single delete returns, so one failed
     * entry does not stop the rest and the caller cannot tell which entries remain stored.
     */
    public static void remove(Context context, List<InternalModels.ProgressEventLogEntry> entries) {
        for (InternalModels.ProgressEventLogEntry entry : entries) {
            remove(context, entry);
        }
    }

    /**
     * Any exception from delete is printed and turned into false, so true means only that delete
     * returned without throwing.
     */
    public static boolean remove(Context context, InternalModels.ProgressEventLogEntry entry) {
        ReflectionDB db = EventsDB.getInstance(context);
        try {
            db.delete(entry, "json");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sets the status on the caller's entry objects before writing each one, so if update fails
     * the in-memory entry says "retry" while the stored row keeps its old status, and nothing
     * reports the failure.
     */
    public static void retry(Context context, List<InternalModels.ProgressEventLogEntry> entries) {
        for(InternalModels.ProgressEventLogEntry entry : entries){
            // This string must match the filter in getEventsToRetry, and it also takes the entry
            // out of the "pending" set read by getNextEventBatch.
            entry.setStatus("retry");
            update(context, entry);
        }
    }

    /**
     * Writes the whole entry back through updateById; returns false if the write throws.
     */
    public static boolean update(Context context, InternalModels.ProgressEventLogEntry entry) {
        ReflectionDB db = EventsDB.getInstance(context);
        try {
            db.updateById(entry);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns at most ten pending entries, taken from the front of the list the database returns;
     * for example 25 pending entries yield entries 0 to 9, and the other 15 are left for later
     * calls. With ten or fewer, the database's own list is returned as is.
     */
    public static List<InternalModels.ProgressEventLogEntry> getNextEventBatch(Context context){
        ReflectionDB db = EventsDB.getInstance(context);
        List<InternalModels.ProgressEventLogEntry> entryList = db.retrieveAllFiltered(InternalModels.ProgressEventLogEntry.class, "status", "pending", "id");
        if(entryList.size() > 10){
            //Return 10 entries at a time
            List<InternalModels.ProgressEventLogEntry> shortList = new LinkedList<>();
            for(int i =0; i < 10; i++){
                shortList.add(entryList.get(i));
            }
            entryList = shortList;
        }
        return entryList;
    }

    /**
     * Unlike getNextEventBatch, this returns every entry with status "retry", with no cap on how
     * many.
     */
    public static List<InternalModels.ProgressEventLogEntry> getEventsToRetry(Context context){
        ReflectionDB db = EventsDB.getInstance(context);
        return db.retrieveAllFiltered(InternalModels.ProgressEventLogEntry.class, "status", "retry", "id");
    }

    /**
     * refId is nullable here and is set on the event only when given, so a null leaves setRefId
     * uncalled; a JSONException while building drops the event after its trace is printed.
     */
    public static void queueWatchEvent(Context context, String sessionLineTimeKey, int sessionTypeID, int accountID, int dialogID,
                                        int dialogLineID, int viewingLineCount, boolean viewingComplete, int[] classIDs, int[] classGroupIDs, Integer refId) {
        try {
            WatchEvent progressEvent = new WatchEvent(sessionLineTimeKey, sessionTypeID, accountID, dialogID,
                    dialogLineID, viewingLineCount, viewingComplete, classIDs, classGroupIDs);
            if(refId != null){
                progressEvent.setRefId(refId);
            }
            add(context, ModelHelper.buildEvent(progressEvent));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same pattern as queueWatchEvent; the toAccountID argument fills the event's
     * accountID key.
     */
    public static void queueSessionLearnEvent(Context context, String sessionTimeKey, int sessionTypeID, int toAccountID, int dialogID,
                                        boolean learningComplete,int learnActivityID, int[] classIDs, int[] classGroupIDs,  Integer refId) {
        try {
            SessionLearnEvent progressEvent =  new SessionLearnEvent(sessionTimeKey, sessionTypeID, toAccountID, dialogID,
                    learningComplete, learnActivityID, classIDs, classGroupIDs);
            if(refId != null){
                progressEvent.setRefId(refId);
            }
            add(context, ModelHelper.buildEvent(progressEvent));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * refId is a primitive int here, so setRefId is always called, unlike the nullable refId taken
     * by the watch, learn, word and dialog-start methods.
     */
    public static void queueModeCompletionEvent(Context context, boolean completed, String sessionTimeKey, String arrivalId,
                                                int activityId, int activityPoints, String actionType, String grade,
                                                int accountId, int refId) {
        try {
            ModeCompletionEvent progressEvent = new ModeCompletionEvent(completed,
                    sessionTimeKey, arrivalId, activityId,
                    activityPoints, actionType, grade, accountId);
            progressEvent.setRefId(refId);
            add(context, ModelHelper.buildEvent(progressEvent));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards every argument in the same order to the SpeakEvent constructor, so a change to that
     * parameter list must be matched here; refId is always set.
     */
    public static void queueSpeakEvent(Context context, Double lineScore, String serverDomainName, int accountID,
                                       String serverInstanceName, String sessionTimeKey, int recordingLineCount, Integer pointsLine,
                                       boolean recordingComplete, int pointsTotal, String sessionLineTimeKey, String xmlURL, Integer pointsLineDelta,
                                       int dialogID, int sessionTypeID, int dialogLineID, Integer pointsMax, int warningCode, int errorCode,
                                       int rejectionCode, String grade, int[] classIDs, int[] classGroupIDs, long responseTime, int refId){
        try {
            SpeakEvent progressEvent = new SpeakEvent(lineScore, serverDomainName, accountID,
                    serverInstanceName, sessionTimeKey,  recordingLineCount,  pointsLine,
                    recordingComplete,  pointsTotal, sessionLineTimeKey,  xmlURL,  pointsLineDelta,
                    dialogID,  sessionTypeID,  dialogLineID,  pointsMax,  warningCode,  errorCode,
                    rejectionCode,  grade, classIDs,  classGroupIDs, responseTime);
            progressEvent.setRefId(refId);
            add(context, ModelHelper.buildEvent(progressEvent));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * WordEvent reads the word's ids directly, so a null word throws a NullPointerException that
     * the JSONException catch here does not handle.
     */
    public static void queueWordEvent(Context context, String source, String action, String result, int accountID,
                                    String eventTimeKey,  InternalModels.BaseWord word, int difficultyLevel, boolean isStudiable,
                                    int sessionDialogID, int sessionFacetID, Integer refId){
        try {
            WordEvent progressEvent = new WordEvent(source, action, result, accountID,
                    eventTimeKey,  word, difficultyLevel, isStudiable,
                    sessionDialogID, sessionFacetID);
            if(refId != null){
                progressEvent.setRefId(refId);
            }
            add(context, ModelHelper.buildEvent(progressEvent));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a dialog-start event; refId is applied only when non-null.
     */
    public static void queueSessionDialogStart(Context context, String sessionTimeKey, int accountID, int sessionTypeID,
                                                int dialogID, String arrivalID, Integer refId){
        try {
            SessionDialogStart progressEvent = new SessionDialogStart(sessionTimeKey,  accountID,  sessionTypeID,
                     dialogID, arrivalID);
            if(refId != null){
                progressEvent.setRefId(refId);
            }
            add(context, ModelHelper.buildEvent(progressEvent));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Takes no refId, so setRefId is never called on this event.
     */
    public static void queuePlayerClosed(Context context, String sessionLineTimeKey, int accountID, String language) {
        try {
            PlayerClosedEvent progressEvent = new PlayerClosedEvent(sessionLineTimeKey, accountID, language);
            add(context, ModelHelper.buildEvent(progressEvent));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
