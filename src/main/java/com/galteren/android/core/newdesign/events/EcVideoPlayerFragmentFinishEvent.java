package com.galteren.android.core.newdesign.events;

/**
 * Event for signalling video player fragment is to be dismissed
 */

public class EcVideoPlayerFragmentFinishEvent {

    /**
     * Not an EcBaseEvent subclass, so handlers on the base type will not receive it.
     */
    private String errorMessage;

    /**
     * Constructor
     *
     * @param errorMessage the message to show
     */
    public EcVideoPlayerFragmentFinishEvent(String errorMessage) {
        // Stored as given; null or empty are not rejected.
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
