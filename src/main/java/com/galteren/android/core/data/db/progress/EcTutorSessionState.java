package com.galteren.android.core.data.db.progress;

/**
 * Entity mapped to table EC_TUTOR_SESSION_STATE.
 */
public class EcTutorSessionState {

    private Long id;
    private Long lessonId;
    private String sessionType;
    private Integer status;
    private Boolean badgeSeen;
    private java.util.Date schedule;
    private Long accountId;

    public EcTutorSessionState() {
    }

    public EcTutorSessionState(Long id) {
        this.id = id;
    }

    public EcTutorSessionState(Long id, Long lessonId, String sessionType, Integer status, Boolean badgeSeen, java.util.Date schedule, Long accountId) {
        this.id = id;
        this.lessonId = lessonId;
        this.sessionType = sessionType;
        this.status = status;
        this.badgeSeen = badgeSeen;
        this.schedule = schedule;
        this.accountId = accountId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLessonId() {
        return lessonId;
    }

    public void setLessonId(Long lessonId) {
        this.lessonId = lessonId;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Boolean getBadgeSeen() {
        return badgeSeen;
    }

    public void setBadgeSeen(Boolean badgeSeen) {
        this.badgeSeen = badgeSeen;
    }

    public java.util.Date getSchedule() {
        return schedule;
    }

    public void setSchedule(java.util.Date schedule) {
        this.schedule = schedule;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    /** True when the session's status or schedule differs from the state last stored. */
    public boolean hasStateChanged(EcTutorSession ecTutorSession) {
        Integer newStatus = ecTutorSession.getStatus();
        java.util.Date newSchedule = ecTutorSession.getSchedule();
        return (status == null ? newStatus != null : !status.equals(newStatus))
                || (schedule == null ? newSchedule != null : !schedule.equals(newSchedule));
    }

}
