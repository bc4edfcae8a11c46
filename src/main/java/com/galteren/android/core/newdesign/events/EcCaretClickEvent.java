package com.galteren.android.core.newdesign.events;

/**
 * This event is posted when either of the caret buttons is clicked.
 */
public class EcCaretClickEvent extends EcBaseEvent {

    /**
     * True means the left caret was clicked; false means the other caret.
     */
    public EcCaretClickEvent(boolean isLeftCaretClicked) {
        this.isLeftCaretClicked = isLeftCaretClicked;
    }

    public boolean getIsLeftCaretClicked() {
        return this.isLeftCaretClicked;
    }

    private boolean isLeftCaretClicked =  false;
}
