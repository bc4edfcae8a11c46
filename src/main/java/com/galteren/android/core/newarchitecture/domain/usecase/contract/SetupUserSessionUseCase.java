/*
 * Single entry point that prepares the user session; it takes and returns nothing.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.contract;

public interface SetupUserSessionUseCase {
    void setup();
}
