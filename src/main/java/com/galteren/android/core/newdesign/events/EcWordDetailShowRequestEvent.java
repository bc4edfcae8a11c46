package com.galteren.android.core.newdesign.events;

import com.galteren.android.core.data.db.content.EcWord;

/**
 * {@link EcBaseEvent} for use when a particular word is tapped.  This will bring up the word's definition "pop-up"
 */
public class EcWordDetailShowRequestEvent extends EcBaseEvent {

    private EcWord ecWord;
    private int lineIndex;
    private boolean showKeyboardAfter;

    /**
     * Constructor
     * @param word The {@link EcWord} to process
     * @param lineIndex The index of the current line to which this word belongs
     */
    public EcWordDetailShowRequestEvent(EcWord word, int lineIndex) {
        ecWord = word;
        this.lineIndex = lineIndex;
    }
    
    /**
     * Constructor
     * @param word The {@link EcWord} to process
     * @param lineIndex The index of the current line to which this word belongs
     * @param showKeyboardAfter If the virtual keyboard should be shown after the word detail has been dismissed
     */
    public EcWordDetailShowRequestEvent(EcWord word, int lineIndex, boolean showKeyboardAfter) {
        ecWord = word;
        this.lineIndex = lineIndex;
        this.showKeyboardAfter = showKeyboardAfter;
    }
    
    /**
     * @return The ecWord
     */
    public EcWord getEcWord() {
        return ecWord;
    }

    /**
     * @return The index of the current line 
     */
    public int getLineIndex() {
        return lineIndex;
    }
    
    /**
     * Returns the showKeyboardAfter
     * @return The showKeyboardAfter
     */
    public boolean getShowKeyboardAfter() {
        return showKeyboardAfter;
    }
}
