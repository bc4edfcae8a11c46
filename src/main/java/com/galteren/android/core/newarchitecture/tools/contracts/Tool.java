/*
 * Lifecycle contract extended by every contract in this package except ConversionTracking; each
 * tool is started and stopped through these two calls.
 */
package com.galteren.android.core.newarchitecture.tools.contracts;

public interface Tool {

    void start();

    void stop();
}
