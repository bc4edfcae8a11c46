/*
 * Maps each class announcement through the static
 * EcContentManager.lambdaGetClassAnnouncementsEntry and returns the result.
 */
package com.galteren.android.core.data;

import com.galteren.android.core.data.db.content.EcClassAnnouncement;

import io.reactivex.functions.Function;

final class ToClassAnnouncementFunction
        implements Function<EcClassAnnouncement, Object> {

    /**
     * The class has no state, so one static instance is created at class load and every
     * newInstance call returns it.
     */
    private static final ToClassAnnouncementFunction mInstance =
            new ToClassAnnouncementFunction();

    private ToClassAnnouncementFunction() {
    }

    public static Function<EcClassAnnouncement, Object> newInstance() {
        return mInstance;
    }

    @Override
    public Object apply(EcClassAnnouncement classAnnouncement) throws Exception {
        return EcContentManager.lambdaGetClassAnnouncementsEntry(classAnnouncement);
    }

}
