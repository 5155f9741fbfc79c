/*
 * Cuts a circular image out of a bitmap by drawing an opaque circle and then compositing the
 * source into it.
 */
package com.ss.common.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Bitmap helpers.
 */
public class BitmapUtils {

    /**
     * Returns a new ARGB_8888 bitmap: the centred square of the smaller side, masked to a circle.
     */
    public static Bitmap cropCircle(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // Worked example: a 300x200 source gives size 200, left 50 and top 0, so the middle
        // 200x200 square is kept.
        int left = (source.getWidth() - size) / 2;
        int top = (source.getHeight() - size) / 2;

        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        // SRC_IN keeps source pixels only where the circle was drawn, so the corners stay
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The negative offsets move the chosen square to the origin of the result.
        canvas.drawBitmap(source, -left, -top, paint);
        return result;
    }
}
