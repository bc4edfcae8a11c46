/*
 * Read-only contract for one account's access to one course: ids, creation and expiry dates, and
 * the access and paywall flags.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts.course;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

import java.util.Date;

public interface CourseAccess extends NullChecker {
    Long getCourseAccessId();
    Long getAccountId();
    Long getCourseId();
    Date getDateExpires();
    Date getDateCreated();
    boolean getHasAccess();
    boolean getSubjectToPaywall();
}
