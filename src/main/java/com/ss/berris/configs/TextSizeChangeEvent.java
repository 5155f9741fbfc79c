/*
 * Immutable event carrying a single int text size.
 */
package com.ss.berris.configs;

public final class TextSizeChangeEvent {

    private final int size;

    public final int getSize() {
        return this.size;
    }

    public TextSizeChangeEvent(int size) {
        this.size = size;
    }
}
