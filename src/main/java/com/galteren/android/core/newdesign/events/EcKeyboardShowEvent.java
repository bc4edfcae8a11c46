/*
 * Bundles a dialog, a line, a word, a line index and an optional string of enabled letters, all
 * set only through the constructors and exposed by getters. Unlike most classes alongside it, it
 * does not extend EcBaseEvent.
 */
package com.galteren.android.core.newdesign.events;

import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.content.EcWord;

public class EcKeyboardShowEvent {
    private EcDialog ecDialog;
    private EcLine ecLine;
    private EcWord ecWord;
    private int lineIndex;
    private String enabledLetters;

    /**
     * Leaves every reference null and lineIndex at 0.
     */
    public EcKeyboardShowEvent() {
    }

    /**
     * Leaves enabledLetters null, so getEnabledLetters returns null for events built this way.
     */
    public EcKeyboardShowEvent(EcDialog ecDialog, EcLine ecLine, EcWord ecWord, int lineIndex) {
        this.ecDialog = ecDialog;
        this.ecLine = ecLine;
        this.ecWord = ecWord;
        this.lineIndex = lineIndex;
    }

    public EcKeyboardShowEvent(EcDialog ecDialog, EcLine ecLine, EcWord ecWord, int lineIndex, String enabledLetters) {
        this.ecDialog = ecDialog;
        this.ecLine = ecLine;
        this.ecWord = ecWord;
        this.lineIndex = lineIndex;
        this.enabledLetters = enabledLetters;
    }

    public EcDialog getEcDialog() {
        return ecDialog;
    }

    public EcLine getEcLine() {
        return ecLine;
    }

    public EcWord getEcWord() {
        return ecWord;
    }

    public int getLineIndex() {
        return lineIndex;
    }

    public String getEnabledLetters() {
        return enabledLetters;
    }
}
