/*
 * Consumer that carries an activity and an EcConstants.ActivityType chosen at creation; for each
 * List it receives, it calls the activity's _lambda$retrievePlayerContentsAndStartPlayer$11 with
 * the type first and the list second.
 */
package com.galteren.android.core.newdesign.activity;

import com.galteren.android.core.util.EcConstants;

import io.reactivex.functions.Consumer;

import java.util.List;

final class StartPlayerWithLinesConsumer implements Consumer {
    private final EcDialogDetailActivity activity;
    /**
     * The type is fixed per instance, so every list this consumer accepts is handled with the same
     * type.
     */
    private final EcConstants.ActivityType type;

    private StartPlayerWithLinesConsumer(EcDialogDetailActivity activity, EcConstants.ActivityType type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void accept(Object p0) throws Exception {
        // The raw List cast checks only the container, not its element type.
        activity._lambda$retrievePlayerContentsAndStartPlayer$11(type, (List) p0);
    }

    public static Consumer lambdaFactory$(EcDialogDetailActivity activity, EcConstants.ActivityType type) {
        return new StartPlayerWithLinesConsumer(activity, type);
    }
}
