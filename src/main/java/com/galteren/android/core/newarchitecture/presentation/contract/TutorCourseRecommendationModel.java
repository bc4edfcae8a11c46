/*
 * Mutable course entry in a tutor report, keyed by a report id and a course id. It holds the
 * course's name, banner URL, type, difficulty and its description, a long description, dialog and
 * unit counts, language and goal id.
 */
package com.galteren.android.core.newarchitecture.presentation.contract;

/**
 * Model object for TutorCourseRecommendation used in Tutor Report.
 */
public interface TutorCourseRecommendationModel {

    Long getReportId();

    void setReportId(Long reportId);

    Long getCourseId();

    void setCourseId(Long courseId);

    String getName();

    void setName(String name);

    String getBannerURL();

    void setBannerURL(String bannerURL);

    Integer getType();

    void setType(Integer type);

    Integer getDifficulty();

    void setDifficulty(Integer difficulty);

    String getDifficultyLevelDescription();

    void setDifficultyLevelDescription(String difficultyLevelDescription);

    String getDescription();

    void setDescription(String description);

    /**
     * The dialog and unit counts are boxed Integer here, unlike the int counts in CourseModel, so
     * they may be null and must be checked before unboxing.
     */
    Integer getDialogCount();

    void setDialogCount(Integer dialogCount);

    Integer getUnitCount();

    void setUnitCount(Integer unitCount);

    String getLanguage();

    void setLanguage(String language);

    Integer getGoalId();

    void setGoalId(Integer goalId);

}
