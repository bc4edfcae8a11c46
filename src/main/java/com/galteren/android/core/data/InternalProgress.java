package com.galteren.android.core.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galteren.android.core.data.db.ProgressDB;
import com.galteren.android.core.data.db.ReflectionDB;
import com.galteren.android.core.data.models.AbstractModel;
import com.galteren.android.core.data.models.InternalModels;
import com.galteren.android.core.data.models.ModelHelper;

import java.util.List;

/**
 * The basic all static class for controlling progress entries.
 */
public class InternalProgress {
    /**
     * The set method for manipulating progress
     */
    public static synchronized void setProgress(Context context, AbstractModel model, String progressName, String progressValue) {
        // Synchronized across both overloads, so the read of the highest id and the insert cannot
        // interleave with another setProgress call.
        ReflectionDB db = ProgressDB.getInstance(context);
        InternalModels.ProgressEntry existingProgress = getProgressEntry(context, model, progressName);
        if (existingProgress == null) {
            //We are creating the progress on the fly. Let's grab the next id
            int nextId = 1;
            // Reads only the highest-id entry to pick the next id, e.g. a top id of 41 gives 42;
            // an empty table starts at 1.
            List<InternalModels.ProgressEntry> progs = db.retrieveAll(InternalModels.ProgressEntry.class, "id DESC", "1");
            if (progs != null&&progs.size() > 0) {
                nextId = progs.get(0).getId()+1;
            }
            existingProgress = ModelHelper.buildProgress(model, progressName, progressValue, nextId);
            db.insert(existingProgress);
        }
        //We should only set new progress if the previous value isn't the same.
        else if (!existingProgress.getProgressDetail().equals(progressValue)) {
            ModelHelper.updateProgress(existingProgress, progressValue);
            //Update the database with the new progress values
            try {
                // A failed update is only printed and then ignored, so the in-memory entry may
                // differ from the database.
                db.updateById(existingProgress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The setProgress signature that works on an already opened progress database
     */
    public static synchronized void setProgress(Context context, SQLiteDatabase progSqlDb, ReflectionDB progRefDB, AbstractModel model, String progressName, String progressValue) {
        // Uses the caller's open database and does not close it, so the caller keeps ownership of
        // it.
        InternalModels.ProgressEntry existingProgress = getProgressEntry(progRefDB, progSqlDb, context, model, progressName);
        if (existingProgress == null) {
            //We are creating the progress on the fly. Let's grab the next id
            int nextId = 1;
            List<InternalModels.ProgressEntry> progs = progRefDB.retrieveAll(progSqlDb, InternalModels.ProgressEntry.class, "id DESC", "1");
            if (progs != null && progs.size() > 0) {
                nextId = progs.get(0).getId()+1;
            }
            existingProgress = ModelHelper.buildProgress(model, progressName, progressValue, nextId);
            progRefDB.insert(progSqlDb, existingProgress);
        }
        //We should only set new progress if the previous value isn't the same.
        else if (!existingProgress.getProgressDetail().equals(progressValue)) {
            ModelHelper.updateProgress(existingProgress, progressValue);
            //Update the database with the new progress values
            try {
                progRefDB.updateById(progSqlDb, existingProgress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the progress database, looks up a progress entry and closes the database again.
     */
    static InternalModels.ProgressEntry getProgressEntry(Context context, AbstractModel model, String progressName) {
        ReflectionDB progRefDB = ProgressDB.getInstance(context);
        // Opened and closed here on each lookup, separate from any database the caller holds.
        SQLiteDatabase progSQLdb = progRefDB.openDB();
        InternalModels.ProgressEntry progress = getProgressEntry(progRefDB, progSQLdb, context, model, progressName);
        progSQLdb.close();
        return progress;
    }

    /**
     * Given a dbhelper, database and various progress identifiers look for a progress entry.
     *
     * @return The progress object that was found or null if no progress exists matching this request
     */
    public static InternalModels.ProgressEntry getProgressEntry(ReflectionDB progRefDB, SQLiteDatabase progSQLdb, Context context, AbstractModel model, String progressName) {
        //Make sure we are operating on the progress DB, otherwise throw an exception.
        if (!progSQLdb.getPath().contains(ProgressDB.DB_NAME)) {
            throw new RuntimeException("WRONG DB! USE PROGRESS!");
        }
        if (model == null) {
            Log.e("PROGRESS", "Could not retreive progress for null model.");
            return null;
        }
        // Entries are keyed by the model's id, its simple class name and the progress name, so
        // renaming a model class orphans its saved progress.
        List<InternalModels.ProgressEntry> progressList = progRefDB.retrieveAll(progSQLdb, InternalModels.ProgressEntry.class, new String[]{"objectId", "objectType", "name"},
                new String[]{Integer.toString(model.getId()), model.getClass().getSimpleName(), progressName}, "id", false);
        if (progressList == null || progressList.size() == 0) {
            return null;
        } else {
            // With several matches, the one with the lowest id is returned.
            return progressList.get(0);
        }
    }
}
