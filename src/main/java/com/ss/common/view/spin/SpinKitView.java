/*
 * ProgressBar whose indeterminate drawable is always a SpinKitDrawable. It starts the drawable
 * when the view is visible or regains window focus, and stops it when the screen turns off, the
 * view becomes GONE or the drawable is unscheduled. The color given to setColor is kept so that a
 * drawable installed later without a color of its own takes it.
 */
package com.ss.common.view.spin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.ss.common.view.spin.drawable.SpinKitDrawable;
import com.ss.common.view.spin.style.DefaultSpinDrawable;

public class SpinKitView extends ProgressBar {
    private SpinKitDrawable spinDrawable;
    private int color = Color.WHITE;

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawable();
        setIndeterminate(true);
    }

    private void initDrawable() {
        spinDrawable = new DefaultSpinDrawable();
        setIndeterminateDrawable(spinDrawable);
    }

    @Override
    public SpinKitDrawable getIndeterminateDrawable() {
        return spinDrawable;
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Only stops here; onWindowFocusChanged restarts the drawable when focus returns.
        if (screenState == View.SCREEN_STATE_OFF && spinDrawable != null) {
            spinDrawable.stop();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus && spinDrawable != null && getVisibility() == View.VISIBLE) {
            spinDrawable.start();
        }
    }

    public void setColor(int color) {
        this.color = color;
        if (spinDrawable != null) {
            spinDrawable.setColor(color);
        }
        invalidate();
    }

    @Override
    public void setIndeterminateDrawable(Drawable d) {
        // Drawables that are not SpinKitDrawable are ignored, so the current spinner stays in
        // place.
        if (d instanceof SpinKitDrawable) {
            setIndeterminateDrawable((SpinKitDrawable) d);
        }
    }

    public void setIndeterminateDrawable(SpinKitDrawable d) {
        super.setIndeterminateDrawable(d);
        spinDrawable = d;
        if (spinDrawable.getColor() == Color.TRANSPARENT) {
            spinDrawable.setColor(color);
        }
        // Runs ProgressBar's size handling at the current size, so the new drawable is laid out
        // without waiting for a resize.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        if (getVisibility() == View.VISIBLE) {
            spinDrawable.start();
        }
    }

    @Override
    public void setVisibility(int v) {
        super.setVisibility(v);
        if (v == View.GONE && spinDrawable != null) {
            spinDrawable.stop();
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who) {
        super.unscheduleDrawable(who);
        // Stops the animation once the drawable is unscheduled, so it does not keep running after
        // the view drops it.
        if (who instanceof SpinKitDrawable) {
            ((SpinKitDrawable) who).stop();
        }
    }
}
