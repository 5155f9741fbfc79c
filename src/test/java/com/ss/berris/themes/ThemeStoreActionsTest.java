/*
 * Tests the theme actions in the store: opening and closing a theme's preview, and the preview
 * button's apply, buy and download paths, plus the helper activity that applies a theme by package
 * name. The tests reuse StoreThemePageTest's helpers to open the store and tap a row by theme
 * name, and then read the ThemePreviewFragment placed in the store's preview placeholder. Applied
 * themes are checked through LauncherPref as package/class, and started activities through
 * Robolectric's shadow application.
 */
package com.ss.berris.themes;

import static com.ss.berris.store.StoreThemePageTest.list;
import static com.ss.berris.store.StoreThemePageTest.openStore;
import static com.ss.berris.store.StoreThemePageTest.row;
import static com.ss.berris.store.StoreThemePageTest.store;
import static com.ss.berris.store.StoreThemePageTest.tapRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.Button;

import com.avos.avoscloud.AVStore;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.ss.a2is.R;
import com.ss.a2is.standin.StandInTheme;
import com.ss.berris.TestSupport;
import com.ss.berris.home.Home;
import com.ss.berris.home.LauncherPref;
import com.ss.berris.store.StoreThemePageTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ThemeStoreActionsTest {

    /**
     * JUnit runs this before every test, so an AVStore failure set in one test does not affect the
     * next.
     */
    @Before
    public void seed() {
        TestSupport.useSeed();
        AVStore.reset();
    }

    /**
     * The preview is a child fragment of the store fragment, found by its placeholder id, so this
     * returns null until a row has been tapped.
     */
    private static ThemePreviewFragment preview(Activity store) {
        return (ThemePreviewFragment) store(store).getChildFragmentManager().findFragmentById(R.id.preview_place_holder);
    }

    /**
     * The action button (Apply, Buy or Download) is the first child of the preview's button
     * layout.
     */
    private static Button button(Activity store) {
        return (Button) ((ViewGroup) preview(store).getView().findViewById(R.id.preview_button_layout)).getChildAt(0);
    }

    /**
     * Reads both parts of the launcher intent in LauncherPref and joins them as package/class, the
     * same form the assertions build from TestSupport.STANDIN and the theme class name.
     */
    private static String applied() {
        return new LauncherPref(TestSupport.app()).getLauncherIntent().getPluginPackage()
                + "/" + new LauncherPref(TestSupport.app()).getLauncherIntent().getPluginClass();
    }

    /** Where the row's animation leaves it, vertically. */
    private static float endY(View row) {
        // Initialises the row's current animation with the row's size and a zero parent size, then
        // samples it one second past the current animation time, so an animation of up to a second
        // gives its end state; the Y translation is read from the 3x3 matrix.
        Transformation end = new Transformation();
        row.getAnimation().initialize(row.getWidth(), row.getHeight(), 0, 0);
        row.getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis() + 1000, end);
        float[] matrix = new float[9];
        end.getMatrix().getValues(matrix);
        return matrix[Matrix.MTRANS_Y];
    }

    @Test
    public void tileOpensPreviewFromItsRectangleAndBackClosesIt() {
        Activity store = openStore();
        View tile = tapRow(list(store), row(list(store), "Northern Dawn"));
        int[] at = new int[2];
        tile.getLocationOnScreen(at);
        ThemePreviewFragment preview = preview(store);
        // The preview receives the tapped tile's on-screen x and y followed by its width and
        // height, so it can grow out of that rectangle.
        assertArrayEquals(new int[]{at[0], at[1], tile.getWidth(), tile.getHeight()}, preview.getArguments().getIntArray("positions"));
        assertTrue(TestSupport.visibleText(store).contains("Northern Dawn\nlight\ncalm\nminimal\nDownload\n"));
        // the row above the tapped one slides up, out of sight
        View above = list(store).findViewHolderForAdapterPosition(0).itemView;
        // The row above slides up by exactly its own height, for example -300 for a 300 px row;
        // 0.5 allows for float rounding.
        assertEquals(-above.getHeight(), endY(above), 0.5f);
        // After 50 ms the preview's target has expanded to the full parent width.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, preview.getTarget().getLayoutParams().width);

        // The first back shrinks the target to the tile's width, and the second closes the preview
        // without finishing the store; only after the 400 ms close animation is the placeholder
        // empty and the upper row back at 0.
        store.onBackPressed();
        assertEquals(tile.getWidth(), preview.getTarget().getLayoutParams().width);
        store.onBackPressed();
        assertFalse(store.isFinishing());
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(0, ((ViewGroup) store.findViewById(R.id.preview_place_holder)).getChildCount());
        assertEquals(0, endY(list(store).findViewHolderForAdapterPosition(0).itemView), 0.5f);
        // With no preview left, back now leaves the store.
        store.onBackPressed();
        assertTrue(store.isFinishing());
    }

    @Test
    public void applyButtonAppliesInstalledFreeThemeAndStartsHome() {
        // Version 100 is not older than the host, so the installed free theme offers Apply rather
        // than Download.
        TestSupport.installStandInTheme(100);
        Activity store = openStore();
        tapRow(list(store), row(list(store), "Stand-in Console"));
        assertEquals("Apply", button(store).getText().toString());
        button(store).performClick();
        assertEquals(TestSupport.STANDIN + "/" + StandInTheme.class.getName(), applied());
        assertTrue(TestSupport.follow(store) instanceof Home);
    }

    @Test
    public void buyButtonOpensPurchaseFlowThatBillingRefuses() {
        Activity store = openStore();
        // Green Rain is a paid theme, so its button opens the purchase dialog showing the item's
        // price.
        tapRow(list(store), row(list(store), "Green Rain"));
        button(store).performClick();
        TestSupport.idle();
        assertTrue(TestSupport.visibleText(store).contains("$1.99"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals("Buy", button(store).getText().toString());
        assertEquals("/", applied());
        assertNull(shadowOf(TestSupport.app()).getNextStartedActivity());
    }

    @Test
    public void downloadButtonFetchesTheApkAndNotifiesItsInstall() throws Exception {
        // A fixed Random seed makes the 150000 bytes the same on every run, so the stored file can
        // be compared byte for byte.
        final byte[] apk = new byte[150000];
        new java.util.Random(1).nextBytes(apk);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/noe.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        try {
            // Points the Northern Dawn server record at the local server, so the tapped theme
            // downloads from it.
            StoreThemePageTest.saveOnServer("5f1a0c3e9b2d4a0001000002",
                    "cUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/noe.apk");
            // FileDownloader binds its download service; Robolectric hands over the created service's binder
            Intent service = new Intent(TestSupport.app(), FileDownloadService.SeparateProcessService.class);
            // Without this, bindService would never connect and the download would never start.
            shadowOf(TestSupport.app()).setComponentNameAndServiceForBindService(service.getComponent(),
                    Robolectric.buildService(FileDownloadService.SeparateProcessService.class, service).create().get().onBind(service));

            Activity store = openStore();
            tapRow(list(store), row(list(store), "Northern Dawn"));
            Button button = button(store);
            button.performClick();
            // The download runs on other threads, so this loop idles the main looper in 20 ms
            // steps and sleeps so those threads can progress, giving up after 20 seconds; the
            // assertion after the loop then reports a timeout.
            long end = System.currentTimeMillis() + 20000;
            while (!button.getText().toString().equals("Download complete") && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                Thread.sleep(10);
            }
            assertEquals("Download complete", button.getText().toString());
            // The APK is saved under the files directory as themes/<package>.apk.
            File file = new File(store.getFilesDir(), "themes/com.ss.aris.noe.apk");
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
            // Notification 10's intent views the APK as a package archive through the app's
            // content provider, which is what lets the system installer open it.
            Notification done = shadowOf((NotificationManager) store.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10);
            Intent install = shadowOf(done.contentIntent).getSavedIntent();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("content://com.ss.a2is.provider/files/themes/com.ss.aris.noe.apk", install.getData().toString());
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            server.stop(0);
        }
    }

    @Test
    public void applyHelperAppliesThemeFromDatabaseElseFromServer() {
        // A plain Activity is enough to start the helper, which only needs a caller context.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Theme local = new Theme();
        local.setPackageName(TestSupport.STANDIN);
        local.setClassName(StandInTheme.class.getName());
        local.save();
        // With the server failing, the helper can only find the theme in the database saved just
        // above, and it still applies it, finishes, and starts Home.
        AVStore.setFailure("offline");
        ThemeApplyHelperActivity.Companion.go(caller, TestSupport.STANDIN);
        Activity helper = TestSupport.start(shadowOf(TestSupport.app()).getNextStartedActivity());
        assertTrue(helper.isFinishing());
        assertEquals(TestSupport.STANDIN + "/" + StandInTheme.class.getName(), applied());
        assertEquals(Home.class.getName(), shadowOf(TestSupport.app()).getNextStartedActivity().getComponent().getClassName());

        AVStore.setFailure(null);
        // This package is not in the database, so the helper must fetch it from the server, which
        // supplies the class name applied here.
        ThemeApplyHelperActivity.Companion.go(caller, "com.ss.aris.noe");
        TestSupport.start(shadowOf(TestSupport.app()).getNextStartedActivity());
        assertEquals("com.ss.aris.noe/com.ss.aris.noe.NoeTheme", applied());
        assertEquals(Home.class.getName(), shadowOf(TestSupport.app()).getNextStartedActivity().getComponent().getClassName());
    }
}
