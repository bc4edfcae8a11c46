/*
 * Marker event with no fields or state, so its type alone carries the signal.
 */
package com.galteren.android.core.audio.events;

public class EcAudioRecorderStopEvent {

    public EcAudioRecorderStopEvent() {

    }
}
