/*
 * Supplies two RxJava schedulers, one for I/O and one for computation, along with a ThreadExecutor
 * for jobs.
 */
package com.galteren.android.core.newarchitecture.domain.executors.contracts;

import io.reactivex.Scheduler;

public interface ThreadExecutorProvider {

    Scheduler ioScheduler();

    ThreadExecutor jobExecutor();

    Scheduler computationScheduler();
}
