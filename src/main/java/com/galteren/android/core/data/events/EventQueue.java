/*
 * Stores analytics events as EventLogEntry rows in the events database and hands them back for
 * sending. Each queue* method builds a typed Event, turns it into an entry with
 * ModelHelper.buildEvent and inserts it through the private add. getNextEventBatch returns pending
 * rows in batches of at most ten. retry relabels rows as "retry", getEventsToRetry returns those,
 * and remove deletes them. The pending checks look for rows with status "pending" or "retry" for a
 * knownId or refId; their four-argument forms run on a handle the caller already opened, so
 * several checks can share one transaction.
 */
package com.galteren.android.core.data.events;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galteren.android.core.data.db.EventsDB;
import com.galteren.android.core.data.db.ReflectionDB;
import com.galteren.android.core.data.models.InternalModels;
import com.galteren.android.core.data.models.ModelHelper;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

/**
 * Stores events in the local events database until they
 * are sent to the server. Entries are added with a status
 * of pending, and can be marked for retry, updated or removed.
 */
public class EventQueue {
	/**
	 * Only the queue* methods below call this, so every row inserted here comes from
	 * ModelHelper.buildEvent.
	 */
	private static void add(Context appContext, InternalModels.EventLogEntry entry) {
		ReflectionDB storeDB = EventsDB.getInstance(appContext);
		storeDB.insert(entry);
	}
	
	/**
	 * @param context
	 * @param entries
	 */
	public static void remove(Context context, List<InternalModels.EventLogEntry> entries) {
        // Each entry is deleted on its own through the single-entry remove, so an exception on one
        // is printed and the rest are still tried; the per-entry results are discarded.
        for (InternalModels.EventLogEntry entry : entries) {
            remove(context, entry);
        }
    }
	
