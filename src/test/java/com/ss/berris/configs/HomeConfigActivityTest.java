/*
 * Checks the home screen's long-press menu from start to finish. The STANDIN package is installed
 * and selected, a new-theme mark is stored, and Home is started with the HOME category. A long
 * press on the theme's view opens HomeConfigActivity. The test then checks the four menu rows and
 * picks a colour wallpaper through two dialogs. Finally it checks that the colour is saved for the
 * theme package, shown in the theme's wallpaper view, and that the menu finishes.
 */
package com.ss.berris.configs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.avos.avoscloud.AVStore;
import com.ss.a2is.R;
import com.ss.a2is.standin.StandInTheme;
import com.ss.berris.TestSupport;
import com.ss.berris.home.Home;
import com.ss.berris.impl.BerrisPreference;
import com.ss.berris.store.StorePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeConfigActivityTest {

    /**
     * The position is a child index among the laid-out rows, not an adapter position; the touch
     * goes to that child's centre.
     */
    private static void tap(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        TestSupport.idle();
    }

    @Test
    public void longPressOpensTheMenuAndAPickedColourBecomesTheWallpaper() {
        TestSupport.useSeed();
        AVStore.reset();
        TestSupport.installStandInTheme(100);
        TestSupport.selectStandInTheme();
        // The stored new-theme mark is what the first row's dot reflects.
        new StorePreferences(TestSupport.app()).setHasNewTheme(true);
        Home home = (Home) TestSupport.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(TestSupport.app().getPackageName()));
        // The Home activity exposes the theme object it loaded, which here is the StandInTheme
        // selected above.
        StandInTheme theme = (StandInTheme) home.getMRemoteActivity();
        theme.getLongClickableView().performLongClick();
        // The long press records an intent; follow starts it and returns the menu.
        HomeConfigActivity menu = (HomeConfigActivity) TestSupport.follow(home);
        // Advances the main looper clock by 500 ms, so delayed work in the menu runs before its
        // rows are read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        RecyclerView rows = (RecyclerView) menu.findViewById(R.id.recyclerView);
        assertEquals(4, rows.getChildCount());
        assertEquals("Themes\nWallpaper\nSettings\nRestart\n", TestSupport.visibleText(menu));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.home_config_dot).getVisibility());
        // The last row is checked for full opacity.
        assertEquals(1f, rows.getChildAt(3).getAlpha(), 0f);

        // Row 1 is Wallpaper. Its dialog's second choice opens the colour picker.
        tap(rows, 1);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        TestSupport.idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getWindow().getDecorView().findViewWithTag(0xFFF44336).performClick();
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();

        // The wallpaper is stored as the decimal string of the colour int, keyed by the theme's
        // package.
        assertEquals(String.valueOf(0xFFF44336), new BerrisPreference(home).getWallpaper(TestSupport.STANDIN));
        assertEquals(0xFFF44336, ((ColorDrawable) theme.getWallpaperView().getDrawable()).getColor());
        assertTrue(menu.isFinishing());
    }
}
