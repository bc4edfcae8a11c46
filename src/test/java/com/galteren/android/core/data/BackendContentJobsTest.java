package com.galteren.android.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcDialogOfTheDay;
import com.galteren.android.core.data.db.content.EcDialogSearch;
import com.galteren.android.core.data.nextvideo.BrowseIterator;
import com.galteren.android.core.util.EcConstants;
import com.lanrovik.backend.TestBackend;

import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Content jobs of EcContentManager against the backend stand-in, signed in by email.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendContentJobsTest {

    private Application app;
    private EcContentManager content;

    @Before
    public void setUp() throws Exception {
        TestBackend.use();
        app = RuntimeEnvironment.getApplication();
        EcTokenStateManager.getInstance().init(app);
        EcSessionManager.getInstance().init(app);
        EcAccountManager.getInstance().init(app);
        content = EcContentManager.getInstance();
        content.init(app);
        EcProgressManager.getInstance().init(app);
        EcAccountManager.getInstance().loginByEmail(app, "student@example.com", "lesson-pass", null);
    }

    @After
    public void tearDown() {
        content.closeDb();
    }

    @Test
    public void loadsADialogWithItsLinesWordsAndActivitiesIntoTheContentDb() throws Exception {
        content.loadDialog(app, 101, "en", "en");

        EcDialog dialog = content.loadDialogFromCache(app, 101);
        assertEquals("At the Airport", dialog.getTitle());
        assertEquals(3, dialog.getLines().size());
        assertEquals("Where is gate twelve?", dialog.getLines().get(0).getTranscript());
        assertEquals(4, dialog.getLines().get(0).getLineWordMatches().size());
        assertEquals(3, dialog.getDialogActivityMatches().size());
    }

    @Test
    public void searchesDialogsByTopic() throws Exception {
        EcDialogSearch search = content.searchDialogs(app, 4L, EcConstants.SortBy.ALL, EcDialog.DifficultyLevel.ALL,
                "en", 1, 10, false);

        assertEquals(1, search.getDialogSearchDialogMatches().size());
        assertEquals("Ordering Coffee", content.loadDialogFromCache(app, 102).getTitle());
    }

    @Test
    public void browseIteratorWaitsForItsFirstLoadAndEndsWhenTheResultsRunOut() throws Exception {
        // The loader starts late, as on a busy executor.
        BackgroundExecutor.setExecutor(task -> new Thread(() -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException ignored) {
            }
            task.run();
        }).start());
        BrowseIterator afterFirst = new BrowseIterator(app, 101, null, EcConstants.SortBy.ALL, EcDialog.DifficultyLevel.ALL);
        BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
        assertTrue(afterFirst.hasNext());

        // Dialog 999 is in no page of the results.
        FutureTask<Boolean> afterAbsent = new FutureTask<>(new BrowseIterator(app, 999, null, EcConstants.SortBy.ALL, EcDialog.DifficultyLevel.ALL)::hasNext);
        new Thread(afterAbsent).start();
        assertFalse(afterAbsent.get(30, TimeUnit.SECONDS));
    }

    @Test
    public void loadsTheDialogsOfTheDayAroundToday() throws Exception {
        List<EcDialogOfTheDay> days = content.loadDialogsOfTheDay(app);

        assertEquals(15, days.size());
        long today = System.currentTimeMillis() / 86400000L;
        long[] rotation = {101, 102, 103};
        assertTrue(content.isDialogOfTheDayFromCache(app, rotation[(int) (today % 3)], "en"));
    }
}
