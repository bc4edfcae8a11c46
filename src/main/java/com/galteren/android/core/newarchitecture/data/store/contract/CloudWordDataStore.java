/*
 * Adds nothing to WordDataStore; it only gives the word store a cloud-specific type.
 */
package com.galteren.android.core.newarchitecture.data.store.contract;

public interface CloudWordDataStore extends WordDataStore {
}
