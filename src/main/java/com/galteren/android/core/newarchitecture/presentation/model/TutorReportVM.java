/*
 * Builds the presentation form of a tutor session report: the TutorReport constructor copies every
 * non-list value from the entity through the matching setters, while the six lists of performance
 * groups, study words, problem sentences, prompts, course recommendations and dialog
 * recommendations start null and must be filled by their setters afterwards. Numeric and flag
 * fields are boxed, so null marks a missing value and callers must check before unboxing. toString
 * prints a fixed subset of fields as text for logging.
 */
package com.galteren.android.core.newarchitecture.presentation.model;

import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorReport;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorSession;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.presentation.contract.TutorCourseRecommendationModel;
import com.galteren.android.core.newarchitecture.presentation.contract.TutorDialogRecommendationModel;
import com.galteren.android.core.newarchitecture.presentation.contract.TutorPerformanceGroupModel;
import com.galteren.android.core.newarchitecture.presentation.contract.TutorProblemSentenceModel;
import com.galteren.android.core.newarchitecture.presentation.contract.TutorPromptModel;
import com.galteren.android.core.newarchitecture.presentation.contract.TutorReportModel;
import com.galteren.android.core.newarchitecture.presentation.contract.TutorStudyWordModel;

import java.util.List;

public class TutorReportVM extends Model implements TutorReportModel {

    /**
     * Wrapper types let each field hold null when the source report lacks it; a getter result
     * unboxed without a check, for example getLevel assigned to an int, throws
     * NullPointerException.
     */
    private Long reportId;
    private Long sessionId;
    private String sessionType;
    private Long accountId;
    /**
     * Holds the TutorSession object the entity returns rather than a copy made here, so it is
     * shared with anything else holding that session.
     */
    private TutorSession tutorSession;
    private String grammar;
    private String recommendation;
    private String reportUrl;
    private String pronunciationWords;
    private String reportStatus;
    private Long recommendedCourseId;
    private String overallComments;
    private String generalComments;
    private String vocabulary;
    private String speaking;
    private String contentRecommendations;
    private Integer level;
    private String levelName;
    private Double averageScore;
    private String sessionRecordingUrl;
    private String tutorComments;
    private String notes;
    private String tutorName;
    private String userGoal;
    private Long goalRecommendationCourseId;
    private Boolean legacy;
    private String siteLanguage;
    /**
     * None of these six lists is set by the TutorReport constructor; each stays null until its
     * setter runs, and each setter keeps the caller's list reference as is.
     */
    private List<TutorPerformanceGroupModel> tutorPerformanceGroups;
    private List<TutorStudyWordModel> tutorStudyWords;
    private List<TutorProblemSentenceModel> tutorProblemSentences;
    private List<TutorPromptModel> tutorPrompts;
    private List<TutorCourseRecommendationModel> tutorCourseRecommendations;
    private List<TutorDialogRecommendationModel> tutorDialogRecommendations;

    /**
     * Joins a subset of fields as label and value lines separated by newlines, with no trailing
     * newline; nulls print as "null" and the two lists print through their own toString. For
     * reportId 42 and a null sessionType the text begins "REPORTID: 42\nsessiontype: null".
     * Grammar, the report URL, tutor comments and the other four lists are left out.
     */
    @Override public String toString() {
        return "REPORTID: "+reportId+"\n"+"sessiontype: "+sessionType+"\n"
                +"accountId: "+ accountId +"\n"
                +"sessionId: "+ sessionId +"\n"
                +"overallComments: "+overallComments+"\n"
                +"generalComments: "+generalComments+"\n"
                +"level: "+ level +"\n"
                +"levelName: "+ levelName +"\n"
                +"averageScore: " + averageScore + "\n"
                +"sessionRecordingUrl: "+ sessionRecordingUrl +"\n"
                +"tutorPerformanceGroups: "+ tutorPerformanceGroups +"\n"
                +"tutorProblemSentences: "+ tutorProblemSentences;

    }

    /**
     * Leaves every field null, including all six lists.
     */
    public TutorReportVM(int instanceType) { super(instanceType); }

