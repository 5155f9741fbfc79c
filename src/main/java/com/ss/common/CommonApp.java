package com.ss.common;

import android.app.Application;

/**
 * Base application; keeps the running instance for code that has no Context at hand.
 */
public class CommonApp extends Application {

    private static CommonApp instance;

    public static CommonApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
