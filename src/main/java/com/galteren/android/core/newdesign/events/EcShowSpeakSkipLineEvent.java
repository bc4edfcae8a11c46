/*
 * Wraps one boolean that is passed to the constructor and returned by isShow.
 */
package com.galteren.android.core.newdesign.events;

public class EcShowSpeakSkipLineEvent extends EcBaseEvent{
	
	private boolean show;

    public EcShowSpeakSkipLineEvent(boolean _show) {
        this.show = _show;
    }

    public boolean isShow() {
        return show;
    }
}
