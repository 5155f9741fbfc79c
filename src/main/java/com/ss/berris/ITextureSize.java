package com.ss.berris;

/**
 * A theme whose console text size the launcher can read and set.
 */
public interface ITextureSize {

    int getDefaultTextSize();

    void setTextSize(int size);
}
