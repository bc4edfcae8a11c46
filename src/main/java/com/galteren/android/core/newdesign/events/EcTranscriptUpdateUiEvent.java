package com.galteren.android.core.newdesign.events;

/**
 * event for updating track number, story title
 */
public class EcTranscriptUpdateUiEvent extends EcBaseEvent {
    /* empty constructor */
    public EcTranscriptUpdateUiEvent() {
    }
}
