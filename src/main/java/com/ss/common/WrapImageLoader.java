/*
 * Routes all image work through the library's singleton ImageLoader, so init must run once before
 * any display or load call. displayImage uses the defaults set in init. displayImageFixHeight
 * builds its own options with a scaling post-processor. loadImage turns the library's four
 * listener outcomes into a two-method callback.
 */
package com.ss.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * Thin wrapper over Universal Image Loader; uris may be drawable://, file:// or http(s)://.
 */
public class WrapImageLoader {

    /**
     * An eager singleton that keeps no state of its own; every call goes on to
     * ImageLoader.getInstance().
     */
    private static final WrapImageLoader INSTANCE = new WrapImageLoader();

    /**
     * loadImage passes only non-null bitmaps to onImageLoaded; every other ending of a load
     * reaches onFailed.
     */
    public interface OnImageLoadCallback {
        void onImageLoaded(Bitmap bm);

        void onFailed();
    }

    public static WrapImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Default configuration, with memory and disk caching so preloaded images are kept.
     */
    public void init(Context context) {
        // These become the defaults for displayImage and loadImage, which pass no options of their
        // own.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .build());
    }

    /**
     * An empty uri clears the view.
     */
    public void displayImage(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView);
    }

    /**
     * Scales the image to the view's height, keeping its aspect ratio.
     */
    public void displayImageFixHeight(String uri, final ImageView imageView) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .postProcessor(new BitmapProcessor() {
                    @Override
                    public Bitmap process(Bitmap bitmap) {
                        int height = imageView.getHeight();
                        // A height of zero or less means the view has not been laid out yet, so
                        // the bitmap passes through unscaled. An equal height also skips the
                        // scale, so no second bitmap is made.
                        if (height <= 0 || bitmap.getHeight() == height) return bitmap;
                        // Worked example: a 400x200 bitmap in a view 100 high gives 400*100/200 =
                        // 200, so it is scaled to 200x100. Math.max keeps the width at least 1: a
                        // 1x500 bitmap at height 100 gives 0, which becomes 1.
                        int width = Math.max(1, bitmap.getWidth() * height / bitmap.getHeight());
                        return Bitmap.createScaledBitmap(bitmap, width, height, true);
                    }
                })
                .build();
        // These per-call options replace the defaults from init for this call, so caching is
        // switched on again here.
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }

    /**
     * Loads without a view; an empty uri or a failed or cancelled load ends in onFailed.
     */
    public void loadImage(String uri, final OnImageLoadCallback callback) {
        ImageLoader.getInstance().loadImage(uri, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage == null) {
                    callback.onFailed();
                } else {
                    callback.onImageLoaded(loadedImage);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                callback.onFailed();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                callback.onFailed();
            }
        });
    }
}
