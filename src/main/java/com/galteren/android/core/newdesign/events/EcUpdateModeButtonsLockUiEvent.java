package com.galteren.android.core.newdesign.events;

/**
 * {@link EcBaseEvent} for updating the mode button lock UI
 * Tells the deck to set the lock UI state for all 3 mode buttons
 */
public class EcUpdateModeButtonsLockUiEvent extends EcBaseEvent {

    /* empty constructor */
    public EcUpdateModeButtonsLockUiEvent() {
    }
}
