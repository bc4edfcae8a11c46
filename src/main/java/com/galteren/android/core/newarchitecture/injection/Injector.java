package com.galteren.android.core.newarchitecture.injection;

/**
 * Interface to get object graph.
 */
public interface Injector {

    /**
     * Returns dependency injection graph.
     */
    ObjectGraph getObjectGraph();
}
