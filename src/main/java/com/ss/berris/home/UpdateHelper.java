/*
 * Runs one-off migrations guarded by flags in the update preference file; the store migration
 * clears a timestamp kept in the separate stores file.
 */
package com.ss.berris.home;

import android.content.Context;
import android.content.SharedPreferences;

public final class UpdateHelper {

    private final SharedPreferences pref;
    private final SharedPreferences storePref;

    public UpdateHelper(Context context) {
        this.pref = context.getSharedPreferences("update", Context.MODE_PRIVATE);
        this.storePref = context.getSharedPreferences("stores", Context.MODE_PRIVATE);
    }

    public final void doUpdateAtHome() {
    }

    /*
     * Runs once: resets the store's last update time so the store reloads.
     */
    public final void doUpdateInThemeStore() {
        if (pref.getBoolean("update:12", false)) {
            return;
        }

        // Setting the flag first makes every later call return at the check above.
        pref.edit().putBoolean("update:12", true).apply();
        storePref.edit().putLong("lastUpdateTime", 0).apply();
    }
}
