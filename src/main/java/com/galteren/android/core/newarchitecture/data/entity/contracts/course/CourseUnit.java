/*
 * Read-only contract for a course unit: id, name, label, media link, and its activity links as
 * UnitActivityMatch objects.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts.course;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

import java.util.List;

public interface CourseUnit extends NullChecker {
    long getUnitId();
    String getName();
    String getLabel();
    String getMediaLink();
    List<UnitActivityMatch> getUnitActivityMatches();
}
