package com.ss.aris.open.console.functionality;

/**
 * A theme whose console colours can be read and set per kind of text.
 */
public interface ITextureAris {

    enum ColorType {
        BASE, APP, CONTACT, PIPE
    }

    int getDefaultTextColor(ColorType type);

    void setTextColor(ColorType type, int color);
}
