/*
 * A serializable value object for one account's status record. It holds a subscription string, a
 * level-test string, go-live and level-up eligibility strings, a go-live status string, a go-live
 * dialog id, and five Integer experience-point counters. Every field uses a boxed type, so null
 * can mark a value that is unset. Equality and hash codes are computed over all twelve fields.
 */
package com.galteren.android.core.data.db.progress;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import java.io.Serializable;

public class EcAccountStatus implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize. Keeping it
	 * while editing fields lets Java serialization match fields by name, and any field missing
	 * from the stream is left null.
	 */
	private static final long serialVersionUID = -653506127050415173L;

	private Long accountId;
	private String subscription;
	private String levelTest;
	private String goLiveEligibility;
	private String goLiveStatus;
	private Long goLiveDialogId;
	private String levelUpEligibility;
	private Integer totalExperiencePointsEarned;
	private Integer totalExperiencePointsConsumedOnGoLive;
	private Integer totalExperiencePointsConsumedOnLevelUp;
	private Integer requiredExperiencePointsToGoLive;
	private Integer requiredExperiencePointsToLevelUp;

	/**
	 * Leaves every field null.
	 */
	public EcAccountStatus() {
	}

	/**
	 * Sets only the account id; the other eleven fields stay null.
	 */
	public EcAccountStatus(Long accountId) {
		this.accountId = accountId;
	}

	/**
	 * Arguments are positional, and neighbouring parameters often share a type: four Strings run
	 * from subscription to goLiveStatus, and five Integers close the list. Swapping two of them
	 * still compiles and silently stores values in the wrong fields.
	 */
	public EcAccountStatus(Long accountId, String subscription, String levelTest, String goLiveEligibility, String goLiveStatus,
			Long goLiveDialogId, String levelUpEligibility, Integer totalExperiencePointsEarned,
			Integer totalExperiencePointsConsumedOnGoLive, Integer totalExperiencePointsConsumedOnLevelUp,
			Integer requiredExperiencePointsToGoLive, Integer requiredExperiencePointsToLevelUp) {
		this.accountId = accountId;
		this.subscription = subscription;
		this.levelTest = levelTest;
		this.goLiveEligibility = goLiveEligibility;
		this.goLiveStatus = goLiveStatus;
		this.goLiveDialogId = goLiveDialogId;
		this.levelUpEligibility = levelUpEligibility;
		this.totalExperiencePointsEarned = totalExperiencePointsEarned;
		this.totalExperiencePointsConsumedOnGoLive = totalExperiencePointsConsumedOnGoLive;
		this.totalExperiencePointsConsumedOnLevelUp = totalExperiencePointsConsumedOnLevelUp;
		this.requiredExperiencePointsToGoLive = requiredExperiencePointsToGoLive;
		this.requiredExperiencePointsToLevelUp = requiredExperiencePointsToLevelUp;
	}

	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public String getSubscription() {
		return subscription;
	}

	public void setSubscription(String subscription) {
		this.subscription = subscription;
	}

	public String getLevelTest() {
		return levelTest;
	}

	public void setLevelTest(String levelTest) {
		this.levelTest = levelTest;
	}

	public String getGoLiveEligibility() {
		return goLiveEligibility;
	}

	public void setGoLiveEligibility(String goLiveEligibility) {
		this.goLiveEligibility = goLiveEligibility;
	}

	public String getGoLiveStatus() {
		return goLiveStatus;
	}

	public void setGoLiveStatus(String goLiveStatus) {
		this.goLiveStatus = goLiveStatus;
	}

	public Long getGoLiveDialogId() {
		return goLiveDialogId;
	}

	public void setGoLiveDialogId(Long goLiveDialogId) {
		this.goLiveDialogId = goLiveDialogId;
	}

	public String getLevelUpEligibility() {
		return levelUpEligibility;
	}

	public void setLevelUpEligibility(String levelUpEligibility) {
		this.levelUpEligibility = levelUpEligibility;
	}

	/**
	 * Returns the boxed value, which may be null. Assigning it to an int unboxes it and throws
	 * NullPointerException when the value is unset.
	 */
	public Integer getTotalExperiencePointsEarned() {
		return totalExperiencePointsEarned;
	}

	public void setTotalExperiencePointsEarned(Integer totalExperiencePointsEarned) {
		this.totalExperiencePointsEarned = totalExperiencePointsEarned;
	}

	public Integer getTotalExperiencePointsConsumedOnGoLive() {
		return totalExperiencePointsConsumedOnGoLive;
	}

	public void setTotalExperiencePointsConsumedOnGoLive(Integer totalExperiencePointsConsumedOnGoLive) {
		this.totalExperiencePointsConsumedOnGoLive = totalExperiencePointsConsumedOnGoLive;
	}

	public Integer getTotalExperiencePointsConsumedOnLevelUp() {
		return totalExperiencePointsConsumedOnLevelUp;
	}

	public void setTotalExperiencePointsConsumedOnLevelUp(Integer totalExperiencePointsConsumedOnLevelUp) {
		this.totalExperiencePointsConsumedOnLevelUp = totalExperiencePointsConsumedOnLevelUp;
	}

	public Integer getRequiredExperiencePointsToGoLive() {
		return requiredExperiencePointsToGoLive;
	}

	public void setRequiredExperiencePointsToGoLive(Integer requiredExperiencePointsToGoLive) {
		this.requiredExperiencePointsToGoLive = requiredExperiencePointsToGoLive;
	}

	public Integer getRequiredExperiencePointsToLevelUp() {
		return requiredExperiencePointsToLevelUp;
	}

	public void setRequiredExperiencePointsToLevelUp(Integer requiredExperiencePointsToLevelUp) {
		this.requiredExperiencePointsToLevelUp = requiredExperiencePointsToLevelUp;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj == this) {
			return true;
		}
		// The runtime class must match exactly, so a subclass instance never equals an
		// EcAccountStatus even when all fields match.
		if (!(obj instanceof EcAccountStatus) || obj.getClass() != this.getClass()) {
			return false;
		}

		EcAccountStatus rhs = (EcAccountStatus) obj;
		// Compares all twelve fields in declaration order. A field added to the class but not
		// appended here would be ignored by equality.
		return new EqualsBuilder().append(this.accountId, rhs.accountId).append(this.subscription, rhs.subscription)
				.append(this.levelTest, rhs.levelTest).append(this.goLiveEligibility, rhs.goLiveEligibility)
				.append(this.goLiveStatus, rhs.goLiveStatus).append(this.goLiveDialogId, rhs.goLiveDialogId)
				.append(this.levelUpEligibility, rhs.levelUpEligibility)
				.append(this.totalExperiencePointsEarned, rhs.totalExperiencePointsEarned)
				.append(this.totalExperiencePointsConsumedOnGoLive, rhs.totalExperiencePointsConsumedOnGoLive)
				.append(this.totalExperiencePointsConsumedOnLevelUp, rhs.totalExperiencePointsConsumedOnLevelUp)
				.append(this.requiredExperiencePointsToGoLive, rhs.requiredExperiencePointsToGoLive)
				.append(this.requiredExperiencePointsToLevelUp, rhs.requiredExperiencePointsToLevelUp).isEquals();

	}

	@Override
	public int hashCode() {
		// Hashes the same twelve fields that equals compares, so equal objects always get equal
		// hash codes. Both chains must change together, or instances stored as keys in hash-based
		// collections could no longer be found.
		return new HashCodeBuilder().append(this.accountId).append(this.subscription).append(this.levelTest)
				.append(this.goLiveEligibility).append(this.goLiveStatus).append(this.goLiveDialogId)
				.append(this.levelUpEligibility).append(this.totalExperiencePointsEarned)
				.append(this.totalExperiencePointsConsumedOnGoLive).append(this.totalExperiencePointsConsumedOnLevelUp)
				.append(this.requiredExperiencePointsToGoLive).append(this.requiredExperiencePointsToLevelUp)
				.toHashCode();
	}

}
