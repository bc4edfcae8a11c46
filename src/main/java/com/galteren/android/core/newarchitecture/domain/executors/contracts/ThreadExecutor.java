/*
 * An Executor that adds no methods, so any class declaring this type only needs execute.
 */
package com.galteren.android.core.newarchitecture.domain.executors.contracts;

import java.util.concurrent.Executor;

public interface ThreadExecutor extends Executor {
}
