/*
 * Wraps the berris_pref preference file with a consume-once flag check and wallpaper values stored
 * per package.
 */
package com.ss.berris.impl;

import android.content.Context;
import android.content.SharedPreferences;

public final class BerrisPreference {

    private final SharedPreferences sp;

    public BerrisPreference(Context context) {
        sp = context.getSharedPreferences("berris_pref", Context.MODE_PRIVATE);
    }

    /**
     * Returns true only on the first call for a key, because an absent key defaults to true and
     * that call then stores false.
     */
    public final boolean checkFirstTimeOTP(String key) {
        boolean firstTimeUsing = sp.getBoolean(key, true);

        if (firstTimeUsing) {
            sp.edit().putBoolean(key, false).apply();
        }

        return firstTimeUsing;
    }

    public final SharedPreferences getSp() {
        return sp;
    }

    public final String getWallpaper(String pkg) {
        // The key is wpp_ followed by the package; the default is returned when nothing is stored.
        return sp.getString("wpp_" + pkg, "");
    }

    public final void setWallpaper(String pkg, String value) {
        sp.edit().putString("wpp_" + pkg, value).apply();
    }
}
