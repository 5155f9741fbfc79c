/*
 * Immutable event carrying the chosen wallpaper as a string.
 */
package com.ss.berris.configs;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperSelectedEvent {

    private final String value;

    public final String getValue() {
        return this.value;
    }

    public WallpaperSelectedEvent(String value) {
        // Throws on null at construction, so getValue never returns null.
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.value = value;
    }
}
