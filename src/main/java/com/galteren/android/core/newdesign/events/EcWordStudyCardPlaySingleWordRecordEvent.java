package com.galteren.android.core.newdesign.events;

/**
 * {@link EcBaseEvent} for use when a grading success modal's handlers have failed or have
 * indicated that the recording should be replayed.
 */
public class EcWordStudyCardPlaySingleWordRecordEvent extends EcBaseEvent {

    /**
     * Constructor
     */
    public EcWordStudyCardPlaySingleWordRecordEvent() {
    }
    
}
