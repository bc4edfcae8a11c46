/*
 * Event carrying a single show flag, set once in the constructor and read back through isShow.
 */
package com.galteren.android.core.newdesign.events;

public class SpeakLineFeedBackProgressDialogEvent extends EcBaseEvent {
    boolean show;

    public SpeakLineFeedBackProgressDialogEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
