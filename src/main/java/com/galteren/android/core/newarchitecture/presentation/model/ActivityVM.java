/*
 * Takes a snapshot of an Activity's id, type, points, thumbnail and title when constructed, so
 * later changes to that Activity are not reflected. Built with the no-argument constructor, every
 * getter returns null unless same-package code assigns the package-access fields directly.
 */
package com.galteren.android.core.newarchitecture.presentation.model;

import com.galteren.android.core.newarchitecture.data.entity.contracts.course.Activity;
import com.galteren.android.core.newarchitecture.presentation.contract.ActivityModel;

public class ActivityVM implements ActivityModel {

    Long id;
    Integer typeId;
    Integer points;
    String thumbnailUrl;
    String title;

    public ActivityVM() {
    }

    public ActivityVM(Activity activity) {
        this.id = activity.getActivityId();
        this.typeId = activity.getTypeId();
        this.points = activity.getPoints();
        this.thumbnailUrl = activity.getThumbnailUrl();
        // The title is taken from the activity's metadata title, which getMetadataTitle returns
        // unchanged.
        this.title = activity.getMetadataTitle();
    }

    @Override
    public Long getActivityId() {
        return id;
    }

    @Override
    public Integer getTypeId() {
        return typeId;
    }

    @Override
    public Integer getPoints() {
        return points;
    }

    @Override
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public String getMetadataTitle() {
        return title;
    }
}
