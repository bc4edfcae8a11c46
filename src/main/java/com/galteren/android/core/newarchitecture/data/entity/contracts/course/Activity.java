/*
 * Read-only contract for an activity record: id, thumbnail URL, title, points, type id, and its
 * child links as ActivityChildMatch objects.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts.course;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

import java.util.List;

public interface Activity extends NullChecker {
    Long getActivityId();
    String getThumbnailUrl();
    String getMetadataTitle();
    Integer getPoints();
    Integer getTypeId();
    List<ActivityChildMatch> getChildActivities();
}
