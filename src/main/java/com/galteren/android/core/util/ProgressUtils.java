package com.galteren.android.core.util;

import android.content.Context;

import com.galteren.android.core.data.Progress;
import com.galteren.android.core.data.models.AbstractModel;
import com.galteren.android.core.data.models.InternalModels;
import com.galteren.android.core.data.models.Models;

/**
 * Progress of the legacy dialog activities, read from the stored progress entries.
 */
public class ProgressUtils {

    /** Percent stored for the activity: -1 without an activity, 0 when none is stored. */
    public static int getProgress(Context context, Models.ECActivity activity) {
        if (activity == null) {
            return -1;
        }
        try {
            return Integer.parseInt(Progress.getProgress(context, activity, Models.ECActivity.PERCENT_PROGRESS_NAME));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isWatchHasProgress(Context context, Models.Dialog dialog) {
        return hasLineProgress(context, dialog, InternalModels.Line.WATCH_STATE_PROGRESS_NAME);
    }

    public static boolean isLearnHasProgress(Context context, Models.Dialog dialog) {
        return hasLineProgress(context, dialog, InternalModels.Line.LEARN_STATE_PROGRESS_NAME);
    }

    public static boolean isSpeakHasProgress(Context context, Models.Dialog dialog) {
        return hasLineProgress(context, dialog, InternalModels.Line.SPEAK_STATUS_PROGRESS_NAME);
    }

    /** Whether any line of the dialog has an entry of that progress. */
    private static boolean hasLineProgress(Context context, Models.Dialog dialog, String progressName) {
        for (AbstractModel line : dialog.getLines(context)) {
            if (Progress.getProgress(context, line, progressName) != null) {
                return true;
            }
        }
        return false;
    }
}
