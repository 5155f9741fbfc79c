/*
 * Draws the same vertical paging effect as DefaultTransformer and also shrinks the page above the
 * current one as it leaves, to no less than 90% of its size.
 */
package com.ss.berris.store.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {

        // Pages more than one position away stay invisible, and pages at or after the current one
        // only fade.
        float alpha = 0;

        float w = page.getWidth();
        float h = page.getHeight();

        if (0 <= position && position <= 1) {
            alpha = 1 - position;
        } else if (-1 < position && position < 0) {

            // Example: at position -0.05 the factor is 0.95; at -0.5 it is clamped to MIN_SCALE,
            // 0.9.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vMargin = h * (1 - scaleFactor) / 2;
            float hMargin = w * (1 - scaleFactor) / 2;

            if (position < 0) {
                page.setTranslationX(hMargin - vMargin / 2);
            } else {
                page.setTranslationX(-hMargin + vMargin / 2);
            }

            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);

            alpha = position + 1;
        }

        page.setAlpha(alpha);
        page.setTranslationX(page.getWidth() * -position);
        page.setTranslationY(page.getHeight() * position);
    }
}
