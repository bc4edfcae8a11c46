/*
 * Holds two booleans that are set once at construction and read through getters.
 */
package com.galteren.android.core.newdesign.events;

public class EcLearnStatusUpdateEvent extends EcBaseEvent{
	
	private boolean lineCompleted;
    private boolean isExerciseUnlocked;

    public EcLearnStatusUpdateEvent(boolean isLineComplete, boolean isExerciseUnlocked) {
        this.lineCompleted = isLineComplete;
        this.isExerciseUnlocked = isExerciseUnlocked;
    }

    public boolean isLineCompleted() {
        return lineCompleted;
    }
    
    /**
     * Returns the value passed as the constructor's isExerciseUnlocked argument.
     */
    public boolean isLineHasCorrectAnswer() {
    	return this.isExerciseUnlocked;
    }
}
