package com.galteren.android.core.legacy;

import android.content.Context;

import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.InternalProgress;
import com.galteren.android.core.data.db.ReflectionDB;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.data.models.AbstractModel;
import com.galteren.android.core.data.models.ModelHelper;
import com.galteren.android.core.data.models.Models;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.migration.MigrationV0ToV1;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Legacy data migration: watch and speak progress kept in the old stores moves into the greenDAO progress database, once. */
@RunWith(RobolectricTestRunner.class)
public class LegacyMigrationTest {

    @Test
    public void watchedLinesMoveToTheNewProgressDatabaseOnce() throws Exception {
        Context ctx = seedAndSignInAnonymously();
        ReflectionDB content = ReflectionDB.getInstance(ctx);
        Models.ECActivity watch = content.retrieveById(Models.ECActivity.class, LegacyStore.WATCH_ID);
        InternalProgress.setProgress(ctx, watch, "ActivityState", "COMPLETE");
        Models.Dialog dialog = content.retrieveById(Models.Dialog.class, LegacyStore.DIALOG_ID);
        Models.ECActivity speak = content.retrieveById(Models.ECActivity.class, LegacyStore.SPEAK_ID);
        InternalProgress.setProgress(ctx, speak, "ActivityState", "STARTED");
        for (AbstractModel line : dialog.getLines(ctx)) {
            InternalProgress.setProgress(ctx, line, "LineWatchState", "COMPLETE");
        }
        InternalProgress.setProgress(ctx, dialog.getLines(ctx).get(0), "LineSpeakStatus", "GOOD");

        Listener first = run(ctx);
        assertTrue(first.started);
        assertEquals(1.0, first.progress, 0.0);
        EcDialogProgress migrated = EcProgressManager.getInstance().loadDialogProgressFromCache(ctx, (long) LegacyStore.DIALOG_ID);
        assertTrue(migrated.getProgress() > 0);
        assertEquals(1, EcProgressManager.getInstance().loadActivityProgress(ctx, LegacyStore.SPEAK_ID).getSpokenLines().size());

        Listener second = run(ctx);
        assertTrue(!second.started);
    }

    @Test
    public void anEntryForAnActivityNoLongerStoredDoesNotStopTheMigration() throws Exception {
        Context ctx = seedAndSignInAnonymously();
        Models.ECActivity gone = ModelHelper.buildActivity(new JSONObject().put("activityID", 699).put("dialogID", 599));
        InternalProgress.setProgress(ctx, gone, "ActivityState", "COMPLETE");

        assertEquals(1.0, run(ctx).progress, 0.0);
    }

    @After
    public void restoreFlags() {
        Config.resetFeatures(RuntimeEnvironment.getApplication());
        new Preferences(RuntimeEnvironment.getApplication()).setDbMigration100(false);
    }

    /** Seeds the legacy dialog and signs in anonymously: the migration fills account 0, the anonymous login's, read as the active one in a login-free build. */
    private static Context seedAndSignInAnonymously() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        LegacyStore.seedDialog(ctx);
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName())
                .applicationInfo.metaData.putBoolean("com.galteren.DisableLogin", true);
        Config.resetFeatures(ctx);
        EcAccountManager.getInstance().loginAnonymous(ctx);
        return ctx;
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
