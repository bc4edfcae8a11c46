package com.galteren.android.core.newarchitecture.domain.repository;

/**
 * Base of the repositories; startTransaction and endTransaction are meant to be called as a pair
 * around a batch of work.
 */
public interface Repository {

    /**
     * Opens a transaction.
     */
    void startTransaction();

    /**
     * Ends a transaction.
     */
    void endTransaction();
}
