/*
 * Cancels the pager's horizontal movement and slides only the pages before the current one upward,
 * leaving later pages in place so they look stacked.
 */
package com.ss.berris.store.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

public class StackTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(page.getWidth() * -position);
        if (position < 0){
            page.setTranslationY(page.getHeight() * position);
        }else {
            page.setTranslationY(0);
        }
    }
}
