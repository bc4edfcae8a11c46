/*
 * Builds progress events for words, watched lines, spoken lines, learn sessions and player close,
 * and hands them to ProgressEventQueue. Every public queue method does nothing when
 * Config.getDisableProgressSync is true. Speak events carry points bookkeeping kept in static
 * fields shared by all callers: the current dialog, one last-seen point value per line, the latest
 * per-line delta and a running total. Time keys come either from a synchronized clock string or
 * from a stored session time key, all in the pattern yyyyMMddHHmmssSSS. Most of the remaining
 * private methods gather counts, class ids and completion flags for the events.
 */
package com.galteren.android.core.util.progressEvents;

import android.content.Context;

import com.galteren.android.core.account.AccountAccess;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.audio.recognizer.SpeakResult;
import com.galteren.android.core.data.Progress;
import com.galteren.android.core.data.db.ReflectionDB;
import com.galteren.android.core.data.events.ProgressEventQueue;
import com.galteren.android.core.data.models.AbstractModel;
import com.galteren.android.core.data.models.InternalModels;
import com.galteren.android.core.data.models.Models;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.ECStringUtils;
import com.galteren.android.core.video.PlayerPM;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ProgressEventQueueHelper {

    /**
     * Sent as the session type in the watch, speak and learn events.
     */
    private final static int SESSION_TYPE_ID = 1;
    /**
     * Holds at most one entry per line id, with the latest linePoints recorded for that line. It
     * is cleared when the dialog changes and when the player closes.
     */
    private static List<LinePoint> pointsLineDeltaList = new ArrayList<LinePoint>();
    private static Models.Dialog currentDialog;
    /**
     * The total is added to by each speak event. Nothing in this class resets it, so it carries
     * across dialog changes and player closes.
     */
    private static int pointsTotal;
    private static int pointsLineDelta;
    private static int prevLineId;

    /**
     * Queues one event for one line word. The result is always "success" and the event id is the
     * base word id.
     */
    public static void queueWordProgressEvent(final Context ctx, final PlayerPM pm, final InternalModels.LineWord word, final String action) {
        if (!Config.getDisableProgressSync(ctx)) {
            ProgressEventQueue.queueWordEvent(ctx,
                    "player-android", //appVersion
                    action, //action is the desired action the student takes
                    "success", //result
                    AccountAccess.getCurrentAccount(ctx).getId(), //userId
                    getEventTimeKey(ctx), //timeKey
                    getBaseWord(ctx, word.getBaseWordId()), //word
                    pm.getDialog().getDifficulty(), //dialogDifficulty
                    true, //isEC
                    pm.getDialog().getId(), //dialogId
                    0, //orderInClass
                    word.getBaseWordId()); //id
        }
    }

    /**
     * Queues one event per word of the line. Here the event id is the line word's own id, not its
     * base word id. Every model returned by getWords must be a LineWord, or the cast fails.
     */
    public static void queueWordProgressEvent(final Context ctx, final Models.Dialog dialog, final InternalModels.Line line, final String action) {
        if (!Config.getDisableProgressSync(ctx)) {
            List<AbstractModel> words = line.getWords(ctx);
            for (int i = 0; i < words.size(); i++) {
                InternalModels.LineWord wordInstance = (InternalModels.LineWord) words.get(i);
                ProgressEventQueue.queueWordEvent(ctx,
                        "player-android", //appVersion
                        action, //action is the desired action the student takes
                        "success", //result
                        AccountAccess.getCurrentAccount(ctx).getId(), //userId
                        getEventTimeKey(ctx), //timeKey
                        getBaseWord(ctx, wordInstance.getBaseWordId()),//word
                        dialog.getDifficulty(), //dialogDifficulty
                        true, //isEC
                        dialog.getId(), //dialogId
                        0, //orderInClass
                        wordInstance.getId()); //id
            }
        }
    }

    /**
     * For each featured word id of the current line, finds the line word with that id and queues
     * an event for its base word, using the base word's id. The break stops the scan at the first
     * match, so each featured id yields at most one event. A featured id with no matching word
     * yields none.
     */
    public static void queueWordProgressEvent(final Context ctx, final PlayerPM pm, final String action, final Boolean isCorrect) {
        if (!Config.getDisableProgressSync(ctx)) {
            InternalModels.Line line = pm.getCurrentLine();
            for (int i = 0; i < line.featuredWords.size(); i++) {
                Integer featuredWordID = line.featuredWords.get(i);
                for (AbstractModel abstractWord : line.getWords(ctx)) {
                    InternalModels.LineWord word = (InternalModels.LineWord) abstractWord;
                    if (featuredWordID.equals(word.getId())) {
                        InternalModels.BaseWord baseWord = getBaseWord(ctx, word.getBaseWordId());

                        // A null isCorrect is reported as "failure". Only Boolean.TRUE gives
                        // "success".
                        String result = "failure";
                        if (isCorrect != null)
                            result = isCorrect ? "success" : "failure";

                        ProgressEventQueue.queueWordEvent(ctx,
                                "player-android", //appVersion
                                action, // action is the desired action the student takes
                                result,
                                AccountAccess.getCurrentAccount(ctx).getId(), //userId
                                getEventTimeKey(ctx), //timeKey
                                baseWord, //word
                                pm.getDialog().getDifficulty(), //dialogDifficulty
                                true, //isEC
                                pm.getDialog().getId(), //dialogId
                                0, //orderInClass
                                baseWord.getId()); //id
                        break;
                    }
                }
            }
        }
    }

    public static void queueModeCompletion(Context ctx, int activityId, int dialogId, String playerMode) {
        // Intentionally a no-op.
    }

    public static void queueSessionDialogStart(Context ctx, int dialogID) {
        // Intentionally a no-op.
    }

    public static void queueLineWatchProgressEvent(final Context ctx, final Models.Dialog dialog, final InternalModels.Line line, final boolean isViewingComplete) {
        if (!Config.getDisableProgressSync(ctx)) {
            // The word counter is the number of the dialog's lines that already have
            // LineWatchState progress. The scored flag is passed straight from isViewingComplete.
            ProgressEventQueue.queueWatchEvent(ctx,
                    getEventTimeKey(ctx), //timeKey
                    SESSION_TYPE_ID,
                    AccountAccess.getCurrentAccount(ctx).getId(), //userId
                    dialog.getId(), //dialogId
                    line.getId(), //lineId
                    getWatchLineCount(ctx, dialog), //wordCounter
                    isViewingComplete, //scored
                    getClassIds(ctx), //classIds
                    new int[0], //activityIds
                    line.getId()); //id
        }
    }

    public static void queueLineSpeakProgressEvent(final Context ctx, final SpeakResult sr, final Models.Dialog dialog, final int lineId, final int position, final int score, final String letterGrade) {
        if (!Config.getDisableProgressSync(ctx)) {
            // Switching to a different dialog id clears the per-line list but not the running
            // total.
            if (getCurrentDialog() == null || getCurrentDialog().getId() != dialog.getId()) {
                setCurrentDialog(dialog);
                pointsLineDeltaList.clear();
            }
            int linePoints = 0;
            // Null linePoints counts as 0 for the delta and total. The raw, possibly null, value
            // is still sent as the event's points.
            if (sr.getScore().linePoints != null) {
                linePoints = sr.getScore().linePoints;
            }
            LinePoint currLinePoint = new LinePoint(lineId, linePoints);
            if (isPointsLineDeltaAlreadyAdded(currLinePoint)) {
                LinePoint prevLinePoint = getLineDeltaFromList(currLinePoint);
                setPointsLineDelta(currLinePoint.getLinePoint() - prevLinePoint.getLinePoint());
                // Replacing the old entry with the new one keeps the list at one entry per line
                // id.
                if (pointsLineDeltaList.remove(prevLinePoint)) {
                    prevLinePoint.setLinePoint(linePoints);
                    prevLinePoint.setLineId(lineId);
                    pointsLineDeltaList.add(currLinePoint);
                }
            } else {
                pointsLineDeltaList.add(currLinePoint);
                setPointsLineDelta(linePoints);
            }
            setPointsTotal(getPointsTotal() + getPointsLineDelta());
            // The word counter and session id both come from the current dialog set above. The
            // event is scored only when the score argument is exactly 100.
            ProgressEventQueue.queueSpeakEvent(ctx,
                    sr.getScore().lineScore, //score
                    sr.getServer().publicDNS, //host
                    AccountAccess.getCurrentAccount(ctx).getId(), //userId
                    sr.getServer().instance, //uid
                    getSessionTimeKey(ctx), //timeKey
                    getRecordingLineCount(ctx), //wordCounter
                    sr.getScore().linePoints, //points
                    isRecordingComplete(score), //scored
                    getPointsTotal(), //totalPoints
                    sr.getRequest().sessionLineTimeKey, //sessionLineTimeKey
                    sr.getMeta().xmlUrl, //url
                    getPointsLineDelta(), //currentPoints
                    getCurrentDialog().getId(), //sessionId
                    SESSION_TYPE_ID, //sessionTypeId
                    lineId,  //lineNumber
                    sr.getScore().maxPoints, //maxPoints
                    sr.getScore().warningCode,
                    sr.getScore().errorCode,
                    sr.getScore().rejectionCode,
                    letterGrade, //gradeLetter
                    getClassIds(ctx), //classIds
                    new int[0], //activityIds
                    sr.getResponseTime(), //httpPingResponseTime
                    lineId); //id
        }
    }

    public static void queueSessionLearn(Context ctx, Integer activityId, int dialogId, int score) {
        if (!Config.getDisableProgressSync(ctx)) {
            // The learn session counts as scored only when the score is exactly 100.
            ProgressEventQueue.queueSessionLearnEvent(ctx,
                    getSessionTimeKey(ctx), //timeKey
                    SESSION_TYPE_ID, //sessionTypeId
                    AccountAccess.getCurrentAccount(ctx).getId(), //userId
                    dialogId, //sessionId
                    isLearningComplete(score), //scored
                    activityId,
                    getClassIds(ctx), //classIds
                    new int[0], //activityIds
                    dialogId); //id
        }
    }

    public static void queueSessionPlayerClosed(Context ctx) {
        if (!Config.getDisableProgressSync(ctx)) {
            ProgressEventQueue.queuePlayerClosed(
                    ctx,
                    getEventTimeKey(ctx),
                    AccountAccess.getCurrentAccount(ctx).getId(),
                    new Preferences(ctx).getLanguage());
            // Clearing the list makes the next speak event of any line count its full points as
            // the delta. The running total is kept.
            pointsLineDeltaList.clear();
        }
    }

    /**
     * Counts lines of the current dialog that have LineSpeakStatus progress. currentDialog must be
     * non-null, which the speak path guarantees by setting it first.
     */
    private static int getRecordingLineCount(Context ctx) {
        int count = 0;
        for (AbstractModel ab : getCurrentDialog().getLines(ctx)) {
            if (null != Progress.getProgress(ctx, ab, "LineSpeakStatus")) {
                count++;
            }
        }
        return count;
    }

    private static int getWatchLineCount(final Context ctx, final Models.Dialog dialog) {
        int count = 0;
        for (AbstractModel abstractLine : dialog.getLines(ctx)) {
            if (null != Progress.getProgress(ctx, abstractLine, "LineWatchState")) {
                count++;
            }
        }
        return count;
    }

    private static InternalModels.BaseWord getBaseWord(final Context ctx, int id) {
        ReflectionDB rdb = ReflectionDB.getInstance(ctx);
        // Looks up the word by id through ReflectionDB and casts it to BaseWord.
        InternalModels.BaseWord instance = (InternalModels.BaseWord) rdb.retrieveById(InternalModels.BaseWord.class, id);
        return instance;
    }

    /**
     * Only an exact 100 counts. A value of 99 or 101 gives false.
     */
    private static boolean isRecordingComplete(int sessionPosition) {
        return sessionPosition == 100 ? true : false;
    }

    private static boolean isLearningComplete(int sessionPosition) {
        return sessionPosition == 100 ? true : false;
    }

    /**
     * Copies the account's class ids into an array. A null list gives an empty array.
     */
    private static int[] getClassIds(Context ctx) {
        List<Integer> classIds = AccountAccess.getCurrentAccount(ctx).getClassList();
        int[] retVal;
        if (classIds != null) {
            retVal = new int[classIds.size()];
            for (int i = 0; i < classIds.size(); i++) {
                retVal[i] = classIds.get(i);
            }
        } else {
            retVal = new int[0];
        }
        return retVal;
    }

    /**
     * Case-insensitive mapping: WATCH is 10, LEARN is 20, SPEAK is 30, and anything else is 0.
     */
    private static int getActivityPoints(String activity) {
        int pointCounterActivity = 0;
        if (activity.equalsIgnoreCase("WATCH")) {
            pointCounterActivity = 10;
        } else if (activity.equalsIgnoreCase("LEARN")) {
            pointCounterActivity = 20;
        } else if (activity.equalsIgnoreCase("SPEAK")) {
            pointCounterActivity = 30;
        }
        return pointCounterActivity;
    }

    /**
     * With no stored session key, falls back to a fresh event time key. Otherwise it parses the
     * stored key and reformats it in the same pattern. If parsing fails, the stack trace is
     * printed and the key is formatted from 0.
     */
    private static String getSessionTimeKey(Context ctx) {
        Preferences prefs = new Preferences(ctx);
        String storedSessionTimeKey = prefs.getSessionTimeKey();
        long sessionTimeKey = 0;
        if (storedSessionTimeKey == null) {
            return getEventTimeKey(ctx);
        } else {
            try {
                sessionTimeKey = ECStringUtils.getDateLong(storedSessionTimeKey, "yyyyMMddHHmmssSSS");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return ECStringUtils.formatLongToDate(sessionTimeKey, "yyyyMMddHHmmssSSS");
    }

    private static String getEventTimeKey(Context ctx) {
        // Formats the synchronized clock as a 17-digit string down to milliseconds.
        return ECStringUtils.getSynchronizedDateString(ctx, "yyyyMMddHHmmssSSS");
    }


    /**
     * Mutable pair of a line id and the last linePoints recorded for it.
     */
    public static class LinePoint {

        private int lineId;
        private int linePoint;

        public LinePoint(int lineId, int linePoint) {
            setLineId(lineId);
            setLinePoint(linePoint);
        }

        public int getLineId() {
            return lineId;
        }

        public void setLineId(int lineId) {
            this.lineId = lineId;
        }

        public int getLinePoint() {
            return linePoint;
        }

        public void setLinePoint(int linePoint) {
            this.linePoint = linePoint;
        }

    }

    private static int getPointsTotal() {
        return pointsTotal;
    }

    private static void setPointsTotal(int pointsTotal) {
        ProgressEventQueueHelper.pointsTotal = pointsTotal;
    }

    private static Models.Dialog getCurrentDialog() {
        return currentDialog;
    }

    private static void setCurrentDialog(Models.Dialog currentDialog) {
        ProgressEventQueueHelper.currentDialog = currentDialog;
    }

    public static int getPrevLineId() {
        return prevLineId;
    }

    public static void setPrevLineId(int prevLineId) {
        ProgressEventQueueHelper.prevLineId = prevLineId;
    }

    public static int getPointsLineDelta() {
        return pointsLineDelta;
    }

    public static void setPointsLineDelta(int pointsLineDelta) {
        ProgressEventQueueHelper.pointsLineDelta = pointsLineDelta;
    }

    /**
     * Matches on line id only, ignoring the point value.
     */
    private static boolean isPointsLineDeltaAlreadyAdded(LinePoint lineDelta) {
        for (LinePoint ld : pointsLineDeltaList) {
            if (ld.getLineId() == lineDelta.getLineId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first entry with the same line id, or null when none exists. The caller only
     * uses it after isPointsLineDeltaAlreadyAdded has returned true.
     */
    private static LinePoint getLineDeltaFromList(LinePoint lineDelta) {
        for (LinePoint ld : pointsLineDeltaList) {
            if (ld.getLineId() == lineDelta.getLineId()) {
                return ld;
            }
        }
        return null;
    }

}
