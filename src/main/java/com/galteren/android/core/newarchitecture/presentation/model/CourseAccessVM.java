/*
 * Snapshots a course-access entity into fields at construction and serves them through
 * CourseAccessModel. Later changes to the entity's ids and flags are not seen, but the two dates
 * are the same Date objects the entity returned, so changes made to those objects show through.
 */
package com.galteren.android.core.newarchitecture.presentation.model;

import com.galteren.android.core.newarchitecture.data.entity.contracts.course.CourseAccess;
import com.galteren.android.core.newarchitecture.presentation.contract.CourseAccessModel;

import java.util.Date;

public class CourseAccessVM implements CourseAccessModel {
    long courseAccessId;
    long accountId;
    long courseId;
    boolean hasAccess;
    boolean subjectToPaywall;
    Date dateCreated;
    Date dateExpires;

    /**
     * Ids and flags are unboxed into primitives here, so each must be present on the entity;
     * afterwards the Long getters box them again and never return null.
     */
    public CourseAccessVM(CourseAccess courseAccess) {
        this.courseAccessId = courseAccess.getCourseAccessId();
        this.accountId = courseAccess.getAccountId();
        this.courseId = courseAccess.getCourseId();
        this.hasAccess = courseAccess.getHasAccess();
        this.subjectToPaywall = courseAccess.getSubjectToPaywall();
        this.dateCreated = courseAccess.getDateCreated();
        this.dateExpires = courseAccess.getDateExpires();
    }

    @Override
    public Long getCourseAccessId() {
        return this.courseAccessId;
    }

    @Override
    public Long getAccountId() {
        return this.accountId;
    }

    @Override
    public Long getCourseId() {
        return this.courseId;
    }

    @Override
    public boolean getHasAccess() {
        return this.hasAccess;
    }

    @Override
    public boolean getSubjectToPaywall() {
        return this.subjectToPaywall;
    }

    @Override
    public Date getDateCreated() {
        return this.dateCreated;
    }

    @Override
    public Date getDateExpires() {
        return this.dateExpires;
    }
}
