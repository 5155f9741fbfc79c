package com.ss.berris;

/**
 * A theme keyboard whose button colour can be configured as well.
 */
public interface IKeyboardV24 {

    int getDefaultKeyboardButtonColor();

    void setKeyboardButtonColor(int color);
}
