/*
 * Pairs a word with a line index and exposes both read-only; nothing validates either value, so a
 * null word or a negative index passes through unchanged.
 */
package com.galteren.android.core.newdesign.events;

import com.galteren.android.core.data.db.content.EcWord;

public class EcFeaturedWordStatusEvent extends EcBaseEvent {
    private EcWord featuredWord;
    private int lineIndex;

    public EcFeaturedWordStatusEvent(EcWord featuredWord, int lineIndex) {
        this.featuredWord = featuredWord;
        this.lineIndex = lineIndex;
    }

    public EcWord getFeaturedWord() {
        return featuredWord;
    }

    public int getLineIndex() {
        return lineIndex;
    }
}
