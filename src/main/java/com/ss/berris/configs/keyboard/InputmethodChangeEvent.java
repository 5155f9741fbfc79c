package com.ss.berris.configs.keyboard;

/**
 * Immutable event that carries the newly chosen input method index.
 */
public final class InputmethodChangeEvent {

    private final int method;

    public final int getMethod() {
        return this.method;
    }

    public InputmethodChangeEvent(int method) {
        this.method = method;
    }
}
