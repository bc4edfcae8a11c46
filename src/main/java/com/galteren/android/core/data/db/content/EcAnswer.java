package com.galteren.android.core.data.db.content;


import com.galteren.android.core.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entity mapped to table EC_ANSWER.
 */
public class EcAnswer {

    private Long activityDataAnswerId;
    private Integer sequence;
    private Boolean correct;
    private String answerText;

    public EcAnswer() {
    }

    public EcAnswer(Long activityDataAnswerId) {
        this.activityDataAnswerId = activityDataAnswerId;
    }

    public EcAnswer(Long activityDataAnswerId, Integer sequence, Boolean correct, String answerText) {
        this.activityDataAnswerId = activityDataAnswerId;
        this.sequence = sequence;
        this.correct = correct;
        this.answerText = answerText;
    }

    public Long getActivityDataAnswerId() {
        return activityDataAnswerId;
    }

    public void setActivityDataAnswerId(Long activityDataAnswerId) {
        this.activityDataAnswerId = activityDataAnswerId;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public Boolean getCorrect() {
        return correct;
    }

    public void setCorrect(Boolean correct) {
        this.correct = correct;
    }

    public String getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public static EcAnswer create(EcAnswer ecAnswer, JSONObject answerJson) throws JSONException {
        if (ecAnswer == null) {
            ecAnswer = new EcAnswer();
        }
        ecAnswer.setActivityDataAnswerId(JsonUtil.optLong(answerJson, "activityDataAnswerID", null));
        ecAnswer.setSequence(JsonUtil.optInt(answerJson, "sequence", null));
        ecAnswer.setCorrect(JsonUtil.optBoolean(answerJson, "correct", null));
        ecAnswer.setAnswerText(JsonUtil.optString(answerJson, "answerText", null));
        return ecAnswer;
    }

}
