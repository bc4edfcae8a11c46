package com.galteren.android.core.audio.events;

/**
 * Posted while recording with the current input level, for the VU meter.
 */
public class EcAudioRecorderVolumeEvent {

    private final int volume;

    public EcAudioRecorderVolumeEvent(int volume) {
        this.volume = volume;
    }

    public int getVolume() {
        return volume;
    }
}
