/*
 * Read-write view of the same course access record type (EcCourseAccess) under the
 * CourseContentAccess contract. Each getter and setter maps onto one field of the wrapped record,
 * so writes change that record directly. The record's course access id serves as this entity's id,
 * and the access and paywall flags are exposed as hasAccess and isSubjectToPaywall.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.content.EcCourseAccess;
import com.galteren.android.core.newarchitecture.data.entity.contracts.CourseContentAccess;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

import java.util.Date;

/**
 * Course access entity
 **/
public class CourseContentAccessEntity extends Model implements CourseContentAccess {
    /**
     * Null when the instance-type constructor is used; the accessors then throw
     * NullPointerException.
     */
    private EcCourseAccess ecCourseAccess;

    public CourseContentAccessEntity(EcCourseAccess ecCourseAccess) {
        this.ecCourseAccess = ecCourseAccess;
    }

    /**
     * Constructor from instance type
     *
     * @param instanceType enum type value
     */
    public CourseContentAccessEntity(int instanceType) {
        super(instanceType);
    }

    @Override
    public Long getId() {
        // The entity id and the record's course access id are one field, so setId rewrites the
        // access id of the wrapped record.
        return ecCourseAccess.getCourseAccessId();
    }

    @Override
    public void setId(Long id) {
        ecCourseAccess.setCourseAccessId(id);
    }

    @Override
    public Date getDateCreated() {
        return ecCourseAccess.getDateCreated();
    }

    @Override
    public void setDateCreated(Date dateCreated) {
        ecCourseAccess.setDateCreated(dateCreated);
    }

    @Override
    public Date getDateExpires() {
        return ecCourseAccess.getDateExpires();
    }

    @Override
    public void setDateExpires(Date dateExpires) {
        ecCourseAccess.setDateExpires(dateExpires);
    }

    @Override
    public boolean hasAccess() {
        // The access and paywall flags are independent fields; setting one leaves the other as it
        // was.
        return ecCourseAccess.getHasAccess();
    }

    @Override
    public void setHasAccess(boolean hasAccess) {
        ecCourseAccess.setHasAccess(hasAccess);
    }

    @Override
    public boolean isSubjectToPaywall() {
        return ecCourseAccess.getSubjectToPaywall();
    }

    @Override
    public void setSubjectToPaywall(boolean isSubjectToPaywall) {
        ecCourseAccess.setSubjectToPaywall(isSubjectToPaywall);
    }

    @Override
    public long getCourseId() {
        // Returned as a primitive long, unlike CourseAccessEntity's getter for the same record
        // field, which returns Long.
        return ecCourseAccess.getCourseId();
    }

    @Override
    public void setCourseId(long courseId) {
        ecCourseAccess.setCourseId(courseId);
    }
}
