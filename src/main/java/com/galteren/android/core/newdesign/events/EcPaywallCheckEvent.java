/*
 * Wraps one boolean; the field is package-private and non-final, so classes in this package can
 * also change it directly.
 */
package com.galteren.android.core.newdesign.events;

public class EcPaywallCheckEvent extends EcBaseEvent {
	boolean paywallHit;

    public EcPaywallCheckEvent(boolean paywallHit) {
        this.paywallHit = paywallHit;
    }

    public boolean isPaywallHit() {
        return paywallHit;
    }
}
