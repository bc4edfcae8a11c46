package com.galteren.android.core.audio.events;

/**
 * Posted when the recorder has started (true) or could not start (false).
 */
public class EcAudioRecorderReadyEvent {

    private final boolean ready;

    public EcAudioRecorderReadyEvent(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }
}
