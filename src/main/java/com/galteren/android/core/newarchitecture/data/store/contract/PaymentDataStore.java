/*
 * Exposes one Completable, which signals completion or an error but no value.
 */
package com.galteren.android.core.newarchitecture.data.store.contract;

import io.reactivex.Completable;

public interface PaymentDataStore {
    Completable cachePremiumPrice();
}
