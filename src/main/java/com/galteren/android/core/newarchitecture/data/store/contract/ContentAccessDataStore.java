/*
 * Empty store contract with no methods for implementations to provide.
 */
package com.galteren.android.core.newarchitecture.data.store.contract;

public interface ContentAccessDataStore {
}
