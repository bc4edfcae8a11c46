package com.galteren.android.core.newdesign.events;

/**
 * {@link EcBaseEvent} for use when the a video fragment has been fully initialized and is ready to 
 * receive other commands or interactions 
 */
public class EcVideoFragmentReadyEvent extends EcBaseEvent {
    /** The loadTimestamp for dialog */
    private long loadTimestamp;
    /**
     * Stays null when the single-argument constructor is used, so subscribers must handle a null
     * name.
     */
    private String fragmentName;

    /**
     * Constructor
     * @param loadTimestamp loadTimestamp for dialog
     */
    public EcVideoFragmentReadyEvent(long loadTimestamp) {
        // The fragment name is left null here.
        this.loadTimestamp = loadTimestamp;
    }

    /**
     * Constructor
     * @param loadTimestamp loadTimestamp for dialog
     */
    public EcVideoFragmentReadyEvent(long loadTimestamp, String fragmentName) {
        this.loadTimestamp = loadTimestamp;
        this.fragmentName = fragmentName;
    }

    public long getLoadTimestamp() {
        return loadTimestamp;
    }

    /**
     * Returns null for events built with only a timestamp.
     */
    public String getFragmentName() {
        return fragmentName;
    }
}
