/*
 * A ViewPager that pages vertically: it installs DefaultTransformer to draw pages on the vertical
 * axis, and it swaps each touch's X and Y, scaled to the view's size, before the base class
 * handles the event.
 */
package com.ss.berris.store.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new DefaultTransformer());
    }

    private MotionEvent swapTouchEvent(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();

        // Example: on a 1000x2000 view, a touch at (100, 500) becomes (250, 200).
        event.setLocation((event.getY() / height) * width, (event.getX() / width) * height);

        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = super.onInterceptTouchEvent(swapTouchEvent(event));
        // The event is changed in place, and a second swap maps it back exactly, so code that sees
        // the event after this gets the original coordinates.
        swapTouchEvent(event);
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(swapTouchEvent(event));
    }
}
