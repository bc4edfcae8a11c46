package com.galteren.android.core.newdesign.events;

import com.galteren.android.core.data.db.content.EcWord;

/**
 * {@link EcBaseEvent} for use when a particular highlighted word is to be updated (or cleared) from the video filmstrip
 */
public class EcVideoStatusUpdateEvent extends EcBaseEvent {

    private EcWord ecWord;
    private int lineIndex;
    private int wordState;

    /**
     * Constructor
     * @param word The {@link EcWord} to process
     */
    public EcVideoStatusUpdateEvent(EcWord word) {
        ecWord = word;
    }
    
    /**
     * Constructor
     * @param word The {@link EcWord} to process 
     * @param lineIndex The index of the current line to which this word belongs
     * @param wordState The state of the current word
     */
    public EcVideoStatusUpdateEvent(EcWord word, int wordState, int lineIndex) {
        ecWord = word;
        this.wordState = wordState;
        this.lineIndex = lineIndex;
    }

    /**
     * @return The ecWord
     */
    public EcWord getEcWord() {
        return ecWord;
    }

    /**
     * @return The state of the current word
     */
    public int getWordState() {
        return wordState;
    }

    /**
     * @return The current index of the line to which this word belongs
     */
    public int getLineIndex() {
        return lineIndex;
    }
}
