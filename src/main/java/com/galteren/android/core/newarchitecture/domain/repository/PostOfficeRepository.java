/*
 * Contract for contact details by contact type, read from the network or cache and saved to
 * either. It also covers registering for GCM push and sending notification events. Writes are
 * Completables that report only completion or error.
 */
package com.galteren.android.core.newarchitecture.domain.repository;

import com.galteren.android.core.newarchitecture.data.entity.contracts.ContactInformation;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.Completable;
import io.reactivex.Observable;

public interface PostOfficeRepository extends Repository {
    Observable<ContactInformation> getContactByType(String contactType);

    Observable<ContactInformation> getContactByTypeFromCache(String contactType);

    Completable saveContact(String contactType, String contactValue);

    Completable registerGcm();

    Completable saveContactToCache(String contactType, String contactValue);

    /**
     * The event is tied to an account, a class and an entity, each passed as a long id.
     */
    Completable sendNotificationEvent(EcConstants.NotificationEventType notificationEventType, long accountId, long classId, long entityId);
}
