package com.ss.berris;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start command: launches the app as its users do (the manifest's launcher activity,
 * or with -Dstart=home the HOME activity with the stand-in theme installed and selected), prints the
 * resulting screen's text and saves a screenshot under target/. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.useSeed();
        boolean home = "home".equals(System.getProperty("start"));
        Intent intent = new Intent(Intent.ACTION_MAIN).setPackage(TestSupport.app().getPackageName());
        if (home) {
            TestSupport.installStandInTheme(100);
            TestSupport.selectStandInTheme();
            intent.addCategory(Intent.CATEGORY_HOME);
        } else {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        Activity screen = TestSupport.follow(TestSupport.start(intent));
        File png = new File("target/screen-" + (home ? "home" : "store") + ".png");
        TestSupport.screenshot(screen, png);
        System.out.println("=== " + screen.getClass().getSimpleName() + " shows:\n" + TestSupport.visibleText(screen)
                + "=== screenshot: " + png.getAbsolutePath());
    }
}
