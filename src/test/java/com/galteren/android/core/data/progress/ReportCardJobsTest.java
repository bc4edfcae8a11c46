package com.galteren.android.core.data.progress;

import android.content.Context;

import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ClassLeaderBoard;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

/** Report card: activity summary, experience points, class report and leader board. */
@RunWith(RobolectricTestRunner.class)
public class ReportCardJobsTest {

    @Test
    public void completedActivityCountsInSummaryClassReportAndLeaderBoard() throws Exception {
        Context context = ProgressTestSupport.signIn();
        EcProgressManager progress = EcProgressManager.getInstance();
        Date start = new Date();
        Date end = new Date(start.getTime() + 86400000L);
        int pointsBefore = progress.getActivitySummary(context).getAllTimeActivityPoints();

        progress.queueEvent(context, EcProgressManager.createCompleteActivityLearnEvent(context, 5000, 3, 3, 5008L, null));
        progress.flushEvents(context);

        // The plain summary is fetched at most once per 5 s; a ranged one is a request of its own.
        assertEquals(pointsBefore + 20, (int) progress.getActivitySummaryWithRange(context, start, end).getAllTimeActivityPoints());
        assertEquals(10, (int) progress.loadInfoExperiencePoints(context).getWatch());
        assertEquals(1, progress.getClassReport(context, ProgressTestSupport.ACCOUNT_ID, 401L, null, start, end).blockingFirst().getLearnCount());
        ClassLeaderBoard first = progress.getLeaderBoard(context, 401L, null, 1, start, end, 0, 10).blockingFirst();
        assertEquals(ProgressTestSupport.ACCOUNT_ID, first.getAccountId());
        assertEquals(20d, first.getPoints(), 0);
    }

    @Test
    public void leaderBoardPageTwoRanksAfterPageOne() throws Exception {
        Context context = ProgressTestSupport.signIn();
        Date start = new Date();
        Date end = new Date(start.getTime() + 86400000L);
        // The learner joins the class; the student completes two learn activities, the learner one.
        ProgressTestSupport.server.find("classes", "classID", 401L).getAsJsonArray("studentAccountIDs").add(2002L);
        learnEvent(ProgressTestSupport.ACCOUNT_ID, 9101L);
        learnEvent(ProgressTestSupport.ACCOUNT_ID, 9102L);
        learnEvent(2002L, 9103L);

        ClassLeaderBoard second = EcProgressManager.getInstance().getLeaderBoard(context, 401L, null, 3, start, end, 1, 1).blockingFirst();
        assertEquals(2002L, second.getAccountId());
        assertEquals(2, second.getRanking());
    }

    private static void learnEvent(long accountId, long activityId) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject event = new JsonObject();
        event.addProperty("accountID", accountId);
        event.addProperty("type", "CompleteActivityLearn");
        event.addProperty("activityID", activityId);
        event.addProperty("eventTime", format.format(new Date()));
        synchronized (ProgressTestSupport.server.data()) {
            ProgressTestSupport.server.list("progressEvents").add(event);
        }
    }
}
