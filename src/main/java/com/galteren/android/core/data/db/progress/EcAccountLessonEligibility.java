/*
 * Holds one row of the account lesson eligibility table: a nullable Long account id, which the DAO
 * maps to the primary key, and a nullable subscription string. Equality and hash codes cover both
 * fields, so two instances with the same id but different subscriptions are not equal.
 */
package com.galteren.android.core.data.db.progress;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import java.io.Serializable;

public class EcAccountLessonEligibility implements Serializable {

	private static final long serialVersionUID = 6669896560518575132L;

	private Long accountId;
	private String subscription;

	public EcAccountLessonEligibility() {
	}

	public EcAccountLessonEligibility(Long accountId) {
		this.accountId = accountId;
	}

	public EcAccountLessonEligibility(Long accountId, String subscription) {
		this.accountId = accountId;
		this.subscription = subscription;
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

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj == this) {
			return true;
		}
		// The runtime class must match exactly, so a subclass instance never equals a plain
		// instance even when both fields match.
		if (!(obj instanceof EcAccountLessonEligibility) || obj.getClass() != this.getClass()) {
			return false;
		}

		EcAccountLessonEligibility rhs = (EcAccountLessonEligibility) obj;
		return new EqualsBuilder().append(this.accountId, rhs.accountId).append(this.subscription, rhs.subscription).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(this.accountId).append(this.subscription).toHashCode();
	}

}
