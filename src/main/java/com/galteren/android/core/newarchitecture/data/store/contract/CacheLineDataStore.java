/*
 * Cache variant of the line contract, with no additional methods.
 */
package com.galteren.android.core.newarchitecture.data.store.contract;

public interface CacheLineDataStore extends LineDataStore {
}
