/*
 * Saves the chosen theme's package and launcher class in a private preference file and builds
 * plugin intents from them. It also keeps a flag for whether the launcher is alive.
 */
package com.ss.berris.home;

import android.content.Context;
import android.content.SharedPreferences;

import com.ryg.dynamicload.internal.DLIntent;
import com.ss.berris.themes.Theme;
import com.ss.common.Logger;

public class LauncherPref {

    private static final String PREFFILE = "e_launcher";

    private static final String DEFAULT_THEME_PACKAGE = "";
    private static final String LAUNCHER_CLASS = "launcher_class";
    private static final String LOCK_CLASS = "lock_class";
    private static final String PACKAGE = "e_package";
    private SharedPreferences pref;

    public LauncherPref(Context context) {
        this.pref = context.getSharedPreferences(PREFFILE, Context.MODE_PRIVATE);
    }

    /**
     * Writes only the package and the launcher class; the lock class key read by getLockerIntent
     * is not written anywhere in this class.
     */
    public void apply(Theme theme) {
        pref.edit()
                .putString(PACKAGE, theme.getPackageName())
                .putString(LAUNCHER_CLASS, theme.getClassName())
                .apply();
    }

    public DLIntent getLauncherIntent() {
        // Keys that are missing fall back to DEFAULT_THEME_PACKAGE, so before the first apply call
        // both the package and the class come back as that default.
        String pkg = pref.getString(PACKAGE, DEFAULT_THEME_PACKAGE);
        String launcher = pref.getString(LAUNCHER_CLASS, DEFAULT_THEME_PACKAGE);

        return new DLIntent(pkg, launcher);
    }

    public DLIntent getLockerIntent() {
        String pkg = pref.getString(PACKAGE, DEFAULT_THEME_PACKAGE);
        String locker = pref.getString(LOCK_CLASS, DEFAULT_THEME_PACKAGE);

        return new DLIntent(pkg, locker);
    }

    /**
     * Defaults to false when the flag has never been set.
     */
    public boolean isLauncherAlive() {
        return pref.getBoolean("isLauncherAlive", false);
    }

    public void setLauncherAlive(boolean isLauncherAlive) {
        Logger.d("LauncherPref", "setLauncherAlive: " + isLauncherAlive);
        pref.edit().putBoolean("isLauncherAlive", isLauncherAlive).apply();
    }
}
