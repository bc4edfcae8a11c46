package com.galteren.android.core.newdesign.events;

/**
 * Used to notify user that the Continue Button from Quiz Web View is clicked
 */
public class QuizWebContinueButtonClickedEvent extends EcBaseEvent {

}
