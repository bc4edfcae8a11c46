package com.galteren.android.core.data.db.progress;

/**
 * Entity mapped to table EC_TUTOR_STUDY_WORD.
 */
public class EcTutorStudyWord {

    private Long studyWordId;
    private Long reportId;
    private String studyWordLabel;
    private Integer sequence;

    public EcTutorStudyWord() {
    }

    public EcTutorStudyWord(Long studyWordId) {
        this.studyWordId = studyWordId;
    }

    public EcTutorStudyWord(Long studyWordId, Long reportId, String studyWordLabel, Integer sequence) {
        this.studyWordId = studyWordId;
        this.reportId = reportId;
        this.studyWordLabel = studyWordLabel;
        this.sequence = sequence;
    }

    public Long getStudyWordId() {
        return studyWordId;
    }

    public void setStudyWordId(Long studyWordId) {
        this.studyWordId = studyWordId;
    }

    public Long getReportId() {
        return reportId;
    }

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public String getStudyWordLabel() {
        return studyWordLabel;
    }

    public void setStudyWordLabel(String studyWordLabel) {
        this.studyWordLabel = studyWordLabel;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

}
