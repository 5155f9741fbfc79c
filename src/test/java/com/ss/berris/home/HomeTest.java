package com.ss.berris.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.avos.avoscloud.AVStore;
import com.ss.a2is.R;
import com.ss.a2is.standin.StandInTheme;
import com.ss.berris.TestSupport;
import com.ss.berris.configs.HomeConfigActivity;
import com.ss.berris.configs.TextSizeChangeEvent;
import com.ss.berris.configs.keyboard.KeyboardButtonColorSetEvent;
import com.ss.berris.impl.BerrisPreference;
import com.ss.berris.terminal.TerminalActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void seed() {
        TestSupport.useSeed();
        AVStore.reset();
    }

    static Home startHome() {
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

        StandInTheme theme = (StandInTheme) home.getMRemoteActivity();
        assertTrue(TestSupport.visibleText(home).contains("StandIn theme"));
        assertEquals(Color.RED, ((ColorDrawable) theme.getWallpaperView().getDrawable()).getColor());

        EventBus.getDefault().post(new TextSizeChangeEvent(20));
        EventBus.getDefault().post(new KeyboardButtonColorSetEvent(Color.BLUE));
        String text = TestSupport.visibleText(home);
        assertTrue(text, text.contains("size 20") && text.contains("button #FF0000FF"));

        theme.getLongClickableView().performLongClick();
        Intent config = shadowOf(TestSupport.app()).getNextStartedActivity();
        assertEquals(HomeConfigActivity.class.getName(), config.getComponent().getClassName());
        assertEquals(TestSupport.STANDIN, config.getStringExtra("pkg"));
    }

    /** The host's versionCode (manifest) is what an installed theme is compared with. */
    @Test
    public void aThemeOlderThanTheHostAsksForAnUpdateThenOpensTheStore() {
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
