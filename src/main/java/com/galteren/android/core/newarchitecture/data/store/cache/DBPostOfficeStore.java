/*
 * Serves the active contact information of a requested type from the local cache through
 * EcPostOfficeManager, and emits a default entity when nothing is cached.
 */
package com.galteren.android.core.newarchitecture.data.store.cache;

import android.content.Context;

import com.galteren.android.core.data.EcPostOfficeManager;
import com.galteren.android.core.data.db.content.EcAccountContactInformation;
import com.galteren.android.core.newarchitecture.data.entity.ContactInformationEntity;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ContactInformation;
import com.galteren.android.core.newarchitecture.data.store.contract.CachePostOfficeStore;
import com.galteren.android.core.newarchitecture.domain.exception.EcRuntimeException;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.Completable;
import io.reactivex.Observable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DBPostOfficeStore implements CachePostOfficeStore{

    private Context context;
    private EcPostOfficeManager ecPostOfficeManager;

    @Inject
    public DBPostOfficeStore(Context context) {
        this.context = context;
        // The manager is fetched once from its shared instance and reused by every lookup.
        ecPostOfficeManager = EcPostOfficeManager.getInstance();
    }

    @Override
    public Completable saveContactInfo(String type, String value) {
        throw new EcRuntimeException("No implementation");
    }

    @Override
    public Observable<ContactInformation> getContactInfo(String type_) {
        // The type string is converted with ContactType.fromString at subscription time. A null
        // cache result falls back to ContactInformationEntity(0), so subscribers get one item in
        // both cases rather than an empty stream.
        return Observable.fromCallable(() -> {
            EcAccountContactInformation db_contact_information = ecPostOfficeManager.getActiveContactInformationFromCache(EcConstants.ContactType.fromString(type_));
            if (db_contact_information != null) {
                return new ContactInformationEntity(db_contact_information);
            }
            return new ContactInformationEntity(0);
        });
    }
}
