/*
 * Wraps a course unit for display: the constructor copies id, name, label and media link, while
 * progress and the item list are attached afterwards through setters and stay null until then.
 */
package com.galteren.android.core.newarchitecture.presentation.model;

import com.galteren.android.core.newarchitecture.data.entity.contracts.course.CourseUnit;
import com.galteren.android.core.newarchitecture.presentation.contract.CourseUnitModel;
import com.galteren.android.core.newarchitecture.presentation.contract.UnitItemModel;

import java.util.List;

public class CourseUnitVM implements CourseUnitModel {
    long unitId;
    private String name;
    private String mediaLink;
    private String label;
    private CourseUnitProgress courseUnitProgress;
    List<UnitItemModel> items;

    public CourseUnitVM(CourseUnit courseUnit){
        this.unitId = courseUnit.getUnitId();
        this.name = courseUnit.getName();
        this.label = courseUnit.getLabel();
        this.mediaLink = courseUnit.getMediaLink();
    }

    @Override
    public long getUnitId() {
        return this.unitId;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getMediaLink() {
        return this.mediaLink;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    @Override
    public CourseUnitProgress getProgress() {
        return this.courseUnitProgress;
    }

    /**
     * Stores the whole CourseUnitProgress object, which getProgress then returns as is.
     */
    @Override
    public void setProgressStatus(CourseUnitProgress progress) {
        this.courseUnitProgress = progress;
    }

    @Override
    public List<UnitItemModel> getUnitItems() {
        return this.items;
    }

    /**
     * The list is kept by reference, so the caller's later additions or removals are visible
     * through getUnitItems.
     */
    @Override
    public void setUnitItems(List<UnitItemModel> values) {
        this.items = values;
    }
}
