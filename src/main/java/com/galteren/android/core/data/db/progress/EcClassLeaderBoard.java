package com.galteren.android.core.data.db.progress;


import com.galteren.android.core.util.JsonUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entity mapped to table EC_CLASS_LEADER_BOARD.
 */
public class EcClassLeaderBoard {

    private Long id;
    private Double points;
    private Long classId;
    private Long accountId;
    private String name;
    private String language;
    private java.util.Date startDate;
    private java.util.Date endDate;
    private Integer type;
    private Integer ranking;

    public EcClassLeaderBoard() {
    }

    public EcClassLeaderBoard(Long id) {
        this.id = id;
    }

    public EcClassLeaderBoard(Long id, Double points, Long classId, Long accountId, String name, String language, java.util.Date startDate, java.util.Date endDate, Integer type, Integer ranking) {
        this.id = id;
        this.points = points;
        this.classId = classId;
        this.accountId = accountId;
        this.name = name;
        this.language = language;
        this.startDate = startDate;
        this.endDate = endDate;
        this.type = type;
        this.ranking = ranking;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getPoints() {
        return points;
    }

    public void setPoints(Double points) {
        this.points = points;
    }

    public Long getClassId() {
        return classId;
    }

    public void setClassId(Long classId) {
        this.classId = classId;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public java.util.Date getStartDate() {
        return startDate;
    }

    public void setStartDate(java.util.Date startDate) {
        this.startDate = startDate;
    }

    public java.util.Date getEndDate() {
        return endDate;
    }

    public void setEndDate(java.util.Date endDate) {
        this.endDate = endDate;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getRanking() {
        return ranking;
    }

    public void setRanking(Integer ranking) {
        this.ranking = ranking;
    }

    public static EcClassLeaderBoard create(EcClassLeaderBoard entry, JSONObject json, int ranking, long classId,
            int type, Date startDate, Date endDate) throws JSONException {
        if (entry == null) {
            entry = new EcClassLeaderBoard();
        }
        entry.setClassId(classId);
        entry.setRanking(ranking);
        entry.setType(type);
        entry.setStartDate(startDate);
        entry.setEndDate(endDate);
        entry.setAccountId(JsonUtil.optLong(json, "accountID", null));
        entry.setName(JsonUtil.optString(json, "name", null));
        entry.setLanguage(JsonUtil.optString(json, "language", null));
        entry.setPoints(JsonUtil.optDouble(json, "points", 0D));
        return entry;
    }

}
