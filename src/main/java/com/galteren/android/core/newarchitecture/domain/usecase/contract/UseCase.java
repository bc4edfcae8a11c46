/*
 * Base contract for use cases, whose clear() releases what an implementation holds, such as
 * subscriptions.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.contract;

public interface UseCase {
    void clear();
}
