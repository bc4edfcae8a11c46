/*
 * Read view of one line's watch state: its line id, the nullable watched-line id and progress
 * status, and the progress id it belongs to.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.contract;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

public interface WatchedLine extends NullChecker {
    long getLineId();
    Long getWatchedLineId();
    Integer getProgressStatus();
    long getActivityProgressId();
}
