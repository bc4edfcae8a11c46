package com.galteren.android.core.data.db.content;


import com.galteren.android.core.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entity mapped to table EC_STUDY_LEVEL_SCORE.
 */
public class EcStudyLevelScore {

    private Long id;
    private Long level;
    private String type;
    private String score;

    public EcStudyLevelScore() {
    }

    public EcStudyLevelScore(Long id) {
        this.id = id;
    }

    public EcStudyLevelScore(Long id, Long level, String type, String score) {
        this.id = id;
        this.level = level;
        this.type = type;
        this.score = score;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLevel() {
        return level;
    }

    public void setLevel(Long level) {
        this.level = level;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public static EcStudyLevelScore create(long level, JSONObject json) throws JSONException {
        EcStudyLevelScore ecStudyLevelScore = new EcStudyLevelScore();
        ecStudyLevelScore.setLevel(level);
        ecStudyLevelScore.setType(JsonUtil.optString(json, "type", null));
        ecStudyLevelScore.setScore(JsonUtil.optString(json, "score", null));
        return ecStudyLevelScore;
    }

}
