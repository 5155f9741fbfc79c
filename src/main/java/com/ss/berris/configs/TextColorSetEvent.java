/*
 * Immutable event that pairs a console ColorType with an int value, so a listener knows which text
 * color to set and what to set it to.
 */
package com.ss.berris.configs;

import com.ss.aris.open.console.functionality.ITextureAris;

import kotlin.jvm.internal.Intrinsics;

public final class TextColorSetEvent {

    private final ITextureAris.ColorType type;
    private final int value;

    public final ITextureAris.ColorType getType() {
        return this.type;
    }

    public final int getValue() {
        return this.value;
    }

    public TextColorSetEvent(ITextureAris.ColorType type, int value) {
        // A null type throws at construction, so getType never returns null.
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.type = type;
        this.value = value;
    }
}
