package com.galteren.android.core.newdesign.events;

import com.galteren.android.core.data.db.content.EcLine;

/**
 * {@link EcBaseEvent} for use when a previous split-screen recording has completed playback and it
 * is time to continue playing the video of the next line
 */
public class EcVideoPlayNextLineEvent extends EcBaseEvent {
    
    /** The {@link EcLine} */
    private EcLine ecLine;
    
    /** The current line index */
    private int lineIndex;
    
    /**
     * Constructor
     * @param ecLine The {@link EcLine} to set
     */
    public EcVideoPlayNextLineEvent(EcLine ecLine) {
        // Line index stays 0, which looks the same as an explicit first line.
        setEcLine(ecLine);
    }
    
    /**
     * Constructor
     * @param ecLine The {@link EcLine} to set
     * @param lineIndex The line index to set
     */
    public EcVideoPlayNextLineEvent(EcLine ecLine, int lineIndex) {
        // The only constructor that sets the index.
        setEcLine(ecLine);
        setLineIndex(lineIndex);
    }

    /**
     * Returns the ecLine
     * @return The ecLine
     */
    public EcLine getEcLine() {
        return ecLine;
    }

    /**
     * @param ecLine The ecLine to set
     */
    public void setEcLine(EcLine ecLine) {
        this.ecLine = ecLine;
    }

    /**
     * Returns the lineIndex
     * @return The lineIndex
     */
    public int getLineIndex() {
        // Returns 0 when built with the one-argument constructor.
        return lineIndex;
    }

    /**
     * @param lineIndex The lineIndex to set
     */
    public void setLineIndex(int lineIndex) {
        this.lineIndex = lineIndex;
    }

}
