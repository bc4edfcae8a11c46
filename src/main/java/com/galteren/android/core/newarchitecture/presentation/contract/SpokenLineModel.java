/*
 * Result for one spoken line: its own id, the line id, a double score, and a boxed progress status
 * that may be null.
 */
package com.galteren.android.core.newarchitecture.presentation.contract;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

public interface SpokenLineModel extends NullChecker {

    long getSpokenLineId();

    double getLineScore();

    long getLineId();

    Integer getProgressStatus();
}
