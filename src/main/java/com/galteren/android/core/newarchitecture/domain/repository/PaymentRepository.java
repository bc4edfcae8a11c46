/*
 * Only caches the premium price, signalling completion or error.
 */
package com.galteren.android.core.newarchitecture.domain.repository;

import io.reactivex.Completable;

public interface PaymentRepository extends Repository {
    Completable cachePremiumPrice();
}
