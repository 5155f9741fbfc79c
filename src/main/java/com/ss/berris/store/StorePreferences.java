/*
 * Wraps a private shared-preferences file named "stores" that holds store flags and timestamps:
 * whether a new theme exists, the last update time, and the last preload time used to limit theme
 * preloading to once a day. Writes use apply, so they are saved asynchronously.
 */
package com.ss.berris.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

public final class StorePreferences {

    private final SharedPreferences sp;

    public StorePreferences(Context context) {
        this.sp = context.getSharedPreferences("stores", Context.MODE_PRIVATE);
    }

    public final SharedPreferences getSp() {
        return this.sp;
    }

    public final boolean hasNewTheme() {
        return this.sp.getBoolean("hasNewTheme", false);
    }

    public final long lastUpdateTime() {

        return this.sp.getLong("lastUpdateTime", 0L);
    }

    public final void setHasNewTheme(boolean hasNewTheme) {

        this.sp.edit().putBoolean("hasNewTheme", hasNewTheme).apply();
    }

    public final void setLastUpdateTime(long time) {

        this.sp.edit().putLong("lastUpdateTime", time).apply();
    }

    /**
     * Returns true at most once a day and stores the current time when it does. With no stored
     * time the result is true.
     */
    public final boolean shouldPreloadThemes() {

        long currentTime = System.currentTimeMillis();

        // Example: if a preload was stored 23 hours ago, the gap is below DAY_IN_MILLIS
        // (86,400,000 ms), so the result is false and the stored time is left as it is; at 24
        // hours the result is true.
        boolean shouldPreload = currentTime - this.sp.getLong("lastPreloadTime", 0L) >= DateUtils.DAY_IN_MILLIS;

        if (shouldPreload) {
            this.sp.edit()
                  .putLong("lastPreloadTime", currentTime)
                  .apply();
        }

        return shouldPreload;
    }
}