    /**
     * Routes each value through its public setter, so a subclass that overrides a setter also sees
     * the construction values; a null tutorReport throws NullPointerException at the first getter,
     * before any field is set.
     */
    public TutorReportVM(TutorReport tutorReport){
        setReportId(tutorReport.getReportId());
        setAccountId(tutorReport.getAccountId());
        setSessionId(tutorReport.getSessionId());
        setSessionType(tutorReport.getSessionType());
        setTutorSession(tutorReport.getTutorSession());
        setGrammar(tutorReport.getGrammar());
        setRecommendation(tutorReport.getRecommendation());
        setReportUrl(tutorReport.getReportUrl());
        setPronunciationWords(tutorReport.getPronunciationWords());
        setReportStatus(tutorReport.getReportStatus());
        setRecommendedCourseId(tutorReport.getRecommendedCourseId());
        setOverallComments(tutorReport.getOverallComments());
        setGeneralComments(tutorReport.getGeneralComments());
        setVocabulary(tutorReport.getVocabulary());
        setSpeaking(tutorReport.getSpeaking());
        setContentRecommendations(tutorReport.getContentRecommendations());
        setLevel(tutorReport.getLevel());
        setLevelName(tutorReport.getLevelName());
        setAverageScore(tutorReport.getAverageScore());
        setSessionRecordingUrl(tutorReport.getSessionRecordingUrl());
        setTutorComments(tutorReport.getTutorComments());
        setNotes(tutorReport.getNotes());
        setTutorName(tutorReport.getTutorName());
        setUserGoal(tutorReport.getUserGoal());
        setGoalRecommendationCourseId(tutorReport.getGoalRecommendationCourseId());
        setLegacy(tutorReport.getLegacy());
        setSiteLanguage(tutorReport.getSiteLanguage());
    }

    /**
     * Null when the source report had no id or the instance came from the instanceType
     * constructor.
     */
    @Override
    public Long getReportId() {
        return reportId;
    }

    @Override
    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    @Override
    public Long getAccountId() {
        return accountId;
    }

    @Override
    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    @Override
    public Long getSessionId() {
        return sessionId;
    }

    @Override
    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * This plain String is copied from the entity and kept apart from whatever tutorSession holds;
     * the two are set independently and nothing here keeps them in step.
     */
    @Override
    public String getSessionType() {return sessionType;}

    @Override
    public void setSessionType(String sesssionType) {this.sessionType = sesssionType; }

    @Override
    public TutorSession getTutorSession() {
        return tutorSession;
    }

    @Override
    public void setTutorSession(TutorSession tutorSession) {
        this.tutorSession = tutorSession;
    }

    @Override
    public String getGrammar() {
        return grammar;
    }

    @Override
    public void setGrammar(String grammar) {
        this.grammar = grammar;
    }

    @Override
    public String getRecommendation() {
        return recommendation;
    }

    @Override
    public void setRecommendation(String recommendation) {
        this.recommendation = recommendation;
    }

    @Override
    public String getReportUrl() {
        return reportUrl;
    }

    @Override
    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    @Override
    public String getPronunciationWords() {
        return pronunciationWords;
    }

    @Override
    public void setPronunciationWords(String pronunciationWords) {
        this.pronunciationWords = pronunciationWords;
    }

    /**
     * The status string is stored exactly as given, with no check or normalisation.
     */
    @Override
    public String getReportStatus() {
        return reportStatus;
    }

    @Override
    public void setReportStatus(String reportStatus) {
        this.reportStatus = reportStatus;

    }

    /**
     * recommendedCourseId and goalRecommendationCourseId are separate fields filled from separate
     * entity getters; neither falls back to the other when null.
     */
    @Override
    public Long getRecommendedCourseId() {
        return recommendedCourseId;
    }

    @Override
    public void setRecommendedCourseId(Long recommendedCourseId) {
        this.recommendedCourseId = recommendedCourseId;
    }

    @Override
    public String getOverallComments() {
        return overallComments;
    }

    @Override
    public void setOverallComments(String overallComments) {
        this.overallComments = overallComments;
    }

    @Override
    public String getGeneralComments() {
        return generalComments;
    }

    @Override
    public void setGeneralComments(String generalComments) {
        this.generalComments = generalComments;
    }

    @Override
    public String getVocabulary() {
        return vocabulary;
    }

    @Override
    public void setVocabulary(String vocabulary) {
        this.vocabulary = vocabulary;
    }

    @Override
    public String getSpeaking() {
        return speaking;
    }

    @Override
    public void setSpeaking(String speaking) {
        this.speaking = speaking;
    }

    @Override
    public String getContentRecommendations() {
        return contentRecommendations;
    }

    @Override
    public void setContentRecommendations(String contentRecommendations) {
        this.contentRecommendations = contentRecommendations;
    }

    /**
     * Stored as given, with no range check; levelName is a separate field not derived from level,
     * so setting one does not update the other.
     */
    @Override
    public Integer getLevel() {
        return level;
    }

