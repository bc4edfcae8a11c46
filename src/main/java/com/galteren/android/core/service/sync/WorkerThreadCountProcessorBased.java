/*
 * Sizes the sync pool at four threads per processor the runtime reports, so a four-core device
 * gets 16 workers.
 */
package com.galteren.android.core.service.sync;

public class WorkerThreadCountProcessorBased
        implements
        WorkerThreadCountInterface
{

    private final int OPTIMAL_THREADS_PER_PROCESSOR = 4;

    @Override
    public int getNumberOfWorkerThreads() {
        return getSystemProcessorCount() * OPTIMAL_THREADS_PER_PROCESSOR;
    }

    private int getSystemProcessorCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}
