/*
 * Holds what spinner drawables share: colour, alpha and a progress value fed by one lazily built
 * ValueAnimator. On each frame the update listener writes progress and calls invalidateSelf, so
 * the subclass's draw reads the new value through getProgress. stop cancels the animator and
 * leaves progress at its last value. A later start restarts the same animator from 0.
 */
package com.ss.common.view.spin.drawable;

import android.animation.ValueAnimator;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * Base of the spinner drawables: a colour (transparent until set) and an endlessly repeating
 * progress from 0 to 1 that subclasses draw from.
 */
public abstract class SpinKitDrawable extends Drawable implements Animatable {

    /**
     * One full cycle takes 1000 ms; with the linear interpolator, progress is 0.25 at 250 ms.
     */
    private static final long DURATION = 1000;

    /**
     * Starts at 0, which has an alpha byte of 0, so nothing shows until setColor is called.
     */
    private int color;
    /**
     * Kept apart from the colour's own alpha; subclasses multiply the two when drawing.
     */
    private int alpha = 255;
    private float progress;
    private ValueAnimator animator;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidateSelf();
    }

    /**
     * Where the current cycle is, from 0 to 1.
     */
    protected float getProgress() {
        return progress;
    }

    @Override
    public void start() {
        // The animator is built once and reused across stop and start.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(DURATION);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // ofFloat produces Float values, so this cast matches what the animator
                    // delivers.
                    progress = (float) animation.getAnimatedValue();
                    invalidateSelf();
                }
            });
        }
        // The guard stops repeated start calls from restarting a cycle partway through.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the drawable leaves transparent pixels around what it
        // draws.
        return PixelFormat.TRANSLUCENT;
    }
}
