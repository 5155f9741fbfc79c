package com.ss.berris;

/**
 * A theme keyboard that can switch input methods.
 */
public interface IKeyboardV26 {

    void setInputMethod(int method);
}
