package com.galteren.android.core.newdesign.events;

/**
 * Asks the player to play one word of the user's recording, from its start to its end time (ms).
 */
public class EcWordStudyCardPlayRecorderWordEvent extends EcBaseEvent {

    private final Long startTime;
    private final Long endTime;

    public EcWordStudyCardPlayRecorderWordEvent(Long startTime, Long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }
}
