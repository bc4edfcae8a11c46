/*
 * Progress of one account in one course: an int status and a double progress value.
 */
package com.galteren.android.core.newarchitecture.presentation.contract;

public interface CourseProgressModel {
    Long getProgressId();

    Long getAccountId();

    Long getCourseId();

    int getProgressStatus();

    double getProgress();
}
