/*
 * Wraps a home activity in a theme while answering every resource lookup from the home's native
 * resources rather than from the wrapped context.
 */
package com.ss.berris.home;

import android.content.res.Resources;
import android.view.ContextThemeWrapper;

public final class BerrisContextThemeWrapper extends ContextThemeWrapper {

    private final BaseHome home;

    public BerrisContextThemeWrapper(BaseHome home, int themeResId) {
        super(home, themeResId);
        this.home = home;
    }

    public final BaseHome getHome() {
        return this.home;
    }

    @Override
    public Resources getResources() {
        return home.getNativeResources();
    }
}
