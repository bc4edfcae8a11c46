package com.galteren.android.core.data.progress;

import android.content.Context;

import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.content.EcClassAnnouncement;
import com.galteren.android.core.newarchitecture.data.entity.contracts.MyWord;
import com.galteren.android.core.newarchitecture.data.entity.contracts.MyWordsSummary;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Classes: the student's classes, announcements, dialogs, courses and goals; my words. */
@RunWith(RobolectricTestRunner.class)
public class ClassJobsTest {

    @Test
    public void announcementDateIsReadAsUtc() throws Exception {
        TimeZone deviceZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            EcClassAnnouncement announcement = EcClassAnnouncement.create(null, new JSONObject(
                    "{\"classAnnouncementID\":4901,\"classID\":401,\"dateCreated\":\"2026-01-05T00:00:00.000Z\"}"));
            assertEquals(1767571200000L, announcement.getDateCreated().getTime());
        } finally {
            TimeZone.setDefault(deviceZone);
        }
    }

    @Test
    public void studentSeesClassContentGoalsAndOwnWords() throws Exception {
        Context context = ProgressTestSupport.signIn();
        EcContentManager content = EcContentManager.getInstance();
        assertEquals("Evening English", EcAccountManager.getInstance().getClasses(context, ProgressTestSupport.ACCOUNT_ID).blockingFirst().getName());
        assertEquals("Welcome to the evening class!",
                content.getClassAnnouncements(context, 401L, null).blockingFirst().getAnnouncement());
        assertEquals(2, content.getClassDialogs(context, 401L, null, 0, 25).toList().blockingGet().size());
        assertEquals(301L, (long) content.getClassCourses(context, 401L, null, 0, 25).blockingFirst().getCourseId());
        Date now = new Date();
        assertEquals(2d, EcProgressManager.getInstance().getClassGoal(context, 401L, null, now, now).blockingFirst().getWatchGoal(), 0);

        EcProgressManager progress = EcProgressManager.getInstance();
        progress.queueEvent(context, progress.createMyWordFavoriteEvent(context, ProgressTestSupport.ACCOUNT_ID, true, 19012L));
        progress.flushEvents(context);
        MyWord word = content.getMyWordsListFromNetwork(context, "favorites", 0L, 0, 25, ProgressTestSupport.ACCOUNT_ID).blockingFirst();
        assertEquals("gate", word.getWord());
        assertTrue(word.isFavorite());
        MyWordsSummary summary = content.getMyWordsSummaryFromNetwork(context, 0L, ProgressTestSupport.ACCOUNT_ID).blockingFirst();
        assertTrue(summary.getAllMyWordsCount() >= 1);
    }
}
