package com.ss.berris;

/**
 * A theme with its own keyboard: colours, style, symbols and vibration the launcher can configure.
 */
public interface IKeyboard {

    int getDefaultKeyboardBackground();

    int getDefaultKeyboardTextColor();

    int getDefaultKeyboardStyle();

    void setKeyboardStyle(int style);

    void displaySymbols(boolean display);

    void setKeyboardVibrate(int vibration);

    void setKeyboardBackground(int color);

    void setKeyboardTextColor(int color);
}
