/*
 * Wraps one connectivity boolean, set once by the constructor and read through isConnected.
 */
package com.galteren.android.core.newdesign.events;

public class EcNetworkStateChangeEvent extends EcBaseEvent {
    private boolean connected;

    public EcNetworkStateChangeEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
