/*
 * Asks listeners to hide a word detail, carrying the line index and whether the keyboard should
 * show afterward.
 */
package com.galteren.android.core.newdesign.events;

public class EcWordDetailHideEvent extends EcBaseEvent {
    private int lineIndex;
    private boolean showKeyboard;

    /**
     * The no-argument form leaves the line index at 0 and showKeyboard false.
     */
    public EcWordDetailHideEvent() {
    }

    public EcWordDetailHideEvent(int lineIndex, boolean showKeyboard) {
        this.lineIndex = lineIndex;
        this.showKeyboard = showKeyboard;
    }

    public int getLineIndex() {
        return lineIndex;
    }

    public boolean isShowKeyboard() {
        return showKeyboard;
    }
}
