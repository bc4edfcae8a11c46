/*
 * Aggregates one speech result: meta, request, server and audio parts, a response time, a line
 * score and the list of scored words. The constructor creates an empty score and word list up
 * front, while the other parts stay null until set. The fields are package-private, so classes in
 * this package can assign them directly.
 */
package com.galteren.android.core.speakresult;

import java.util.ArrayList;
import java.util.List;

public class SpeakResult {

    SpeakResultMeta meta = null;
    SpeakResultRequest request = null;
    SpeakResultServer server = null;
    SpeakResultAudio audio = null;
    Long responseTime = null;

    SpeakResultScore score = null;
    List<SpeakResultWord> words = null;

    /**
     * Because of this, getSpeakResultScore and getSpeakResultWords return non-null on a fresh
     * object unless a setter later stores null.
     */
    public SpeakResult() {
        score = new SpeakResultScore();
        words = new ArrayList<SpeakResultWord>();
    }



    public SpeakResultMeta getSpeakResultMeta() {
        return meta;
    }

    public SpeakResultRequest getSpeakResultRequest() {
        return request;
    }

    public void setSpeakResultRequest(final SpeakResultRequest request) {
        this.request = request;
    }

    public SpeakResultServer getServer() {
        return server;
    }

    public void setSpeakResultServer(final SpeakResultServer server) {
        this.server = server;
    }

    public SpeakResultScore getSpeakResultScore() {
        return score;
    }

    public void setSpeakResultScore(final SpeakResultScore speakResultScore) {
        this.score = speakResultScore;
    }

    public List<SpeakResultWord> getSpeakResultWords() {
        return words;
    }

    public void setSpeakResultWords(final List<SpeakResultWord> speakResultWords) {
        this.words = speakResultWords;
    }

    public void addSpeakResultWord(final SpeakResultWord speakResultWord) {
        // Recreates the list if setSpeakResultWords stored null, so the add below always has a
        // list to append to.
        if ( words == null ) {
            words = new ArrayList<SpeakResultWord>();
        }
        words.add(speakResultWord);
    }

    public SpeakResultAudio getSpeakResultAudio() {
        return audio;
    }

    public void setSpeakResultAudio(final SpeakResultAudio speakResultAudio) {
        this.audio = speakResultAudio;
    }

    public Long getResponseTime() {
        return responseTime;
    }

    /**
     * Takes a primitive long that is boxed into the field; getResponseTime returns null until this
     * is called.
     */
    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }
}
