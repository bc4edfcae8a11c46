/*
 * Reports that the video has reached a line's cue, carrying the line index and, optionally, the
 * EcLine itself.
 */
package com.galteren.android.core.newdesign.events;

import com.galteren.android.core.data.db.content.EcLine;

public class EcVideoLineCueStarted extends EcBaseEvent {
    private int lineIndex;
    private EcLine ecLine;

    /**
     * With this constructor getEcLine returns null unless setEcLine is called first.
     */
    public EcVideoLineCueStarted(int lineIndex) {
        this.lineIndex = lineIndex;
    }

    public EcVideoLineCueStarted(EcLine line, int lineIndex) {
        this.ecLine = line;
        this.lineIndex = lineIndex;
    }

    public int getLineIndex() {
        return lineIndex;
    }

    public EcLine getEcLine() {
        return ecLine;
    }

    /**
     * Both setters let a handler change the line or index after the event is built.
     */
    public void setEcLine(EcLine ecLine) {
        this.ecLine = ecLine;
    }

    public void setLineIndex(int lineIndex) {
        this.lineIndex = lineIndex;
    }
}
