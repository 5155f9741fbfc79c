package com.ss.berris;

/**
 * A theme whose console text colour the launcher can read and set.
 */
public interface ITexture {

    int getDefaultTextColor();

    void setTextColor(int color);
}
