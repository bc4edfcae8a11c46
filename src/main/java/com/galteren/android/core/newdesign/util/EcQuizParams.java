/*
 * Serializable holder for quiz context: course id and title, activity id and type, and unit id,
 * title and label. Each field is set and read through plain accessors with no validation, so any
 * combination may be left unset.
 */
package com.galteren.android.core.newdesign.util;

import java.io.Serializable;

public class EcQuizParams implements Serializable {
    /**
     * Public string constants exposed alongside the holder; no method in this class reads them.
     */
    public static final String EC_QUIZ_PARAMS = "ecQuizParams";
    public static final String EC_QUIZ_DATA = "ecQuizData";

    /**
     * The ids are boxed Longs and stay null until set, while activityTypeId is a primitive int
     * that reads 0 until set.
     */
    private Long courseId;
    private String courseTitle;
    private Long activityId;
    private int activityTypeId;
    private Long unitId;
    private String unitTitle;
    private String unitLabel;

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public void setActivityTypeId(int activityTypeId) {
        this.activityTypeId = activityTypeId;
    }

    public void setUnitId(Long unitId) {
        this.unitId = unitId;
    }

    public void setUnitTitle(String unitTitle) {
        this.unitTitle = unitTitle;
    }

    public Long getCourseId() {
        return this.courseId;
    }

    public String getCourseTitle() {
        return this.courseTitle;
    }

    public Long getActivityId() {
        return this.activityId;
    }

    public int getActivityTypeId() {
        return this.activityTypeId;
    }

    public Long getUnitId() {
        return this.unitId;
    }

    public String getUnitTitle() {
        return this.unitTitle;
    }

    public String getUnitLabel() {
        return unitLabel;
    }

    public void setUnitLabel(String unitLabel) {
        this.unitLabel = unitLabel;
    }
}
