/*
 * Holds one tutor session report as a database entity, with scalar fields for scores, comments,
 * links and fetch timing, and lazy links to its session and six child lists. A DaoSession must be
 * attached through __setDaoSession before any relation getter, delete, update or refresh is used;
 * until then those calls throw DaoException, except relation getters whose value is already
 * cached. Relation getters query once and cache the result, and the reset methods clear a list so
 * the next get queries again. The filter helpers at the end read the cached dialog or course
 * recommendation lists and pick entries by their type value, and isStale compares the fetch time
 * plus the time-to-live against the clock.
 */
package com.galteren.android.core.data.db.progress;

import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EcTutorReport implements Serializable {

    /**
     * Primary key; the to-many getters pass it as the parent key when they query child rows.
     */
    private Long reportId;
    private Long accountId;
    /**
     * Foreign key for the to-one session link; getEcTutorSession loads by this value and
     * setEcTutorSession overwrites it.
     */
    private Long sessionId;
    private String sessionType;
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
    /**
     * Added to timeFetchTimestamp in isStale and compared against System.currentTimeMillis, so
     * both are read as millisecond amounts.
     */
    private Long timeToLiveTimestamp;
    private Long timeFetchTimestamp;
    private Boolean legacy;
    private String siteLanguage;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EcTutorReportDao myDao;

    /**
     * Cached session; only valid while ecTutorSession__resolvedKey equals the current sessionId.
     */
    private EcTutorSession ecTutorSession;
    /**
     * The sessionId value the cached session was loaded for; a mismatch with sessionId makes the
     * next get reload.
     */
    private Long ecTutorSession__resolvedKey;

    /**
     * Each list stays null until its getter first queries it, and is set back to null by the
     * matching reset method.
     */
    private List<EcTutorPerformanceGroup> tutorPerformanceGroups;
    private List<EcTutorStudyWord> tutorStudyWords;
    private List<EcTutorProblemSentence> tutorProblemSentences;
    private List<EcTutorPrompt> tutorPrompts;
    private List<EcTutorDialogRecommendation> tutorDialogRecommendations;
    private List<EcTutorCourseRecommendation> tutorCourseRecommendations;

    /**
     * Leaves every field null, including the timestamps that isStale unboxes.
     */
    public EcTutorReport() {}

    public EcTutorReport(Long reportId) {
        this.reportId = reportId;
    }

    /**
     * Fills the scalar fields in declaration order; relations, caches and the DAO session are left
     * unset.
     */
    public EcTutorReport(Long reportId, Long accountId, Long sessionId, String sessionType, String grammar, String recommendation, String reportUrl, String pronunciationWords, String reportStatus, Long recommendedCourseId, String overallComments, String generalComments, String vocabulary, String speaking, String contentRecommendations, Integer level, String levelName, Double averageScore, String sessionRecordingUrl, String tutorComments, String notes, String tutorName, String userGoal, Long goalRecommendationCourseId, Long timeToLiveTimestamp, Long timeFetchTimestamp, Boolean legacy, String siteLanguage) {
        this.reportId = reportId;
        this.accountId = accountId;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.grammar = grammar;
        this.recommendation = recommendation;
        this.reportUrl = reportUrl;
        this.pronunciationWords = pronunciationWords;
        this.reportStatus = reportStatus;
        this.recommendedCourseId = recommendedCourseId;
        this.overallComments = overallComments;
        this.generalComments = generalComments;
        this.vocabulary = vocabulary;
        this.speaking = speaking;
        this.contentRecommendations = contentRecommendations;
        this.level = level;
        this.levelName = levelName;
        this.averageScore = averageScore;
        this.sessionRecordingUrl = sessionRecordingUrl;
        this.tutorComments = tutorComments;
        this.notes = notes;
        this.tutorName = tutorName;
        this.userGoal = userGoal;
        this.goalRecommendationCourseId = goalRecommendationCourseId;
        this.timeToLiveTimestamp = timeToLiveTimestamp;
        this.timeFetchTimestamp = timeFetchTimestamp;
        this.legacy = legacy;
        this.siteLanguage = siteLanguage;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // The entity's own DAO is looked up once here and reused by the active-entity methods
        // below.
        myDao = daoSession != null ? daoSession.getEcTutorReportDao() : null;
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

    public Long getSessionId() {
        return sessionId;
    }

    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public String getGrammar() {
        return grammar;
    }

    public void setGrammar(String grammar) {
        this.grammar = grammar;
    }

    public String getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(String recommendation) {
        this.recommendation = recommendation;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public String getPronunciationWords() {
        return pronunciationWords;
    }

    public void setPronunciationWords(String pronunciationWords) {
        this.pronunciationWords = pronunciationWords;
    }

    public String getReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(String reportStatus) {
        this.reportStatus = reportStatus;
    }

    public Long getRecommendedCourseId() {
        return recommendedCourseId;
    }

    public void setRecommendedCourseId(Long recommendedCourseId) {
        this.recommendedCourseId = recommendedCourseId;
    }

    public String getOverallComments() {
        return overallComments;
    }

    public void setOverallComments(String overallComments) {
        this.overallComments = overallComments;
    }

    public String getGeneralComments() {
        return generalComments;
    }

    public void setGeneralComments(String generalComments) {
        this.generalComments = generalComments;
    }

    public String getVocabulary() {
        return vocabulary;
    }

    public void setVocabulary(String vocabulary) {
        this.vocabulary = vocabulary;
    }

    public String getSpeaking() {
        return speaking;
    }

    public void setSpeaking(String speaking) {
        this.speaking = speaking;
    }

    public String getContentRecommendations() {
        return contentRecommendations;
    }

    public void setContentRecommendations(String contentRecommendations) {
        this.contentRecommendations = contentRecommendations;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public Double getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(Double averageScore) {
        this.averageScore = averageScore;
    }

    public String getSessionRecordingUrl() {
        return sessionRecordingUrl;
    }

    public void setSessionRecordingUrl(String sessionRecordingUrl) {
        this.sessionRecordingUrl = sessionRecordingUrl;
    }

    public String getTutorComments() {
        return tutorComments;
    }

    public void setTutorComments(String tutorComments) {
        this.tutorComments = tutorComments;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getTutorName() {
        return tutorName;
    }

    public void setTutorName(String tutorName) {
        this.tutorName = tutorName;
    }

    public String getUserGoal() {
        return userGoal;
    }

    public void setUserGoal(String userGoal) {
        this.userGoal = userGoal;
    }

    public Long getGoalRecommendationCourseId() {
        return goalRecommendationCourseId;
    }

    public void setGoalRecommendationCourseId(Long goalRecommendationCourseId) {
        this.goalRecommendationCourseId = goalRecommendationCourseId;
    }

    public Long getTimeToLiveTimestamp() {
        return timeToLiveTimestamp;
    }

    public void setTimeToLiveTimestamp(Long timeToLiveTimestamp) {
        this.timeToLiveTimestamp = timeToLiveTimestamp;
    }

    public Long getTimeFetchTimestamp() {
        return timeFetchTimestamp;
    }

    public void setTimeFetchTimestamp(Long timeFetchTimestamp) {
        this.timeFetchTimestamp = timeFetchTimestamp;
    }

    public Boolean getLegacy() {
        return legacy;
    }

    public void setLegacy(Boolean legacy) {
        this.legacy = legacy;
    }

    public String getSiteLanguage() {
        return siteLanguage;
    }

    public void setSiteLanguage(String siteLanguage) {
        this.siteLanguage = siteLanguage;
    }

    /** To-one relationship, resolved on first access. */
    public EcTutorSession getEcTutorSession() {
        // Read once so the check, the load and the stored key all use the same value even if
        // sessionId changes meanwhile.
        Long __key = this.sessionId;
        // Reloads when nothing was resolved yet or sessionId changed since; e.g. resolved for 7,
        // then setSessionId(9), the next call loads session 9.
        if (ecTutorSession__resolvedKey == null || !ecTutorSession__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcTutorSessionDao targetDao = daoSession.getEcTutorSessionDao();
            // The load runs outside the lock; only the two assignments below are guarded, so the
            // cached object and its key always change together.
            EcTutorSession ecTutorSessionNew = targetDao.load(__key);
            synchronized (this) {
                ecTutorSession = ecTutorSessionNew;
            	ecTutorSession__resolvedKey = __key;
            }
        }
        return ecTutorSession;
    }

    /**
     * Keeps the cache and the foreign key in step: sessionId and the resolved key both take the
     * given session's id, so the next get returns this object without a query.
     */
    public void setEcTutorSession(EcTutorSession ecTutorSession) {
        synchronized (this) {
            this.ecTutorSession = ecTutorSession;
            // A null session clears sessionId as well, so the foreign key does not point at the
            // old session.
            sessionId = ecTutorSession == null ? null : ecTutorSession.getSessionId();
            ecTutorSession__resolvedKey = sessionId;
        }
    }
    
    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EcTutorPerformanceGroup> getTutorPerformanceGroups() {
        // Fast path: once loaded, the list is returned without a query or a lock.
        if (tutorPerformanceGroups == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcTutorPerformanceGroupDao targetDao = daoSession.getEcTutorPerformanceGroupDao();
            // Queries child rows whose parent key matches reportId; the query runs outside the
            // lock, so two threads may both query on first access.
            List<EcTutorPerformanceGroup> tutorPerformanceGroupsNew = targetDao._queryEcTutorReport_TutorPerformanceGroups(reportId);
            synchronized (this) {
                // Rechecked under the lock so that if two threads raced, the list stored first is
                // kept and the later result is dropped.
                if(tutorPerformanceGroups == null) {
                    tutorPerformanceGroups = tutorPerformanceGroupsNew;
                }
            }
        }
        // The same list instance is returned on every call until reset; edits made to it are not
        // written to the database.
        return tutorPerformanceGroups;
    }    

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTutorPerformanceGroups() {
        tutorPerformanceGroups = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EcTutorStudyWord> getTutorStudyWords() {
        // Same lazy pattern as the performance groups: query by reportId once, keep the first
        // stored list.
        if (tutorStudyWords == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcTutorStudyWordDao targetDao = daoSession.getEcTutorStudyWordDao();
            List<EcTutorStudyWord> tutorStudyWordsNew = targetDao._queryEcTutorReport_TutorStudyWords(reportId);
            synchronized (this) {
                if(tutorStudyWords == null) {
                    tutorStudyWords = tutorStudyWordsNew;
                }
            }
        }
        return tutorStudyWords;
    }    

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTutorStudyWords() {
        tutorStudyWords = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EcTutorProblemSentence> getTutorProblemSentences() {
        // Same lazy pattern: query by reportId when null, store under the lock only if still null.
        if (tutorProblemSentences == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcTutorProblemSentenceDao targetDao = daoSession.getEcTutorProblemSentenceDao();
            List<EcTutorProblemSentence> tutorProblemSentencesNew = targetDao._queryEcTutorReport_TutorProblemSentences(reportId);
            synchronized (this) {
                if(tutorProblemSentences == null) {
                    tutorProblemSentences = tutorProblemSentencesNew;
                }
            }
        }
        return tutorProblemSentences;
    }    

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTutorProblemSentences() {
        tutorProblemSentences = null;
    }
    
    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EcTutorPrompt> getTutorPrompts() {
        // Same lazy pattern: query by reportId when null, store under the lock only if still null.
        if (tutorPrompts == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcTutorPromptDao targetDao = daoSession.getEcTutorPromptDao();
            List<EcTutorPrompt> tutorPromptsNew = targetDao._queryEcTutorReport_TutorPrompts(reportId);
            synchronized (this) {
                if(tutorPrompts == null) {
                    tutorPrompts = tutorPromptsNew;
                }
            }
        }
        return tutorPrompts;
    }    

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTutorPrompts() {
        tutorPrompts = null;
    }
    
    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EcTutorDialogRecommendation> getTutorDialogRecommendations() {
        // This cached list is also what getHobbiesRecommendation, getVideoRecommendation and
        // getPetRecommendation iterate over.
        if (tutorDialogRecommendations == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcTutorDialogRecommendationDao targetDao = daoSession.getEcTutorDialogRecommendationDao();
            // Rows come back in the order the DAO query returns them, which decides which entry
            // getPetRecommendation finds first.
            List<EcTutorDialogRecommendation> tutorDialogRecommendationsNew = targetDao._queryEcTutorReport_TutorDialogRecommendations(reportId);
            synchronized (this) {
                if(tutorDialogRecommendations == null) {
                	tutorDialogRecommendations = tutorDialogRecommendationsNew;
                }
            }
        }
        return tutorDialogRecommendations;
    }    

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTutorDialogRecommendations() {
    	tutorDialogRecommendations = null;
    }
    
    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EcTutorCourseRecommendation> getTutorCourseRecommendations() {
        // This cached list feeds getCourseRecommendations and getGoalRecommendations.
        if (tutorCourseRecommendations == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcTutorCourseRecommendationDao targetDao = daoSession.getEcTutorCourseRecommendationDao();
            List<EcTutorCourseRecommendation> tutorCourseRecommendationsNew = targetDao._queryEcTutorReport_TutorCourseRecommendations(reportId);
            synchronized (this) {
                if(tutorCourseRecommendations == null) {
                	tutorCourseRecommendations = tutorCourseRecommendationsNew;
                }
            }
        }
        return tutorCourseRecommendations;
    }    

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTutorCourseRecommendations() {
    	// After this, the two course filter helpers will trigger a fresh query on their next call.
    	tutorCourseRecommendations = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Guards on myDao, which is non-null only after __setDaoSession was given a non-null
        // session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        // Writes the current field values to the row identified by reportId.
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        // Overwrites this object's fields with the stored row; cached relation lists are not
        // touched by this class.
        myDao.refresh(this);
    }

    /**
     * Only 22 of the 28 scalar fields are compared: generalComments, tutorComments, notes,
     * tutorName, userGoal and goalRecommendationCourseId are skipped, so reports differing only
     * there count as equal. Relations and DAO fields are also ignored.
     */
    @Override
    public boolean equals(Object obj) {
      if (obj == null) 
        return false;
      else if (obj == this) 
        return true;
      else if (obj instanceof EcTutorReport && obj.getClass().equals(getClass())) {
        EcTutorReport rhs = (EcTutorReport) obj;
        // Compares field by field in a fixed order and stays true only while every pair matches;
        // null on both sides counts as a match, as the usual EqualsBuilder contract has it.
        return new EqualsBuilder()
            .append(reportId, rhs.reportId)
            .append(accountId, rhs.accountId)
            .append(sessionId, rhs.sessionId)
            .append(sessionType, rhs.sessionType)
            .append(grammar, rhs.grammar)
            .append(recommendation, rhs.recommendation)
            .append(reportUrl, rhs.reportUrl)
            .append(pronunciationWords, rhs.pronunciationWords)
            .append(reportStatus, rhs.reportStatus)
            .append(recommendedCourseId, rhs.recommendedCourseId)
            .append(overallComments, rhs.overallComments)
            .append(vocabulary, rhs.vocabulary)
            .append(speaking, rhs.speaking)
            .append(contentRecommendations, rhs.contentRecommendations)
            .append(level, rhs.level)
            .append(levelName, rhs.levelName)
            .append(averageScore, rhs.averageScore)
            .append(sessionRecordingUrl, rhs.sessionRecordingUrl)
            .append(timeToLiveTimestamp, rhs.timeToLiveTimestamp)
            .append(timeFetchTimestamp, rhs.timeFetchTimestamp)
            .append(legacy, rhs.legacy)
            .append(siteLanguage, rhs.siteLanguage)
            .isEquals();
      } else
        return false;
    }
    
    /**
     * Uses the same 22 fields as equals in the same order, so equal reports always produce equal
     * hash codes.
     */
    @Override
    public int hashCode() {
      return new HashCodeBuilder()
          .append(reportId)
          .append(accountId)
          .append(sessionId)
          .append(sessionType)
          .append(grammar)
          .append(recommendation)
          .append(reportUrl)
          .append(pronunciationWords)
          .append(reportStatus)
          .append(recommendedCourseId)
          .append(overallComments)
          .append(vocabulary)
          .append(speaking)
          .append(contentRecommendations)
          .append(level)
          .append(levelName)
          .append(averageScore)
          .append(sessionRecordingUrl)
          .append(timeToLiveTimestamp)
          .append(timeFetchTimestamp)
          .append(legacy)
          .append(siteLanguage)
          .toHashCode();
    }
    
    /**
     * Checks daoSession only; since __setDaoSession sets it and myDao together, true here means
     * the active-entity calls can proceed.
     */
    public boolean isBoundToDao() {
        return daoSession != null;
    }
    
    /**
     * Both timestamps are unboxed, so a null in either throws NullPointerException. Example:
     * fetched at 1000 with time-to-live 500 gives 1500; at clock 1600 the report is stale, at 1400
     * it is not, and at exactly 1500 it is not, since the test is strict.
     */
    public boolean isStale() {
        return getTimeFetchTimestamp() + getTimeToLiveTimestamp() < System.currentTimeMillis();
    }
    
    /**
     * Builds a new list each call from the cached dialog recommendations, keeping entries whose
     * type equals the HOBBY value; an empty result is an empty list, never null.
     */
    public List<EcTutorDialogRecommendation> getHobbiesRecommendation() {
        List<EcTutorDialogRecommendation> ecTutorHobbiesRecommendations = new ArrayList<EcTutorDialogRecommendation>();
        
        // Goes through the relation getter, so a detached entity with no cached list throws
        // DaoException here.
        for (EcTutorDialogRecommendation ecTutorDialogRecommendation : getTutorDialogRecommendations()) {
            if(ecTutorDialogRecommendation.getType() == EcConstants.RecommendationType.HOBBY.getValue()) {
                ecTutorHobbiesRecommendations.add(ecTutorDialogRecommendation);
            }
        }
        
        return ecTutorHobbiesRecommendations;
    }
    
    /**
     * Same filter as the hobby helper but for the VIDEO type value; the result list is new on each
     * call and may be empty.
     */
    public List<EcTutorDialogRecommendation> getVideoRecommendation() {
        List<EcTutorDialogRecommendation> ecTutorHobbiesRecommendations = new ArrayList<EcTutorDialogRecommendation>();
        
        for (EcTutorDialogRecommendation ecTutorDialogRecommendation : getTutorDialogRecommendations()) {
            if(ecTutorDialogRecommendation.getType() == EcConstants.RecommendationType.VIDEO.getValue()) {
                ecTutorHobbiesRecommendations.add(ecTutorDialogRecommendation);
            }
        }
        
        return ecTutorHobbiesRecommendations;
    }
    
    /**
     * Returns only the first entry with the PET type value in list order, or null if none matches;
     * any further PET entries are ignored.
     */
    public EcTutorDialogRecommendation getPetRecommendation() {
        for (EcTutorDialogRecommendation ecTutorDialogRecommendation : getTutorDialogRecommendations()) {
            if(ecTutorDialogRecommendation.getType() == EcConstants.RecommendationType.PET.getValue()) {
                return ecTutorDialogRecommendation;
            }
        }
        
        return null;
    }

    /**
     * Picks entries of the COURSE type value from the cached course recommendation list into a new
     * list; this also queries the list if it is not loaded yet.
     */
    public List<EcTutorCourseRecommendation> getCourseRecommendations() {
        List<EcTutorCourseRecommendation> ecTutorCourseRecommendations = new ArrayList<EcTutorCourseRecommendation>();
        
        for (EcTutorCourseRecommendation ecTutorCourseRecommendation : getTutorCourseRecommendations()) {
            if(ecTutorCourseRecommendation.getType() == EcConstants.RecommendationType.COURSE.getValue()) {
                ecTutorCourseRecommendations.add(ecTutorCourseRecommendation);
            }
        }
        
        return ecTutorCourseRecommendations;
    }

    /**
     * Same pass over the course recommendation list as getCourseRecommendations, keeping GOAL
     * entries instead; an entry is in at most one of the two results since each has one type
     * value.
     */
    public List<EcTutorCourseRecommendation> getGoalRecommendations() {
        List<EcTutorCourseRecommendation> ecTutorGoalRecommendations = new ArrayList<EcTutorCourseRecommendation>();

        for (EcTutorCourseRecommendation ecTutorCourseRecommendation : getTutorCourseRecommendations()) {
            if(ecTutorCourseRecommendation.getType() == EcConstants.RecommendationType.GOAL.getValue()) {
                ecTutorGoalRecommendations.add(ecTutorCourseRecommendation);
            }
        }

        return ecTutorGoalRecommendations;
    }

}
