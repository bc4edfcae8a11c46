/*
 * Read-only adapter over a stored course record (EcCourse) for the Course contract. Descriptive
 * fields, counts, dates and fetch timestamps are read from the wrapped record with no conversion
 * beyond differences in names between the two APIs. The course-to-unit links are wrapped one by
 * one into CourseUnitMatchEntity objects each time they are requested.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.content.EcCourse;
import com.galteren.android.core.data.db.content.EcCourseCourseUnitMatch;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.Course;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.CourseUnitMatch;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Course entity
 **/
public class CourseEntity extends Model implements Course {

    /**
     * Null when the instance-type constructor is used, so every getter then throws
     * NullPointerException.
     */
    EcCourse ecCourse;

    public CourseEntity(EcCourse ecCourse) {
        this.ecCourse = ecCourse;
    }

    /**
     * Constructor from instance type
     *
     * @param instanceType enum type value
     */
    public CourseEntity(int instanceType) {
        super(instanceType);
    }

    @Override
    public Long getCourseId() {
        return ecCourse.getCourseId();
    }

    @Override
    public String getName() {
        return ecCourse.getName();
    }

    @Override
    public String getNativeLanguage() {
        return ecCourse.getNativeLanguage();
    }

    @Override
    public String getDescription() {
        return ecCourse.getDescription();
    }

    @Override
    public int getDifficulty() {
        return ecCourse.getDifficulty();
    }

    @Override
    public String bannerUrl() {
        return ecCourse.getBannerUrl();
    }

    @Override
    public String getLogoUrl() {
        return ecCourse.getLogoUrl();
    }

    @Override
    public String getKeyTopics() {
        return ecCourse.getKeyTopics();
    }

    @Override
    public int getGoalId() {
        // Reads the record's getGoalID field under the contract's getGoalId name.
        return ecCourse.getGoalID();
    }

    @Override
    public int getAccessCount() {
        return ecCourse.getAccessCount();
    }

    @Override
    public Date getModified() {
        return ecCourse.getDateModified();
    }

    @Override
    public String getType() {
        return ecCourse.getType();
    }

    @Override
    public Long getProductId() {
        return ecCourse.getProductId();
    }

    @Override
    public int getDialogCount() {
        return ecCourse.getDialogCount();
    }

    @Override
    public int getUnitCount() {
        return ecCourse.getUnitCount();
    }

    @Override
    public int getClipListCount() {
        return ecCourse.getCliplistCount();
    }

    @Override
    public Long getTimeToLiveTimeStamp() {
        // Both timestamps are returned as stored, with no expiry or freshness check made here.
        return ecCourse.getTimeToLiveTimestamp();
    }

    @Override
    public Long getTimeToFetchTimeStamp() {
        return ecCourse.getTimeFetchTimestamp();
    }

    @Override
    public List<CourseUnitMatch> getCourseUnitMatches() {
        List<EcCourseCourseUnitMatch> ecCourseCourseUnitMatches = ecCourse.getCourseCourseUnitMatches();
        // Stays null when the record's list is null or empty, so callers must handle null rather
        // than an empty list.
        List<CourseUnitMatch> list = null;
        if (ecCourseCourseUnitMatches != null && !ecCourseCourseUnitMatches.isEmpty()) {
            list = new ArrayList<>();
            // A new list of new wrappers is built on each call, in the record's order; for
            // example, a record with three matches yields a fresh three-element list each time,
            // and adding to that list leaves the record untouched.
            for (EcCourseCourseUnitMatch ecCourseCourseUnitMatch : ecCourseCourseUnitMatches) {
                list.add(new CourseUnitMatchEntity(ecCourseCourseUnitMatch));
            }

        }
        return list;
    }
}
