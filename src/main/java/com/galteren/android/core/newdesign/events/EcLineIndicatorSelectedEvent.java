/*
 * Carries one selected line index, stored unchecked at construction, so negative or out-of-range
 * values reach readers as given.
 */
package com.galteren.android.core.newdesign.events;

public class EcLineIndicatorSelectedEvent extends EcBaseEvent {
    private int selectedLineIndex;

    public EcLineIndicatorSelectedEvent(int selectedLineIndex) {
        this.selectedLineIndex = selectedLineIndex;
    }

    public int getSelectedLineIndex() {
        return selectedLineIndex;
    }
}
