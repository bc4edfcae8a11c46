/*
 * Payload-free marker event; it does not extend EcBaseEvent.
 */
package com.galteren.android.core.newdesign.events;

public class DialogCompleteEvent {

}
