package com.galteren.android.core.data.db.progress;

/**
 * Entity mapped to table EC_TUTOR_PROMPT.
 */
public class EcTutorPrompt {

    private Long id;
    private Long reportSentencePromptId;
    private Long reportId;
    private Long accountId;
    private Long sentencePromptId;
    private String evaluation;
    private java.util.Date dateCreated;
    private Integer level;
    private String sentencePrompt;

    public EcTutorPrompt() {
    }

    public EcTutorPrompt(Long id) {
        this.id = id;
    }

    public EcTutorPrompt(Long id, Long reportSentencePromptId, Long reportId, Long accountId, Long sentencePromptId, String evaluation, java.util.Date dateCreated, Integer level, String sentencePrompt) {
        this.id = id;
        this.reportSentencePromptId = reportSentencePromptId;
        this.reportId = reportId;
        this.accountId = accountId;
        this.sentencePromptId = sentencePromptId;
        this.evaluation = evaluation;
        this.dateCreated = dateCreated;
        this.level = level;
        this.sentencePrompt = sentencePrompt;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getReportSentencePromptId() {
        return reportSentencePromptId;
    }

    public void setReportSentencePromptId(Long reportSentencePromptId) {
        this.reportSentencePromptId = reportSentencePromptId;
    }

    public Long getReportId() {
        return reportId;
    }

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public Long getSentencePromptId() {
        return sentencePromptId;
    }

    public void setSentencePromptId(Long sentencePromptId) {
        this.sentencePromptId = sentencePromptId;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public java.util.Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(java.util.Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getSentencePrompt() {
        return sentencePrompt;
    }

    public void setSentencePrompt(String sentencePrompt) {
        this.sentencePrompt = sentencePrompt;
    }

}
