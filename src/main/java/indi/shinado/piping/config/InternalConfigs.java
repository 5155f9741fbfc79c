/*
 * Reads and writes typed settings in a private SharedPreferences file chosen at construction. The
 * one-argument constructor uses the global file; the package constructor uses a file per package,
 * so the same key holds a separate value for each theme. Each getter takes its default from the
 * caller or from a constant. Each setter writes one key through apply, which updates memory at
 * once and saves to disk in the background. A value written through one instance is seen only by
 * instances built on the same file.
 */
package indi.shinado.piping.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.aris.open.console.functionality.ITextureAris;

import java.util.Set;

/**
 * Settings kept in SharedPreferences: the global file, or one file per theme package.
 */
public class InternalConfigs {

    /**
     * The base file name; renaming it leaves every stored setting behind in the old file.
     */
    private static final String NAME = "configs";

    /**
     * These strings are the stored key names; renaming one makes its getter return the default,
     * because the old key is no longer read.
     */
    private static final String TEXT_COLOR = "textColor";
    private static final String TEXT_SIZE = "textSize";
    private static final String USER_NAME = "userName";
    private static final String INIT_TEXT = "initText";
    private static final String CONSOLE_OUTPUT = "consoleOutput";
    private static final String EXECUTING_STRING = "executingString";
    private static final String KEYBOARD_BACKGROUND = "keyboardBackgroundColor";
    private static final String KEYBOARD_TEXT_COLOR = "keyboardTextColor";
    private static final String KEYBOARD_BUTTON_COLOR = "keyboardButtonColor";
    private static final String KEYBOARD_STYLE = "keyboardStyle";
    private static final String DISPLAY_SYMBOLS = "displaySymbols";
    private static final String KEYBOARD_VIBRATION = "keyboardVibration";
    private static final String INPUT_METHOD = "inputMethod";
    private static final String FEED_ENABLED = "feedEnabled";
    private static final String NOTIFICATION_CLICK = "notificationClickSupported";

    /**
     * Set once in a constructor; every method reads and writes this one file.
     */
    private final SharedPreferences sp;

