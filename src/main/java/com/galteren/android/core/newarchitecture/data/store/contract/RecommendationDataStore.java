package com.galteren.android.core.newarchitecture.data.store.contract;

public interface RecommendationDataStore {
}
