/*
 * Cache variant of the experience points contract, with no additional methods.
 */
package com.galteren.android.core.newarchitecture.data.store.contract;

public interface CacheExperiencePointDataStore extends ExperiencePointsDataStore {
}
