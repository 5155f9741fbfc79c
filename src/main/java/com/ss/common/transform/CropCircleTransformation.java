/*
 * Glide transformation that hands the loaded bitmap to BitmapUtils.cropCircle, ignoring the
 * requested size, context and pool.
 */
package com.ss.common.transform;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.ss.common.util.bitmap.BitmapUtils;

public class CropCircleTransformation extends ContextBitmapTransformation {

    public CropCircleTransformation(Context context) {
        super(context);
    }

    @Override protected Bitmap transformBitmap(Context context, BitmapPool pool, Bitmap toTransform,
                                               int outWidth, int outHeight) {
        return BitmapUtils.cropCircle(toTransform);
    }

    /**
     * Equality depends on type alone and hashCode hashes a fixed string, so all instances are
     * equal and share one hash, keeping the equals/hashCode contract.
     */
    @Override public boolean equals(Object o) {
        return o instanceof CropCircleTransformation;
    }

    @Override public int hashCode() {
        return "jp.wasabeef.glide.transformations.CropCircleTransformation.1".hashCode();
    }

    @Override public String toString() {
        return "CropCircleTransformation()";
    }
}
