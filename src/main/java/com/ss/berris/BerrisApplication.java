/*
 * Extends CommonApp's onCreate: after the parent's setup, ties DLLog output to Logger.shouldLog(),
 * initializes ActiveAndroid with this context, then calls AppInitializer.init(this).
 */
package com.ss.berris;

import android.content.Context;

import startup.AppInitializer;

import com.activeandroid.ActiveAndroid;
import com.ryg.dynamicload.DLLog;
import com.ss.common.Logger;
import com.ss.common.CommonApp;

public final class BerrisApplication extends CommonApp {

    @Override
    public void onCreate() {
        super.onCreate();

        DLLog.enabled = Logger.shouldLog();
        ActiveAndroid.initialize(this, false);
        AppInitializer.init(this);
    }
}
