/*
 * Adds nothing to LineDataStore; it only gives the line store a cloud-specific type.
 */
package com.galteren.android.core.newarchitecture.data.store.contract;

public interface CloudLineDataStore extends LineDataStore {
}
