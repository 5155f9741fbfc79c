package com.ss.berris.configs.keyboard;

/**
 * Immutable event that carries the new keyboard style index.
 */
public final class KeyboardStyleSetEvent {

    private final int value;

    public final int getValue() {
        return this.value;
    }

    public KeyboardStyleSetEvent(int value) {
        this.value = value;
    }
}
