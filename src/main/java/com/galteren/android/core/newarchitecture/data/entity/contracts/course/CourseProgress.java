/*
 * Read-only contract for one account's progress on one course; progress and status are primitives,
 * so never null.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts.course;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

public interface CourseProgress extends NullChecker {
    Long getProgressId();
    double getProgress();
    Long getAccountId();
    int getProgressStatus();
    Long getCourseId ();
}
