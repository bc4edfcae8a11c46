/*
 * Wraps one boolean; the constructor's argument always replaces the field's false initializer.
 */
package com.galteren.android.core.newdesign.events;

public class EcPostRollResetFlagEvent extends EcBaseEvent {
    private boolean isPostRollShowing = false;

    public EcPostRollResetFlagEvent(boolean isPostRollShowing) {
        this.isPostRollShowing = isPostRollShowing;
    }

    public boolean getIsPostRollShowing() {
        return isPostRollShowing;
    }
}
