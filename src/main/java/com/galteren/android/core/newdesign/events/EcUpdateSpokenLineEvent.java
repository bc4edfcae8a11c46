/*
 * Carries one EcSpokenLine to whichever listener handles it; unlike most events here it does not
 * extend EcBaseEvent.
 */
package com.galteren.android.core.newdesign.events;

import com.galteren.android.core.data.db.progress.EcSpokenLine;

public class EcUpdateSpokenLineEvent {
    EcSpokenLine spokenLine;

    public EcUpdateSpokenLineEvent(EcSpokenLine spokenLine) {
        this.spokenLine = spokenLine;
    }

    public EcSpokenLine getSpokenLine() {
        return spokenLine;
    }
}
