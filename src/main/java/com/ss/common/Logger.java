package com.ss.common;

import android.util.Log;

/**
 * Debug logging behind one switch.
 */
public class Logger {

    /**
     * Logging is on in this (debug) build.
     */
    private static final boolean LOG = true;

    public static boolean shouldLog() {
        return LOG;
    }

    public static void d(String tag, String msg) {
        if (shouldLog()) {
            Log.d(tag, msg);
        }
    }
}
