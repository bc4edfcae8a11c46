/*
 * Rating of one tutor session, keyed by session id: an Integer rating, remarks with their
 * translation, creation and modification dates and a Boolean ding flag. Every field is boxed,
 * String or Date and has a setter; TutorSession reaches it through getTutorSessionRating.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

import java.util.Date;

public interface TutorSessionRating extends NullChecker {

    public Long getSessionId();

    public void setSessionId(Long sessionId);

    public Date getDateCreated();

    public void setDateCreated(Date dateCreated);

    public Date getDateModified();

    public void setDateModified(Date dateModified);

    public Integer getRating();

    public void setRating(Integer rating);

    public String getRatingRemarks();

    public void setRatingRemarks(String ratingRemarks);

    public String getRatingRemarksTranslation();

    public void setRatingRemarksTranslation(String ratingRemarksTranslation);

    public Boolean getDing();

    public void setDing(Boolean ding);
}
