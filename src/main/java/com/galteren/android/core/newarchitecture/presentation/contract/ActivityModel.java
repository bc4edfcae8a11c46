/*
 * Read-only data for one activity: type id, activity id, title, points and thumbnail URL.
 */
package com.galteren.android.core.newarchitecture.presentation.contract;

public interface ActivityModel {

    Integer getTypeId();

    Long getActivityId();

    String getMetadataTitle();

    Integer getPoints();

    String getThumbnailUrl();
}
