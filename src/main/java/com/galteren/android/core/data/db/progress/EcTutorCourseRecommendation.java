package com.galteren.android.core.data.db.progress;

/**
 * Entity mapped to table EC_TUTOR_COURSE_RECOMMENDATION.
 */
public class EcTutorCourseRecommendation {

    private Long id;
    private Long courseId;
    private Long reportId;
    private Integer goalID;
    private String name;
    private String description;
    private Integer difficulty;
    private String difficultyLevelDescription;
    private String bannerURL;
    private String keyTopics;
    private Integer dialogCount;
    private Integer unitCount;
    private String courseURL;
    private String language;
    private Integer type;

    public EcTutorCourseRecommendation() {
    }

    public EcTutorCourseRecommendation(Long id) {
        this.id = id;
    }

    public EcTutorCourseRecommendation(Long id, Long courseId, Long reportId, Integer goalID, String name, String description, Integer difficulty, String difficultyLevelDescription, String bannerURL, String keyTopics, Integer dialogCount, Integer unitCount, String courseURL, String language, Integer type) {
        this.id = id;
        this.courseId = courseId;
        this.reportId = reportId;
        this.goalID = goalID;
        this.name = name;
        this.description = description;
        this.difficulty = difficulty;
        this.difficultyLevelDescription = difficultyLevelDescription;
        this.bannerURL = bannerURL;
        this.keyTopics = keyTopics;
        this.dialogCount = dialogCount;
        this.unitCount = unitCount;
        this.courseURL = courseURL;
        this.language = language;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Long getReportId() {
        return reportId;
    }

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public Integer getGoalID() {
        return goalID;
    }

    public void setGoalID(Integer goalID) {
        this.goalID = goalID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Integer difficulty) {
        this.difficulty = difficulty;
    }

    public String getDifficultyLevelDescription() {
        return difficultyLevelDescription;
    }

    public void setDifficultyLevelDescription(String difficultyLevelDescription) {
        this.difficultyLevelDescription = difficultyLevelDescription;
    }

    public String getBannerURL() {
        return bannerURL;
    }

    public void setBannerURL(String bannerURL) {
        this.bannerURL = bannerURL;
    }

    public String getKeyTopics() {
        return keyTopics;
    }

    public void setKeyTopics(String keyTopics) {
        this.keyTopics = keyTopics;
    }

    public Integer getDialogCount() {
        return dialogCount;
    }

    public void setDialogCount(Integer dialogCount) {
        this.dialogCount = dialogCount;
    }

    public Integer getUnitCount() {
        return unitCount;
    }

    public void setUnitCount(Integer unitCount) {
        this.unitCount = unitCount;
    }

    public String getCourseURL() {
        return courseURL;
    }

    public void setCourseURL(String courseURL) {
        this.courseURL = courseURL;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
