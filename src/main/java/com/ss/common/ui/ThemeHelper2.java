package com.ss.common.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window-level looks: transparent or translucent status bar, fullscreen, and the background shown
 * while a theme plug-in loads.
 */
public class ThemeHelper2 {

    /**
     * Lays the content out behind a transparent status bar (API 21+; older versions keep theirs).
     */
    public static void apply(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Same look as apply, for screens that set their content first.
     */
    public static void applyTheme(Activity activity) {
        apply(activity);
    }

    /**
     * Called before a plug-in loads: a black window background, so nothing light flashes until the
     * plug-in draws.
     */
    public static void prepare(Activity activity) {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
    }

    public static void setFullscreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Translucent status bar with the content laid out beneath it (API 19+).
     */
    public static void setImmersive(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
