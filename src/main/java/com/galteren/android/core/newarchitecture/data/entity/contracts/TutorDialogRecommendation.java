/*
 * Dialog recommendation tied to a tutor report through getReportId, describing a dialog by id,
 * title, description, difficulty, type, demographic, publishing dates, popularity and view counts,
 * plus URLs for its pictures, audio and videos. Every getter has a matching setter and all types
 * are boxed, String or Date, so each field may be null.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

import java.util.Date;

public interface TutorDialogRecommendation extends NullChecker {

    public Long getDialogId();

    public void setDialogId(Long dialogId);

    public Long getReportId();

    public void setReportId(Long reportId);

    public String getDialogUrl();

    public void setDialogUrl(String dialogUrl);

    public Integer getType();

    public void setType(Integer type);

    public Long getDemographicId();

    public void setDemographicId(Long demographicId);

    public String getSeriesThumbnailUrl();

    public void setSeriesThumbnailUrl(String seriesThumbnailUrl);

    /**
     * Duration is typed as a String rather than a number.
     */
    public String getDuration();

    public void setDuration(String duration);

    public String getFeaturePictureUrl();

    public void setFeaturePictureUrl(String featurePictureUrl);

    public String getDemoPictureUrl();

    public void setDemoPictureUrl(String demoPictureUrl);

    public Integer getDifficulty();

    public void setDifficulty(Integer difficulty);

    /**
     * Modification and first-publication dates use java.util.Date, which is a mutable type.
     */
    public Date getDateModified();

    public void setDateModified(Date dateModified);

    public Date getDateFirstPublished();

    public void setDateFirstPublished(Date dateFirstPublished);

    /**
     * Popularity weight is likewise a String, while the view counts further down are Integer.
     */
    public String getPopularityWeight();

    public void setPopularityWeight(String popularityWeight);

    public String getTitle();

    public void setTitle(String title);

    public String getDescription();

    public void setDescription(String description);

    public String getSlowSpeakAudioURL();

    public void setSlowSpeakAudioURL(String slowSpeakAudioURL);

    public String getDemographicValue();

    public void setDemographicValue(String demographicValue);

    public Boolean getIsPromotionalDialog();

    public void setIsPromotionalDialog(Boolean isPromotionalDialog);

    /**
     * The M4A audio URL is a separate field from the slow-speak audio URL above; both are plain
     * strings.
     */
    public String getDialogM4aAudioUrl();

    public void setDialogM4aAudioUrl(String dialogM4aAudioUrl);

    public String getVideoDetailsUrl();

    public void setVideoDetailsUrl(String x);

    /**
     * Small, medium and large video URLs are three separate fields, next to the video details URL
     * above.
     */
    public String getSmallVideoURL();

    public void setSmallVideoURL(String s);

    public String getMediumVideoURL();

    public void setMediumVideoURL(String s);

    public String getLargeVideoURL();

    public void setLargeVideoURL(String s);

    public String getThumbnailUrl();

    public void setThumbnailUrl(String s);

    public Integer getViewCountsTotal();

    public void setViewCountsTotal(Integer s);

    public Integer getViewCountsMonthly();

    public void setViewCountsMonthly(Integer s);
}
