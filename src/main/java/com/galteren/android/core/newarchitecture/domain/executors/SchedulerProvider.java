package com.galteren.android.core.newarchitecture.domain.executors;

import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutor;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Hands out the RxJava schedulers and the shared job executor.
 */
@Singleton
public class SchedulerProvider implements ThreadExecutorProvider {
    private final ThreadExecutor threadExecutor;

    @Inject
    public SchedulerProvider(ThreadExecutor threadExecutor) {
        this.threadExecutor = threadExecutor;
    }

    @Override
    public Scheduler ioScheduler() {
        return Schedulers.io();
    }

    @Override
    public ThreadExecutor jobExecutor() {
        return threadExecutor;
    }

    @Override
    public Scheduler computationScheduler() {
        return Schedulers.computation();
    }
}
