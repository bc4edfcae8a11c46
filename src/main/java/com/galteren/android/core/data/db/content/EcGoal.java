/*
 * Value object for a goal's text, its flags and the site language they were fetched for, without a
 * DAO session of its own. create fills an instance from a JSON object, and equals and hashCode
 * compare every field, including id.
 */
package com.galteren.android.core.data.db.content;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;
import com.galteren.android.core.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/** Representation of a goal object. */
public class EcGoal implements Serializable {

	private Long id;
    private Long goalId;
    private String title;
    private String summary;
    private String description;
    private Boolean isPrivate;
    private Boolean skillGoal;
    private Boolean videoEnabled;
    private String siteLanguage;

     /**
      * Every field starts null, including the Boolean flags, so callers must null-check them
      * before unboxing.
      */
     public EcGoal() {
    }   

    public EcGoal(Long id) {
        this.id = id;
    }

    public EcGoal(Long id, 
    				Long goalId,
    				String title,
    				String summary,
    				String description,
    				Boolean isPrivate,
    				Boolean skillGoal,
    				Boolean videoEnabled,
    				String siteLanguage) {
    	this.id = id;
        this.goalId = goalId;
        this.title = title;
        this.summary = summary;
        this.description = description;
        this.isPrivate = isPrivate;
        this.skillGoal = skillGoal;
        this.videoEnabled = videoEnabled;
        this.siteLanguage = siteLanguage;        
    }

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getGoalId() {
		return goalId;
	}

	public void setGoalId(Long goalId) {
		this.goalId = goalId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Boolean getIsPrivate() {
		return isPrivate;
	}

	public void setIsPrivate(Boolean isPrivate) {
		this.isPrivate = isPrivate;
	}

	public Boolean getSkillGoal() {
		return skillGoal;
	}

	public void setSkillGoal(Boolean skillGoal) {
		this.skillGoal = skillGoal;
	}

	public Boolean getVideoEnabled() {
		return videoEnabled;
	}

	public void setVideoEnabled(Boolean videoEnabled) {
		this.videoEnabled = videoEnabled;
	}

	public String getSiteLanguage() {
		return siteLanguage;
	}

	public void setSiteLanguage(String siteLanguage) {
		this.siteLanguage = siteLanguage;
	}

	@Override
	public boolean equals(Object object) {

		boolean isEqual = false;

		if (null != object) {

			if (object == this) {
				isEqual = true;
			} else if ((object instanceof EcGoal)
					&& (object.getClass() == this.getClass())) {
				final EcGoal ecGoal = (EcGoal) object;
				// All nine fields take part, so two goals that differ only in siteLanguage are not
				// equal; the getClass test stops subclasses from comparing equal.
				isEqual = new EqualsBuilder()
					.append(this.id, ecGoal.id)
					.append(this.goalId, ecGoal.goalId)
					.append(this.title, ecGoal.title)
					.append(this.summary, ecGoal.summary)
					.append(this.description, ecGoal.description)
					.append(this.isPrivate, ecGoal.isPrivate)
					.append(this.skillGoal, ecGoal.skillGoal)
					.append(this.siteLanguage, ecGoal.siteLanguage)
					.append(this.videoEnabled, ecGoal.videoEnabled)	
					.isEquals();
			}

		}

		return isEqual;

	}

	@Override
	public int hashCode() {

		// Uses the same nine fields as equals, so equal goals hash alike; changing a field after
		// adding the goal to a hash-based collection changes its hash.
		return new HashCodeBuilder().append(this.id)
				.append(this.goalId)
				.append(this.title)
				.append(this.summary)
				.append(this.description)
				.append(this.isPrivate)
				.append(this.skillGoal)
				.append(this.siteLanguage)
				.append(this.videoEnabled)	
				.toHashCode();
	}
	
	
	public static EcGoal create(EcGoal ecGoal, 
			        					long goalId,
			        					String siteLanguage,
			        					JSONObject jsonObject) throws JSONException {

		// A null ecGoal gets a fresh instance; otherwise the given one is overwritten field by
		// field and returned, and its id is not touched.
		if (null == ecGoal) {
			ecGoal = new EcGoal();
	
		}
		
		// The third argument is the fallback passed to JsonUtil for each key: an empty string for
		// the text fields and false for the flags.
		ecGoal.setTitle(JsonUtil.optString(jsonObject, "title", ""));
		ecGoal.setSummary(JsonUtil.optString(jsonObject, "summary", ""));
		ecGoal.setDescription(JsonUtil.optString(jsonObject, "description", ""));
		ecGoal.setIsPrivate(JsonUtil.optBoolean(jsonObject, "isPrivate", false));
		ecGoal.setSkillGoal(JsonUtil.optBoolean(jsonObject, "skillGoal", false));
		// The JSON key is isVideoEnabled while the field is videoEnabled, so both names must be
		// kept in step.
		ecGoal.setVideoEnabled(JsonUtil.optBoolean(jsonObject, "isVideoEnabled", false));
		// siteLanguage comes from the caller, not from the JSON.
		ecGoal.setSiteLanguage(siteLanguage);

		return ecGoal;
	}
  
}
