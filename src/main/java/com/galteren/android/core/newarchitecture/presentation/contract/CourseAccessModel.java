package com.galteren.android.core.newarchitecture.presentation.contract;

import java.util.Date;

/**
 * Access record linking a course and an account, with has-access and paywall flags plus expiry and
 * creation dates.
 */
public interface CourseAccessModel {
    Long getCourseAccessId();

    Long getCourseId();

    Long getAccountId();

    boolean getHasAccess();

    boolean getSubjectToPaywall();

    Date getDateExpires();

    Date getDateCreated();
}
