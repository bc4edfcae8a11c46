/*
 * Carries no data; subscribers react only to its arrival.
 */
package com.galteren.android.core.newdesign.events;

public class EcDialogOfTheDayUpdateEvent extends EcBaseEvent {
}
