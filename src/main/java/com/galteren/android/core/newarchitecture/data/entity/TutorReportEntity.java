/*
 * Adapts a stored EcTutorReport record to the TutorReport contract by holding one record and
 * forwarding each field getter and setter straight to it, so reads and writes land on that record
 * and not on a copy kept here. Linked data is converted on demand: the session and the six child
 * collections are read from the record and wrapped in new entity objects each time a getter runs.
 * TutorSessionEntity does the same in reverse, so moving from report to session and back yields
 * fresh wrappers over the same records. An entity is built either around an existing record to
 * view it, or around a blank record that setters then fill.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.progress.EcTutorCourseRecommendation;
import com.galteren.android.core.data.db.progress.EcTutorDialogRecommendation;
import com.galteren.android.core.data.db.progress.EcTutorPerformanceGroup;
import com.galteren.android.core.data.db.progress.EcTutorProblemSentence;
import com.galteren.android.core.data.db.progress.EcTutorPrompt;
import com.galteren.android.core.data.db.progress.EcTutorReport;
import com.galteren.android.core.data.db.progress.EcTutorSession;
import com.galteren.android.core.data.db.progress.EcTutorStudyWord;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorCourseRecommendation;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorDialogRecommendation;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorPerformanceGroup;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorProblemSentence;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorPrompt;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorReport;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorSession;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorStudyWord;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

import java.util.ArrayList;
import java.util.List;

public class TutorReportEntity extends Model implements TutorReport {

    /**
     * The single backing record; two entities built on the same record see each other's writes,
     * since nothing is buffered in this class.
     */
    private EcTutorReport ecTutorReport;

    /**
     * Starts from a blank record, so every getter returns whatever an unpopulated EcTutorReport
     * holds until the matching setter is called.
     */
    public TutorReportEntity(){
        ecTutorReport = new EcTutorReport();
    }

    /**
     * Shares the caller's record instead of copying it. The argument must be non-null, because
     * every accessor below dereferences the field without a check.
     */
    public TutorReportEntity(EcTutorReport ecTutorReport){
        this.ecTutorReport = ecTutorReport;
    }

    /**
     * Hands the instance type to Model and, like the no-argument constructor, gives this entity
     * its own blank record.
     */
    public TutorReportEntity(int instanceType) {
        super(instanceType);
        ecTutorReport = new EcTutorReport();
    }

    /**
     * Each field accessor is a one-line pass-through with no conversion or validation, so a null
     * stored on the record comes back as null from the boxed getters.
     */
    @Override
    public Long getReportId() {
        return ecTutorReport.getReportId();
    }

    @Override
    public void setReportId(Long reportId) {
        ecTutorReport.setReportId(reportId);
    }

    @Override
    public Long getAccountId() {
        return ecTutorReport.getAccountId();
    }

    @Override
    public void setAccountId(Long accountId) {
        ecTutorReport.setAccountId(accountId);
    }

    @Override
    public Long getSessionId() {
        return ecTutorReport.getSessionId();
    }

    @Override
    public void setSessionId(Long sessionId) {
        ecTutorReport.setSessionId(sessionId);
    }

    @Override
    public String getSessionType() {
        return ecTutorReport.getSessionType();
    }

    @Override
    public void setSessionType(String sessionType) {
        ecTutorReport.setSessionType(sessionType);
    }

    @Override
    public String getGrammar() {
        return ecTutorReport.getGrammar();
    }

    @Override
    public void setGrammar(String grammar) {
        ecTutorReport.setGrammar(grammar);
    }

    @Override
    public String getRecommendation() {
        return ecTutorReport.getRecommendation();
    }

    @Override
    public void setRecommendation(String recommendation) {
        ecTutorReport.setRecommendation(recommendation);
    }

    @Override
    public String getReportUrl() {
        return ecTutorReport.getReportUrl();
    }

    @Override
    public void setReportUrl(String reportUrl) {
        ecTutorReport.setReportUrl(reportUrl);
    }

    @Override
    public String getPronunciationWords() {
        return ecTutorReport.getPronunciationWords();
    }

    @Override
    public void setPronunciationWords(String pronunciationWords) {
        ecTutorReport.setPronunciationWords(pronunciationWords);
    }

    @Override
    public String getReportStatus() {
        return ecTutorReport.getReportStatus();
    }

    @Override
    public void setReportStatus(String reportStatus) {
        ecTutorReport.setReportStatus(reportStatus);
    }

    @Override
    public Long getRecommendedCourseId() {
        return ecTutorReport.getRecommendedCourseId();
    }

    @Override
    public void setRecommendedCourseId(Long recommendedCourseId) {
        ecTutorReport.setRecommendedCourseId(recommendedCourseId);
    }

    @Override
    public String getOverallComments() {
        return ecTutorReport.getOverallComments();
    }

    @Override
    public void setOverallComments(String overallComments) {
        ecTutorReport.setOverallComments(overallComments);
    }

    @Override
    public String getGeneralComments() {
        return ecTutorReport.getGeneralComments();
    }

    @Override
    public void setGeneralComments(String generalComments) {
        ecTutorReport.setGeneralComments(generalComments);
    }

    @Override
    public String getVocabulary() {
        return ecTutorReport.getVocabulary();
    }

    @Override
    public void setVocabulary(String vocabulary) {
        ecTutorReport.setVocabulary(vocabulary);
    }

    @Override
    public String getSpeaking() {
        return ecTutorReport.getSpeaking();
    }

    @Override
    public void setSpeaking(String speaking) {
        ecTutorReport.setSpeaking(speaking);
    }

    @Override
    public String getContentRecommendations() {
        return ecTutorReport.getContentRecommendations();
    }

    @Override
    public void setContentRecommendations(String contentRecommendations) {
        ecTutorReport.setContentRecommendations(contentRecommendations);
    }

    @Override
    public Integer getLevel() {
        return ecTutorReport.getLevel();
    }

    @Override
    public void setLevel(Integer level) {
        ecTutorReport.setLevel(level);
    }

    @Override
    public String getLevelName() {
        return ecTutorReport.getLevelName();
    }

    @Override
    public void setLevelName(String levelName) {
        ecTutorReport.setLevelName(levelName);
    }

    @Override
    public Double getAverageScore() {
        return ecTutorReport.getAverageScore();
    }

    @Override
    public void setAverageScore(Double averageScore) {
        ecTutorReport.setAverageScore(averageScore);
    }

    @Override
    public String getSessionRecordingUrl() {
        return ecTutorReport.getSessionRecordingUrl();
    }

    @Override
    public void setSessionRecordingUrl(String sessionRecordingUrl) {
        ecTutorReport.setSessionRecordingUrl(sessionRecordingUrl);
    }

    @Override
    public String getTutorComments() {
        return ecTutorReport.getTutorComments();
    }

    @Override
    public void setTutorComments(String tutorComments) {
        ecTutorReport.setTutorComments(tutorComments);
    }

    @Override
    public String getNotes() {
        return ecTutorReport.getNotes();
    }

    @Override
    public void setNotes(String notes) {
        ecTutorReport.setNotes(notes);
    }

    @Override
    public String getTutorName() {
        return ecTutorReport.getTutorName();
    }

    @Override
    public void setTutorName(String tutorName) {
        ecTutorReport.setTutorName(tutorName);
    }

    @Override
    public String getUserGoal() {
        return ecTutorReport.getUserGoal();
    }

    @Override
    public void setUserGoal(String userGoal) {
        ecTutorReport.setUserGoal(userGoal);
    }

    @Override
    public Long getGoalRecommendationCourseId() {
        return ecTutorReport.getGoalRecommendationCourseId();
    }

    @Override
    public void setGoalRecommendationCourseId(Long goalRecommendationCourseId) {
        ecTutorReport.setGoalRecommendationCourseId(goalRecommendationCourseId);
    }

    /**
     * Both timestamps are stored and returned as raw Long values; no staleness arithmetic happens
     * here.
     */
    @Override
    public Long getTimeToLiveTimestamp() {
        return ecTutorReport.getTimeToLiveTimestamp();
    }

    @Override
    public void setTimeToLiveTimestamp(Long timeToLiveTimestamp) {
        ecTutorReport.setTimeToLiveTimestamp(timeToLiveTimestamp);
    }

    @Override
    public Long getTimeFetchTimestamp() {
        return ecTutorReport.getTimeFetchTimestamp();
    }

    @Override
    public void setTimeFetchTimestamp(Long timeFetchTimestamp) {
        ecTutorReport.setTimeFetchTimestamp(timeFetchTimestamp);
    }

    @Override
    public Boolean getLegacy() {
        return ecTutorReport.getLegacy();
    }

    @Override
    public void setLegacy(Boolean legacy) {
        ecTutorReport.setLegacy(legacy);
    }

    @Override
    public String getSiteLanguage() {
        return ecTutorReport.getSiteLanguage();
    }

    @Override
    public void setSiteLanguage(String siteLanguage) {
        ecTutorReport.setSiteLanguage(siteLanguage);
    }

    /**
     * Builds a new TutorSessionEntity around the record's linked session on each call, so two
     * calls return distinct objects over the same EcTutorSession. When the record has no linked
     * session the result is null rather than a wrapper around null, which keeps callers from
     * failing later inside the session accessors.
     */
    @Override
    public TutorSession getTutorSession() {
        EcTutorSession ecTutorSession = ecTutorReport.getEcTutorSession();
        return (ecTutorSession == null) ? null : new TutorSessionEntity(ecTutorSession);
    }

    @Override
    public void setTutorSession(TutorSession tutorSession) {
    }

    /**
     * Produces a new ArrayList on each call by wrapping every stored performance group in order;
     * for example, three stored groups give a three-element list in the same order, and an empty
     * stored list gives an empty list. The stored list must be non-null, as the loop iterates it
     * directly. Adding to or removing from the returned list leaves the record's own list
     * unchanged.
     */
    @Override
    public List<TutorPerformanceGroup> getTutorPerformanceGroups() {
        List<TutorPerformanceGroup> tutorPerformanceGroupList = new ArrayList<>();
        List<EcTutorPerformanceGroup> performanceGroups = ecTutorReport.getTutorPerformanceGroups();
        for(EcTutorPerformanceGroup ecTutorPerformanceGroup : performanceGroups) {
            tutorPerformanceGroupList.add(new TutorPerformanceGroupEntity(ecTutorPerformanceGroup));
        }
        return tutorPerformanceGroupList;
    }

    /**
     * Same conversion as the performance groups: each stored study word is wrapped in a
     * TutorStudyWordEntity and appended in the stored order to a fresh list. The record's list has
     * to be non-null for the loop to run, and edits to the returned list do not reach the record.
     */
    @Override
    public List<TutorStudyWord> getTutorStudyWords() {
        List<TutorStudyWord> tutorStudyWordList = new ArrayList<>();
        List<EcTutorStudyWord> tutorStudyWords = ecTutorReport.getTutorStudyWords();
        for(EcTutorStudyWord ecTutorStudyWord : tutorStudyWords) {
            tutorStudyWordList.add(new TutorStudyWordEntity(ecTutorStudyWord));
        }
        return tutorStudyWordList;
    }

    /**
     * Wraps each stored problem sentence in a TutorProblemSentenceEntity, keeping the stored
     * order. Because the list is rebuilt on every call, callers that need it repeatedly should
     * hold one result rather than call again.
     */
    @Override
    public List<TutorProblemSentence> getTutorProblemSentences() {
        List<TutorProblemSentence> tutorProblemSentenceList = new ArrayList<>();
        List<EcTutorProblemSentence> tutorProblemSentences = ecTutorReport.getTutorProblemSentences();
        for(EcTutorProblemSentence ecTutorProblemSentence : tutorProblemSentences) {
            tutorProblemSentenceList.add(new TutorProblemSentenceEntity(ecTutorProblemSentence));
        }
        return tutorProblemSentenceList;
    }

    /**
     * Builds a fresh list of TutorPromptEntity wrappers, one per stored prompt and in the same
     * order; an empty stored list yields an empty result.
     */
    @Override
    public List<TutorPrompt> getTutorPrompts() {
        List<TutorPrompt> tutorPromptList = new ArrayList<>();
        List<EcTutorPrompt> tutorPrompts = ecTutorReport.getTutorPrompts();
        for(EcTutorPrompt ecTutorPrompt : tutorPrompts) {
            tutorPromptList.add(new TutorPromptEntity(ecTutorPrompt));
        }
        return tutorPromptList;
    }

    /**
     * Reads the record's dialog recommendation list and wraps each entry in a
     * TutorDialogRecommendationEntity, appending in the stored order to a new list that the record
     * does not share.
     */
    @Override
    public List<TutorDialogRecommendation> getDialogRecommendations() {
        List<TutorDialogRecommendation> tutorDialogRecommendationList = new ArrayList<>();
        List<EcTutorDialogRecommendation> tutorDialogRecommendations = ecTutorReport.getTutorDialogRecommendations();
        for(EcTutorDialogRecommendation ecTutorDialogRecommendation : tutorDialogRecommendations) {
            tutorDialogRecommendationList.add(new TutorDialogRecommendationEntity(ecTutorDialogRecommendation));
        }
        return tutorDialogRecommendationList;
    }

    /**
     * Last of the collection getters: each stored course recommendation becomes a
     * TutorCourseRecommendationEntity in a new list, keeping order. Two stored entries give a
     * two-element list, and changes to that list leave the record untouched.
     */
    @Override
    public List<TutorCourseRecommendation> getCourseRecommendations() {
        List<TutorCourseRecommendation> tutorCourseRecommendationList = new ArrayList<>();
        List<EcTutorCourseRecommendation> tutorCourseRecommendations = ecTutorReport.getTutorCourseRecommendations();
        for(EcTutorCourseRecommendation ecTutorCourseRecommendation : tutorCourseRecommendations) {
            tutorCourseRecommendationList.add(new TutorCourseRecommendationEntity(ecTutorCourseRecommendation));
        }
        return tutorCourseRecommendationList;
    }
}
