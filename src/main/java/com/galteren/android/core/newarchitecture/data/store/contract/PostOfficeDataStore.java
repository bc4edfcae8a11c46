/*
 * Reads contact information for a schema and saves a country ISO code under a schema; the save
 * signals only completion or an error.
 */
package com.galteren.android.core.newarchitecture.data.store.contract;

import com.galteren.android.core.newarchitecture.data.entity.contracts.ContactInformation;

import io.reactivex.Completable;
import io.reactivex.Observable;

public interface PostOfficeDataStore {
    Observable<ContactInformation> getContactInfo(String schema);

    Completable saveContactInfo(String countryIso, String schema);
}
