package com.galteren.android.core.data.progress;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.galteren.android.core.access.EcProgressAccess;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.EcTutorManager;
import com.galteren.android.core.data.db.progress.EcActivityProgress;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.data.db.progress.EcSpokenLine;
import com.galteren.android.core.data.processor.EcActivityProgressUpdaterByPercentage;
import com.galteren.android.core.data.processor.EcProgressDb;
import com.galteren.android.core.data.processor.EcProgressPercentageToProgressStatus;
import com.galteren.android.core.util.EcConstants.ActivityType;
import com.galteren.android.core.util.EcConstants.EventStatus;
import com.galteren.android.core.util.EcConstants.ProgressStatus;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

/** The rules progress rests on: status thresholds, resending rejected events, retries. */
@RunWith(RobolectricTestRunner.class)
public class ProgressRulesTest {

    @Test
    public void progressStatusChangesOnlyAtZeroAndOneAndNeverGoesDown() {
        EcProgressPercentageToProgressStatus status = new EcProgressPercentageToProgressStatus();
        assertEquals(ProgressStatus.NOT_STARTED, status.translate(0d));
        assertEquals(ProgressStatus.STARTED, status.translate(0.999));
        assertEquals(ProgressStatus.COMPLETED, status.translate(1d));

        EcActivityProgress activity = new EcActivityProgress();
        new EcActivityProgressUpdaterByPercentage(activity).computeAndSetProgress(1d).computeAndSetProgress(0.5);
        assertEquals(ProgressStatus.COMPLETED.getValue(), (int) activity.getProgressStatus());
        assertEquals(1d, activity.getProgress(), 0);
    }

    @Test
    public void speakActivityWithoutSpokenLinesGradesZero() {
        EcActivityProgress speak = new EcActivityProgress() {
            @Override
            public List<EcSpokenLine> getSpokenLines() {
                return new ArrayList<>();
            }
        };
        speak.setTypeId(ActivityType.DIALOG_SPEAK.getValue());
        assertEquals(0d, EcProgressAccess.getNumericGrade(speak), 0);
    }

    @Test
    public void partialProgressFromTheServerMarksTheActivityStarted() throws Exception {
        EcActivityProgress activity = EcActivityProgress.create(null,
                new JSONObject("{\"activityID\":5001,\"activityTypeID\":1,\"activityProgress\":0.5}"), 1L);
        assertEquals(ProgressStatus.STARTED.getValue(), (int) activity.getProgressStatus());
    }

    @Test
    public void eventsRefusedWith405StayQueuedAndTheOthersAreSent() throws Exception {
        Context context = ProgressTestSupport.signIn();
        EcProgressManager progress = EcProgressManager.getInstance();
        progress.queueEvent(context, EcProgressManager.createCompleteActivityWatchEvent(context, 5000, 5001L, null));
        progress.queueEvent(context, progress.createQuizEvent("{\"type\":\"NoSuchEvent\",\"activityID\":5002}"));
        progress.queueEvent(context, EcProgressManager.createCompleteActivityWatchEvent(context, 5000, 5004L, null));

        assertFalse(progress.flushEvents(context));
        assertEquals(Arrays.asList("NoSuchEvent:" + EventStatus.PENDING.getValue()), queuedEvents(context));
        for (EcDialogProgress sent : progress.loadDialogProgressMacroByIds(context, Arrays.asList(101L, 102L))) {
            assertEquals(1.0 / 3, sent.getProgress(), 1e-9);
        }
    }

    @Test
    public void unavailableAndReportNotReadyAreRetriedOtherRefusalsAreNot() throws Exception {
        Context context = ProgressTestSupport.signIn();
        List<String> replies = new ArrayList<>(Arrays.asList(
                "503 ", "405 REPORT_INCOMPLETE", "200 4", "405 TUTOR_CANNOTSCHEDULENEW"));
        HttpServer faulty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        faulty.createContext("/", exchange -> {
            String[] reply = replies.remove(0).split(" ", 2);
            byte[] body = reply[1].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(Integer.parseInt(reply[0]), body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        faulty.start();
        try {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("service_base_url", "http://127.0.0.1:" + faulty.getAddress().getPort() + "/").commit();
            assertEquals(4, EcTutorManager.getInstance().getChatStaffPresentCount(context));
            try {
                EcTutorManager.getInstance().getChatStaffPresentCount(context);
                fail();
            } catch (EcException e) {
                assertEquals(EcException.Code.HTTP_405_TUTOR_CANNOTSCHEDULENEW, e.getCode());
            }
            assertEquals(0, replies.size());
        } finally {
            faulty.stop(0);
        }
    }

    /** "type:status" of each event still queued. */
    private static List<String> queuedEvents(Context context) {
        List<String> events = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(EcProgressDb.CONTENT_DB_NAME).getPath(), null, 0);
        try (Cursor cursor = db.rawQuery("SELECT PAYLOAD, STATUS FROM EC_EVENT", null)) {
            while (cursor.moveToNext()) {
                events.add(cursor.getString(0).replaceAll(".*\"type\":\"(\\w+)\".*", "$1") + ":" + cursor.getInt(1));
            }
        }
        return events;
    }
}
