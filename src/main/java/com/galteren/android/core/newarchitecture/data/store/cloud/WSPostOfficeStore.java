/*
 * Exposes the shared EcPostOfficeManager's push registration, notification event reporting and
 * contact information calls as RxJava sources that do their work only when subscribed. Contact
 * types arrive as strings and are turned into EcConstants.ContactType with fromString before
 * reaching the manager. The injected Context is passed along on each call that needs it.
 */
package com.galteren.android.core.newarchitecture.data.store.cloud;

import android.content.Context;

import com.galteren.android.core.data.EcPostOfficeManager;
import com.galteren.android.core.data.db.content.EcAccountContactInformation;
import com.galteren.android.core.newarchitecture.data.entity.ContactInformationEntity;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ContactInformation;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudPostOfficeStore;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.Completable;
import io.reactivex.Observable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class WSPostOfficeStore implements CloudPostOfficeStore {

    private Context context;
    private EcPostOfficeManager ecPostOfficeManager;

    @Inject
    public WSPostOfficeStore(Context context) {
        this.context = context;
        ecPostOfficeManager = EcPostOfficeManager.getInstance();
    }

    @Override
    public Completable registerForGcm() {
        // Completable discards the callable's return value; a thrown exception becomes the
        // stream's error.
        return Completable.fromCallable(
                () -> {
                    ecPostOfficeManager.registerForGcm();
                    return Model.IRRELEVANT_VALUE;
                });
    }

    @Override
    public Completable sendNotificationEvent(EcConstants.NotificationEventType eventType, long campaignHistoryID, long messageTemplateID, long messageTransactionID) {
        return Completable.fromCallable(
                () -> {
                    // The event is built from the four arguments first and then handed to
                    // sendEventAsync; the Completable completes as soon as that call returns.
                    ecPostOfficeManager.sendEventAsync(context,
                            ecPostOfficeManager.createNotificationEvent(context,
                                    eventType,
                                    campaignHistoryID,
                                    messageTemplateID,
                                    messageTransactionID));
                    return Model.IRRELEVANT_VALUE;
                });
    }

    @Override
    public Completable saveContactInfo(String contactType, String contactInfo) {
        return Completable.fromCallable(
                () -> {
                    ecPostOfficeManager.postContactInformation(context, EcConstants.ContactType.fromString(contactType), contactInfo);
                    return Model.IRRELEVANT_VALUE;
                });
    }

    @Override
    public Observable<ContactInformation> getContactInfo(String contactType) {
        return Observable.fromCallable(
                () -> {
                    EcAccountContactInformation contactInformation = ecPostOfficeManager.getActiveContactInformation(context, EcConstants.ContactType.fromString(contactType));
                    // With no active contact information, an entity built from 0 is emitted
                    // instead, so subscribers receive a value and the callable never returns null.
                    if (contactInformation != null) {
                        return new ContactInformationEntity(contactInformation);
                    } else {
                        return new ContactInformationEntity(0);
                    }
                });
    }
}
