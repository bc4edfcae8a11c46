/*
 * Holds an optional line index that is readable but never changed after construction.
 */
package com.galteren.android.core.newdesign.events;

public class EcKeyboardDismissEvent extends EcBaseEvent {
    private int currentLineIndex;

    public EcKeyboardDismissEvent() {
    }

    public EcKeyboardDismissEvent(int currentLineIndex) {
        this.currentLineIndex = currentLineIndex;
    }

    public int getCurrentLineIndex() {
        return currentLineIndex;
    }
}
