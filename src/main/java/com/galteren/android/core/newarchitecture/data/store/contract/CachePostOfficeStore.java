/*
 * Cache variant of the post office contract, with no additional methods.
 */
package com.galteren.android.core.newarchitecture.data.store.contract;

public interface CachePostOfficeStore extends PostOfficeDataStore {
}
