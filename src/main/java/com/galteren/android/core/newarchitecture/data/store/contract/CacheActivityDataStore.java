/*
 * Cache variant of the activity contract. It adds no methods of its own.
 */
package com.galteren.android.core.newarchitecture.data.store.contract;

public interface CacheActivityDataStore extends ActivityDataStore {

}
