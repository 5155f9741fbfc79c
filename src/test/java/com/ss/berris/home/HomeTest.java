/*
 * Drives the launcher's Home activity under Robolectric through four outcomes of loading the
 * selected theme: the theme is served, with its wallpaper and text-size events; newer server
 * themes are preloaded and a newer app version is announced; a failed server query leads to an
 * error dialog and then the store; and an outdated theme leads to an update dialog and then the
 * store. Each test installs and selects the theme through TestSupport, sets up AVStore data or a
 * failure, starts Home with startHome, and then checks visible text, dialogs, toasts or
 * preferences.
 */
package com.ss.berris.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVStore;
import com.avos.avoscloud.SaveCallback;
import com.ss.a2is.R;
import com.ss.a2is.standin.StandInTheme;
import com.ss.berris.TestSupport;
import com.ss.berris.configs.TextSizeChangeEvent;
import com.ss.berris.impl.BerrisPreference;
import com.ss.berris.store.StorePreferences;
import com.ss.berris.terminal.TerminalActivity;
import com.ss.common.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * JUnit runs this before every test, so AVStore state from one test, such as a failure set
     * with setFailure, does not carry over into the next.
     */
    @Before
    public void seed() {
        TestSupport.useSeed();
        AVStore.reset();
    }

    static Home startHome() {
        // A MAIN intent in the HOME category, limited to this app's package, resolves to the app's
        // own home screen, so the started activity can be cast to Home.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(TestSupport.app().getPackageName());
        return (Home) TestSupport.start(home);
    }

    @Test
    public void homeLoadsTheSelectedThemeAndServesIt() {
        TestSupport.installStandInTheme(100);
        TestSupport.selectStandInTheme();
        new BerrisPreference(TestSupport.app()).setWallpaper(TestSupport.STANDIN, String.valueOf(Color.RED));

        Home home = startHome();

        // The remote activity is the theme object that Home loaded, so this cast also checks that
        // the selected theme class was the one instantiated.
        StandInTheme theme = (StandInTheme) home.getMRemoteActivity();
        assertTrue(TestSupport.visibleText(home).contains("StandIn theme"));
        assertEquals(Color.RED, ((ColorDrawable) theme.getWallpaperView().getDrawable()).getColor());

        // The event goes over the default EventBus, and Home must forward it to the theme, which
        // then shows the new size as text.
        EventBus.getDefault().post(new TextSizeChangeEvent(20));
        assertTrue(TestSupport.visibleText(home).contains("size 20"));
    }

    /** Once the theme has loaded, Home preloads newer server themes (at most once a day) and checks for a newer app. */
    @Test
    public void aLoadedThemePreloadsNewThemesAndTellsOfANewerVersion() throws InterruptedException {
        TestSupport.installStandInTheme(100);
        TestSupport.selectStandInTheme();
        StorePreferences store = new StorePreferences(TestSupport.app());
        AVObject theme = new AVObject("Theme");
        theme.put("cPackageName", "com.example.newer");
        theme.put("cPreview", "drawable://" + R.drawable.preview_noe);
        AVObject version = new AVObject("Version");
        version.put("cVersionCode", AppUtils.getVersionCode() + 1);
        for (AVObject object : new AVObject[]{theme, version}) {
            object.saveInBackground(new SaveCallback() {
                public void done(AVException e) { }
            });
        }
        TestSupport.idle();

        startHome();

        assertEquals(TestSupport.app().getString(R.string.new_version_available), ShadowToast.getTextOfLatestToast());
        // The preload finishes off the main looper, so this polls at most 100 times at 50 ms
        // intervals, about 5 seconds, until the store preference reports a new theme.
        for (int i = 0; i < 100 && !store.hasNewTheme(); i++) {
            Thread.sleep(50);
            TestSupport.idle();
        }
        assertTrue(store.hasNewTheme());
        // Once a preload has run, shouldPreloadThemes turns false, which is the once-a-day limit.
        assertFalse(store.shouldPreloadThemes());
    }

    /** A theme unknown here whose server query fails ends in the load-failed dialog, then the store. */
    @Test
    public void aFailedThemeQueryTellsTheLoadFailedThenOpensTheStore() {
        TestSupport.installStandInTheme(100);
        TestSupport.selectStandInTheme();
        // Every AVStore query now fails, so the theme cannot be looked up on the server.
        AVStore.setFailure("offline");

        Home home = startHome();

        assertTrue(TestSupport.visibleText(home).contains(home.getString(R.string.msg_load_theme_failed)));
        // Dismissing the dialog is what moves Home on; follow then returns the activity Home
        // started, which hosts the store.
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(TestSupport.follow(home) instanceof TerminalActivity);
    }

    /** The host's versionCode (manifest) is what an installed theme is compared with. */
    @Test
    public void aThemeOlderThanTheHostAsksForAnUpdateThenOpensTheStore() {
        // Version 5 is below the host's versionCode, so Home treats the installed theme as
        // outdated and shows theme_updated.
        TestSupport.installStandInTheme(5);
        TestSupport.selectStandInTheme();

        Home home = startHome();

        assertTrue(TestSupport.visibleText(home).contains(home.getString(R.string.theme_updated)));
        ShadowDialog.getLatestDialog().dismiss();
        Activity store = TestSupport.follow(home);
        assertTrue(store instanceof TerminalActivity);
        assertTrue(home.isFinishing());
    }
}
