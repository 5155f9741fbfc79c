// Stand-in for the colorpicker library's ColorPickerDialogBuilder, written from its callers.
package com.flask.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A dialog with a row of colour swatches, the initial colour first. Tapping a swatch selects it
 * (the others fade); the positive button hands the selected colour to the listener.
 */
public class ColorPickerDialogBuilder {

    /**
     * A fixed row of swatches takes the place of the library's colour wheel and lightness slider,
     * so only these colours and the initial one can be picked.
     */
    private static final int[] PALETTE = {
            0xFFFFFFFF, 0xFF9E9E9E, 0xFF000000, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5,
            0xFF2196F3, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFFFEB3B, 0xFFFF9800};

    private final Context context;
    private int initialColor;
    private int positiveText;
    private ColorPickerClickListener positiveListener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        initialColor = color;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(int textRes, ColorPickerClickListener listener) {
        positiveText = textRes;
        positiveListener = listener;
        return this;
    }

    public AlertDialog build() {
        final Integer[] colors = new Integer[PALETTE.length + 1];
        colors[0] = initialColor;
        for (int i = 0; i < PALETTE.length; i++) {
            colors[i + 1] = PALETTE[i];
        }
        final int[] selected = {initialColor};

        final LinearLayout row = new LinearLayout(context);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        for (final Integer color : colors) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setTag(color);
            swatch.setAlpha(row.getChildCount() == 0 ? 1f : 0.4f);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected[0] = color;
                    for (int i = 0; i < row.getChildCount(); i++) {
                        row.getChildAt(i).setAlpha(row.getChildAt(i) == v ? 1f : 0.4f);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            row.addView(swatch, params);
        }
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(row);

        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(scroll);
        if (positiveListener != null) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    positiveListener.onClick(dialog, selected[0], colors);
                }
            });
        }
        return builder.create();
    }
}
