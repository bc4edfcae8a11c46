/*
 * Wraps a single int key code that is set once at construction and read back through its getter.
 */
package com.galteren.android.core.newdesign.events;

public class EcKeyboardEvent extends EcBaseEvent {
    private int keyCode;

    public EcKeyboardEvent(int keyCode) {
        this.keyCode = keyCode;
    }

    public int getKeyCode() {
        return keyCode;
    }
}
