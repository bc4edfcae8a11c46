/*
 * Read-only view of a course access record (EcCourseAccess) through the CourseAccess contract.
 * Ids, the access and paywall flags, and the created and expiry dates are each read straight from
 * the wrapped record, and no setters are offered.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.content.EcCourseAccess;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.CourseAccess;

import java.util.Date;

public class CourseAccessEntity extends Model implements CourseAccess{

    /**
     * Null when the instance-type constructor is used, in which case every getter throws
     * NullPointerException.
     */
    EcCourseAccess ecCourseAccess;

    public CourseAccessEntity(EcCourseAccess ecCourseAccess) {
        this.ecCourseAccess = ecCourseAccess;
    }

    /**
     * Constructor from instance type
     *
     * @param instanceType enum type value
     */
    public CourseAccessEntity(int instanceType) {
        super(instanceType);
    }

    @Override
    public Long getCourseAccessId() {
        return ecCourseAccess.getCourseAccessId();
    }

    @Override
    public Long getAccountId() {
        return ecCourseAccess.getAccountId();
    }

    @Override
    public Long getCourseId() {
        return ecCourseAccess.getCourseId();
    }

    @Override
    public boolean getHasAccess() {
        return ecCourseAccess.getHasAccess();
    }

    @Override
    public boolean getSubjectToPaywall() {
        // The paywall flag and the access flag are separate record fields; neither is derived from
        // the other here.
        return ecCourseAccess.getSubjectToPaywall();
    }

    @Override
    public Date getDateCreated() {
        return ecCourseAccess.getDateCreated();
    }

    @Override
    public Date getDateExpires() {
        // Expiry is returned as stored; no comparison with the current time is made, so callers
        // decide whether access has lapsed.
        return ecCourseAccess.getDateExpires();
    }
}
