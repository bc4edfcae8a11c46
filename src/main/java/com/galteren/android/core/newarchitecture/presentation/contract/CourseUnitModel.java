/*
 * One unit of a course: id, label, name, media link, progress and its list of unit items. Only the
 * progress and the items have setters.
 */
package com.galteren.android.core.newarchitecture.presentation.contract;

import com.galteren.android.core.newarchitecture.presentation.model.CourseUnitProgress;

import java.util.List;

public interface CourseUnitModel {

    public long getUnitId();

    public String getLabel();

    public String getName();

    public String getMediaLink();

    public CourseUnitProgress getProgress();

    public List<UnitItemModel> getUnitItems();

    /**
     * This is the setter for the value that getProgress returns, even though the two names differ.
     */
    void setProgressStatus(CourseUnitProgress progressStatus);

    void setUnitItems(List<UnitItemModel> unitItems);
}
