package com.galteren.android.core.data.db.content;

/**
 * Entity mapped to table EC_SELECTED_LINE.
 */
public class EcSelectedLine {

    private Long id;
    private Long lineId;
    private Long activityId;
    private Long accountId;

    public EcSelectedLine() {
    }

    public EcSelectedLine(Long id) {
        this.id = id;
    }

    public EcSelectedLine(Long id, Long lineId, Long activityId, Long accountId) {
        this.id = id;
        this.lineId = lineId;
        this.activityId = activityId;
        this.accountId = accountId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLineId() {
        return lineId;
    }

    public void setLineId(Long lineId) {
        this.lineId = lineId;
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public static EcSelectedLine create(long accountId, long activityId, Long lineId) {
        EcSelectedLine entity = new EcSelectedLine();
        entity.setAccountId(accountId);
        entity.setActivityId(activityId);
        entity.setLineId(lineId);
        return entity;
    }

}
