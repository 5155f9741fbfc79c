package com.ss.berris.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVStore;
import com.avos.avoscloud.SaveCallback;
import com.ss.berris.TestSupport;
import com.ss.berris.configs.ArisLegacyConfigs;
import com.ss.berris.helper.Constants;
import com.ss.berris.home.LauncherPref;
import com.ss.berris.home.UpdateHelper;
import com.ss.berris.impl.BerrisPreference;
import com.ss.berris.store.StorePreferences;
import com.ss.berris.themes.Theme;
import com.ss.berris.themes.ThemeHelper;
import com.ss.berris.updates.UpdateChecker;
import com.ss.common.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private final Context app = TestSupport.app();

    @Test
    public void preferencesReadBackWhatTheyWroteAndRunOnce() {
        Theme theme = new Theme();
        theme.setPackageName("com.example.theme");
        theme.setClassName("com.example.theme.Launcher");
        LauncherPref launcher = new LauncherPref(app);
        launcher.apply(theme);
        assertEquals("com.example.theme", launcher.getLauncherIntent().getPluginPackage());
        assertEquals("com.example.theme.Launcher", launcher.getLauncherIntent().getPluginClass());
        assertEquals("", launcher.getLockerIntent().getPluginClass());

        BerrisPreference berris = new BerrisPreference(app);
        assertTrue(berris.checkFirstTimeOTP("guide"));
        assertFalse(berris.checkFirstTimeOTP("guide"));

        assertFalse(new ArisLegacyConfigs(app).isPreviousUser());
        app.getSharedPreferences("piping", Context.MODE_PRIVATE).edit().putBoolean("firstTime", false).commit();
        assertTrue(new ArisLegacyConfigs(app).isPreviousUser());

        StorePreferences store = new StorePreferences(app);
        store.setLastUpdateTime(42);
        new UpdateHelper(app).doUpdateInThemeStore();
        assertEquals(0, store.lastUpdateTime());
        store.setLastUpdateTime(42);
        new UpdateHelper(app).doUpdateInThemeStore();
        assertEquals(42, store.lastUpdateTime());

        assertFalse(store.shouldPreloadThemes());
        store.getSp().edit().putLong("lastPreloadTime", System.currentTimeMillis() - 86400000L).commit();
        assertTrue(store.shouldPreloadThemes());
        assertFalse(store.shouldPreloadThemes());

        assertTrue(AppUtils.isNullOrEmpty(""));
        assertFalse(AppUtils.isNullOrEmpty(" "));
    }

    @Test
    public void themeHelperFindsInstalledThemes() {
        TestSupport.installStandInTheme(100);
        assertEquals("/data/app/" + TestSupport.STANDIN + "/base.apk", ThemeHelper.getAppPath(TestSupport.STANDIN, app));

        assertTrue(ThemeHelper.Companion.loadInstalledThemes(app).isEmpty());
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = TestSupport.STANDIN;
        info.activityInfo.name = "com.ss.a2is.standin.StandInTheme";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Constants.Companion.getDefaultAction()), info);
        assertEquals(TestSupport.STANDIN, ThemeHelper.Companion.loadInstalledThemes(app).get(0).activityInfo.packageName);
    }

    @Test
    public void updateCheckerTellsOfANewerVersionUntilDestroyed() {
        AVStore.reset();
        AVObject version = new AVObject("Version");
        version.put("cVersionCode", AppUtils.getVersionCode() + 1);
        version.saveInBackground(new SaveCallback() {
            public void done(AVException e) { }
        });
        TestSupport.idle();

        UpdateChecker stopped = new UpdateChecker();
        stopped.check(app);
        stopped.onDestroy();
        TestSupport.idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        new UpdateChecker().check(app);
        TestSupport.idle();
        assertEquals(app.getString(com.ss.a2is.R.string.new_version_available), ShadowToast.getTextOfLatestToast());
    }
}
