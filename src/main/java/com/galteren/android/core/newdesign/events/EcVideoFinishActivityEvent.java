/*
 * Asks a listener to close the current activity, carrying a result code and a continue-button
 * flag; each one-argument constructor sets only one of them.
 */
package com.galteren.android.core.newdesign.events;

/**
 * {@link EcBaseEvent} for closing activity
 */
public class EcVideoFinishActivityEvent extends EcBaseEvent {

    private int resultCode;
    private boolean continueBtnPressed;

    public EcVideoFinishActivityEvent() {
        continueBtnPressed = false;
        resultCode = 0;
    }

    /**
     * resultCode stays 0 here, so new EcVideoFinishActivityEvent(true) gives code 0 and flag true.
     */
    public EcVideoFinishActivityEvent(boolean isContinueButtonPressed) {
        continueBtnPressed = isContinueButtonPressed;
    }

    /**
     * continueBtnPressed stays false here, though its setter can still change it later.
     */
    public EcVideoFinishActivityEvent(int rCode) {
        resultCode = rCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public boolean isContinueBtnPressed() {
        return continueBtnPressed;
    }

    public void setContinueBtnPressed(boolean continueBtnPressed) {
        this.continueBtnPressed = continueBtnPressed;
    }
}
