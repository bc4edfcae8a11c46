/*
 * Wraps one EcException for delivery to subscribers; the exception is fixed at construction and is
 * not checked for null.
 */
package com.galteren.android.core.newdesign.events;

import com.galteren.android.core.data.EcException;

public class EcExceptionEvent extends EcBaseEvent {

	public EcExceptionEvent(EcException ecException) {
		this.ecException = ecException;
	}

	public EcException getEcException() {
		return ecException;
	}

	private EcException ecException;
}
