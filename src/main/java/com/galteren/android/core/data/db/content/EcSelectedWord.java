package com.galteren.android.core.data.db.content;

/**
 * Entity mapped to table EC_SELECTED_WORD.
 */
public class EcSelectedWord {

    private Long id;
    private Long wordHeadId;
    private Long activityId;
    private Long accountId;

    public EcSelectedWord() {
    }

    public EcSelectedWord(Long id) {
        this.id = id;
    }

    public EcSelectedWord(Long id, Long wordHeadId, Long activityId, Long accountId) {
        this.id = id;
        this.wordHeadId = wordHeadId;
        this.activityId = activityId;
        this.accountId = accountId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getWordHeadId() {
        return wordHeadId;
    }

    public void setWordHeadId(Long wordHeadId) {
        this.wordHeadId = wordHeadId;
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

    public static EcSelectedWord create(long accountId, long activityId, Long wordHeadId) {
        EcSelectedWord entity = new EcSelectedWord();
        entity.setAccountId(accountId);
        entity.setActivityId(activityId);
        entity.setWordHeadId(wordHeadId);
        return entity;
    }

}
