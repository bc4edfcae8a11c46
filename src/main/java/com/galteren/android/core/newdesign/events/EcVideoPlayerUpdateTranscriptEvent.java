package com.galteren.android.core.newdesign.events;

/**
 * Event to communicate to VideoPlayer Activity to update the Transcript with currently highlighted Line
 */

public class EcVideoPlayerUpdateTranscriptEvent extends EcBaseEvent {

    private int lineIndex;

    /**
     * The index is stored unchecked; a negative value is passed through.
     */
    public EcVideoPlayerUpdateTranscriptEvent(int index) {
        lineIndex = index;
    }

    public int getLineIndex() {
        return lineIndex;
    }
}
