/*
 * Passes a line id and its state string after a speak-result animation; the state can be replaced
 * through its setter, the id cannot.
 */
package com.galteren.android.core.newdesign.events;

public class EcVideoSpeakResultPostAnimation extends EcBaseEvent {

    private String lineState;
    private Long currentLineId;

    public EcVideoSpeakResultPostAnimation(Long lineId, String state) {
        lineState = state;
        currentLineId = lineId;
    }

    public String getLineState() {
        return lineState;
    }

    public void setLineState(String state) {
        lineState = state;
    }

    public Long getCurrentLineId() {
        return currentLineId;
    }
}
