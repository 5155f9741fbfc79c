package com.ss.berris.configs.keyboard;

/**
 * Immutable event that carries whether the keyboard shows symbols.
 */
public final class DisplaySymbolChangeEvent {

    private final boolean value;

    public final boolean getValue() {
        return this.value;
    }

    public DisplaySymbolChangeEvent(boolean value) {
        this.value = value;
    }
}
