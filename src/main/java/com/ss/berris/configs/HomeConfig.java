package com.ss.berris.configs;

import kotlin.c.b.e_2;
import kotlin.c.b.h;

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

    public HomeConfig(int icon, int label, Runnable runnable, boolean hasNew) {
        h.b(runnable, "runnable");
        this.icon = icon;
        this.label = label;
        this.runnable = runnable;
        this.hasNew = hasNew;
    }

    /**
     * Uses false instead of hasNew when bit 8 of mask is set. For example, mask 8 gives false and
     * mask 0 keeps hasNew. marker is never read.
     */
    public HomeConfig(int icon, int label, Runnable runnable, boolean hasNew, int mask, e_2 marker) {
        this(icon, label, runnable, (mask & 8) != 0 ? false : hasNew);
    }

    public final int getIcon() {
        return this.icon;
    }

    public final int getLabel() {
        return this.label;
    }


}
