// Stand-in for an installed theme APK (package com.ss.a2is.standin): a plug-in activity that implements the theme
// capabilities and shows, in plain text views on the host, what the launcher tells it.
package com.ss.a2is.standin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ryg.dynamicload.DLPlugin;
import com.ryg.dynamicload.internal.DLPluginManager;
import com.ss.aris.open.console.functionality.ITextureAris;
import com.ss.berris.IKeyboard;
import com.ss.berris.IKeyboardV24;
import com.ss.berris.IKeyboardV26;
import com.ss.berris.ITexture;
import com.ss.berris.ITextureSize;
import com.ss.berris.IWallpaper;
import com.ss.berris.LongClickable;
import com.ss.berris.configs.InstantRunConfig;

import java.util.ArrayList;

import indi.shinado.piping.bridge.IInstantRun;
import indi.shinado.piping.bridge.INotification;
import indi.shinado.piping.feed.NotificationEvent;

/**
 * A theme plug-in that builds its views on the host activity and prints its current settings in them.
 */
public class StandInTheme extends Activity implements DLPlugin, ITexture, ITextureAris, ITextureSize, IKeyboard,
        IKeyboardV24, IKeyboardV26, IWallpaper, LongClickable, INotification, IInstantRun {

    public static final String PACKAGE = "com.ss.a2is.standin";

    // default colours by ColorType: BASE, APP, CONTACT, PIPE
    private static final int[] DEFAULT_COLORS = {Color.WHITE, 0xFF8BC34A, 0xFF03A9F4, 0xFFFFC107};
    private static final int DEFAULT_SIZE = 14;
    private static final int DEFAULT_KEYBOARD_BACKGROUND = Color.DKGRAY;
    private static final int DEFAULT_KEYBOARD_TEXT = Color.WHITE;
    private static final int DEFAULT_KEYBOARD_BUTTON = Color.GRAY;

    private Activity host;
    private LinearLayout root;
    private ImageView wallpaper;
    private TextView console, keyboard, notification, instantRuns;

    private final int[] colors = DEFAULT_COLORS.clone();
    private int size = DEFAULT_SIZE;
    private int keyboardBackground = DEFAULT_KEYBOARD_BACKGROUND, keyboardText = DEFAULT_KEYBOARD_TEXT;
    private int keyboardButton = DEFAULT_KEYBOARD_BUTTON;
    private int keyboardStyle, vibration, inputMethod, instantRunUpdates;
    private boolean symbols;

    @Override
    public void attach(Activity proxyActivity, DLPluginManager manager) {
        host = proxyActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        root = new LinearLayout(host);
        FrameLayout frame = new FrameLayout(host);
        wallpaper = new ImageView(host);
        wallpaper.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(wallpaper, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout lines = new LinearLayout(host);
        lines.setOrientation(LinearLayout.VERTICAL);
        console = addLine(lines);
        keyboard = addLine(lines);
        notification = addLine(lines);
        instantRuns = addLine(lines);
        frame.addView(lines);
        root.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        notification.setText("notification: none");
        showConsole();
        showKeyboard();
        showInstantRuns();
        host.setContentView(root);
    }

    private TextView addLine(LinearLayout lines) {
        TextView line = new TextView(host);
        line.setTextColor(0xFFCCCCCC);
        lines.addView(line);
        return line;
    }

    private static String hex(int color) {
        return String.format("#%08X", color);
    }

    private void showConsole() {
        console.setTextColor(colors[0]);
        console.setTextSize(size);
        console.setText("StandIn theme: text " + hex(colors[0]) + ", app " + hex(colors[1]) + ", contact " + hex(colors[2])
                + ", pipe " + hex(colors[3]) + ", size " + size);
    }

    private void showKeyboard() {
        keyboard.setBackgroundColor(keyboardBackground);
        keyboard.setTextColor(keyboardText);
        keyboard.setText("keyboard: background " + hex(keyboardBackground) + ", text " + hex(keyboardText) + ", button "
                + hex(keyboardButton) + ", style " + keyboardStyle + ", symbols " + symbols + ", vibration " + vibration
                + ", input method " + inputMethod);
    }

    private void showInstantRuns() {
        instantRuns.setText("instant runs: " + instantRunUpdates + " updates");
    }

    /** The theme's own package, as an installed theme APK would answer. */
    @Override
    public String getPackageName() {
        // Gives a fixed package name, whereas Activity's own getPackageName gives the package of
        // the app that the context belongs to.
        return PACKAGE;
    }

    @Override
    public int getDefaultTextColor() {
        return DEFAULT_COLORS[0];
    }

    @Override
    public void setTextColor(int color) {
        setTextColor(ColorType.BASE, color);
    }

    @Override
    public int getDefaultTextColor(ColorType type) {
        return DEFAULT_COLORS[type.ordinal()];
    }

    @Override
    public void setTextColor(ColorType type, int color) {
        colors[type.ordinal()] = color;
        showConsole();
    }

    @Override
    public int getDefaultTextSize() {
        return DEFAULT_SIZE;
    }

    @Override
    public void setTextSize(int size) {
        this.size = size;
        showConsole();
    }

    @Override
    public int getDefaultKeyboardBackground() {
        return DEFAULT_KEYBOARD_BACKGROUND;
    }

    @Override
    public int getDefaultKeyboardTextColor() {
        return DEFAULT_KEYBOARD_TEXT;
    }

    @Override
    public int getDefaultKeyboardStyle() {
        return 0;
    }

    @Override
    public void setKeyboardStyle(int style) {
        keyboardStyle = style;
        showKeyboard();
    }

    @Override
    public void displaySymbols(boolean display) {
        symbols = display;
        showKeyboard();
    }

    @Override
    public void setKeyboardVibrate(int vibration) {
        this.vibration = vibration;
        showKeyboard();
    }

    @Override
    public void setKeyboardBackground(int color) {
        keyboardBackground = color;
        showKeyboard();
    }

    @Override
    public void setKeyboardTextColor(int color) {
        keyboardText = color;
        showKeyboard();
    }

    @Override
    public int getDefaultKeyboardButtonColor() {
        return DEFAULT_KEYBOARD_BUTTON;
    }

    @Override
    public void setKeyboardButtonColor(int color) {
        keyboardButton = color;
        showKeyboard();
    }

    @Override
    public void setInputMethod(int method) {
        inputMethod = method;
        showKeyboard();
    }

    @Override
    public String getDefaultWallpaper() {
        return null;
    }

    @Override
    public ImageView getWallpaperView() {
        return wallpaper;
    }

    @Override
    public View getLongClickableView() {
        return root;
    }

    @Override
    public void onNotificationEvent(NotificationEvent event) {
        notification.setText("notification: " + event.getTitle() + ": " + event.getText());
    }

    @Override
    public ArrayList<InstantRunConfig> getInstantRunnable() {
        ArrayList<InstantRunConfig> list = new ArrayList<>();
        list.add(new InstantRunConfig("Time", "Shows the current time"));
        list.add(new InstantRunConfig("Battery", "Shows the battery level"));
        return list;
    }

    @Override
    public void updateInstantRuns() {
        instantRunUpdates++;
        showInstantRuns();
    }

    // The host forwards its lifecycle, keys and menus; this plain theme needs none of them.

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * Empty, so a forwarded back press does nothing here, whereas Activity's own onBackPressed
     * finishes the activity.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Returns false, so no menu is shown, whereas Activity's default onCreateOptionsMenu returns
     * true.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
