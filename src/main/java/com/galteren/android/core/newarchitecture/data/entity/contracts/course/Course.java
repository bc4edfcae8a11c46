/*
 * Read-only contract for a course: descriptive fields, counts, a modified date, two boxed
 * timestamps and its unit links, each CourseUnitMatch leading to a CourseUnit.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts.course;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

import java.util.Date;
import java.util.List;

public interface Course extends NullChecker {
    Long getTimeToFetchTimeStamp();
    Long getTimeToLiveTimeStamp();
    Long getCourseId();
    String getName();
    String getDescription();
    int getGoalId();
    Long getProductId();
    int getDifficulty();
    String getKeyTopics();
    String getLogoUrl();
    String bannerUrl();
    String getType();
    int getUnitCount();
    int getClipListCount();
    int getAccessCount();
    int getDialogCount();
    Date getModified();
    String getNativeLanguage();
    /**
     * Units are reached through match objects that carry the sequence, not as CourseUnit objects
     * directly.
     */
    List<CourseUnitMatch> getCourseUnitMatches();
}
