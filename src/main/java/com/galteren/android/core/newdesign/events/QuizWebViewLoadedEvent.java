/*
 * Fieldless event class; it carries no data beyond what EcBaseEvent holds.
 */
package com.galteren.android.core.newdesign.events;

public class QuizWebViewLoadedEvent extends EcBaseEvent {

}
