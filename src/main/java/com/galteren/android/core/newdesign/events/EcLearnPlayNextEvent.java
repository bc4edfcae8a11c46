/*
 * Wraps a single boolean flag, set once by the constructor and returned unchanged by
 * isPlayNextLine.
 */
package com.galteren.android.core.newdesign.events;

public class EcLearnPlayNextEvent extends EcBaseEvent{
	
	private boolean playNextLine;

    public EcLearnPlayNextEvent(boolean playNextLine) {
        this.playNextLine = playNextLine;
    }
    
    public boolean isPlayNextLine() {
    	return playNextLine;
    }
}
