// Stand-in for the colorpicker library's ColorPickerClickListener, written from its callers.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/**
 * Told the picked colour when the dialog's positive button is pressed.
 */
public interface ColorPickerClickListener {

    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
