package com.ss.berris.configs.keyboard;

/**
 * Immutable event that carries the new keyboard vibration index.
 */
public final class KeyboardVibrationSetEvent {

    private final int value;

    public final int getValue() {
        return this.value;
    }

    public KeyboardVibrationSetEvent(int value) {
        this.value = value;
    }
}
