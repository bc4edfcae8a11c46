/*
 * Bundles a dialog, a line, a word, a line index and the isFromKeyboardSlowSpeak flag, all fixed
 * by the one constructor. It shares its first four fields with EcKeyboardShowEvent, but adds the
 * flag and extends EcBaseEvent.
 */
package com.galteren.android.core.newdesign.events;

import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.content.EcWord;

public class EcSlowSpeakClickedEvent extends EcBaseEvent {
    private EcDialog ecDialog;
    private EcLine ecLine;
    private EcWord ecWord;
    private int lineIndex;
    private boolean isFromKeyboardSlowSpeak;

    /**
     * Nothing here is null-checked, so any of the three references may reach readers as null.
     */
    public EcSlowSpeakClickedEvent(EcDialog ecDialog, EcLine ecLine, EcWord ecWord, int lineIndex, boolean isFromKeyboardSlowSpeak) {
        this.ecDialog = ecDialog;
        this.ecLine = ecLine;
        this.ecWord = ecWord;
        this.lineIndex = lineIndex;
        this.isFromKeyboardSlowSpeak = isFromKeyboardSlowSpeak;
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

    public boolean isFromKeyboardSlowSpeak() { return isFromKeyboardSlowSpeak;}
}