	/**
	 * @param context
	 * @param entry
	 * @return true if operation succeeded
	 */
	public static boolean remove(Context context, InternalModels.EventLogEntry entry) {
        // Stays false when delete throws; the exception is printed and not passed on to the
        // caller.
        boolean success = false;
		ReflectionDB storeDB = EventsDB.getInstance(context);
        try {
            storeDB.delete(entry, "json");
            success = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return(success);
	}
	
	public static void retry(Context context, List<InternalModels.EventLogEntry> entries) {
        for (InternalModels.EventLogEntry entry : entries) {
            // The status changes in memory first and is then written by update, which stores by
            // id. After that getNextEventBatch, which filters on "pending", no longer returns the
            // row, while getEventsToRetry does.
            entry.setStatus("retry");
            update(context, entry);
        }
    }

    /** This checks if any words matching the given knownId have pending/retry tasks */
    public static boolean areAnyKnownEventsPending(Context ctx, int knownId) {
        boolean pending = false;
        ReflectionDB db = EventsDB.getInstance(ctx);
        // Opens its own handle and transaction around the four-argument check. If the check
        // throws, the transaction is not marked successful and the result stays false.
        SQLiteDatabase sqlDB = db.openDB();
        sqlDB.beginTransaction();
        try {
            pending = areAnyKnownEventsPending(ctx, db, sqlDB, knownId);
            sqlDB.setTransactionSuccessful();
        } catch (Exception e) {

        }
        // The transaction is ended before the handle is closed, on both the normal path and the
        // exception path.
        sqlDB.endTransaction();
        sqlDB.close();

        return pending;
    }


    /** This checks if any words matching the given knownId have pending/retry tasks */
    public static boolean areAnyKnownEventsPending(Context ctx, ReflectionDB db, SQLiteDatabase sqlDB, int knownId) {
        boolean pending = false;
        // knownId is matched as a string, so 42 is queried as "42". The "retry" query runs only
        // when no "pending" row matches.
        List<InternalModels.EventLogEntry> mentions = db.retrieveAll( sqlDB, InternalModels.EventLogEntry.class, new String[]{"knownId", "status"}, new String[]{""+knownId, "pending"}, null, false);
        if ( mentions.size() > 0 ) {
            pending = true;
        } else {
            mentions = db.retrieveAll( sqlDB, InternalModels.EventLogEntry.class, new String[]{"knownId", "status"}, new String[]{""+knownId, "retry"}, null, false);
            if ( mentions.size() > 0) {
                pending = true;
            }
        }

        return pending;
    }

    /**
     * Checks whether any events with the given refId are still pending or waiting for retry.
     * @param refId
     * @return
     */
    public static boolean shouldForceLocalSleepOnWord( Context ctx, int refId ) {
        boolean pending = false;
        ReflectionDB db = EventsDB.getInstance(ctx);
        // Same pattern as the knownId check above: its own handle and transaction, with false
        // returned if the inner check throws.
        SQLiteDatabase sqlDB = db.openDB();
        sqlDB.beginTransaction();
        try {
            pending = shouldForceLocalSleepOnWord(ctx, db, sqlDB, refId);
            sqlDB.setTransactionSuccessful();
        } catch (Exception e) {

        }
        sqlDB.endTransaction();
        sqlDB.close();

        return pending;
    }

    /**
     * Checks whether any events with the given refId are still pending or waiting for retry.
     * @return
     */
    public static boolean shouldForceLocalSleepOnWord( Context ctx, ReflectionDB db, SQLiteDatabase sqlDB, int refId ) {
        boolean shouldSleep = false;
        // Same two-step lookup as the knownId version, but keyed on the refId column: "pending"
        // first, then "retry" only if that finds nothing.
        List<InternalModels.EventLogEntry> mentions = db.retrieveAll( sqlDB, InternalModels.EventLogEntry.class, new String[]{"refId", "status"}, new String[]{""+refId, "pending"}, null, false);
        if ( mentions.size() > 0 ) {
            shouldSleep = true;
        } else {
            mentions = db.retrieveAll( sqlDB, InternalModels.EventLogEntry.class, new String[]{"refId", "status"}, new String[]{""+refId, "retry"}, null, false);
            if ( mentions.size() > 0) {
                shouldSleep = true;
            }
        }
        return shouldSleep;
    }
	
	public static boolean update(Context context, InternalModels.EventLogEntry entry) {
		boolean success = false;
		ReflectionDB storeDB = EventsDB.getInstance(context);
		try {
			// Writes the entry by its id. success stays false and the stack trace is printed if
			// this throws.
			storeDB.updateById(entry);
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return(success);
	}
	
	/**
	 * Returns up to MAX_EVENTS_PER_POST pending events, ordered by id.
	 * @return
	 */
	public static List<InternalModels.EventLogEntry> getNextEventBatch(Context context) {
		ReflectionDB storeDB = EventsDB.getInstance(context);

		// Caps the size of one batch. For example, with 25 pending rows this call returns the 10
		// with the lowest ids. The rest show up in later calls once these rows leave "pending"
		// through remove or retry.
		final int MAX_EVENTS_PER_POST = 10;

		// Sorted by "id", so the first MAX_EVENTS_PER_POST entries in the list are the lowest ids.
		List<InternalModels.EventLogEntry> completeList = storeDB.retrieveAllFiltered(
				InternalModels.EventLogEntry.class, "status", "pending", "id");
		
		if (completeList.size() > MAX_EVENTS_PER_POST) {
			// Copies only the leading entries into a new list; shorter lists are returned as
			// retrieved.
			List<InternalModels.EventLogEntry> shortList = new LinkedList<InternalModels.EventLogEntry>();
			for (int i = 0; i < MAX_EVENTS_PER_POST; i++) {
				shortList.add(completeList.get(i));
			}
			completeList = shortList;
		}
		
		return(completeList);
	}

	public static List<InternalModels.EventLogEntry> getEventsToRetry(Context context) {
		ReflectionDB storeDB = EventsDB.getInstance(context);

		// Unlike getNextEventBatch, this has no size cap: every "retry" row comes back in id
		// order.
		return( storeDB.retrieveAllFiltered(
				InternalModels.EventLogEntry.class, "status", "retry", "id") );
	}

    /**
     * In this and every queue* method below, a JSONException thrown while building the event is
     * printed and the event is not stored.
     */
    public static void queueStartActivityEvent(Context context, String sessionId, int activityId, int activityTypeId, String when) {
        try {
            StartActivityEvent event = new StartActivityEvent(sessionId, activityId, activityTypeId, when);
            EventQueue.add(context, ModelHelper.buildEvent(event));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void queueCompleteActivityEvent(Context context, String sessionId, int activityId, int activityTypeId, String when, int correctCount, int totalCount, String grade, long timeSpent) {
        CompleteActivityEvent event;
        try {
            event = new CompleteActivityEvent(sessionId, activityId, activityTypeId, when, correctCount, totalCount, grade, timeSpent);
            EventQueue.add(context, ModelHelper.buildEvent(event));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void queueStartWordEvent(Context context, String sessionId, int activityId, int activityTypeId, String when, InternalModels.BaseWord satm, Integer refId) {
        // Log the queue event
        try {
            StartWordEvent event = new StartWordEvent(sessionId, activityId, activityTypeId, when, satm);
            // A null refId leaves the event's refId at its default of -1.
            if ( refId != null ) {
                event.setRefId(refId);
            }
            EventQueue.add( context, ModelHelper.buildEvent( event ) );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void queueKnownWordEvent(Context context, int activityId, int activityTypeId, String when, InternalModels.BaseWord satm, boolean knownOrUnknown, Integer refId) {
        // Log the queue event
        try {
            // knownOrUnknown goes into the JSON as "markAs". The event's known-type flag is set
            // separately and only when a refId is given, and then it is always true, whatever
            // knownOrUnknown is.
            KnownWordEvent event = new KnownWordEvent(activityId, activityTypeId, when, satm, knownOrUnknown);
            if ( refId != null ) {
                event.setRefId(refId);
                event.setKnownOrUnknown(true);
            }
            EventQueue.add( context, ModelHelper.buildEvent( event ) );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void queueMatchWordEvent(Context context, String sessionId, int activityId, int activityTypeId, String modifiedTime, InternalModels.BaseWord satm, int exampleLineId, List<InternalModels.QuizWord> answers, int selectedAnswerIndex, int correctAnswerIndex, long totalSessionTimeCache, Integer refId) {
        // Log the queue event
        try {
            // answers is indexed by both selectedAnswerIndex and correctAnswerIndex;
            // MatchWordEvent records every answer except the correct one as a distractor and the
            // selected one as the answer word.
            MatchWordEvent event = new MatchWordEvent(sessionId, activityId, activityTypeId, modifiedTime, satm, exampleLineId, answers, selectedAnswerIndex, correctAnswerIndex, totalSessionTimeCache);
            if ( refId != null ) {
                event.setRefId(refId);
            }
            EventQueue.add( context, ModelHelper.buildEvent( event ) );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void queueReverseMatchWordEvent(Context context, String sessionId, int activityId, int activityTypeId, String modifiedTime, InternalModels.BaseWord satm, int exampleLineId, List<InternalModels.QuizWord> answers, int selectedAnswerIndex, int correctIndex, long totalSessionTimeCache, Integer refId) {
        // Log the queue event
        try {
            ReverseMatchWordEvent event = new ReverseMatchWordEvent(sessionId, activityId, activityTypeId, modifiedTime, satm, exampleLineId, answers, selectedAnswerIndex, correctIndex, totalSessionTimeCache);
            if ( refId != null ) {
                event.setRefId(refId);
            }
            EventQueue.add( context, ModelHelper.buildEvent( event ) );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void queueCompleteWordEvent(Context context, String sessionId, int activityId, int activityTypeId, String eventTime, InternalModels.BaseWord satm, Integer refId) {
        // Log the queue event
        try {
            CompleteWordEvent event = new CompleteWordEvent(sessionId, activityId, activityTypeId, eventTime, satm);
            if ( refId != null ) {
                event.setRefId(refId);
            }
            EventQueue.add( context, ModelHelper.buildEvent( event ) );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
