package com.galteren.android.core.newdesign.events;

import com.galteren.android.core.data.db.content.EcLine;

/**
 * {@link EcBaseEvent} for use when a current split-screen video line has completed playback
 */
public class EcVideoLineEndEvent extends EcBaseEvent {
    
    /** The {@link EcLine} */
    private EcLine ecLine;
    
    /** The current line index */
    private int lineIndex;
    
    /** A flag indicating if this line should have an audio recording */
    private boolean hasAudio;
    
    /**
     * Constructor
     * @param ecLine The {@link EcLine} to set
     */
    public EcVideoLineEndEvent(EcLine ecLine) {
        // Goes through the setter so any later setter logic also applies at construction. Line
        // index stays 0 and hasAudio false.
        setEcLine(ecLine);
    }
    
    /**
     * Constructor
     * @param ecLine The {@link EcLine} to set
     * @param lineIndex The current line index to set 
     */
    public EcVideoLineEndEvent(EcLine ecLine, int lineIndex) {
        // The hasAudio flag stays false with this constructor.
        setEcLine(ecLine);
        setLineIndex(lineIndex);
    }
    
    /**
     * Constructor
     * @param ecLine The {@link EcLine} to set
     * @param lineIndex The current line index to set 
     * @param hasAudio A flag indicating if this line has an audio recording 
     */
    public EcVideoLineEndEvent(EcLine ecLine, int lineIndex, boolean hasAudio) {
        // The only constructor that sets hasAudio; the others leave it false.
        setEcLine(ecLine);
        setLineIndex(lineIndex);
        setHasAudio(hasAudio);
    }

    /**
     * Returns the lineIndex
     * @return The lineIndex
     */
    public int getLineIndex() {
        // Returns 0 when the index was never set, which cannot be told apart from a real first
        // line.
        return lineIndex;
    }

    /**
     * @param lineIndex The lineIndex to set
     */
    public void setLineIndex(int lineIndex) {
        this.lineIndex = lineIndex;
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
     * Returns the hasAudio
     * @return The hasAudio
     */
    public boolean getHasAudio() {
        return hasAudio;
    }

    /**
     * @param hasAudio the hasAudio to set
     */
    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

}
