/*
 * Cache variant of the word contract, with no additional methods.
 */
package com.galteren.android.core.newarchitecture.data.store.contract;

public interface CacheWordDataStore extends WordDataStore {
}
