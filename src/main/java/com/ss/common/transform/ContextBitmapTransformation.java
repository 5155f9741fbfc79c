/*
 * Base for Glide bitmap transformations that need a Context. transform checks the requested size,
 * replaces the original-size marker with the bitmap's own dimensions, then passes the bitmap and
 * Glide's shared bitmap pool to the subclass's transformBitmap. The result is wrapped in a new
 * pooled resource unless the subclass returned the input bitmap itself.
 */
package com.ss.common.transform;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.Util;

public abstract class ContextBitmapTransformation implements Transformation<Bitmap> {
    private Context context;

    public ContextBitmapTransformation(Context context) {
        this.context = context;
    }

    protected abstract Bitmap transformBitmap(Context context, BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        // Glide accepts only positive sizes or the original-size marker; zero or any other
        // negative value throws here.
        if (!Util.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: " + outHeight + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        } else {
            BitmapPool pool = Glide.get(this.context).getBitmapPool();
            Bitmap toTransform = resource.get();
            // Target.SIZE_ORIGINAL: use the source bitmap's own size
            if (outWidth == -2147483648) {
                outWidth = toTransform.getWidth();
            }

            if (outHeight == -2147483648) {
                outHeight = toTransform.getHeight();
            }

            Bitmap transformed = this.transformBitmap(this.context.getApplicationContext(), pool, toTransform, outWidth, outHeight);
            // Returning the same bitmap reuses the incoming resource rather than wrapping it
            // twice; a new bitmap gets a BitmapResource tied to the pool.
            return toTransform.equals(transformed) ? resource : com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(transformed, pool);
        }
    }

    @Override
    public String getId() {
        // Built from the runtime class name, so every instance of one subclass reports the same
        // id.
        return getClass().getName();
    }
}
