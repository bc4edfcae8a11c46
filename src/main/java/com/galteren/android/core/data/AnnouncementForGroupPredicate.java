/*
 * Filters class announcements by an id: test passes the id fixed at construction and each
 * announcement to the static EcContentManager.lambdaGetClassAnnouncementsMatch and returns its
 * boolean unchanged.
 */
package com.galteren.android.core.data;

import com.galteren.android.core.data.db.content.EcClassAnnouncement;

import io.reactivex.functions.Predicate;

final class AnnouncementForGroupPredicate implements Predicate<EcClassAnnouncement> {

    /**
     * Boxed Long, so it can be null; it is handed to the matcher as is.
     */
    private final Long mId;

    private AnnouncementForGroupPredicate(Long id) {
        mId = id;
    }

    public static Predicate<EcClassAnnouncement> newInstance(Long id) {
        return new AnnouncementForGroupPredicate(id);
    }

    @Override
    public boolean test(EcClassAnnouncement classAnnouncement) throws Exception {
        return EcContentManager.lambdaGetClassAnnouncementsMatch(mId, classAnnouncement);
    }

}
