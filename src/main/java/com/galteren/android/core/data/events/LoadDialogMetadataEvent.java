package com.galteren.android.core.data.events;

/**
 * Event carrying the ID of a dialog whose metadata is concerned.
 */
public class LoadDialogMetadataEvent {

    /**
     * This class is not an Event subclass and is not stored in the queue.
     */
    private long dialogId;

    public LoadDialogMetadataEvent(long dialogId) {
        this.dialogId = dialogId;
    }

    public long getDialogId() {
        return dialogId;
    }

    public void setDialogId(long dialogId) {
        this.dialogId = dialogId;
    }
}
