package com.galteren.android.core.newdesign.events;

/**
 * Used to notify user that the Start Button from Quiz Web View is clicked
 */
public class QuizWebViewStartButtonClickedEvent extends EcBaseEvent {

}
