package com.galteren.android.core.newdesign.events;

import com.galteren.android.core.data.db.content.EcLine;

/**
 * {@link EcBaseEvent} for use when the video has reached the start position 
 * of a line and should start playing
 */
public class EcVideoStartedEvent extends EcBaseEvent {
    
    /** A start position of the video */
    private int startPostion;
    
    /** The {@link EcLine} */
    private EcLine ecLine;
    
    /** The current line index */
    private int lineIndex;
    
    /**
     * Constructor
     * @param startPostion The start position to set
     * @param ecLine The {@link EcLine} to set
     * @param lineIndex The current line index to set
     */
    public EcVideoStartedEvent(int startPostion, EcLine ecLine, int lineIndex) {
        // Uses the setters for position and line but assigns the index directly; both paths store
        // the value unchanged.
        setStartPostion(startPostion);
        setEcLine(ecLine);
        this.lineIndex = lineIndex;
    }
    
    /**
     * Returns the startPostion
     * @return The startPostion
     */
    public int getStartPostion() {
        // The name is spelled startPostion, so callers must use this spelling.
        return startPostion;
    }

    /**
     * @param startPostion The startPostion to set
     */
    public void setStartPostion(int startPostion) {
        this.startPostion = startPostion;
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
     * Always set by the sole constructor, so it is never left at a default.
     */
    public int getLineIndex() {
        return lineIndex;
    }

    public void setLineIndex(int lineIndex) {
        this.lineIndex = lineIndex;
    }
}
