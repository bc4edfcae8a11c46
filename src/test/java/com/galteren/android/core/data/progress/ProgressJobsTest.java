package com.galteren.android.core.data.progress;

import android.content.Context;

import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.progress.EcCourseProgress;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.data.db.progress.EcWatchedLine;
import com.galteren.android.core.util.EcConstants.ProgressStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Progress: recorded locally, posted as events, fetched back from the report card service. */
@RunWith(RobolectricTestRunner.class)
public class ProgressJobsTest {

    @Test
    public void watchedLinesAreComputedPostedAndFetchedBack() throws Exception {
        Context context = ProgressTestSupport.signIn();
        EcProgressManager progress = EcProgressManager.getInstance();
        EcDialog dialog = EcContentManager.getInstance().loadDialog(context, 101L, "en", "en");
        int lines = dialog.getLines().size();
        long lineId = dialog.getLines().get(0).getLineId();
        long watchId = dialog.getWatchActivity().getActivityId();

        progress.updateWatchedLine(context, dialog, dialog.getWatchActivity(),
                new EcWatchedLine(null, lineId, ProgressStatus.COMPLETED.getValue(), 0));
        EcDialogProgress local = progress.computeDialogProgress(context,
                progress.loadDialogProgressFromCache(context, dialog), dialog, true, true);
        assertEquals(1.0 / lines / 3, local.getProgress(), 1e-9);
        assertEquals(ProgressStatus.STARTED.getValue(), (int) local.getProgressStatus());

        progress.queueEvent(context, EcProgressManager.createDialogLineWatchEvent(context, lineId, 1.0 / lines, 1, lines, watchId, null));
        progress.queueEvent(context, EcProgressManager.createCompleteActivityWatchEvent(context, 5000, watchId, null));
        assertTrue(progress.flushEvents(context));

        EcDialogProgress fetched = progress.loadDialogProgress(context, dialog);
        assertEquals(1.0 / 3, fetched.getProgress(), 1e-9);
        assertTrue(fetched.getWatchActivityProgress().isCompleted());
        EcCourseProgress course = progress.loadCourseProgress(context, 301L, true);
        assertEquals(ProgressStatus.STARTED.getValue(), (int) course.getProgressStatus());
    }
}
