package com.galteren.android.core.service.sync;

/**
 * Decides how many threads the sync pool gets.
 */
interface WorkerThreadCountInterface {

    /**
     * Get the number of threads to be used for pooling data in the background.
     * Depending on implementation, this can be processor dependant or based
     * on the size of the data
     *
     * @return a viable number of threads to run for pooling data
     */
    int getNumberOfWorkerThreads();
}
