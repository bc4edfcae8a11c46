/*
 * Holds one account's progress scores for one class over a date range, and fills them from a
 * server JSON object. create() copies the account, class and date range into a new or reused
 * instance and zeroes the scores it resets. It then overwrites each score named by a "reportType"
 * entry in the "reports" array. equals and hashCode use only the account, class, start date and
 * end date. These are the same four columns that EcClassReportDao puts under a unique index, so
 * two instances for one class period compare equal whatever their id or scores.
 */
package com.galteren.android.core.data.db.progress;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;
import com.galteren.android.core.util.JsonUtil;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcClassReport implements Serializable {

    /**
     * Database row key; null until EcClassReportDao inserts the row and writes the generated id
     * back through setId.
     */
    private Long id;
    private Long classId;
    private Long accountId;
    /**
     * Together with classId and accountId, the start and end dates identify a report; the DAO
     * stores both as epoch milliseconds.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Score fields, each taken from the "points" of the report entry whose reportType matches the
     * field's name; any of them may be null when loaded from a NULL column.
     */
    private Double watch;
    private Double learn;
    private Double speak;
    private Double lines;
    private Double totalLines;
    private Double goLive;
    private Double speakPoint;
    private Double goalCompletion;

    public EcClassReport() {
    }

    public EcClassReport(Long id) {
        this.id = id;
    }

    /**
     * Full constructor used by EcClassReportDao.readEntity, with the arguments in table column
     * order.
     */
    public EcClassReport(Long id, Long classId, Long accountId, Date startDate, Date endDate, Double watch, Double learn,
            Double speak, Double lines, Double totalLines, Double goLive, Double speakPoint, Double goalCompletion) {
        this.id = id;
        this.classId = classId;
        this.accountId = accountId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.watch = watch;
        this.learn = learn;
        this.speak = speak;
        this.lines = lines;
        this.totalLines = totalLines;
        this.goLive = goLive;
        this.speakPoint = speakPoint;
        this.goalCompletion = goalCompletion;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Double getWatch() {
        return watch;
    }

    public void setWatch(Double watch) {
        this.watch = watch;
    }

    public Double getLearn() {
        return learn;
    }

    public void setLearn(Double learn) {
        this.learn = learn;
    }

    public Double getSpeak() {
        return speak;
    }

    public void setSpeak(Double speak) {
        this.speak = speak;
    }

    public Double getLines() {
        return lines;
    }

    public void setLines(Double lines) {
        this.lines = lines;
    }

    public Double getTotalLines() {
        return totalLines;
    }

    public void setTotalLines(Double totalLines) {
        this.totalLines = totalLines;
    }

    public Double getGoLive() {
        return goLive;
    }

    public void setGoLive(Double goLive) {
        this.goLive = goLive;
    }

    public Double getSpeakPoint() {
        return speakPoint;
    }

    public void setSpeakPoint(Double speakPoint) {
        this.speakPoint = speakPoint;
    }

    public Double getGoalCompletion() {
        return goalCompletion;
    }

    public void setGoalCompletion(Double goalCompletion) {
        this.goalCompletion = goalCompletion;
    }

    // KEEP METHODS - put your custom methods here

    public static EcClassReport create(
            EcClassReport ecClassReport,
            long accountId, long classId, Date startDate, Date endDate,
            JSONObject jsonObject) throws JSONException {
        // Passing an existing instance updates it in place and keeps its id, so a later save can
        // overwrite the same row; null builds a fresh instance whose id stays null.
        if (ecClassReport == null) {
            ecClassReport = new EcClassReport();
        }

        ecClassReport.setAccountId(accountId);
        ecClassReport.setClassId(classId);
        ecClassReport.setStartDate(startDate);
        ecClassReport.setEndDate(endDate);

        // Reset before parsing so a reused instance does not keep old values when the JSON omits a
        // report type; for example, reports holding only watch with 5 points leave learn at 0.0
        // rather than its earlier value.
        ecClassReport.setWatch(0.0);
        ecClassReport.setLearn(0.0);
        ecClassReport.setSpeakPoint(0.0);
        ecClassReport.setLines(0.0);
        ecClassReport.setSpeak(0.0);
        ecClassReport.setGoalCompletion(0.0);
        ecClassReport.setTotalLines(0.0);

        // With no "reports" key, the scores stay at the values set above and no exception is
        // thrown.
        if (jsonObject.has("reports")) {
            JSONArray reportsArray = jsonObject.getJSONArray("reports");
            int size = reportsArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject reportObject = reportsArray.getJSONObject(i);

                // Passes 0 as the default, so an entry without points sets its score to 0.
                double points = JsonUtil.optDouble(reportObject, "points", 0D);
                // getString throws JSONException when an entry has no reportType, which aborts the
                // whole parse. Unknown types match no case and are ignored. If a type appears
                // twice, the later entry overwrites the earlier one.
                switch (reportObject.getString("reportType")) {
                    case "watch":
                        ecClassReport.setWatch(points);
                        break;
                    case "learn":
                        ecClassReport.setLearn(points);
                        break;
                    case "speak":
                        ecClassReport.setSpeak(points);
                        break;
                    case "speakPoint":
                        ecClassReport.setSpeakPoint(points);
                        break;
                    case "lines":
                        ecClassReport.setLines(points);
                        break;
                    case "goalCompletion":
                        ecClassReport.setGoalCompletion(points);
                        break;
                    case "goLive":
                        ecClassReport.setGoLive(points);
                        break;
                    case "totalLines":
                        ecClassReport.setTotalLines(points);
                        break;
                }
            }
        }
        return ecClassReport;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            if (obj == this) {
                return true;
            }
            // The getClass comparison makes a subclass instance unequal to this class, even though
            // instanceof alone would accept it.
            if (obj instanceof EcClassReport && obj.getClass() == this.getClass()) {
                EcClassReport report = (EcClassReport) obj;
                // id and the scores are left out, so a freshly parsed report equals the stored row
                // for the same class, account and period.
                return new EqualsBuilder()
                        .append(this.accountId, report.accountId)
                        .append(this.classId, report.classId)
                        .append(this.startDate, report.startDate)
                        .append(this.endDate, report.endDate)
                        .isEquals();
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal reports give equal hash
        // codes.
        return new HashCodeBuilder()
                .append(this.accountId)
                .append(this.classId)
                .append(this.startDate)
                .append(this.endDate)
                .toHashCode();
    }

}
