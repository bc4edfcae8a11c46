/*
 * Migrates learner progress from two legacy SQLite databases into the current store on a
 * background thread, and reports start, progress, success or error to registered status listeners.
 * startMigration checks a stored preference flag and whether both old database files exist. If the
 * flag is set or either file is missing, it reports success at once on the calling thread.
 * Otherwise it opens both databases read-only, hands them to ProgressMigrationV0ToV1, forwards
 * that processor's percentages to the listeners, and sets the flag only after a run with no
 * exception. Listeners should be added before startMigration so they receive onStarted.
 */
package com.galteren.android.core.util.migration;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.processor.ProgressMigrationV0ToV1;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MigrationV0ToV1 {
    private Context context;
    private Preferences preferences;
    /**
     * Listeners are called in registration order, and during a migration they are called on the
     * worker thread.
     */
    private List<MigrationStatusListener> migrationStatusListeners = new ArrayList<MigrationStatusListener>();
    // The processor keeps its progress listener only weakly; this is the strong reference.
    private ProgressMigrationV0ToV1.MigrationProgressListener progressListener;

    /**
     * onStarted fires once before the databases are opened. onProgress carries the processor's
     * percentage unchanged. onSuccess also fires when no migration is needed. onError fires for
     * any exception thrown inside the worker.
     */
    public interface MigrationStatusListener {
        void onStarted();

        void onProgress(double progress);

        void onSuccess();

        void onError();
    }

    public MigrationV0ToV1(Context context) {
        preferences = new Preferences(context);
        this.context = context;
    }

    /**
     * Returns immediately when a migration runs, because the work happens on a new thread.
     */
    public void startMigration() {
        // Migrate only once, and only when both old databases are present
        if (!preferences.getDbMigration100() && hasOldDatabases()) {
            new Thread() {
                @Override
                public void run() {
                    notifyStarted();
                    SQLiteDatabase progressDB = null;
                    SQLiteDatabase contentDB = null;
                    try {
                        String progressDBportLocation = getOldProgressDbLocation();
                        // If either database fails to open, the SQLiteException is reported
                        // through onError, and the finally block closes whichever database did
                        // open.
                        progressDB = SQLiteDatabase.openDatabase(progressDBportLocation, null, SQLiteDatabase.OPEN_READONLY);
                        String contentDbLocation = getOldContentDbLocation();
                        contentDB = SQLiteDatabase.openDatabase(contentDbLocation, null, SQLiteDatabase.OPEN_READONLY);
                        ProgressMigrationV0ToV1 processor = new ProgressMigrationV0ToV1(context, progressDB, contentDB);
                        processor.addOnProgressListener(progressListener = new ProgressMigrationV0ToV1.MigrationProgressListener() {
                            @Override
                            public void onProgress(double percentage) {
                                notifyProgress(percentage);
                            }
                        });
                        processor.startMigration();
                        Log.i(MigrationV0ToV1.class.getSimpleName(), "Finished migration");
                        // Success is announced before the flag is stored, so an exception thrown
                        // from a listener's onSuccess reaches the catch-all below. Listeners then
                        // also get onError, and the flag stays unset.
                        notifySuccess();
                        // Setting the flag only here means a run that threw is attempted again on
                        // the next startMigration call.
                        preferences.setDbMigration100(true);
                    } catch (SQLiteException e) {
                        notifyError(e);
                        e.printStackTrace();
                    } catch (EcException e) {
                        notifyError(e);
                        e.printStackTrace();
                    } catch (Exception e) {
                        notifyError(e);
                        e.printStackTrace();
                    } finally {
                        if (progressDB != null) progressDB.close();
                        if (contentDB != null) contentDB.close();
                    }
                }
            }.start();
        } else {
            // This branch runs synchronously on the caller's thread, unlike the worker callbacks.
            notifySuccess();
        }
    }

    protected String getOldContentDbLocation() {
        // Resolves the fixed name inside the app's database directory. The method is protected, so
        // a subclass can point at another file.
        return context.getDatabasePath("GalteRenDB").getAbsolutePath();
    }

    protected String getOldProgressDbLocation() {
        return context.getDatabasePath("GalteRenProgress").getAbsolutePath();
    }

    /**
     * Requires both files. With only one present, no migration runs and listeners get onSuccess.
     */
    public boolean hasOldDatabases() {
        return new File(getOldContentDbLocation()).exists() && new File(getOldProgressDbLocation()).exists();
    }

    public void addMigrationStatusListener(MigrationStatusListener listener) {
        migrationStatusListeners.add(listener);
    }

    protected void notifyProgress(double percentage) {
        for (MigrationStatusListener listener : migrationStatusListeners) {
            listener.onProgress(percentage);
        }
    }

    /**
     * The exception is not passed on, so listeners learn only that the migration failed.
     */
    protected void notifyError(Exception e) {
        for (MigrationStatusListener listener : migrationStatusListeners) {
            listener.onError();
        }
    }

    protected void notifyStarted() {
        for (MigrationStatusListener listener : migrationStatusListeners) {
            listener.onStarted();
        }
    }

    private void notifySuccess() {
        for (MigrationStatusListener listener : migrationStatusListeners) {
            listener.onSuccess();
        }
    }

}
