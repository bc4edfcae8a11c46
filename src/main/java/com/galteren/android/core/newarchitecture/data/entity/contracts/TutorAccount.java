/*
 * Contract for a tutor account profile: names, contact and language fields, profile flags, media
 * URLs and the session types the tutor offers. It links to one TutorSession, and TutorSession
 * links back through getTutorAccount, so the two can reference each other. The account id and the
 * profile and suspension flags are boxed and may be null.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;
import com.galteren.android.core.util.EcConstants;

import java.util.List;

public interface TutorAccount extends NullChecker {
    public String getName();

    public void setName(String name);

    public String getNickName();

    public void setNickName(String nickName);

    public String getDisplayName();

    public void setDisplayName(String displayName);

    public String getProfilePictureUrl();

    public String getIntroductionVideoUrl();

    /**
     * Offer types use the EcConstants.SessionType enum, whereas TutorSession and TutorReport hold
     * their session type as a String.
     */
    public List<EcConstants.SessionType> getOfferTypes();

    public Long getTutorAccountId();

    public void setTutorAccountId(Long tutorAccountId);

    public String getEmail();

    public void setEmail(String email);

    public String getNativeLanguage();

    public void setNativeLanguage(String nativeLanguage);

    public String getSiteLanguage();

    public void setSiteLanguage(String siteLanguage);

    public String getGeolocatorCountry();

    public void setGeolocatorCountry(String geolocatorCountry);

    public String getMajor();

    /**
     * Topics come back as a single String, not a list of Topic.
     */
    public String getTopics();

    public String getSkypeId();

    public void setSkypeId(String skypeId);

    public Boolean getIsProfileComplete();

    public void setIsProfileComplete(Boolean isProfileComplete);

    public Boolean getIsSuspended();

    public void setIsSuspended(Boolean isSuspended);

    public TutorSession getTutorSession();

    public void setTutorSession(TutorSession tutorSession);

    public String getThumbnailUrl();

    /**
     * Write-only: no matching getter is declared.
     */
    public void setActiveSessions(Long activeSessions);
}
