/*
 * Carries one line index, fixed at construction and readable through getLineIndex.
 */
package com.galteren.android.core.newdesign.events;

public class EcLearnComputePlayNext extends EcBaseEvent{
	
	private int lineIndex;

    public EcLearnComputePlayNext(int lineIndex) {
        this.lineIndex = lineIndex;
    }
    
    public int getLineIndex() {
    	return lineIndex;
    }
}
