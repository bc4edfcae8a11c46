/*
 * Wraps one movement height; the field is package-private and non-final, so code in the same
 * package can change it.
 */
package com.galteren.android.core.newdesign.events;

public class EcTranscriptMoveEvent extends EcBaseEvent{
    int movementHeight;

    public EcTranscriptMoveEvent(int movementHeight){
        this.movementHeight = movementHeight;
    }

    public int getMovementHeight(){
        return movementHeight;
    }
}
