package com.ss.berris.configs.keyboard;

/**
 * Immutable event that carries the new keyboard button colour.
 */
public final class KeyboardButtonColorSetEvent {

    private final int value;

    public final int getValue() {
        return this.value;
    }

    public KeyboardButtonColorSetEvent(int value) {
        this.value = value;
    }
}
