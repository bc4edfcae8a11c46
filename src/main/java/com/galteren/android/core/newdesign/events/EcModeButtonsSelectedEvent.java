/*
 * Holds an activity type, a selection flag and a completion flag, all fixed at construction and
 * read through getters.
 */
package com.galteren.android.core.newdesign.events;

import com.galteren.android.core.util.EcConstants;

public class EcModeButtonsSelectedEvent extends EcBaseEvent {
    private boolean setSelected = false;
    /**
     * Both constructors assign this field, so the DIALOG_WATCH default never survives, and a null
     * argument yields null.
     */
    private EcConstants.ActivityType currentActivity = EcConstants.ActivityType.DIALOG_WATCH;
    private boolean wlsCompleted;

    /**
     * Leaves wlsCompleted at its default of false.
     */
    public EcModeButtonsSelectedEvent(EcConstants.ActivityType currentActivity, boolean setSelected) {
        this.currentActivity = currentActivity;
        this.setSelected = setSelected;
    }

    public EcModeButtonsSelectedEvent(EcConstants.ActivityType currentActivity, boolean setSelected, boolean isWlsCompleted) {
        this.currentActivity = currentActivity;
        this.setSelected = setSelected;
        this.wlsCompleted = isWlsCompleted;
    }

    public boolean isSelected() {
        return setSelected;
    }

    public EcConstants.ActivityType getCurrentActivityType() {
        return currentActivity;
    }

    public boolean isWlsCompleted() {
        return wlsCompleted;
    }
}
