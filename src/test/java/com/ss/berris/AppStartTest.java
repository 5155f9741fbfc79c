/*
 * Checks what happens when the app is started from the launcher with legacy settings present, and
 * where fragments open. Before each test, the LeanCloud seed file is pointed to and AVStore is
 * reset, so every test reads the same seed data. The first test launches through the launcher
 * intent and follows each activity the app starts in turn. It then checks that the legacy user
 * name was migrated, checks the theme list on the store page, and checks that a later splash
 * launch does not migrate again. The second test checks where TerminalActivity.start and
 * FragmentHostActivity.start send their intents.
 */
package com.ss.berris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.avos.avoscloud.AVStore;
import com.ss.berris.splash.SplashActivity;
import com.ss.berris.store.StoreFragment;
import com.ss.berris.terminal.TerminalActivity;
import com.ss.common.ui.FragmentHostActivity;
import com.ss.resources.AppResources;

import indi.shinado.piping.config.InternalConfigs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void seed() {
        TestSupport.useSeed();
        AVStore.reset();
    }

    /**
     * The launcher intent is limited to this app's package, so resolution picks the manifest's
     * launcher activity; follow then returns the last activity started in the chain.
     */
    private static Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(TestSupport.app().getPackageName());
        return TestSupport.follow(TestSupport.start(intent));
    }

    @Test
    public void splashMigratesLegacySettingsOnceThenOpensTheThemePage() {
        // Settings are written to the legacy "piping" preferences before launch, with firstTime
        // false, so the splash finds an existing user's settings to migrate.
        TestSupport.app().getSharedPreferences("piping", Context.MODE_PRIVATE).edit()
                .putBoolean("firstTime", false).putString("userName", "legacy").commit();

        Activity store = launch();

        InternalConfigs configs = new InternalConfigs(TestSupport.app());
        assertEquals("legacy", configs.getUserName());
        assertTrue(store instanceof TerminalActivity);
        StoreFragment fragment = (StoreFragment) ((TerminalActivity) store).getSupportFragmentManager().getFragments().get(0);
        RecyclerView themes = (RecyclerView) fragment.getView().findViewById(AppResources.ViewIds.recyclerView);
        // four seed themes, one of another app's scope
        assertEquals(3, themes.getAdapter().getItemCount());
        assertTrue(TestSupport.visibleText(store).contains("Northern Dawn"));

        // After migration, the legacy name is changed and the splash is started again. The splash
        // still moves on to another activity, but the migrated name stays "legacy", so the
        // migration runs only the first time.
        TestSupport.app().getSharedPreferences("piping", Context.MODE_PRIVATE).edit().putString("userName", "changed").commit();
        assertFalse(TestSupport.follow(TestSupport.start(new Intent(TestSupport.app(), SplashActivity.class))) instanceof SplashActivity);
        assertEquals("legacy", configs.getUserName());
    }

    /** Each way of opening a fragment in the terminal screen reaches this app's own activity. */
    @Test
    public void fragmentsOpenInThisAppsOwnTerminalScreen() {
        // Starting by fragment class must target TerminalActivity by its class name.
        TerminalActivity.Companion.start(TestSupport.app(), StoreFragment.class, 0);
        assertEquals(TerminalActivity.class.getName(),
                shadowOf(TestSupport.app()).getNextStartedActivity().getComponent().getClassName());
        // Here the intent is checked by package rather than component, so it must be scoped to
        // this app and not resolve to another app's activity.
        FragmentHostActivity.start(TestSupport.app(), StoreFragment.class, null, 0);
        assertEquals(TestSupport.app().getPackageName(), shadowOf(TestSupport.app()).getNextStartedActivity().getPackage());
    }
}
