package com.galteren.android.core.data.progress;

import android.content.Context;

import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ClassLeaderBoard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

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
}
