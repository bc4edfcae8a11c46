package com.galteren.android.core.newarchitecture.data.repository;

import com.galteren.android.core.newarchitecture.data.entity.contracts.ContactInformation;
import com.galteren.android.core.newarchitecture.data.store.contract.CachePostOfficeStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudPostOfficeStore;
import com.galteren.android.core.newarchitecture.domain.repository.PostOfficeRepository;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.Completable;
import io.reactivex.Observable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PostOfficeDataRepository implements PostOfficeRepository {
    private final CloudPostOfficeStore cloudPostOfficeStore;
    private final CachePostOfficeStore cachePostOfficeStore;

    @Inject
    public PostOfficeDataRepository(CloudPostOfficeStore cloudPostOfficeStore, CachePostOfficeStore cachePostOfficeStore) {
        this.cloudPostOfficeStore = cloudPostOfficeStore;
        this.cachePostOfficeStore = cachePostOfficeStore;
    }

    @Override
    public void startTransaction() {
    }

    @Override
    public void endTransaction() {
    }

    @Override
    public Observable<ContactInformation> getContactByType(String contactType) {
        return cloudPostOfficeStore.getContactInfo(contactType);
    }

    @Override
    public Observable<ContactInformation> getContactByTypeFromCache(String contactType) {
        return cachePostOfficeStore.getContactInfo(contactType);
    }

    @Override
    public Completable saveContact(String contactType, String contactValue) {
        return cloudPostOfficeStore.saveContactInfo(contactType, contactValue);
    }

    @Override
    public Completable registerGcm() {
        return cloudPostOfficeStore.registerForGcm();
    }

    @Override
    public Completable saveContactToCache(String contactType, String contactValue) {
        return cachePostOfficeStore.saveContactInfo(contactType, contactValue);
    }

    @Override
    public Completable sendNotificationEvent(EcConstants.NotificationEventType notificationEventType, long accountId, long classId, long entityId) {
        return cloudPostOfficeStore.sendNotificationEvent(notificationEventType, accountId, classId, entityId);
    }
}
