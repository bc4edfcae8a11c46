package com.galteren.android.core.newdesign.events;

/**
 * This event is posted when the quiz web view is closed.
 */
public class CloseQuizWebViewEvent extends EcBaseEvent {

}
