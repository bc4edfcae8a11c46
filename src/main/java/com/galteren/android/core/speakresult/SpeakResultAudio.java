/*
 * Holds the stream name and audio URL of a result's audio; the no-argument constructor leaves both
 * null until the setters fill them.
 */
package com.galteren.android.core.speakresult;

public class SpeakResultAudio {

    private String streamName;
    private String audioUrl;

    public SpeakResultAudio() {

    }

    public SpeakResultAudio(final String streamName, final String audioUrl) {
        this.streamName = streamName;
        this.audioUrl   = audioUrl;
    }

    public String getStreamName() {
        return streamName;
    }

    public void setStreamName(final String streamName) {
        this.streamName = streamName;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(final String audioUrl) {
        this.audioUrl = audioUrl;
    }

}
