package com.galteren.android.core.newarchitecture.data.store.contract;

import com.galteren.android.core.util.EcConstants;

import io.reactivex.Completable;

/**
 * Cloud post office store that adds notification events and push registration to the contact info
 * contract.
 */
public interface CloudPostOfficeStore extends PostOfficeDataStore {
    /**
     * Sends one notification event of the given type between two ids, tied to an activity id.
     */
    Completable sendNotificationEvent(EcConstants.NotificationEventType eventEventType, long fromId, long toId, long
            activityId);

    /**
     * Registers this device for push notifications.
     *
     * @return A completable that can tell if everything executed ok
     */
    Completable registerForGcm();
}
