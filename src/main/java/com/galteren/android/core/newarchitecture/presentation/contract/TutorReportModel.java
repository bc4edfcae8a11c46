/*
 * Mutable tutor report with a getter and setter for each field. It ties together ids for the
 * report, session, account and recommended courses, level and status data, free-text sections for
 * speaking, grammar, vocabulary, comments and notes, and several child lists: problem sentences,
 * prompts, dialog and course recommendations, study words and performance groups. It also links to
 * the TutorSession it belongs to. Most scalar fields are boxed, so they may be null.
 */
package com.galteren.android.core.newarchitecture.presentation.contract;

import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorSession;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

import java.util.List;

/**
 * Model object for a tutor report.
 */
public interface TutorReportModel extends NullChecker {

    /**
     * The report id and the session id are boxed Long, so either may be null before it has been
     * set.
     */
    Long getReportId();

    void setReportId(Long reportId);

    Long getSessionId();

    void setSessionId(Long sessionId);

    String getReportStatus();

    void setReportStatus(String reportStatus);

    Long getAccountId();

    void setAccountId(Long accountId);

    String getLevelName();

    void setLevelName(String levelName);

    Integer getLevel();

    void setLevel(Integer level);

    String getRecommendation();

    void setRecommendation(String recommendation);

    Long getRecommendedCourseId();

    void setRecommendedCourseId(Long recommendedCourseId);

    /**
     * The legacy flag is a boxed Boolean that may be null, and unboxing it in a condition would
     * throw NullPointerException.
     */
    Boolean getLegacy();

    void setLegacy(Boolean legacy);

    /**
     * Each child list is replaced whole by its setter, and the lists for prompts, dialog and
     * course recommendations, study words and performance groups follow the same pattern.
     */
    List<TutorProblemSentenceModel> getTutorProblemSentences();

    void setTutorProblemSentences(List<TutorProblemSentenceModel> tutorProblemSentences);

    /**
     * Pronunciation words are a single String, unlike the study words, which form a list of
     * TutorStudyWordModel entries.
     */
    String getPronunciationWords();

    void setPronunciationWords(String pronunciationWords);

    List<TutorDialogRecommendationModel> getTutorDialogRecommendations();

    void setTutorDialogRecommendations(List<TutorDialogRecommendationModel> tutorDialogRecommendationModels);

    String getSiteLanguage();

    void setSiteLanguage(String siteLanguage);

    String getSessionType();

    void setSessionType(String sessionType);

    Double getAverageScore();

    void setAverageScore(Double averageScore);

    String getOverallComments();

    void setOverallComments(String overallComments);

    String getSpeaking();

    void setSpeaking(String speaking);

    String getContentRecommendations();

    void setContentRecommendations(String contentRecommendations);

    List<TutorPromptModel> getTutorPrompts();

    void setTutorPrompts(List<TutorPromptModel> tutorPromptModels);

    List<TutorCourseRecommendationModel> getTutorCourseRecommendations();

    void setTutorCourseRecommendations(List<TutorCourseRecommendationModel> tutorCourseRecommendationModels);

    String getReportUrl();

    void setReportUrl(String reportUrl);

    String getGrammar();

    void setGrammar(String grammar);

    Long getGoalRecommendationCourseId();

    void setGoalRecommendationCourseId(Long goalRecommendationCourseId);

    String getSessionRecordingUrl();

    void setSessionRecordingUrl(String sessionRecordingUrl);

    String getVocabulary();

    void setVocabulary(String vocabulary);

    String getTutorName();

    void setTutorName(String tutorName);

    String getGeneralComments();

    /**
     * The parameter is named tutorComments but sets the general comments. getTutorComments and
     * setTutorComments are a separate pair with their own value.
     */
    void setGeneralComments(String tutorComments);

    String getUserGoal();

    void setUserGoal(String userGoal);

    /**
     * This is the only member typed by a data-layer contract rather than a presentation model.
     */
    TutorSession getTutorSession();

    void setTutorSession(TutorSession tutorSession);

    List<TutorStudyWordModel> getTutorStudyWords();

    void setTutorStudyWords(List<TutorStudyWordModel> tutorStudyWordModels);

    List<TutorPerformanceGroupModel> getTutorPerformanceGroups();

    void setTutorPerformanceGroups(List<TutorPerformanceGroupModel> tutorPerformanceGroups);

    String getTutorComments();

    void setTutorComments(String comments);

    String getNotes();

    void setNotes(String notes);
}
