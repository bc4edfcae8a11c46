/*
 * Course recommendation attached to a tutor report through getReportId, carrying course id, name,
 * description, banner and course URLs, dialog and unit counts, a difficulty number with its text
 * description, key topics, language, type and goal id. Every field has both a getter and a setter
 * and uses a boxed or String type, so any of them can be null.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

public interface TutorCourseRecommendation extends NullChecker {

    public Long getReportId();

    public void setReportId(Long reportId);

    public Long getCourseId();

    public void setCourseId(Long courseId);

    public String getName();

    public void setName(String name);

    public String getDescription();

    public void setDescription(String description);

    public String getBannerURL();

    public void setBannerURL(String bannerURL);

    public String getCourseURL();

    public void setCourseURL(String courseURL);

    public Integer getDialogCount();

    public void setDialogCount(Integer dialogCount);

    public Integer getUnitCount();

    public void setUnitCount(Integer unitCount);

    public Integer getDifficulty();

    public void setDifficulty(Integer difficulty);

    public String getDifficultyLevelDescription();

    public void setDifficultyLevelDescription(String description);

    public String getKeyTopics();

    public void setKeyTopics(String topics);

    public String getLanguage();

    public void setLanguage(String language);

    public Integer getType();

    public void setType(Integer type);

    public Integer getGoalId();

    public void setGoalId(Integer goalId);
}
