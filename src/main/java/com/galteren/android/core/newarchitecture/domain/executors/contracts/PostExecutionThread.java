package com.galteren.android.core.newarchitecture.domain.executors.contracts;

import io.reactivex.Scheduler;

/**
 * Supplies the scheduler on which use case results are delivered.
 */
public interface PostExecutionThread {
    /**
     * @return Scheduler from a different thread than that of the use case implementation
     */
    Scheduler getScheduler();
}
