package com.ss.berris.configs.keyboard;

/**
 * Immutable event that carries the new keyboard text colour.
 */
public final class KeyboardTextColorSetEvent {

    private final int value;

    public final int getValue() {
        return this.value;
    }

    public KeyboardTextColorSetEvent(int value) {
        this.value = value;
    }
}
