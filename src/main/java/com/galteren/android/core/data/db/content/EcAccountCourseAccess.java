package com.galteren.android.core.data.db.content;

/**
 * Entity mapped to table EC_ACCOUNT_COURSE_ACCESS.
 */
public class EcAccountCourseAccess {

    private Long accountCourseAccessId;
    private Long accountId;
    private Long courseId;
    private Boolean hasAccess;
    private Boolean subjectToPaywall;
    private java.util.Date dateCreated;
    private java.util.Date dateExpires;

    public EcAccountCourseAccess() {
    }

    public EcAccountCourseAccess(Long accountCourseAccessId) {
        this.accountCourseAccessId = accountCourseAccessId;
    }

    public EcAccountCourseAccess(Long accountCourseAccessId, Long accountId, Long courseId, Boolean hasAccess, Boolean subjectToPaywall, java.util.Date dateCreated, java.util.Date dateExpires) {
        this.accountCourseAccessId = accountCourseAccessId;
        this.accountId = accountId;
        this.courseId = courseId;
        this.hasAccess = hasAccess;
        this.subjectToPaywall = subjectToPaywall;
        this.dateCreated = dateCreated;
        this.dateExpires = dateExpires;
    }

    public Long getAccountCourseAccessId() {
        return accountCourseAccessId;
    }

    public void setAccountCourseAccessId(Long accountCourseAccessId) {
        this.accountCourseAccessId = accountCourseAccessId;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Boolean getHasAccess() {
        return hasAccess;
    }

    public void setHasAccess(Boolean hasAccess) {
        this.hasAccess = hasAccess;
    }

    public Boolean getSubjectToPaywall() {
        return subjectToPaywall;
    }

    public void setSubjectToPaywall(Boolean subjectToPaywall) {
        this.subjectToPaywall = subjectToPaywall;
    }

    public java.util.Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(java.util.Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public java.util.Date getDateExpires() {
        return dateExpires;
    }

    public void setDateExpires(java.util.Date dateExpires) {
        this.dateExpires = dateExpires;
    }

}
