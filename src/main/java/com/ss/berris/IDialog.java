/*
 * Declares one method, displayDialog, through which callers hand a View to an implementation.
 */
package com.ss.berris;

import android.view.View;

public interface IDialog {
    void displayDialog(View view);
}
