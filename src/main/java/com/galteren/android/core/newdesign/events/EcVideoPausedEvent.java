package com.galteren.android.core.newdesign.events;

import com.galteren.android.core.data.db.content.EcLine;

/**
 * The position is an int, so it shares the unit of whatever player position the poster passes.
 */
public class EcVideoPausedEvent extends EcBaseEvent {

    private int videoPosition;
    private EcLine ecLine;
    
    /**
     * Constructor
     * @param videoPosition The video position to set
     */
    public EcVideoPausedEvent(int videoPosition) {
        // Leaves the line null; subscribers must allow for a pause with no line.
        setVideoPosition(videoPosition);
    }
    
    /**
     * Constructor
     * @param videoPosition The video position to set
     * @param ecLine The {@link EcLine} to set
     */
    public EcVideoPausedEvent(int videoPosition, EcLine ecLine) {
        // Both values go through their setters, the same path as later updates.
        setVideoPosition(videoPosition);
        setEcLine(ecLine);
    }
    
    /**
     * Returns the videoPosition
     * @return The videoPosition
     */
    public int getVideoPosition() {
        return videoPosition;
    }

    /**
     * @param videoPosition The videoPosition to set
     */
    public void setVideoPosition(int videoPosition) {
        this.videoPosition = videoPosition;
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

}