    public InternalConfigs(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Settings of one theme, in a file of its own.
     */
    public InternalConfigs(Context context, String pkg) {
        // Worked example: package x.y gives the file configs_x.y.
        sp = context.getSharedPreferences(NAME + "_" + pkg, Context.MODE_PRIVATE);
    }

    /**
     * BASE shares its key with getTextColor(int); other types add their name, e.g. "textColorAPP".
     */
    private static String textColorKey(ITextureAris.ColorType type) {
        return type == ITextureAris.ColorType.BASE ? TEXT_COLOR : TEXT_COLOR + type;
    }

    /**
     * No setter writes this key directly; setTextColor with BASE is the only way to change it.
     */
    public int getTextColor(int def) {
        return sp.getInt(TEXT_COLOR, def);
    }

    /**
     * Returns def when the type's own key was never written, even if the BASE colour was set.
     */
    public int getTextColor(ITextureAris.ColorType type, int def) {
        return sp.getInt(textColorKey(type), def);
    }

    public void setTextColor(ITextureAris.ColorType type, int color) {
        sp.edit().putInt(textColorKey(type), color).apply();
    }

    /**
     * The stored size is whatever int setTextSize was given; nothing here checks its range.
     */
    public int getTextSize(int def) {
        return sp.getInt(TEXT_SIZE, def);
    }

    public void setTextSize(int size) {
        sp.edit().putInt(TEXT_SIZE, size).apply();
    }

    /**
     * Null until set.
     */
    public String getUserName() {
        return sp.getString(USER_NAME, null);
    }

    /**
     * Passing null to putString removes the key, so getUserName goes back to returning null.
     */
    public void setUserName(String name) {
        sp.edit().putString(USER_NAME, name).apply();
    }

    public String getInitText() {
        // The empty default, together with null removing the key, means this never returns null.
        return sp.getString(INIT_TEXT, "");
    }

    public void setInitText(String text) {
        sp.edit().putString(INIT_TEXT, text).apply();
    }

    public String getConsoleOutput() {
        // Like getInitText, this returns the empty string when the key is unset.
        return sp.getString(CONSOLE_OUTPUT, "");
    }

    public void setConsoleOutput(String text) {
        sp.edit().putString(CONSOLE_OUTPUT, text).apply();
    }

    public String getExecutingString() {
        return sp.getString(EXECUTING_STRING, "");
    }

    public void setExecutingString(String text) {
        sp.edit().putString(EXECUTING_STRING, text).apply();
    }

    /**
     * The keyboard colour and style getters all take their default from the caller, so unset
     * values follow the theme's own defaults.
     */
    public int getKeyboardBackground(int def) {
        return sp.getInt(KEYBOARD_BACKGROUND, def);
    }

    public void setKeyboardBackground(int color) {
        sp.edit().putInt(KEYBOARD_BACKGROUND, color).apply();
    }

    public int getKeyboardTextColor(int def) {
        return sp.getInt(KEYBOARD_TEXT_COLOR, def);
    }

    public void setKeyboardTextColor(int color) {
        sp.edit().putInt(KEYBOARD_TEXT_COLOR, color).apply();
    }

    public int getKeyboardButtonColor(int def) {
        return sp.getInt(KEYBOARD_BUTTON_COLOR, def);
    }

    public void setKeyboardButtonColor(int color) {
        sp.edit().putInt(KEYBOARD_BUTTON_COLOR, color).apply();
    }

    public int getKeyboardStyle(int def) {
        return sp.getInt(KEYBOARD_STYLE, def);
    }

    public void setKeyboardStyle(int style) {
        sp.edit().putInt(KEYBOARD_STYLE, style).apply();
    }

    public boolean displaySymbols() {
        // Symbols show until they are switched off.
        return sp.getBoolean(DISPLAY_SYMBOLS, true);
    }

    public void setDisplaySymbols(boolean display) {
        sp.edit().putBoolean(DISPLAY_SYMBOLS, display).apply();
    }

    /**
     * Index into the keyboard_vibration array; 0 until set.
     */
    public int getKeyboardVibration() {
        return sp.getInt(KEYBOARD_VIBRATION, 0);
    }

    public void setKeyboardVibration(int vibration) {
        sp.edit().putInt(KEYBOARD_VIBRATION, vibration).apply();
    }

    /**
     * Index into the input_method array; 0, the theme's own keyboard, until set.
     */
    public int getInputMethod() {
        return sp.getInt(INPUT_METHOD, 0);
    }

    public void setInputMethod(int method) {
        sp.edit().putInt(INPUT_METHOD, method).apply();
    }

    public boolean isFeedEnabled() {
        // The feed is off until it is enabled.
        return sp.getBoolean(FEED_ENABLED, false);
    }

    public void setFeedEnabled(boolean enabled) {
        sp.edit().putBoolean(FEED_ENABLED, enabled).apply();
    }

    public boolean isNotificationClickSupported() {
        // Off until set.
        return sp.getBoolean(NOTIFICATION_CLICK, false);
    }

    public void setNotificationClickSupported(boolean supported) {
        sp.edit().putBoolean(NOTIFICATION_CLICK, supported).apply();
    }

    /**
     * True the first time a key is asked for, false from then on.
     */
    public boolean isFirstTimeUsing(String key) {
        // The key shares the file with the settings above. If the key already holds a non-boolean
        // value, getBoolean throws ClassCastException.
        boolean first = sp.getBoolean(key, true);
        if (first) {
            // It writes only on the first call, so later calls make no edit.
            sp.edit().putBoolean(key, false).apply();
        }
        // apply updates memory at once, so a second call straight after already sees false.
        return first;
    }

    /**
     * Stores a legacy value under its own key by its type; other types are skipped.
     */
    @SuppressWarnings("unchecked")
    public void apply(String key, Object value) {
        // One editor and one apply per call, so each call writes at most one key.
        SharedPreferences.Editor editor = sp.edit();
        // Each value is stored under the type it has at runtime: 5 is written as an int and 5L as
        // a long. Reading it back with the other getter throws ClassCastException.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            // The cast is unchecked, so the set's elements must be Strings, as getStringSet
            // returns them.
            editor.putStringSet(key, (Set<String>) value);
        }
        // A null or unsupported value leaves the editor empty, so this apply writes nothing.
        editor.apply();
    }
}
