/*
 * Consumer bound to an activity and an ActivityType that, for each list it receives, calls the
 * activity's startPlayer with the stored type and that list. Each create call returns a new
 * instance, so separate streams can start the player with different types.
 */
package com.galteren.android.core.newdesign.activity;

import com.galteren.android.core.util.EcConstants;

import io.reactivex.functions.Consumer;

import java.util.List;

final class StartPlayerWithWordsConsumer implements Consumer {

    private final EcDialogDetailActivity activity;
    /**
     * Fixed at construction and passed unchanged on every accept, so all lists from one stream
     * reach startPlayer with the same type.
     */
    private final EcConstants.ActivityType type;

    private StartPlayerWithWordsConsumer(EcDialogDetailActivity activity, EcConstants.ActivityType type) {
        this.activity = activity;
        this.type = type;
    }

    private static Consumer of(EcDialogDetailActivity activity,
                               EcConstants.ActivityType type) {
        return new StartPlayerWithWordsConsumer(activity, type);
    }

    public static Consumer create(EcDialogDetailActivity activity,
                                  EcConstants.ActivityType type) {
        return new StartPlayerWithWordsConsumer(activity, type);
    }

    @Override
    public void accept(final Object list) throws Exception {
        // The item must be a List; any other type throws ClassCastException before startPlayer
        // runs.
        activity.startPlayer(type, (List) list);
    }

}
