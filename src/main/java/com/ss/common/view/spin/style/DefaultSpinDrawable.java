/*
 * Draws the spinner arc from the base class's progress, colour and alpha, sizing the stroke and
 * oval from the current bounds on each draw.
 */
package com.ss.common.view.spin.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.ss.common.view.spin.drawable.SpinKitDrawable;

/**
 * A three-quarter arc in the drawable's colour, turning once per cycle.
 */
public class DefaultSpinDrawable extends SpinKitDrawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public DefaultSpinDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int size = Math.min(bounds.width(), bounds.height());
        // Empty or inverted bounds draw nothing.
        if (size <= 0) return;
        // Worked example: bounds of 100 give a stroke of 10 and half = 45. The oval's outer stroke
        // edge then lies at 45 + 5 = 50 from the centre, exactly on the bounds edge.
        float stroke = size / 10f;
        float half = (size - stroke) / 2f;
        oval.set(bounds.exactCenterX() - half, bounds.exactCenterY() - half,
                bounds.exactCenterX() + half, bounds.exactCenterY() + half);
        paint.setStrokeWidth(stroke);
        paint.setColor(getColor());
        // This must follow setColor, which also sets the paint's alpha. Example: colour alpha 255
        // with drawable alpha 128 gives 255*128/255 = 128.
        paint.setAlpha(Color.alpha(getColor()) * getAlpha() / 255);
        // The start angle turns with progress: at 0.5 the arc starts at 180 degrees and sweeps 270
        // degrees clockwise, measured from the 3 o'clock position.
        canvas.drawArc(oval, getProgress() * 360f, 270f, false, paint);
    }
}
