/*
 * Immutable event that carries whether premium status is now on or off.
 */
package com.ss.berris.billings;

public final class PremiumChangeEvent {

    private final boolean isPremium;

    public PremiumChangeEvent(boolean isPremium) {
        this.isPremium = isPremium;
    }

    public final boolean isPremium() {
        return isPremium;
    }
}
