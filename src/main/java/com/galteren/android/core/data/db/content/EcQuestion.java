package com.galteren.android.core.data.db.content;

import de.greenrobot.dao.DaoException;

import java.util.List;

import com.galteren.android.core.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;
import java.util.ArrayList;

/**
 * Entity mapped to table EC_QUESTION.
 */
public class EcQuestion {

    private Long activityDataQuestionId;
    private Integer sequence;
    private String questionText;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EcQuestionDao myDao;

    private List<EcQuestionAnswerMatch> questionAnswerMatches;

    public EcQuestion() {
    }

    public EcQuestion(Long activityDataQuestionId) {
        this.activityDataQuestionId = activityDataQuestionId;
    }

    public EcQuestion(Long activityDataQuestionId, Integer sequence, String questionText) {
        this.activityDataQuestionId = activityDataQuestionId;
        this.sequence = sequence;
        this.questionText = questionText;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEcQuestionDao() : null;
    }

    public Long getActivityDataQuestionId() {
        return activityDataQuestionId;
    }

    public void setActivityDataQuestionId(Long activityDataQuestionId) {
        this.activityDataQuestionId = activityDataQuestionId;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EcQuestionAnswerMatch> getQuestionAnswerMatches() {
        if (questionAnswerMatches == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcQuestionAnswerMatchDao targetDao = daoSession.getEcQuestionAnswerMatchDao();
            List<EcQuestionAnswerMatch> questionAnswerMatchesNew = targetDao._queryEcQuestion_QuestionAnswerMatches(activityDataQuestionId);
            synchronized (this) {
                if(questionAnswerMatches == null) {
                    questionAnswerMatches = questionAnswerMatchesNew;
                }
            }
        }
        return questionAnswerMatches;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetQuestionAnswerMatches() {
        questionAnswerMatches = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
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
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }

    public static EcQuestion create(EcQuestion ecQuestion, JSONObject questionJson) throws JSONException {
        if (ecQuestion == null) {
            ecQuestion = new EcQuestion();
        }
        ecQuestion.setActivityDataQuestionId(JsonUtil.optLong(questionJson, "activityDataQuestionID", null));
        ecQuestion.setSequence(JsonUtil.optInt(questionJson, "sequence", null));
        ecQuestion.setQuestionText(JsonUtil.optString(questionJson, "questionText", null));
        return ecQuestion;
    }

    /** Builds a fresh list on each call from the question's answer matches. */
    public List<EcAnswer> getAnswers() {
        List<EcAnswer> ecAnswers = new ArrayList<EcAnswer>();
        for (EcQuestionAnswerMatch match : getQuestionAnswerMatches()) {
            ecAnswers.add(match.getEcAnswer());
        }
        return ecAnswers;
    }

}
