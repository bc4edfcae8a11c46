/*
 * Empty goal store contract; CloudGoalDataStore adds the goal lookups.
 */
package com.galteren.android.core.newarchitecture.data.store.contract;

public interface GoalDataStore {
}
