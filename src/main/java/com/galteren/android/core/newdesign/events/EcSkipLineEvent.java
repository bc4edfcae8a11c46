/*
 * Carries no data; the constructor only calls super().
 */
package com.galteren.android.core.newdesign.events;

public class EcSkipLineEvent extends EcBaseEvent{
	
	public EcSkipLineEvent() {
        super();
    }
}
