/*
 * Fades and shifts each ViewPager page so that paging looks vertical instead of horizontal.
 */
package com.ss.berris.store.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DefaultTransformer implements ViewPager.PageTransformer {

    public void transformPage(View page, float position) {
        // Pages outside -1..1 stay fully transparent; at position 0.25 or -0.25 alpha is 0.75.
        float alpha = 0;
        if (0 <= position && position <= 1) {
            alpha = 1 - position;
        } else if (-1 < position && position < 0) {
            alpha = position + 1;
        }

        page.setAlpha(alpha);
        // The X offset cancels the pager's horizontal scroll, and the Y offset moves the page by
        // its height times position.
        page.setTranslationX(page.getWidth() * -position);
        page.setTranslationY(page.getHeight() * position);
    }
}
