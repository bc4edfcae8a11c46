/*
 * Course summary with id, name, banner, difficulty, description, and unit and dialog counts. It
 * also holds a progress object that setProgress can replace.
 */
package com.galteren.android.core.newarchitecture.presentation.contract;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

public interface CourseModel extends NullChecker {

    Long getCourseId();

    String getName();

    String getBannerUrl();

    Integer getDifficulty();

    int getUnitCount();

    int getDialogCount();

    String getDescription();

    CourseProgressModel getProgress();

    void setProgress(CourseProgressModel progress);

    /**
     * This flag is separate from getUnitCount, and nothing in this interface ties the two
     * together.
     */
    boolean hasUnits();
}
