/*
 * Holds an optional dialog id.
 */
package com.galteren.android.core.newdesign.events;

public class EcNextVideoClickedEvent extends EcBaseEvent {
    private long dialogId;

    /**
     * Leaves dialogId at 0, so readers get 0 when no id was supplied.
     */
    public EcNextVideoClickedEvent() {
    }

    public EcNextVideoClickedEvent(long dialogId) {
        this.dialogId = dialogId;
    }

    public long getDialogId() {
        return dialogId;
    }
}
