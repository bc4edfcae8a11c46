package com.galteren.android.core.data;

import com.galteren.android.core.data.db.content.EcClassAnnouncement;

import io.reactivex.functions.Function;

/**
 * Holds no state, so the single instance created at class load is shared by every caller of
 * newInstance.
 */
final class EcContentManagerLambda4
        implements Function<EcClassAnnouncement, Object> {

    private static final EcContentManagerLambda4 mInstance =
            new EcContentManagerLambda4();

    private EcContentManagerLambda4() {
    }

    public static Function<EcClassAnnouncement, Object> newInstance() {
        return mInstance;
    }

    @Override
    public Object apply(EcClassAnnouncement classAnnouncement) throws Exception {
        // Maps one class announcement through the static entry helper on the manager.
        return EcContentManager.lambdaGetClassAnnouncementsEntry(classAnnouncement);
    }

}
