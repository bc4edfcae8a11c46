/*
 * Holds one post-office event: an optional id, a string payload and the owning account id.
 * Equality and hash code use all three fields, so two separate objects with the same values
 * compare equal.
 */
package com.galteren.android.core.data.db.progress;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import java.io.Serializable;

public class EcPostOfficeEvent implements Serializable {

	private static final long serialVersionUID = 7740187816828911015L;
	private Long id;
	private String payload;
	private Long accountId;

	public EcPostOfficeEvent() {
	}

	public EcPostOfficeEvent(Long id) {
		this.id = id;
	}

	public EcPostOfficeEvent(Long id, String payload, Long accountId) {
		this.id = id;
		this.payload = payload;
		this.accountId = accountId;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getPayload() {
		return payload;
	}

	public void setPayload(String payload) {
		this.payload = payload;
	}

	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		if (o == this) {
			return true;
		}

		// The exact class check means a subclass instance never equals this class, which keeps
		// equals symmetric.
		if (!(o instanceof EcPostOfficeEvent) || o.getClass() != getClass()) {
			return false;
		}

		EcPostOfficeEvent that = (EcPostOfficeEvent) o;
		return new EqualsBuilder().append(id, that.id).append(payload, that.payload)
				.append(accountId, that.accountId).isEquals();
	}

	@Override
	public int hashCode() {
		// Uses the same three fields in the same order as equals, so equal events give equal hash
		// codes.
		return new HashCodeBuilder().append(id).append(payload).append(accountId).toHashCode();
	}
}
