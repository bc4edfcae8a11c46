package com.galteren.android.core.newdesign.events;

import com.galteren.android.core.data.db.content.EcWord;

/**
 * {@link EcBaseEvent} for use when a particular highlighted word's animation has ended
 */
public class EcVideoStatusAnimationEndEvent extends EcBaseEvent {

    private EcWord ecWord;
    private int lineIndex;
    private int wordState;

    /**
     * Constructor
     * @param word The {@link EcWord} to process
     * @param lineIndex The index of the current line to which this word belongs
     * @param wordState The state of the current word
     */
    public EcVideoStatusAnimationEndEvent(EcWord word, int lineIndex, int wordState) {
        // Argument order is word, line index, state; the sibling EcVideoStatusUpdateEvent takes
        // state before line index.
        ecWord = word;
        this.lineIndex = lineIndex;
        this.wordState = wordState;
    }
    
    /**
     * @return The ecWord
     */
    public EcWord getEcWord() {
        return ecWord;
    }

    /**
     * @return The lineIndex
     */
    public int getLineIndex() {
        return lineIndex;
    }

    /**
     * @return The state of the current word
     */
    public int getWordState() {
        return wordState;
    }

}
