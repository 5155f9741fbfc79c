package com.ss.berris.configs.keyboard;

/**
 * Immutable event that carries the new keyboard background colour.
 */
public final class KeyboardBackgroundColorSetEvent {

    private final int value;

    public final int getValue() {
        return this.value;
    }

    public KeyboardBackgroundColorSetEvent(int value) {
        this.value = value;
    }
}
