package com.galteren.android.core.data;

import android.content.Context;

import com.galteren.android.core.data.db.ReflectionDB;
import com.galteren.android.core.data.models.InternalModels;
import com.galteren.android.core.data.models.Models;

import java.util.List;

/**
 * Core static content db retreivers
 */
public class InternalContent {
    /**
     * This retreives quizzable words for an activity.
     *
     * @param act The activity to grab the words for.
     * @return The quizzable featured words of the activity.
     */
    public static List<InternalModels.FeaturedWord> getQuizzableWords(Context context, Models.ECActivity act) {
        // Reads from the static content database, not the progress database.
        ReflectionDB db = ReflectionDB.getInstance(context);
        // Matches words on the activity id, passed as a string, with no ordering.
        List<InternalModels.FeaturedWord> words = db.retrieveAll(InternalModels.FeaturedWord.class, new String[]{"activityId"}, new String[]{Integer.toString(act.getId())}, null, true);
        return words;
    }

}
