/*
 * Pairs a key code with a line index, both read through getters.
 */
package com.galteren.android.core.newdesign.events;

public class EcTranscriptLineKeyEvent extends EcBaseEvent{
	
	private int keyCode;
	private int lineIndex;

    /**
     * Takes keyCode first and lineIndex second; both are int, so swapped arguments still compile.
     */
    public EcTranscriptLineKeyEvent(int keyCode, int lineIndex) {
        this.lineIndex = lineIndex;
        this.keyCode = keyCode;
    }

    public int getKeyCode() {
        return keyCode;
    }
    public int getLineIndex() {
        return lineIndex;
    }
}
