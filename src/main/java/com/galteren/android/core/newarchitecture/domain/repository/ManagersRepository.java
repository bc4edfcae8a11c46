/*
 * Sets up through an Observable emitting a Boolean, and resets synchronously.
 */
package com.galteren.android.core.newarchitecture.domain.repository;

import io.reactivex.Observable;

public interface ManagersRepository {

    Observable<Boolean> init();
    void reset();
}
