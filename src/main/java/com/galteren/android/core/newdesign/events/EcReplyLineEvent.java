/*
 * Holds a line index and the isFromKeyboardSlowSpeak flag, both fixed at construction and read
 * through getters. The only constructor requires both values.
 */
package com.galteren.android.core.newdesign.events;

public class EcReplyLineEvent extends EcBaseEvent {
    private int currentLineIndex;
    private boolean isFromKeyboardSlowSpeak;

    public EcReplyLineEvent(int currentLineIndex, boolean isFromKeyboardSlowSpeak) {
        this.currentLineIndex = currentLineIndex;
        this.isFromKeyboardSlowSpeak = isFromKeyboardSlowSpeak;
    }

    public int getCurrentLineIndex() {
        return currentLineIndex;
    }

    public boolean isFromKeyboardSlowSpeak() { return isFromKeyboardSlowSpeak;}
}
