/*
 * Pairs a line index with a word, both fixed at construction; nothing checks the word, so it may
 * be null.
 */
package com.galteren.android.core.newdesign.events;

import com.galteren.android.core.data.db.content.EcWord;

public class EcTranscriptBoxedTextTouchedEvent extends EcBaseEvent{
	
	private int lineIndex;
	private EcWord ecWord;

    public EcTranscriptBoxedTextTouchedEvent(int lineIndex, EcWord ecWord) {
        this.lineIndex = lineIndex;
        this.ecWord = ecWord;
    }

    public int getLineIndex() {
        return lineIndex;
    }

    public EcWord getEcWord() {
        return ecWord;
    }
}
