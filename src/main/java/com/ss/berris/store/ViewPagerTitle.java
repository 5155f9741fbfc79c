/*
 * The constructor adds the back arrow and an empty title row, then applies the dark style. attach
 * fills the titles from the pager's adapter and subscribes to page changes. highlight is the one
 * method that colours text: the back arrow and the current title get black or white depending on
 * lightTheme, and the other titles get gray. setLightTheme, attach and every page selection all
 * call it. The back arrow forwards to the listener only when one is set. setFullscreen and the two
 * animations change only padding, position and alpha.
 */
package com.ss.berris.store;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The store's title bar: a back button and one title per pager page; the current page's title is
 * highlighted and tapping a title turns the pager to it.
 */
public final class ViewPagerTitle extends LinearLayout {

    public interface OnBackPressListener {
        void onBackPressed();
    }

    private final TextView back;
    private final LinearLayout titles;
    private ViewPager viewPager;
    private OnBackPressListener onBackPressListener;
    private boolean lightTheme;

    public ViewPagerTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        back = new TextView(context);
        back.setText("<");
        back.setTextSize(20);
        back.setPadding(24, 12, 24, 12);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBackPressListener != null) {
                    onBackPressListener.onBackPressed();
                }
            }
        });
        addView(back);

        titles = new LinearLayout(context);
        addView(titles);
        // No pager is attached yet, so this call only sets the background and the back arrow's
        // colour; there are no titles to colour.
        setLightTheme(false);
    }

    public void attach(ViewPager pager) {
        viewPager = pager;
        // Clearing first makes a second attach replace the titles instead of adding to them.
        titles.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // The number of titles is fixed by the adapter's count at attach time; pages added later
        // get no title.
        for (int i = 0; i < adapter.getCount(); i++) {
            // The loop index is copied into a final local so each anonymous listener turns the
            // pager to its own page.
            final int position = i;
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setTextSize(18);
            title.setPadding(16, 12, 16, 12);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            titles.addView(title);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                highlight();
            }
        });
        highlight();
    }

    private void highlight() {
        int text = lightTheme ? Color.BLACK : Color.WHITE;
        back.setTextColor(text);
        for (int i = 0; i < titles.getChildCount(); i++) {
            TextView title = (TextView) titles.getChildAt(i);
            // Without a pager no title counts as current, so all titles are gray.
            boolean current = viewPager != null && viewPager.getCurrentItem() == i;
            title.setTextColor(current ? text : Color.GRAY);
        }
    }

    /**
     * A light page gets dark text on a light bar, a dark page the opposite.
     */
    public void setLightTheme(boolean lightTheme) {
        this.lightTheme = lightTheme;
        // The 0xCC alpha leaves the bar partly see-through over the page behind it.
        setBackgroundColor(lightTheme ? 0xCCFFFFFF : 0xCC000000);
        highlight();
    }

    /**
     * In a fullscreen window the bar leaves room for the status bar.
     */
    public void setFullscreen(boolean fullscreen) {
        // The height comes from the platform's "status_bar_height" dimen. If that id is not found
        // it is 0, and no top padding is added.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Only the top padding changes; calling with false sets it back to 0.
        int top = fullscreen && id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }

    public void setOnBackPressListener(OnBackPressListener listener) {
        this.onBackPressListener = listener;
    }

    /**
     * Slides the bar up out of sight while a preview is shown.
     */
    public void animateOut() {
        // Moving up by its own height puts the bar fully above its place while it fades out over
        // 300 ms; animateIn brings both back.
        animate().translationY(-getHeight()).alpha(0f).setDuration(300).start();
    }

    public void animateIn() {
        animate().translationY(0f).alpha(1f).setDuration(300).start();
    }
}