    @Override
    public void setLevel(Integer level) {
        this.level = level;
    }

    @Override
    public String getLevelName() {
        return levelName;
    }

    @Override
    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    /**
     * Stored as given, with no rounding or range check; toString prints it through Double's own
     * text form, so 3.5 appears as "3.5".
     */
    @Override
    public Double getAverageScore() {
        return averageScore;
    }

    @Override
    public void setAverageScore(Double averageScore) {
        this.averageScore = averageScore;
    }

    @Override
    public String getSessionRecordingUrl() {
        return sessionRecordingUrl;
    }

    @Override
    public void setSessionRecordingUrl(String sessionRecordingUrl) {
        this.sessionRecordingUrl = sessionRecordingUrl;
    }

    @Override
    public String getTutorComments() {
        return tutorComments;
    }

    @Override
    public void setTutorComments(String tutorComments) {
        this.tutorComments = tutorComments;
    }

    @Override
    public String getNotes() {
        return notes;
    }

    @Override
    public void setNotes(String notes) {
        this.notes = notes;
    }

    @Override
    public String getTutorName() {
        return tutorName;
    }

    @Override
    public void setTutorName(String tutorName) {
        this.tutorName = tutorName;
    }

    @Override
    public String getUserGoal() {
        return userGoal;
    }

    @Override
    public void setUserGoal(String userGoal) {
        this.userGoal = userGoal;
    }

    @Override
    public Long getGoalRecommendationCourseId() {
        return goalRecommendationCourseId;
    }

    @Override
    public void setGoalRecommendationCourseId(Long goalRecommendationCourseId) {
        this.goalRecommendationCourseId = goalRecommendationCourseId;
    }

    /**
     * Returns the boxed Boolean, so using it directly in a condition throws NullPointerException
     * when no value was set; comparing with Boolean.TRUE gives a null-safe test.
     */
    @Override
    public Boolean getLegacy() {
        return legacy;
    }

    @Override
    public void setLegacy(Boolean legacy) {
        this.legacy = legacy;
    }

    @Override
    public String getSiteLanguage() {
        return siteLanguage;
    }

    @Override
    public void setSiteLanguage(String siteLanguage) {
        this.siteLanguage = siteLanguage;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this report's contents;
     * null until setTutorPerformanceGroups runs.
     */
    @Override
    public List<TutorPerformanceGroupModel> getTutorPerformanceGroups() {
        return tutorPerformanceGroups;
    }

    @Override
    public void setTutorPerformanceGroups(List<TutorPerformanceGroupModel> tutorPerformanceGroups) {
        this.tutorPerformanceGroups = tutorPerformanceGroups;
    }

    @Override
    public List<TutorStudyWordModel> getTutorStudyWords() {
        return tutorStudyWords;
    }

    @Override
    public void setTutorStudyWords(List<TutorStudyWordModel> tutorStudyWords) {
        this.tutorStudyWords = tutorStudyWords;
    }

    /**
     * Null until set; toString prints this list as well, so its elements' own toString decides
     * that part of the text.
     */
    @Override
    public List<TutorProblemSentenceModel> getTutorProblemSentences() {
        return tutorProblemSentences;
    }

    @Override
    public void setTutorProblemSentences(List<TutorProblemSentenceModel> tutorProblemSentences) {
        this.tutorProblemSentences = tutorProblemSentences;
    }

    @Override
    public List<TutorPromptModel> getTutorPrompts() {
        return tutorPrompts;
    }

    @Override
    public void setTutorPrompts(List<TutorPromptModel> tutorPrompts) {
        this.tutorPrompts = tutorPrompts;
    }

    /**
     * Like the other list getters, this returns null until its setter has run, so callers
     * iterating it need a null check.
     */
    @Override
    public List<TutorCourseRecommendationModel> getTutorCourseRecommendations() {
        return tutorCourseRecommendations;
    }

    @Override
    public void setTutorCourseRecommendations(List<TutorCourseRecommendationModel> tutorCourseRecommendations) {
        this.tutorCourseRecommendations = tutorCourseRecommendations;
    }

    @Override
    public List<TutorDialogRecommendationModel> getTutorDialogRecommendations() {
        return tutorDialogRecommendations;
    }

    @Override
    public void setTutorDialogRecommendations(List<TutorDialogRecommendationModel> tutorDialogRecommendations) {
        this.tutorDialogRecommendations = tutorDialogRecommendations;
    }
}
