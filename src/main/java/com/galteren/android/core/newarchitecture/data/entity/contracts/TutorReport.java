/*
 * Contract for a tutor report on one session: ids for account, report and session, level data,
 * free-text feedback by skill, course ids, status and recording details. It links back to its
 * TutorSession and exposes six child lists, for course and dialog recommendations, performance
 * groups, problem sentences, prompts and study words, each of whose element contracts carries a
 * report id. It also holds the same fetch and time-to-live timestamp pair that TutorSession keeps
 * next to its isStale check.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

import java.util.List;

public interface TutorReport extends NullChecker {

    public Long getAccountId();

    public void setAccountId(Long accountId);

    public Long getReportId();

    public void setReportId(Long reportId);

    public Long getSessionId();

    public void setSessionId(Long sessionId);

    public String getReportUrl();

    public void setReportUrl(String reportUrl);

    /**
     * Level appears both as an Integer here and as a String through getLevelName.
     */
    public Integer getLevel();

    public void setLevel(Integer level);

    public String getNotes();

    public void setNotes(String notes);

    public String getRecommendation();

    public void setRecommendation(String recommendation);

    public String getOverallComments();

    public void setOverallComments(String overallComments);

    public String getGeneralComments();

    public void setGeneralComments(String generalComments);

    public String getGrammar();

    public void setGrammar(String grammar);

    public String getVocabulary();

    public void setVocabulary(String vocabulary);

    public String getSpeaking();

    public void setSpeaking(String speaking);

    public String getPronunciationWords();

    public void setPronunciationWords(String pronunciationWords);

    public String getContentRecommendations();

    public void setContentRecommendations(String contentRecommendations);

    /**
     * Two separate course ids, one for the goal recommendation and one for the recommended course,
     * both boxed and nullable.
     */
    public Long getGoalRecommendationCourseId();

    public void setGoalRecommendationCourseId(Long goalRecommendationCourseId);

    public Long getRecommendedCourseId();

    public void setRecommendedCourseId(Long recommendedCourseId);

    public String getTutorComments();

    public void setTutorComments(String tutorComments);

    public String getSessionType();

    public void setSessionType(String sessionType);

    public String getSiteLanguage();

    public void setSiteLanguage(String siteLanguage);

    public String getLevelName();

    public void setLevelName(String levelName);

    /**
     * Boxed Boolean, so the legacy flag can be left null.
     */
    public Boolean getLegacy();

    public void setLegacy(Boolean legacy);

    public Double getAverageScore();

    public void setAverageScore(Double averageScore);

    public String getSessionRecordingUrl();

    public void setSessionRecordingUrl(String sessionRecordingUrl);

    public String getUserGoal();

    public void setUserGoal(String userGoal);

    public String getTutorName();

    public void setTutorName(String tutorName);

    public String getReportStatus();

    public void setReportStatus(String reportStatus);

    public TutorSession getTutorSession();

    public void setTutorSession(TutorSession tutorSession);

    /**
     * Both timestamps are Long values; this contract does not fix their unit.
     */
    public Long getTimeFetchTimestamp();

    public void setTimeFetchTimestamp(Long timeFetchTime);

    public Long getTimeToLiveTimestamp();

    public void setTimeToLiveTimestamp(Long timeToLiveTime);

    /**
     * No setters are declared for the six lists, unlike the scalar fields above.
     */
    public List<TutorCourseRecommendation> getCourseRecommendations();

    public List<TutorDialogRecommendation> getDialogRecommendations();

    public List<TutorPerformanceGroup> getTutorPerformanceGroups();

    public List<TutorProblemSentence> getTutorProblemSentences();

    public List<TutorPrompt> getTutorPrompts();

    public List<TutorStudyWord> getTutorStudyWords();
}
