package com.ss.berris.configs;

import kotlin.c.b.h;

/**
 * Immutable event that carries the selected wallpaper value.
 */
public final class WallpaperSelectedEvent {

    private final String value;

    public final String getValue() {
        return this.value;
    }

    public WallpaperSelectedEvent(String value) {
        h.b(value, "value");
        this.value = value;
    }
}
