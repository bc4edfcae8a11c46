/*
 * Payload-free event; subscribers receive only its type.
 */
package com.galteren.android.core.newdesign.events;

public class EcDialogDetailRetryEvent extends EcBaseEvent {
}
