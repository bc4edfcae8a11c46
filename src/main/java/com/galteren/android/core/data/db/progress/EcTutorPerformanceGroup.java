/*
 * Holds one scored performance group belonging to a report, with diagnosis and solution text, a
 * focus flag and an integer type code, and can fill itself from a JSON object. The static create
 * method either fills a supplied instance or makes a new one, so an entity already loaded can be
 * refreshed in place and keep its id. Equality and hashing use every field except focus.
 */
package com.galteren.android.core.data.db.progress;

import com.galteren.android.core.data.EcException;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;
import com.galteren.android.core.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EcTutorPerformanceGroup implements Serializable {

    private Long id;
    private Long reportId;
    private Double score;
    private String diagnosis;
    private String solution;
    private Boolean focus;
    private Integer type;

    public EcTutorPerformanceGroup() {
    }

    public EcTutorPerformanceGroup(Long id) {
        this.id = id;
    }

    public EcTutorPerformanceGroup(Long id, Long reportId, Double score, String diagnosis, String solution, Boolean focus, Integer type) {
        this.id = id;
        this.reportId = reportId;
        this.score = score;
        this.diagnosis = diagnosis;
        this.solution = solution;
        this.focus = focus;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getReportId() {
        return reportId;
    }

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public Boolean getFocus() {
        return focus;
    }

    public void setFocus(Boolean focus) {
        this.focus = focus;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Focus is left out here and in hashCode, so two groups that differ only in focus are equal
     * and hash alike.
     */
    @Override
    public boolean equals(final Object o) {
        boolean result = false;
        if (o != null) {
            if (o == this) {
                result = true;
            }
            else if (o instanceof EcTutorPerformanceGroup && o.getClass() == this.getClass()) {
                EcTutorPerformanceGroup that = (EcTutorPerformanceGroup) o;
                result = (new EqualsBuilder())
                        .append(id, that.id)
                        .append(reportId, that.reportId)
                        .append(score, that.score)
                        .append(diagnosis, that.diagnosis)
                        .append(solution, that.solution)
                        .append(type, that.type)
                        .isEquals();
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return (new HashCodeBuilder())
                .append(id)
                .append(reportId)
                .append(score)
                .append(diagnosis)
                .append(solution)
                .append(type)
                .toHashCode();
    }

    /**
     * The type is stored as its integer value and reportId arrives as a primitive long, so a group
     * built here always carries both. A null type throws NullPointerException before any JSON is
     * read.
     */
    public static EcTutorPerformanceGroup create(EcTutorPerformanceGroup ecTutorPerformanceGroup, EcConstants.TutorPerformanceGroupType type, JSONObject json, long reportId) throws EcException {
        // Reusing the given instance keeps its id, which this method never sets.
        if (ecTutorPerformanceGroup == null) {
            ecTutorPerformanceGroup = new EcTutorPerformanceGroup();
        }

        ecTutorPerformanceGroup.setType(type.getValue());

        try {
            // Each read passes a fallback to JsonUtil: empty text for diagnosis and solution, 0.0
            // for score, and false for focus.
            ecTutorPerformanceGroup.setDiagnosis(JsonUtil.optString(json, "diagnosis", ""));
            ecTutorPerformanceGroup.setScore(JsonUtil.optDouble(json, "score", 0.0));
            ecTutorPerformanceGroup.setSolution(JsonUtil.optString(json, "solution", ""));
            ecTutorPerformanceGroup.setFocus(JsonUtil.optBoolean(json, "focus", false));
            ecTutorPerformanceGroup.setReportId(reportId);

            return ecTutorPerformanceGroup;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new EcException(EcException.Code.UNHANDLED, "Unable to parse EcTutorPerformanceGroup from JSON.", e);
        }
    }

}
