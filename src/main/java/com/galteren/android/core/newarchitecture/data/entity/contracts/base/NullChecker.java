package com.galteren.android.core.newarchitecture.data.entity.contracts.base;

import java.io.Serializable;

/**
 * contract interface for an implementation that needs to check whether internal instance is null
 */
public interface NullChecker extends Serializable {
    /**
     * Returns true when the instance stands in for an unknown entity rather than being null
     * itself.
     */
    boolean isEmpty();
}
