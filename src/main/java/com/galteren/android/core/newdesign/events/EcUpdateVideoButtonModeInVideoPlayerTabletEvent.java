/*
 * Tells the tablet video player how to set its video button, carrying whether the request comes
 * from an activity's end and whether continue was pressed.
 */
package com.galteren.android.core.newdesign.events;

public class EcUpdateVideoButtonModeInVideoPlayerTabletEvent extends EcBaseEvent {

    private boolean fromActivityEnd;
    private boolean continueBtnPressed;

    /**
     * The no-argument form is the same as passing false for both flags.
     */
    public EcUpdateVideoButtonModeInVideoPlayerTabletEvent(){
       this.continueBtnPressed = false;
       this.fromActivityEnd = false;
    }

    public EcUpdateVideoButtonModeInVideoPlayerTabletEvent(boolean isFromActivityEnd, boolean isContinueButtonPressed){
        continueBtnPressed = isContinueButtonPressed;
        fromActivityEnd = isFromActivityEnd;
    }

    public boolean isFromActivityEnd() {
        return fromActivityEnd;
    }

    public boolean isContinueBtnPressed() {
        return continueBtnPressed;
    }

    /**
     * Only the continue flag can change after construction; fromActivityEnd stays as built.
     */
    public void setContinueBtnPressed(boolean continueBtnPressed) {
        this.continueBtnPressed = continueBtnPressed;
    }

}
