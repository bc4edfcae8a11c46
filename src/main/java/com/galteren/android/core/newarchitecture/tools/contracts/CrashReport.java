/*
 * A Tool whose one extra duty is to receive a Throwable through logException.
 */
package com.galteren.android.core.newarchitecture.tools.contracts;

public interface CrashReport extends Tool {
    void logException(Throwable throwable);
}
