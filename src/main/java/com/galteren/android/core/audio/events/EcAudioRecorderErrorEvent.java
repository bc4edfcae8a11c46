package com.galteren.android.core.audio.events;

/**
 * Posted when recording or scoring a line fails; carries the message to show.
 */
public class EcAudioRecorderErrorEvent {

    private final String errorMessage;

    public EcAudioRecorderErrorEvent(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
