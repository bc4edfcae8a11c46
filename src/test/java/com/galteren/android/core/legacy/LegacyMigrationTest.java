package com.galteren.android.core.legacy;

import android.content.Context;

import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.InternalProgress;
import com.galteren.android.core.data.db.ReflectionDB;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.data.models.AbstractModel;
import com.galteren.android.core.data.models.Models;
import com.galteren.android.core.util.migration.MigrationV0ToV1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Legacy data migration: watch progress kept in the old stores moves into the greenDAO progress database, once. */
@RunWith(RobolectricTestRunner.class)
public class LegacyMigrationTest {

    @Test
    public void watchedLinesMoveToTheNewProgressDatabaseOnce() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        LegacyStore.seedDialog(ctx);
        // the new progress database is per account: the migration runs signed in
        EcAccountManager.getInstance().loginByEmail(ctx, "student@example.com", "lesson-pass", null);
        ReflectionDB content = ReflectionDB.getInstance(ctx);
        Models.ECActivity watch = content.retrieveById(Models.ECActivity.class, LegacyStore.WATCH_ID);
        InternalProgress.setProgress(ctx, watch, "ActivityState", "COMPLETE");
        Models.Dialog dialog = content.retrieveById(Models.Dialog.class, LegacyStore.DIALOG_ID);
        for (AbstractModel line : dialog.getLines(ctx)) {
            InternalProgress.setProgress(ctx, line, "LineWatchState", "COMPLETE");
        }

        Listener first = run(ctx);
        assertTrue(first.started);
        assertEquals(1.0, first.progress, 0.0);
        List<EcDialogProgress> migrated = EcProgressManager.getInstance()
                .loadDialogProgressMacroByIds(ctx, Collections.singletonList((long) LegacyStore.DIALOG_ID));
        assertEquals(1, migrated.size());
        assertTrue(migrated.get(0).getProgress() > 0);

        Listener second = run(ctx);
        assertTrue(!second.started);
    }

    private static Listener run(Context ctx) throws InterruptedException {
        Listener listener = new Listener();
        MigrationV0ToV1 migration = new MigrationV0ToV1(ctx);
        migration.addMigrationStatusListener(listener);
        migration.startMigration();
        assertTrue(listener.done.await(20, TimeUnit.SECONDS));
        assertTrue(listener.success);
        return listener;
    }

    private static class Listener implements MigrationV0ToV1.MigrationStatusListener {
        final CountDownLatch done = new CountDownLatch(1);
        volatile boolean started, success;
        volatile double progress;

        public void onStarted() { started = true; }
        public void onProgress(double value) { progress = value; }
        public void onSuccess() { success = true; done.countDown(); }
        public void onError() { done.countDown(); }
    }
}
