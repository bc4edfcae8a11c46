/*
 * Marker event with no payload, extending the empty EcBaseEvent.
 */
package com.galteren.android.core.newdesign.events;

public class EcFacebookShareEvent extends EcBaseEvent {
}
