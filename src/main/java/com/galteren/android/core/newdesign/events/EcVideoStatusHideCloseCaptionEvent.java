/*
 * Empty signal asking listeners to hide the closed captions.
 */
package com.galteren.android.core.newdesign.events;

public class EcVideoStatusHideCloseCaptionEvent extends EcBaseEvent {

	/* Empty Constructor */
    public EcVideoStatusHideCloseCaptionEvent() {
    }
}
