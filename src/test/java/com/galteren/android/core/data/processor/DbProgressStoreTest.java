package com.galteren.android.core.data.processor;

import android.app.Application;

import com.galteren.android.core.data.db.progress.EcCourseProgress;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.data.db.progress.EcTutorSessionRatingRatingReasonMatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The progress database: dialog and course progress saved and read back after the file is reopened. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbProgressStoreTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final EcProgressDb db = EcProgressDb.getInstance();

    @After
    public void close() {
        db.closeDb();
    }

    @Test
    public void dialogAndCourseProgressAreReadBack() throws Exception {
        db.init(app);
        db.insertDialogProgress(new EcDialogProgress(null, 7L, 3L, null, new Date(), 0.5, 1));
        db.insertCourseProgress(new EcCourseProgress(null, 40L, 3L, 0.25, 1, null, new Date()));
        db.closeDb();
        db.init(app);

        assertEquals(0.5, db.loadDialogProgress(7L, 3L).getProgress(), 0.0);
        EcCourseProgress course = db.loadCourseProgress(40L, 3L);
        assertEquals(0.25, course.getProgress(), 0.0);
        assertEquals(1, course.getProgressStatus());
        assertNull(db.loadCourseProgress(40L, 4L));
    }

    @Test
    public void savingOneRatingsReasonsKeepsOtherRatingsReasons() throws Exception {
        db.init(app);
        EcTutorSessionRatingRatingReasonMatch kept = new EcTutorSessionRatingRatingReasonMatch(null, 1L, 10L);
        db.insertTutorSessionRatingRatingReasonMatch(kept);
        db.insertTutorSessionRatingRatingReasonMatch(new EcTutorSessionRatingRatingReasonMatch(null, 2L, 20L));

        db.deleteTutorSessionRatingRatingReasonMatchesNotIn(Collections.singletonList(kept));

        assertNotNull(db.loadTutorSessionRatingRatingReasonMatch(10L, 1L));
        assertNotNull(db.loadTutorSessionRatingRatingReasonMatch(20L, 2L));
    }
}
