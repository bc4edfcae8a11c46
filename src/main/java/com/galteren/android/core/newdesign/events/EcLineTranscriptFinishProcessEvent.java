/*
 * Wraps one boolean answer result.
 */
package com.galteren.android.core.newdesign.events;

public class EcLineTranscriptFinishProcessEvent extends EcBaseEvent {
    /**
     * The only constructor always overwrites this false initializer.
     */
    private boolean isAnswerCorrect = false;

    public EcLineTranscriptFinishProcessEvent(boolean isAnswerCorrect) {
        this.isAnswerCorrect = isAnswerCorrect;
    }

    public boolean isAnswerCorrect() {
        return isAnswerCorrect;
    }
}
