/*
 * Drives the Robolectric host for the tests and the start command. useSeed points the LeanCloud
 * backend at a seed file. installStandInTheme and selectStandInTheme make the STANDIN package look
 * installed and chosen. start builds an activity from an intent, and follow repeatedly starts
 * whatever the app asked for until nothing is pending. visibleText and screenshot read the result.
 * Most helpers call idle, so posted main-looper work runs before anything is read.
 */
package com.ss.berris;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.a2is.standin.StandInTheme;
import com.ss.berris.home.LauncherPref;
import com.ss.berris.themes.Theme;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * What the host does around the app in tests and in the start command: the seed for the SaaS
 * stand-in, installing and selecting the stand-in theme, starting the activities the app asks for,
 * and reading what the screen shows.
 */
public final class TestSupport {

    /**
     * One package name serves three roles: the installed package, the selected theme, and the
     * per-theme InternalConfigs scope in the tests.
     */
    public static final String STANDIN = "com.ss.a2is.standin";

    public static void useSeed() {
        // The path is resolved against the working directory, so tests must run from the module
        // root for the seed file to be found.
        System.setProperty("leancloud.seed", new File("stubs/leancloud-seed.json").getAbsolutePath());
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The PackageInfo is registered with the shadow package manager, so package lookups for
     * STANDIN succeed and report the given versionCode, e.g. 100 in the start command.
     */
    public static void installStandInTheme(int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = STANDIN;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = STANDIN;
        info.applicationInfo.sourceDir = "/data/app/" + STANDIN + "/base.apk";
        info.applicationInfo.publicSourceDir = info.applicationInfo.sourceDir;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    public static void selectStandInTheme() {
        // Only the package and class name are set on the Theme; LauncherPref.apply stores them as
        // the current home theme.
        Theme theme = new Theme();
        theme.setPackageName(STANDIN);
        theme.setClassName(StandInTheme.class.getName());
        new LauncherPref(app()).apply(theme);
    }

    public static void idle() {
        // Runs every task already queued on the main looper; delayed tasks whose time has not come
        // stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts each activity the app asked for, as the system would, and returns the last one started
     * (or the given one when none was asked for).
     */
    public static Activity follow(Activity current) {
        // Each pass runs pending work and then pops the next intent recorded by the shadow
        // application. Starting that intent can queue more intents, so the loop ends only when the
        // queue is empty. Passing null returns null if nothing was started.
        while (true) {
            idle();
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next == null) {
                return current;
            }
            current = start(next);
        }
    }

    public static Activity start(Intent intent) {
        try {
            // An explicit component is used as is; otherwise the package manager resolves the
            // intent, and a null resolution fails with a NullPointerException.
            String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : app().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
            // setup() takes the activity through create, start and resume, so its views exist when
            // it is returned.
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            // A class name that does not load is turned into an unchecked failure, so callers need
            // no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The text of every shown TextView of the activity, then of the latest dialog if it is showing.
     */
    public static String visibleText(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), text);
        }
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // Returning early also skips a hidden view's whole subtree, so text under a gone parent is
        // never collected.
        if (!view.isShown()) {
            return;
        }
        // Each non-empty text is followed by a newline, e.g. "Themes\nWallpaper\n", which tests
        // compare in full.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so a root view that was never laid out
        // still yields a 1x1 image instead of throwing.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the target directory on first use.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
