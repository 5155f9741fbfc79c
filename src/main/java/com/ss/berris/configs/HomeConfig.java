/*
 * Immutable home-screen entry made of an icon value, a label value, an action to run, and a flag
 * saying whether it is new. The constructor with a mask follows Kotlin's default-argument form.
 */
package com.ss.berris.configs;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HomeConfig {

    private final int icon;
    private final int label;
    private final Runnable runnable;
    private final boolean hasNew;

    public final Runnable getRunnable() {
        return this.runnable;
    }

    public final boolean getHasNew() {
        return this.hasNew;
    }

    public HomeConfig(int icon, int label, Runnable runnable) {
        this(icon, label, runnable, false);
    }

    public HomeConfig(int icon, int label, Runnable runnable, boolean hasNew) {
        // Throws if runnable is null, so getRunnable never returns null.
        Intrinsics.checkParameterIsNotNull(runnable, "runnable");
        this.icon = icon;
        this.label = label;
        this.runnable = runnable;
        this.hasNew = hasNew;
    }

    public HomeConfig(int icon, int label, Runnable runnable, boolean hasNew, int mask, DefaultConstructorMarker marker) {
        // If mask has bit 8 set, hasNew was left out and becomes false; with mask 0, the given
        // value is kept.
        this(icon, label, runnable, (mask & 8) != 0 ? false : hasNew);
    }

    public final int getIcon() {
        return this.icon;
    }

    public final int getLabel() {
        return this.label;
    }


}
