/*
 * Wraps one int height set at construction; nothing checks its sign or range.
 */
package com.galteren.android.core.newdesign.events;

public class EcTranscriptLayoutMoveEvent extends EcBaseEvent {
    private int height;

    public EcTranscriptLayoutMoveEvent(int height){
        this.height = height;
    }

    public int getHeight(){
        return height;
    }
}
