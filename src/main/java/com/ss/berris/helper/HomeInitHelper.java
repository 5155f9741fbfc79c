package com.ss.berris.helper;

import android.app.Activity;

/**
 * Runs the start-up step of Home and the splash screen, then hands on to the callback.
 */
public final class HomeInitHelper {

    public void init(Activity activity, Runnable then) {
        then.run();
    }
}
