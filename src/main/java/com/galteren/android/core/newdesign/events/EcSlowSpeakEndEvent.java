/*
 * Carries one line index, set at construction and returned by getLineIndex.
 */
package com.galteren.android.core.newdesign.events;

public class EcSlowSpeakEndEvent extends EcBaseEvent{

    private int lineIndex;

    public EcSlowSpeakEndEvent(int _lineIndex) {
        this.lineIndex = _lineIndex;
    }

    public int getLineIndex() {
        return lineIndex;
    }
}
