/*
 * Mutable event object that carries one SpeakResult; the result can be read or replaced after
 * construction. It uses the SpeakResult from the speakresult package, not the recognizer one that
 * StatusListener takes.
 */
package com.galteren.android.core.audio.events;

import com.galteren.android.core.speakresult.SpeakResult;

public class EcAudioRecorderCompleteEvent {

    private SpeakResult speakResult;

    public EcAudioRecorderCompleteEvent(SpeakResult speakResult) {
        this.speakResult = speakResult;
    }

    public SpeakResult getSpeakResult() {
        return speakResult;
    }

    public void setSpeakResult(SpeakResult speakResult) {
        this.speakResult = speakResult;
    }
}
