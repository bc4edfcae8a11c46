package com.galteren.android.core.newdesign.events;

/**
 * Event class to trigger activity completion for quiz web
 * returning to deck after the user taps 'CONTINUE' button
 */
public class QuizWebCompleteActivityEvent extends EcBaseEvent {
}
